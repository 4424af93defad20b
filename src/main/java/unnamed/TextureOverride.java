package unnamed;

/** The colour and texture replacements of one equipped item of a player (null when none). */
public class TextureOverride implements net.runelite.api.ColorTextureOverride {

	/**
	 * Neither array is set here; both start null.
	 */
	short[] recolorTo;

	short[] retextureTo;
}
