package unnamed;

/**
 * A clan settings update that reads its fields from a buffer and copies them into the clan
 * settings (DateInput: the guests flag and four rank bytes). The read and copy steps come in the
 * three forms its subclasses write.
 */
public abstract class SettingsUpdate extends Node {

	abstract void readCompact(Buffer buffer);

	abstract void readWithFlag(Buffer buffer, byte guard);

	abstract void readFull(Buffer buffer);

	/**
	 * Copy steps read no buffer; a read step must fill the fields before they are copied.
	 */
	abstract void copyTo(SettingSource settings, int guard);

	abstract void copyFull(SettingSource settings);

	abstract void copyCompact(SettingSource settings);
}
