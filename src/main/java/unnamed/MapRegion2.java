/*
 * Describes a map area as a plane range plus two rectangles measured in 64-unit blocks, filled
 * from a Buffer by setRegion or clearRegion before any query. containsPoint, isWalkable,
 * isOccupied, canPlace and isSpaceFree check a plane against [baseX, baseX + width) and the block
 * of x and y against the inclusive minRegionY..maxRegionY and minRegionZ..maxRegionZ ranges.
 * isInBounds, hasSpawn, isCollidable and isVisible check blocks against minX..maxX and minY..maxY
 * instead. getTileData and getNeighbours shift a point that passes the first test by fixed
 * offsets, and getLayer and getTile shift a point that passes the second test the opposite way.
 */
package unnamed;

public class MapRegion2 implements TileGrid2
{
	static final int REGION_SIZE = 128;
	int maxRegionZ;
	int minRegionY;
	int minY;
	int maxRegionY;
	int baseX;
	int minX;
	int minRegionZ;
	int width;
	int maxY;
	public static final int MAX_SIZE = 20;
	static ByteStream definitionCache;
	static final String DISPLAY_NAME_KEY = "JX_DISPLAY_NAME";
	int maxX;

	/**
	 * The plane check is half-open and the block checks inclusive: with baseX 0 and width 4, plane
	 * 3 passes and 4 fails; x 130 falls in block 2 (130 >> 6), and negative x rounds down, so -1
	 * falls in block -1.
	 */
	@Override
	public boolean containsPoint(int plane, int x, int y) {
		if (plane < this.baseX * -1598195761) {
			return false;
		} else if (plane >= this.width * -497384641 + -1598195761 * this.baseX) {
			return false;
		} else if (x >> 6 < this.minRegionY * 1537013987) {
			return false;
		} else if (x >> 6 > -1585049727 * this.maxRegionY) {
			return false;
		} else if (y >> 6 < -537714507 * this.minRegionZ) {
			return false;
		} else {
			return y >> 6 <= 621626195 * this.maxRegionZ;
		}
	}

	@Override
	public void addEntity(WorldMapArea area, byte guard) {
		try {
			if (477529341 * area.width > -1020448561 * this.minX) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				area.width = this.minX * 63306939;
			}

			if (area.height * 1085922907 < 1302719655 * this.maxX) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				area.height = 1601672357 * this.maxX;
			}

			if (636788615 * area.maxX > -1577258011 * this.minY) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				area.maxX = -1001884621 * this.minY;
			}

			if (area.maxY * -1709610223 < 2059960847 * this.maxY) {
				if (guard >= 4) {
					throw new IllegalStateException();
				}

				area.maxY = -280110305 * this.maxY;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ac(" + ')');
		}
	}

	@Override
	public boolean isSpaceFree(int plane, int x, int y, byte guard) {
		try {
			if (plane < this.baseX * -1598195761) {
				return false;
			} else if (guard != 13) {
				throw new IllegalStateException();
			} else if (plane >= -1598195761 * this.baseX + this.width * -497384641) {
				return false;
			} else if (x >> 6 < this.minRegionY * 1537013987) {
				return false;
			} else if (x >> 6 > -1585049727 * this.maxRegionY) {
				return false;
			} else if (y >> 6 < -537714507 * this.minRegionZ) {
				return false;
			} else if (y >> 6 > 621626195 * this.maxRegionZ) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ax(" + ')');
		}
	}

	@Override
	public boolean isInBounds(int x, int y, byte guard) {
		try {
			if (x >> 6 < -1020448561 * this.minX) {
				return false;
			} else if (guard <= 0) {
				throw new IllegalStateException();
			} else if (x >> 6 > 1302719655 * this.maxX) {
				return false;
			} else if (y >> 6 < this.minY * -1577258011) {
				return false;
			} else if (y >> 6 > 2059960847 * this.maxY) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ah(" + ')');
		}
	}

	@Override
	public int[] getTileData(int plane, int x, int y, int guard) {
		try {
			if (!this.isSpaceFree(plane, x, y, (byte)13)) {
				if (guard == -325525057) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int[] coords = new int[2];
				coords[0] = this.minX * -884198464 - this.minRegionY * -415352640 + x;
				coords[1] = y + (2134702400 * this.minY - this.minRegionZ * -53990080);
				return coords;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.af(" + ')');
		}
	}

	@Override
	public Coordinate getLayer(int x, int y, int guard) {
		try {
			if (!this.isInBounds(x, y, (byte)5)) {
				return null;
			} else {
				int localX = x + (this.minRegionY * -415352640 - this.minX * -884198464);
				int localY = this.minRegionZ * -53990080 - this.minY * 2134702400 + y;
				return new Coordinate(-1598195761 * this.baseX, localX, localY);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ao(" + ')');
		}
	}

	@Override
	public boolean isWalkable(int plane, int x, int y) {
		if (plane < this.baseX * -1598195761) {
			return false;
		} else if (plane >= -1598195761 * this.baseX + this.width * -497384641) {
			return false;
		} else if (x >> 6 < this.minRegionY * 1537013987) {
			return false;
		} else if (x >> 6 > -1585049727 * this.maxRegionY) {
			return false;
		} else if (y >> 6 < -537714507 * this.minRegionZ) {
			return false;
		} else {
			return y >> 6 <= 621626195 * this.maxRegionZ;
		}
	}

	/**
	 * The body is empty, so a load ends with the ten field reads in setRegion or clearRegion.
	 */
	void postLoad(int guard) {
		try {

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ay(" + ')');
		}
	}

	@Override
	public boolean hasSpawn(int x, int y) {
		if (x >> 6 < -1020448561 * this.minX) {
			return false;
		} else if (x >> 6 > 1302719655 * this.maxX) {
			return false;
		} else if (y >> 6 < -1577258011 * this.minY) {
			return false;
		} else {
			return y >> 6 <= 2059960847 * this.maxY;
		}
	}

	@Override
	public void relocateEntity(WorldMapArea area) {
		if (477529341 * area.width > -1020448561 * this.minX) {
			area.width = this.minX * 63306939;
		}

		if (area.height * 1085922907 < 1302719655 * this.maxX) {
			area.height = 1601672357 * this.maxX;
		}

		if (636788615 * area.maxX > -1577258011 * this.minY) {
			area.maxX = -1001884621 * this.minY;
		}

		if (area.maxY * -1709610223 < 2059960847 * this.maxY) {
			area.maxY = -280110305 * this.maxY;
		}

	}

	@Override
	public void clearRegion(Buffer reader) {
		this.baseX = reader.readUnsignedByte(2123696779) * 1581788975;
		this.width = reader.readUnsignedByte(1106048592) * -435753793;
		this.minRegionY = reader.readUnsignedShortReversed(-986513430) * 1752435915;
		this.minRegionZ = reader.readUnsignedShortReversed(-986513430) * 1885654429;
		this.maxRegionY = reader.readUnsignedShortReversed(-986513430) * -1651887999;
		this.maxRegionZ = reader.readUnsignedShortReversed(-986513430) * 586545371;
		this.minX = reader.readUnsignedShortReversed(-986513430) * 1902761519;
		this.minY = reader.readUnsignedShortReversed(-986513430) * -1071640083;
		this.maxX = reader.readUnsignedShortReversed(-986513430) * -2106524905;
		this.maxY = reader.readUnsignedShortReversed(-986513430) * -196334353;
		this.postLoad(1342780201);
	}

	@Override
	public boolean isOccupied(int plane, int x, int y) {
		if (plane < this.baseX * -1598195761) {
			return false;
		} else if (plane >= -1598195761 * this.baseX + this.width * -497384641) {
			return false;
		} else if (x >> 6 < this.minRegionY * 1537013987) {
			return false;
		} else if (x >> 6 > -1585049727 * this.maxRegionY) {
			return false;
		} else if (y >> 6 < -537714507 * this.minRegionZ) {
			return false;
		} else {
			return y >> 6 <= 621626195 * this.maxRegionZ;
		}
	}

	@Override
	public int[] getNeighbours(int plane, int x, int y) {
		if (!this.isSpaceFree(plane, x, y, (byte)13)) {
			return null;
		} else {
			int[] coords = new int[2];
			coords[0] = this.minX * -884198464 - this.minRegionY * -415352640 + x;
			coords[1] = y + (2134702400 * this.minY - this.minRegionZ * -53990080);
			return coords;
		}
	}

	MapRegion2() {
	}

	@Override
	public boolean isCollidable(int x, int y) {
		return x >> 6 < -1020448561 * this.minX ? false : (x >> 6 > 1302719655 * this.maxX ? false : (y >> 6 < this.minY * -1577258011 ? false : y >> 6 <= 2059960847 * this.maxY));
	}

	@Override
	public boolean isVisible(int x, int y) {
		return x >> 6 < -1020448561 * this.minX ? false : (x >> 6 > 1302719655 * this.maxX ? false : (y >> 6 < this.minY * -1577258011 ? false : y >> 6 <= 2059960847 * this.maxY));
	}

	void onUnload() {
	}

	@Override
	public boolean canPlace(int plane, int x, int y) {
		if (plane < this.baseX * -1598195761) {
			return false;
		} else if (plane >= -1598195761 * this.baseX + this.width * -497384641) {
			return false;
		} else if (x >> 6 < this.minRegionY * 1537013987) {
			return false;
		} else if (x >> 6 > -1585049727 * this.maxRegionY) {
			return false;
		} else if (y >> 6 < -537714507 * this.minRegionZ) {
			return false;
		} else {
			return y >> 6 <= 621626195 * this.maxRegionZ;
		}
	}

	@Override
	public Coordinate getTile(int x, int y) {
		if (!this.isInBounds(x, y, (byte)102)) {
			return null;
		} else {
			int localX = x + (-415352640 * this.minRegionY - this.minX * -884198464);
			int localY = this.minRegionZ * -53990080 - this.minY * 2134702400 + y;
			return new Coordinate(-1598195761 * this.baseX, localX, localY);
		}
	}

	@Override
	public void removeEntity(WorldMapArea area) {
		if (477529341 * area.width > -1020448561 * this.minX) {
			area.width = this.minX * 63306939;
		}

		if (area.height * 1085922907 < 1302719655 * this.maxX) {
			area.height = 1601672357 * this.maxX;
		}

		if (636788615 * area.maxX > -1577258011 * this.minY) {
			area.maxX = -1001884621 * this.minY;
		}

		if (area.maxY * -1709610223 < 2059960847 * this.maxY) {
			area.maxY = -280110305 * this.maxY;
		}

	}

	@Override
	public void setRegion(Buffer reader, int guard) {
		try {
			this.baseX = reader.readUnsignedByte(1924407494) * 1581788975;
			this.width = reader.readUnsignedByte(1265338043) * -435753793;
			this.minRegionY = reader.readUnsignedShortReversed(-986513430) * 1752435915;
			this.minRegionZ = reader.readUnsignedShortReversed(-986513430) * 1885654429;
			this.maxRegionY = reader.readUnsignedShortReversed(-986513430) * -1651887999;
			this.maxRegionZ = reader.readUnsignedShortReversed(-986513430) * 586545371;
			this.minX = reader.readUnsignedShortReversed(-986513430) * 1902761519;
			this.minY = reader.readUnsignedShortReversed(-986513430) * -1071640083;
			this.maxX = reader.readUnsignedShortReversed(-986513430) * -2106524905;
			this.maxY = reader.readUnsignedShortReversed(-986513430) * -196334353;
			this.postLoad(1342780201);

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lm.ad(" + ')');
		}
	}

	void onReset() {
	}
}
