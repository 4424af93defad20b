package unnamed;

/**
 * Interface and loading-screen strings. PREFIX_1..PREFIX_19 are the chat prefixes of the public
 * chat packet (NodeIterator2.createPublicChat, the same layout as
 * ResourceRequests.createPublicChatA): PREFIX_1..13 the colour prefixes (codes 0-12),
 * PREFIX_14 the colour pattern prefix (followed by base-36 digits and a colon), PREFIX_15..19 the
 * effect prefixes (codes 1-5); they are StringTable's prefixes.
 */
public class LabelConstants {

	/**
	 * A field's name does not tell its text (LABEL_ANIMS holds "Loading interfaces - "), so go by
	 * the string. Labels ending in " - " have more text put after them, and the "Loaded" and
	 * "Prepared" ones stand alone.
	 */
	public static String LABEL_ANIMS = "Loading interfaces - ";
	public static String LABEL_ASSETS = "Loaded textures";
	public static String LABEL_BUFFERS = "Loading world map - ";
	public static String LABEL_DONE = "Loaded archives";
	public static String LABEL_DONE_B = "Loaded world map";
	public static String LABEL_FONTS = "Loading sprites - ";
	public static String LABEL_HUFFMAN = "Loading wordpack - ";
	public static String LABEL_HUFFMAN_DONE = "Loaded wordpack";
	public static String LABEL_INIT = "Starting game engine...";
	public static String LABEL_MAPS = "Loading config - ";
	public static String LABEL_MODELS = "Loading fonts - ";
	public static String LABEL_NPCS = "Loading textures - ";
	public static String LABEL_PREP = "Loaded input handler";
	public static String LABEL_PROGRESS_FX = "Checking for updates - ";
	public static String LABEL_READY_A = "Loaded update list";
	public static String LABEL_SCENE = "Loaded fonts";
	public static String LABEL_SOUND_READY = "Prepared sound engine";
	public static String LABEL_SYNC = "Checking archives - ";
	public static String LABEL_TEXTURES = "Prepared visibility map";
	public static String LABEL_TITLE = "Loaded config";
	public static String LABEL_VERSION = "Loaded interfaces";
	public static String LABEL_WORLD = "Loaded sprites";
	public static String NULL_LABEL = "null";
	public static String PREFIX = "Unable to find ";
	/**
	 * These copy StringTable's values once, when this class is initialised, so a later change to a
	 * StringTable prefix does not reach them.
	 */
	public static String PREFIX_1 = StringTable.stylePrefix0;
	public static String PREFIX_10 = StringTable.stylePrefix9;
	public static String PREFIX_11 = StringTable.stylePrefix10;
	public static String PREFIX_12 = StringTable.stylePrefix11;
	public static String PREFIX_13 = StringTable.stylePrefix12;
	/**
	 * This prefix is not a full code on its own: base-36 digits and a colon must follow it.
	 */
	public static String PREFIX_14 = StringTable.patternStylePrefix;
	/**
	 * Effect codes start at 1, so PREFIX_15 is effect 1 and PREFIX_19 is effect 5.
	 */
	public static String PREFIX_15 = StringTable.effectPrefix1;
	public static String PREFIX_16 = StringTable.effectPrefix2;
	public static String PREFIX_17 = StringTable.effectPrefix3;
	public static String PREFIX_18 = StringTable.effectPrefix4;
	public static String PREFIX_19 = StringTable.effectPrefix5;
	/**
	 * The fields sort by name, not by number: PREFIX_n is colour code n - 1, so PREFIX_2 is code 1
	 * and PREFIX_13 is code 12.
	 */
	public static String PREFIX_2 = StringTable.stylePrefix1;
	public static String PREFIX_3 = StringTable.stylePrefix2;
	public static String PREFIX_4 = StringTable.stylePrefix3;
	public static String PREFIX_5 = StringTable.stylePrefix4;
	public static String PREFIX_6 = StringTable.stylePrefix5;
	public static String PREFIX_7 = StringTable.stylePrefix6;
	public static String PREFIX_8 = StringTable.stylePrefix7;
	public static String PREFIX_9 = StringTable.stylePrefix8;
	public static String closeLabel = "Close";
	public static String defaultLabel = "Walk here";
	public static String directionalLabel = "Set heading";
	public static String fallbackLabel = "Continue";
	public static String loadingLabel = "Loading - please wait.";
}
