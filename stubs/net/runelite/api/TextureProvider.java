// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface TextureProvider {
	double getBrightness();
	void setBrightness(double brightness);
	/** The textures by id; an entry is null where no texture is loaded. */
	Object[] getTextures();
	int[] load(int textureId);
	int getDefaultColor(int textureId);
}
