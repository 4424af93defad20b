package unnamed;

/**
 * The description of a selected target component, shown after its verb in the menu.
 */
public class TextFormatter {
	/**
	 * The component's target name in green (its op base when it is an if3 component), or null
	 * when it has none.
	 */
	public static String formatName(SceneEntity entity, int guard) {
		String name = entity.isIf3 ? entity.displayName : entity.targetName;
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		return ColorTag.toColorTag(65280, (byte) 22) + name;
	}
}
