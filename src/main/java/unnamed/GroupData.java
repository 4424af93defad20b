package unnamed;

/** State shared by the player groups. */
public class GroupData {
	/** How the loaded map follows the local player. */
	static SceneMode sceneMode = SceneMode.bounded;
	/** A table that is dropped with the other statics on reset. */
	static int[][] groupTable;
}
