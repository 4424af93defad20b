package unnamed;

/**
 * Holds what its callers use of TitleMuteHolder.
 */
public class TitleMuteHolder {

	public static int muteSprites;
	public static Object radioButtonFrame0;
}
