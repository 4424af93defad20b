// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A client string variable was set. */
public class VarClientStrChanged {
	private final int index;

	public VarClientStrChanged(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
