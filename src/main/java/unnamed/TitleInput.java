package unnamed;

/**
 * Holds what its callers use of TitleInput.
 */
public class TitleInput {


	public static void reset(byte p0) {
	}
}
