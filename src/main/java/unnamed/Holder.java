package unnamed;

/**
 * Reads a standard MIDI file track by track for the sequencer (ChannelTable). Each track keeps
 * its read position and the tick of its next event; a position of -1 marks an ended track.
 * Times are ticks scaled by the tempo in microseconds per quarter note, so that one second is
 * 1000000 * division time units, the unit the sequencer steps by.
 */
public class Holder {
	/**
	 * 500000 microseconds per quarter note is the MIDI default, 120 beats per minute.
	 */
	static final int DEFAULT_TEMPO = 500000;

	byte[] data;
	int offset;
	/** Ticks per quarter note. */
	int division;
	int[] trackStarts;
	int[] trackPositions;
	int[] trackTicks;
	int[] runningStatus;
	int tempo = DEFAULT_TEMPO;
	int tempoTick;
	long tempoTime;
	/** A time and the step between times, for TimeUtil2.getTimeAt. */
	long baseTime;
	long stride;

	Holder() {
	}

	public boolean isLoaded() {
		return this.data != null;
	}

	public void clear() {
		this.data = null;
		this.trackStarts = null;
		this.trackPositions = null;
		this.trackTicks = null;
		this.runningStatus = null;
	}

	/** Finds the tracks of a MIDI file ("MThd" header, then "MTrk" chunks). */
	public void load(byte[] bytes) {
		this.data = bytes;
		// The track count sits at bytes 10 and 11 of the header, and the division at 12 and 13.
		this.offset = 10;
		int tracks = this.readShort();
		this.division = this.readShort();
		// Skips the 8-byte chunk header plus the declared header length, which lands on the first
		// chunk after it.
		this.offset = 8 + readInt(bytes, 4);
		this.trackStarts = new int[tracks];
		int found = 0;
		// Stops at the declared track count, or when fewer than 8 bytes remain for a chunk header.
		while (found < tracks && this.offset + 8 <= bytes.length) {
			int type = readInt(bytes, this.offset);
			int length = readInt(bytes, this.offset + 4);
			this.offset += 8;
			// Chunks other than "MTrk" are skipped by their length.
			if (type == 0x4d54726b) {
				this.trackStarts[found++] = this.offset;
			}

			this.offset += length;
		}

		// A file with fewer track chunks than it declares keeps only the ones found.
		if (found < tracks) {
			int[] starts = new int[found];
			System.arraycopy(this.trackStarts, 0, starts, 0, found);
			this.trackStarts = starts;
		}

		this.tempo = DEFAULT_TEMPO;
		this.tempoTick = 0;
		this.tempoTime = 0L;
		// A copy, so rewind can still restore every track from trackStarts.
		this.trackPositions = this.trackStarts.clone();
		this.trackTicks = new int[this.trackStarts.length];
		this.runningStatus = new int[this.trackStarts.length];
	}

	public int trackCount() {
		return this.trackPositions.length;
	}

	public void selectTrack(int track) {
		this.offset = this.trackPositions[track];
	}

	public void savePosition(int track) {
		this.trackPositions[track] = this.offset;
	}

	/** Adds the delta time at the read position to the track's tick. */
	public void readDeltaTime(int track) {
		this.trackTicks[track] += this.readVarInt();
	}

	/**
	 * Reads the event at the read position. A channel message comes back packed as status | data1
	 * << 8 | data2 << 16; 1 means the end of the track; other meta and system events give 0 (a
	 * tempo change is taken in first).
	 */
	public int readEvent(int track) {
		int status = this.data[this.offset] & 0xff;
		// Running status: a data byte first means the previous status repeats, and that byte is
		// not consumed here.
		if (status < 0x80) {
			status = this.runningStatus[track];
		} else {
			++this.offset;
		}

		if (status == 0xff) {
			int type = this.data[this.offset++] & 0xff;
			int length = this.readVarInt();
			// End of track: its data is skipped and 1 is returned.
			if (type == 0x2f) {
				this.offset += length;
				return 1;
			}

			// A tempo event carries a 24-bit microseconds-per-quarter value, applied at the
			// track's current tick.
			if (type == 0x51 && length >= 3) {
				int value = (this.data[this.offset] & 0xff) << 16 | (this.data[this.offset + 1] & 0xff) << 8 | this.data[this.offset + 2] & 0xff;
				this.setTempo(this.trackTicks[track], value);
			}

			this.offset += length;
			return 0;
		}

		// System-exclusive events are skipped by their length.
		if (status == 0xf0 || status == 0xf7) {
			this.offset += this.readVarInt();
			return 0;
		}

		// Only channel messages set running status; meta and system-exclusive events leave it as
		// it was.
		this.runningStatus[track] = status;
		int message = status;
		int kind = status & 0xf0;
		message |= (this.data[this.offset++] & 0x7f) << 8;
		// Program change and channel pressure carry one data byte; all other channel messages
		// carry two.
		if (kind != 0xc0 && kind != 0xd0) {
			message |= (this.data[this.offset++] & 0x7f) << 16;
		}

		return message;
	}

	void setTempo(int tick, int microsPerQuarter) {
		// tempoTime must be computed with the old tempo before tempo and tempoTick change.
		this.tempoTime = this.tickToTime(tick);
		this.tempoTick = tick;
		this.tempo = microsPerQuarter;
	}

	public long tickToTime(int tick) {
		// Example: at tempo 500000 from tick 0 at time 0, tick 96 gives 48000000. With division
		// 96, that is half a second.
		return this.tempoTime + (long) (tick - this.tempoTick) * this.tempo;
	}

	/** Marks the selected track as ended; savePosition then stores -1 for it. */
	public static void endTrack(Holder holder) {
		holder.offset = -1;
	}

	public static boolean isEndOfSequence(Holder holder) {
		for (int position : holder.trackPositions) {
			if (position >= 0) {
				return false;
			}
		}

		return true;
	}

	/** The unended track whose next event comes first. */
	public static int nextTrackIndex(Holder holder) {
		// With every track ended this returns 0; isEndOfSequence tells that case apart.
		int best = 0;
		int bestTick = Integer.MAX_VALUE;
		for (int i = 0; i < holder.trackPositions.length; ++i) {
			// Strict less-than, so on equal ticks the lower track index wins.
			if (holder.trackPositions[i] >= 0 && holder.trackTicks[i] < bestTick) {
				best = i;
				bestTick = holder.trackTicks[i];
			}
		}

		return best;
	}

	/** Starts every track again from tick 0, which now falls at the given time (for a loop). */
	public static void rewind(Holder holder, long time) {
		holder.tempo = DEFAULT_TEMPO;
		holder.tempoTick = 0;
		holder.tempoTime = time;
		for (int i = 0; i < holder.trackStarts.length; ++i) {
			holder.trackTicks[i] = 0;
			holder.runningStatus[i] = 0;
			holder.trackPositions[i] = holder.trackStarts[i];
			// Reads each track's first delta, so its tick holds the time of its first event.
			holder.selectTrack(i);
			holder.readDeltaTime(i);
			holder.savePosition(i);
		}
	}

	int readShort() {
		int value = (this.data[this.offset] & 0xff) << 8 | this.data[this.offset + 1] & 0xff;
		this.offset += 2;
		return value;
	}

	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = this.data[this.offset++];
			// Seven bits per byte, and a set high bit means another byte follows. For example,
			// 0x81 0x00 gives 128.
			value = value << 7 | b & 0x7f;
		} while (b < 0);

		return value;
	}

	static int readInt(byte[] bytes, int at) {
		return (bytes[at] & 0xff) << 24 | (bytes[at + 1] & 0xff) << 16 | (bytes[at + 2] & 0xff) << 8 | bytes[at + 3] & 0xff;
	}
}
