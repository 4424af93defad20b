// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** An item search of the Grand Exchange is about to run. */
public class GrandExchangeSearched {
	private boolean consumed;

	/** A listener takes the event over: the client then skips its own handling. */
	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
