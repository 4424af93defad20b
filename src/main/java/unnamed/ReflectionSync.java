package unnamed;

/**
 * Where a reflection check read from the server (ValueCodec.loadReflectionTable) is handed on:
 * it waits in ReflectionChecks.pending until HttpMethod.writeReflectiveData writes its reply.
 */
public class ReflectionSync {
	public static final ReflectionSync bundleStore = new ReflectionSync();

	/** Queues the check for its reply. */
	void resolveClassC(ScriptRunner check) {
		// Appended after any checks already waiting, so the list keeps arrival order.
		ReflectionChecks.pending.addLastNode(check);
	}
}
