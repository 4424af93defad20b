package unnamed;

/**
 * The verb of a selected target component, the option of the menu rows of its targets (before
 * its name, client.menuTarget), as the component's own target row shows its verb before its name.
 */
public class TextFormatter {
	/** The component's target verb ("Use", a spell's), or null when it has none. */
	public static String formatName(SceneEntity entity, int guard) {
		String verb = entity.targetLabel;
		// A blank or whitespace-only verb counts as none; a non-blank verb is returned untrimmed.
		if (verb == null || verb.trim().length() == 0) {
			return null;
		}
		return verb;
	}
}
