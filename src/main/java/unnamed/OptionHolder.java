package unnamed;

/** Holds a client setting written in the login block (LabelSetting.setupDefaults). */
public final class OptionHolder {

	/**
	 * Created once when the class loads and shared by every caller.
	 */
	static ConfigGroup defaultOption = new ConfigGroup(0);

	/**
	 * The private constructor leaves only the static field.
	 */
	private OptionHolder() {
	}
}
