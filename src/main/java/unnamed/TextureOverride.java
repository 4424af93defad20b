package unnamed;

public class TextureOverride implements net.runelite.api.ColorTextureOverride {
}
