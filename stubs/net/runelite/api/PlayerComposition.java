// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition {
	boolean isFemale();
	int getGender();
	int[] getColors();
	int[] getEquipmentIds();
	int getEquipmentId(KitType type);
	int getKitId(KitType type);
	ColorTextureOverride[] getColorTextureOverrides();
	int getTransformedNpcId();
	void setTransformedNpcId(int npcId);
	void setHash();
}
