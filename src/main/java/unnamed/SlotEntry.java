package unnamed;

/**
 * One row of a SlotBuffer: a change of kind to an item slot. Each field is stored through a
 * multiplier: kind is read as kind * -180319363, sourceId * -1468831499, targetId * -689874993,
 * sourceItem * -959951499, targetItem * -151770341 and amount * 1219972933.
 */
public class SlotEntry {

	int kind;
	int sourceId;
	int targetId;
	int sourceItem;
	int targetItem;
	int amount;

	/** Fills the row: kind, the source and target slot ids, the source and target items and the amount. */
	void set(int kind, int sourceId, int targetId, int sourceItem, int targetItem, int amount, byte guard) {
		// Each argument is multiplied on store so that the read multiplier named above gives it
		// back.
		this.kind = kind * 1550091733;
		this.sourceId = sourceId * -1653079203;
		this.targetId = targetId * 1861766959;
		this.sourceItem = sourceItem * 1429363421;
		this.targetItem = targetItem * -4573421;
		this.amount = amount * -972952691;
	}
}
