package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background work of a sequencer (ChannelTable): decodes the samples queued in its noteQueue, in
 * queue order, until the queue is empty or the task is told to stop.
 */
public class RenderTask implements Runnable {
	final ChannelTable table;
	final AtomicBoolean stop;

	RenderTask(ChannelTable table, AtomicBoolean stop) {
		this.table = table;
		this.stop = stop;
	}

	@Override
	public void run() {
		while (!this.stop.get()) {
			NodeRef ref;
			// The lock is held only for the poll. The blocking decode below runs outside it, so
			// the queue can still be filled while a sample decodes.
			synchronized (this.table.noteQueue) {
				ref = (NodeRef) this.table.noteQueue.poll();
			}

			// An empty queue ends the task, even if stop was never set.
			if (ref == null) {
				return;
			}

			ref.screen.getBlocking();
		}
	}
}
