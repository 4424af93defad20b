// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.TileItem;

/** The quantity of an item on the ground changed; the item still holds the old quantity. */
public class ItemQuantityChanged {
	private final TileItem item;
	private final Object tile;
	private final int oldQuantity;
	private final int newQuantity;

	public ItemQuantityChanged(TileItem item, Object tile, int oldQuantity, int newQuantity) {
		this.item = item;
		this.tile = tile;
		this.oldQuantity = oldQuantity;
		this.newQuantity = newQuantity;
	}

	public TileItem getItem() {
		return item;
	}

	public Object getTile() {
		return tile;
	}

	public int getOldQuantity() {
		return oldQuantity;
	}

	public int getNewQuantity() {
		return newQuantity;
	}
}
