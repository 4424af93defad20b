// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/** One slot of an item container: an item id (-1 when empty) and a quantity. */
public final class Item {
	/**
	 * Items are compared by identity here, since there is no equals. RuneLite's Item is a value
	 * class that compares by id and quantity.
	 */
	private final int id;
	private final int quantity;

	public Item(int id, int quantity) {
		this.id = id;
		this.quantity = quantity;
	}

	public int getId() {
		return id;
	}

	public int getQuantity() {
		return quantity;
	}

	@Override
	public String toString() {
		return "Item(id=" + id + ", quantity=" + quantity + ")";
	}
}
