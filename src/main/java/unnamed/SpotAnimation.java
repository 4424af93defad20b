package unnamed;

/**
 * A spot animation played on a tile of a world view (level, x, y, height), from its start cycle until its animation ends; also helpers of the script arrays.
 */
public class SpotAnimation extends Node {
	/** The cached models of spot animations, dropped when the caches are cleared. */
	public static Object cachedModels;

	public int level;
	public int x;
	public int y;
	public int zHeight;
	/** The cycle it starts on, read through 1056623545. */
	public int startCycle;
	public AnimationState animationState = new AnimationState();

	/** Whether the animation has played to its end. */
	public boolean isActive(short guard) {
		return this.animationState.isFinished();
	}

	/** Inserts the value into the script array at index. */
	public static void insertElement(TypedArray array, int index, Object value, int guard) {
		EmptyArrays.insertAt(array, index, value);
	}
}
