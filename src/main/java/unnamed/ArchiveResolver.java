package unnamed;

import java.util.HashMap;

/**
 * Loads the fonts for the loading stage: the glyph images from the sprites archive and the
 * metrics from the second archive, both under the group named after the font.
 */
public class ArchiveResolver {
	final Buffer2 sprites;
	final Buffer2 interfaces;
	/** The fonts loaded so far, by font name (ByteArraySorter). */
	final HashMap loaded = new HashMap();

	public ArchiveResolver(Buffer2 sprites, Buffer2 interfaces) {
		this.sprites = sprites;
		this.interfaces = interfaces;
	}

	/**
	 * The fonts of the names that can be loaded now; the loading stage calls it again until all
	 * are there.
	 */
	HashMap resolveAllWithCheck(ByteArraySorter[] names, int guard) {
		HashMap result = new HashMap();
		for (ByteArraySorter name : names) {
			// A font already loaded is reused. A name not loaded yet is looked up again on every
			// call.
			DecodeResult font = (DecodeResult) this.loaded.get(name);
			if (font == null) {
				int group = this.sprites.groupId(name.fontName);
				// A name with no group in the sprites archive gives no font and is left out of the
				// result.
				if (group != -1) {
					font = ModelCache3.loadTexture(this.sprites, this.interfaces, group, 0);
				}
				// Only fonts that loaded are kept, so one whose data has not arrived is tried
				// again next call.
				if (font != null) {
					this.loaded.put(name, font);
				}
			}
			if (font != null) {
				result.put(name, font);
			}
		}
		return result;
	}
}
