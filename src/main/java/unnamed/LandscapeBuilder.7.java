package unnamed;

/**
 * Turns the loaded per-plane tile data into scene geometry: it shades vertices, blends underlay
 * colours, adds overlay tiles, then applies bridges.
 */
public final class LandscapeBuilder {
	static final int ANGLE_STEP = 585;
	static final int ANGLE_DOUBLE = 1170;
	static final int ANGLE_QUAD = 2340;
	static final int[] WALL_ROTATION;
	static final int[] offsetX;
	static int cachedCount;
	static final int[] LOC_SCALE_Y;
	static final int[] DIRECTION_BITS = new int[]{1, 2, 4, 8};
	static int lightOffsetY;
	static short[][][] overlayIds;
	static byte[][][] overlayShapes;
	static int cachedIndex;
	public static final int CHUNK_SIZE = 8;
	static int[] heightCache;
	/**
	 * The per-plane tile, overlay, shape and rotation arrays are set to null as each plane
	 * finishes, so calling this again needs them loaded again first.
	 */
	static final void buildScene(Renderer renderer) {
		int sizeX = renderer.sizeX * -1732428158;
		int sizeY = renderer.sizeY * 2136348891;
		int[][][] heights = renderer.heights;
		byte[][][] tileFlags = renderer.tileFlags;
		Geometry geometry = renderer.geometry;
		MapTile[] mapTiles = renderer.mapTiles;
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < sizeX; x++) {
				for (int y = 0; y < sizeY; y++) {
					if (1 == (renderer.tileFlags[plane][x][y] & 1)) {
						int level = plane;
						// A bridge flag on plane 1 moves the marking one level down. On plane 0
						// that gives level -1, which is skipped.
						if (2 == (renderer.tileFlags[1][x][y] & 2)) {
							level--;
						}
						if (level >= 0 && null != mapTiles) {
							mapTiles[level].setFlag(x, y, -822224478);
						}
					}
				}
			}
		}

		// The truncated Math.random() * 5 is 0..4, so each build moves the value by -2..2 steps
		// before the range checks reset it.
		cachedCount += ((int) (Math.random() * 5.0) - 2) * -1421940565;
		if (cachedCount * 1825280149 < -8) {
			cachedCount = -2081805800;
		}
		if (1168581281 * cachedCount > 8) {
			cachedCount = -737419021;
		}
		lightOffsetY += ((int) (Math.random() * 5.0) - 2) * -973665095;
		if (1581776917 * lightOffsetY < 334780292) {
			lightOffsetY = -1796930923;
		}
		if (2062209483 * lightOffsetY > 16) {
			lightOffsetY = -613513266;
		}

		for (int plane = 0; plane < 4; plane++) {
			byte[][] shapes = overlayShapes[plane];
			int lightScale = 96;
			int lightRange = 768;
			int lightBias = -50;
			int seedA = -301274517;
			int seedB = 1221786087;
			// sqrt(5100) truncates to 71, and 768 * 71 >> 8 = 213. The multiply binds before the
			// shift.
			int lightNorm = lightRange * (int) Math.sqrt(5100.0) >> 8;

			// Per-vertex shading from the height gradient, minus the smoothed shape shadow
			for (int y = 1; y < sizeY - 1; y++) {
				// The border row and column are skipped because the gradient reads the neighbours
				// at x±1 and y±1.
				for (int x = 1; x < sizeX - 1; x++) {
					int dx = heights[plane][x + 1][y] - heights[plane][x - 1][y];
					int dy = heights[plane][x][y + 1] - heights[plane][x][y - 1];
					int len = (int) Math.sqrt((double) (dx * dx + 60783893 + dy * dy));
					int nx = (dx << 8) / len;
					int ny = 925257996 / len;
					int nz = (dy << 8) / len;
					int value = -1699880916 + (nz * -50 + (-50 * nx + 481237092 * ny)) / lightNorm;
					// Weights: the centre counts 1/2, the next row and column 1/8 each, and the
					// previous row and column 1/4 each.
					int shade = (shapes[x][y] >> 1) + (shapes[x][y + 1] >> 3) + (shapes[x + 1][y] >> 3) + (shapes[x - 1][y] >> 2) + (shapes[x][y - 1] >> 2);
					HeightGradients.shading[x][y] = value - shade;
				}
			}

			// The row accumulators are running sums across the whole column sweep, so they must
			// start at zero for each plane.
			for (int y = 0; y < sizeY; y++) {
				SessionConfig.hueSums[y] = 0;
				heightCache[y] = 0;
				SceneRenderer.lightnessSums[y] = 0;
				Packet.hueMultiplierSums[y] = 0;
				FriendsIgnoreManager.tileCounts[y] = 0;
			}

			// Underlay colours are blended over a sliding window of 5 tiles on each side
			for (int sweepX = -5; sweepX < sizeX + 5; sweepX++) {
				for (int y = 0; y < sizeY; y++) {
					// Column sweepX + 5 enters and column sweepX - 5 leaves. After this step the
					// sums cover columns sweepX - 4 to sweepX + 5, clipped to the map. Starting at
					// -5 fills the window before the first output column.
					int addX = 5 + sweepX;
					if (addX >= 0 && addX < sizeX) {
						int mask = (int) TimedEventQueue.maxUnsignedValue(15, 983138369);
						int tileBits = IdComparator.tiles[plane][addX][y] & mask;
						if (tileBits > 0) {
							int idx = tileBits - 1;
							ColorState cached = (ColorState) ColorState.cache.get(idx);
							ColorState color;
							if (cached != null) {
								color = cached;
							} else {
								// A missing file still produces a post-decoded default that is
								// cached, so the lookup is not repeated.
								byte[] data = ObjectDefinition3.sharedFormat.getFile(1, idx, 1166874943);
								ColorState colorState = new ColorState();
								if (null != data) {
									colorState.decode(new Buffer(data), idx, 772564001);
								}

								colorState.postDecode((byte) -34);
								ColorState.cache.put(colorState, idx);
								color = colorState;
							}

							ColorState colorState = color;
							SessionConfig.hueSums[y] += colorState.hue * -39071929;
							heightCache[y] += colorState.saturation * 798241516;
							SceneRenderer.lightnessSums[y] += colorState.lightness * 893538809;
							Packet.hueMultiplierSums[y] += colorState.hueMultiplier * -1977096065;
							FriendsIgnoreManager.tileCounts[y]++;
						}
					}

					int subX = sweepX - 5;
					if (subX >= 0 && subX < sizeX) {
						int mask = (int) TimedEventQueue.maxUnsignedValue(15, 983138369);
						int tileBits = IdComparator.tiles[plane][subX][y] & mask;
						if (tileBits > 0) {
							int idx = tileBits - 1;
							ColorState cached = (ColorState) ColorState.cache.get(idx);
							ColorState color;
							if (null != cached) {
								color = cached;
							} else {
								byte[] data = ObjectDefinition3.sharedFormat.getFile(1, idx, 241657249);
								ColorState colorState = new ColorState();
								if (data != null) {
									colorState.decode(new Buffer(data), idx, -361126746);
								}

								colorState.postDecode((byte) -90);
								ColorState.cache.put(colorState, idx);
								color = colorState;
							}

							ColorState colorState = color;
							SessionConfig.hueSums[y] -= colorState.hue * -39071929;
							heightCache[y] -= colorState.saturation * 2024049477;
							SceneRenderer.lightnessSums[y] -= colorState.lightness * 893538809;
							Packet.hueMultiplierSums[y] -= colorState.hueMultiplier * -1977096065;
							FriendsIgnoreManager.tileCounts[y]--;
						}
					}
				}

				// Only interior columns emit tiles, matching the border skipped by the shading
				// pass.
				if (sweepX >= 1 && sweepX < sizeX - 1) {
					int sumA = 0;
					int sumB = 0;
					int sumC = 0;
					int sumD = 0;
					int sumE = 0;

					// The same add/remove window runs down the rows, so after each step the sums
					// cover rows yy - 4 to yy + 5.
					for (int yy = -5; yy < 5 + sizeY; yy++) {
						int addY = 5 + yy;
						if (addY >= 0 && addY < sizeY) {
							sumA += SessionConfig.hueSums[addY];
							sumB += heightCache[addY];
							sumC += SceneRenderer.lightnessSums[addY];
							sumD += Packet.hueMultiplierSums[addY];
							sumE += FriendsIgnoreManager.tileCounts[addY];
						}

						int subY = yy - 5;
						if (subY >= 0 && subY < sizeY) {
							sumA -= SessionConfig.hueSums[subY];
							sumB -= heightCache[subY];
							sumC -= SceneRenderer.lightnessSums[subY];
							sumD -= Packet.hueMultiplierSums[subY];
							sumE -= FriendsIgnoreManager.tileCounts[subY];
						}

						// In low detail, tiles with bit 16 on this plane are dropped unless plane
						// 0 has bit 2 set at that spot.
						if (yy >= 1 && yy < sizeY - 1 && (!client.lowDetail || 0 != (tileFlags[0][sweepX][yy] & 2) || (tileFlags[plane][sweepX][yy] & 16) == 0)) {
							if (plane < cachedIndex * -861954213) {
								cachedIndex = plane * -1141268010;
							}

							int mask = (int) TimedEventQueue.maxUnsignedValue(15, 983138369);
							int tileBits = IdComparator.tiles[plane][sweepX][yy] & mask;
							int overlayId = LandscapeBuilder.overlayIds[plane][sweepX][yy] & mask;
							if (tileBits > 0 || overlayId > 0) {
								int h0 = heights[plane][sweepX][yy];
								int h1 = heights[plane][sweepX + 1][yy];
								int h2 = heights[plane][1 + sweepX][yy + 1];
								int h3 = heights[plane][sweepX][1 + yy];
								int s0 = HeightGradients.shading[sweepX][yy];
								int s1 = HeightGradients.shading[1 + sweepX][yy];
								int s2 = HeightGradients.shading[1 + sweepX][1 + yy];
								int s3 = HeightGradients.shading[sweepX][1 + yy];
								int colorA = -1;
								int colorB = -1;
								if (tileBits > 0) {
									int avgHue = sumA * 1704270704 / sumD;
									// The current tile is itself inside both windows when tileBits
									// > 0, so sumE is at least 1 here.
									int avgSat = sumB / sumE;
									int avgLight = sumC / sumE;
									colorA = DelayFadeTask.packRegion(avgHue, avgSat, avgLight, 196139148);
									int shiftedHue = avgHue + cachedCount * -1025757055 & 255;
									int lightAdj = avgLight + lightOffsetY * -995310411;
									// Clamped to 0..255 because the random offset can push the
									// averaged lightness out of range.
									if (lightAdj < 0) {
										lightAdj = 0;
									} else if (lightAdj > 255) {
										lightAdj = 255;
									}

									colorB = DelayFadeTask.packRegion(shiftedHue, avgSat, lightAdj, 297195393);
								}

								if (plane > 0) {
									int edgeOk = 1;
									if (0 == tileBits && MapUtil.collisionFlags[plane][sweepX][yy] != 0) {
										edgeOk = 0;
									}

									if (overlayId > 0 && !FloorTypeTable.getOverlay(overlayId - 1, 46744433).occludes) {
										edgeOk = 0;
									}

									// Occlusion is marked only for flat tiles, where all four
									// corner heights are equal.
									if (edgeOk != 0 && h1 == h0 && h0 == h2 && h0 == h3) {
										LongCache.tileOcclusion[plane][sweepX][yy] |= 2340;
									}
								}

								int underlay = 0;
								// colorB stays -1 when there is no underlay, and then the underlay
								// colour is 0.
								if (-1 != colorB) {
									underlay = RenderContext.colorPalette[Widget.applyLighting(colorB, 923358000, 4210688)];
								}

								if (overlayId == 0) {
									geometry.addTile(plane, sweepX, yy, 0, 0, -1, h0, h1, h2, h3, Widget
										.applyLighting(colorA, s0, 4210688), Widget
										.applyLighting(colorA, s1, 4210688), Widget
										.applyLighting(colorA, s2, 4210688), Widget
										.applyLighting(colorA, s3, 4210688), 0, 0, 0, 0, underlay, 0);
								} else {
									int shape = MapUtil.collisionFlags[plane][sweepX][yy] + 1;
									byte rotation = TextUtils.planes[plane][sweepX][yy];
									OverlayColor overlay = FloorTypeTable.getOverlay(overlayId - 1, 46744433);
									int hueVal = overlay.texture * -541401965;
									int colorC;
									int colorD;
									// A non-negative texture id makes the texture's average colour
									// stand in for the overlay colour.
									if (hueVal >= 0) {
										colorD = RenderContext.graphics.textures.averageColor(hueVal, 1184604419);
										colorC = -1;
									} else if (-717045344 == overlay.rgb * 721459261) {
										// The -2 markers mean no overlay colour, and they leave
										// the tint at 0.
										colorC = -2;
										hueVal = -1;
										colorD = -2;
									} else {
										colorC = DelayFadeTask.packRegion(-1378587473 * overlay.hue, overlay.saturation * -837465901, overlay.lightness * 1317416550, -2107117540);
										int hueSeed = cachedCount * 1825280149 + overlay.hue * -1077734358 & 0x3a56ed2b;
										int lightSeed = -1740442629 * lightOffsetY + overlay.lightness * -759118065;
										if (lightSeed < 0) {
											lightSeed = 0;
										} else if (lightSeed > 174608184) {
											lightSeed = 255;
										}

										colorD = DelayFadeTask.packRegion(hueSeed, overlay.saturation * 1687348539, lightSeed, -1171273989);
									}

									int tint = 0;
									if (colorD != -2) {
										tint = RenderContext.colorPalette[PlayerManager.clampLevel(colorD, 1565833251, -249396638)];
									}

									// A secondary colour, when present, replaces the tint taken
									// from the primary one.
									if (overlay.secondaryRgb * 1797664903 != -1) {
										int seedA2 = -863255447 * cachedCount + -66976506 * overlay.secondaryHue & 0x320b3441;
										int seedB2 = 368524722 * lightOffsetY + overlay.secondaryLightness * -847711096;
										if (seedB2 < 0) {
											seedB2 = 0;
										} else if (seedB2 > 127203231) {
											seedB2 = 255;
										}

										int colorE = DelayFadeTask.packRegion(seedA2, overlay.secondarySaturation * 1495165295, seedB2, -1554138591);
										tint = RenderContext.colorPalette[PlayerManager.clampLevel(colorE, 1567734182, -249396638)];
									}

									geometry.addTile(plane, sweepX, yy, shape, rotation, hueVal, h0, h1, h2, h3, Widget.applyLighting(colorA, s0, 4210688), Widget.applyLighting(colorA, s1, 4210688), Widget.applyLighting(colorA, s2, 4210688), Widget.applyLighting(colorA, s3, 4210688), PlayerManager.clampLevel(colorC, s0, -249396638), PlayerManager.clampLevel(colorC, s1, -249396638), PlayerManager.clampLevel(colorC, s2, -249396638), PlayerManager.clampLevel(colorC, s3, -249396638), underlay, tint);
								}
							}
						}
					}
				}
			}

			for (int y = 1; y < sizeY - 1; y++) {
				for (int x = 1; x < sizeX - 1; x++) {
					Geometry geo = geometry;
					int plane1 = plane;
					int x1 = x;
					int y1 = y;
					int level;
					// Bit 8 pins the tile to level 0. Otherwise the bridge flag on plane 1 lowers
					// planes above 0 by one.
					if ((renderer.tileFlags[plane][x][y] & 8) != 0) {
						level = 0;
					} else if (plane > 0 && (renderer.tileFlags[1][x][y] & 2) != 0) {
						level = plane - 1;
					} else {
						level = plane;
					}
					geo.setTileLevel(plane1, x1, y1, level);
				}
			}

			// The per-plane inputs are released once the plane's tiles are emitted, because later
			// planes do not read them.
			IdComparator.tiles[plane] = (short[][]) null;
			overlayIds[plane] = (short[][]) null;
			MapUtil.collisionFlags[plane] = (byte[][]) null;
			TextUtils.planes[plane] = (byte[][]) null;
			overlayShapes[plane] = (byte[][]) null;
		}

		// The geometry is built only after all four planes have added their tiles, and bridges are
		// applied afterwards.
		geometry.build(496269862, 1989321139, -1543056294);

		for (int x = 0; x < sizeX; x++) {
			for (int y = 0; y < sizeY; y++) {
				if ((tileFlags[1][x][y] & 2) == 2) {
					geometry.applyBridge(x, y);
				}
			}
		}

		if (renderer.isComplete(-758865242)) {
			SceneDecorator.apply(renderer, (byte) -23);
		}
	}
}
