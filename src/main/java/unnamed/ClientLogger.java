package unnamed;

/**
 * The client's log, written to standard error. Messages take their arguments in "{}" places; a
 * Throwable after the last argument is printed with its stack trace. Debug messages are written
 * only when the system property client.debug is true.
 */
final class ClientLogger {
	final boolean debugEnabled = Boolean.getBoolean("client.debug");

	boolean isDebugEnabled() {
		return debugEnabled;
	}

	void debug(String format, Object... args) {
		if (debugEnabled) {
			write("DEBUG", format, args);
		}
	}

	void info(String format, Object... args) {
		write("INFO", format, args);
	}

	void error(String format, Object... args) {
		write("ERROR", format, args);
	}

	private static void write(String level, String format, Object[] args) {
		StringBuilder text = new StringBuilder(level).append(' ');
		int used = 0;
		int from = 0;
		// Stops when either runs out. Spare "{}" stay literal, and surplus arguments are not
		// inserted.
		for (int at = format.indexOf("{}"); at >= 0 && used < args.length; at = format.indexOf("{}", from)) {
			text.append(format, from, at).append(args[used++]);
			from = at + 2;
		}
		text.append(format.substring(from));
		// A trailing Throwable is printed only if no placeholder consumed it.
		Throwable error = args.length > used && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
		// Locked so a message and its stack trace are not split by other writers locking
		// System.err.
		synchronized (System.err) {
			System.err.println(text);
			if (error != null) {
				error.printStackTrace();
			}
		}
	}
}
