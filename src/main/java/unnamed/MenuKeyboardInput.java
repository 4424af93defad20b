package unnamed;

/** Text pieces of menu entries. */
public class MenuKeyboardInput {

	/** Before and after the combat level of a name: "Goblin (level-2)". */
	static String levelPrefix = "(";

	/**
	 * Closes what levelPrefix opens around the level text.
	 */
	static String levelSuffix = ")";

	/** Between the selected item or spell and its target: "Use Knife -> Tree". */
	static String targetSeparator = "->";
}
