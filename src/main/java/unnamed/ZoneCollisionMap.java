/*
 * Maps one 64-tile block of a world map onto another, over a range of planes. setRegion or
 * clearRegion reads the plane range and two block coordinates from a Buffer, with regionX/regionY
 * on one side and mapRegionX/mapRegionY on the other. The level checks test membership on the
 * region side, and getTileData/getNeighbours translate region-side coordinates to the mapRegion
 * side. isInBounds and getTile/getLayer test and translate in the other direction. The
 * WorldMapArea methods pull an area's bounds toward the mapRegion block. Fields are stored scaled,
 * and every read goes through a fixed multiplier. A block test compares coordinate>>6, the index
 * of the 64-tile block, with the stored block coordinate.
 */
package unnamed;

public class ZoneCollisionMap implements TileGrid2 {

	int regionX;

	int regionY;

	int planeCount;

	int mapRegionX;

	int plane;

	int mapRegionY;

	static final int level_limit;

	@Override
	public boolean containsPoint(int level, int x, int y) {
		// A level is covered when it lies in the half-open range from plane up to plane +
		// planeCount, and the point lies in the region block.
		if (level >= this.plane * -1571728773) {
			if (level < -1571728773 * this.plane + 1805315017 * this.planeCount) {
				return -275662725 * this.regionX == x >> 6 && y >> 6 == this.regionY * 1780787605;
			}
		}
		return false;
	}

	ZoneCollisionMap() {
	}

	@Override
	public Coordinate getTile(int x, int y) {
		// Returns null for a point outside the mapRegion block. Otherwise it shifts x and y by the
		// offset between the two blocks and tags the result with the base plane.
		if (!isInBounds(x, y, (byte) 10)) {
			return null;
		} else {
			int tileX = regionX * -462545216 - -1767782848 * mapRegionX + x;
			int tileY = y + (-1993710272 * regionY - mapRegionY * -239624768);
			return new Coordinate(plane * -1571728773, tileX, tileY);
		}
	}

	@Override
	public boolean isInBounds(int x, int y, byte guard) {
		try {
			if (x >> 6 == 240813849 * mapRegionX) {
				// Callers must pass a positive guard; otherwise an in-range x raises
				// IllegalStateException, which is wrapped with a label by ErrorWrapper.
				if (guard <= 0) throw new IllegalStateException();
				if (y >> 6 == -741941641 * mapRegionY) return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ah(" + ')');
		}
	}

	@Override
	public boolean isSpaceFree(int level, int x, int y, byte guard) {
		try {
			if (level >= -1571728773 * plane) {
				// Only guard 13 is accepted once the level reaches the base plane. Both in-class
				// callers pass exactly 13.
				if (guard != 13) throw new IllegalStateException();
				if (level < plane * -1571728773 + 1805315017 * planeCount) return -275662725 * regionX == x >> 6 && y >> 6 == regionY * 1780787605;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ax(" + ')');
		}
	}

	@Override
	public int[] getTileData(int level, int x, int y, int unused) {
		try {
			if (!isSpaceFree(level, x, y, (byte) 13)) return null;
			else {
				int[] coords = new int[2];
				coords[0] = mapRegionX * -1767782848 - -462545216 * regionX + x;
				coords[1] = mapRegionY * -239624768 - regionY * -1993710272 + y;
				return coords;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.af(" + ')');
		}
	}

	@Override
	public void setRegion(Buffer buffer, int i) {
		try {
			plane = buffer.readUnsignedByte(812037708) * -1184645965;
			planeCount = buffer.readUnsignedByte(1521979400) * -2088952199;
			regionX = buffer.readUnsignedShortReversed(-986513430) * 1700882099;
			regionY = buffer.readUnsignedShortReversed(-986513430) * 965892541;
			mapRegionX = buffer.readUnsignedShortReversed(-986513430) * -171973335;
			mapRegionY = buffer.readUnsignedShortReversed(-986513430) * 1616665415;
			// reset currently does nothing, but it runs after every load.
			reset(-2011403140);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ad(" + ')');
		}
	}

	void reset(int unused) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ay(" + ')');
		}
	}

	@Override
	public void relocateEntity(WorldMapArea worldmapelement) {
		if (477529341 * worldmapelement.width > 240813849 * mapRegionX) worldmapelement.width = mapRegionX * 49861453;
		if (1085922907 * worldmapelement.height < 240813849 * mapRegionX) worldmapelement.height = 1221825179 * mapRegionX;
		if (636788615 * worldmapelement.maxX > -741941641 * mapRegionY) worldmapelement.maxX = mapRegionY * -469359215;
		if (-1709610223 * worldmapelement.maxY < -741941641 * mapRegionY) worldmapelement.maxY = 1749803271 * mapRegionY;
	}

	@Override
	public Coordinate getLayer(int x, int y, int guard) {
		try {
			if (!isInBounds(x, y, (byte) 26)) {
				// An out-of-bounds point throws instead of returning null when the guard is at or
				// above the limit.
				if (guard >= 265595629) throw new IllegalStateException();
				return null;
			} else {
				int tileX = regionX * -462545216 - -1767782848 * mapRegionX + x;
				int tileY = y + (-1993710272 * regionY - mapRegionY * -239624768);
				return new Coordinate(plane * -1571728773, tileX, tileY);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ao(" + ')');
		}
	}

	@Override
	public boolean isWalkable(int level, int x, int y) {
		if (level >= plane * -1571728773) {
			if (level < -1571728773 * plane + 1805315017 * planeCount) {
				return -275662725 * regionX == x >> 6 && y >> 6 == regionY * 1780787605;
			}
		}
		return false;
	}

	@Override
	public boolean isOccupied(int level, int x, int y) {
		if (level >= plane * -1571728773) {
			if (level < -1571728773 * plane + 1805315017 * planeCount) {
				return -275662725 * regionX == x >> 6 && y >> 6 == regionY * 1780787605;
			}
		}
		return false;
	}

	@Override
	public int[] getNeighbours(int level, int x, int y) {
		if (!isSpaceFree(level, x, y, (byte) 13)) return null;
		else {
			int[] coords = new int[2];
			coords[0] = mapRegionX * -1767782848 - -462545216 * regionX + x;
			coords[1] = mapRegionY * -239624768 - regionY * -1993710272 + y;
			return coords;
		}
	}

	@Override
	public boolean canPlace(int level, int x, int y) {
		if (level >= plane * -1571728773) {
			if (level < -1571728773 * plane + 1805315017 * planeCount) {
				return -275662725 * regionX == x >> 6 && y >> 6 == regionY * 1780787605;
			}
		}
		return false;
	}

	@Override
	public boolean isCollidable(int x, int y) {
		// Tests only whether x and y fall in the mapRegion block, with no level check.
		return x >> 6 == mapRegionX * 240813849 && y >> 6 == mapRegionY * -741941641;
	}

	@Override
	public void addEntity(WorldMapArea worldmapelement, byte i) {
		try {
			if (477529341 * worldmapelement.width > 240813849 * mapRegionX) {
				// Each adjustment throws when i is 4 or more. A call that needs no change returns
				// normally whatever i is.
				if (i >= 4) throw new IllegalStateException();
				worldmapelement.width = mapRegionX * 49861453;
			}
			if (1085922907 * worldmapelement.height < 240813849 * mapRegionX) {
				if (i >= 4) throw new IllegalStateException();
				worldmapelement.height = 1221825179 * mapRegionX;
			}
			if (636788615 * worldmapelement.maxX > -741941641 * mapRegionY) {
				if (i >= 4) throw new IllegalStateException();
				worldmapelement.maxX = -469359215 * mapRegionY;
			}
			if (-1709610223 * worldmapelement.maxY < -741941641 * mapRegionY) {
				if (i >= 4) throw new IllegalStateException();
				worldmapelement.maxY = 1749803271 * mapRegionY;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.ac(" + ')');
		}
	}

	@Override
	public boolean hasSpawn(int x, int y) {
		return x >> 6 == -1135623037 * mapRegionX && y >> 6 == -741941641 * mapRegionY;
	}

	@Override
	public void removeEntity(WorldMapArea worldmapelement) {
		if (worldmapelement.width * 477529341 > mapRegionX * -391330992) worldmapelement.width = mapRegionX * -275106627;
		if (103930229 * worldmapelement.height < 901425531 * mapRegionX) worldmapelement.height = 1318036056 * mapRegionX;
		if (636788615 * worldmapelement.maxX > mapRegionY * 752067525) worldmapelement.maxX = -1429864203 * mapRegionY;
		if (worldmapelement.maxY * -1709610223 < mapRegionY * 2144143464) worldmapelement.maxY = 1749803271 * mapRegionY;
	}

	@Override
	public boolean isVisible(int x, int y) {
		return x >> 6 == 1293972026 * mapRegionX && y >> 6 == -741941641 * mapRegionY;
	}

	@Override
	public void clearRegion(Buffer buffer) {
		// Performs the same reads in the same order as setRegion.
		plane = buffer.readUnsignedByte(658391998) * -1184645965;
		planeCount = buffer.readUnsignedByte(1402631557) * -2088952199;
		regionX = buffer.readUnsignedShortReversed(-986513430) * 1700882099;
		regionY = buffer.readUnsignedShortReversed(-986513430) * 965892541;
		mapRegionX = buffer.readUnsignedShortReversed(-986513430) * -171973335;
		mapRegionY = buffer.readUnsignedShortReversed(-986513430) * 1616665415;
		reset(1427930870);
	}

	void clearState() {
	}

	static {
		level_limit = 25;
	}

	// Runs the value script at the given index: -2 if there is none, -1 if it fails
	static final int evaluateSteps(SceneEntity entity, int step, byte guard) {
		try {
			if (entity.scripts != null) {
				// Guard 124 is rejected whenever the entity has scripts.
				if (guard == 124) throw new IllegalStateException();
				if (step < entity.scripts.length) {
					try {
						int[] ops = entity.scripts[step];
						int result = 0;
						int idx = 0;
						int loadedOp = 0;
						while (true) {
							int type = ops[idx++];
							int value = 0;
							int newOp = 0;
							if (type == 0) return result;
							if (1 == type) value = client.currentLevels[ops[idx++]];
							if (2 == type) value = client.levels[ops[idx++]];
							if (type == 3) value = client.experience[ops[idx++]];
							if (type == 4) {
								// The component id is built from two operands, high half first.
								int componentId = (ops[idx++] << 16) + ops[idx++];
								SceneEntity component = EntityRenderer2.spriteLoader.lookup(componentId, -926664016);
								int itemId = ops[idx++];
								if (-1 != itemId) {
									ItemDefinition item = ItemLoader.loadCachedEntry(itemId, 798406225);
									// Item slots store the id plus one. Members items are counted
									// only when TitleSetting.enabled is set.
									if (!item.members || TitleSetting.enabled) for (int slot = 0; slot < component.itemIds.length; slot++)
										if (component.itemIds[slot] == itemId + 1) value += component.itemQuantities[slot];
								}
							}
							if (5 == type) value = ServerList.bitValues[ops[idx++]];
							if (type == 6) value = XpTable.XP_THRESHOLDS[client.levels[ops[idx++]] - 1];
							if (type == 7) value = ServerList.bitValues[ops[idx++]] * 100 / 46875;
							if (type == 8) value = LocalPlayer.localPlayer.combatLevel * -202119725;
							// Adds the levels of each of the first 25 skills whose enabled flag is
							// set.
							if (type == 9) for (int skill = 0; skill < 25; skill++) if (XpTable.ENABLED_FLAGS[skill]) value += client.levels[skill];
							if (type == 10) {
								int componentId = (ops[idx++] << 16) + ops[idx++];
								SceneEntity component = EntityRenderer2.spriteLoader.lookup(componentId, 1693497104);
								int itemId = ops[idx++];
								if (-1 != itemId) {
									ItemDefinition item = ItemLoader.loadCachedEntry(itemId, 2072976078);
									if (!item.members || TitleSetting.enabled) for (int slot = 0; slot < component.itemIds.length; slot++) if (component.itemIds[slot] == 1 + itemId) {
										// Marks a found item with a large fixed value and stops
										// scanning.
										value = 999999999;
										break;
									}
								}
							}
							if (11 == type) value = 714447423 * client.runEnergy;
							if (12 == type) value = 1067403189 * client.weight;
							if (13 == type) {
								int bits = ServerList.bitValues[ops[idx++]];
								int bit = ops[idx++];
								// Tests one bit of the stored value. For example, a value of 6
								// with bit 1 gives 1.
								value = (bits & 1 << bit) != 0 ? 1 : 0;
							}
							if (type == 14) {
								int stat = ops[idx++];
								value = WorldSlot.lookupValue(stat, 1284699784);
							}
							if (type == 15) newOp = 1;
							if (16 == type) newOp = 2;
							if (type == 17) newOp = 3;
							// Converts the local player's fine position (shifted right by seven)
							// to a tile and adds the handler's base coordinate.
							if (type == 18) value = (LocalPlayer.localPlayer.x * -57431313 >> 7) + LoginState.defaultHandler.baseX * -1556856429;
							if (19 == type) value = (LocalPlayer.localPlayer.y * -1226890569 >> 7) + LoginState.defaultHandler.baseY * -1702622311;
							if (type == 20) value = ops[idx++];
							if (0 == newOp) {
								if (0 == loadedOp) result += value;
								if (loadedOp == 1) result -= value;
								// Division by zero is skipped, leaving the result unchanged, but
								// the pending operator is still cleared.
								if (2 == loadedOp && 0 != value) result /= value;
								if (3 == loadedOp) result *= value;
								loadedOp = 0;
							} else loadedOp = newOp;
						}
					} catch (Exception exception) {
						// Any exception while running, such as reading past the end of ops or a
						// failed lookup, makes the script return -1.
						return -1;
					}
				}
			}
			return -2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "lq.mm(" + ')');
		}
	}
}
