package unnamed;

/**
 * Loads the queued songs: reads each one's MusicTrack from its archive, then loads and prepares
 * the instruments it plays (patches archive, and samples through a CacheLoader over the sound
 * effect and music sample archives). Each call does what it can; once every queued song is
 * ready they all move to MidiManager.activeRequests.
 */
public class LoaderSetupTask extends Task {
	Buffer2 patches;
	CacheLoader samples;

	public LoaderSetupTask(Task child, Buffer2 patches, Buffer2 soundEffects, Buffer2 musicSamples) {
		super(child);
		this.name = "LoaderSetupTask";
		this.patches = patches;
		this.samples = new CacheLoader(soundEffects, musicSamples);
	}

	@Override
	public boolean run() {
		boolean ready = true;
		for (Object queued : MidiManager.queuedRequests) {
			ActionRequest request = (ActionRequest) queued;
			// A request without a player fails the whole task at once, and the requests after it
			// are not tried.
			if (request.player == null) {
				this.fail("request without a sequencer", 0);
				return true;
			}

			try {
				if (request.soundBank == null) {
					request.soundBank = MusicTrack.read(request.source, request.archiveId * -814300461, request.fileId * 1152019827);
					// The song is not readable yet, so the loop goes on loading the others, and
					// this one is tried again on the next run.
					if (request.soundBank == null) {
						ready = false;
						continue;
					}
				}

				// Both the samples and the patches are shared by every queued song.
				request.midiTrack = this.samples;
				if (!request.player.loadSamples(request.soundBank, this.patches, this.samples, -1238325813)) {
					ready = false;
				}
			} catch (Exception e) {
				this.fail(e.getMessage(), 0);
				return true;
			}
		}

		// Nothing moves until every queued song is ready, so activeRequests only ever gains
		// complete songs.
		if (!ready) {
			return false;
		}

		MidiManager.activeRequests.addAll(MidiManager.queuedRequests);
		// The queue is cleared after the copy, so a moved song is never in both lists.
		MidiManager.queuedRequests.clear();
		return true;
	}
}
