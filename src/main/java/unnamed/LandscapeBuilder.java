package unnamed;

/**
 * Builds landscape data held in shared static arrays; instances are never made.
 */
public final class LandscapeBuilder {

	static final int ANGLE_STEP = 585;

	static final int ANGLE_DOUBLE = 1170;

	static final int ANGLE_QUAD = 2340;

	static final int[] WALL_ROTATION = { 16, 32, 64, 128 };

	static final int[] DIRECTION_BITS = { 1, 2, 4, 8 };

	/** Per-location X offsets - {1, 0, -1, 0} */
	static final int[] offsetX = { 1, 0, -1, 0 };

	/** Per-location Y offsets - {0, -1, 0, 1} */
	static final int[] LOC_OFFSET_Y = { 0, -1, 0, 1 };

	/** Per-location X scale factors - {1, -1, -1, 1} */
	static final int[] LOC_SCALE_X = { 1, -1, -1, 1 };

	/** Per-location Y scale factors - {-1, -1, 1, 1} */
	static final int[] LOC_SCALE_Y = { -1, -1, 1, 1 };

	static int cachedIndex;

	static short[][][] overlayShapes;

	static byte[][][] overlayIds;

	public static final int CHUNK_SIZE = 8;

	public static final int VIEW_HEIGHT = 65;

	static int cachedCount;

	static int lightOffsetY;

	static int[] heights;

	static int pendingCount;

	static {
		cachedIndex = -2094810727;
		// The base value is in -8..8 before scaling. lightOffsetY's base is in -16..16.
		cachedCount = ((int) (Math.random() * 17.0D) - 8) * 797096637;
		lightOffsetY = ((int) (Math.random() * 33.0D) - 16) * -893072413;
	}

	// Go over all currently loaded tile data and try to join edges which has the same shape and orientation together into bigger edges.
	static void drawMergedFaces(PlayerSet set) {
		int maxX = set.width * 690289157;
		int maxY = set.height * 2136348891;
		int[][][] heights = set.heights;
		Geometry geometry = set.geometry;
		int bit1 = 1;
		int bit2 = 2;
		int bit3 = 4;

		for (int level = 0; level < 4; level++) {
			if (level > 0) {
				bit1 <<= 3;
				bit2 <<= 3;
				bit3 <<= 3;
			}

			for (int pass = 0; pass <= level; pass++) {
				for (int y = 0; y <= maxY; y++) {
					for (int x = 0; x <= maxX; x++) {
						int minY;
						int maxYInner;
						if ((FlagStore.flags[pass][x][y] & bit1) != 0) {
							minY = y;
							maxYInner = y;
							int minP = pass;
							int maxP = pass;

							while (minY > 0 && (FlagStore.flags[pass][x][minY - 1] & bit1) != 0) {
								--minY;
							}

							while (maxYInner < maxY && (FlagStore.flags[pass][x][maxYInner + 1] & bit1) != 0) {
								++maxYInner;
							}

							// Planes are added downward only while every tile of the run has the
							// bit on the next plane. The first gap ends the growth, so the face
							// stays a full rectangle.
							while (minP > 0) {
								boolean allEmpty = true;

								for (int scanY = minY; scanY <= maxYInner; scanY++) {
									if ((FlagStore.flags[minP - 1][x][scanY] & bit1) == 0) {
										allEmpty = false;
										break;
									}
								}

								if (!allEmpty) {
									break;
								}

								--minP;
							}

							while (maxP < level) {
								boolean allEmpty = true;

								for (int scanY = minY; scanY <= maxYInner; scanY++) {
									if ((FlagStore.flags[maxP + 1][x][scanY] & bit1) == 0) {
										allEmpty = false;
										break;
									}
								}

								if (!allEmpty) {
									break;
								}

								++maxP;
							}

							int heightSpan = maxYInner - minY + 1;
							int planeSpan = maxP - minP + 1;
							// A wall run is merged only if it covers at least 8 tile-planes; for
							// example, 4 tiles over 2 planes is enough. Smaller runs keep their
							// bits.
							if (heightSpan * planeSpan >= 8) {
								Geometry.addFace(geometry, level, 1, x * 128, x * 128, minY * 128, maxYInner * 128 + 128, heights[maxP][x][minY] - 240,
										heights[minP][x][minY]);
								// Clearing the merged bits stops later cells of the same run from
								// starting a duplicate face.
								for (int p = minP; p <= maxP; p++) {
									for (int py = minY; py <= maxYInner; py++) {
										FlagStore.flags[p][x][py] &= ~bit1;
									}
								}
							}
						}

						if ((FlagStore.flags[pass][x][y] & bit2) != 0) {
							// In this block minY and maxYInner hold x bounds, because the run lies
							// along x.
							minY = x;
							maxYInner = x;
							int minP = pass;
							int maxP = pass;

							while (minY > 0 && (FlagStore.flags[pass][minY - 1][y] & bit2) != 0) {
								--minY;
							}

							while (maxYInner < maxX && (FlagStore.flags[pass][maxYInner + 1][y] & bit2) != 0) {
								++maxYInner;
							}

							label527:
							while (minP > 0) {
								for (int px = minY; px <= maxYInner; px++) {
									if ((FlagStore.flags[minP - 1][px][y] & bit2) == 0) {
										break label527;
									}
								}

								--minP;
							}

							label542:
							while (maxP < level) {
								for (int px = minY; px <= maxYInner; px++) {
									if ((FlagStore.flags[maxP + 1][px][y] & bit2) == 0) {
										break label542;
									}
								}

								++maxP;
							}

							int maxXSpan = maxYInner - minY + 1;
							int planeSpan = maxP - minP + 1;
							if (maxXSpan * planeSpan >= 8) {
								Geometry.addFace(geometry, level, 2, minY * 128, maxYInner * 128 + 128, y * 128, y * 128, heights[maxP][minY][y] - 240,
										heights[minP][minY][y]);
								for (int p = minP; p <= maxP; p++) {
									for (int px = minY; px <= maxYInner; px++) {
										FlagStore.flags[p][px][y] &= ~bit2;
									}
								}
							}
						}

						if ((FlagStore.flags[pass][x][y] & bit3) != 0) {
							minY = x;
							maxYInner = x;
							int minPy = y;
							int maxPy = y;

							while (minPy > 0 && (FlagStore.flags[pass][x][minPy - 1] & bit3) != 0) {
								--minPy;
							}

							while (maxPy < maxY && (FlagStore.flags[pass][x][maxPy + 1] & bit3) != 0) {
								++maxPy;
							}

							label605:
							while (minY > 0) {
								for (int py = minPy; py <= maxPy; py++) {
									if ((FlagStore.flags[pass][minY - 1][py] & bit3) == 0) {
										break label605;
									}
								}

								--minY;
							}

							label620:
							while (maxYInner < maxX) {
								for (int py = minPy; py <= maxPy; py++) {
									if ((FlagStore.flags[pass][maxYInner + 1][py] & bit3) == 0) {
										break label620;
									}
								}

								++maxYInner;
							}

							// A flat run needs only 4 tiles, so a 2x2 block qualifies. Both
							// heights come from its first corner.
							if ((1 + (maxYInner - minY)) * (1 + (maxPy - minPy)) >= 4) {
								int midHeight = heights[pass][minY][minPy];
								Geometry.addFace(geometry, level, 4, minY * 128, 128 + 128 * maxYInner, 128 * minPy, 128 * maxPy + 128, midHeight,
										midHeight);

								for (int px = minY; px <= maxYInner; px++) {
									for (int py = minPy; py <= maxPy; py++) {
										FlagStore.flags[pass][px][py] &= ~bit3;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	final static void decodeLocations(PlayerSet set, byte[] locData, int level, int offX, int offZ, int mapLevel, int maxX, int maxZ, int rotation) {
		Buffer data = new Buffer(locData);
		// Starting at -1 means a first delta of 1 gives id 0. A delta of 0 ends the whole stream.
		int locId = -1;

		while (true) {
			int idDelta = data.readBigSmartChecked(-73411418);
			if (idDelta == 0) {
				return;
			}

			locId += idDelta;
			// The position is delta-coded and restarts at 0 for each id. Each value read adds
			// value - 1, and a value of 0 ends that id's list.
			int zDeltaPacked = 0;

			while (true) {
				int zDelta = data.readSmartOrShort(1754495821);
				if (zDelta == 0) {
					break;
				}

				zDeltaPacked += zDelta - 1;
				// The packed position uses bits 0-5 for z, bits 6-11 for x and the bits above for
				// level. For example, 4161 gives level 1, x 1 and z 1.
				int z = zDeltaPacked & 63;
				int x = zDeltaPacked >> 6 & 63;
				int dataLevel = zDeltaPacked >> 12;
				int packedOffsets = data.readUnsignedByte(879290066);
				int type = packedOffsets >> 2;
				int rawRotation = packedOffsets & 3;
				// Only locations inside the 8x8 chunk at (maxX, maxZ) on mapLevel are placed.
				if (dataLevel == mapLevel && x >= maxX && x < maxX + 8 && z >= maxZ && z < maxZ + 8) {
					ObjectDefinition objectDef = DefCache.getDefinition(locId, 143898237);
					int localX = x & 7;
					int localZ = z & 7;
					int sizeX = objectDef.sizeX * -1969198077;
					int sizeZ = objectDef.sizeY * -729016067;
					// odd rotations swap the footprint's width and length
					if (1 == (rawRotation & 1)) {
						int swap = sizeX;
						sizeX = sizeZ;
						sizeZ = swap;
					}

					int finalRotation = rotation & 3;
					int worldX;
					// The chunk-local spot is turned by quarter turns. A mirrored axis subtracts
					// the footprint, so for localX 2 and sizeX 2 at rotation 2 the result is offX
					// + 4 and the object still fits in the chunk.
					if (finalRotation == 0) {
						worldX = offX + localX;
					} else if (1 == finalRotation) {
						worldX = offX + localZ;
					} else if (finalRotation == 2) {
						worldX = offX + (7 - localX - (sizeX - 1));
					} else {
						worldX = offX + (7 - localZ - (sizeZ - 1));
					}

					sizeX = objectDef.sizeX * -1969198077;
					sizeZ = -729016067 * objectDef.sizeY;
					if (1 == (rawRotation & 1)) {
						int swap = sizeX;
						sizeX = sizeZ;
						sizeZ = swap;
					}

					int worldZ;
					if (finalRotation == 0) {
						worldZ = offZ + localZ;
					} else if (1 == finalRotation) {
						worldZ = offZ + (7 - localX - (sizeX - 1));
					} else if (finalRotation == 2) {
						worldZ = offZ + (7 - localZ - (sizeZ - 1));
					} else {
						worldZ = offZ + localX;
					}

					// Objects on the outermost row or column of tiles are never added.
					if (worldX > 0 && worldZ > 0 && worldX < set.width * 690289157 - 1 && worldZ < set.height * 2136348891 - 1) {
						Header zone = null;
						int plane = level;
						// When bit 2 of the plane-1 flag is set, the zone is taken from the plane
						// below. Zone stays null if that plane is negative or tiles is null.
						if (2 == (set.tileFlags[1][worldX][worldZ] & 2)) {
							--plane;
						}

						if (plane >= 0 && set.tiles != null) {
							zone = set.tiles[plane];
						}

						// Since + binds tighter than &, this is (rotation + rawRotation) & 3.
						Config.addLocation(set, level, worldX, worldZ, locId, rotation + rawRotation & 3, type, zone, -1612419426);
					}
				}
			}
		}
	}

	final static int smoothedNoise(int angle, int dist) {
		int corners = Bootstrap.hashValue(angle - 1, dist - 1, (byte) 93) + Bootstrap.hashValue(angle + 1, dist - 1, (byte) 64) + Bootstrap.hashValue(angle - 1, 1 + dist, (byte) 121) + Bootstrap.hashValue(angle + 1, dist + 1, (byte) 87);
		int sides = Bootstrap.hashValue(angle - 1, dist, (byte) 124) + Bootstrap.hashValue(angle + 1, dist, (byte) 123) + Bootstrap.hashValue(angle, dist - 1, (byte) 18) + Bootstrap.hashValue(angle, dist + 1, (byte) 84);
		int center = Bootstrap.hashValue(angle, dist, (byte) 35);
		// The weights 4/16 + 4/8 + 1/4 add up to 1. Each group is divided before adding, so
		// fractions are dropped.
		return corners / 16 + sides / 8 + center / 4;
	}

	static void allocateArrays() {
		cachedIndex = 1675403160;
		TileStore.tiles = new short[4][166430180][691965080];
		overlayShapes = new short[4][104][-1541894283];
		CollisionStore.collisionFlags = new byte[4][-1973139433][104];
		NeighbourStore.neighboursBits = new byte[4][104][104];
		FlagStore.flags = new int[4][105][2084409092];
		overlayIds = new byte[4][-658808629][-1253407454];
		HeightCacheStore.heightCache = new int[1201057509][-1941191055];
		IdStore.ids = new int[104];
		heights = new int[104];
		ScratchStore.scratch = new int[104];
		ScratchBufferStore.scratchBuffer = new int[104];
		OffsetStore.offsetsBuffer = new int[104];
	}

	static void allocateStandardArrays() {
		cachedIndex = -2094810727;
		TileStore.tiles = new short[4][104][104];
		overlayShapes = new short[4][104][104];
		CollisionStore.collisionFlags = new byte[4][104][104];
		NeighbourStore.neighboursBits = new byte[4][104][104];
		FlagStore.flags = new int[4][105][105];
		overlayIds = new byte[4][105][105];
		HeightCacheStore.heightCache = new int[105][105];
		IdStore.ids = new int[104];
		heights = new int[104];
		ScratchStore.scratch = new int[104];
		ScratchBufferStore.scratchBuffer = new int[104];
		OffsetStore.offsetsBuffer = new int[104];
	}

	static void allocateExpandedArrays() {
		cachedIndex = -2094810727;
		TileStore.tiles = new short[4][-1355236646][-1985415504];
		overlayShapes = new short[4][104][-959161485];
		CollisionStore.collisionFlags = new byte[4][104][104];
		NeighbourStore.neighboursBits = new byte[4][-1870677336][-304489032];
		FlagStore.flags = new int[4][974201650][105];
		overlayIds = new byte[4][-537638318][-1422566909];
		HeightCacheStore.heightCache = new int[105][-150505317];
		IdStore.ids = new int[-1923209415];
		heights = new int[947536317];
		ScratchStore.scratch = new int[104];
		ScratchBufferStore.scratchBuffer = new int[104];
		OffsetStore.offsetsBuffer = new int[104];
	}

	/**
	 * Nulls every shared array, so one of the allocate methods must run again before any of them
	 * is read.
	 */
	static void releaseArrays() {
		TileStore.tiles = null;
		overlayShapes = null;
		CollisionStore.collisionFlags = null;
		NeighbourStore.neighboursBits = null;
		FlagStore.flags = null;
		overlayIds = null;
		HeightCacheStore.heightCache = null;
		IdStore.ids = null;
		heights = null;
		ScratchStore.scratch = null;
		ScratchBufferStore.scratchBuffer = null;
		OffsetStore.offsetsBuffer = null;
	}

	LandscapeBuilder() throws Throwable {
		throw new Error();
	}

	static void clearAllArrays() {
		TileStore.tiles = null;
		overlayShapes = null;
		CollisionStore.collisionFlags = null;
		NeighbourStore.neighboursBits = null;
		FlagStore.flags = null;
		overlayIds = null;
		HeightCacheStore.heightCache = null;
		IdStore.ids = null;
		heights = null;
		ScratchStore.scratch = null;
		ScratchBufferStore.scratchBuffer = null;
		OffsetStore.offsetsBuffer = null;
	}
}
