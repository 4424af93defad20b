// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A client int variable was set. */
public class VarClientIntChanged {
	private final int index;

	public VarClientIntChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
