package unnamed;

/**
 * Menu text of a component that targets something (a spell-like "use on" component).
 */
public class MessageFormatter {
	/**
	 * The target verb of the component, or null when its flags allow no target or it has no
	 * verb.
	 */
	public static String resolveAction(SceneEntity entity, int guard) {
		// Zero encoded flags mean no target is allowed; this is checked before the verb.
		if (Strings.encodeFlags(StartSongTask.resolveFlags(entity, guard), guard) == 0) {
			return null;
		}
		String verb = entity.targetLabel;
		// A whitespace-only verb counts as none; any other verb is returned untrimmed.
		if (verb == null || verb.trim().length() == 0) {
			return null;
		}
		return verb;
	}
}
