package unnamed;

/** Floor overlay definitions by id, decoded from config group 4 on first use. */
public class FloorTypeTable {

	/** The overlay with the given id; a missing file gives a default (hidden) overlay. */
	static OverlayColor get(int id, int guard) {
		OverlayColor overlay = (OverlayColor) OverlayColor.current.get((long) id);
		if (overlay != null) {
			return overlay;
		}
		byte[] data = PrimaryHolder.configArchive.getFile(4, id, 2035419059);
		overlay = new OverlayColor();
		// A missing file leaves the new overlay at its field defaults.
		if (data != null) {
			overlay.decode(new Buffer(data), id, guard);
		}
		// Runs for missing files too, so every cached overlay is finished the same way.
		overlay.postDecode((byte) 0);
		// Missing ids are cached as well, so the archive is asked only once per id.
		OverlayColor.current.put(overlay, (long) id);
		return overlay;
	}

	static OverlayColor getOverlay(int id, int guard) {
		return get(id, guard);
	}
}
