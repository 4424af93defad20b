package unnamed;

/**
 * Statics that several loaders and the sound code share: the sound-effects archive, the texture
 * definitions cache, a definition cache that ItemContainerStore.flushQueue empties, and the
 * sound mode.
 */
public final class Settings {

	/** The sound-effects archive (loading stage "Sound FX"). */
	static CachedArchive soundEffectArchive;
	/** The texture definitions (config group 47). */
	static IndexCache textureLoader;
	/** A definition cache emptied by ItemContainerStore.flushQueue. */
	static LinkedCache queue = new LinkedCache(64);
	/** The sound mode, scaled: the real value is mode * 304898203. */
	static int mode;

	/**
	 * The class only holds statics, so no instance is made.
	 */
	private Settings() {
	}
}
