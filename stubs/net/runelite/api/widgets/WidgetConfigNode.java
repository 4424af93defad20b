// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.widgets;

import net.runelite.api.Node;

public interface WidgetConfigNode extends Node {
	int getClickMask();
	int getOpMask();
}
