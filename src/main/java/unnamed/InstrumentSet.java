/*
 * Parses a packed byte array into tables for all 128 notes (pitch, pan, volume, the value in
 * exclusiveClasses, a SpriteCache envelope and a pending lookup entry), then resolves those
 * entries into samples on demand. The constructor reads run-length-coded tables, a shared list of
 * envelopes and two curves that rescale exclusiveClasses and shift noteVolumes across the note
 * range; each read depends on earlier ones, so the stream layout fixes the order of the passes.
 * The fillVoices variants walk the notes set in a BitSet and look up each nonzero pending entry
 * through a CacheLoader. Each live result is stored in samples and appended to references, and its
 * pending entry is zeroed; false is returned when any lookup came back null, so the call can be
 * repeated. The clear methods null out pending, after which no variant can walk a set bit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

public class InstrumentSet extends Node {
	/**
	 * One SpriteCache per note, shared by every note in the same envelope run; stays null for
	 * notes whose pending entry was 0 when parsed.
	 */
	SpriteCache[] envelopes;
	int volume;
	/**
	 * Per-note resolved sample, filled by the fillVoices variants; stays null until that note's
	 * lookup returns a live value.
	 */
	ScreenReset[] samples;
	/**
	 * Per-note 16-bit value built from two delta-coded planes, plus a flag in bit 15 taken from
	 * the note's pending entry.
	 */
	short[] notePitches;
	static final int DEFAULT_LIMIT = 22;
	byte[] noteVolumes;
	/**
	 * Per-note lookup entry: 0 means nothing to resolve; otherwise entry - 1 holds the lookup kind
	 * in bit 0 and the id from bit 2 up. Reset to 0 once the note's sample is stored.
	 */
	int[] pending;
	byte[] notePans;
	/**
	 * Per-note stream value plus one, then scaled by the level curve when present; level 64 leaves
	 * it unchanged.
	 */
	byte[] exclusiveClasses;
	/**
	 * Every live sample the fillVoices calls have looked up, appended in lookup order; the same
	 * value can appear more than once.
	 */
	ArrayList references = new ArrayList(8);
	public static final int MAX_CHANNELS = 5;
	static final int SHIFT = 8;

	/**
	 * After this, any fillVoices variant throws NullPointerException as soon as bits has a set
	 * bit.
	 */
	void clearPending(){
		pending = null;
	}

	/**
	 * Same effect as clearPending, with any runtime failure rethrown through
	 * ErrorWrapper.wrapError.
	 */
	void clearPendingChecked(byte b){
		try{
			pending = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "nh.ah(" + ')');
		}
	}

	/**
	 * Resolves samples for the notes set in bits. Returns false if any looked-up voice is dead;
	 * those notes keep their pending entry so a later call can retry them.
	 */
	public static boolean fillVoices(InstrumentSet instrumentSet, CacheLoader source, BitSet bits) {
		if (instrumentSet == null) {
			instrumentSet.discardBuffer();
		}

		// complete turns false on a null lookup but the walk goes on, so every other resolvable
		// note in bits is still filled.
		boolean complete = true;
		int instId = 0;
		ScreenReset instRef = new ScreenReset();

		int clearBit;
		// Walks bits one run of consecutive set bits at a time: setBit starts the run and clearBit
		// is the first index after it.
		for (int setBit = bits.nextSetBit(0); setBit != -1; setBit = bits.nextSetBit(clearBit)) {
			clearBit = bits.nextClearBit(setBit);

			for (int noteId = setBit; noteId < clearBit; ++noteId) {
				if (bits.get(noteId)) {
					int entry = instrumentSet.pending[noteId];
					if (0 != entry) {
						int code;
						// instId holds only the last entry looked up, so neighbouring notes
						// sharing an entry cost one lookup; notes 60 and 61 with entry 5, 62 with
						// entry 7 and 63 with entry 5 give three lookups and up to three
						// references.
						if (instId != entry) {
							instId = entry;
							// the low bit of (entry - 1) selects how the voice is looked up
							code = -1 + entry;
							// Entry 9 gives code 8, even, so getDefinition is asked for id 2;
							// entry 10 gives code 9, odd, so readEntryChecked gets id 2.
							if (0 == (code & 1)) {
								instRef = new ScreenReset(source.getDefinition(code >> 2, -1806967582));
							} else {
								instRef = source.readEntryChecked(code >> 2, -847467825);
							}

							if (instRef.isNull(1689973868)) {
								complete = false;
							} else {
								// Only live samples are added to references, once per lookup.
								instrumentSet.references.add(instrumentSet.references.size(), instRef);
							}
						}

						// A dead voice leaves samples[noteId] unset and pending[noteId] nonzero.
						if (!instRef.isNull(1356414227)) {
							instrumentSet.samples[noteId] = instRef;
							instrumentSet.pending[noteId] = 0;
						}
					}
				}
			}
		}

		return complete;
	}

	/**
	 * Returns null when the buffer has no bytes for id, otherwise a freshly parsed set;
	 * readFromStore and readFromCache do the same.
	 */
	static InstrumentSet readFromArchive(Buffer2 buffer2, int id) {
		byte[] data = buffer2.getBytes(id, 1216940591);
		return data == null ? null : new InstrumentSet(data);
	}

	static InstrumentSet readFromStore(Buffer2 buffer2, int id) {
		byte[] data = buffer2.getBytes(id, 1216940591);
		return data == null ? null : new InstrumentSet(data);
	}

	static InstrumentSet readFromCache(Buffer2 buffer2, int id) {
		byte[] data = buffer2.getBytes(id, 1216940591);
		return data == null ? null : new InstrumentSet(data);
	}

	public static Node fromSource(NodeIterator descriptor) {
		if (descriptor == null) {
			descriptor.hasNext();
		}

		// Resets bucketIndex to 0 before next, so the node is taken with the iterator rewound to
		// its first bucket.
		descriptor.bucketIndex = 0;
		return (Node) descriptor.next();
	}

	/**
	 * Every pass consumes exactly what earlier passes determined (run counts, curve sizes, which
	 * notes are active), so moving, adding or dropping any read shifts every later field.
	 */
	InstrumentSet(byte[] value) {
		samples = new ScreenReset[128];
		notePitches = new short[128];
		exclusiveClasses = new byte[128];
		noteVolumes = new byte[128];
		envelopes = new SpriteCache[128];
		notePans = new byte[128];
		pending = new int[128];
		Buffer reader = new Buffer(value);

		// zero-terminated run lengths for notePans; the panning values follow them
		int count;
		// Counts bytes up to the first zero without consuming them; the readByte loop below then
		// takes them.
		for (count = 0; 0 != reader.buffer[1342780201 * reader.position + count]; ++count) {
		}

		byte[] panRuns = new byte[count];

		int j;
		for (j = 0; j < count; ++j) {
			panRuns[j] = reader.readByte(-1015530770);
		}

		reader.position -= 962389735;
		int skip = 1 + count;
		// panPos keeps this buffer offset for the pan pass, which indexes reader.buffer directly
		// rather than reading through position.
		int panPos = reader.position * 1342780201;
		reader.position += skip * -962389735;

		// zero-terminated run lengths for noteVolumes; the volume values follow them
		for (count = 0; 0 != reader.buffer[1342780201 * reader.position + count]; ++count) {
		}

		byte[] volumeRuns = new byte[count];

		for (j = 0; j < count; ++j) {
			volumeRuns[j] = reader.readByte(-1015530770);
		}

		reader.position -= 962389735;
		count++;
		// volumePos plays the same role for the volume pass.
		int volumePos = 1342780201 * reader.position;
		reader.position += -962389735 * count;

		// After the increment below, envelopeCount is the number of envelope runs: one more than
		// the stored lengths, since the last run has no length and covers the remaining notes.
		int envelopeCount;
		for (envelopeCount = 0; 0 != reader.buffer[1342780201 * reader.position + envelopeCount]; ++envelopeCount) {
		}

		byte[] replacementIndices = new byte[envelopeCount];

		for (j = 0; j < envelopeCount; ++j) {
			replacementIndices[j] = reader.readByte(-1015530770);
		}

		reader.position -= 962389735;
		envelopeCount++;
		// delta maps each envelope run to an index into sprites; run 0 keeps the default 0 and run
		// 1 always uses sprite 1.
		byte[] delta = new byte[envelopeCount];
		int spriteCount;
		int current;
		if (envelopeCount > 1) {
			delta[1] = 1;
			current = 1;
			spriteCount = 2;

			for (j = 2; j < envelopeCount; ++j) {
				int code = reader.readValue(570465973);
				// Code 0 opens a new sprite; a nonzero code names an earlier one, shifted down by
				// one when at or below current, so current itself needs no code. With current 2,
				// codes 1, 2 and 3 give sprites 0, 1 and 3; envelopeCount 4 with codes 0 then 2
				// gives delta 0, 1, 2, 1 and three sprites.
				if (code == 0) {
					current = spriteCount++;
				} else {
					if (code <= current) {
						code--;
					}

					current = code;
				}

				delta[j] = (byte) current;
			}
		} else {
			// A single run means one sprite, and delta stays {0}.
			spriteCount = envelopeCount;
		}

		SpriteCache[] sprites = new SpriteCache[spriteCount];

		// Only sizes each sprite's curves here, leaving a curve null when its point count is 0;
		// later passes fill positions and levels.
		for (j = 0; j < sprites.length; ++j) {
			SpriteCache sprite = sprites[j] = new SpriteCache();
			int pointsA = reader.readValue(1891230229);
			if (pointsA > 0) {
				sprite.attackCurve = new byte[2 * pointsA];
			}

			int pointsB = reader.readValue(1424527780);
			if (pointsB > 0) {
				// releaseCurve has one extra leading point whose level is fixed at 64.
				sprite.releaseCurve = new byte[2 + 2 * pointsB];
				sprite.releaseCurve[1] = 64;
			}
		}

		int levelPoints = reader.readValue(1783701781);
		// Both curves are interleaved (position, value) pairs like the sprite curves, and are null
		// when they have no points.
		byte[] levelCurve = levelPoints > 0 ? new byte[levelPoints * 2] : null;
		int deltaPoints = reader.readValue(1974066025);
		byte[] deltaCurve = deltaPoints > 0 ? new byte[2 * deltaPoints] : null;

		// This zero-terminated block holds the run lengths shared by the pending pass and the
		// exclusiveClasses pass.
		for (count = 0; 0 != reader.buffer[1342780201 * reader.position + count]; ++count) {
		}

		byte[] packed = new byte[count];

		for (j = 0; j < count; ++j) {
			packed[j] = reader.readByte(-1015530770);
		}

		reader.position -= 962389735;
		count++;

		int note;
		int lowSum = 0;
		// Both planes are running sums across notes, so each stored value is a delta from the
		// previous note; the second plane lands in the high byte.
		for (note = 0; note < 128; ++note) {
			lowSum += reader.readValue(562153081);
			notePitches[note] = (short) lowSum;
		}

		int highSum = 0;
		for (note = 0; note < 128; ++note) {
			highSum += reader.readValue(1015192386);
			notePitches[note] += highSum << 8;
		}

		int advance = 0;
		int italic = 0;
		int runValue = 0;

		// At each run start this takes the next length from packed and reads one value for the
		// whole run; once the lengths run out, advance becomes -1 and never returns to 0, so the
		// last value covers all remaining notes. The later passes use the same scheme.
		for (note = 0; note < 128; ++note) {
			if (0 == advance) {
				if (italic < packed.length) {
					advance = packed[italic++];
				} else {
					advance = -1;
				}

				runValue = reader.readBits((byte) 1);
			}

			// Value 0 gives (-1 & 2) << 14 = 32768, value 1 gives 0, value 3 gives 32768.
			notePitches[note] += ((runValue - 1) & 2) << 14;
			pending[note] = runValue;
			--advance;
		}

		advance = 0;
		italic = 0;
		runValue = 0;

		for (note = 0; note < 128; ++note) {
			// Notes with a pending entry of 0 are skipped and keep a zero notePans, volume and
			// envelope.
			if (0 != pending[note]) {
				if (0 == advance) {
					if (italic < panRuns.length) {
						advance = panRuns[italic++];
					} else {
						advance = -1;
					}

					// Stored pan bytes are offset by one, so a stored 1 gives pan 0.
					runValue = reader.buffer[panPos++] - 1;
				}

				notePans[note] = (byte) runValue;
				--advance;
			}
		}

		advance = 0;
		italic = 0;
		runValue = 0;

		for (note = 0; note < 128; ++note) {
			if (0 != pending[note]) {
				if (0 == advance) {
					if (italic < volumeRuns.length) {
						advance = volumeRuns[italic++];
					} else {
						advance = -1;
					}

					// Stored 16 gives (16 + 16) << 2 = 128; stored 0 gives 64.
					runValue = (reader.buffer[volumePos++] + 16) << 2;
				}

				noteVolumes[note] = (byte) runValue;
				--advance;
			}
		}

		advance = 0;
		italic = 0;
		SpriteCache envelope = null;

		// The sprite is picked before italic advances, and delta has one more slot than
		// replacementIndices, so the open-ended last run still finds its sprite.
		for (note = 0; note < 128; ++note) {
			if (0 != pending[note]) {
				if (0 == advance) {
					envelope = sprites[delta[italic]];
					if (italic < replacementIndices.length) {
						advance = replacementIndices[italic++];
					} else {
						advance = -1;
					}
				}

				envelopes[note] = envelope;
				--advance;
			}
		}

		advance = 0;
		italic = 0;
		runValue = 0;

		// Covers every note and reuses the packed lengths; a value (stream value plus one) is read
		// only at a run whose first note has a positive pending entry, otherwise the run keeps the
		// previous value, 0 before the first read.
		for (note = 0; note < 128; ++note) {
			if (0 == advance) {
				if (italic < packed.length) {
					advance = packed[italic++];
				} else {
					advance = -1;
				}

				if (pending[note] > 0) {
					runValue = reader.readValue(553672935) + 1;
				}
			}

			exclusiveClasses[note] = (byte) runValue;
			--advance;
		}

		volume = (reader.readValue(1276253468) + 1) * -224960877;

		byte point;
		int k;
		// Levels come first: for each sprite its attack then release levels, then the levels of
		// levelCurve and deltaCurve; positions follow below, release before attack.
		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (sprite.attackCurve != null) {
				for (k = 1; k < sprite.attackCurve.length; k += 2) {
					point = reader.readByte(-1015530770);
					sprite.attackCurve[k] = point;
				}
			}

			if (sprite.releaseCurve != null) {
				// Skips the fixed leading point and the final pair of releaseCurve.
				for (k = 3; k < -2 + sprite.releaseCurve.length; k += 2) {
					point = reader.readByte(-1015530770);
					sprite.releaseCurve[k] = point;
				}
			}
		}

		if (levelCurve != null) {
			for (j = 1; j < levelCurve.length; j += 2) {
				point = reader.readByte(-1015530770);
				levelCurve[j] = point;
			}
		}

		if (null != deltaCurve) {
			for (j = 1; j < deltaCurve.length; j += 2) {
				point = reader.readByte(-1015530770);
				deltaCurve[j] = point;
			}
		}

		int sum;
		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (null != sprite.releaseCurve) {
				sum = 0;

				// Positions are running sums of value + 1, so each point lies at least one past
				// the previous; the first point stays at position 0.
				for (k = 2; k < sprite.releaseCurve.length; k += 2) {
					sum += (1 + reader.readValue(1443248888));
					point = (byte) sum;
					sprite.releaseCurve[k] = point;
				}
			}
		}

		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (null != sprite.attackCurve) {
				sum = 0;

				for (k = 2; k < sprite.attackCurve.length; k += 2) {
					sum += (1 + reader.readValue(644840733));
					point = (byte) sum;
					sprite.attackCurve[k] = point;
				}
			}
		}

		if (null != levelCurve) {
			// Unlike the sprite curves, the first position is read as is, not as value + 1.
			sum = reader.readValue(778900520);
			point = (byte) sum;
			levelCurve[0] = point;

			for (j = 2; j < levelCurve.length; j += 2) {
				sum += (1 + reader.readValue(708386640));
				point = (byte) sum;
				levelCurve[j] = point;
			}

			int start = levelCurve[0];
			int startLevel = levelCurve[1];

			// The scale is (value * level + 32) >> 6, so level 64 keeps the value and 32 halves it
			// with rounding.
			for (j = 0; j < start; ++j) {
				exclusiveClasses[j] = (byte) ((startLevel * exclusiveClasses[j] + 32) >> 6);
			}

			// interpolate the level scale linearly between curve points
			for (j = 2; j < levelCurve.length; j += 2) {
				point = levelCurve[j];
				int endLevel = levelCurve[j + 1];
				// acc starts at startLevel * span + span / 2 and grows by the level difference per
				// note, so acc / span is the rounded interpolated level; the sign term makes the
				// division floor for negative acc. A span of 4 from 64 to 0 gives factors 64, 48,
				// 32 and 16.
				int acc = startLevel * (point - start) + (point - start) / 2;

				for (k = start; k < point; ++k) {
					int sign = acc >>> 31;
					int factor = (sign + acc) / (point - start) - sign;
					exclusiveClasses[k] = (byte) ((32 + exclusiveClasses[k] * factor) >> 6);
					acc += endLevel - startLevel;
				}

				start = point;
				startLevel = endLevel;
			}

			// Notes from the last point up to 127 use the last level.
			for (j = start; j < 128; ++j) {
				exclusiveClasses[j] = (byte) ((32 + exclusiveClasses[j] * startLevel) >> 6);
			}

			envelope = null;
		}

		if (null != deltaCurve) {
			sum = reader.readValue(724001258);
			point = (byte) sum;
			deltaCurve[0] = point;

			for (j = 2; j < deltaCurve.length; j += 2) {
				sum = sum + 1 + reader.readValue(1039928787);
				point = (byte) sum;
				deltaCurve[j] = point;
			}

			int start = deltaCurve[0];
			int offset = deltaCurve[1];
			// Offsets are doubled: a stored 5 adds 10 to the unsigned volume, and the result is
			// clamped to 0..128.
			offset <<= 1;

			int volume;
			for (j = 0; j < start; ++j) {
				volume = (noteVolumes[j] & 255) + offset;
				if (volume < 0) {
					volume = 0;
				}

				if (volume > 128) {
					volume = 128;
				}

				noteVolumes[j] = (byte) volume;
			}

			// interpolate the volume offset linearly between curve points, clamped to 0..128
			for (j = 2; j < deltaCurve.length; j += 2) {
				point = deltaCurve[j];
				int endOffset = deltaCurve[j + 1];
				endOffset <<= 1;
				// Same rounding interpolation as the level curve, but the offset is added to the
				// volume instead of scaling it.
				int acc = (point - start) / 2 + offset * (point - start);

				for (k = start; k < point; ++k) {
					int sign = acc >>> 31;
					volume = (sign + acc) / (point - start) - sign + (noteVolumes[k] & 255);
					if (volume < 0) {
						volume = 0;
					}

					if (volume > 128) {
						volume = 128;
					}

					noteVolumes[k] = (byte) volume;
					acc += endOffset - offset;
				}

				start = point;
				offset = endOffset;
			}

			for (j = start; j < 128; ++j) {
				volume = offset + (noteVolumes[j] & 255);
				if (volume < 0) {
					volume = 0;
				}

				if (volume > 128) {
					volume = 128;
				}

				noteVolumes[j] = (byte) volume;
			}

			Object released = null;
		}

		for (j = 0; j < spriteCount; ++j) {
			sprites[j].decayRate = 1810015733 * reader.readValue(1930133638);
		}

		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (null != sprite.attackCurve) {
				sprite.attackScale = 1511803799 * reader.readValue(1251277392);
			}

			if (null != sprite.releaseCurve) {
				sprite.releaseScale = 280460187 * reader.readValue(718125727);
			}

			// decayScale is in the stream only for sprites that pass this test, so the condition
			// decides how many values are consumed; the vibrato reads below work the same way.
			if (1761287773 * sprite.decayRate > 0) {
				sprite.decayScale = reader.readValue(1021963006) * -317778291;
			}
		}

		for (j = 0; j < spriteCount; ++j) {
			sprites[j].vibratoRate = -300543847 * reader.readValue(1334822533);
		}

		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (-1456520279 * sprite.vibratoRate > 0) {
				sprite.vibratoDepth = -729482955 * reader.readValue(2107238600);
			}
		}

		for (j = 0; j < spriteCount; ++j) {
			SpriteCache sprite = sprites[j];
			if (-1434562275 * sprite.vibratoDepth > 0) {
				sprite.vibratoDelay = 1212880553 * reader.readValue(2076168109);
			}
		}
	}

	/**
	 * True when the cursor (the selection's start) has reached the limit (its end).
	 */
	public static boolean isFinished(Selection selection) {
		return Selection.isEmptySelection(selection, 0);
	}

	/**
	 * Same walk as fillVoices, applied to this instance's pending, samples and references.
	 */
	boolean fillVoicesInstance(CacheLoader source, BitSet bits) {
		boolean complete = true;
		int instId = 0;
		ScreenReset instRef = new ScreenReset();

		int clearBit;
		for (int setBit = bits.nextSetBit(0); setBit != -1; setBit = bits.nextSetBit(clearBit)) {
			clearBit = bits.nextClearBit(setBit);

			for (int noteId = setBit; noteId < clearBit; ++noteId) {
				if (bits.get(noteId)) {
					int entry = pending[noteId];
					if (0 != entry) {
						int code;
						if (instId != entry) {
							instId = entry;
							code = -1 + entry;
							if (0 == (code & 1)) {
								instRef = new ScreenReset(source.getDefinition(code >> 2, -1806967582));
							} else {
								instRef = source.readEntryChecked(code >> 2, -168100786);
							}

							if (instRef.isNull(1648310350)) {
								complete = false;
							} else {
								references.add(references.size(), instRef);
							}
						}

						if (!instRef.isNull(1303765329)) {
							samples[noteId] = instRef;
							pending[noteId] = 0;
						}
					}
				}
			}
		}

		return complete;
	}

	/**
	 * Same walk as fillVoices, applied to this instance's tables.
	 */
	boolean fillVoicesAlt(CacheLoader source, BitSet bits) {
		boolean complete = true;
		int instId = 0;
		ScreenReset instRef = new ScreenReset();

		int clearBit;
		for (int setBit = bits.nextSetBit(0); setBit != -1; setBit = bits.nextSetBit(clearBit)) {
			clearBit = bits.nextClearBit(setBit);

			for (int noteId = setBit; noteId < clearBit; ++noteId) {
				if (bits.get(noteId)) {
					int entry = pending[noteId];
					if (0 != entry) {
						int code;
						if (instId != entry) {
							instId = entry;
							code = -1 + entry;
							if (0 == (code & 1)) {
								instRef = new ScreenReset(source.getDefinition(code >> 2, -1806967582));
							} else {
								instRef = source.readEntryChecked(code >> 2, 1537592817);
							}

							if (instRef.isNull(1828497368)) {
								complete = false;
							} else {
								references.add(references.size(), instRef);
							}
						}

						if (!instRef.isNull(1789338675)) {
							samples[noteId] = instRef;
							pending[noteId] = 0;
						}
					}
				}
			}
		}

		return complete;
	}

	public static boolean fillVoicesChecked(InstrumentSet instrumentSet, CacheLoader source, BitSet bits, byte b) {
		if (instrumentSet == null) {
			return instrumentSet.fillVoicesGuarded(source, bits, b);
		} else {
			// Same walk as fillVoices, but once bits has a set bit, b equal to 0 throws
			// IllegalStateException; that and any other runtime failure is rethrown through
			// ErrorWrapper.wrapError.
			try {
				boolean complete = true;
				int instId = 0;
				ScreenReset instRef = new ScreenReset();

				int clearBit;
				for (int setBit = bits.nextSetBit(0); setBit != -1; setBit = bits.nextSetBit(clearBit)) {
					if (b == 0) {
						throw new IllegalStateException();
					}

					clearBit = bits.nextClearBit(setBit);

					for (int noteId = setBit; noteId < clearBit; ++noteId) {
						if (b == 0) {
							throw new IllegalStateException();
						}

						if (bits.get(noteId)) {
							int entry = instrumentSet.pending[noteId];
							if (0 != entry) {
								int code;
								if (b == 0) {
									throw new IllegalStateException();
								}

								if (instId != entry) {
									if (b == 0) {
										throw new IllegalStateException();
									}

									instId = entry;
									code = -1 + entry;
									if (0 == (code & 1)) {
										if (b == 0) {
											throw new IllegalStateException();
										}

										instRef = new ScreenReset(source.getDefinition(code >> 2, -1806967582));
									} else {
										instRef = source.readEntryChecked(code >> 2, -803726051);
									}

									if (instRef.isNull(1230671957)) {
										if (b == 0) {
											throw new IllegalStateException();
										}

										complete = false;
									} else {
										instrumentSet.references.add(instrumentSet.references.size(), instRef);
									}
								}

								if (!instRef.isNull(1343580501)) {
									instrumentSet.samples[noteId] = instRef;
									instrumentSet.pending[noteId] = 0;
								}
							}
						}
					}
				}

				return complete;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "nh.ax(" + ')');
			}
		}
	}

	/**
	 * clearBuffer, discardBuffer and flushBuffer only null pending, like clearPending.
	 */
	void clearBuffer(){
		pending = null;
	}

	void discardBuffer(){
		pending = null;
	}

	void flushBuffer(){
		pending = null;
	}

	/**
	 * Instance form of fillVoicesChecked, failing on the first set bit when b is 0.
	 */
	boolean fillVoicesGuarded(CacheLoader source, BitSet bits, byte b) {
		try {
			boolean complete = true;
			int instId = 0;
			ScreenReset instRef = new ScreenReset();

			int clearBit;
			for (int setBit = bits.nextSetBit(0); setBit != -1; setBit = bits.nextSetBit(clearBit)) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				clearBit = bits.nextClearBit(setBit);

				for (int noteId = setBit; noteId < clearBit; ++noteId) {
					if (b == 0) {
						throw new IllegalStateException();
					}

					if (bits.get(noteId)) {
						int entry = pending[noteId];
						if (0 != entry) {
							int code;
							if (b == 0) {
								throw new IllegalStateException();
							}

							if (instId != entry) {
								if (b == 0) {
									throw new IllegalStateException();
								}

								instId = entry;
								code = -1 + entry;
								if (0 == (code & 1)) {
									if (b == 0) {
										throw new IllegalStateException();
									}

									instRef = new ScreenReset(source.getDefinition(code >> 2, -1806967582));
								} else {
									instRef = source.readEntryChecked(code >> 2, -803726051);
								}

								if (instRef.isNull(1230671957)) {
									if (b == 0) {
										throw new IllegalStateException();
									}

									complete = false;
								} else {
									references.add(references.size(), instRef);
								}
							}

							if (!instRef.isNull(1343580501)) {
								samples[noteId] = instRef;
								pending[noteId] = 0;
							}
						}
					}
				}
			}

			return complete;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "nh.ax(" + ')');
		}
	}
}
