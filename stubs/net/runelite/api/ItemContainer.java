// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface ItemContainer extends Node {
	int getId();
	Item[] getItems();
	/** The item in a slot, or null for an empty or missing slot. */
	Item getItem(int slot);
	boolean contains(int itemId);
	int count(int itemId);
	int count();
	int size();
	int find(int itemId);
}
