package unnamed;

/**
 * First task of a queued song change: gives every queued request a sequencer (ChannelTable) from
 * the pool that no playing or queued request holds. Finishes at once; fails when the pool is
 * used up.
 */
public class IdleTask extends Task {

	public IdleTask(Task child) {
		super(child);
		this.name = "IdleTask";
	}

	@Override
	public boolean run() {
		// Returning true ends the task whether or not it failed.
		if (MidiManager.pendingRequests == null) {
			this.fail("no sequencers", 0);
			return true;
		}

		for (Object queued : MidiManager.queuedRequests) {
			ActionRequest request = (ActionRequest) queued;
			// A request that already holds a sequencer keeps it.
			if (request.player != null) {
				continue;
			}

			for (Object candidate : MidiManager.pendingRequests) {
				ChannelTable table = (ChannelTable) candidate;
				if (!isHeld(table)) {
					// The request now sits in the queue holding this table, so isHeld stops later
					// queued requests from taking it too.
					request.player = table;
					break;
				}
			}

			if (request.player == null) {
				this.fail("no free sequencer", 0);
				return true;
			}
		}

		return true;
	}

	static boolean isHeld(ChannelTable table) {
		// Active entries may be null; queued entries are cast with no null check.
		for (Object request : MidiManager.activeRequests) {
			if (request != null && ((ActionRequest) request).player == table) {
				return true;
			}
		}

		for (Object request : MidiManager.queuedRequests) {
			if (((ActionRequest) request).player == table) {
				return true;
			}
		}

		return false;
	}
}
