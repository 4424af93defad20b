// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect {
	int getPlane();
	int getSoundEffectId();
	int[] getBackgroundSoundEffectIds();
	LocalPoint getMinPosition();
	LocalPoint getMaxPosition();
}
