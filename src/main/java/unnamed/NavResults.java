package unnamed;

import java.util.ArrayList;

/**
 * Runs after the fade-out of the songs that were playing when a new song was queued: stops each
 * of them, frees its instruments and takes it out of MidiManager.activeRequests.
 */
public class NavResults extends Task {
	ArrayList requests;

	public NavResults(Task child, ArrayList requests) {
		super(child);
		this.name = "NavResults";
		this.requests = requests;
	}

	@Override
	public boolean run() {
		for (Object value : this.requests) {
			ActionRequest request = (ActionRequest) value;
			// A null request or a request with no player is still taken out of activeRequests.
			if (request != null && request.player != null) {
				request.player.clearSequence((byte) 30);
				request.player.resetAll(0);
				ChannelTable.setVolumeSync(request.player, 0, (byte) -36);
			}

			MidiManager.activeRequests.remove(request);
		}

		// The list is emptied so that a second run stops nothing again.
		this.requests.clear();
		return true;
	}
}
