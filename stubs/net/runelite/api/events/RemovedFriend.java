// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.Nameable;

/** A name is being removed from the friend or ignore list. */
public class RemovedFriend {
	private final Nameable nameable;

	public RemovedFriend(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
