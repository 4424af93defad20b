// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/** Projection of scene points onto the client's canvas. */
public final class Perspective {
	/** Angles are in 2048ths of a turn. */
	private static final double UNIT = Math.PI / 1024.0;

	private Perspective() {
	}

	/**
	 * Projects the first {@code end} vertices of a model onto the canvas. Each vertex is turned
	 * about the vertical axis by {@code rotate}, moved to the centre point (x and y across the
	 * ground, z the height) and seen through the client's camera, which the client gives through
	 * {@link Client}. A vertex closer than depth 50 to the camera, or every vertex when the client
	 * gives no camera, gets Integer.MIN_VALUE for both coordinates.
	 */
	public static void modelToCanvas(Object client, Object worldView, int end, int x3dCenter, int y3dCenter, int z3dCenter, int rotate,
			float[] x3dModel, float[] y3dModel, float[] z3dModel, int[] x2d, int[] y2d) {
		if (!(client instanceof Client)) {
			for (int i = 0; i < end; i++) {
				x2d[i] = Integer.MIN_VALUE;
				y2d[i] = Integer.MIN_VALUE;
			}
			return;
		}
		Client c = (Client) client;
		int sinRotate = sin(rotate);
		int cosRotate = cos(rotate);
		int sinYaw = sin(c.getCameraYaw());
		int cosYaw = cos(c.getCameraYaw());
		int sinPitch = sin(c.getCameraPitch());
		int cosPitch = cos(c.getCameraPitch());
		int scale = c.getScale();
		int centerX = c.getViewportXOffset() + c.getViewportWidth() / 2;
		int centerY = c.getViewportYOffset() + c.getViewportHeight() / 2;
		for (int i = 0; i < end; i++) {
			int x = (int) x3dModel[i];
			int y = (int) y3dModel[i];
			int z = (int) z3dModel[i];
			if (rotate != 0) {
				int turned = y * sinRotate + x * cosRotate >> 16;
				y = y * cosRotate - x * sinRotate >> 16;
				x = turned;
			}
			x += x3dCenter - c.getCameraX();
			y += y3dCenter - c.getCameraY();
			z += z3dCenter - c.getCameraZ();
			int viewX = y * sinYaw + x * cosYaw >> 16;
			int viewY = y * cosYaw - x * sinYaw >> 16;
			int viewZ = z * cosPitch - viewY * sinPitch >> 16;
			int depth = z * sinPitch + viewY * cosPitch >> 16;
			if (depth >= 50) {
				x2d[i] = centerX + viewX * scale / depth;
				y2d[i] = centerY + viewZ * scale / depth;
			} else {
				x2d[i] = Integer.MIN_VALUE;
				y2d[i] = Integer.MIN_VALUE;
			}
		}
	}

	private static int sin(int angle) {
		return (int) (65536.0 * Math.sin((angle & 2047) * UNIT));
	}

	private static int cos(int angle) {
		return (int) (65536.0 * Math.cos((angle & 2047) * UNIT));
	}
}
