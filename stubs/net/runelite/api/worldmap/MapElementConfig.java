// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
	int getCategory();
	SpritePixels getMapIcon(boolean useAlt);
}
