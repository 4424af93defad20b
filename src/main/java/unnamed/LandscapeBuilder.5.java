package unnamed;

/**
 * Adds map locations to the scene, writing shadow shades, occlusion masks and collision per tile.
 */
public final class LandscapeBuilder {
	static final int ANGLE_STEP = 585;

	static final int ANGLE_DOUBLE = 1170;

	static final int[] offsetX;

	static final int[] LOC_OFFSET_Y;

	static final int[] WALL_ROTATION;

	static final int ANGLE_QUAD = 2340;

	static final int[] LOC_SCALE_X;

	static final int[] LOC_SCALE_Y;

	static byte[][][] overlayShapes;

	static short[][][] overlayIds;

	/**
	 * One bit per rotation 0..3, passed as the wall or decoration direction.
	 */
	static final int[] DIRECTION_BITS = { 1, 2, 4, 8 };

	static int cachedCount;

	static int cachedIndex;

	static int lightOffsetY;

	/**
	 * Tiles per side of a chunk.
	 */
	public static final int CHUNK_SIZE = 8;

	// Places a location of the given type into the scene and updates shadows, occlusion and collision.
	static final void addLocation(Renderer renderer, int plane, int x, int z, int locId, int rotation, int type, MapTile tile) {
		// In low detail, the location is skipped entirely when the plane-0 tile lacks flag 2 while
		// this plane's tile has flag 16.
		if (client.lowDetail && 0 == (renderer.tileFlags[0][x][z] & 2) && 0 != (renderer.tileFlags[plane][x][z] & 16)) return;
		// cachedIndex moves only when plane is below its current value as read through this
		// multiplier.
		if (plane < cachedIndex * -861954213) cachedIndex = plane * -758679341;
		LocDefinition locDef = DefinitionLoader.getLocDefinition(locId, -1702552013);
		int sizeX;
		int sizeZ;
		// Rotations 1 and 3 are quarter turns, so the footprint's width and length swap.
		if (rotation != 1 && 3 != rotation) {
			sizeX = locDef.width * -1969198077; // width
			sizeZ = -729016067 * locDef.length; // length
		} else {
			sizeX = -729016067 * locDef.length; // length
			sizeZ = locDef.width * -1969198077; // width
		}
		int xLow;
		int xHigh;
		// When the footprint fits inside the renderer width, the heights are sampled around its
		// centre, otherwise only at the tile itself. Example: x=10, sizeX=3 gives xLow=11,
		// xHigh=12; sizeX=1 gives 10 and 11.
		if (sizeX + x <= 690289157 * renderer.width) {
			xLow = (sizeX >> 1) + x;
			xHigh = (sizeX + 1 >> 1) + x;
		} else {
			xLow = x;
			xHigh = 1 + x;
		}
		int zLow;
		int zHigh;
		if (z + sizeZ <= 2136348891 * renderer.length) {
			zLow = z + (sizeZ >> 1);
			zHigh = z + (sizeZ + 1 >> 1);
		} else {
			zLow = z;
			zHigh = z + 1;
		}
		int[][] heights = renderer.tileHeights[plane];
		// The corner heights are averaged, and the shift by 2 divides their sum by 4.
		int avgHeight = heights[xLow][zHigh] + (heights[xHigh][zLow] + heights[xLow][zLow]) + heights[xHigh][zHigh] >> 2;
		// Each tile spans 128 units, and half the footprint (64 per tile) is added, so the point
		// is the footprint centre. Example: x=10, sizeX=2 gives 1280 + 128 = 1408.
		int worldX = (sizeX << 6) + (x << 7);
		int worldZ = (sizeZ << 6) + (z << 7);
		long key = SampleRecorder.packTag(plane, x, z, 2, 0 == 1243669917 * locDef.interactType, locId, renderer.worldId * 1556374901, (byte) 41);
		// The type occupies the low 6 bits, the rotation starts at bit 6 and 256 marks contour
		// mode 1, so the fields stay apart only while type is below 64. Example: type 10, rotation
		// 3 gives 10 + 192 = 202.
		int flags = type + (rotation << 6);
		if (locDef.contourMode * 1811584339 == 1) flags += 256;
		if (LocDefinition.needsTracking(locDef, -1705055916)) renderer.trackLoc(plane, x, z, locDef, rotation, -2125787689);
		Geometry geometry = renderer.geometry;
		if ((1210136731 * VarType.GROUND_DECORATION.value == type ? 1 : 0) != 0) {
			if (client.lowDetail && 1243669917 * locDef.interactType == 0 && (1 != locDef.collisionType * 2058695473 && !locDef.keepInLowDetail)) return;
			Renderable2 renderable;
			// A plain model is built only for a location with no animation and no transforms.
			// Anything else goes through a CacheFileHolder. Every branch below repeats this
			// choice.
			if (-1 == 298862895 * locDef.animationId && locDef.transformIds == null) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) -3);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
			geometry.addGroundDecoration(plane, x, z, avgHeight, renderable, key, flags);
			// Ground decoration blocks the floor only for collision type 1.
			if (1 == 2058695473 * locDef.collisionType && null != tile) MapTile.blockFloorDecoration(tile, x, z, 2137402133);
		} else if (GameNodeList.isObjectType(type, -1607833834)) {
			Renderable2 renderable;
			if (-1 == 298862895 * locDef.animationId && locDef.transformIds == null) renderable = locDef.getModel(VarType.CENTREPIECE_STRAIGHT.getValue(1070398076), rotation, heights, worldX, avgHeight, worldZ, (byte) -98);
			else renderable = new CacheFileHolder(renderer, locId, VarType.CENTREPIECE_STRAIGHT.getValue(367967896), rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag,
					null);
			// Shadows are written only when the object was actually added and its definition casts
			// shadows.
			if (null != renderable && Geometry.addGameObject(geometry, plane, x, z, avgHeight, sizeX, sizeZ, renderable, type == VarType.CENTREPIECE_DIAGONAL.getValue(1588818272) ? 256 : 0, key, flags)
					&& locDef.castsShadow) {
				// The shade defaults to 15 when the renderable is not a Model2. Otherwise it is a
				// quarter of the model height, capped at 30. Example: a height of 100 gives 25.
				int shade = 15;
				if (renderable instanceof Model2) {
					shade = ((Model2) renderable).getHeight() / 4;
					if (shade > 30) shade = 30;
				}
				// The loops are inclusive, so they cover the sizeX+1 by sizeZ+1 corners of the
				// footprint, and the arrays must reach x+sizeX and z+sizeZ. An existing darker
				// value is kept.
				for (int dx = 0; dx <= sizeX; dx++)
					for (int dz = 0; dz <= sizeZ; dz++)
						if (shade > overlayShapes[plane][dx + x][dz + z]) overlayShapes[plane][dx + x][dz + z] = (byte) shade;
			}
			// Collision is recorded only when the definition has a collision type and a collision
			// tile was supplied. A null tile leaves collision untouched in every branch.
			if (locDef.collisionType * 2058695473 != 0 && tile != null) MapTile.addObject(tile, x, z, sizeX, sizeZ, locDef.collisionFlag, 1996786236);
		} else if ((type >= 1210136731 * VarType.ROOF_FIRST.value && type <= VarType.ROOF_LAST.value * 1210136731 ? 1 : 0) != 0
				|| MapUtils.isRoofEdgeType(type, -1122435120)) {
			Renderable2 renderable;
			if (298862895 * locDef.animationId == -1 && null == locDef.transformIds) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) -24);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
			Geometry.addGameObject(geometry, plane, x, z, avgHeight, 1, 1, renderable, 0, key, flags);
			// Roof types other than flat, on planes above 0, add 2340 (four times 585) to the
			// tile's occlusion mask.
			if (ComparatorChain.isRoofType(type, -1439495704) && type != VarType.ROOF_FLAT.getValue(299561057) && plane > 0) LongCache.occlusionMasks[plane][x][z] |= 2340;
			if (0 != 2058695473 * locDef.collisionType && tile != null) MapTile.addObject(tile, x, z, sizeX, sizeZ, locDef.collisionFlag, 2120803300);
		} else if (type == VarType.WALL_STRAIGHT.getValue(-26910780)) {
			Renderable2 renderable;
			if (locDef.animationId * 298862895 == -1 && null == locDef.transformIds) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) 63);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
			Geometry.addWall(geometry, plane, x, z, avgHeight, renderable, null, DIRECTION_BITS[rotation], 0, key, flags);
			// Each rotation shades the two corners of the edge the wall stands on and marks one
			// tile's occlusion: 585 for rotations 0 and 2, 1170 (twice 585) for 1 and 3.
			// DIRECTION_BITS requires rotation in 0..3.
			if (rotation == 0) {
				if (locDef.castsShadow) {
					overlayShapes[plane][x][z] = 50;
					overlayShapes[plane][x][1 + z] = 50;
				}
				if (locDef.occludes) LongCache.occlusionMasks[plane][x][z] |= 585;
			} else if (1 == rotation) {
				if (locDef.castsShadow) {
					overlayShapes[plane][x][z + 1] = 50;
					overlayShapes[plane][x + 1][z + 1] = 50;
				}
				if (locDef.occludes) LongCache.occlusionMasks[plane][x][1 + z] |= 1170;
			} else if (2 == rotation) {
				if (locDef.castsShadow) {
					overlayShapes[plane][x + 1][z] = 50;
					overlayShapes[plane][x + 1][z + 1] = 50;
				}
				if (locDef.occludes) LongCache.occlusionMasks[plane][1 + x][z] |= 585;
			} else if (rotation == 3) {
				if (locDef.castsShadow) {
					overlayShapes[plane][x][z] = 50;
					overlayShapes[plane][1 + x][z] = 50;
				}
				if (locDef.occludes) LongCache.occlusionMasks[plane][x][z] |= 1170;
			}
			if (locDef.collisionType * 2058695473 != 0 && null != tile) tile.addWall(x, z, type, rotation, locDef.collisionFlag, -544675803);
			// An offset of 16 is left unset, and any other value is stored plus one.
			if (16 != locDef.decorationOffset * 356956827) Geometry.setWallDecorationOffset(geometry, plane, x, z, 1 + locDef.decorationOffset * 356956827);
		} else if (type == VarType.WALL_DIAGONAL_CORNER.getValue(-693108900)) {
			Renderable2 renderable;
			if (-1 == locDef.animationId * 298862895 && null == locDef.transformIds) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) 45);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
			Geometry.addWall(geometry, plane, x, z, avgHeight, renderable, null, WALL_ROTATION[rotation], 0, key, flags);
			if (locDef.castsShadow) if (0 == rotation) overlayShapes[plane][x][1 + z] = 50;
			else if (1 == rotation) overlayShapes[plane][1 + x][1 + z] = 50;
			else if (2 == rotation) overlayShapes[plane][1 + x][z] = 50;
			else if (rotation == 3) overlayShapes[plane][x][z] = 50;
			if (2058695473 * locDef.collisionType != 0 && null != tile) tile.addWall(x, z, type, rotation, locDef.collisionFlag, -1385953745);
		} else if (type == VarType.WALL_L.getValue(634052633)) {
			// The second wall piece turns one step further, with 3 wrapping to 0. The first
			// piece's model is requested with rotation + 4.
			int nextRotation = 1 + rotation & 3;
			Renderable2 renderable;
			Renderable2 renderable2;
			if (-1 == locDef.animationId * 298862895 && locDef.transformIds == null) {
				renderable = locDef.getModel(type, rotation + 4, heights, worldX, avgHeight, worldZ, (byte) 15);
				renderable2 = locDef.getModel(type, nextRotation, heights, worldX, avgHeight, worldZ, (byte) 16);
			} else {
				renderable = new CacheFileHolder(renderer, locId, type, 4 + rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
				renderable2 = new CacheFileHolder(renderer, locId, type, nextRotation, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
			}
			Geometry.addWall(geometry, plane, x, z, avgHeight, renderable, renderable2, DIRECTION_BITS[rotation], DIRECTION_BITS[nextRotation], key, flags);
			if (locDef.occludes) if (0 == rotation) {
				LongCache.occlusionMasks[plane][x][z] |= 585;
				LongCache.occlusionMasks[plane][x][z + 1] |= 1170;
			} else if (rotation == 1) {
				LongCache.occlusionMasks[plane][x][1 + z] |= 1170;
				LongCache.occlusionMasks[plane][x + 1][z] |= 585;
			} else if (2 == rotation) {
				LongCache.occlusionMasks[plane][1 + x][z] |= 585;
				LongCache.occlusionMasks[plane][x][z] |= 1170;
			} else if (3 == rotation) {
				LongCache.occlusionMasks[plane][x][z] |= 1170;
				LongCache.occlusionMasks[plane][x][z] |= 585;
			}
			if (0 != 2058695473 * locDef.collisionType && null != tile) tile.addWall(x, z, type, rotation, locDef.collisionFlag, 711287934);
			if (locDef.decorationOffset * 356956827 != 16) Geometry.setWallDecorationOffset(geometry, plane, x, z, 356956827 * locDef.decorationOffset + 1);
		} else if (type == VarType.WALL_SQUARE_CORNER.getValue(-513330909)) {
			Renderable2 renderable;
			if (locDef.animationId * 298862895 == -1 && locDef.transformIds == null) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) 21);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
			Geometry.addWall(geometry, plane, x, z, avgHeight, renderable, null, WALL_ROTATION[rotation], 0, key, flags);
			if (locDef.castsShadow) if (0 == rotation) overlayShapes[plane][x][z + 1] = 50;
			else if (rotation == 1) overlayShapes[plane][x + 1][1 + z] = 50;
			else if (rotation == 2) overlayShapes[plane][x + 1][z] = 50;
			else if (rotation == 3) overlayShapes[plane][x][z] = 50;
			if (locDef.collisionType * 2058695473 != 0 && tile != null) tile.addWall(x, z, type, rotation, locDef.collisionFlag, 1220674067);
		} else if (type == VarType.WALL_DIAGONAL.getValue(331841686)) {
			Renderable2 renderable;
			if (-1 == 298862895 * locDef.animationId && null == locDef.transformIds) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) 95);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
			Geometry.addGameObject(geometry, plane, x, z, avgHeight, 1, 1, renderable, 0, key, flags);
			if (locDef.collisionType * 2058695473 != 0 && tile != null) MapTile.addObject(tile, x, z, sizeX, sizeZ, locDef.collisionFlag, 2046471238);
			// A diagonal wall stores half its decoration offset plus one. Example: 16 is skipped,
			// 10 gives 6.
			if (356956827 * locDef.decorationOffset != 16) Geometry.setWallDecorationOffset(geometry, plane, x, z, locDef.decorationOffset * 356956827 / 2 + 1);
		} else if (type == VarType.WALL_DECORATION_STRAIGHT.getValue(1703016733)) {
			Renderable2 renderable;
			if (298862895 * locDef.animationId == -1 && null == locDef.transformIds) renderable = locDef.getModel(type, rotation, heights, worldX, avgHeight, worldZ, (byte) 4);
			else renderable = new CacheFileHolder(renderer, locId, type, rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
			Geometry.addWallDecoration(geometry, plane, x, z, avgHeight, renderable, null, DIRECTION_BITS[rotation], 0, offsetX[rotation], LOC_OFFSET_Y[rotation], 0, 0, key,
					flags);
		} else if (type == VarType.WALL_DECORATION_OFFSET.getValue(-2017224060)) {
			// With no wall on the tile, the scale is 16 + 1 = 17. Otherwise it is that wall's
			// decoration offset plus one, so an offset of 8 gives 9.
			int scale = 16;
			long packed = geometry.getWallTag(plane, x, z);
			if (0L != packed) scale = DefinitionLoader.getLocDefinition(Model.tagToId(packed), -612126737).decorationOffset * 356956827;
			++scale;
			Renderable2 renderable;
			if (-1 == 298862895 * locDef.animationId && locDef.transformIds == null) renderable = locDef.getModel(VarType.WALL_DECORATION_STRAIGHT.getValue(1757931598), rotation, heights, worldX, avgHeight,
					worldZ, (byte) -4);
			else renderable = new CacheFileHolder(renderer, locId, VarType.WALL_DECORATION_STRAIGHT.getValue(-1141780843), rotation, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag, null);
			Geometry.addWallDecoration(geometry, plane, x, z, avgHeight, renderable, null, DIRECTION_BITS[rotation], 0, offsetX[rotation] * scale, LOC_OFFSET_Y[rotation] * scale, 0,
					0, key, flags);
		} else if (type == VarType.WALL_DECORATION_DIAGONAL_OFFSET.getValue(-22951386)) {
			// With no object on the tile, the scale is 8 + 1 = 9. Otherwise it is half the
			// object's offset plus one, so 10 gives 6.
			int scale = 8;
			long packedWall = geometry.getGameObjectTag(plane, x, z);
			if (packedWall != 0L) scale = DefinitionLoader.getLocDefinition(Model.tagToId(packedWall), 183706718).decorationOffset * 356956827 / 2;
			++scale;
			Renderable2 renderable;
			if (-1 == 298862895 * locDef.animationId && null == locDef.transformIds) renderable = locDef.getModel(VarType.WALL_DECORATION_STRAIGHT.getValue(1523447341), 4 + rotation, heights, worldX, avgHeight,
					worldZ, (byte) -78);
			else renderable = new CacheFileHolder(renderer, locId, VarType.WALL_DECORATION_STRAIGHT.getValue(-1399341483), rotation + 4, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag,
					null);
			Geometry.addWallDecoration(geometry, plane, x, z, avgHeight, renderable, null, 256, rotation, scale * LOC_SCALE_X[rotation],
					LOC_SCALE_Y[rotation] * scale, 0, 0, key, flags);
		} else if (type == VarType.WALL_DECORATION_DIAGONAL_INSIDE.getValue(-1848125000)) {
			// The decoration faces the opposite corner. Example: rotation 3 gives 1.
			int nextRotation = rotation + 2 & 3;
			Renderable2 renderable;
			if (-1 == locDef.animationId * 298862895 && locDef.transformIds == null) renderable = locDef.getModel(VarType.WALL_DECORATION_STRAIGHT.getValue(33890196), nextRotation + 4, heights, worldX,
					avgHeight, worldZ, (byte) 22);
			else renderable = new CacheFileHolder(renderer, locId, VarType.WALL_DECORATION_STRAIGHT.getValue(526449653), nextRotation + 4, plane, x, z, 298862895 * locDef.animationId, locDef.animationFlag,
					null);
			Geometry.addWallDecoration(geometry, plane, x, z, avgHeight, renderable, null, 256, nextRotation, LOC_SCALE_X[nextRotation], LOC_SCALE_Y[nextRotation], 0, 0, key,
					flags);
		} else if (type == VarType.WALL_DECORATION_DIAGONAL_DOUBLE.getValue(-915273861)) {
			int scale = 8;
			long packedWall = geometry.getGameObjectTag(plane, x, z);
			if (0L != packedWall) scale = DefinitionLoader.getLocDefinition(Model.tagToId(packedWall), -50438925).decorationOffset * 356956827 / 2;
			++scale;
			// The second decoration sits on the opposite corner and uses the unscaled offsets,
			// while the first is scaled.
			int rot2 = rotation + 2 & 3;
			Renderable2 renderable;
			Renderable2 renderable2;
			if (locDef.animationId * 298862895 == -1 && null == locDef.transformIds) {
				renderable = locDef.getModel(VarType.WALL_DECORATION_STRAIGHT.getValue(-1117140409), rotation + 4, heights, worldX, avgHeight, worldZ, (byte) 51);
				renderable2 = locDef.getModel(VarType.WALL_DECORATION_STRAIGHT.getValue(-550551730), 4 + rot2, heights, worldX, avgHeight, worldZ, (byte) 71);
			} else {
				renderable = new CacheFileHolder(renderer, locId, VarType.WALL_DECORATION_STRAIGHT.getValue(-855670263), rotation + 4, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
				renderable2 = new CacheFileHolder(renderer, locId, VarType.WALL_DECORATION_STRAIGHT.getValue(1674472912), 4 + rot2, plane, x, z, locDef.animationId * 298862895, locDef.animationFlag, null);
			}
			Geometry.addWallDecoration(geometry, plane, x, z, avgHeight, renderable, renderable2, 256, rotation, LOC_SCALE_X[rotation] * scale, LOC_SCALE_Y[rotation] * scale,
					LOC_SCALE_X[rot2], LOC_SCALE_Y[rot2], key, flags);
		}
	}
}
