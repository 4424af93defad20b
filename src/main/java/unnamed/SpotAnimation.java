package unnamed;

/**
 * A spot animation played on a tile of a world view (level, x, y, height), from its start cycle until its animation ends; also helpers of the script arrays.
 */
public class SpotAnimation extends Renderable2 {
	/** The cached models of spot animations, dropped when the caches are cleared. */
	public static Object cachedModels;

	public int level;
	public int x;
	public int y;
	public int zHeight;
	/** The cycle it starts on, read through 1056623545. */
	public int startCycle;
	/**
	 * Each spot animation has its own state, made along with it.
	 */
	public AnimationState animationState = new AnimationState();

	/** Set once animateFrame has run the sequence to its stop. */
	boolean finished;

	/** Whether the animation has played to its end (or has no sequence). */
	public boolean isActive(short guard) {
		// True means done: either the stop was reached or there is no sequence to play.
		return this.finished || !this.animationState.isSequenceLoaded();
	}

	/** Advances the animation by the elapsed cycles; its stop (flag 2) ends it. */
	public void animateFrame(int elapsed, byte guard) {
		// Only bit 2 of the result is tested; once set, finished is not cleared here.
		if ((PlayerAppearance.decodeAppearance(this.animationState, elapsed, null, (byte) 59) & 2) != 0) {
			this.finished = true;
		}
	}

	/** Adds an entry to the client's menu and returns its row (-1 when the menu is full). */
	public static int addMenuEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean forceLeftClick, int worldViewId, int guard) {
		return client.menu.addEntry(option, target, type, identifier, param0, param1, itemId, forceLeftClick, worldViewId, (byte) 0);
	}

	/** The same, with the left-click flag given as an int (non-zero forces left click). */
	public static int addMenuEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, int forceLeftClick, int worldViewId, int guard) {
		// Any non-zero value forces left click, not only 1.
		return addMenuEntry(option, target, type, identifier, param0, param1, itemId, forceLeftClick != 0, worldViewId, guard);
	}

	/** Inserts the value into the script array at index. */
	public static void insertElement(TypedArray array, int index, Object value, int guard) {
		EmptyArrays.insertAt(array, index, value);
	}
}
