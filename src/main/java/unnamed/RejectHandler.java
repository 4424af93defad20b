package unnamed;

/**
 * Drops (without running) a task the map loader's pool cannot take, and holds the archives its tasks read.
 */
public class RejectHandler implements java.util.concurrent.RejectedExecutionHandler {
	static Buffer2 configArchive;
	static Buffer2 spriteArchive;

	public static void init(Buffer2 configs, Buffer2 sprites, short guard) {
		configArchive = configs;
		spriteArchive = sprites;
	}

	@Override
	public void rejectedExecution(Runnable task, java.util.concurrent.ThreadPoolExecutor executor) {
	}
}
