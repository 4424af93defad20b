package unnamed;

/**
 * The default player profile.
 */
public class Profile {
	/**
	 * A shared static that is null until assigned.
	 */
	public static Profile defaultProfile;
}
