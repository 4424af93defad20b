package unnamed;

public class Vector3 {
	public int originX;
	public int originY;
	public static final int MAX_INDEX = 62;
	public int originZ;
	/**
	 * The text style of a text input component: the colour of its placeholder text and its
	 * alignment, read as placeholderColor * 898187535, xAlignment * -1894086097 and
	 * yAlignment * -1954424963.
	 */
	public int placeholderColor;
	public int xAlignment;
	public int yAlignment;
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
