package unnamed;

/**
 * An incoming packet type, and the switch for the title screen's alternate mode.
 */
public class FeatureToggle {
	static boolean enabled;

	public static boolean isEnabled(int guard) {
		return enabled;
	}
}
