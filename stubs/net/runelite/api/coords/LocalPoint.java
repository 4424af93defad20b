// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.coords;

/** A point in a world view's scene, in local units (128 per tile). */
public final class LocalPoint {
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView) {
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** The id of the world view the point belongs to. */
	public int getWorldView() {
		return worldView;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LocalPoint)) {
			return false;
		}
		LocalPoint p = (LocalPoint) o;
		return p.x == x && p.y == y && p.worldView == worldView;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + worldView;
	}

	@Override
	public String toString() {
		return "LocalPoint(x=" + x + ", y=" + y + ", worldView=" + worldView + ")";
	}
}
