// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.widgets;

public interface JavaScriptCallback {
	/** Runs in place of a script, with the event that would have run it. */
	void run(Object event);
}
