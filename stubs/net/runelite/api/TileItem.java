// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface TileItem {
	int getId();
	int getQuantity();
	int getVisibleTime();
	int getDespawnTime();
	int getOwnership();
	boolean isPrivate();
	/** Marks the item as the one placed last. */
	void registerPlaced();
}
