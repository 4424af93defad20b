package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MapRegion extends MapBase {

	/**
	 @t Decodes header fields from the given {@link Buffer} containing encoded MapRegion metadata.
	 */
	void decodeHeader(Buffer heightBuffer, byte b) {
		try {
			// The stream must open with a byte equal to BlendMode.NORMAL's value; any other
			// leading byte is rejected before a field is touched.
			int mapValue = heightBuffer.readUnsignedByte(1007317846);
			if (BlendMode.NORMAL.value * -916431005 != mapValue) {
				if (b > 0) {
					throw new IllegalStateException("");
				}
				else {
					throw new IllegalStateException();
				}
			}

			// The fields are read in a fixed order: two unsigned bytes, four reversed unsigned
			// shorts, then two smart values. Reordering these lines shifts every later field.
			version = heightBuffer.readUnsignedByte(1880235233) * -1056446683;
			regionCount = heightBuffer.readUnsignedByte(654855342) * -1565128623;
			originX = heightBuffer.readUnsignedShortReversed(-986513430) * -1240605643;
			originY = heightBuffer.readUnsignedShortReversed(-986513430) * -1008063937;
			plane = heightBuffer.readUnsignedShortReversed(-986513430) * 142265915;
			layer = heightBuffer.readUnsignedShortReversed(-986513430) * -2105242071;
			timeA = heightBuffer.readSmartSafe(732261395) * 912562479;
			timeB = heightBuffer.readSmartSafe(732261395) * -304731235;
		} catch (RuntimeException e) {
			// Any runtime failure, including a read past the end of the buffer, is rethrown
			// through ErrorWrapper tagged with this method's name.
			throw ErrorWrapper.wrapError(e, "li.ac(" + ')');
		}
	}

	/**
	 @t Static utility method to decode the provided buffer into a MapRegion instance.
	 */
	public static void decodeInto(MapRegion other, Buffer heightBuffer) {
		if (other == null) {
			other.hashCode();
		}
		// This reads the same field sequence as readFields, so both must change together if the
		// header layout changes.
		int mapValue = heightBuffer.readUnsignedByte(736526393);
		if (BlendMode.NORMAL.value * -916431005 != mapValue) {
			throw new IllegalStateException("");
		}
		other.version = heightBuffer.readUnsignedByte(1797735536) * -1056446683;
		other.regionCount = heightBuffer.readUnsignedByte(1429794107) * -1565128623;
		other.originX = heightBuffer.readUnsignedShortReversed(-986513430) * -1240605643;
		other.originY = heightBuffer.readUnsignedShortReversed(-986513430) * -1008063937;
		other.plane = heightBuffer.readUnsignedShortReversed(-986513430) * 142265915;
		other.layer = heightBuffer.readUnsignedShortReversed(-986513430) * -2105242071;
		other.timeA = heightBuffer.readSmartSafe(812408051) * 912562479;
		other.timeB = heightBuffer.readSmartSafe(1407786725) * -304731235;
	}

	/**
	 @t Allocates the tile arrays and decodes every tile of the region from the given {@link Buffer}.
	 */
	@Override
	void decodeTiles(Buffer heightBuffer, int guard) {
		try {
			// The plane count is capped at 4 before any array is sized, so an oversized header
			// byte cannot allocate more than four planes.
			regionCount = Math.min(regionCount * -1458552655, 4) * -1565128623;
			// levels always has a single plane, while the other arrays get one plane per capped
			// plane count. Each plane is 64 by 64 levels.
			levels = new short[1][64][64];
			overlayIds = new short[regionCount * -1458552655][64][64];
			flags = new byte[regionCount * -1458552655][64][64];
			attributes = new byte[regionCount * -1458552655][64][64];
			// Only the outer three levels are allocated here; each tile's innermost array starts
			// as null.
			objects = new RegionObject[regionCount * -1458552655][64][64][];
			int kind = heightBuffer.readUnsignedByte(1806758138);
			// A layer block must start with LayerKind.LOW's value.
			if (LayerKind.LOW.value * 1847965755 != kind) {
				if (guard == -2071032982) throw new IllegalStateException();
				throw new IllegalStateException("");
			}

			// The block repeats the region's own coordinates. A block written for another region
			// fails here instead of filling this one with wrong levels.
			int x = heightBuffer.readUnsignedByte(619992131);
			int y = heightBuffer.readUnsignedByte(1656112313);
			if (x != plane * 309385971) {
				throw new IllegalStateException("");
			}
			else if (layer * 1917120025 != y) {
				if (guard == -2071032982) return;
				throw new IllegalStateException("");
			}

			// Tiles are read x-major: all 64 y values for x = 0, then x = 1, and so on, for 4096
			// readTile calls. The stream order must match this loop order.
			for (x = 0; x < 64; ++x) {
				if (guard == -2071032982) return;
				for (y = 0; y < 64; ++y) {
					if (guard == -2071032982) throw new IllegalStateException();
					MapBase.readTile(this, x, y, heightBuffer, (byte) 29);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "li.ax(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof MapRegion)) return false;
			else {
				MapRegion otherRegion = (MapRegion) other;
				// Equality depends only on plane and layer; the other header
				// fields and tile data are ignored.
				return otherRegion.plane * 309385971 == plane * 309385971 && otherRegion.layer * 1917120025 == layer * 1917120025;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "li.equals(" + ')');
		}
	}

	/**
	 @t Returns a hash code based on plane and layer values.
	 */
	@Override
	public int hashCode() {
		try {
			// Shift binds tighter than OR, so Y moves up 8 bits and X fills the low bits. With
			// decoded X 3 and Y 5 the result is 3 | 1280 = 1283. Equal keys always give equal
			// hashes, as equals requires.
			return 309385971 * plane | layer * 1917120025 << 8;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "li.hashCode(" + ')');
		}
	}

	/**
	 @t Allocates the tile arrays and decodes every tile of the region.
	 */
		void decodeFlat(Buffer heightBuffer) {
		regionCount = Math.min(regionCount * -1458552655, 4) * -1565128623;
		levels = new short[1][64][64];
		overlayIds = new short[regionCount * -1458552655][64][64];
		flags = new byte[regionCount * -1458552655][64][64];
		attributes = new byte[regionCount * -1458552655][64][64];
		objects = new RegionObject[regionCount * -1458552655][64][64][];
		int kind = heightBuffer.readUnsignedByte(802409311);
		// This has the same checks and tile order as decodeTiles, but failures are not wrapped by
		// ErrorWrapper.
		if (LayerKind.LOW.value * 1847965755 == kind) {
			int x = heightBuffer.readUnsignedByte(1499192050);
			int y = heightBuffer.readUnsignedByte(588573047);
			if (x == plane * 309385971 && layer * 1917120025 == y) {
				for (x = 0; x < 64; ++x) for (y = 0; y < 64; ++y) {
					MapBase.readTile(this, x, y, heightBuffer, (byte) 22);
				}
			} else {
				throw new IllegalStateException("");
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 @t Checks if the given object is a MapRegion with the same plane and layer values as this
	 */
	public boolean matchesKey(Object other) {
		// This uses the same key test as equals.
		if (!(other instanceof MapRegion)) return false;
		else {
			MapRegion otherRegion = (MapRegion) other;
			return otherRegion.plane * 309385971 == plane * 309385971 && otherRegion.layer * 1917120025 == layer * 1917120025;
		}
	}

	public boolean matchesKeyLoose(Object other) {
		if (!(other instanceof MapRegion)) return false;
		else {
			MapRegion otherRegion = (MapRegion) other;
			return otherRegion.plane * 309385971 == plane * 309385971 && otherRegion.layer * 1917120025 == layer * 1917120025;
		}
	}

	/**
	 @t Reads the map header fields from the buffer.
	 */
	void readFields(Buffer buffer) {
		// The header layout is identical to decodeHeader's.
		int mapValue = buffer.readUnsignedByte(1235079507);
		if (BlendMode.NORMAL.value * -916431005 != mapValue) throw new IllegalStateException("");
		version = buffer.readUnsignedByte(2088227329) * -1056446683;
		regionCount = buffer.readUnsignedByte(1350125521) * -1565128623;
		originX = buffer.readUnsignedShortReversed(-986513430) * -1240605643;
		originY = buffer.readUnsignedShortReversed(-986513430) * -1008063937;
		plane = buffer.readUnsignedShortReversed(-986513430) * 142265915;
		layer = buffer.readUnsignedShortReversed(-986513430) * -2105242071;
		timeA = buffer.readSmartSafe(-452201664) * 912562479;
		timeB = buffer.readSmartSafe(1142742177) * -304731235;
	}

	public boolean matchesKeyStrict(Object other) {
		if (!(other instanceof MapRegion)) return false;
		else {
			MapRegion otherRegion = (MapRegion) other;
			return otherRegion.plane * 309385971 == plane * 309385971 && otherRegion.layer * 1917120025 == layer * 1917120025;
		}
	}

	/**
	 @t Resolves a {@link RequestTask} into its value by invoking its delegate.
	 */
	public static Object resolveValue(RequestTask task) {
		return task == null ? task.evaluate() : task.delegate.resolve(task.buffer);
	}

	/**
	 @t Determines whether the given objects represent equal coordinates.
	 */
	public static boolean keysEqual(MapRegion region, Object other) {
		return region == null ? region.matchesKeyLoose(other) : (other instanceof MapRegion ? ((MapRegion) other).plane * 309385971 == 309385971 * region.plane && ((MapRegion) other).layer * 1917120025 == region.layer * 1917120025 : false);
	}

	/**
	 @t Allocates the tile arrays and decodes every tile of the region.
	 */
		void decodeV3(Buffer heightBuffer) {
		regionCount = Math.min(regionCount * -1458552655, 4) * -1565128623;
		levels = new short[1][64][64];
		overlayIds = new short[regionCount * -1458552655][64][64];
		flags = new byte[regionCount * -1458552655][64][64];
		attributes = new byte[regionCount * -1458552655][64][64];
		objects = new RegionObject[regionCount * -1458552655][64][64][];
		int kind = heightBuffer.readUnsignedByte(899017716);
		if (LayerKind.LOW.value * 1847965755 == kind) {
			int x = heightBuffer.readUnsignedByte(606280503);
			int y = heightBuffer.readUnsignedByte(1971335039);
			if (x == plane * 309385971 && layer * 1917120025 == y) {
				for (x = 0; x < 64; ++x) for (y = 0; y < 64; ++y) {
					MapBase.readTile(this, x, y, heightBuffer, (byte) 22);
				}
			} else {
				throw new IllegalStateException("");
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 @t Allocates the tile arrays and decodes every tile of the region.
	 */
		void decodeV4(Buffer heightBuffer) {
		regionCount = Math.min(regionCount * -1458552655, 4) * -1565128623;
		levels = new short[1][64][64];
		overlayIds = new short[regionCount * -1458552655][64][64];
		flags = new byte[regionCount * -1458552655][64][64];
		attributes = new byte[regionCount * -1458552655][64][64];
		objects = new RegionObject[regionCount * -1458552655][64][64][];
		int kind = heightBuffer.readUnsignedByte(1448592856);
		if (LayerKind.LOW.value * 1847965755 == kind) {
			int x = heightBuffer.readUnsignedByte(1630219571);
			int y = heightBuffer.readUnsignedByte(1026787737);
			if (x == plane * 309385971 && layer * 1917120025 == y) for (x = 0; x < 64; ++x) for (y = 0; y < 64; ++y) {
				MapBase.readTile(this, x, y, heightBuffer, (byte) 48);
			} else throw new IllegalStateException("");
		} else throw new IllegalStateException("");
	}

	MapRegion() {
	}

	/**
	 @t Allocates the tile arrays and decodes every tile of the region.
	 */
		void decodeV5(Buffer heightBuffer) {
		regionCount = Math.min(regionCount * -1458552655, 4) * -1565128623;
		levels = new short[1][64][64];
		overlayIds = new short[regionCount * -1458552655][64][64];
		flags = new byte[regionCount * -1458552655][64][64];
		attributes = new byte[regionCount * -1458552655][64][64];
		objects = new RegionObject[regionCount * -1458552655][64][64][];
		int kind = heightBuffer.readUnsignedByte(2144664893);
		if (LayerKind.LOW.value * 1847965755 == kind) {
			int x = heightBuffer.readUnsignedByte(1135357778);
			int y = heightBuffer.readUnsignedByte(1940691290);
			if (x == plane * 309385971 && layer * 1917120025 == y) {
				for (x = 0; x < 64; ++x) for (y = 0; y < 64; ++y) {
					MapBase.readTile(this, x, y, heightBuffer, (byte) 6);
				}
			} else {
				throw new IllegalStateException("");
			}
		} else {
			throw new IllegalStateException("");
		}
	}

	/**
	 @t Returns a packed key representation of this map region's coordinates.
	 */
	public int packedKeyShort() {
		return 309385971 * plane | 1917120025 * layer << 8;
	}

	/**
	 @t Returns a packed integer key representation of this map region's coordinates.
	 */
	public int packedKey() {
		// This packs the key the same way as hashCode.
		return plane * 309385971 | layer * 1917120025 << 8;
	}

	/**
	 @t Creates a {@link Widget} for the packed id when both archives hold its data; returns null otherwise.
	 */
	public static Widget openRegion(Buffer2 contentRouterData, Buffer2 heightsBuffer, int hovered, byte b) {
		try {
			// The high 16 bits of hovered select the group and the low 16 bits select the file.
			// For example, 0x00050003 gives group 5, file 3.
			int id = hovered >> 16 & '\uffff';
			int bitmask = hovered & '\uffff';
			byte[] meta = contentRouterData.getFile(id, bitmask, (byte) -55);
			if (meta == null) {
				if (b <= 16) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Bytes 1 and 2 of the metadata form a big-endian 16-bit id, so 0x01 and 0x02 give
				// 258. The metadata must be at least 3 bytes long.
				int bitmaskInt = meta[2] & 255 | (meta[1] & 255) << 8;
				// A Widget is only built when both archives hold their part; otherwise null is
				// returned.
				if (heightsBuffer.getFile(bitmaskInt, 0, (byte) -24) == null) {
					if (b <= 16) {
						throw new IllegalStateException();
					}

					return null;
				}
			}

			// lazily creates the shared executor
			if (null == Widget.executor) {
				if (b <= 16) throw new IllegalStateException();

				Widget.processorCount = Runtime.getRuntime().availableProcessors() * 1906920519;
				// With a core size of 0 and a keep-alive of 0 ms, idle worker threads are not
				// kept. Tasks that do not fit the bounded queue go to RejectHandler.
				Widget.executor = new ThreadPoolExecutor(0, Widget.processorCount * 1716166007, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + -182091140 * Widget.processorCount), new RejectHandler());
			}

			try {
				return new Widget(contentRouterData, heightsBuffer, hovered);
			} catch (Exception ex) {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "li.ac(" + ')');
		}
	}
}
