package unnamed;

import java.util.ArrayList;

/** Stops the music (script op 3220, logout, region and login resets). */
public class TimedNode {

	/**
	 * Drops the songs waiting to start and fades out the playing ones: after delay ticks, over
	 * duration. With nothing playing, only the queue is dropped.
	 */
	static void rebuildLists(int delay, int duration, int guard) {
		MidiManager.queuedRequests.clear();
		MidiManager.commands.clear();
		if (MidiManager.activeRequests.isEmpty()) {
			return;
		}
		ArrayList fading = new ArrayList(MidiManager.activeRequests);
		MidiManager.commands.add(new DelayFadeTask(new FadeOutTask(new NavResults(null, fading), 0, false, duration), delay));
	}
}
