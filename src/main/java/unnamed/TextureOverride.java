package unnamed;

/** The colour and texture replacements of one equipped item of a player (null when none). */
public class TextureOverride {

	short[] recolorTo;

	short[] retextureTo;
}
