package unnamed;

/** The Grand Exchange trade history that the GE script ops (3903-3939) read and sort. */
public class MarketState {
	/** The history records, or null before the server has sent them. */
	static ExchangeRecordList events;
	/** The time the records' ages count from, read through 1661009147980592871L. */
	static long timeOffset;
	/** Set by script op 7463. */
	static boolean toggle;

	/**
	 * Overwrites any earlier value; every reader of the static sees it at once.
	 */
	static void setToggle(boolean on, int guard) {
		toggle = on;
	}
}
