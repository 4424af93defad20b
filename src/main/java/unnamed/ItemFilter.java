package unnamed;

public class ItemFilter {

	/** True when the first song playing now is the given music track. */
	static boolean matchesFirst(int trackId, int guard) {
		// An empty list never matches, so no song playing means false.
		if (MidiManager.activeRequests.isEmpty()) {
			return false;
		}
		// Only the head of the active list is checked, and a null head never matches.
		ActionRequest first = MidiManager.activeRequests.get(0);
		return first != null && first.getArchiveId() == trackId;
	}
}
