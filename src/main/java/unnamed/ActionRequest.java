/*
 * Holds one music request: the archive and file it plays from, a start position, a loop flag,
 * playback state flags, and the track, loader and channel table used while it plays. Both
 * constructors go through init, which sets jingle from the source archive before storing the other
 * fields. Numeric fields are stored as products with constants, and getArchiveId and MidiManager
 * read them with other constants. MidiManager keeps these objects in its active, queued and
 * selected lists.
 */
package unnamed;

import net.runelite.api.MidiRequest;

public class ActionRequest implements MidiRequest {

	public int archiveId = 466164389;

	public int fileId = 1166901317;

	public int position = 0;

	public boolean jingle;

	public Buffer2 source;

	public float volume = 0.0F;

	public boolean looping = false;

	public boolean ready;

	public boolean paused;

	/**
	 * The MidiManager volume setters leave the player alone once this is true.
	 */
	public boolean finished = false;

	/**
	 * The first non-flushing queue call sets this, and the next one stops the request and removes
	 * it from activeRequests.
	 */
	public boolean skipOnce = false;

	public MusicTrack soundBank;

	public CacheLoader midiTrack;

	public ChannelTable player;

	/**
	 * Does the same field stores as init, but leaves jingle unchanged.
	 */
	public static void configure(ActionRequest request, Buffer2 source, int archiveId, int fileId, int position, boolean looping) {
		if(request == null) {
			request.isJingle();
		}

		request.source = source;
		request.archiveId = -466164389 * archiveId;
		request.fileId = -1166901317 * fileId;
		request.position = -1412699281 * position;
		request.looping = looping;
	}

	public ActionRequest(Buffer2 archive, String archiveName, String fileName, int filter, boolean looping) {
		// The archive id is resolved first because the file lookup below reads the stored archive
		// id.
		this.archiveId = Buffer2.lookupArchiveId(archive, archiveName, 433051199) * -466164389;
		this.fileId = Buffer2.lookupFileId(archive, this.archiveId * -814300461, fileName, (byte)102) * -1166901317;
		this.init(archive, this.archiveId * -814300461, 1152019827 * this.fileId, filter, looping, -962389735);
	}

	public static float[] getValues(ValueHolder holder) {
		if(holder == null) {
			holder.touch();
		}

		return holder.inner.values;
	}

	public void updateJingle(Buffer2 archive, int archiveId, int fileId, int position, boolean looping) {
		// Throws ClassCastException unless archive is a CachedArchive. jingle is true only for
		// index 11.
		this.jingle = ((CachedArchive)archive).getIndex() == 11;
	}

	/**
	 * Returns the difference of the two keys, each scaled by the same constant.
	 */
	public static int compareKeys(SortEntry first, SortEntry second) {
		return first.key * 1573690051 - second.key * 1573690051;
	}

	public static boolean evaluateChecks(ActionChecks checks, boolean first, boolean second, boolean third) {
		return checks.evaluate(-1645986935 * checks.mode, first, second, third, (byte)-80);
	}

	public ActionRequest(Buffer2 archive, int archiveId, int fileId, int position, boolean looping) {
		this.init(archive, archiveId, fileId, position, looping, -962389735);
	}

	/**
	 * Reads archiveId with the same multiplier MidiManager uses when it compares archive ids.
	 */
	@Override
	public int getArchiveId() {
		return this.archiveId * -814300461;
	}

	@Override
	public boolean isJingle() {
		return this.jingle;
	}

	void assign(Buffer2 source, int archiveId, int fileId, int position, boolean looping) {
		this.source = source;
		this.archiveId = -466164389 * archiveId;
		this.fileId = -1166901317 * fileId;
		this.position = -1412699281 * position;
		this.looping = looping;
	}

	/**
	 * Sets jingle before the stores so it comes from the new source. Any RuntimeException is
	 * rethrown through ErrorWrapper with a fixed tag.
	 */
	void init(Buffer2 source, int archiveId, int fileId, int position, boolean looping, int unused) {
		this.updateJingle(source, archiveId, fileId, position, looping);
		try {
			this.source = source;
			this.archiveId = -466164389 * archiveId;
			this.fileId = -1166901317 * fileId;
			this.position = -1412699281 * position;
			this.looping = looping;
			return;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nv.ac(").append(')').toString());
		}
	}
}
