package unnamed;

/**
 * Drops (without running) a task the map loader's pool cannot take, and hands the health bar definitions their archives.
 */
public class RejectHandler implements java.util.concurrent.RejectedExecutionHandler {
	/** Gets the health bar definitions' archives (ActionQueue): configs (group 33) and sprites. */
	public static void init(Buffer2 configs, Buffer2 sprites, short guard) {
		ActionQueue.archive = configs;
		ActionQueue.spriteArchive = sprites;
	}

	/**
	 * An empty body drops the task quietly; the submitter gets no RejectedExecutionException,
	 * unlike the default policy.
	 */
	@Override
	public void rejectedExecution(Runnable task, java.util.concurrent.ThreadPoolExecutor executor) {
	}
}
