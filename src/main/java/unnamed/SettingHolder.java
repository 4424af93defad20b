package unnamed;

/** Holds a client setting written in the login block (LabelSetting.setupDefaults). */
public final class SettingHolder {

	/**
	 * Built with 0 and holds that until the login block writes it.
	 */
	static ConfigGroup defaultMode = new ConfigGroup(0);

	private SettingHolder() {
	}
}
