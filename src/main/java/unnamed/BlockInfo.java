package unnamed;

/**
 * A varbit definition (config group 14): the varp word it lives in and its bit range. Decoded
 * from opcode 1: the varp (2 bytes), the lowest bit and the highest bit (a byte each).
 */
public class BlockInfo extends RegionBase {
	static LinkedCache cache = new LinkedCache(64);

	/** Read through -1325265161. */
	int baseIndex;
	/** Read through 938693541. */
	int startBit;
	/** Read through -1821216771. */
	int endBit;

	static BlockInfo load(int id) {
		BlockInfo info = (BlockInfo) cache.get(id);
		if (info != null) {
			return info;
		}
		info = new BlockInfo();
		// A missing file leaves the varp and both bits at 0.
		byte[] data = PrimaryHolder.configArchive.getFile(14, id, 0);
		if (data != null) {
			Buffer buffer = new Buffer(data);
			while (true) {
				int opcode = buffer.readUnsignedByte(1866830181);
				if (opcode == 0) {
					break;
				}
				if (opcode == 1) {
					// Each value is stored scaled and read back through the multiplier noted on
					// its field.
					info.baseIndex = buffer.readUnsignedShortReversed(-986513430) * -718335289;
					info.startBit = buffer.readUnsignedByte(1866830181) * -745579475;
					info.endBit = buffer.readUnsignedByte(1866830181) * -742759083;
				}
			}
		}
		// Cached even when empty, so an id with no file is not fetched again while the entry stays
		// in the cache.
		cache.put(info, id);
		return info;
	}
}
