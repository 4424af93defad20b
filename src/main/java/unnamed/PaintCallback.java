package unnamed;

/** Told of music track events (archive id and file id of the track), as MidiManager.listeners. */
public interface PaintCallback {
	/**
	 * archiveId and fileId together name the track that the event concerns.
	 */
	void paintRect(int archiveId, int fileId, int guard);
}
