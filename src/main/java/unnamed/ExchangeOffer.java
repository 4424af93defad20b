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

	/** The offer's status (the state's low three bits). */
	public int getStatus(int guard) {
		return this.state & 7;
	}

	/** 1 for a sell offer, 0 for a buy offer. */
	public int getType(int guard) {
		return (this.state & 8) == 8 ? 1 : 0;
	}
}
