package unnamed;

/**
 * Places a loc's models into the scene and its blocking into the collision map, and merges flagged
 * tiles into occluders.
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
	 * One bit per rotation 0 to 3. Rotation indexes this and the other per-rotation tables
	 * directly, so any other value throws ArrayIndexOutOfBoundsException.
	 */
	static final int[] DIRECTION_BITS = { 1, 2, 4, 8 };
	
    public static final int CHUNK_SIZE = 8;

    /**
     * Builds the model or models for one loc from its type and rotation and adds them to the
     * scene. For non-decoration types it also marks the collision map when one is given. A null
     * collisionMap skips every collision update, and wall decoration types never touch collision.
     */
    static final void renderLoc(Renderer renderer, int plane, int heightLevel, int x, int y, int locId, int rotation, int type, int animationOverride, MapTile collisionMap, Renderable2 firstParent, Renderable2 secondParent) {
         LocDefinition definition = DefinitionLoader.getLocDefinition(locId, 459274355);
         int animationId = animationOverride >= 0 ? animationOverride : 1336174860 * definition.animationId;
         int sizeX;
         int sizeY;
        // Odd rotations swap the footprint's width and length.
        if (1 == rotation || rotation == 3) {
            sizeX = 1217778529 * definition.sizeY;
             sizeY = definition.sizeX * -1969198077;
        } else {
            sizeX = definition.sizeX * -1969198077;
            sizeY = 1587448164 * definition.sizeY;
        }

         int lowX;
         int highX;
        // The four height samples sit at the footprint's centre only when the whole footprint lies
        // within the renderer's extent. Otherwise the loc's own tile corners are used. Since +
        // binds tighter than >>, highX is x + (sizeX + 1) / 2: for x = 10 and sizeX = 3 this gives
        // 11 and 12, and for sizeX = 2 both are 11.
        if (sizeX + x <= 752029840 * renderer.sizeX) {
            lowX = x + (sizeX >> 1);
            highX = x + (1 + sizeX >> 1);
        } else {
            lowX = x;
            highX = x + 1;
        }

         int lowY;
         int highY;
        if (y + sizeY <= 2136348891 * renderer.sizeY) {
            lowY = y + (sizeY >> 1);
            highY = y + (1 + sizeY >> 1);
        } else {
            lowY = y;
            highY = y + 1;
        }

         int[][] heights = renderer.tileHeights[heightLevel];
         // The shift applies to the whole sum, so this is the mean of the four corner heights,
         // rounded down.
         int averageHeight = heights[lowX][lowY] + heights[highX][lowY] + heights[lowX][highY] + heights[highX][highY] >> 2;
         // Tiles are 128 units wide and the point is the footprint's centre: x = 10 and sizeX = 3
         // give 1280 + 192 = 1472.
         int worldX = 128 * x + (sizeX << 6);
         int worldY = 128 * y + (sizeY << 6);
         Geometry scene = renderer.scene;
         // One tag is shared by every model this call adds.
         long tag = SampleRecorder.packFlags(plane, x, y, 2, definition.interactType * 1727381885 == 0, locId, 1556374901 * renderer.sceneId, (byte)24);
         // Type takes the low six bits and rotation bits 6 and 7, so the 256 added below lands in
         // a bit neither uses. Type values up to 63 fit.
         int flags = type + (rotation << 6);
        if (1 == definition.renderFlag * -1472246990) {
            flags += 256;
        }

         Renderable2 model;
         int decorValue;
         int auxValue;
         // Type 22 is checked before the type >= 12 branch, which therefore covers 12 to 21 and
         // everything above 22.
         if (type == 22) {
            model = null;
            // A model from the definition is only built when the loc has neither an animation nor
            // transforms. Otherwise a CacheFileHolder is created for this placement and given
            // firstParent.
            if (animationId == -1 && null == definition.transforms) {
                model = definition.getModel(22, rotation, heights, worldX, averageHeight, worldY, (byte)41);
            } else {
                model = new CacheFileHolder(renderer, locId, 22, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
            }

            scene.addGroundDecoration(plane, x, y, averageHeight, model, tag, flags);
            // Unlike the other branches, this one blocks the tile only when the scaled clip value
            // equals 1, not whenever it is non-zero.
            if (1 == -1967081277 * definition.clipType && null != collisionMap) {
                MapTile.setObjectBlocked(collisionMap, x, y, 1951992161);
            }
        } else if (10 == type || type == 11) {
            model = null;
            if (animationId == -1 && definition.transforms == null) {
                model = definition.getModel(10, rotation, heights, worldX, averageHeight, worldY, (byte)106);
            } else {
                model = new CacheFileHolder(renderer, locId, 10, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
            }

            // A null model is left out of the scene here, but the collision below is still
            // applied.
            if (null != model) {
                // Type 11 differs from type 10 only in this argument.
                Geometry.addGameObject(scene, plane, x, y, averageHeight, sizeX, sizeY, model, 11 == type ? -1581412802 : 0, tag, flags);
            }

            if (1364709045 * definition.clipType != 0 && null != collisionMap) {
                MapTile.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, definition.blocksProjectile, 1988173316);
            }
        } else if (type >= 12) {
            model = null;
            if (-1 == animationId && null == definition.transforms) {
                model = definition.getModel(type, rotation, heights, worldX, averageHeight, worldY, (byte)62);
            } else {
                model = new CacheFileHolder(renderer, locId, type, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
            }

            // Placed in the scene as a single tile whatever its size, while the collision below
            // covers the full rotated footprint. The model is added even when null.
            Geometry.addGameObject(scene, plane, x, y, averageHeight, 1, 1, model, 0, tag, flags);
            if (2058695473 * definition.clipType != 0 && collisionMap != null) {
                MapTile.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, definition.blocksProjectile, 2120409972);
            }
        } else {
            Renderable2 otherModel;
            if (0 == type) {
                model = null;
                if (-1 == animationId && definition.transforms == null) {
                    model = definition.getModel(0, rotation, heights, worldX, averageHeight, worldY, (byte)76);
                } else {
                    model = new CacheFileHolder(renderer, locId, 0, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                // Straight walls use the direction bit for the rotation. Types 1 and 3 index
                // WALL_ROTATION instead.
                Geometry.addWall(scene, plane, x, y, averageHeight, model, null, DIRECTION_BITS[rotation], 0, tag, flags);
                if (0 != definition.clipType * -2034951999 && null != collisionMap) {
                    collisionMap.removeWallFlagsChecked(x, y, type, rotation, definition.blocksProjectile, -1806323360);
                }
            } else if (1 == type) {
                model = null;
                if (animationId == -1 && definition.transforms == null) {
                    model = definition.getModel(1, rotation, heights, worldX, averageHeight, worldY, (byte)57);
                } else {
                    model = new CacheFileHolder(renderer, locId, 1, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                Geometry.addWall(scene, plane, x, y, averageHeight, model, null, WALL_ROTATION[rotation], 0, tag, flags);
                if (-1719257210 * definition.clipType != 0 && collisionMap != null) {
                    collisionMap.removeWallFlagsChecked(x, y, type, rotation, definition.blocksProjectile, -1286604840);
                }
            } else if (2 == type) {
                // A corner wall is two models: the first at rotation + 4, the second one step
                // further, wrapped into 0 to 3. Rotation 3 gives auxValue 0, so the bits are 8 and
                // 1. The second model is built with secondParent.
                auxValue = rotation + 1 & 3;
                if (-1 == animationId && definition.transforms == null) {
                    model = definition.getModel(2, 4 + rotation, heights, worldX, averageHeight, worldY, (byte)107);
                    otherModel = definition.getModel(2, auxValue, heights, worldX, averageHeight, worldY, (byte)109);
                } else {
                    model = new CacheFileHolder(renderer, locId, 2, rotation + 4, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                    otherModel = new CacheFileHolder(renderer, locId, 2, auxValue, heightLevel, x, y, animationId, definition.randomizeAnimStart, secondParent);
                }

                Geometry.addWall(scene, plane, x, y, averageHeight, model, otherModel, DIRECTION_BITS[rotation], DIRECTION_BITS[auxValue], tag, flags);
                if (0 != 2058695473 * definition.clipType && null != collisionMap) {
                    collisionMap.removeWallFlagsChecked(x, y, type, rotation, definition.blocksProjectile, 258297833);
                }
            } else if (3 == type) {
                model = null;
                if (animationId == -1 && definition.transforms == null) {
                    model = definition.getModel(3, rotation, heights, worldX, averageHeight, worldY, (byte)50);
                } else {
                    model = new CacheFileHolder(renderer, locId, 3, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                Geometry.addWall(scene, plane, x, y, averageHeight, model, null, WALL_ROTATION[rotation], 0, tag, flags);
                if (definition.clipType * -1149632263 != 0 && null != collisionMap) {
                    collisionMap.removeWallFlagsChecked(x, y, type, rotation, definition.blocksProjectile, -1166405739);
                }
            } else if (9 == type) {
                model = null;
                if (animationId == -1 && null == definition.transforms) {
                    model = definition.getModel(type, rotation, heights, worldX, averageHeight, worldY, (byte)14);
                } else {
                    model = new CacheFileHolder(renderer, locId, type, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                // Like types 12 and above, placed as one tile but blocked over the full footprint.
                Geometry.addGameObject(scene, plane, x, y, averageHeight, 1, 1, model, 0, tag, flags);
                if (0 != 2058695473 * definition.clipType && null != collisionMap) {
                    MapTile.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, definition.blocksProjectile, 2037201050);
                }
            } else if (type == VarType.WALL_DECOR_STRAIGHT.getId(400177784)) {
                model = null;
                if (animationId == -1 && null == definition.transforms) {
                    model = definition.getModel(type, rotation, heights, worldX, averageHeight, worldY, (byte)26);
                } else {
                    model = new CacheFileHolder(renderer, locId, type, rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                decorValue = DIRECTION_BITS[rotation];
                // Plain per-rotation offsets, with no displacement and no collision change.
                Geometry.addWallDecoration(scene, plane, x, y, averageHeight, model, null, decorValue, 0, offsetX[rotation], LOC_OFFSET_Y[rotation], 0, 0, tag, flags);
            } else if (type == VarType.WALL_DECOR_STRAIGHT_OFFSET.getId(-571804753)) {
                // Displacement taken from the wall already on this tile
                decorValue = 16;
                 // With no wall here the tag is 0 and the default of 16 stays. Either way the
                 // value is raised by one below, so an empty tile scales the offsets by 17.
                 long wallTag = scene.getWallTag(plane, x, y);
                 LocDefinition wallDefinition;
                 if (0L != wallTag) {
                    wallDefinition = DefinitionLoader.getLocDefinition(Model.getIdFromTag(wallTag), -1026408946);
                    decorValue = wallDefinition.decorDisplacement * -1072818737;
                }

                ++decorValue;
                Renderable2 decorModel = null;
                if (-1 == animationId && null == definition.transforms) {
                    // Offset decorations reuse the straight decoration's model type; only the
                    // position differs.
                    decorModel = definition.getModel(VarType.WALL_DECOR_STRAIGHT.getId(-1117277294), rotation, heights, worldX, averageHeight, worldY, (byte)70);
                } else {
                    decorModel = new CacheFileHolder(renderer, locId, VarType.WALL_DECOR_STRAIGHT.getId(1913220203), rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                 int orientationBits = DIRECTION_BITS[rotation];
                Geometry.addWallDecoration(scene, plane, x, y, averageHeight, decorModel, null, orientationBits, 0, decorValue * offsetX[rotation], decorValue * LOC_OFFSET_Y[rotation], 0, 0, tag, flags);
            } else if (type == VarType.WALL_DECOR_DIAGONAL_OFFSET.getId(1253774091)) {
                auxValue = 8;
                 // This branch and the two-sided one read the wall object tag, not the wall tag
                 // used for straight offsets. The value is 8 by default, or half the scaled
                 // displacement rounded toward zero, then raised by one, so it is 9 when no wall
                 // is present.
                 long wallTag = scene.getWallObjectTag(plane, x, y);
                 LocDefinition wallDefinition;
                if (0L != wallTag) {
                    wallDefinition = DefinitionLoader.getLocDefinition(Model.getIdFromTag(wallTag), -2077562097);
                    auxValue = 356956827 * wallDefinition.decorDisplacement / 2;
                }

                ++auxValue;
                Renderable2 decorModel = null;
                if (animationId == -1 && null == definition.transforms) {
                    decorModel = definition.getModel(VarType.WALL_DECOR_STRAIGHT.getId(261226113), rotation + 4, heights, worldX, averageHeight, worldY, (byte)20);
                } else {
                    decorModel = new CacheFileHolder(renderer, locId, VarType.WALL_DECOR_STRAIGHT.getId(-702925280), rotation + 4, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                Geometry.addWallDecoration(scene, plane, x, y, averageHeight, decorModel, null, -696886733, rotation, auxValue * LOC_SCALE_X[rotation], auxValue * LOC_SCALE_Y[rotation], 0, 0, tag, flags);
            } else if (type == VarType.WALL_DECOR_DIAGONAL.getId(1289668610)) {
                // Opposite side: rotation 1 gives 3 and rotation 2 gives 0. The offsets come
                // unscaled from the per-rotation tables.
                auxValue = rotation + 2 & 3;
                Renderable2 decorModel = null;
                if (animationId == -1 && definition.transforms == null) {
                    decorModel = definition.getModel(VarType.WALL_DECOR_STRAIGHT.getId(40247053), auxValue + 4, heights, worldX, averageHeight, worldY, (byte)114);
                } else {
                    decorModel = new CacheFileHolder(renderer, locId, VarType.WALL_DECOR_STRAIGHT.getId(1044247747), 4 + auxValue, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                }

                Geometry.addWallDecoration(scene, plane, x, y, averageHeight, decorModel, null, 990263812, auxValue, LOC_SCALE_X[auxValue], LOC_SCALE_Y[auxValue], 0, 0, tag, flags);
            } else if (type == VarType.WALL_DECOR_DIAGONAL_BOTH.getId(1375938517)) {
                auxValue = 8;
                 long wallTag = scene.getWallObjectTag(plane, x, y);
                LocDefinition wallDefinition;
                if (wallTag != 0L) {
                    wallDefinition = DefinitionLoader.getLocDefinition(Model.getIdFromTag(wallTag), 376822587);
                    auxValue = wallDefinition.decorDisplacement * -1795701578 / 2;
                }

                ++auxValue;
                // The first model is offset by the displacement and the opposite one by the plain
                // table values. Only the opposite model gets secondParent.
                int oppositeRotation = 2 + rotation & 3;
                Renderable2 oppositeModel = null;
                Renderable2 secondModel = null;
                if (-1 == animationId && definition.transforms == null) {
                    secondModel = definition.getModel(VarType.WALL_DECOR_STRAIGHT.getId(-685066831), rotation + 4, heights, worldX, averageHeight, worldY, (byte)122);
                    oppositeModel = definition.getModel(VarType.WALL_DECOR_STRAIGHT.getId(1054839326), 4 + oppositeRotation, heights, worldX, averageHeight, worldY, (byte)87);
                } else {
                    secondModel = new CacheFileHolder(renderer, locId, VarType.WALL_DECOR_STRAIGHT.getId(882662683), 4 + rotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, firstParent);
                    oppositeModel = new CacheFileHolder(renderer, locId, VarType.WALL_DECOR_STRAIGHT.getId(-1442757638), 4 + oppositeRotation, heightLevel, x, y, animationId, definition.randomizeAnimStart, secondParent);
                }

                Geometry.addWallDecoration(scene, plane, x, y, averageHeight, secondModel, oppositeModel, -1736198486, rotation, LOC_SCALE_X[rotation] * auxValue, LOC_SCALE_Y[rotation] * auxValue, LOC_SCALE_X[oppositeRotation], LOC_SCALE_Y[oppositeRotation], tag, flags);
            }
        }

    }

    // Joins neighbouring flagged tiles into larger occluders, clearing the flags it has used
    static void mergeTileFaces(Renderer renderer) {
         int maxX = 407635172 * renderer.sizeX;
         int maxY = 2015809278 * renderer.sizeY;
         int[][][] heights = renderer.tileHeights;
         Geometry scene = renderer.scene;
         // Each level uses three bits: 1, 2 and 4 at level 0, shifted by three per level, so level
         // 3 uses 512, 1024 and 2048.
         int maskAlongY = 1;
         int maskAlongX = 2;
         int floorMask = 4;

        // Levels 0 to 3. Only planes up to the current level take part.
        for(int level = 0; level < 4; ++level) {
            if (level > 0) {
                maskAlongY <<= 3;
                maskAlongX <<= 3;
                floorMask <<= 3;
            }

            int tileY;
            for(int startPlane = 0; startPlane <= level; ++startPlane) {
                int tileX;
                int rangeStart;
                int rangeEnd;
                int spanStart;
                // Both bounds are inclusive, so occlusionFlags needs maxX + 1 by maxY + 1 entries
                // per plane.
                for(tileY = 0; tileY <= maxY; ++tileY) {
                    for(tileX = 0; tileX <= maxX; ++tileX) {
                        if (0 != (LongCache.occlusionFlags[startPlane][tileX][tileY] & maskAlongY)) {
                            rangeStart = tileY;
                            rangeEnd = tileY;
                            spanStart = startPlane;

                            int spanEnd;
                            // Grows the run along Y on the starting plane while neighbouring tiles
                            // carry the same bit. The bound checks keep the reads within 0 and
                            // maxY.
                            for(spanEnd = startPlane; rangeStart > 0 && (LongCache.occlusionFlags[startPlane][tileX][rangeStart - 1] & maskAlongY) != 0; --rangeStart) {
                                ;
                            }

                            while(rangeEnd < maxY && 0 != (LongCache.occlusionFlags[startPlane][tileX][1 + rangeEnd] & maskAlongY)) {
                                ++rangeEnd;
                            }

                            // Extends to lower planes here, and to higher ones up to the level
                            // below, only while every tile of the run is flagged there. One gap
                            // stops the growth.
                            label191:
                            while(spanStart > 0) {
                                for(int scanY = rangeStart; scanY <= rangeEnd; ++scanY) {
                                    if ((LongCache.occlusionFlags[spanStart - 1][tileX][scanY] & maskAlongY) == 0) {
                                        break label191;
                                    }
                                }

                                --spanStart;
                            }

                            label180:
                            while(spanEnd < level) {
                                for(int scanY = rangeStart; scanY <= rangeEnd; ++scanY) {
                                    if (0 == (LongCache.occlusionFlags[spanEnd + 1][tileX][scanY] & maskAlongY)) {
                                        break label180;
                                    }
                                }

                                ++spanEnd;
                            }

                            // The block needs at least 8 tiles counted over planes and run: 2
                            // planes of 4 tiles qualify, 1 plane of 7 does not. Smaller runs keep
                            // their flags.
                            if ((spanEnd + 1 - spanStart) * (rangeEnd - rangeStart + 1) >= 8) {
                                // Heights come from the top and bottom plane of the span at the
                                // run's first tile.
                                Geometry.addOccluder(scene, level, 1, tileX * 128, tileX * -1958272013, rangeStart * 579723258, 128 * rangeEnd + 1875321725, heights[spanEnd][tileX][rangeStart] - 946213547, heights[spanStart][tileX][rangeStart]);

                                // Clearing the bit over the whole block keeps later tiles of it
                                // from producing the same occluder again.
                                for(int clearPlane = spanStart; clearPlane <= spanEnd; ++clearPlane) {
                                    for(int clearY = rangeStart; clearY <= rangeEnd; ++clearY) {
                                        LongCache.occlusionFlags[clearPlane][tileX][clearY] &= ~maskAlongY;
                                    }
                                }
                            }
                        }

                        // Same as the Y case, with the run along X.
                        if (0 != (LongCache.occlusionFlags[startPlane][tileX][tileY] & maskAlongX)) {
                            rangeStart = tileX;
                            rangeEnd = tileX;
                            spanStart = startPlane;

                            int spanEnd;
                            for(spanEnd = startPlane; rangeStart > 0 && 0 != (LongCache.occlusionFlags[startPlane][rangeStart - 1][tileY] & maskAlongX); --rangeStart) {
                                ;
                            }

                            while(rangeEnd < maxX && (LongCache.occlusionFlags[startPlane][rangeEnd + 1][tileY] & maskAlongX) != 0) {
                                ++rangeEnd;
                            }

                            label141:
                            while(spanStart > 0) {
                                for(int scanX = rangeStart; scanX <= rangeEnd; ++scanX) {
                                    if (0 == (LongCache.occlusionFlags[spanStart - 1][scanX][tileY] & maskAlongX)) {
                                        break label141;
                                    }
                                }

                                --spanStart;
                            }

                            label130:
                            while(spanEnd < level) {
                                for(int scanX = rangeStart; scanX <= rangeEnd; ++scanX) {
                                    if (0 == (LongCache.occlusionFlags[spanEnd + 1][scanX][tileY] & maskAlongX)) {
                                        break label130;
                                    }
                                }

                                ++spanEnd;
                            }

                            if ((1 + spanEnd - spanStart) * (rangeEnd - rangeStart + 1) >= 8) {
                                Geometry.addOccluder(scene, level, 2, rangeStart * 128, 128 * rangeEnd + 128, tileY * 128, 1588469133 * tileY, heights[spanEnd][rangeStart][tileY] - -1323823554, heights[spanStart][rangeStart][tileY]);

                                for(int clearPlane = spanStart; clearPlane <= spanEnd; ++clearPlane) {
                                    for(int clearX = rangeStart; clearX <= rangeEnd; ++clearX) {
                                        LongCache.occlusionFlags[clearPlane][clearX][tileY] &= ~maskAlongX;
                                    }
                                }
                            }
                        }

                        // Floor faces stay on the starting plane and grow into a rectangle: first
                        // a column along Y, then widened in X while every tile of the column is
                        // flagged.
                        if (0 != (LongCache.occlusionFlags[startPlane][tileX][tileY] & floorMask)) {
                            rangeStart = tileX;
                            rangeEnd = tileX;
                            spanStart = tileY;

                            int spanEnd;
                            for(spanEnd = tileY; spanStart > 0 && (LongCache.occlusionFlags[startPlane][tileX][spanStart - 1] & floorMask) != 0; --spanStart) {
                                ;
                            }

                            while(spanEnd < maxY && (LongCache.occlusionFlags[startPlane][tileX][1 + spanEnd] & floorMask) != 0) {
                                ++spanEnd;
                            }

                            label91:
                            while(rangeStart > 0) {
                                for(int scanY = spanStart; scanY <= spanEnd; ++scanY) {
                                    if (0 == (LongCache.occlusionFlags[startPlane][rangeStart - 1][scanY] & floorMask)) {
                                        break label91;
                                    }
                                }

                                --rangeStart;
                            }

                            label80:
                            while(rangeEnd < maxX) {
                                for(int scanY = spanStart; scanY <= spanEnd; ++scanY) {
                                    if (0 == (LongCache.occlusionFlags[startPlane][rangeEnd + 1][scanY] & floorMask)) {
                                        break label80;
                                    }
                                }

                                ++rangeEnd;
                            }

                            // Floors need only 4 tiles, such as a 2 by 2 patch. Both height bounds
                            // are the height at the rectangle's first corner.
                            if ((1 + (rangeEnd - rangeStart)) * (1 + (spanEnd - spanStart)) >= 4) {
                                int height = heights[startPlane][rangeStart][spanStart];
                                Geometry.addOccluder(scene, level, 4, rangeStart * 128, 1787026383 + 128 * rangeEnd, -470520709 * spanStart, 128 * spanEnd + 128, height, height);

                                for(int clearX = rangeStart; clearX <= rangeEnd; ++clearX) {
                                    for(int clearY = spanStart; clearY <= spanEnd; ++clearY) {
                                        LongCache.occlusionFlags[startPlane][clearX][clearY] &= ~floorMask;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
