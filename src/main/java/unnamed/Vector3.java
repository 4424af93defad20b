package unnamed;

public class Vector3 {
	public int originX;
	public int originY;
	public static final int MAX_INDEX = 62;
	public int originZ;
	static final int MODE_DEFAULT = 1;
	static final int MODE_EXTENDED = 25;

	/**
	 * Sends only the entries whose kind is nonzero, in list order, passing mode through
	 * unchanged.
	 */
	public static void updateEntries(SlotBuffer slots, int mode) {
		if (slots == null) {
			slots.reset();
		} else {
			for (int i = 0; i < slots.count * 895855255; ++i) {
				SlotEntry entry = (SlotEntry) slots.entries.get(i);
				if (-180319363 * entry.kind != 0) {
					slots.sendEntry(mode, entry, (byte) 102);
				}
			}

		}
	}

	Vector3() {
	}
}
