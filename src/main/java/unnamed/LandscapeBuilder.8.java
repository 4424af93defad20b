package unnamed;

public final class LandscapeBuilder {
    static final int ANGLE_STEP   = 585;
    static final int ANGLE_DOUBLE = 1170;
    static final int ANGLE_QUAD   = 2340;
    static int[] WALL_ROTATION;
    static int[] offsetX;
    static int cachedCount;
    static int[] LOC_SCALE_Y;
    static int cachedIndex;
    static short[][][] overlayIds;
    static byte[][][] overlayShapes;
    static final int[] PLANE_BITS = {1, 2, 4, 8};
    static int lightOffsetY;
    static int[] sumSaturation;

    public static final int CHUNK_SIZE = 8;

    static final void applyLightingPass(Renderer renderer) {
        int sizeX = renderer.sizeX * 690289157;
        int sizeY = renderer.sizeY * 2136348891;


        int[][][] heights = renderer.heights;
        byte[][][] flags = renderer.flags;
        Geometry geometry = renderer.geometry;
        MapTile[] mapTiles = renderer.mapTiles;

        // mark bridge tiles on the tile above
        for (int level = 0; level < 4; level++) {
            // iterate through each tile
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    // Tiles with bit 1 set are marked on a display level one lower when plane 1
                    // has bit 2 at the same x,y. Level 0 then becomes -1 and is skipped.
                    if (1 == (renderer.flags[level][x][y] & 1)) {
                        int displayLevel = level;

                        if (2 == (renderer.flags[1][x][y] & 2)) {
                            displayLevel--;
                        }

                        if (displayLevel >= 0 && mapTiles != null) {
                            mapTiles[displayLevel].setBridgeFlag(x, y, 202060543);
                        }
                    }
                }
            }
        }


        // random walk of the hue offset, kept within -8 to 8
        cachedCount += ((int) (Math.random() * 5.0) - 2) * 797096637;
        if (cachedCount * 1825280149 < -8) {
            cachedCount = -2081805800;
        }

        if (1825280149 * cachedCount > 8) {
            cachedCount = 2081805800;
        }


        // random walk of the lightness offset, kept within -16 to 16
        lightOffsetY += ((int) (Math.random() * 5.0) - 2) * -893072413;
        if (2062209483 * lightOffsetY < -16) {
            lightOffsetY = 1404256720;
        }

        if (2062209483 * lightOffsetY > 16) {
            lightOffsetY = -1404256720;
        }


        // loop through each level
        for (int level = 0; level < 4; level++) {

            byte[][] shadowPlane = overlayShapes[level];

            final int LIGHT_SCALE_XZ = 96;
            final int LIGHT_SCALE_Y = 768;
            // light direction components
            final int LIGHT_HALF_VAR = -50;
            final int LIGHT_HALF_DIVISOR = -10;
            final int LIGHT_MIX = -50;
            // 5100 is the squared length of the light direction
            final int LIGHT_MIX_INT = LIGHT_SCALE_Y * (int) Math.sqrt(5100.0) >> 8;


            // The outer loop runs over sizeY and the inner over sizeX, so the first array index is
            // y here. Border tiles are skipped because both ±1 neighbours are read, and
            // lightBuffer keeps whatever its edge rows already held.
            for (int x = 1; x < sizeY - 1; x++) {
                for (int y = 1; y < sizeX - 1; y++) {

                    // The tile to the left - right
                    int dx = heights[level][y + 1][x] - heights[level][y - 1][x];

                    // tile above - below
                    int dy = heights[level][y][x + 1] - heights[level][y][x - 1];

                    // The vertical part of the normal is fixed at 256 (65536 = 256 squared), so
                    // normX and normZ come out scaled to 256. A flat tile gives factor 256, normX
                    // 0 and normZ 256.
                    int factor = (int) Math.sqrt(dy * dy + (dx * dx + 65536));

                    int normX = (dx << 8) / factor;
                    int normZ = 65536 / factor;

                    // Dot product with the light direction (-50,-10,-50), whose squared length is
                    // 5100, so LIGHT_MIX_INT = 768*71 >> 8 = 213. A flat tile gives 96 +
                    // (-10*256)/213 = 96 - 12 = 84 before occlusion.
                    int angleXMiddle = LIGHT_SCALE_XZ + ((dy << 8) / factor * LIGHT_MIX
                            + (LIGHT_HALF_VAR * normX + LIGHT_HALF_DIVISOR * normZ)) / LIGHT_MIX_INT;

                    // Occlusion from overlayShapes, weighted by direction: the centre counts 1/2,
                    // the +x and +y neighbours 1/8 each, and the -x and -y neighbours 1/4 each. A
                    // 3x3 patch all at 127, as extendTileEdges writes, subtracts 63+15+15+31+31 =
                    // 155.
                    int occlusionContribution = (shadowPlane[y][x] >> 1)
                            + (shadowPlane[y][x + 1] >> 3) + (shadowPlane[y + 1][x]
                            >> 3) + (shadowPlane[y][x - 1] >> 2) + (shadowPlane[y
                            - 1][x] >> 2);

                    int result = angleXMiddle - occlusionContribution;

                    LightMap.lightBuffer[y][x] = result;
                }
            }

            // zero the smoothing scratch for this plane

            for (int i = 0; i < sizeY; i++) {
                HueBlend.sumHue[i] = 0;
                sumSaturation[i] = 0;
                LightnessBlend.sumLightness[i] = 0;
                ChromaBlend.scratchBuffer[i] = 0;
                BlendCounts.ScratchCounts[i] = 0;
            }

            // Sliding window over columns: column col+5 enters and column col-5 leaves, so after
            // step col each row sum covers columns col-4..col+5, clipped to the map. At col = 1
            // that is columns 0..6.
            for (int col = -5; col < sizeX + 5; col++) {
                for (int row = 0; row < sizeY; row++) {

                    if (col + 5 >= 0 && col + 5 < sizeX) {

                        int mask = (int) BitMath.lowMask(15, 983138369);

                        int tileId = TileMap.tileIds[level][col + 5][row] & mask;

                        if (tileId > 0) {
                            int tileIndex = tileId - 1;

                            ColorState state = (ColorState) ColorState.cache.getRaw(tileIndex);

                            ColorState attributes;

                            if (state != null) {
                                attributes = state;
                            } else {
                                // On a cache miss, group 1 is read. Missing data still yields a
                                // default ColorState, which is cached so the next lookup hits.
                                byte[] readable = Archives.sharedFormat.read(1, tileIndex,
                                        -425956014);

                                attributes = new ColorState();

                                if (null != readable) {
                                    attributes.readFields(new BitReader(
                                            readable), tileIndex, 338087074);
                                }

                                attributes.refreshInternal((byte) -10);

                                ColorState.cache.put(attributes, tileIndex);

                            }
                            ColorState state2 = attributes;

                            HueBlend.sumHue[row] += state2.hue * -39071929;
                            sumSaturation[row] += state2.saturation * 2024049477;
                            LightnessBlend.sumLightness[row] += state2.lightness * 893538809;
                            ChromaBlend.scratchBuffer[row] += state2.chroma * -1977096065;
                            BlendCounts.ScratchCounts[row]++;
                        }
                    }
                    if (col - 5 >= 0 && col - 5 < sizeX) {

                        int mask = (int) BitMath.lowMask(15, 983138369);

                        int tileId = TileMap.tileIds[level][col - 5][row] & mask;

                        if (tileId > 0) {
                            int quadColor = tileId - 1;

                            // The removal side must resolve ids the same way as the adding side,
                            // so the sums cancel exactly when a column leaves the window.
                            ColorState cached = (ColorState) ColorState.cache.getRaw(quadColor);
                            ColorState state;

                            if (null != cached) {
                                state = cached;
                            } else {
                                byte[] data = Archives.sharedFormat.read(1,
                                        quadColor, 1960130343);
                                state = new ColorState();
                                if (data != null) {
                                    state.readFields(new BitReader(data),
                                            quadColor, -690888428);
                                }

                                state.refreshInternal((byte) -109);
                                ColorState.cache.put(state, quadColor);

                            }


                            ColorState state2 = state;

                            HueBlend.sumHue[row] -= state2.hue * -39071929;
                            sumSaturation[row] -= state2.saturation * 2024049477;
                            LightnessBlend.sumLightness[row] -= state2.lightness * 893538809;
                            ChromaBlend.scratchBuffer[row] -= state2.chroma * -1977096065;
                            BlendCounts.ScratchCounts[row]--;
                        }
                    }
                }

                if (col >= 1 && col < sizeX - 1) {
                    int hue = 0;
                    int saturation = 0;
                    int lightness = 0;
                    int chroma = 0;
                    int count = 0;

                    // Second sliding window, over rows, on the per-row column sums: row+5 enters
                    // and row-5 leaves, giving a 10x10 box around (col,row). When tileId > 0 the
                    // centre tile lies inside that box, so count is at least 1.
                    for (int row = -5; row < sizeY + 5; row++) {

                        if (row + 5 >= 0 && row + 5 < sizeY) {
                            hue += HueBlend.sumHue[row + 5];
                            saturation += sumSaturation[row + 5];
                            lightness += LightnessBlend.sumLightness[row + 5];
                            chroma += ChromaBlend.scratchBuffer[row + 5];
                            count += BlendCounts.ScratchCounts[row + 5];
                        }
                        if (row - 5 >= 0 && row - 5 < sizeY) {
                            hue -= HueBlend.sumHue[row - 5];
                            saturation -= sumSaturation[row - 5];
                            lightness -= LightnessBlend.sumLightness[row - 5];
                            chroma -= ChromaBlend.scratchBuffer[row - 5];
                            count -= BlendCounts.ScratchCounts[row - 5];
                        }
                        // Drawn unless low detail is on, bit 2 of level 0 is clear and bit 0x10 is
                        // set on this level.
                        if (row >= 1 && row < sizeY - 1
                                && (!client.lowDetail || (0 != (flags[0][col][row] & 2))
                                || (flags[level][col][row] & 0x10) == 0)) {
                            // Keeps cachedIndex at the lowest level that drew any tile.
                            if (level < cachedIndex * -861954213) {
                                cachedIndex = level * -758679341;
                            }

                            int mask = (int) BitMath.lowMask(15, 983138369);

                            int tileId = TileMap.tileIds[level][col][row] & mask;

                            int overlayId = LandscapeBuilder.overlayIds[level][col][row] & mask;

                            if (tileId > 0 || overlayId > 0) {

                                int colorANW = heights[level][col][row];
                                int colorANE = heights[level][col + 1][row];
                                int colorASE = heights[level][col + 1][row + 1];
                                int colorASW = heights[level][col][row + 1];

                                int colorBNW = LightMap.lightBuffer[col][row];
                                int colorBNE = LightMap.lightBuffer[col + 1][row];
                                int colorBSE = LightMap.lightBuffer[col + 1][row + 1];
                                int colorBSW = LightMap.lightBuffer[col][row + 1];
                                int quadColorA = -1;
                                int quadColorB = -1;
                                if (tileId > 0) {
                                    int avgHue = hue * 256 / chroma;
                                    int avgSat = saturation / count;
                                    int avgLight = lightness / count;
                                    quadColorA = ColorMath.packRegion(avgHue, avgSat, avgLight, 524568186);
                                    // + binds tighter than &, so the hue offset is added first and
                                    // the sum wraps at 256. For example, 250 + 8 gives 2.
                                    int hueB = avgHue + cachedCount * 1825280149 & 0xff;
                                    int lightB = avgLight + lightOffsetY * 2062209483;
                                    // The lightness offset can push outside 0..255, so it is
                                    // clamped before packing.
                                    if (lightB < 0)
                                        lightB = 0;
                                    else if (lightB > 255) {
                                        lightB = 255;
                                    }

                                    quadColorB = ColorMath.packRegion(hueB, avgSat, lightB, -935285101);
                                }
                                // Only upper levels mark flat tiles for merged quads. A tile
                                // counts only when it is not a bare collision tile, has no visible
                                // overlay, and all four corner heights are equal.
                                if (level > 0) {
                                    int flag = 1;
                                    if (0 == tileId
                                            && CollisionMap.collisionPlanes[level][col][row] != 0) {
                                        flag = 0;
                                    }
                                    if (overlayId > 0 && !FloorTypeTable.getOverlay(
                                            overlayId - 1, 46744433).hidden) {
                                        flag = 0;
                                    }
                                    if (flag != 0 && colorANE == colorANW && colorANW == colorASE && colorANW == colorASW) {
                                        // 0x924 = 4 + 32 + 256 + 2048, the bitC value of each of
                                        // the four level passes in buildMergedQuads.
                                        LongCache.edgeFlags[level][col][row] |= 0x924;
                                    }
                                }
                                int underlayRgb = 0;
                                // Stays 0 when there is no underlay colour (quadColorB is -1).
                                if (-1 != quadColorB) {
                                    int hslColor = Widget.shadeColor(quadColorB, 96, 4210688);
                                    underlayRgb = RenderContext.palette[hslColor];
                                }
                                if (overlayId == 0) {
                                    geometry.addQuad(level, col, row, 0, 0, -1,
                                            colorANW, colorANE, colorASE, colorASW,
                                            Widget.shadeColor(quadColorA, colorBNW, 4210688),
                                            Widget.shadeColor(quadColorA, colorBNE, 4210688),
                                            Widget.shadeColor(quadColorA, colorBSE, 4210688),
                                            Widget.shadeColor(quadColorA, colorBSW, 4210688),
                                            0, 0, 0, 0, underlayRgb, 0);
                                } else {
                                    int overlayShape = CollisionMap.collisionPlanes[level][col][row] + 1;
                                    byte overlayRotation = (MapUtil.planes[level][col][row]);
                                    OverlayColor def = FloorTypeTable.getOverlay(overlayId - 1, 46744433);
                                    int textureId = def.textureIndex * -541401965;


                                    int overlayBaseHsl;
                                    int overlayColorA;
                                    // A texture takes its colour from the texture cache and marks
                                    // the base as -1. The one rgb value tested next marks both
                                    // values -2 and drops the texture.
                                    if (textureId >= 0) {
                                        overlayColorA = (RenderContext.textureBank.textureCache.getPixel(
                                                textureId, 396117289));
                                        overlayBaseHsl = -1;
                                    } else if (16711935 == def.rgb * 721459261) {
                                        overlayBaseHsl = -2;
                                        textureId = -1;
                                        overlayColorA = -2;
                                    } else {

                                        overlayBaseHsl = ColorMath.packRegion(
                                                -1378587473 * def.hueBase,
                                                def.satBase * -837465901,
                                                def.lightBase * 2033870063,
                                                1091659676);

                                        // Same wrap as the underlay: the offset is added, then the
                                        // result is masked to 0..255.
                                        int ranHue = cachedCount * 1825280149
                                                + -1378587473 * def.hueBase & 255;

                                        int ranBright = lightOffsetY * 2062209483
                                                + def.lightBase * 2033870063;


                                        if (ranBright < 0) {
                                            ranBright = 0;
                                        } else if (ranBright > 255) {
                                            ranBright = 255;
                                        }

                                        overlayColorA = ColorMath.packRegion(ranHue,
                                                def.satBase * -837465901,
                                                ranBright,
                                                -54843672);
                                    }
                                    int overlayColorB = 0;


                                    // With -2, overlayColorB stays 0.
                                    if (overlayColorA  != -2) {
                                        overlayColorB = (RenderContext.palette[PlayerManager.clampLevel(overlayColorA, 96, -249396638)]);
                                    }

                                    // A second colour, when defined, replaces overlayColorB
                                    // computed above.
                                    if (def.secondTexture * 1797664903 != -1) {
                                        int staticVal = 2052461603 * def.secondHue + cachedCount * 1825280149 & 255;
                                        int iright = lightOffsetY * 2062209483 + def.secondLight * -16994177;

                                        if (iright < 0) {
                                            iright = 0;
                                        } else if (iright > 255) {
                                            iright = 255;
                                        }
                                        int actualVal = ColorMath.packRegion(staticVal,
                                                def.secondSat * 1495165295,
                                                iright,
                                                -961394950);

                                        overlayColorB = (RenderContext.palette[PlayerManager.clampLevel(actualVal, 96, -249396638)]);

                                    }

                                    geometry.addQuad(level, col, row,
                                            overlayShape, overlayRotation, textureId,
                                            colorANW, colorANE, colorASE, colorASW,
                                            Widget.shadeColor(quadColorA, colorBNW, 4210688),
                                            Widget.shadeColor(quadColorA, colorBNE, 4210688),
                                            Widget.shadeColor(quadColorA, colorBSE, 4210688),
                                            Widget.shadeColor(quadColorA, colorBSW, 4210688),
                                            PlayerManager.clampLevel(overlayBaseHsl, colorBNW, -249396638),
                                            PlayerManager.clampLevel(overlayBaseHsl, colorBNE, -249396638),
                                            PlayerManager.clampLevel(overlayBaseHsl, colorBSE, -249396638),
                                            PlayerManager.clampLevel(overlayBaseHsl, colorBSW, -249396638),
                                            underlayRgb, overlayColorB);

                                }
                            }
                        }
                    }
                }
            }
            for (int x = 1; x < sizeY - 1; x++) {
                for (int y = 1; y < sizeX - 1; y++) {

                    Geometry geo = geometry;
                    int tile = level;
                    int i = y;
                    int r = x;
                    int res;
                    // Bit 8 forces shade level 0. Otherwise, a bit-2 flag on plane 1 at this tile
                    // moves every upper level down by one.
                    if ((renderer.flags[level][y][x] & 0x8) != 0) {
                        res = 0;
                    } else if (level > 0
                            && (renderer.flags[1][y][x] & 0x2) != 0) {
                        res = tile - 1;
                    } else {
                        res = tile;
                    }
                    geo.setFaceShade(tile, i, r, res);

                }
            }

            // clear intermediate arrays
            TileMap.tileIds[level] = (short[][]) null;
            overlayIds[level] = (short[][]) null;
            CollisionMap.collisionPlanes[level] = (byte[][]) null;
            MapUtil.planes[level] = (byte[][]) null;
            overlayShapes[level] = (byte[][]) null;
        }

        // Must run after every level has added its quads. The markers below are added after it.
        geometry.finish(-50, -10, -50);

        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                if ((flags[1][x][y] & 2) == 2) {
                    geometry.addOverlayMarker(x, y);
                }
            }
        }

        if (renderer.isReady(1443009998)) {
            SceneDecorator.decorate(renderer, (byte) -121);
        }
    }

    /**
     * Returns the sentinel 12345678 for -2. For -1, scale itself clamped to 2..126 is the result.
     * Otherwise the low 7 bits are scaled by scale/128 and clamped to 2..126, and the bits under
     * 65408 (0xFF80) are kept. For 0x1234 with scale 96: 52*96/128 = 39, giving 0x1200 + 39.
     */
    static final int adjustLightness(int inputHsl, int scale) {
        if (inputHsl == -2) {
            return 12345678;
        } else if (-1 == inputHsl) {
            if (scale < 2) {
                scale = 2;
            } else if (scale > 126) {
                scale = 126;
            }
            return scale;
        } else {
            int base = (inputHsl & 127) * scale / 128;
            if (base < 2) {
                base = 2;
            } else if (base > 126) {
                base = 126;
            }
            return (inputHsl & 65408) + base;
        }
    }


    /**
     * Object ids and positions are delta coded and each list ends at 0. The id starts at -1, so a
     * first delta of 1 gives id 0, and a position delta of 1 gives packed position 0. Returns
     * false when any definition still has to load.
     */
    static final boolean loadSceneObjects(byte[] bytes, int regionX, int regionY) {
        boolean success = true;
        BitReader buffer = new BitReader(bytes);
        int objectId = -1;
        while (true) {
            int idOffset = buffer.readBigSmartChecked(847608734);
            if (0 == idOffset) {
                break;
            }

            objectId += idOffset;
            int packedPos = 0;
            boolean hasNext = false;
            while (true) {
                // After the first in-range, non-skipped position of an object, the remaining
                // positions are only read past, so each object is checked at most once.
                if (hasNext) {
                    int delta = buffer.readSmartOrShort(1562405009);
                    if (0 == delta) {
                        break;
                    }

                    buffer.readUnsignedByte(1872646664);
                } else {
                    int delta = buffer.readSmartOrShort(1447989995);
                    if (0 == delta) {
                        break;
                    }

                    packedPos += delta - 1;
                    // The low 6 bits are y within the region.
                    int y = packedPos & 63;

                    int x = packedPos >> 6 & 0x718f4205;

                    // The low two bits of the byte are dropped, and the rest is the plane.
                    int plane = (buffer.readUnsignedByte(1384677028) >> 2);
                    int tileX = regionX + x;
                    int tileY = y + regionY;
                    if (tileX > 0 && tileY > 0 && tileX < 375050756
                            && tileY < 103) {
                        LocDefinition def = DefinitionLoader.getLoc(objectId, -1084588105);


                        // Low-detail plain objects on that plane are skipped without loading.
                        if (((plane == VarType.instance.value * 1210136731) && (client.lowDetail && (-1826250671 * def.layer == 0 && def.shape * 2058695473 != 1 && !def.interactive)))) {
                            continue;
                        }

                        if (!def.ensureLoaded((byte) -6)) {
                            client.pendingLoads -= 2020809045;
                            success = false;
                        }
                        hasNext = true;
                    }
                }
            }
        }
        return success;
    }


    /**
     * Clears the 8x8 chunk, then seeds its edge from already built neighbours. baseX+7 and baseY+7
     * must be in range.
     */
    static final void propagateTileHeight(int[][][] collision, int plane,
                                          int baseX, int baseY) {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                collision[plane][baseX + x][baseY + y] = 0;
            }
        }

        if (baseX > 0) {
            // Rows 1..7 only, so the corner is filled by the priority chain below: left first,
            // then below, then the diagonal, taking the first nonzero value.
            for (int y = 1; y < 8; y++) {
                collision[plane][baseX][baseY + y] = collision[plane][baseX - 1][baseY + y];
            }
        }

        if (baseY > 0) {
            for (int x = 1; x < 8; x++) {
                collision[plane][baseX + x][baseY] = collision[plane][baseX + x][baseY - 1];
            }
        }

        if (baseX > 0 && 0 != collision[plane][baseX - 1][baseY]) {
            collision[plane][baseX][baseY] = collision[plane][baseX - 1][baseY];
        } else if (baseY > 0 && 0 != collision[plane][baseX][baseY - 1]) {
            collision[plane][baseX][baseY] = collision[plane][baseX][baseY - 1];
        } else if (baseX > 0 && baseY > 0
                && 0 != collision[plane][baseX - 1][baseY - 1]) {
            collision[plane][baseX][baseY] = collision[plane][baseX - 1][baseY - 1];
        }
    }

    /**
     * The bits move up three per level: level 0 uses 1,2,4, level 1 uses 8,16,32, and so on.
     * edgeFlags must be at least sizeX+1 by sizeY+1, because the runs read index size.
     */
    static void buildMergedQuads(Renderer renderer) {
        int sizeX = renderer.sizeX * 690289157;
        int sizeY = renderer.sizeY * 2136348891;
        int[][][] heights = renderer.heights;
        Geometry geometry = renderer.geometry;
        int bitA = 1;
        int bitB = 2;
        int bitC = 4;

        for (int level = 0; level < 4; level++) {
            if (level > 0) {
                bitA <<= 3;
                bitB <<= 3;
                bitC <<= 3;
            }

            for (int plane = 0; plane <= level; plane++) {
                for (int y = 0; y <= sizeY; y++) {
                    for (int x = 0; x <= sizeX; x++) {
                        if (0 != (LongCache.edgeFlags[plane][x][y] & bitA)) {
                            int x1 = y;
                            int x2 = y;
                            int p1 = plane;
                            int p2 = plane;

                            // Extends the run along y at this x, then grows it across planes while
                            // every tile of the run carries the bit.
                            for (; x1 > 0
                                    && (LongCache.edgeFlags[plane][x][x1 - 1] & bitA) != 0; x1--) {}

                            for (; x2 < sizeY && 0 != (LongCache.edgeFlags[plane][x][1 + x2] & bitA); x2++) {}

                            growDownA: while (p1 > 0) {
                                for (int k = x1; k <= x2; k++) {
                                    if ((LongCache.edgeFlags[p1 - 1][x][k] & bitA) == 0) {
                                        break growDownA;
                                    }
                                }

                                p1--;
                            }

                            growUpA: while (p2 < level) {
                                for (int k = x1; k <= x2; k++) {
                                    if (0 == (LongCache.edgeFlags[1 + p2][x][k] & bitA)) {
                                        break growUpA;
                                    }
                                }

                                p2++;
                            }

                            // Only spans of at least 8 tile-planes become one quad. Clearing the
                            // bits afterwards stops the same span being emitted again from another
                            // start tile.
                            if ((1 + p2 - p1) * (x2 - x1 + 1) >= 8) {
                                // Tiles are 128 units wide: x1 = 3 and x2 = 6 span 384..896. The
                                // top is raised 240 above the upper plane's height.
                                Geometry.addLargeQuad(geometry, level, 1, x * 128,
                                        x * 128, x1 * 128, 128 * x2 + 128,
                                        heights[p2][x][x1] - 240,
                                        heights[p1][x][x1]);

                                for (int pp = p1; pp <= p2; pp++) {
                                    for (int yy = x1; yy <= x2; yy++) {
                                        LongCache.edgeFlags[pp][x][yy] &= ~bitA;
                                    }
                                }
                            }
                        }

                        if (0 != (LongCache.edgeFlags[plane][x][y] & bitB)) {
                            int x1 = x;
                            int x2 = x;
                            int p1 = plane;
                            int p2 = plane;

                            for (; x1 > 0 && 0 != (LongCache.edgeFlags[plane][x1 - 1][y] & bitB); x1--) {}

                            for (; x2 < sizeX && (LongCache.edgeFlags[plane][1 + x2][y] & bitB) != 0; x2++) {}

                            growDownB: while (p1 > 0) {
                                for (int k = x1; k <= x2; k++) {
                                    if (0 == (LongCache.edgeFlags[p1 - 1][k][y] & bitB)) {
                                        break growDownB;
                                    }
                                }

                                p1--;
                            }

                            growUpB: while (p2 < level) {
                                for (int k = x1; k <= x2; k++) {
                                    if (0 == (LongCache.edgeFlags[1 + p2][k][y] & bitB)) {
                                        break growUpB;
                                    }
                                }

                                p2++;
                            }

                            if ((p2 + 1 - p1) * (x2 - x1 + 1) >= 8) {
                                Geometry.addLargeQuad(geometry, level, 2, x1 * 128,
                                        x2 * 128 + 128, y * 128, 128 * y,
                                        heights[p2][x1][y] - 240,
                                        heights[p1][x1][y]);

                                for (int pp = p1; pp <= p2; pp++) {
                                    for (int yy = x1; yy <= x2; yy++) {
                                        LongCache.edgeFlags[pp][yy][y] &= ~bitB;
                                    }
                                }
                            }
                        }

                        // Flat spans grow first along y, then sideways in x while each whole
                        // column matches. An area of 4 tiles is enough.
                        if (0 != (LongCache.edgeFlags[plane][x][y] & bitC)) {
                            int x1 = x;
                            int x2 = x;
                            int y1 = y;
                            int y2 = y;

                            for (; y1 > 0
                                    && (LongCache.edgeFlags[plane][x][y1 - 1] & bitC) != 0; y1--) {}

                            for (; y2 < sizeY
                                    && (LongCache.edgeFlags[plane][x][y2 + 1] & bitC) != 0; y2++) {}

                            growLeftC: while (x1 > 0) {
                                for (int k = y1; k <= y2; k++) {
                                    if (0 == (LongCache.edgeFlags[plane][x1 - 1][k] & bitC)) {
                                        break growLeftC;
                                    }
                                }

                                x1--;
                            }

                            growRightC: while (x2 < sizeX) {
                                for (int k = y1; k <= y2; k++) {
                                    if (0 == (LongCache.edgeFlags[plane][x2 + 1][k] & bitC)) {
                                        break growRightC;
                                    }
                                }

                                x2++;
                            }

                            if ((1 + (x2 - x1)) * (1 + (y2 - y1)) >= 4) {
                                int h = heights[plane][x1][y1];
                                Geometry.addLargeQuad(geometry, level, 4, x1 * 128,
                                        128 + 128 * x2, 128 * y1, y2 * 128 + 128,
                                        h, h);

                                for (int xx = x1; xx <= x2; xx++) {
                                    for (int yy = y1; yy <= y2; yy++) {
                                        LongCache.edgeFlags[plane][xx][yy] &= ~bitC;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks an inclusive (spanX+1) by (spanY+1) block with occlusion 127 and copies heights inward
     * from the tiles just outside it. Y-edge copies run after x-edge copies, so they win at
     * corners. The last row and column of the array are never touched.
     */
    static final void extendTileEdges(Renderer renderer, int startX,
                                      int startY, int spanX, int spanY) {
        int[][][] heights = renderer.heights;

        int maxX = 690289157 * renderer.sizeX - 1;

        int maxY = renderer.sizeY * 2136348891 - 1;

        for (int y = startY; y <= spanY + startY; y++) {
            for (int x = startX; x <= startX + spanX; x++) {
                if (x >= 0 && x < heights[0].length - 1 && y >= 0
                        && y < heights[0][0].length - 1) {
                    overlayShapes[0][x][y] = 127;

                    if (x == startX && x > 0) {
                        heights[0][x][y] = heights[0][x - 1][y];
                    }

                    if (startX + spanX == x && x < maxX) {
                        heights[0][x][y] = heights[0][x + 1][y];
                    }

                    if (startY == y && y > 0) {
                        heights[0][x][y] = heights[0][x][y - 1];
                    }

                    if (startY + spanY == y && y < maxY) {
                        heights[0][x][y] = heights[0][x][y + 1];
                    }
                }
            }
        }
    }

}
