package unnamed;

/**
 * Coordinate helpers. A packed coordinate is plane << 28 | x << 14 | y; fine (local) units are
 * 128 to a tile.
 */
public class Constants {

	static int packCoordinate(int plane, int x, int y, int guard) {
		// Each part is masked: plane to 2 bits, x and y to 14. Out-of-range values wrap. Plane 1,
		// x 3200, y 3200 gives 1 << 28 | 3200 << 14 | 3200.
		return (plane & 3) << 28 | (x & 16383) << 14 | y & 16383;
	}

	static int unpackPlane(int packed, int guard) {
		// Shift then mask, so a negative packed value still yields plane 0 to 3.
		return packed >> 28 & 3;
	}

	static int unpackX(int packed, int guard) {
		return packed >> 14 & 16383;
	}

	static int unpackY(int packed, short guard) {
		return packed & 16383;
	}

	/** Sets a coordinate from a packed one. */
	static void setCoordinate(Coordinate coordinate, int packed, int guard) {
		coordinate.plane = unpackPlane(packed, guard) * -150451453;
		coordinate.x = unpackX(packed, guard) * -1617185169;
		coordinate.y = unpackY(packed, (short) 0) * -809977861;
	}

	/** The value itself, as an int coordinate. */
	static int fromInt(int value, byte guard) {
		return value;
	}

	/** Tiles to fine units. */
	static int toLocalUnits(int tiles, byte guard) {
		return tiles << 7;
	}

	/** A tile to the fine units of its centre. */
	static int toFineCoordinate(int tile, byte guard) {
		// Tile 10 gives 1344, the middle of 1280 to 1407.
		return (tile << 7) + 64;
	}

	/** Fine units to the tile they lie on. */
	static int toTileCoord(int fine, byte guard) {
		// Arithmetic shift rounds down, so fine -1 lies on tile -1.
		return fine >> 7;
	}
}
