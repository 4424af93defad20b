package unnamed;

/**
 * Interface and loading-screen strings. PREFIX_1..PREFIX_19 are the name-compression tables of
 * NodeIterator2.createResourceRequest (PREFIX_14 is followed by base-36 digits and a colon); any
 * values serve as long as the server side uses the same table, and a longer prefix stands before
 * a shorter one that starts it.
 */
public class LabelConstants {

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
	public static String PREFIX_1 = "https://www.";
	public static String PREFIX_10 = "about:";
	public static String PREFIX_11 = "cache:";
	public static String PREFIX_12 = "res:";
	public static String PREFIX_13 = "img:";
	public static String PREFIX_14 = "#";
	public static String PREFIX_15 = "static.";
	public static String PREFIX_16 = "cdn.";
	public static String PREFIX_17 = "img.";
	public static String PREFIX_18 = "api.";
	public static String PREFIX_19 = "m.";
	public static String PREFIX_2 = "http://www.";
	public static String PREFIX_3 = "https://";
	public static String PREFIX_4 = "http://";
	public static String PREFIX_5 = "www.";
	public static String PREFIX_6 = "ftp://";
	public static String PREFIX_7 = "file://";
	public static String PREFIX_8 = "mailto:";
	public static String PREFIX_9 = "data:";
	public static String closeLabel = "Close";
	public static String defaultLabel = "Walk here";
	public static String directionalLabel = "Set heading";
	public static String fallbackLabel = "Continue";
	public static String loadingLabel = "Loading - please wait.";
}
