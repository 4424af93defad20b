package unnamed;

/** Pops the arguments of a script call from the interpreter stacks. */
public class ScriptArgs {

	/**
	 * Pops a signature string, one value per signature character ('s' from the string stack, any
	 * other from the int stack, last first), then the script id, which goes in front. A script id
	 * of -1 gives null.
	 */
	static Object[] pop(byte guard) {
		// The signature sits on top of the string stack, so it comes off before the arguments it
		// describes.
		String signature = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
		Object[] args = new Object[signature.length() + 1];
		// Filled from the end, because the last argument was pushed last; index 0 is kept for the
		// script id.
		for (int i = args.length - 1; i >= 1; --i) {
			if (signature.charAt(i - 1) == 's') {
				args[i] = Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
			} else {
				args[i] = Integer.valueOf(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979]);
			}
		}

		// The script id was pushed before all arguments, so it is popped last.
		int scriptId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
		if (scriptId == -1) {
			return null;
		}

		args[0] = Integer.valueOf(scriptId);
		return args;
	}
}
