package unnamed;

/** The twelve equipment slots of a player's look (index * -1411715161). */
public class KitSlot {
	/**
	 * Slot numbers 0 to 11 are the ids Layout's parts use, so hair is 8 and jaw is 11.
	 */
	static final KitSlot head = new KitSlot(0);
	static final KitSlot cape = new KitSlot(1);
	static final KitSlot amulet = new KitSlot(2);
	static final KitSlot weapon = new KitSlot(3);
	static final KitSlot torso = new KitSlot(4);
	static final KitSlot shield = new KitSlot(5);
	static final KitSlot arms = new KitSlot(6);
	static final KitSlot legs = new KitSlot(7);
	static final KitSlot hair = new KitSlot(8);
	static final KitSlot hands = new KitSlot(9);
	static final KitSlot boots = new KitSlot(10);
	static final KitSlot jaw = new KitSlot(11);

	final int index;

	KitSlot(int index) {
		// Kept as index times 777439255; reads multiply by -1411715161, as the class comment says.
		this.index = index * 777439255;
	}
}
