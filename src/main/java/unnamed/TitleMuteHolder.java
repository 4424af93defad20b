package unnamed;

/**
 * Holds what its callers use of TitleMuteHolder.
 */
public class TitleMuteHolder {

	/**
	 * Both fields start null; nothing in this class sets them.
	 */
	public static ByteStream[] muteSprites;
	public static Sprite radioButtonFrame0;
}
