package unnamed;

/**
 * The right-click menu (or one of its sub-menus): parallel arrays with one row per option, the
 * option count, and the box that the menu is drawn in. An option whose type is 2000 or more is
 * deprioritized (MenuEntryImpl, FloatTolerance.sortEntries).
 */
public class WidgetUtil implements net.runelite.api.Menu {
	/** The most options a menu holds. */
	static final int CAPACITY = 500;

	/** Called when a menu is moved. */
	public interface MoveListener {
		void onMove(WidgetUtil menu, int guard);
	}

	boolean sub;
	/** Read times -1440796611. */
	public int count;
	public String[] options = new String[CAPACITY];
	public String[] targets = new String[CAPACITY];
	public int[] types = new int[CAPACITY];
	public int[] identifiers = new int[CAPACITY];
	public int[] param0s = new int[CAPACITY];
	public int[] param1s = new int[CAPACITY];
	public int[] itemIds = new int[CAPACITY];
	public int[] worldViewIds = new int[CAPACITY];
	public boolean[] forceLeftClicks = new boolean[CAPACITY];
	public WidgetUtil[] subMenus = new WidgetUtil[CAPACITY];
	/** x is read times -1696412131, y times -70689575, width times -2074396595, height times 303579601. */
	public int x;
	public int y;
	public int width;
	public int height;
	/** The row whose move listener runs; read times -1913519187, -1 for none. */
	public int activeIndex = -1 * 2114607141;
	public MoveListener[] listeners = new MoveListener[CAPACITY];

	public WidgetUtil() {
	}

	/** A menu; a sub-menu when sub is true. */
	public WidgetUtil(boolean sub) {
		this.sub = sub;
	}

	/**
	 * Appends an option and returns its row, or -1 when the menu is full.
	 */
	public int addEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean forceLeftClick, int worldViewId, byte guard) {
		// count is stored encoded; it is decoded here and written back encoded as index + 1.
		int index = this.count * -1440796611;
		if (index >= CAPACITY) {
			return -1;
		}
		this.options[index] = option;
		this.targets[index] = target;
		this.types[index] = type;
		this.identifiers[index] = identifier;
		this.param0s[index] = param0;
		this.param1s[index] = param1;
		this.itemIds[index] = itemId;
		this.forceLeftClicks[index] = forceLeftClick;
		this.worldViewIds[index] = worldViewId;
		// The row may hold an earlier menu's sub-menu and listener, so both are cleared rather
		// than kept.
		this.subMenus[index] = null;
		this.listeners[index] = null;
		this.count = (index + 1) * 389211925;
		return index;
	}

	/** Empties the menu; guard is -1. */
	public void reset(int guard) {
		int n = this.count * -1440796611;
		// Math.max keeps a negative decoded count from running the loop; only the references are
		// dropped, as count 0 hides the old rows.
		for (int i = 0; i < CAPACITY && i < Math.max(n, 0); ++i) {
			this.subMenus[i] = null;
			this.listeners[i] = null;
		}
		this.count = 0;
		this.activeIndex = -1 * 2114607141;
	}

	/** Places the box at x, y. */
	public void moveTo(int x, int y) {
		this.x = x * 170419253;
		this.y = y * -353803415;
	}

	/**
	 * Sizes the box to its options: the widest "option target" text, or the title, in the bold
	 * font (the one MenuAction.draw writes them in) plus 8,
	 * and 15 per row plus 22 (the title row).
	 */
	public void validate(byte guard) {
		int n = this.count * -1440796611;
		Font font = FontHolderB.b12Font;
		// The title sets the narrowest the box gets; with no font every width is 0 and the box is
		// 8 wide.
		int w = font == null ? 0 : font.stringWidth("Choose Option");
		for (int i = 0; i < n; ++i) {
			// A missing or empty target shows the option alone, with no trailing space.
			String text = this.targets[i] == null || this.targets[i].isEmpty() ? this.options[i] : this.options[i] + " " + this.targets[i];
			int tw = font == null || text == null ? 0 : font.stringWidth(text);
			if (tw > w) {
				w = tw;
			}
		}
		// e.g. a widest text of 100 and 3 rows give width 108 and height 15 * 3 + 22 = 67.
		this.width = (w + 8) * -857030523;
		this.height = (15 * n + 22) * 438286129;
	}

	/** Whether the animation skin has loaded. */
	public static boolean isReady(Widget skin, byte guard) {
		return skin.isReady();
	}

	/** Whether the animation skin has loaded (the same test as isReady). */
	public static boolean isValid(Widget skin, byte guard) {
		return skin.isReady();
	}
}
