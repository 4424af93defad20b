package unnamed;

public final class LandscapeBuilder {

    static final int ANGLE_STEP = 585;

    static final int ANGLE_DOUBLE = ANGLE_STEP * 2;

    static final int ANGLE_QUAD = ANGLE_DOUBLE * 2;

    static final int[] DIRECTION_BITS = {1, 2, 4, 8};

    static final int[] WALL_ROTATION;

    static final int[] offsetX;

    static final int[] LOC_OFFSET_Y;

    static final int[] LOC_SCALE_X;

    static final int[] LOC_SCALE_Y;

    // Merges adjacent flagged cells into larger occluder faces, per level and face type.
    static void mergeAndDrawFaces(Renderer renderer) {
        // Both bounds are inclusive, since the loops and growth checks run up to and including
        // them. The flags and heights arrays must therefore hold maxX + 1 by maxY + 1 cells.
        int maxX = renderer.sizeX * 690289157;
        int maxY = renderer.sizeY * 2136348891;
        int[][][] heights = renderer.heights;
        Geometry geometry = renderer.geometry;
        int wallXBit = 1;
        int wallYBit = 2;
        int floorBit = 4;
        for (int level = 0; level < 4; ++level) {
            if (level > 0) {
                // Each level uses its own three bits, so a level's flags never collide with
                // another's: level 0 uses 1/2/4, level 1 uses 8/16/32, level 2 uses 64/128/256 and
                // level 3 uses 512/1024/2048.
                wallXBit <<= 3;
                wallYBit <<= 3;
                floorBit <<= 3;
            }

            for (int plane = 0; plane <= level; ++plane) {
                for (int y = 0; y <= maxY; ++y) {
                    for (int x = 0; x <= maxX; ++x) {
                        int rangeStart;
                        int rangeEnd;
                        int extentStart;
                        int extentEnd;
                        if ((LongCache.flags[plane][x][y] & wallXBit) != 0) {
                            rangeStart = y;
                            rangeEnd = y;
                            extentStart = plane;
                            extentEnd = plane;

                            while (rangeStart > 0 && (LongCache.flags[plane][x][rangeStart - 1] & wallXBit) != 0) {
                                --rangeStart;
                            }

                            while (rangeEnd < maxY && (LongCache.flags[plane][x][rangeEnd + 1] & wallXBit) != 0) {
                                ++rangeEnd;
                            }

                            // The run along y is fixed first. A neighbouring plane is added only
                            // if every cell of that run is flagged there, so the result is always
                            // a full rectangle of run length by plane count.
                            growLowerPlanes:
                            while (extentStart > 0) {
                                for (int cell = rangeStart; cell <= rangeEnd; ++cell) {
                                    if ((LongCache.flags[extentStart - 1][x][cell] & wallXBit) == 0) {
                                        break growLowerPlanes;
                                    }
                                }

                                --extentStart;
                            }

                            growUpperPlanes:
                            while (extentEnd < level) {
                                for (int cell = rangeStart; cell <= rangeEnd; ++cell) {
                                    if ((LongCache.flags[extentEnd + 1][x][cell] & wallXBit) == 0) {
                                        break growUpperPlanes;
                                    }
                                }

                                ++extentEnd;
                            }

                            // A face is emitted only when the rectangle covers at least 8 cells.
                            // For example, 4 cells across 2 planes qualifies, but 7 cells on one
                            // plane does not. Smaller runs keep their bits and are simply skipped.
                            if ((rangeEnd - rangeStart + 1) * (extentEnd - extentStart + 1) >= 8) {
                                // Both heights are sampled only at the first cell of the run, on
                                // the top and bottom planes. The top is pulled down by 240.
                                int upperHeight = heights[extentEnd][x][rangeStart] - 240;
                                int lowerHeight = heights[extentStart][x][rangeStart];
                                // The face type passed on is always the level-0 value (1, 2 or 4),
                                // whatever bit was shifted in for this level. Coordinates are in
                                // 128-per-tile units, and the +128 reaches the far edge of the
                                // last cell.
                                Geometry.addFace(geometry, level, 1, x * 128, x * 128, rangeStart * 128, rangeEnd * 128 + 128, upperHeight, lowerHeight);

                                for (int clearPlane = extentStart; clearPlane <= extentEnd; ++clearPlane) {
                                    for (int clearCell = rangeStart; clearCell <= rangeEnd; ++clearCell) {
                                        // Clearing the bits on every covered plane stops later
                                        // cells and later planes from emitting an overlapping face
                                        // for the same area.
                                        LongCache.flags[clearPlane][x][clearCell] &= ~wallXBit;
                                    }
                                }
                            }
                        }

                        if ((LongCache.flags[plane][x][y] & wallYBit) != 0) {
                            rangeStart = x;
                            rangeEnd = x;
                            extentStart = plane;
                            extentEnd = plane;

                            while (rangeStart > 0 && (LongCache.flags[plane][rangeStart - 1][y] & wallYBit) != 0) {
                                --rangeStart;
                            }

                            while (rangeEnd < maxX && (LongCache.flags[plane][rangeEnd + 1][y] & wallYBit) != 0) {
                                ++rangeEnd;
                            }

                            growLowerPlanes:
                            while (extentStart > 0) {
                                for (int cell = rangeStart; cell <= rangeEnd; ++cell) {
                                    if ((LongCache.flags[extentStart - 1][cell][y] & wallYBit) == 0) {
                                        break growLowerPlanes;
                                    }
                                }

                                --extentStart;
                            }

                            growUpperPlanes:
                            while (extentEnd < level) {
                                for (int cell = rangeStart; cell <= rangeEnd; ++cell) {
                                    if ((LongCache.flags[extentEnd + 1][cell][y] & wallYBit) == 0) {
                                        break growUpperPlanes;
                                    }
                                }

                                ++extentEnd;
                            }

                            if ((rangeEnd - rangeStart + 1) * (extentEnd - extentStart + 1) >= 8) {
                                int upperHeight = heights[extentEnd][rangeStart][y] - 240;
                                int lowerHeight = heights[extentStart][rangeStart][y];
                                Geometry.addFace(geometry, level, 2, rangeStart * 128, rangeEnd * 128 + 128, y * 128, y * 128, upperHeight, lowerHeight);

                                for (int clearPlane = extentStart; clearPlane <= extentEnd; ++clearPlane) {
                                    for (int clearCell = rangeStart; clearCell <= rangeEnd; ++clearCell) {
                                        LongCache.flags[clearPlane][clearCell][y] &= ~wallYBit;
                                    }
                                }
                            }
                        }

                        // A floor stays on one plane. It grows along y first and then widens in x
                        // only while the whole y span is flagged.
                        if ((LongCache.flags[plane][x][y] & floorBit) != 0) {
                            rangeStart = x;
                            rangeEnd = x;
                            extentStart = y;
                            extentEnd = y;

                            while (extentStart > 0 && (LongCache.flags[plane][x][extentStart - 1] & floorBit) != 0) {
                                --extentStart;
                            }

                            while (extentEnd < maxY && (LongCache.flags[plane][x][extentEnd + 1] & floorBit) != 0) {
                                ++extentEnd;
                            }

                            growLowerX:
                            while (rangeStart > 0) {
                                for (int cell = extentStart; cell <= extentEnd; ++cell) {
                                    if ((LongCache.flags[plane][rangeStart - 1][cell] & floorBit) == 0) {
                                        break growLowerX;
                                    }
                                }

                                --rangeStart;
                            }

                            growUpperX:
                            while (rangeEnd < maxX) {
                                for (int cell = extentStart; cell <= extentEnd; ++cell) {
                                    if ((LongCache.flags[plane][rangeEnd + 1][cell] & floorBit) == 0) {
                                        break growUpperX;
                                    }
                                }

                                ++rangeEnd;
                            }

                            // A floor needs just 4 cells, for example a 2 by 2 patch. Its single
                            // height is read at its lowest x, lowest y corner.
                            if ((rangeEnd - rangeStart + 1) * (extentEnd - extentStart + 1) >= 4) {
                                int height = heights[plane][rangeStart][extentStart];
                                Geometry.addFace(geometry, level, 4, rangeStart * 128, rangeEnd * 128 + 128, extentStart * 128, extentEnd * 128 + 128, height, height);

                                for (int clearX = rangeStart; clearX <= rangeEnd; ++clearX) {
                                    for (int clearY = extentStart; clearY <= extentEnd; ++clearY) {
                                        LongCache.flags[plane][clearX][clearY] &= ~floorBit;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    // Pseudo-random byte derived from the two coordinates.
    static final int hashNoise(int x, int y) {
        int hash = x + y * 643339763;
        hash = hash << 13 ^ hash;
        // The multiplications wrap in 32-bit int arithmetic. The mask clears the sign bit before
        // the shift, so the result is always 0..255.
        return ((hash * hash * -1133814365 + 789221) * hash - 130616371 & 0x7fffffff) >> 19 & 255;
    }

    static short[][][] overlayIds;

    static byte[][][] overlayShapes;

    static void clearCaches() {
        // After this call, any reader of these fields gets a NullPointerException until they are
        // allocated again.
        QualifierCache.tiles = null;
        overlayIds = null;
        MapUtil.collisionFlags = null;
        TextUtils.planes = null;
        LongCache.flags = null;
        overlayShapes = null;
        HeightGradients.gradients = null;
        SessionConfig.sessionCache = null;
        heightCache = null;
        SceneRenderer.renderCache = null;
        Packet.scratchBuffer = null;
        FriendsIgnoreManager.scratchBuffer = null;
    }

    static final void buildLocTile(Renderer renderer, int level, int heightPlane, int x, int y, int locId, int rotation, int shape, int animationId, MapTile collision, Renderable2 primaryParent, Renderable2 secondaryParent) {
        LocDefinition definition = DefinitionLoader.getLocDefinition(locId, -595639550);
        // A negative animationId falls back to the definition's value. After that, -1 means no
        // animation.
        int animId = animationId >= 0 ? animationId : definition.defaultHeight * 298862895;
        int width;
        int length;
        // For a quarter or three-quarter turn, the footprint's x and y sizes swap.
        if (rotation != 1 && rotation != 3) {
            width = definition.sizeX * -1969198077;
            length = -729016067 * definition.sizeY;
        } else {
            width = definition.sizeY * -729016067;
            length = -1969198077 * definition.sizeX;
        }

        int sampleMinX;
        int sampleMaxX;
        // If the footprint fits inside the map, the ground is sampled at its middle tiles. For
        // width 3 at x = 10 that is 11 and 12; for width 2 it is 11 and 11. Otherwise the sample
        // is just x and x + 1.
        if (x + width <= renderer.sizeX * 690289157) {
            sampleMinX = x + (width >> 1);
            sampleMaxX = x + (1 + width >> 1);
        } else {
            sampleMinX = x;
            sampleMaxX = x + 1;
        }

        int sampleMinY;
        int sampleMaxY;
        if (y + length <= renderer.sizeY * 2136348891) {
            sampleMinY = y + (length >> 1);
            sampleMaxY = y + (length + 1 >> 1);
        } else {
            sampleMinY = y;
            sampleMaxY = y + 1;
        }

        int[][] tileHeights = renderer.heights[heightPlane];
        // Four corner heights are averaged with a shift. For example, 100, 104, 96 and 100 give
        // 400 >> 2 = 100.
        int centerHeight = tileHeights[sampleMinX][sampleMinY] + tileHeights[sampleMaxX][sampleMinY] + tileHeights[sampleMinX][sampleMaxY] + tileHeights[sampleMaxX][sampleMaxY] >> 2;
        // This is the footprint centre in 128-per-tile units. For x = 10 and width 3 it is 1280 +
        // 192 = 1472.
        int centerX = x * 128 + width * 64;
        int centerY = y * 128 + length * 64;
        Geometry geometry = renderer.geometry;
        long tag = SampleRecorder.packFlags(level, x, y, 2, 0 == definition.shadowFlag * 1243669917, locId, renderer.lightSeed * 1556374901, (byte) 14);
        // The rotation sits in bits 6–7 and the shape in the low bits, so the shape must stay
        // below 64 to keep the two apart. Bit 8 is added on top when the definition asks for it.
        int flags = (rotation << 6) + shape;
        if (1 == 1811584339 * definition.flagOffset) {
            flags += 256;
        }

        Renderable2 model;
        Renderable2 primaryModel;
        Renderable2 secondaryModel;
        Renderable2 diagonalModel;
        if (shape == 22) {
            // An animation or a dynamic shape needs a live holder that can rebuild later.
            // Otherwise a fixed model is built once here.
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, 22, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(22, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 27);
            }

            geometry.addTile(level, x, y, centerHeight, model, tag, flags);
            // This shape writes collision only when the stored value is exactly 1. The other
            // shapes accept any non-zero value.
            if (1 == 2058695473 * definition.flagBlocksMap && collision != null) {
                MapTile.setObjectBlocked(collision, x, y, 1542080834);
            }

        } else if (10 == shape || shape == 11) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, 10, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(10, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 22);
            }

            // Only this branch skips a null model. The other branches pass what they get straight
            // on.
            if (model != null) {
                // Shape 11 is built with the shape-10 model and differs only by the 256 passed
                // here.
                Geometry.addObject(geometry, level, x, y, centerHeight, width, length, model, 11 == shape ? 256 : 0, tag, flags);
            }

            if (2058695473 * definition.flagBlocksMap != 0 && null != collision) {
                MapTile.addRectFlagsStatic(collision, x, y, width, length, definition.blockFlags, 2112196742);
            }

        } else if (shape >= 12) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, shape, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(shape, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 78);
            }

            // The scene entry is 1 by 1, but collision still covers the full rotated footprint.
            Geometry.addObject(geometry, level, x, y, centerHeight, 1, 1, model, 0, tag, flags);
            if (2058695473 * definition.flagBlocksMap != 0 && null != collision) {
                MapTile.addRectFlagsStatic(collision, x, y, width, length, definition.blockFlags, 2057552234);
            }

        } else if (shape == 0) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, 0, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(0, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 79);
            }

            Geometry.addWall(geometry, level, x, y, centerHeight, model, null, DIRECTION_BITS[rotation], 0, tag, flags);
            if (0 != 2058695473 * definition.flagBlocksMap && null != collision) {
                collision.removeWallFlagsChecked(x, y, shape, rotation, definition.blockFlags, -901601997);
            }

        } else if (1 == shape) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, 1, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(1, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 33);
            }

            Geometry.addWall(geometry, level, x, y, centerHeight, model, null, WALL_ROTATION[rotation], 0, tag, flags);
            if (0 != 2058695473 * definition.flagBlocksMap && null != collision) {
                collision.removeWallFlagsChecked(x, y, shape, rotation, definition.blockFlags, -1074372994);
            }

        } else if (2 == shape) {
            // The two wall halves face rotation and the next quarter turn, so rotation 3 pairs
            // with 0. The first half uses the +4 rotation variant of the model.
            int nextRotation = rotation + 1 & 3;
            if (animId != -1 || null != definition.dynamicShape) {
                primaryModel = new CacheFileHolder(renderer, locId, 2, rotation + 4, heightPlane, x, y, animId, definition.modelData, primaryParent);
                secondaryModel = new CacheFileHolder(renderer, locId, 2, nextRotation, heightPlane, x, y, animId, definition.modelData, secondaryParent);
            } else {
                primaryModel = definition.buildModel(2, 4 + rotation, tileHeights, centerX, centerHeight, centerY, (byte) 127);
                secondaryModel = definition.buildModel(2, nextRotation, tileHeights, centerX, centerHeight, centerY, (byte) 47);
            }

            Geometry.addWall(geometry, level, x, y, centerHeight, primaryModel, secondaryModel, DIRECTION_BITS[rotation], DIRECTION_BITS[nextRotation], tag, flags);
            if (0 != definition.flagBlocksMap * 2058695473 && null != collision) {
                collision.removeWallFlagsChecked(x, y, shape, rotation, definition.blockFlags, -1886475575);
            }

        } else if (shape == 3) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, 3, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(3, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 127);
            }

            Geometry.addWall(geometry, level, x, y, centerHeight, model, null, WALL_ROTATION[rotation], 0, tag, flags);
            if (definition.flagBlocksMap * 2058695473 != 0 && null != collision) {
                collision.removeWallFlagsChecked(x, y, shape, rotation, definition.blockFlags, -1303677362);
            }

        } else if (9 == shape) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, shape, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(shape, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 55);
            }

            Geometry.addObject(geometry, level, x, y, centerHeight, 1, 1, model, 0, tag, flags);
            if (0 != 2058695473 * definition.flagBlocksMap && null != collision) {
                MapTile.addRectFlagsStatic(collision, x, y, width, length, definition.blockFlags, 2058490577);
            }

        } else if (shape == VarType.ids.idFor(2007485106)) {
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, shape, rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(shape, rotation, tileHeights, centerX, centerHeight, centerY, (byte) 72);
            }

            Geometry.addDecoration(geometry, level, x, y, centerHeight, model, null, DIRECTION_BITS[rotation], 0, offsetX[rotation], LOC_OFFSET_Y[rotation], 0, 0, tag, flags);
        } else if (shape == VarType.diagonalIds.idFor(-663644816)) {
            // Offset depends on the wall already placed on this tile, if any.
            int offset = 16;
            long existingTag = geometry.getPackedA(level, x, y);
            if (0L != existingTag) {
                offset = DefinitionLoader.getLocDefinition(Model.extractId(existingTag), -574164121).scaleFactor * 356956827;
            }

            // The +1 applies to the default too, so an empty tile gives an offset of 17.
            ++offset;
            if (animId != -1 || null != definition.dynamicShape) {
                diagonalModel = new CacheFileHolder(renderer, locId, VarType.ids.idFor(-1235588560), rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                diagonalModel = definition.buildModel(VarType.ids.idFor(1728828378), rotation, tileHeights, centerX, centerHeight, centerY, (byte) 31);
            }

            Geometry.addDecoration(geometry, level, x, y, centerHeight, diagonalModel, null, DIRECTION_BITS[rotation], 0, offsetX[rotation] * offset, offset * LOC_OFFSET_Y[rotation], 0, 0, tag, flags);
        } else if (shape == VarType.cornerIds.idFor(-24692218)) {
            int offset = 8;
            long existingTag = geometry.getPackedB(level, x, y);
            if (0L != existingTag) {
                offset = DefinitionLoader.getLocDefinition(Model.extractId(existingTag), -1083216865).scaleFactor * 356956827 / 2;
            }

            // With no existing entry the offset is 8 + 1 = 9. Otherwise it is half the existing
            // definition's value, plus 1.
            ++offset;
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, VarType.ids.idFor(-150586275), 4 + rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(VarType.ids.idFor(-107716079), 4 + rotation, tileHeights, centerX, centerHeight, centerY, (byte) 81);
            }

            Geometry.addDecoration(geometry, level, x, y, centerHeight, model, null, 256, rotation, LOC_SCALE_X[rotation] * offset, offset * LOC_SCALE_Y[rotation], 0, 0, tag, flags);
        } else if (shape == VarType.roofIds.idFor(1899692581)) {
            // The model and the offset table both use the opposite side, so rotation 1 becomes 3.
            // Unlike the neighbouring branches, the offsets here are not scaled.
            int oppositeRotation = 2 + rotation & 3;
            if (animId != -1 || null != definition.dynamicShape) {
                model = new CacheFileHolder(renderer, locId, VarType.ids.idFor(725843149), 4 + oppositeRotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
            } else {
                model = definition.buildModel(VarType.ids.idFor(-1024253616), 4 + oppositeRotation, tileHeights, centerX, centerHeight, centerY, (byte) 76);
            }

            Geometry.addDecoration(geometry, level, x, y, centerHeight, model, null, 256, oppositeRotation, LOC_SCALE_X[oppositeRotation], LOC_SCALE_Y[oppositeRotation], 0, 0, tag, flags);
        } else if (shape == VarType.decorIds.idFor(1034241504)) {
            int offset = 8;
            long existingTag = geometry.getPackedB(level, x, y);
            if (existingTag != 0L) {
                offset = DefinitionLoader.getLocDefinition(Model.extractId(existingTag), 498724271).scaleFactor * 356956827 / 2;
            }

            ++offset;
            int oppositeRotation = 2 + rotation & 3;
            // The test is inverted compared with the other branches, but it picks the same way:
            // fixed models only when there is no animation and no dynamic shape.
            if (-1 == animId && null == definition.dynamicShape) {
                model = definition.buildModel(VarType.ids.idFor(-1113384575), rotation + 4, tileHeights, centerX, centerHeight, centerY, (byte) 26);
                primaryModel = definition.buildModel(VarType.ids.idFor(1513083382), oppositeRotation + 4, tileHeights, centerX, centerHeight, centerY, (byte) 48);
            } else {
                model = new CacheFileHolder(renderer, locId, VarType.ids.idFor(-366851666), 4 + rotation, heightPlane, x, y, animId, definition.modelData, primaryParent);
                primaryModel = new CacheFileHolder(renderer, locId, VarType.ids.idFor(-1580899921), 4 + oppositeRotation, heightPlane, x, y, animId, definition.modelData, secondaryParent);
            }

            // Only the first model's offset is scaled. The opposite-side model takes the raw table
            // values.
            Geometry.addDecoration(geometry, level, x, y, centerHeight, model, primaryModel, 256, rotation, LOC_SCALE_X[rotation] * offset, LOC_SCALE_Y[rotation] * offset, LOC_SCALE_X[oppositeRotation], LOC_SCALE_Y[oppositeRotation], tag, flags);
        }

    }

    // Layered noise sample, clamped to 10..60.
    static final int sampleLandDepth(int x, int y) {
        // The octaves are weighted 1, 1/2 and 1/4 around 128. If all three samples are 128, the
        // depth is 35. If all are 255, (127 + 63 + 31) * 0.3 truncates to 66, giving 101, which is
        // then clamped to 60.
        int depth = 35 + (int)(0.3D * (double)((EntityRenderer2.interpolateSample(x + 45365, y + 91923, 4, -890557768) - 128) + (EntityRenderer2.interpolateSample(x + 10294, y + 37821, 2, -890557768) - 128 >> 1) + (EntityRenderer2.interpolateSample(x, y, 1, -890557768) - 128 >> 2)));
        if (depth < 10) {
            depth = 10;
        } else if (depth > 60) {
            depth = 60;
        }

        return depth;
    }

    static int cachedCount;

    static int cachedIndex;

    static int[] heightCache;

    public static final int CHUNK_SIZE = 8;

    // Packs hue, saturation and lightness into one value; saturation is reduced for bright colours.
    static final int packLightKey(int hue, int saturation, int lightness) {
        // The halvings stack: lightness 200 passes two thresholds, so saturation is quartered, and
        // lightness 250 divides it by 16.
        if (lightness > 179) {
            saturation /= 2;
        }

        if (lightness > 192) {
            saturation /= 2;
        }

        if (lightness > 217) {
            saturation /= 2;
        }

        if (lightness > 243) {
            saturation /= 2;
        }

        int hueBits = hue / 4 << 10;
        int saturationBits = saturation / 32 << 7;
        int lightnessBits = lightness / 2;
        // The fields are added, which acts as OR only while saturation and lightness stay below
        // 256. For example, hue 100, saturation 200 and lightness 100 give 25 << 10 + 6 << 7 + 50
        // = 26418.
        return lightnessBits + (saturationBits + hueBits);
    }
}
