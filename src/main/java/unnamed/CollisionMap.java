/*
 * Describes one map region as a set of integer bounds loaded from a Buffer, and answers whether
 * points fall inside it. clearRegion or setRegion must run first, since every test and translation
 * reads the ten fields they fill. The three-argument tests check an x range plus two 8-wide
 * windows, one for y and one for z. The two-argument tests check two 8-wide windows. getTile,
 * getLayer, getNeighbours and getTileData translate an inside point between two window origins and
 * return null when it lies outside. The WorldMapArea methods stretch an area's limits so that they
 * take in this region's chunk values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class CollisionMap implements TileGrid2 {

	/**
	 * Only clearRegion and setRegion assign these fields, and every read multiplies them by a
	 * constant, so use the same expressions as the methods below rather than comparing raw field
	 * values.
	 */
	int planeX;
	int sizeX;
	int baseY;
	int chunkZ;
	int planeY;
	int chunkX;
	int baseZ;
	int chunkY;
	int baseX;
	int sizeZ;

	/**
	 * When (x, y) is inside, returns a Coordinate whose level comes from baseX and whose x and y
	 * are moved from one window origin to another; otherwise it returns null.
	 */
	@Override
	public Coordinate getTile(int x, int y) {
		// 22 is positive, so isInBounds never throws here and only reports whether the point is
		// inside.
		if (isInBounds(x, y, (byte) 22)) {
			// This is the input plus a fixed offset built from the fields, so a point keeps its
			// place within the 8-wide window after it is moved.
			int offset_x = baseZ * -594737656 - planeX * 792536319 + (x + (baseY * 412552300
					- chunkX * 490555070));
			int offset_y = chunkY * -313013576 - 2028837782 * planeY
					+ (y + (-465416768 * sizeZ - 827470656 * chunkZ));
			return new Coordinate(baseX * -1007853424, offset_x, offset_y);
		} else {
			return null;
		}
	}

	/**
	 * Stretches mapArea's limits to take in this region: width only goes down and height only goes
	 * up against the chunkX value, and maxX only goes down and maxY only goes up against the
	 * chunkZ value.
	 */
	@Override
	public void addEntity(WorldMapArea mapArea, byte check) {
		try {
			if (mapArea.width * 477529341 > chunkX * -316218305) {
				if (check >= 4) {
					throw new IllegalStateException();
				}
				mapArea.width = chunkX * 531042539;
			}

			if (mapArea.height * 1085922907 < -316218305 * chunkX) {
				mapArea.height = 818822893 * chunkX;
			}

			if (636788615 * mapArea.maxX > -1866118963 * chunkZ) {
				if (check >= 4) {
					return;
				}
				mapArea.maxX = 1224319499 * chunkZ;
			}

			if (mapArea.maxY * -1709610223 < -1866118963 * chunkZ) {
				if (check >= 4) {
					throw new IllegalStateException();
				}
				mapArea.maxY = -1477121539 * chunkZ;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ac(" + ')');
		}
	}

	/**
	 * Returns true only when posX is in the half-open x range and posY and posZ each fall in an
	 * 8-wide closed window; callers in this class pass check 13, which is the only value that
	 * avoids the IllegalStateException.
	 */
	@Override
	public boolean isSpaceFree(int posX, int posY, int posZ, byte check) {
		try {
			if (posX >= baseX * 719056063) {
				if (check != 13) {
					throw new IllegalStateException();
				}

				if (posX < 719056063 * baseX + sizeX * 800295989) {
					// The window start is (a << 6) + (b << 3), which is a*64 + b*8; the end is the
					// start plus 7, so each window covers exactly 8 values.
					if (posY >= (-883707319 * baseY << 6) + (999399617 * baseZ << 3)) {
						if (check != 13) {
							throw new IllegalStateException();
						}

						if (posY <= (baseY * -883707319 << 6) + (999399617 * baseZ << 3) + 7) {
							if (check != 13) {
								throw new IllegalStateException();
							}

							if (posZ >= (sizeZ * -74381001 << 6) + (chunkY * 1034615127 << 3)
									&& posZ <= (1034615127 * chunkY << 3) + (sizeZ * -74381001 << 6) + 7) {
								if (check != 13) {
									throw new IllegalStateException();
								}

								return true;
							}
						}
					}

					return false;
				}

				if (check != 13) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ax(" + ')');
		}
	}

	/**
	 * Runs the same inside test as containsPoint through isSpaceFree, and returns null when the
	 * point is outside.
	 */
	@Override
	public int[] getNeighbours(int entityX, int entityY, int entityZ) {
		if (!isSpaceFree(entityX, entityY, entityZ, (byte) 13)) {
			return null;
		} else {
			int[] neighbours = new int[2];
			// The result holds only the moved y and z; entityX serves only as the range test.
			neighbours[0] = 1147333655 * planeX - baseZ * -594737656 + (entityY + (chunkX * 1236864960 - baseY * -722693568));
			neighbours[1] = planeY * 750920664 - -313013576 * chunkY + (entityZ + (82525818 * chunkZ - -1269796708 * sizeZ));
			return neighbours;
		}
	}

	/**
	 * Gives the same kind of two-element result as getNeighbours, [moved y, moved z], or null when
	 * the point is outside; a check of -325525057 throws instead of returning null.
	 */
	@Override
	public int[] getTileData(int posX, int posY, int posZ, int check) {
		try {
			if (!isSpaceFree(posX, posY, posZ, (byte) 13)) {
				if (check == -325525057) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] data = new int[2];
				data[0] = planeX * 236216840 - baseZ * -594737656 + (posY + (1236864960 * chunkX - baseY * -722693568));
				data[1] = planeY * 576202888 - chunkY * -313013576
						+ (posZ + (827470656 * chunkZ - -465416768 * sizeZ));
				return data;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.af(" + ')');
		}
	}

	/**
	 * The ten reads must stay in this exact order because the buffer is consumed one after
	 * another: byte, byte, reversed short, byte, reversed short, byte, reversed short, byte,
	 * reversed short, byte.
	 */
	@Override
	public void clearRegion(Buffer buffer) {
		baseX = 1608240066 * buffer.readUnsignedByte(932414977);
		sizeX = -182688227 * buffer.readUnsignedByte(1261265261);
		baseY = buffer.readUnsignedShortReversed(-986513430) * 2029707257;
		baseZ = -1787629759 * buffer.readUnsignedByte(786446151);
		sizeZ = buffer.readUnsignedShortReversed(-986513430) * -350290809;
		chunkY = buffer.readUnsignedByte(2083435479) * -1574406924;
		chunkX = buffer.readUnsignedShortReversed(-986513430) * 622100570;
		planeX = buffer.readUnsignedByte(1298575207) * -1764785215;
		chunkZ = buffer.readUnsignedShortReversed(-986513430) * 1314783455;
		planeY = buffer.readUnsignedByte(771160655) * 530615281;
		finishLoad(498258886);
	}

	CollisionMap() {
	}

	void finishLoad(int check) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ay(" + ')');
		}
	}

	@Override
	public void removeEntity(WorldMapArea mapArea) {
		if (mapArea.width * 477529341 > chunkX * -316218305) {
			mapArea.width = 531042539 * chunkX;
		}

		if (mapArea.height * 1085922907 < -316218305 * chunkX) {
			mapArea.height = 818822893 * chunkX;
		}

		if (636788615 * mapArea.maxX > -1866118963 * chunkZ) {
			mapArea.maxX = 1224319499 * chunkZ;
		}

		if (mapArea.maxY * -1709610223 < -1866118963 * chunkZ) {
			mapArea.maxY = -1477121539 * chunkZ;
		}

	}

	/**
	 * If the scaled y terms come to 2 and 3, y passes for 2*64+3*8 = 152 up to 159. x passes from
	 * its start up to, but not including, start plus size.
	 */
	@Override
	public boolean containsPoint(int x, int y, int z) {
		return x >= baseX * 719056063 && x < 719056063 * baseX + sizeX * 800295989
				? y >= (baseY * -883707319 << 6) + (999399617 * baseZ << 3)
						&& y <= (-883707319 * baseY << 6) + (999399617 * baseZ << 3) + 7
						&& z >= (-74381001 * sizeZ << 6) + (chunkY * 1034615127 << 3)
						&& z <= (1034615127 * chunkY << 3) + (-74381001 * sizeZ << 6) + 7
				: false;
	}

	void clearStateC() {
	}

	/**
	 * Uses the same bounds as containsPoint.
	 */
	@Override
	public boolean isOccupied(int x, int y, int z) {
		return x >= baseX * 719056063 && x < 719056063 * baseX + sizeX * 800295989
				? y >= (baseY * -883707319 << 6) + (999399617 * baseZ << 3)
						&& y <= (-883707319 * baseY << 6) + (999399617 * baseZ << 3) + 7
						&& z >= (-74381001 * sizeZ << 6) + (chunkY * 1034615127 << 3)
						&& z <= (1034615127 * chunkY << 3) + (-74381001 * sizeZ << 6) + 7
				: false;
	}

	/**
	 * Has the same shape as containsPoint but is built from its own set of constants, so do not
	 * assume it gives the same bounds.
	 */
	@Override
	public boolean isWalkable(int props, int y, int z) {
		return props >= baseX * 1995984858 && props < 15713369 * baseX + sizeX * 800295989
				? y >= (baseY * -780824247 << 6) + (baseZ * -1758497931 << 3)
						&& y <= (-883707319 * baseY << 6) + (baseZ * 2117899519 << 3) + 7
						&& z >= (sizeZ * -1342278375 << 6) + (chunkY * 1583242935 << 3)
						&& z <= (chunkY * -611846025 << 3) + (sizeZ * -74381001 << 6) + 7
				: false;
	}

	/**
	 * Uses the same bounds as containsPoint.
	 */
	@Override
	public boolean canPlace(int x, int y, int z) {
		return x >= baseX * 719056063 && x < 719056063 * baseX + sizeX * 800295989
				? y >= (baseY * -883707319 << 6) + (999399617 * baseZ << 3)
						&& y <= (-883707319 * baseY << 6) + (999399617 * baseZ << 3) + 7
						&& z >= (-74381001 * sizeZ << 6) + (chunkY * 1034615127 << 3)
						&& z <= (1034615127 * chunkY << 3) + (sizeZ * -74381001 << 6) + 7
				: false;
	}

	/**
	 * Two-dimensional form: x and y must each fall in an 8-wide window, start through start+7.
	 */
	@Override
	public boolean isCollidable(int x, int y) {
		return x >= (-316218305 * chunkX << 6) + (planeX * -170025685 << 3)
				&& x <= (-316218305 * chunkX << 6) + (-1926777586 * planeX << 3) + 7
						? y >= (-1866118963 * chunkZ << 6) + (planeY * 1461743284 << 3)
								&& y <= (-1866118963 * chunkZ << 6) + (planeY * -1758233411 << 3) + 7
						: false;
	}

	@Override
	public boolean isVisible(int x, int y) {
		return x >= (-19266574 * chunkX << 6) + (planeX * -1581085631 << 3)
				&& x <= (556258534 * chunkX << 6) + (-1581085631 * planeX << 3) + 7 ? y >= (-1866118963 * chunkZ << 6)
						+ (-1611922333 * planeY << 3)
						&& y <= (-1866118963 * chunkZ << 6) + (72025361 * planeY << 3) + 7 : false;
	}

	@Override
	public boolean hasSpawn(int x, int y) {
		return x >= (-316218305 * chunkX << 6) + (planeX * 416698762 << 3)
				&& x <= (-1627265125 * chunkX << 6) + (1794477163 * planeX << 3) + 7 ? y >= (1391247191 * chunkZ << 6)
						+ (72025361 * planeY << 3)
						&& y <= (-1866118963 * chunkZ << 6) + (72025361 * planeY << 3) + 7 : false;
	}

	/**
	 * Makes the same limit updates as removeEntity.
	 */
	@Override
	public void relocateEntity(WorldMapArea mapArea) {
		if (mapArea.width * 477529341 > chunkX * -316218305) {
			mapArea.width = 531042539 * chunkX;
		}

		if (mapArea.height * 1085922907 < -316218305 * chunkX) {
			mapArea.height = 818822893 * chunkX;
		}

		if (636788615 * mapArea.maxX > -1866118963 * chunkZ) {
			mapArea.maxX = 1224319499 * chunkZ;
		}

		if (mapArea.maxY * -1709610223 < -1866118963 * chunkZ) {
			mapArea.maxY = -1477121539 * chunkZ;
		}

	}

	/**
	 * Two-dimensional inside test used by getTile and getLayer. Once x reaches the window start,
	 * any check of zero or less throws, so callers pass a positive byte.
	 */
	@Override
	public boolean isInBounds(int x, int y, byte check) {
		try {
			if (x >= (-316218305 * chunkX << 6) + (-1581085631 * planeX << 3)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				if (x <= (-316218305 * chunkX << 6) + (-1581085631 * planeX << 3) + 7) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					if (y >= (-1866118963 * chunkZ << 6) + (72025361 * planeY << 3)) {
						if (check <= 0) {
							throw new IllegalStateException();
						}

						if (y <= (-1866118963 * chunkZ << 6) + (72025361 * planeY << 3) + 7) {
							if (check <= 0) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ah(" + ')');
		}
	}

	void clearStateA() {
	}

	void clearStateB() {
	}

	/**
	 * Works like getTile but uses its own offset constants. An outside point gives null, unless
	 * check is 265595629 or higher, in which case it throws.
	 */
	@Override
	public Coordinate getLayer(int dstX, int dstY, int check) {
		try {
			if (isInBounds(dstX, dstY, (byte) 50)) {
				int offset_x = -594737656 * baseZ - 236216840 * planeX
						+ (dstX + (-722693568 * baseY - chunkX * 1236864960));
				int offset_y = -313013576 * chunkY - planeY * 576202888
						+ (dstY + (-465416768 * sizeZ - 827470656 * chunkZ));
				return new Coordinate(719056063 * baseX, offset_x, offset_y);
			} else {
				if (check >= 265595629) {
					throw new IllegalStateException();
				}

				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ao(" + ')');
		}
	}

	/**
	 * Reads the same ten values in the same order as clearRegion, and the wrapper reports any
	 * RuntimeException from the buffer.
	 */
	@Override
	public void setRegion(Buffer buffer, int check) {
		try {
			baseX = 906330943 * buffer.readUnsignedByte(2130140961);
			sizeX = -182688227 * buffer.readUnsignedByte(832696251);
			baseY = buffer.readUnsignedShortReversed(-986513430) * 2029707257;
			baseZ = -1787629759 * buffer.readUnsignedByte(2114867228);
			sizeZ = buffer.readUnsignedShortReversed(-986513430) * -350290809;
			chunkY = 1458897511 * buffer.readUnsignedByte(915655567);
			chunkX = buffer.readUnsignedShortReversed(-986513430) * -1399649345;
			planeX = buffer.readUnsignedByte(1709687302) * -1764785215;
			chunkZ = buffer.readUnsignedShortReversed(-986513430) * -1333009403;
			planeY = buffer.readUnsignedByte(603409579) * 530615281;
			finishLoad(645303291);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.ad(" + ')');
		}
	}

	/**
	 * Nothing happens unless the clamped value differs from the stored volume.
	 */
	static final void setMusicVolume(int value, int check) {
		try {
			// clamp to 0..255
			value = Math.min(Math.max(value, 0), 255);
			if (value != AccountState.settings.getMusicVolumeScaled(1603693363)) {
				if (check == -206446459) {
					throw new IllegalStateException();
				}

				// This reads the stored value before setMusicVolumeNotify at the end, so muted reflects the
				// previous setting, not the new one.
				boolean muted = AccountState.settings.getMusicVolumeScaled(1952881625) == 0;
				boolean hasRequests;
				if (!MidiManager.selectedRequests.isEmpty()) {
					if (check == -206446459) {
						throw new IllegalStateException();
					}

					hasRequests = true;
				} else {
					hasRequests = false;
				}

				// Queues the selected requests again only when some are selected and the volume
				// was zero before this call.
				if (hasRequests & muted) {
					if (check == -206446459) {
						throw new IllegalStateException();
					}

					CachedArchive archive = PixelBuffer.cache;
					if (MidiManager.selectedRequests.isEmpty()) {
						if (check == -206446459) {
							throw new IllegalStateException();
						}
					} else {
						// Each request is reset to not ready, not paused and not finished, and
						// takes the cache as its source, a position derived from the new value,
						// and zero volume.
						ArrayList requests = new ArrayList();
						Iterator iterator = MidiManager.selectedRequests.iterator();

						while (iterator.hasNext()) {
							ActionRequest request = (ActionRequest) iterator.next();
							request.ready = false;
							request.paused = false;
							request.finished = false;
							request.skipOnce = false;
							request.source = archive;
							request.position = value * -1412699281;
							request.volume = 0.0F;
							requests.add(request);
						}

						MidiManager.queueSongs(requests, 1109646139 * MidiManager.startTime, MidiManager.endTime * 1048650493,
								-1917676723 * MidiManager.loopCount, MidiManager.tempo * -37484675, false);
					}

					client.resetPending = false;
				} else if (0 == value) {
					if (check == -206446459) {
						throw new IllegalStateException();
					}

					TimedNode.rebuildLists(0, 0, 912346757);
					client.resetPending = false;
				} else {
					TileEntry.assignLayer(value, -308279996);
				}

				// The new value is stored only after the branches above, so each of them sees the
				// old setting.
				AccountState.settings.setMusicVolumeNotify(value, 502347718);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lo.mb(" + ')');
		}
	}

}
