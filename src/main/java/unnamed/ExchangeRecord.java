package unnamed;

/**
 * One Grand Exchange history event: the world it happened on, when, the offer it carried and the
 * offer's current and previous names. The GE comparators sort these; scripts 3920-3926 read them.
 * Fields keep the code's multipliers (world * -120812359 and age * 8299867576851235309L read the
 * real values).
 */
public class ExchangeRecord {

	/** The world of the event, scaled: the real value is world * -120812359. */
	public int world;
	/** When the event happened, scaled: the real value is age * 8299867576851235309L. */
	public long age;
	/** The offer the event carried. */
	public ExchangeOffer offer;
	/** The offer's item name. */
	public String label;
	/** The offer's previous item name. */
	public String previousLabel;

	/** The offer's item name. */
	public static String getTitle(ExchangeRecord record, byte guard) {
		// There is no null check, so a null record throws NullPointerException.
		return record.label;
	}

	/** The offer's item name (the same as getTitle). */
	public static String getName(ExchangeRecord record, byte guard) {
		// Reads the same field as getTitle.
		return record.label;
	}

	/** The offer's previous item name. */
	public String getOfferName(int guard) {
		// Null on a record that was made but never filled.
		return this.previousLabel;
	}
}
