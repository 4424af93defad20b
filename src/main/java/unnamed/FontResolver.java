/*
 * Maps font descriptors (ByteArraySorter) to loaded DecodeResult fonts, keeping each successful
 * load in a cache that lives as long as the resolver. An uncached font is loaded only when the
 * secondary archive has a file named after its fontName. That archive supplies the file id and
 * entry data, which go to Cp1252Codec.loadFont together with the primary archive. resolveAll,
 * resolveAllWithCheck and resolveWith run this same loop, while the two small static helpers stand
 * apart from it.
 */
package unnamed;

import java.util.HashMap;

public class FontResolver {
	Buffer2 primary;

	Buffer2 secondary;

	HashMap cache;

	public HashMap resolveAllWithCheck(ByteArraySorter[] fonts, int z) {
		HashMap map;
		try {
			map = new HashMap();
			for (int i = 0; i < fonts.length; i++) {
				ByteArraySorter shortFont = fonts[i];
				// z must be above -1940463938. Otherwise the first font throws
				// IllegalStateException, which the catch below wraps.
				if (z > -1940463938) {
					if (cache.containsKey(shortFont)) {
						map.put(shortFont, cache.get(shortFont));
					} else {
						Buffer2 key = secondary;
						Buffer2 value = primary;
						DecodeResult decodeResult;
						if (!key.hasFile(shortFont.fontName, "", -1580097861)) {
							decodeResult = null;
						} else {
							int fileId = Buffer2.fileIdOf(key, shortFont.fontName, -888586520);
							decodeResult = Cp1252Codec.loadFont(key, value, fileId,
									Buffer2.readEntryData(key, fileId, "", (byte) 115), -339550830);
						}
						if (decodeResult != null) {
							cache.put(shortFont, decodeResult);
							map.put(shortFont, decodeResult);
						}
					}
				} else
					throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vz.ac(").append(')').toString());
		}
		return map;
	}

	public static Object read(RequestTask fileReaderRequestTask) {
		// Resolves the task by having its delegate look up the task's own buffer.
		return fileReaderRequestTask.delegate.lookup(fileReaderRequestTask.buffer);
	}

	public static void bindTo(ElementRef elementRef, Renderable valueChanged) {
		if (null == elementRef)
			elementRef.deleteBackwardNow();
		elementRef.changeListener = valueChanged;
	}

	public HashMap resolveAll(ByteArraySorter[] shortFonts) {
		final HashMap map = new HashMap();
		for (int i = 0; i < shortFonts.length; i++) {
			final ByteArraySorter iter = shortFonts[i];
			// Cache hits skip all archive access. A descriptor repeated in the input is loaded
			// once and then served from the cache on its next occurrence.
			if (this.cache.containsKey(iter))
				map.put(iter, this.cache.get(iter));
			else {
				int fileIndex = -1;
				final Buffer2 archiveConfigs = this.secondary;
				Buffer2 archiveMaps = this.primary;
				final String fontName = iter.fontName;
				DecodeResult loaded;
				if (!archiveConfigs.hasFile(fontName, "", 1372051986))
					loaded = null;
				else {
					fileIndex = Buffer2.fileIdOf(archiveConfigs, fontName, 469983243);
					loaded = Cp1252Codec.loadFont(archiveConfigs, archiveMaps, fileIndex,
							Buffer2.readEntryData(archiveConfigs, fileIndex, "", (byte) 63), 799433830);
				}
				// A font whose file is missing, or whose load returns null, is left out of both
				// the result and the cache, so later calls try it again.
				if (loaded != null) {
					this.cache.put(iter, loaded);
					map.put(iter, loaded);
				}
			}
		}
		return map;
	}

	/**
	 * Resolves the given fonts through the resolver's cache, loading missing ones from its archives.
	 */
	public static HashMap resolveWith(FontResolver fontResolver, ByteArraySorter[] shortFonts) {
		if (null == fontResolver) {
			fontResolver.resolveAll(shortFonts);
		}
		final HashMap map = new HashMap();

		for (int i = 0; i < shortFonts.length; i++) {
			final ByteArraySorter iter = shortFonts[i];
			if (fontResolver.cache.containsKey(iter))
				map.put(iter, fontResolver.cache.get(iter));
			else {
				final Buffer2 archiveConfigs = fontResolver.secondary;
				final Buffer2 archiveMaps = fontResolver.primary;
				final String fontName = iter.fontName;
				DecodeResult loaded;
				if (!archiveConfigs.hasFile(fontName, "", -684127429))
					loaded = null;
				else {
					final int id = Buffer2.fileIdOf(archiveConfigs, fontName, 226131268);
					loaded = Cp1252Codec.loadFont(archiveConfigs, archiveMaps, id,
							Buffer2.readEntryData(archiveConfigs, id, "", (byte) 85), 1858183875);
				}
				if (loaded != null) {
					fontResolver.cache.put(iter, loaded);
					map.put(iter, loaded);
				}
			}
		}
		return map;
	}

	public FontResolver(Buffer2 archiveConfigs, Buffer2 archiveMaps) {
		// The first argument becomes secondary, the archive searched by name. The second becomes
		// primary, which is passed alongside it to loadFont.
		this.secondary = archiveConfigs;
		this.primary = archiveMaps;
		this.cache = new HashMap();
	}

}
