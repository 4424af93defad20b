package unnamed;

/**
 * Statics of the loading stages: the animations archive (index 0) and a client setting written
 * in the login block; also a selectable slot (Util.isSelected).
 */
public class Slot {

	/** The animations archive (loading stage "Animations"). */
	static CachedArchive animationArchive;
	/** A client setting written in the login block (LabelSetting.setupDefaults). */
	static ConfigGroup defaultSlot = new ConfigGroup(0);

	/**
	 * Read by Util.isSelected; false until set.
	 */
	boolean selected;

	/** Deselects the slot. */
	void clear() {
		this.selected = false;
	}
}
