package unnamed;

/**
 * A pending change to a tile of the world view, matched by its four keys.
 */
public class TaskNode extends Node {
	/**
	 * Public and set directly; no constructor sets them, so all four start at 0.
	 */
	public int flagsA;
	public int flagsB;
	public int flagsC;
	public int flagsD;
}
