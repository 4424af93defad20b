// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.model;

import java.awt.Polygon;
import java.awt.Shape;

/** Convex hull of points on the canvas (gift wrapping). */
public final class Jarvis {
	private Jarvis() {
	}

	/**
	 * The convex hull of the points, as a polygon going clockwise on the canvas (y grows downward); points
	 * with an x of Integer.MIN_VALUE are off screen and left out. Null when no point is left.
	 */
	public static Shape convexHull(int[] xs, int[] ys) {
		int n = 0;
		int[] px = new int[xs.length];
		int[] py = new int[xs.length];
		for (int i = 0; i < xs.length; i++) {
			if (xs[i] != Integer.MIN_VALUE) {
				px[n] = xs[i];
				py[n] = ys[i];
				n++;
			}
		}
		if (n == 0) {
			return null;
		}
		// Start from the lowest x (lowest y among equals), which is on the hull.
		int start = 0;
		for (int i = 1; i < n; i++) {
			if (px[i] < px[start] || (px[i] == px[start] && py[i] < py[start])) {
				start = i;
			}
		}
		Polygon hull = new Polygon();
		int current = start;
		do {
			hull.addPoint(px[current], py[current]);
			int next = -1;
			for (int i = 0; i < n; i++) {
				if (px[i] == px[current] && py[i] == py[current]) {
					continue;
				}
				if (next == -1) {
					next = i;
					continue;
				}
				long cross = cross(px[current], py[current], px[next], py[next], px[i], py[i]);
				// i lies to the right of current->next, or on that line but farther away
				if (cross < 0 || (cross == 0 && dist(px[current], py[current], px[i], py[i]) > dist(px[current], py[current], px[next], py[next]))) {
					next = i;
				}
			}
			if (next == -1) {
				// every point is the same point
				break;
			}
			current = next;
		} while ((px[current] != px[start] || py[current] != py[start]) && hull.npoints <= n);
		return hull;
	}

	private static long cross(int ax, int ay, int bx, int by, int cx, int cy) {
		return (long) (bx - ax) * (cy - ay) - (long) (by - ay) * (cx - ax);
	}

	private static long dist(int ax, int ay, int bx, int by) {
		long dx = bx - ax;
		long dy = by - ay;
		return dx * dx + dy * dy;
	}
}
