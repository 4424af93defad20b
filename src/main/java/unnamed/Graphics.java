package unnamed;

/**
 * Holds what its callers use of Graphics.
 */
public class Graphics {


	public static void clearScreen() {
	}

	public static int drawMask(int p0, int p1, int p2, int p3, int p4, int p5, byte[] p6, int p7, boolean p8) {
		return 0;
	}

	public static void fillTriangle(int p0, int p1, int p2, int p3, int p4, int p5, float p6, float p7, float p8, int p9) {
	}

	public static void setVertices(int p0, int p1, int p2) {
	}
}
