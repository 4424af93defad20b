package unnamed;

/** Shutting down the client connection. */
public class Logger2 {

	/** Detaches the writer's stream; packets queued afterwards have nowhere to go. */
	static void closeStream(StreamWriter writer, byte guard) {
		// The reset happens only when a stream exists; detachStream always runs.
		if (writer.outStream != null) {
			writer.outStream.reset();
		}
		writer.detachStream(0);
	}
}
