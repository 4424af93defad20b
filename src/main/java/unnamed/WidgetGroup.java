package unnamed;

/**
 * Holds what its callers use of WidgetGroup.
 */
public class WidgetGroup {

	public static Object cache;
	public static Object root;
	public int scale;
	public int tileSize;

	public void refresh(int p0) {
	}

	public void setBounds(int p0, int p1, int p2, int p3) {
	}
}
