/*
 * Holds a region's header values and decodes its tiles from a Buffer. A header reader (readFields,
 * readHeader, readHeaderAlt or readLocation) has to run first, because the tile loaders size their
 * arrays from regionCount and check the tile block against the stored plane, layer, tileX and
 * tileY. The header opens with a BlendMode.NORMAL marker and the tile block with a LayerKind.LOW
 * marker. A wrong marker or position throws IllegalStateException. Fields are held scaled, and the
 * getters, comparisons and hash each read a field through the same fixed multiplier. Equality and
 * hashing use only plane, layer, tileX and tileY.
 */
package unnamed;

public class Region2 extends MapBase {

	/**
	 * tileX and tileY are compared with the position in the tile block and fill the top two bytes
	 * of the packed value.
	 */
	int tileY;
	/**
	 * getWidth, getHeight, getHeightAlt and getSizeOf all return this one value, so width and
	 * height are always equal.
	 */
	int sizeLevel;
	int tileX;
	/**
	 * getChunkIndex, getChunkSize and getChunkSizeA to D all return this same value.
	 */
	int chunkIndex;

		/**
		 * Caps regionCount at 4 and then allocates one 64 by 64 slice per level. A header count of
		 * 6 gives 4 levels and a count of 2 gives 2; a negative count makes the allocation throw
		 * NegativeArraySizeException. Only one levels slice is made, whatever the count.
		 */
		void loadFromBuffer(Buffer buffer) {
		this.regionCount = Math.min(this.regionCount * -1458552655, 4) * -1565128623;
		this.levels = new short[1][64][64];
		this.overlayIds = new short[this.regionCount * -1458552655][64][64];
		this.flags = new byte[this.regionCount * -1458552655][64][64];
		this.attributes = new byte[this.regionCount * -1458552655][64][64];
		this.objects = new RegionObject[this.regionCount * -1458552655][64][64][];

		// Unless the block opens with the LayerKind.LOW marker, decoding stops before any tile is
		// read.
		int header = buffer.readInt(732585285);
		int expected = 1847965755 * LayerKind.LOW.value;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			int readPlane = buffer.readInt(1259428901);
			int readLayer = buffer.readInt(1683148653);
			int readX = buffer.readInt(728935697);
			int readY = buffer.readInt(1960054555);
			// The four ints must equal plane, layer, tileX and tileY in that order, so a block for
			// another position is rejected instead of being written into this region.
			if (this.plane * 309385971 == readPlane && readLayer == this.layer * 1917120025 && this.tileX * -669516909 == readX && readY == this.tileY * 1143188733) {
				// Tiles are taken from the buffer one after another, x outer and y inner, so this
				// loop order decides which data lands on which of the 64 tiles.
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						MapBase.readTile(this, x + -1061167976 * this.tileX, y + 555575272 * this.tileY, buffer, (byte) 19);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Reads a fixed layout: marker int, version int, regionCount int, originX and originY shorts,
	 * chunkIndex and sizeLevel ints, plane and layer shorts, tileX and tileY ints, then two
	 * timestamps. readHeader, readHeaderAlt and readLocation read the same layout, so changing the
	 * order here alone would make them disagree.
	 */
	void readFields(Buffer buffer, int guard) {
		try {
			int header = buffer.readInt(2082141522);
			int expected = BlendMode.NORMAL.value * -916431005;
			// The marker is checked before any field is assigned, so a wrong marker leaves the
			// previous header values untouched.
			if (header != expected) {
				throw new IllegalStateException("");
			} else {
				this.version = buffer.readInt(515846075) * -1056446683;
				this.regionCount = buffer.readInt(1457687334) * -1565128623;
				this.originX = buffer.readShort(-986513430) * -1240605643;
				this.originY = buffer.readShort(-986513430) * -1008063937;
				this.chunkIndex = buffer.readInt(1470115534) * 729361485;
				this.sizeLevel = buffer.readInt(1453121683) * -2092426773;
				this.plane = buffer.readShort(-986513430) * 142265915;
				this.layer = buffer.readShort(-986513430) * -2105242071;
				this.tileX = buffer.readInt(1687059610) * 1752390299;
				this.tileY = buffer.readInt(1151557345) * 841142357;
				this.timeA = buffer.readTimestamp(-80820061) * 912562479;
				this.timeB = buffer.readTimestamp(1246559299) * -304731235;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.ac(" + ')');
		}
	}

	/**
	 * Runs the same steps as loadFromBuffer, but each position field gets its own branch. Any
	 * RuntimeException, including the IllegalStateException thrown here, is caught and rethrown
	 * through ErrorWrapper.
	 */
	@Override
	void decodeTiles(Buffer buffer, int guard) {
		try {
			this.regionCount = Math.min(this.regionCount * -1458552655, 4) * -1565128623;

			this.levels = new short[1][64][64];
			this.overlayIds = new short[this.regionCount * -1458552655][64][64];
			this.flags = new byte[this.regionCount * -1458552655][64][64];
			this.attributes = new byte[this.regionCount * -1458552655][64][64];
			this.objects = new RegionObject[this.regionCount * -1458552655][64][64][];

			int header = buffer.readInt(2105911918);
			int expected = LayerKind.LOW.value * 1847965755;
			if (header != expected) {
				throw new IllegalStateException("");
			} else {
				int readPlane = buffer.readInt(1141056459);
				int readLayer = buffer.readInt(2087388991);
				int readX = buffer.readInt(863908704);
				int readY = buffer.readInt(1318940426);
				if (this.plane * 309385971 != readPlane) {
					throw new IllegalStateException("");
				} else if (guard == -2071032982) {
					throw new IllegalStateException();
				} else if (readLayer != this.layer * 1917120025) {
					throw new IllegalStateException("");
				} else if (guard == -2071032982) {
					throw new IllegalStateException();
				} else if (readX != this.tileX * -669516909) {
					throw new IllegalStateException("");
				} else if (guard == -2071032982) {
					throw new IllegalStateException();
				} else if (readY != this.tileY * 1143188733) {
					throw new IllegalStateException("");
				} else {
					for (int x = 0; x < 8; ++x) {
						if (guard == -2071032982) {
							throw new IllegalStateException();
						}

						for (int y = 0; y < 8; ++y) {
							if (guard == -2071032982) {
								throw new IllegalStateException();
							}

							MapBase.readTile(this, this.tileX * -1061167976 + x, y + 555575272 * this.tileY, buffer, (byte) 21);
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.ax(" + ')');
		}
	}

	Region2() {
	}

	/**
	 * getTileY and getChunkY return the same value.
	 */
	int getTileY() {
		return 1143188733 * this.tileY;
	}

	/**
	 * Two regions are equal when plane, layer, tileX and tileY match. Version, regionCount,
	 * origin, size, chunk index and timestamps are ignored. This matches hashCode, which packs
	 * only those four fields.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof Region2)) {
				return false;
			} else {
				Region2 that = (Region2) other;
				if (this.plane * 309385971 == that.plane * 309385971 && 1917120025 * this.layer == that.layer * 1917120025) {
					return that.tileX * -669516909 == -669516909 * this.tileX && that.tileY * 1143188733 == 1143188733 * this.tileY;
				} else {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.equals(" + ')');
		}
	}

	int getWidth() {
		return this.sizeLevel * 226117315;
	}

	int getTileX(byte guard) {
		try {
			return this.tileX * -669516909;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.as(" + ')');
		}
	}

	int getHeight() {
		return this.sizeLevel * 226117315;
	}

	/**
	 * Applies exactly the same four-field test as equals, plane included.
	 */
	public boolean equalsLocation(Object other) {
		if (!(other instanceof Region2)) {
			return false;
		} else {
			Region2 that = (Region2) other;
			if (this.plane * 309385971 == that.plane * 309385971 && 1917120025 * this.layer == that.layer * 1917120025) {
				return that.tileX * -669516909 == -669516909 * this.tileX && that.tileY * 1143188733 == 1143188733 * this.tileY;
			} else {
				return false;
			}
		}
	}

	/**
	 * Puts plane in the low byte, layer shifted 8, tileX shifted 16 and tileY shifted 24. Example:
	 * plane 1, layer 0, tileX 2, tileY 3 gives 50331648 + 131072 + 1 = 50462721. Values are not
	 * masked, so anything above 255 spills into the next byte.
	 */
	public static int packLocation(Region2 region) {
		return region.plane * 309385971 | region.layer * 1917120025 << 8 | region.tileX * -669516909 << 16 | region.tileY * 1143188733 << 24;
	}

	/**
	 * Static form of readHeader that fills target, with the same marker check and field order.
	 */
	public static void readLocation(Region2 target, Buffer src) {
		if (target == null) {
			target.loadFromBufferBase(src);
		} else {
			int header = src.readInt(957362215);
			if (header != BlendMode.NORMAL.value * -916431005) {
				throw new IllegalStateException("");
			} else {
				target.version = src.readInt(1556166490) * -1056446683;
				target.regionCount = src.readInt(1027845343) * -1565128623;
				target.originX = src.readShort(-986513430) * -1240605643;
				target.originY = src.readShort(-986513430) * -1008063937;
				target.chunkIndex = src.readInt(2013435845) * 729361485;
				target.sizeLevel = src.readInt(800526133) * -2092426773;
				target.plane = src.readShort(-986513430) * 142265915;
				target.layer = src.readShort(-986513430) * -2105242071;
				target.tileX = src.readInt(1050027514) * 1752390299;
				target.tileY = src.readInt(1817094214) * 841142357;
				target.timeA = src.readTimestamp(-59691850) * 912562479;
				target.timeB = src.readTimestamp(2144629108) * -304731235;
			}
		}
	}

	/**
	 * Also compares plane and layer, so it returns the same result as equals for every input.
	 */
	public boolean equalsIgnoreLevel(Object other) {
		if (!(other instanceof Region2)) {
			return false;
		} else {
			Region2 that = (Region2) other;
			return this.plane * 309385971 == that.plane * 309385971 && 1917120025 * this.layer == that.layer * 1917120025 ? that.tileX * -669516909 == -669516909 * this.tileX && that.tileY * 1143188733 == 1143188733 * this.tileY : false;
		}
	}

	int getChunkY() {
		return 1143188733 * this.tileY;
	}

	/**
	 * Returns the shared pool held in Sounds.
	 */
	static DefinitionPool getDefinitionPool(int guard) {
		try {
			return Sounds.definitionPool;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.gj(" + ')');
		}
	}

		/**
		 * Same steps as loadFromBuffer; only the byte passed to readTile differs.
		 */
		void loadFromBufferWide(Buffer buffer) {
		this.regionCount = Math.min(this.regionCount * -1458552655, 4) * -1565128623;
		this.levels = new short[1][64][64];
		this.overlayIds = new short[this.regionCount * -1458552655][64][64];
		this.flags = new byte[this.regionCount * -1458552655][64][64];
		this.attributes = new byte[this.regionCount * -1458552655][64][64];
		this.objects = new RegionObject[this.regionCount * -1458552655][64][64][];

		int header = buffer.readInt(1639836831);
		int expected = 1847965755 * LayerKind.LOW.value;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			int readPlane = buffer.readInt(762885591);
			int readLayer = buffer.readInt(1710348376);
			int readX = buffer.readInt(801629547);
			int readY = buffer.readInt(1646678856);
			if (309385971 * this.plane == readPlane && (readLayer == this.layer * 1917120025 && this.tileX * -669516909 == readX && readY == this.tileY * 1143188733)) {
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						MapBase.readTile(this, x + -1061167976 * this.tileX, y + 555575272 * this.tileY, buffer, (byte) 120);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

		/**
		 * Same steps as loadFromBuffer; only the byte passed to readTile differs.
		 */
		void loadFromBufferBase(Buffer buffer) {
		this.regionCount = Math.min(this.regionCount * -1458552655, 4) * -1565128623;

		this.levels = new short[1][64][64];
		this.overlayIds = new short[this.regionCount * -1458552655][64][64];
		this.flags = new byte[this.regionCount * -1458552655][64][64];
		this.attributes = new byte[this.regionCount * -1458552655][64][64];
		this.objects = new RegionObject[this.regionCount * -1458552655][64][64][];

		int header = buffer.readInt(1863032531);
		int expected = 1847965755 * LayerKind.LOW.value;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			int readPlane = buffer.readInt(924219383);
			int readLayer = buffer.readInt(682886085);
			int readX = buffer.readInt(1781763357);
			int readY = buffer.readInt(2058079144);
			if (this.plane * 309385971 == readPlane && (readLayer == this.layer * 1917120025 && this.tileX * -669516909 == readX && readY == this.tileY * 1143188733)) {
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						MapBase.readTile(this, x + -1061167976 * this.tileX, y + 555575272 * this.tileY, buffer, (byte) 83);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

		/**
		 * Same steps as loadFromBuffer, with each position field checked in its own branch. The
		 * order plane, layer, tileX, tileY only changes which check fails first; every check
		 * throws the same exception.
		 */
		void loadFromBufferLarge(Buffer buffer) {
		this.regionCount = Math.min(this.regionCount * -1458552655, 4) * -1565128623;
		this.levels = new short[1][64][64];
		this.overlayIds = new short[this.regionCount * -1458552655][64][64];
		this.flags = new byte[this.regionCount * -1458552655][64][64];
		this.attributes = new byte[this.regionCount * -1458552655][64][64];
		this.objects = new RegionObject[this.regionCount * -1458552655][64][64][];

		int header = buffer.readInt(2105112376);
		int expected = LayerKind.LOW.value * 1847965755;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			int readPlane = buffer.readInt(567753719);
			int readLayer = buffer.readInt(1007151887);
			int readX = buffer.readInt(1863904303);
			int readY = buffer.readInt(1616549447);
			if (this.plane * 309385971 != readPlane)
			{
				throw new IllegalStateException("");
			} else if (readLayer != this.layer * 1917120025)
			{
				throw new IllegalStateException("");
			} else if (readX != this.tileX * -669516909)
			{
				throw new IllegalStateException("");
			} else if (readY != this.tileY * 1143188733)
			{
				throw new IllegalStateException("");
			} else {
				for (int x = 0; x < 8; ++x) {
					for (int y = 0; y < 8; ++y) {
						MapBase.readTile(this, x + -1061167976 * this.tileX, y + 555575272 * this.tileY, buffer, (byte) 21);
					}
				}

			}
		}
	}

	/**
	 * Uses the same packing as packLocation and hashCode, so it equals hashCode for every region.
	 */
	public int packedValue() {
		return this.plane * 309385971 | this.layer * 1917120025 << 8 | this.tileX * -669516909 << 16 | 1143188733 * this.tileY << 24;
	}

	int getChunkSize(int guard) {
		try {
			return 9038981 * this.chunkIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.ah(" + ')');
		}
	}

	/**
	 * Reads the next float through the buffer's readFloatBits.
	 */
	public static float readFloat(Buffer buffer) {
		if (buffer == null) {
			buffer.getPosition();
		}
		return buffer.readFloatBits(-718304562);
	}

	/**
	 * Same packing as packedValue and hashCode.
	 */
	public int hashPacked() {
		return 309385971 * this.plane | 1917120025 * this.layer << 8 | -669516909 * this.tileX << 16 | 1143188733 * this.tileY << 24;
	}

	/**
	 * Same marker check and field layout as readFields, but without ErrorWrapper, so failures
	 * surface as the raw exception.
	 */
	void readHeader(Buffer src) {
		int header = src.readInt(2057889296);
		int expected = BlendMode.NORMAL.value * -916431005;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			this.version = src.readInt(715295741) * -1056446683;
			this.regionCount = src.readInt(655194878) * -1565128623;
			this.originX = src.readShort(-986513430) * -1240605643;
			this.originY = src.readShort(-986513430) * -1008063937;
			this.chunkIndex = src.readInt(1827956023) * 729361485;
			this.sizeLevel = src.readInt(1566879663) * -2092426773;
			this.plane = src.readShort(-986513430) * 142265915;
			this.layer = src.readShort(-986513430) * -2105242071;
			this.tileX = src.readInt(1126047769) * 1752390299;
			this.tileY = src.readInt(553017479) * 841142357;
			this.timeA = src.readTimestamp(454738241) * 912562479;
			this.timeB = src.readTimestamp(1505480505) * -304731235;
		}
	}

	/**
	 * Identical to readHeader; both have to change together to keep the layout in step.
	 */
	void readHeaderAlt(Buffer src) {
		int header = src.readInt(1204918796);
		int expected = BlendMode.NORMAL.value * -916431005;
		if (header != expected) {
			throw new IllegalStateException("");
		} else {
			this.version = src.readInt(1447142011) * -1056446683;
			this.regionCount = src.readInt(1533349821) * -1565128623;
			this.originX = src.readShort(-986513430) * -1240605643;
			this.originY = src.readShort(-986513430) * -1008063937;
			this.chunkIndex = src.readInt(1519428341) * 729361485;
			this.sizeLevel = src.readInt(1299799805) * -2092426773;
			this.plane = src.readShort(-986513430) * 142265915;
			this.layer = src.readShort(-986513430) * -2105242071;
			this.tileX = src.readInt(1344691888) * 1752390299;
			this.tileY = src.readInt(1127759931) * 841142357;
			this.timeA = src.readTimestamp(434585321) * 912562479;
			this.timeB = src.readTimestamp(1895857079) * -304731235;
		}
	}

	/**
	 * getChunkSizeA to D return the same value as getChunkIndex.
	 */
	int getChunkSizeA() {
		return 9038981 * this.chunkIndex;
	}

	int getChunkSizeB() {
		return 9038981 * this.chunkIndex;
	}

	int getChunkSizeC() {
		return 9038981 * this.chunkIndex;
	}

	/**
	 * Returns the same value as getWidth for region.
	 */
	public static int getSizeOf(Region2 region, int guard) {
		if (region == null) {
			region.getChunkIndex(guard);
		}

		try {
			return region.sizeLevel * 226117315;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.af(" + ')');
		}
	}

	int getHeightAlt() {
		return this.sizeLevel * 226117315;
	}

	int getChunkSizeD() {
		return 9038981 * this.chunkIndex;
	}

	/**
	 * Gives the same result as equals for every input.
	 */
	public boolean equalsStrict(Object other) {
		if (!(other instanceof Region2)) {
			return false;
		} else {
			Region2 that = (Region2) other;
			return this.plane * 309385971 == that.plane * 309385971 && 1917120025 * this.layer == that.layer * 1917120025 ? that.tileX * -669516909 == -669516909 * this.tileX && that.tileY * 1143188733 == 1143188733 * this.tileY : false;
		}
	}

	/**
	 * getTileXAlt to getTileXE return the same value as getTileX.
	 */
	int getTileXAlt() {
		return this.tileX * -669516909;
	}

	int getTileXB() {
		return this.tileX * -669516909;
	}

	int getTileXC() {
		return this.tileX * -669516909;
	}

	int getTileXD() {
		return this.tileX * -669516909;
	}

	int getTileXE() {
		return this.tileX * -669516909;
	}

	int getTileYAlt(int guard) {
		try {
			return this.tileY * 1143188733;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.aw(" + ')');
		}
	}

	/**
	 * Packs the four location fields a byte each, like packLocation. Since equals compares the
	 * same four values, equal regions always hash alike. Values above 255 overlap the next byte,
	 * which only adds collisions.
	 */
	@Override
	public int hashCode() {
		try {
			return this.plane * 309385971 | this.layer * 1917120025 << 8 | this.tileX * -669516909 << 16 | 1143188733 * this.tileY << 24;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.hashCode(" + ')');
		}
	}

	int getChunkIndex(int guard) {
		try {
			return this.chunkIndex * 9038981;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lz.af(" + ')');
		}
	}
}
