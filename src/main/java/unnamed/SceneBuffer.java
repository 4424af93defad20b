package unnamed;

/**
 * The title screen's left art and the models archive; the sound channel supplier.
 */
public class SceneBuffer {
	public static Sprite buffer;
	public static Sprite current;
	/**
	 * All four are shared static fields, null until something assigns them.
	 */
	public static TaskSource channelProvider;
	public static CachedArchive modelsArchive;
}
