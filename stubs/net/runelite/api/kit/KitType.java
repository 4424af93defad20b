// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.kit;

/** The slots of a player's look, each with its index in the equipment id array. */
public enum KitType {
	HEAD(0),
	CAPE(1),
	AMULET(2),
	WEAPON(3),
	TORSO(4),
	SHIELD(5),
	ARMS(6),
	LEGS(7),
	HAIR(8),
	HANDS(9),
	BOOTS(10),
	JAW(11);

	private final int index;

	KitType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
