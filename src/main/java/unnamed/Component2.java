package unnamed;

/**
 * A component with an index, a value and a revision, and the saving of the brightness preference.
 */
public class Component2 {
	public int index;
	public int value;
	public int revision;

	void prepare(int index) {
		// Stored scaled by the constant; reads apply the matching factor.
		this.index = 397854265 * index;
	}

	void applyValue(int value) {
		this.value = value * -1822774073;
	}

	void refresh() {
		// Zeroed whatever the prior revision was.
		this.revision = 0;
	}

	/** Stores the brightness in the preferences. */
	public static void saveBrightness(ClientSettings settings, double brightness) {
		ClientSettings.setBrightnessOf(settings, brightness);
	}
}
