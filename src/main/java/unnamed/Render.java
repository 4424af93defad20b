package unnamed;

/**
 * Statics of the mouse pick box and of script lookup, and the logout step that puts the default
 * profile back in force.
 */
public class Render {

	/** The pick box's absolute half extent along x (RenderHelper.setPickBox), read as extentX * -1233388255. */
	static int extentX;

	/**
	 * The key of the script that a trigger id runs for one target: the id in the low 8 bits, the
	 * target above them (OpcodeContext.findScript; a category's key puts -3 - category there).
	 */
	static int computeKey(int target, int id, int guard) {
		// Example: target 5 and id 3 give 3 + (5 << 8) = 1283; an id above 255 would spill into
		// the target bits.
		return id + (target << 8);
	}

	/** After logout (ModelGroup): the session starts over for the given (default) profile. */
	static void applyProfile(Profile profile, short guard) {
		// The profile argument is not read; only the session is replaced.
		client.session = new Session();
	}

	/**
	 * After logout, right after applyProfile. Profile holds nothing yet (net's holder), so there
	 * is no setting to apply: left empty.
	 */
	static void applyProfileSettings(Profile profile, int guard) {
	}
}
