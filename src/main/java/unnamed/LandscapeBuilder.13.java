package unnamed;

/**
 * Places one loc into the scene and the collision map, dispatching on locType. Both methods share
 * the same footprint, height and tag logic, so a change to one usually has to be made in the other
 * too.
 */
public final class LandscapeBuilder {
	static final int ANGLE_STEP = 585;
	static final int ANGLE_DOUBLE = 1170;
	static final int[] LOC_SCALE_X;
	static final int ANGLE_QUAD = 2340;
	static final int[] WALL_ROTATION;
	static final int[] offsetX;
	static final int[] LOC_OFFSET_Y;
	static int cachedCount;
	static final int[] LOC_SCALE_Y;
	static int cachedIndex;
	/**
	 * One bit per orientation, indexed by bitSet 0..3. The wall and decoration lookups below
	 * assume bitSet never leaves that range.
	 */
	static final int[] DIRECTION_BITS = new int[] { 1, 2, 4, 8 };
	public static final int CHUNK_SIZE = 8;

	/**
	 * Builds the loc's renderable, registers it with the scene at the averaged ground height, and
	 * adds collision when a MapTile is given. A locType that matches no branch adds nothing at
	 * all.
	 */
	static final void drawLocOverlay(Renderer samplerBank, int tpChunk, int z, int level, int childIndex, int locEntry, int bitSet, int locType, int rotOverride, MapTile chunkArray, Renderable2 model, Renderable2 sampledModel) {
		LocDefinition def = DefinitionLoader.getLoc(locEntry, -2059515857);
		// A negative rotOverride falls back to the definition's default. The result decides below
		// whether a fixed model or a CacheFileHolder is used.
		int rot = rotOverride >= 0 ? rotOverride : def.defaultRot * -1130435171;
		int sizeX;
		int sizeY;
		// Orientations 1 and 3 are quarter turns, so the footprint's width and length trade
		// places.
		if (1 != bitSet && 3 != bitSet) {
			sizeX = def.sizeX * 831856120;
			sizeY = -1311996627 * def.sizeY;
		} else {
			sizeX = def.sizeY * -729016067;
			sizeY = -1193366974 * def.sizeX;
		}
		int heightX0;
		int heightX1;
		// Sample the ground at the middle of the footprint when it fits inside the map. For
		// example, level 10 with sizeX 3 gives columns 11 and 12, while sizeX 2 gives 11 and 11.
		// Past the edge, the origin tile and its neighbour are used instead.
		if (sizeX + level <= samplerBank.width * 690289157) {
			heightX0 = (sizeX >> 1) + level;
			heightX1 = level + (1 + sizeX >> 1);
		} else {
			heightX0 = level;
			heightX1 = level + 1;
		}
		int heightY0;
		int heightY1;
		if (sizeY + childIndex <= samplerBank.length * 2136348891) {
			heightY0 = (sizeY >> 1) + childIndex;
			heightY1 = (sizeY + 1 >> 1) + childIndex;
		} else {
			heightY0 = childIndex;
			heightY1 = childIndex + 1;
		}
		int[][] heights = samplerBank.tileHeights[z];
		// Average ground height under the loc's footprint
		int height = heights[heightX0][heightY0] + heights[heightX1][heightY0] + heights[heightX0][heightY1] + heights[heightX1][heightY1] >> 2;
		// Centre of the footprint in fine units, at 128 per tile. For example, level 10 with sizeX
		// 3 gives 1280 + 192 = 1472.
		int worldX = (level << 7) + (sizeX << 6);
		int worldY = (childIndex << 7) + (sizeY << 6);
		Geometry scene = samplerBank.scene;
		// Scene tag for the loc being placed
		long tag = SampleRecorder.packFlags(tpChunk,level,childIndex,2,0 == def.interactMode * 1243669917, locEntry,
			samplerBank.tagBase * -703035256, (byte) 92);
		// bitSet (0..3) sits in bits 6-7 above locType, and the extra flag is bit 8. locType only
		// stays clear of the orientation bits while it is below 64.
		int attrBits = (bitSet << 6) + locType;
		if (1 == def.extraAttrFlag * -1458126243) {
			attrBits += 256;
		}

		// Branch order matters. 22, 10 and 11 are taken before the ">= 12" branch catches every
		// other value from 12 up. The decoration branches further down are therefore reached only
		// for ids below 12 that no earlier branch claims.
		if (locType == 22) {
			Renderable2 renderable;
			// A fixed model is built only when there is no rotation and no transform list.
			// Otherwise a CacheFileHolder is registered and given the passed-in model.
			if (-1 == rot && null == def.transforms) {
				renderable = def.buildRenderable(22, bitSet, heights, worldX, height, worldY, (byte) 55);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 22, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}
			scene.addFloorDecoration(tpChunk, level, childIndex, height, renderable, tag, attrBits);
			// Floor decorations block only when the collision value is exactly 1, where the other
			// kinds test for any nonzero value. A null chunkArray skips collision in every branch.
			if (1 == -1912064869 * def.collisionType && chunkArray != null) {
				MapTile.addFloorDecorationCollision(chunkArray, level, childIndex, 1987958928);
			}

		} else if (10 == locType || 11 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(10, bitSet, heights, worldX, height, worldY, (byte) 21);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 10, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			// When no renderable comes back, nothing is added to the scene, but collision is still
			// applied below.
			if (renderable != null) {
				Geometry.addObject(scene, tpChunk, level, childIndex, height, sizeX, sizeY, renderable,
					11 == locType ? 256 : 0, tag, attrBits);
			}

			if (2058695473 * def.collisionType != 0 && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 2069534880);
			}

		} else if (locType >= 12) {
			// Every locType from 12 up except 22 lands here. It is drawn as a 1x1 object, but
			// collision still covers the full sizeX by sizeY footprint.
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 32);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addObject(scene, tpChunk, level, childIndex, height, 1, 1, renderable, 0, tag, attrBits);
			if (-164293068 * def.collisionType != 0 && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 2032319671);
			}

		} else if (0 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(0, bitSet, heights, worldX, height, worldY, (byte) 83);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 0, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				tag, attrBits);
			if (0 != 2058695473 * def.collisionType && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -1674825195);
			}

		} else if (1 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(1, bitSet, heights, worldX, height, worldY, (byte) 13);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 1, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, WALL_ROTATION[bitSet], 0, tag,
				attrBits);
			if (796999896 * def.collisionType != 0 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -1933572683);
			}

		} else if (2 == locType) {
			Renderable2 renderable;
			Renderable2 secondRenderable;
			// Next orientation clockwise, wrapping 3 to 0. The corner wall gets a second piece
			// facing that way.
			int nextBitSet = 1 + bitSet & 3;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(2, 4 + bitSet, heights, worldX, height, worldY, (byte) 6);
				secondRenderable = def.buildRenderable(2, nextBitSet, heights, worldX, height, worldY, (byte) 1);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 2, 4 + bitSet, z, level, childIndex, rot, def.dynamicFlag, model);
				// The second piece takes sampledModel rather than model.
				secondRenderable = new CacheFileHolder(samplerBank, locEntry, 2, nextBitSet, z, level, childIndex, rot,
					def.dynamicFlag, sampledModel);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, secondRenderable, DIRECTION_BITS[bitSet],
				DIRECTION_BITS[nextBitSet], tag, attrBits);
			if (0 != def.collisionType * 2058695473 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -1018520648);
			}

		} else if (locType == 3) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(3, bitSet, heights, worldX, height, worldY, (byte) 84);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 3, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, WALL_ROTATION[bitSet], 0, tag,
				attrBits);
			if (def.collisionType * 2058695473 != 0 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, 1469446409);
			}

		} else if (9 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 116);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addObject(scene, tpChunk, level, childIndex, height, 1, 1, renderable, 0, tag, attrBits);
			if (0 != 484136568 * def.collisionType && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 2075532970);
			}

		} else if (locType == VarType.WALL_DECOR.getId(2100295477)) {
			Renderable2 renderable;
			if (-1 == rot && null == def.transforms) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 117);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				offsetX[bitSet], LOC_OFFSET_Y[bitSet], 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_OFFSET.getId(-453988094)) {
			// With no wall on the tile (tag 0), the default 16 is used. Otherwise the wall's own
			// decorOffset decides how far the decoration sits out.
			int multiplier = 16;
			long wallTag = scene.getWallTag(tpChunk, level, childIndex);
			if (0L != wallTag) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -1297983498).decorOffset * -518769367;
			}

			// Offsets are scaled by one more than the multiplier. The default gives 17 times the
			// table offset.
			int multip = multiplier + 1;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-2022581866), bitSet, heights, worldX, height, worldY, (byte) 20);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(1102592199), bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				offsetX[bitSet] * multip, LOC_OFFSET_Y[bitSet] * multip, 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL.getId(-673913510)) {
			// Diagonal walls use half the wall's decorOffset, and the integer division truncates,
			// so an odd value loses its last unit. With no diagonal wall the default is 8, giving
			// a factor of 9.
			int multiplier = 8;
			long wallTag = scene.getDiagonalWallTag(tpChunk, level, childIndex);
			if (0L != wallTag) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -1949049810).decorOffset * 356956827 / 2;
			}

			int multip = multiplier + 1;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-1280800025), 4 + bitSet, heights, worldX, height, worldY, (byte) 58);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(1181111524), 4 + bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, 256, bitSet,
				LOC_SCALE_X[bitSet] * multip, LOC_SCALE_Y[bitSet] * multip, 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL_INSIDE.getId(-1633397041)) {
			// Opposite orientation: 0↔2 and 1↔3. This variant uses unscaled offsets.
			int oppositeBitSet = bitSet + 2 & 3;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-1764206914), 4 + oppositeBitSet, heights, worldX, height, worldY, (byte) 5);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(-1281346468), 4 + oppositeBitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, -302816259, oppositeBitSet, LOC_SCALE_X[oppositeBitSet],
				LOC_SCALE_Y[oppositeBitSet], 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL_BOTH.getId(1277821813)) {
			// Combines the diagonal and the diagonal-inside cases. The first piece gets scaled
			// offsets and the opposite piece gets unscaled ones.
			int multiplier;
			long wallTag;
			multiplier = 8;
			wallTag = scene.getDiagonalWallTag(tpChunk, level, childIndex);
			if (wallTag != 0L) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -479014556).decorOffset * 950606759 / 2;
			}

			int multip = multiplier + 1;
			int oppositeBitSet = bitSet + 2 & 3;
			Renderable2 renderable;
			Renderable2 secondRenderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-1105160647), bitSet + 4, heights, worldX, height, worldY, (byte) 85);
				secondRenderable = def.buildRenderable(VarType.WALL_DECOR.getId(-87629731), 4 + oppositeBitSet, heights, worldX, height, worldY, (byte) 13);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(-599617249), 4 + bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
				secondRenderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(-1712734358), 4 + oppositeBitSet, z, level, childIndex,
					rot, def.dynamicFlag, sampledModel);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, secondRenderable, 256, bitSet,
				LOC_SCALE_X[bitSet] * multip, LOC_SCALE_Y[bitSet] * multip, LOC_SCALE_X[oppositeBitSet],
				LOC_SCALE_Y[oppositeBitSet], tag, attrBits);
		}
	}

	/**
	 * Same placement as drawLocOverlay, branch for branch. Keep the two in step.
	 */
	static final void drawLocUnderlay(Renderer samplerBank, int tpChunk, int z, int level, int childIndex,
									   int locEntry, int bitSet, int locType, int rotOverride, MapTile chunkArray, Renderable2 model,
									   Renderable2 sampledModel) {
		LocDefinition def = DefinitionLoader.getLoc(locEntry, -701156390);
		int rot = rotOverride >= 0 ? rotOverride : 298862895 * def.defaultRot;
		int sizeX;
		int sizeY;
		// Orientations 1 and 3 swap width and length, as in drawLocOverlay.
		if (1 != bitSet && 3 != bitSet) {
			sizeX = def.sizeX * -1969198077;
			sizeY = -729016067 * def.sizeY;
		} else {
			sizeX = def.sizeY * -729016067;
			sizeY = -1969198077 * def.sizeX;
		}
		int heightX0;
		int heightX1;
		if (sizeX + level <= samplerBank.width * 690289157) {
			heightX0 = (sizeX >> 1) + level;
			heightX1 = level + (1 + sizeX >> 1);
		} else {
			heightX0 = level;
			heightX1 = level + 1;
		}
		int heightY0;
		int heightY1;
		if (sizeY + childIndex <= samplerBank.length * 2136348891) {
			heightY0 = (sizeY >> 1) + childIndex;
			heightY1 = (sizeY + 1 >> 1) + childIndex;
		} else {
			heightY0 = childIndex;
			heightY1 = childIndex + 1;
		}
		int[][] heights = samplerBank.tileHeights[z];
		// Average ground height under the loc's footprint
		int height = heights[heightX0][heightY0] + heights[heightX1][heightY0] + heights[heightX0][heightY1] + heights[heightX1][heightY1] >> 2;
		int worldX = (level << 7) + (sizeX << 6);
		int worldY = (childIndex << 7) + (sizeY << 6);
		Geometry scene = samplerBank.scene;
		// Scene tag for the loc being placed
		long tag = SampleRecorder.packFlags(tpChunk,level,childIndex,2,0 == def.interactMode * 1243669917, locEntry,
			samplerBank.tagBase * 1556374901, (byte) 15);
		// The bit layout is the same as in drawLocOverlay. locType must stay below 64 so it does
		// not overlap the orientation bits.
		int attrBits = (bitSet << 6) + locType;
		if (1 == 1811584339 * def.extraAttrFlag) {
			attrBits += 256;
		}

		if (locType == 22) {
			Renderable2 renderable;
			if (-1 == rot && null == def.transforms) {
				renderable = def.buildRenderable(22, bitSet, heights, worldX, height, worldY, (byte) 7);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 22, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}
			scene.addFloorDecoration(tpChunk, level, childIndex, height, renderable, tag, attrBits);
			// Floor decorations block only when the collision value is exactly 1. Collision is
			// skipped whenever chunkArray is null.
			if (1 == 2058695473 * def.collisionType && null != chunkArray) {
				MapTile.addFloorDecorationCollision(chunkArray, level, childIndex, 1395968234);
			}

		} else if (10 == locType || 11 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(10, bitSet, heights, worldX, height, worldY, (byte) 1);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 10, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			if (renderable != null) {
				Geometry.addObject(scene, tpChunk, level, childIndex, height, sizeX, sizeY, renderable,
					11 == locType ? 256 : 0, tag, attrBits);
			}

			if (2058695473 * def.collisionType != 0 && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 2039004877);
			}

		} else if (locType >= 12) {
			// Reached for every locType from 12 up except 22. It is drawn as a 1x1 object, but
			// collision covers the full footprint.
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 65);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addObject(scene, tpChunk, level, childIndex, height, 1, 1, renderable, 0, tag, attrBits);
			if (2058695473 * def.collisionType != 0 && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 1987104534);
			}

		} else if (0 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(0, bitSet, heights, worldX, height, worldY, (byte) 111);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 0, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				tag, attrBits);
			if (0 != 2058695473 * def.collisionType && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -1431431686);
			}

		} else if (1 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(1, bitSet, heights, worldX, height, worldY, (byte) 54);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 1, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, WALL_ROTATION[bitSet], 0, tag,
				attrBits);
			if (2058695473 * def.collisionType != 0 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -1473525410);
			}

		} else if (2 == locType) {
			Renderable2 renderable;
			Renderable2 secondRenderable;
			// The second corner piece faces the next orientation, wrapping 3 to 0.
			int nextBitSet = 1 + bitSet & 3;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(2, 4 + bitSet, heights, worldX, height, worldY, (byte) 5);
				secondRenderable = def.buildRenderable(2, nextBitSet, heights, worldX, height, worldY, (byte) 53);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 2, 4 + bitSet, z, level, childIndex, rot, def.dynamicFlag, model);
				secondRenderable = new CacheFileHolder(samplerBank, locEntry, 2, nextBitSet, z, level, childIndex, rot,
					def.dynamicFlag, sampledModel);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, secondRenderable, DIRECTION_BITS[bitSet],
				DIRECTION_BITS[nextBitSet], tag, attrBits);
			if (0 != def.collisionType * 2058695473 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -565302636);
			}

		} else if (locType == 3) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(3, bitSet, heights, worldX, height, worldY, (byte) 2);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, 3, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWall(scene, tpChunk, level, childIndex, height, renderable, null, WALL_ROTATION[bitSet], 0, tag,
				attrBits);
			if (def.collisionType * 2058695473 != 0 && null != chunkArray) {
				chunkArray.addWallCollision(level, childIndex, locType, bitSet, def.collisionFlag, -320322135);
			}

		} else if (9 == locType) {
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 93);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addObject(scene, tpChunk, level, childIndex, height, 1, 1, renderable, 0, tag, attrBits);
			if (0 != 2058695473 * def.collisionType && null != chunkArray) {
				MapTile.addObjectCollision(chunkArray, level, childIndex, sizeX, sizeY, def.collisionFlag, 2042332125);
			}

		} else if (locType == VarType.WALL_DECOR.getId(-351811538)) {
			Renderable2 renderable;
			if (-1 == rot && null == def.transforms) {
				renderable = def.buildRenderable(locType, bitSet, heights, worldX, height, worldY, (byte) 10);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, locType, bitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				offsetX[bitSet], LOC_OFFSET_Y[bitSet], 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_OFFSET.getId(-1006908416)) {
			// Default 16 when the tile has no wall. This path uses the wall's decorOffset without
			// halving, unlike the diagonal cases.
			int multiplier = 16;
			long wallTag = scene.getWallTag(tpChunk, level, childIndex);
			if (0L != wallTag) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -496423344).decorOffset * 356956827;
			}

			int multip = multiplier + 1;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-1311584708), bitSet, heights, worldX, height, worldY, (byte) 122);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(644191417), bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, DIRECTION_BITS[bitSet], 0,
				offsetX[bitSet] * multip, LOC_OFFSET_Y[bitSet] * multip, 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL.getId(-679064540)) {
			// The diagonal wall's decorOffset is halved with truncation, and the default is 8.
			int multiplier = 8;
			long wallTag = scene.getDiagonalWallTag(tpChunk, level, childIndex);
			if (0L != wallTag) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -1477419693).decorOffset * 356956827 / 2;
			}

			int multip = multiplier + 1;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-522919359), 4 + bitSet, heights, worldX, height, worldY, (byte) 60);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(2123250708), 4 + bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, 256, bitSet,
				LOC_SCALE_X[bitSet] * multip, LOC_SCALE_Y[bitSet] * multip, 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL_INSIDE.getId(1599548192)) {
			// Opposite orientation, (bitSet + 2) & 3. The offsets here are not scaled.
			int oppositeBitSet = bitSet + 2 & 3;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(1883212257), 4 + oppositeBitSet, heights, worldX, height, worldY, (byte) 61);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(1054176397), 4 + oppositeBitSet, z, level, childIndex, rot,
					def.dynamicFlag, model);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, null, 256, oppositeBitSet, LOC_SCALE_X[oppositeBitSet],
				LOC_SCALE_Y[oppositeBitSet], 0, 0, tag, attrBits);

		} else if (locType == VarType.WALL_DECOR_DIAGONAL_BOTH.getId(946825300)) {
			int multiplier;
			long wallTag;
			multiplier = 8;
			wallTag = scene.getDiagonalWallTag(tpChunk, level, childIndex);
			if (wallTag != 0L) {
				multiplier = DefinitionLoader.getLoc(Model.idFromTag(wallTag), -1544212027).decorOffset * 356956827 / 2;
			}

			int multip = multiplier + 1;
			int oppositeBitSet = bitSet + 2 & 3;
			Renderable2 secondRenderable;
			Renderable2 renderable;
			if (-1 == rot && def.transforms == null) {
				renderable = def.buildRenderable(VarType.WALL_DECOR.getId(-981766091), bitSet + 4, heights, worldX, height, worldY, (byte) 65);
				secondRenderable = def.buildRenderable(VarType.WALL_DECOR.getId(-51860611), 4 + oppositeBitSet, heights, worldX, height, worldY, (byte) 95);
			} else {
				renderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(-178215141), 4 + bitSet, z, level, childIndex,
					rot, def.dynamicFlag, model);
				secondRenderable = new CacheFileHolder(samplerBank, locEntry, VarType.WALL_DECOR.getId(242907131), 4 + oppositeBitSet, z, level, childIndex,
					rot, def.dynamicFlag, sampledModel);
			}

			Geometry.addWallDecoration(scene, tpChunk, level, childIndex, height, renderable, secondRenderable, 256, bitSet,
				LOC_SCALE_X[bitSet] * multip, LOC_SCALE_Y[bitSet] * multip, LOC_SCALE_X[oppositeBitSet],
				LOC_SCALE_Y[oppositeBitSet], tag, attrBits);
		}
	}
}
