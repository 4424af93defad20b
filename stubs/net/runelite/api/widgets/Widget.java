// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.widgets;

public interface Widget {
	/** The dynamic child at an index, or null. */
	Widget getChild(int index);
	int getItemId();
}
