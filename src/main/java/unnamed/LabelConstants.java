package unnamed;

/**
 * Holds what its callers use of LabelConstants.
 */
public class LabelConstants {

	public static String LABEL_ANIMS;
	public static String LABEL_ASSETS;
	public static String LABEL_BUFFERS;
	public static String LABEL_DONE;
	public static String LABEL_DONE_B;
	public static String LABEL_FONTS;
	public static String LABEL_HUFFMAN;
	public static String LABEL_HUFFMAN_DONE;
	public static String LABEL_INIT;
	public static String LABEL_MAPS;
	public static String LABEL_MODELS;
	public static String LABEL_NPCS;
	public static String LABEL_PREP;
	public static String LABEL_PROGRESS_FX;
	public static String LABEL_READY_A;
	public static String LABEL_SCENE;
	public static String LABEL_SOUND_READY;
	public static String LABEL_SYNC;
	public static String LABEL_TEXTURES;
	public static String LABEL_TITLE;
	public static String LABEL_VERSION;
	public static String LABEL_WORLD;
	public static String NULL_LABEL;
	public static String PREFIX;
	public static String PREFIX_1;
	public static String PREFIX_10;
	public static String PREFIX_11;
	public static String PREFIX_12;
	public static String PREFIX_13;
	public static String PREFIX_14;
	public static String PREFIX_15;
	public static String PREFIX_16;
	public static String PREFIX_17;
	public static String PREFIX_18;
	public static String PREFIX_19;
	public static String PREFIX_2;
	public static String PREFIX_3;
	public static String PREFIX_4;
	public static String PREFIX_5;
	public static String PREFIX_6;
	public static String PREFIX_7;
	public static String PREFIX_8;
	public static String PREFIX_9;
	public static String closeLabel;
	public static String defaultLabel;
	public static String directionalLabel;
	public static String fallbackLabel;
	public static String loadingLabel;
}
