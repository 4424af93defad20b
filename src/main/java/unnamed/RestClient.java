package unnamed;

/**
 * Colour blending for the title screen's flame palette; as an instance, the worker that solves the
 * login's proof-of-work challenge (LoginSession).
 */
public class RestClient {
	/** Solves the login's proof-of-work challenges off the client thread. */
	final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor(task -> {
		// Daemon, so an unfinished challenge never keeps the JVM running. A single thread solves
		// challenges one at a time.
		Thread thread = new Thread(task, "Login challenge");
		thread.setDaemon(true);
		return thread;
	});

	/** Starts solving the challenge; the future's result is the answer Buffer. */
	java.util.concurrent.Future solve(Buffer challenge, Miner miner) {
		// Each call queues a new RequestTask, which runs after any earlier one.
		return this.executor.submit(new RequestTask(this, challenge, miner));
	}

	/** Blends from a to b in 64 steps; step 0 is a. */
	public static int blendColor(int a, int b, int step, byte guard) {
		int inverse = 64 - step;
		return ((a & 0xff00ff) * inverse + (b & 0xff00ff) * step & 0xff00ff00) + ((a & 0xff00) * inverse + (b & 0xff00) * step & 0xff0000) >> 6;
	}
}
