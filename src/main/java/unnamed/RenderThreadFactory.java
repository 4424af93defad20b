package unnamed;

import java.util.concurrent.ThreadFactory;

/** Makes the daemon threads that decode a sequencer's samples (RenderTask). */
public class RenderThreadFactory implements ThreadFactory {
	final ChannelTable table;

	RenderThreadFactory(ChannelTable table) {
		this.table = table;
	}

	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "Music sample decoder");
		// Daemon, so a decoder thread never keeps the JVM running on its own.
		thread.setDaemon(true);
		// One step below normal priority.
		thread.setPriority(Thread.NORM_PRIORITY - 1);
		return thread;
	}
}
