/*
 * Turns decoded image data, held in static arrays shared across the program, into Sprite or
 * ByteStream objects. The load methods first call Bounds.prefetchFile or
 * GeometryUtil.loadIndexData and return null when that call is false. Otherwise they build from
 * the static arrays through a builder here or elsewhere. Entry i is made from
 * offsetsX/offsetsY[i], sizes[i] as width, BitCodec.buffer[i] as height, pixelData[i] as palette
 * indices and RenderFactory.lookupTable as the palette. The builders shown call
 * ComparatorRegistryHolder.clearModelCaches after reading, so each set of arrays is meant to be
 * used once, right after a successful load. The decode methods pass raw archive bytes to
 * ArchiveKind.loadTable.
 */
package unnamed;

public class ModelCache3 {

	static int baseY;
	static int baseX;
	static int[] offsetsX;
	static int[] offsetsY;
	static int count;
	static int[] sizes;
	static byte[][] pixelData;

	/**
	 * Drops the references to all six shared arrays, so any builder run after this without a fresh
	 * load fails on null.
	 */
	static void releaseBuffers() {
		offsetsY = null;
		offsetsX = null;
		sizes = null;
		BitCodec.buffer = null;
		RenderFactory.lookupTable = null;
		pixelData = (byte[][]) null;
	}

	/**
	 * Builds one Sprite from entry 0 only. Any further entries in the shared arrays are ignored.
	 */
	public static Sprite loadModel(Buffer2 archive, int group, int file) {
		if (!Bounds.prefetchFile(archive, group, file, -1597655067)) {
			return null;
		} else {
			Sprite sprite = new Sprite();
			sprite.baseX = -95603049 * ModelCache3.baseX;
			sprite.baseY = baseY * -159584303;
			sprite.offsetY = offsetsY[0];
			sprite.offsetX = offsetsX[0];
			sprite.width = sizes[0];
			sprite.height = BitCodec.buffer[0];
			// A 4-by-3 image gives 12 pixels, so the first 12 bytes of pixelData[0] are read.
			int pixelCount = sprite.width * sprite.height;
			byte[] indices = pixelData[0];
			sprite.pixels = new int[pixelCount];

			for (int i = 0; i < pixelCount; ++i) {
				// The & 255 turns a signed byte into a palette index from 0 to 255. For example,
				// byte -1 becomes index 255.
				sprite.pixels[i] = RenderFactory.lookupTable[indices[i] & 255];
			}

			// The caches are cleared only after the Sprite owns its own int pixel array, so the
			// Sprite does not depend on the shared arrays.
			ComparatorRegistryHolder.clearModelCaches(1978478660);
			return sprite;
		}
	}

	public static ByteStream[] loadPartsArray(Buffer2 archive, int group, int file) {
		if (!Bounds.prefetchFile(archive, group, file, 1375777542)) {
			return null;
		} else {
			return RestRequest.buildModelArray(-1301191967);
		}
	}

	public static Sprite[] loadFrames(Buffer2 archive, int group, int file) {
		if (!Bounds.prefetchFile(archive, group, file, -1393840049)) {
			return null;
		} else {
			Sprite[] result = Actor.buildSpriteArray(1489500484);
			return result;
		}
	}

	public static Sprite[] loadFrameSet(Buffer2 frameArchive, int group, int file) {
		if (!Bounds.prefetchFile(frameArchive, group, file, 1381189435)) {
			return null;
		} else {
			Sprite[] result = Actor.buildSpriteArray(1489500484);
			return result;
		}
	}

	/**
	 * Loads by a single index through GeometryUtil.loadIndexData rather than by group and file.
	 */
	public static ByteStream loadPartIndexed(Buffer2 info, int index) {
		if (!GeometryUtil.loadIndexData(info, index, (byte) 4)) {
			return null;
		} else {
			return ConcurrentMidiTask.buildTrackState(16778240);
		}
	}

	/**
	 * Makes one ByteStream per entry. Unlike the Sprite builders, each part keeps references to
	 * its pixelData row and to the shared palette instead of expanding pixels to ints.
	 */
	static ByteStream[] buildParts() {
		ByteStream[] parts = new ByteStream[count * -337000539];

		for (int i = 0; i < count * -337000539; ++i) {
			ByteStream part = parts[i] = new ByteStream();
			part.baseX = baseX * 1690714039;
			part.baseY = baseY * 646546467;
			part.offsetY = offsetsY[i];
			part.offsetX = offsetsX[i];
			part.width = sizes[i];
			part.height = BitCodec.buffer[i];
			part.palette = RenderFactory.lookupTable;
			part.pixels = pixelData[i];
		}

		ComparatorRegistryHolder.clearModelCaches(1404229989);
		return parts;
	}

	/**
	 * Checks readiness in indexArchive but reads the bytes from dataArchive, so the two archives
	 * must agree on group and file ids.
	 */
	public static DecodeResult loadTexture(Buffer2 indexArchive, Buffer2 dataArchive, int group, int file) {
		if (!Bounds.prefetchFile(indexArchive, group, file, 1395609918)) {
			return null;
		} else {
			byte[] data = dataArchive.getFile(group, file, 381560397);
			return CharArraySorter.wrapBytes(data, (byte) 11);
		}
	}

	/**
	 * Returns false only when getFile gives null. Any non-null bytes are handed to loadTable, and
	 * the method reports true whatever that call does.
	 */
	static boolean decodeBlock(Buffer2 info, int index1, int index2) {
		byte[] data = info.getFile(index1, index2, -2134723987);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, 578893536);
			return true;
		}
	}

	public static DecodeResult loadSprite(Buffer2 indexArchive, Buffer2 spriteArchive, int group, int file) {
		if (!Bounds.prefetchFile(indexArchive, group, file, 233871410)) {
			return null;
		} else {
			byte[] data = spriteArchive.getFile(group, file, -531958348);
			return CharArraySorter.wrapBytes(data, (byte) -48);
		}

	}

	/**
	 * Builds parts in the same way as buildParts and also clears the caches afterwards.
	 */
	static ByteStream[] buildPartsFromBuffers() {
		ByteStream[] parts = new ByteStream[count * -337000539];

		for (int i = 0; i < count * -337000539; ++i) {
			ByteStream part = parts[i] = new ByteStream();
			part.baseX = baseX * -95603049;
			part.baseY = baseY * -159584303;
			part.offsetY = offsetsY[i];
			part.offsetX = offsetsX[i];
			part.width = sizes[i];
			part.height = BitCodec.buffer[i];
			part.palette = RenderFactory.lookupTable;
			part.pixels = pixelData[i];
		}

		ComparatorRegistryHolder.clearModelCaches(2083438280);
		return parts;
	}

	public static DecodeResult loadSkin(Buffer2 indexArchive, Buffer2 skinArchive, int group, int file) {
		if (!Bounds.prefetchFile(indexArchive, group, file, 1436644815)) {
			return null;
		} else {
			byte[] skinData = skinArchive.getFile(group, file, 1554847855);
			return CharArraySorter.wrapBytes(skinData, (byte) -72);
		}
	}

	/**
	 * Names are resolved to a group id and a file id only after hasNamedFile confirms them.
	 * Loading is then left to RestRequest.loadModels.
	 */
	public static ByteStream[] loadPartsByName(Buffer2 archive, String group, String fileName) {
		if (!archive.hasNamedFile(group, fileName, 2058105837)) {
			return null;
		} else {
			int groupIndex = Buffer2.getGroupIdByName(archive, group, 1134035018);
			int fileIndex = Buffer2.getFileIdByName(archive, groupIndex, fileName, (byte) 46);
			return RestRequest.loadModels(archive, groupIndex, fileIndex, (byte) 90);
		}
	}

	/**
	 * Returns null in two cases: when the names are absent, and when the resolved file fails to
	 * prefetch.
	 */
	public static ByteStream loadPartByName(Buffer2 info, String name1, String name2) {
		if (!info.hasNamedFile(name1, name2, -1417412343)) {
			return null;
		}
		int index1 = Buffer2.getGroupIdByName(info, name1, 1349932193);
		int index2 = Buffer2.getFileIdByName(info, index1, name2, (byte) 125);
		ByteStream result;
		if (!Bounds.prefetchFile(info, index1, index2, -1523466907)) {
			result = null;
		} else {
			result = ConcurrentMidiTask.buildTrackState(16778240);
		}

		return result;
	}

	/**
	 * Builds a single indexed part from entry 0, sharing that entry's pixel row and the palette
	 * array.
	 */
	static ByteStream buildPart() {
		ByteStream part = new ByteStream();
		part.baseX = -95603049 * ModelCache3.baseX;
		part.baseY = baseY * -159584303;
		part.offsetY = offsetsY[0];
		part.offsetX = offsetsX[0];
		part.width = sizes[0];
		part.height = BitCodec.buffer[0];
		part.palette = RenderFactory.lookupTable;
		part.pixels = pixelData[0];

		ComparatorRegistryHolder.clearModelCaches(833370977);
		return part;
	}

	ModelCache3() throws Throwable {
		// The constructor always throws, so the class is used only through its static members.
		throw new Error();
	}

	/**
	 * Behaves exactly like loadModel.
	 */
	public static Sprite loadModelCached(Buffer2 archive, int group, int file) {
		if (!Bounds.prefetchFile(archive, group, file, 277121109)) {
			return null;
		} else {
			Sprite sprite = new Sprite();
			sprite.baseX = -95603049 * ModelCache3.baseX;
			sprite.baseY = baseY * -159584303;
			sprite.offsetY = offsetsY[0];
			sprite.offsetX = offsetsX[0];
			sprite.width = sizes[0];
			sprite.height = BitCodec.buffer[0];
			int pixelCount = sprite.width * sprite.height;
			byte[] indices = pixelData[0];
			sprite.pixels = new int[pixelCount];

			for (int i = 0; i < pixelCount; ++i) {
				sprite.pixels[i] = RenderFactory.lookupTable[indices[i] & 255];
			}

			ComparatorRegistryHolder.clearModelCaches(1763648797);
			return sprite;
		}
	}

	public static ByteStream[] loadPartsCached(Buffer2 archive, int group, int file) {
		if (!Bounds.prefetchFile(archive, group, file, -100563497)) {
			return null;
		} else {
			return RestRequest.buildModelArray(-1301191967);
		}
	}

	static boolean decodeIndexed(Buffer2 info, int index) {
		byte[] data = info.getFlatFile(index, 1216940591);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, 1231838858);
			return true;
		}
	}

	/**
	 * Builds every entry as a Sprite, expanding each pixel index through the palette into its own
	 * int array.
	 */
	static Sprite[] buildModels() {
		Sprite[] sprites = new Sprite[count * -337000539];

		for (int i = 0; i < count * -337000539; ++i) {
			Sprite sprite = sprites[i] = new Sprite();
			sprite.baseX = -95603049 * baseX;
			sprite.baseY = -159584303 * baseY;
			sprite.offsetY = offsetsY[i];
			sprite.offsetX = offsetsX[i];
			sprite.width = sizes[i];
			sprite.height = BitCodec.buffer[i];
			int pixelCount = sprite.height * sprite.width;
			byte[] indices = pixelData[i];
			sprite.pixels = new int[pixelCount];

			for (int j = 0; j < pixelCount; ++j) {
				int paletteIndex = indices[j] & 255;
				sprite.pixels[j] = RenderFactory.lookupTable[paletteIndex];
			}
		}

		ComparatorRegistryHolder.clearModelCaches(1262737450);
		return sprites;
	}

	/**
	 * Returns null for null data without clearing the caches. Otherwise the result receives the
	 * current shared array references, and the caches are cleared only after it has been built.
	 */
	static DecodeResult createRaw(byte[] data) {
		if (null == data) {
			return null;
		} else {
			DecodeResult result = new DecodeResult(data, offsetsY, offsetsX, sizes, BitCodec.buffer, RenderFactory.lookupTable, pixelData);
			ComparatorRegistryHolder.clearModelCaches(1605206900);
			return result;
		}
	}

	static DecodeResult createRawCopy(byte[] data) {
		if (null == data) {
			return null;
		} else {
			DecodeResult result = new DecodeResult(data, offsetsY, offsetsX, sizes, BitCodec.buffer, RenderFactory.lookupTable, pixelData);
			ComparatorRegistryHolder.clearModelCaches(916693038);
			return result;
		}
	}

	public static ByteStream loadPartByIndex(Buffer2 archive, int index) {
		if (!GeometryUtil.loadIndexData(archive, index, (byte) 4)) {
			return null;
		} else {
			return ConcurrentMidiTask.buildTrackState(16778240);
		}
	}

	static boolean decodeRange(Buffer2 info, int index1, int index2) {
		byte[] data = info.getFile(index1, index2, -417438567);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, 2130853507);
			return true;
		}
	}

	static boolean decodeChunk(Buffer2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 1201302276);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, -156444235);
			return true;
		}
	}

	static boolean decodeStream(Buffer2 info, int index1, int index2) {
		byte[] data = info.getFile(index1, index2, -1074804071);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, -566980366);
			return true;
		}
	}

	public static DecodeResult loadTextureAlt(Buffer2 indexArchive, Buffer2 dataArchive, int group, int file) {
		if (!Bounds.prefetchFile(indexArchive, group, file, 1107059935)) {
			return null;
		} else {
			byte[] data = dataArchive.getFile(group, file, 1952351090);
			return CharArraySorter.wrapBytes(data, (byte) -70);
		}
	}

	/**
	 * Reads a file by a single index with getFlatFile and returns false when that gives null.
	 * Otherwise the bytes go to loadTable.
	 */
	static boolean decodeFrame(Buffer2 info, int index) {
		byte[] data = info.getFlatFile(index, 1216940591);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, 1388375115);
			return true;
		}
	}

	static boolean decodeSlot(Buffer2 info, int index) {
		byte[] data = info.getFlatFile(index, 1216940591);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, 2052536064);
			return true;
		}
	}

	static boolean decodeEntry(Buffer2 info, int index) {
		byte[] data = info.getFlatFile(index, 1216940591);
		if (null == data) {
			return false;
		} else {
			ArchiveKind.loadTable(data, -598774404);
			return true;
		}
	}

	public static String getName(ExchangeRecord exchangele) {
		// Returns the record's label field.
		return exchangele.label;
	}

	static void releaseCaches() {
		offsetsY = null;
		offsetsX = null;
		sizes = null;
		BitCodec.buffer = null;
		RenderFactory.lookupTable = null;
		pixelData = (byte[][]) null;
	}

	/**
	 * Same release as releaseBuffers.
	 */
	static void releaseAll() {
		offsetsY = null;
		offsetsX = null;
		sizes = null;
		BitCodec.buffer = null;
		RenderFactory.lookupTable = null;
		pixelData = (byte[][]) null;
	}

	/**
	 * Follows the same path as loadTexture: readiness is checked in one archive, and the bytes are
	 * read from the other.
	 */
	public static DecodeResult loadSpriteAlt(Buffer2 indexArchive, Buffer2 dataArchive, int group, int file) {
		if (!Bounds.prefetchFile(indexArchive, group, file, -373851531)) {
			return null;
		} else {
			byte[] data = dataArchive.getFile(group, file, 2060630140);
			return CharArraySorter.wrapBytes(data, (byte) -50);
		}
	}
}
