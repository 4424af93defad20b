// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.coords;

/** A tile in world coordinates, with its plane. */
public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WorldPoint)) {
			return false;
		}
		WorldPoint p = (WorldPoint) o;
		return p.x == x && p.y == y && p.plane == plane;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString() {
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
