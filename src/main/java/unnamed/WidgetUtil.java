package unnamed;

/**
 * Holds what its callers use of WidgetUtil.
 */
public class WidgetUtil implements net.runelite.api.Menu {

	/** Called when a menu is moved. */
	public interface MoveListener {
		void onMove(WidgetUtil menu, int guard);
	}

	public WidgetUtil() {
	}

	/** A menu; a sub-menu when sub is true. */
	public WidgetUtil(boolean sub) {
		this.sub = sub;
	}

	boolean sub;

	public int activeIndex;
	public WidgetUtil[] children;
	public int count;
	public int[] flags;
	public boolean[] forceLeftClicks;
	public int height;
	public int[] heights;
	public int[] identifiers;
	public int[] itemIds;
	public int[] keys;
	public String[] labels;
	public MoveListener[] listeners;
	public String[] names;
	public String[] options;
	public int[] param0s;
	public int[] param1s;
	public WidgetUtil[] subMenus;
	public String[] targets;
	public int[] types;
	public int[] values;
	public int width;
	public int[] widths;
	public int[] worldViewIds;
	public int x;
	public int[] xPos;
	public int y;
	public int[] yPos;

	public static boolean isReady(Widget p0, byte p1) {
		return false;
	}

	public static boolean isValid(Widget p0, byte p1) {
		return false;
	}

	public void moveTo(int p0, int p1) {
	}

	public void validate(byte p0) {
	}
}
