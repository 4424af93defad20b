package unnamed;

/**
 * The geography of one world-map square (MapRegion: a 64x64 region; Region2: an 8x8 chunk): its
 * header (version, plane count, the square's origin, the plane and layer it is drawn at, two
 * smart values) and per plane the underlay and overlay ids, overlay shapes and rotations and the
 * decorations (RegionObject) of each tile.
 * The header ints are kept scaled, through the multipliers the subclasses read them with.
 */
public abstract class MapBase {

	int version;
	/** The number of planes, scaled: the real value is regionCount * -1458552655. */
	int regionCount;
	int originX;
	int originY;
	int plane;
	int layer;
	int timeA;
	int timeB;
	/** Underlay ids, one plane only: [0][x][y]. */
	short[][][] levels;
	/** Overlay ids per plane. */
	short[][][] overlayIds;
	/** Overlay shapes per plane. */
	byte[][][] flags;
	/** Overlay rotations per plane. */
	byte[][][] attributes;
	/** Decorations of each tile per plane; null where a tile has none. */
	RegionObject[][][][] objects;

	/** A client setting written in the login block (LabelSetting.setupDefaults). */
	static ConfigGroup defaultMap = new ConfigGroup(0);

	/** Reads the square's tiles after its header (magic, location check, then the tiles). */
	abstract void decodeTiles(Buffer buffer, int guard);

	/**
	 * Reads one tile at (x, y) of the square. A zero flag byte means an empty tile. With bit 0 set
	 * only plane 0 follows: an overlay id when bit 1 is set, then the underlay id. Otherwise the
	 * underlay id, then with bit 1 a count of overlay layers (id, then shape and rotation in one
	 * byte: shape = b >> 2, rotation = b & 3), then with bit 2 the decorations of each of the
	 * ((flags & 24) >> 3) + 1 planes: a count, then per decoration an object id (large smart) and
	 * a byte holding type (b >> 2) and rotation (b & 3).
	 */
	static void readTile(MapBase map, int x, int y, Buffer buffer, byte guard) {
		// A zero flag byte leaves every array slot of this tile as it was.
		int flags = buffer.readUnsignedByte(1880235233);
		if (flags == 0) {
			return;
		}
		// This short form returns early, so it can set only plane 0 and never reads decorations.
		if ((flags & 1) != 0) {
			if ((flags & 2) != 0) {
				map.overlayIds[0][x][y] = (short) buffer.readUnsignedShortReversed(-986513430);
			}
			map.levels[0][x][y] = (short) buffer.readUnsignedShortReversed(-986513430);
			return;
		}
		// Bits 3-4 give 1 to 4 planes: flags with 0x18 set give (24 >> 3) + 1 = 4.
		int planes = ((flags & 24) >> 3) + 1;
		map.levels[0][x][y] = (short) buffer.readUnsignedShortReversed(-986513430);
		if ((flags & 2) != 0) {
			int count = buffer.readUnsignedByte(1880235233);
			// The count is not bounded here; more layers than the arrays have planes throws
			// ArrayIndexOutOfBoundsException.
			for (int level = 0; level < count; ++level) {
				int overlay = buffer.readUnsignedShortReversed(-986513430);
				// A zero overlay id keeps the old slot, but the shape byte is still read so the
				// stream stays aligned.
				if (overlay != 0) {
					map.overlayIds[level][x][y] = (short) overlay;
				}
				int shape = buffer.readUnsignedByte(1880235233);
				map.flags[level][x][y] = (byte) (shape >> 2);
				map.attributes[level][x][y] = (byte) (shape & 3);
			}
		}
		if ((flags & 4) != 0) {
			for (int level = 0; level < planes; ++level) {
				int count = buffer.readUnsignedByte(1880235233);
				// No array is made for a zero count, so that plane's entry stays as it was.
				if (count != 0) {
					RegionObject[] decorations = map.objects[level][x][y] = new RegionObject[count];
					for (int index = 0; index < count; ++index) {
						int objectId = buffer.readLargeSmartChecked(0);
						int packed = buffer.readUnsignedByte(1880235233);
						// Example: byte 0x2D gives type 45 >> 2 = 11 and rotation 45 & 3 = 1.
						decorations[index] = new RegionObject(objectId, packed >> 2, packed & 3);
					}
				}
			}
		}
	}
}
