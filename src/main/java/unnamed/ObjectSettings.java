package unnamed;

/**
 * Whether audio plays in mono.
 */
public class ObjectSettings {
	/**
	 * This starts false, so audio is stereo until it is set.
	 */
	public static boolean monoAudio;
}
