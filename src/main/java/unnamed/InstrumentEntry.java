package unnamed;

import java.util.BitSet;

/**
 * One instrument (bank * 128 + program) that a MusicTrack plays: the notes it uses and the
 * tick of its first note (firstTick), which orders its samples in the load queue.
 */
public class InstrumentEntry {
	long key;
	/**
	 * One bit per MIDI note number, 0 to 127.
	 */
	BitSet usedNotes = new BitSet(128);
	/** The tick of the instrument's first note; read as firstTick * -224513185. */
	int firstTick;

	InstrumentEntry(long key, int firstTick) {
		this.key = key;
		// Stored through a multiplier, so reading it back means multiplying by -224513185.
		this.firstTick = firstTick * 1288759455;
	}
}
