// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.Nameable;

/** A friend or ignore entry got a new name. */
public class NameableNameChanged {
	private final Nameable nameable;

	public NameableNameChanged(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
