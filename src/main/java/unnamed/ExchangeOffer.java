package unnamed;

/**
 * One Grand Exchange offer slot (client.offers): its state byte, item, prices and quantities.
 * Fields keep the code's multipliers (itemId * 1579514691, unitPrice * 396150755,
 * totalQuantity * 1811219511, currentQuantity * -2069088871, currentPrice * -20013663).
 */
public class ExchangeOffer {

	/** Low three bits: status; bit 3: set for a sell offer. */
	byte state;
	public int itemId;
	public int unitPrice;
	public int totalQuantity;
	public int currentQuantity;
	public int currentPrice;

	/**
	 * Reads an offer as the GE_OFFER and GE_HISTORY packets carry it (FeatureToggle): byte state,
	 * short item id, int unit price, int total quantity, int quantity done, int price done.
	 */
	static ExchangeOffer read(Buffer buffer) {
		ExchangeOffer offer = new ExchangeOffer();
		// Signed byte. getStatus and getType read only its low four bits.
		offer.state = buffer.readByte(0);
		// Each value is stored times its field's multiplier and read back with the one in the
		// class comment.
		offer.itemId = buffer.readUnsignedShort(-986513430) * 875391339;
		offer.unitPrice = buffer.readInt(0) * 1482601931;
		offer.totalQuantity = buffer.readInt(0) * -364514937;
		offer.currentQuantity = buffer.readInt(0) * -2023993687;
		offer.currentPrice = buffer.readInt(0) * 2025096801;
		return offer;
	}

	/** The offer's status (the state's low three bits). */
	public int getStatus(int guard) {
		// Gives 0 to 7. The sell bit is masked off.
		return this.state & 7;
	}

	/** 1 for a sell offer, 0 for a buy offer. */
	public int getType(int guard) {
		// Only bit 3 counts: state 9 is a sell offer with status 1.
		return (this.state & 8) == 8 ? 1 : 0;
	}
}
