/*
 * Decodes a stream of Vorbis-style audio packets into 16-bit PCM samples. An identification read
 * fills the sample rate, sample count, channel count, bitrate and the raw packet list. A setup
 * read, through the shared bitBuffer reader, fills the two block sizes, the transform tables built
 * for them, and the codebooks, floors, residues, mappings and modes. Each packet decode chooses a
 * mode, decodes floor and residue into workBuffer, runs the inverse transform and window, and
 * overlap-adds with the tail left by the previous call in prevOutput, pendingSamples,
 * prevBlockSize and prevWindowFlag, so packets must be decoded in order. Both header reads must
 * finish before any decode, and the toPcm methods reset the overlap state, decode every packet and
 * pack the clamped result into a SceneReset.
 */
package unnamed;

/**
 * Holds both the stream parameters and the running decode state, so calls on one instance depend
 * on each other. Many methods repeat the same steps with different constant arguments, so a change
 * to the decoding math has to be repeated in every copy.
 */
public class VorbisDecoder {

	/**
	 * Sample rate from the identification data, kept in scaled form; getSampleRate,
	 * getSampleRateRaw and the SceneReset construction all read it through -646443009.
	 */
	int sampleRate;

	/**
	 * Total number of output samples; the toPcm methods size their short array from it (read
	 * through -284749781) and drop any decoded samples beyond that count.
	 */
	int sampleCount;

	/**
	 * Channel count, passed on to SceneReset; the decoding steps themselves never read it.
	 */
	int channelCount;

	/**
	 * Bitrate from the identification data; when the value read is negative it is replaced by its
	 * complement and the sign is kept in bitrateWasNegative.
	 */
	int bitrateNominal;

	/**
	 * Set when the bitrate as read was negative, and forwarded to SceneReset next to the
	 * complemented value.
	 */
	boolean bitrateWasNegative;

	/**
	 * One byte array per packet, filled by the identification read; decode methods index it with
	 * packetIndex, so an index past its end throws ArrayIndexOutOfBoundsException.
	 */
	byte[][] packets;

	/**
	 * Short block length, one shifted left by a value from the setup data (a read of 8 gives 256);
	 * every use multiplies it by -1827343485 first.
	 */
	int blockSizeShort;

	/**
	 * Long block length, read the same way; it sizes every workBuffer and prevOutput, so the
	 * decode code relies on it being no smaller than the short length.
	 */
	int blockSizeLong;

	/**
	 * Short-block table of n/2 floats holding n/4 pairs of cos and negated sin at angles 4πi/n;
	 * the first pass, the second pass and the butterfly stages read it.
	 */
	float[] shortWindowA;

	/**
	 * Short-block table of n/4 pairs at angles (2i+1)π/(2n), used by the final rotation that
	 * yields the n/2 transform outputs.
	 */
	float[] shortWindowB;

	/**
	 * Short-block table of n/8 pairs at angles (4i+2)π/n with the sine negated, used by the
	 * post-rotation pass.
	 */
	float[] shortWindowC;

	/**
	 * For each of the n/8 groups, its index with the bits reversed over the width of n/8 - 1; it
	 * drives the reordering swap.
	 */
	int[] shortBitReverse;

	/**
	 * Long-block counterpart of shortWindowA, built in the second setup pass from blockSizeLong.
	 */
	float[] longWindowA;

	/**
	 * Long-block counterpart of shortWindowB.
	 */
	float[] longWindowB;

	/**
	 * Long-block counterpart of shortWindowC.
	 */
	float[] longWindowC;

	/**
	 * Long-block counterpart of shortBitReverse, with n/8 entries for the long length.
	 */
	int[] longBitReverse;

	/**
	 * Per mode, true when that mode decodes a long block; indexed by the mode number read at the
	 * start of each packet.
	 */
	boolean[] blockFlags;

	/**
	 * Per mode, the index into mappings; its length also sets the width of the mode number read
	 * from each packet.
	 */
	int[] modeMappings;

	/**
	 * Codebooks passed to every floor and residue decode, which read entries from the packet with
	 * them.
	 */
	Codebook[] codebooks;

	/**
	 * Floor descriptions from the setup data; each packet decodes one of them into a Resampler
	 * chosen through mapping.key.
	 */
	ResampleKernel[] floors;

	/**
	 * Residue descriptions from the setup data; the mapping's tiles list which ones run for a
	 * packet.
	 */
	ResidueDecoder[] residues;

	/**
	 * Mappings read from the setup data, selected per packet through modeMappings.
	 */
	MappingHeader[] mappings;

	/**
	 * Length n of the last decoded block, in scaled form; zero means no block yet, and then the
	 * next decode returns null instead of samples.
	 */
	int prevBlockSize;

	/**
	 * How many samples of prevOutput, counted from its midpoint, are still owed to the next
	 * overlap-add: rightEnd - n/2 of the last block.
	 */
	int pendingSamples;

	/**
	 * True when the last block had no floor in use, which keeps its tail out of the next output.
	 */
	boolean prevWindowFlag;

	/**
	 * Time samples of the last block after windowing; the next decode reads its second half, so it
	 * must be allocated before decoding, which the toPcm methods do.
	 */
	float[] prevOutput;

	/**
	 * Scratch array for the block being decoded: the spectrum in its first n/2 entries, then n
	 * time samples; at the end of a decode it trades places with prevOutput.
	 */
	float[] workBuffer;

	static Rectangle sharedState;

	static ByteStream sharedCache;

	/**
	 * Bit reader given to the constructor and reused by every setup read; packet decodes make
	 * their own reader instead, so setup reads leave this one positioned after the mode list.
	 */
	ActionType bitBuffer;

	/**
	 * Reads sample rate, sample count, channel count and bitrate as integers, then a packet count
	 * and that many length-prefixed packets into packets. Each length is a sum of bytes continued
	 * while a byte is 255, so 255, 255, 10 gives 520, and a length of exactly 255 needs a trailing
	 * 0 byte. The reader's position afterwards is just past the last packet.
	 */
	void readIdentHeader(Buffer reader) {
		this.sampleRate = reader.readInt(-1803663228) * 629665791;
		this.sampleCount = reader.readInt(1723224675) * -1762578813;
		this.channelCount = reader.readInt(848455650) * -1030150987;
		this.bitrateNominal = reader.readInt(1395234916) * 1134198213;
		// A negative bitrate is rewritten from its complement, so ~(-129) becomes 128, and
		// bitrateWasNegative records that the sign was dropped.
		if (this.bitrateNominal * 565704973 < 0) {
			this.bitrateNominal = 1134198213 * ~(565704973 * this.bitrateNominal);
			this.bitrateWasNegative = true;
		}

		// The packet count is used without a factor, unlike the fields above; a negative count
		// makes the array allocation throw NegativeArraySizeException.
		int packetCount = reader.readInt(934595267);
		this.packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; i++) {
			int length = 0;

			// Packet lengths are stored as a run of bytes, continued while a byte is 255
			int part;
			do {
				part = reader.readUnsignedByte(912296080);
				length += part;
			} while (part >= 255);

			// A run made of a single 0 byte gives an empty packet array.
			byte[] packet = new byte[length];
			reader.readBytes(packet, 0, length, (byte) 0);
			this.packets[i] = packet;
		}

	}

	/**
	 * Returns the sample rate through its read factor; check is ignored, and a RuntimeException
	 * leaves wrapped by ErrorWrapper.
	 */
	int getSampleRate(byte check) {
		try {
			return this.sampleRate * -646443009;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ac(" + ')');
		}
	}

	/**
	 * Returns the bitrate as stored after the sign handling in the identification read.
	 */
	int getBitrateNominal() {
		return this.bitrateNominal * 565704973;
	}

	/**
	 * Decodes packet packetIndex and returns the samples completed by overlapping it with the
	 * previous block, or null when there was none. The order is: reader over the packet, mode and
	 * window shape, floor decode, residue decode into workBuffer, floor applied, inverse transform
	 * and window, overlap-add, then hand-off of state to the next call. Results depend on the
	 * state the previous call left behind, so packets must be decoded in stream order.
	 */
	float[] decodePacket(int packetIndex) {
		ActionType reader = new ActionType();
		ActionType.initBuffer(reader, this.packets[packetIndex], 0, 572251400);
		// A fresh long-size array each call, so residue decoding starts from zeros and a short
		// block uses only its first n entries.
		this.workBuffer = new float[-39292071 * this.blockSizeLong];
		// The first bit of the packet is read and dropped so that the mode number starts on the
		// next bit.
		reader.readBitGuarded(1973383727);
		// The width of the mode number is bitLength of the highest mode index; a value that fits
		// the width but exceeds the mode count throws ArrayIndexOutOfBoundsException on
		// blockFlags.
		int mode = reader.readBitsChecked(ModelUtils2.bitLength(this.modeMappings.length - 1, -1786667195), 1518852124);
		boolean longBlock = this.blockFlags[mode];
		// n is the length of this block; a short block works in a prefix of the long-size
		// workBuffer.
		int n = longBlock ? -39292071 * this.blockSizeLong : -1827343485 * this.blockSizeShort;
		int prevLong = 0;
		int nextLong = 0;
		// Only long blocks carry these two bits; they tell whether the previous and the next block
		// are long and so shape the window slopes below.
		if (longBlock) {
			prevLong = reader.readBitGuarded(838385521) != 0 ? 1 : 0;
			nextLong = reader.readBitGuarded(103744153) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftSize;
		int leftEnd;
		// When the previous block is short, the rising slope narrows to short/2 samples centred on
		// n/4: for n = 2048 and a short length of 256, leftStart 448, leftEnd 576, leftSize 128.
		// In every other case it spans the whole first half, 0 to n/2.
		if (longBlock && prevLong == 0) {
			leftStart = (n >> 2) - (this.blockSizeShort * -1827343485 >> 2);
			leftEnd = (-1827343485 * this.blockSizeShort >> 2) + (n >> 2);
			leftSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftSize = n >> 1;
		}

		int rightStart;
		int rightSize;
		int rightEnd;
		// The falling slope mirrors this around 3n/4: for n = 2048, a short length of 256 and a
		// short next block it runs from 1472 to 1600 with size 128, otherwise from n/2 to n.
		// rightEnd also fixes how many samples carry over to the next call.
		if (longBlock && nextLong == 0) {
			rightStart = n - (n >> 2) - (-1827343485 * this.blockSizeShort >> 2);
			rightEnd = n - (n >> 2) + (this.blockSizeShort * -1827343485 >> 2);
			rightSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightSize = n >> 1;
		}

		// The mode picks a mapping; mapping.key[mapping.texture] gives the floor index, and
		// mapping.tiles lists the residues.
		MappingHeader mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.texture;
		int floorIndex = mapping.key[submap];
		// The floor is decoded before the residues because both consume bits from the same reader
		// in packet order.
		Resampler floor = this.floors[floorIndex].decode(reader, this.codebooks);
		// When isReversedChecked is false the block contributes nothing to any output; floorUnused
		// passes that fact to every residue decode.
		boolean floorUnused = !floor.isReversedChecked(1218250724);

		// mapping.parsed residues run, each writing into the first n/2 entries of workBuffer with
		// the shared codebooks.
		for (int i = 0; i < mapping.parsed; i++) {
			this.residues[mapping.tiles[i]].decodeResidue(this.workBuffer, n >> 1, floorUnused, reader, this.codebooks);
		}

		// With the floor in use, the n/2 spectrum entries just filled by the residues go to
		// resampleGuarded before the transform.
		if (floor.isReversedChecked(-583306036)) {
			int submapAgain = mapping.texture;
			int floorAgain = mapping.key[submapAgain];
			floor.resampleGuarded(this.workBuffer, n >> 1, -606505089);
		}

		// Without a floor the upper half is cleared and the transform and window are skipped; this
		// block's samples are then not added below, and prevWindowFlag set at the end keeps its
		// tail out of the next output as well.
		if (!floor.isReversedChecked(787687490)) {
			for (int i = n >> 1; i < n; i++) {
				this.workBuffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			// Halves the n/2 input coefficients before the transform.
			for (int i = 0; i < n2; i++) {
				buf[i] *= 0.5F;
			}

			// Fills the upper half with the negated mirror of the lower half, buf[n2] = -buf[n2 -
			// 1] and onward, which the first pass reads from both ends.
			for (int i = n2; i < n; i++) {
				buf[i] = -buf[n - i - 1];
			}

			// All four tables must belong to this block length, since their sizes and angles are
			// derived from n.
			float[] trigA = longBlock ? this.longWindowA : this.shortWindowA;
			float[] trigB = longBlock ? this.longWindowB : this.shortWindowB;
			float[] trigC = longBlock ? this.longWindowC : this.shortWindowC;
			int[] bitrev = longBlock ? this.longBitReverse : this.shortBitReverse;

			// First pass: for each i the differences of entries 4i with n-1-4i and 4i+2 with
			// n-3-4i are rotated by trigA pair i and written to the upper end. Only odd indices
			// are written and the even inputs are never written, so no later iteration reads a
			// changed input.
			for (int i = 0; i < n4; i++) {
				float x0 = buf[i * 4] - buf[n - i * 4 - 1];
				float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
				float c = trigA[i * 2];
				float s = trigA[1 + 2 * i];
				buf[n - 4 * i - 1] = x0 * c - s * x1;
				buf[n - i * 4 - 3] = c * x1 + s * x0;
			}

			// Second pass: odd entries of the upper half are paired with odd entries of the lower
			// half; sums stay in the upper half and differences, rotated by trigA pairs taken from
			// its end at n2 - 4 - 4i, go to the lower half.
			for (int i = 0; i < n8; i++) {
				float x0 = buf[4 * i + (n2 + 3)];
				float x1 = buf[i * 4 + (1 + n2)];
				float y0 = buf[3 + 4 * i];
				float y1 = buf[1 + 4 * i];
				buf[i * 4 + (n2 + 3)] = x0 + y0;
				buf[4 * i + (1 + n2)] = x1 + y1;
				float c = trigA[n2 - 4 - 4 * i];
				float s = trigA[n2 - 3 - i * 4];
				buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
				buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
			}

			// log2n - 3 butterfly stages follow; for n = 256 with log2n = 8 that is five stages.
			int log2n = ModelUtils2.bitLength(n - 1, 1622056936);

			// Stage s splits the buffer into 2 << s groups of span n >> (s + 2) and runs n >> (s +
			// 4) pairs per group, taking every (8 << s)-th trigA entry. For n = 256, stage 0 has 2
			// groups of span 64, 16 pairs and step 8, reaching trigA index 121, and stage 4 has 32
			// groups of one pair with step 128, so both stay inside trigA's 128 entries.
			for (int stage = 0; stage < log2n - 3; stage++) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for (int group = 0; group < 2 << stage; group++) {
					int upper = n - 2 * span * group;
					int lower = n - span * (1 + group * 2);

					for (int j = 0; j < n >> stage + 4; j++) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float y0 = buf[lower - 1 - offset];
						float y1 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = y0 + x0;
						buf[upper - 3 - offset] = y1 + x1;
						float c = trigA[step * j];
						float s = trigA[j * step + 1];
						buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
						buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
					}
				}
			}

			// Bit-reversal reorder of the n/8 groups of 8 entries. i starts at 1 and stops before
			// n8 - 1 because index 0 and the all-ones index reverse to themselves, and i <
			// reversed makes each pair swap once. Only offsets 1, 3, 5 and 7 move, because the
			// next loop reads only odd entries.
			for (int i = 1; i < n8 - 1; i++) {
				int reversed = bitrev[i];
				if (i < reversed) {
					int from = 8 * i;
					int to = reversed * 8;
					float tmp0 = buf[1 + from];
					buf[from + 1] = buf[to + 1];
					buf[1 + to] = tmp0;
					float tmp1 = buf[from + 3];
					buf[3 + from] = buf[to + 3];
					buf[to + 3] = tmp1;
					float tmp2 = buf[5 + from];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = tmp2;
					float tmp3 = buf[7 + from];
					buf[from + 7] = buf[7 + to];
					buf[7 + to] = tmp3;
				}
			}

			// Packs the odd entries into the first n/2 slots; it reads index 2i + 1, which is at
			// least i, so each value is read before its slot is overwritten.
			for (int i = 0; i < n2; i++) {
				buf[i] = buf[1 + i * 2];
			}

			// Spreads the packed n/2 values into the upper half in the layout the post-rotation
			// reads; every write lands at n/2 or above and every read comes from below n/2, so
			// nothing is read after being overwritten.
			for (int i = 0; i < n8; i++) {
				buf[n - 1 - i * 2] = buf[4 * i];
				buf[n - 2 - i * 2] = buf[1 + 4 * i];
				buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
				buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
			}

			// Post-rotation by trigC: each pair from the third quarter is combined with its mirror
			// pair at the end of the buffer, and sums and differences are halved.
			for (int i = 0; i < n8; i++) {
				float c = trigC[i * 2];
				float s = trigC[1 + i * 2];
				float x0 = buf[i * 2 + n2];
				float x1 = buf[n2 + i * 2 + 1];
				float y0 = buf[n - 2 - i * 2];
				float y1 = buf[n - 1 - i * 2];
				float t0 = (x0 - y0) * s + c * (y1 + x1);
				buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
				buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
				float t1 = s * (y1 + x1) - c * (x0 - y0);
				buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
				buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
			}

			// Final rotation by trigB turns the upper-half pairs into n/2 outputs in the lower
			// half, one written forward from 0 and one backward from n2 - 1.
			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
				buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
			}

			// These four copies unfold the n/2 outputs into n samples and must run in this order,
			// each reading quarters the earlier ones have just set: last quarter is the negated
			// first, first becomes the second, second becomes the negated reversed new first,
			// third is the reversed last.
			for (int i = 0; i < n4; i++) {
				buf[n - n4 + i] = -buf[i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n4 + i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i + n4] = -buf[n4 - i - 1];
			}

			for (int i = 0; i < n4; i++) {
				buf[n2 + i] = buf[n - i - 1];
			}

			// Vorbis power-sine window on the rising and falling slopes
			for (int i = leftStart; i < leftEnd; i++) {
				// With frac = (i - leftStart + 0.5) / leftSize, w = sin(π·frac/2) and the gain is
				// sin(π/2 · w²); at frac = 0.5, w² = 0.5 and the gain is sin(π/4), about 0.707.
				// Samples before leftStart keep their value but are not added to output.
				float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
				this.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
			}

			// The + π/2 shift turns the sine into a cosine, so the gain falls from near 1 to near
			// 0 over rightSize samples; samples after rightEnd are not windowed and not carried
			// over, because pendingSamples stops at rightEnd.
			for (int i = rightStart; i < rightEnd; i++) {
				float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
			}
		}

		// Overlap-add with the previous block
		float[] output = null;
		// Output exists only when a previous block does. Its length is (prev + n) >> 2, since the
		// shift applies after the addition: two long blocks of 2048 give 1024, and a long block
		// ending short (2048) followed by a 256 block gives 576.
		if (-1157007401 * this.prevBlockSize > 0) {
			output = new float[-1157007401 * this.prevBlockSize + n >> 2];
			// The previous tail, pendingSamples values from prevOutput's midpoint, lands at the
			// start of output; in the 2048-then-256 case that is prevOutput[1024..1599] into
			// output[0..575].
			if (!this.prevWindowFlag) {
				for (int i = 0; i < 914288817 * this.pendingSamples; i++) {
					int source = (this.prevBlockSize * -1157007401 >> 1) + i;
					output[i] += this.prevOutput[source];
				}
			}

			// The first half of this block, from leftStart, is added so that index n/2 meets the
			// end of output: the 256 block's workBuffer[0..127] lands on output[448..575], over
			// the previous falling slope at 1472..1599. For a short block followed by a long one
			// with a narrowed left slope, 2304 >> 2 = 576 and workBuffer[448..1023] maps to
			// output[0..575].
			if (floor.isReversedChecked(-523539433)) {
				for (int i = leftStart; i < n >> 1; i++) {
					output[output.length - (n >> 1) + i] += this.workBuffer[i];
				}
			}
		}

		// Swapping makes this block the next call's prevOutput; the array moved into workBuffer is
		// replaced by a fresh one at the start of the next decode.
		float[] previous = this.prevOutput;
		this.prevOutput = this.workBuffer;
		this.workBuffer = previous;
		// Stores this block's length and its carry-over, rightEnd - n/2: 1024 for a long block
		// with a long next neighbour, 576 when the next is short, n/2 for a short block.
		this.prevBlockSize = n * -506303513;
		this.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
		// A block without a floor sets this, matching the cleared half and the skipped transform
		// above.
		this.prevWindowFlag = !floor.isReversedChecked(1104897822);
		return output;
	}

	/**
	 * Sets every slot of cache.pageSlots[idx] to null, keeping the array and its length; it reads
	 * no decoder state.
	 */
	public static void clearBuckets(Buffer2 cache, int idx) {
		if (cache == null) {
			cache.reset(idx);
		}

		for (int i = 0; i < cache.pageSlots[idx].length; ++i) {
			cache.pageSlots[idx][i] = null;
		}

	}

	/**
	 * Same value as getBitrateNominal, with a RuntimeException wrapped by ErrorWrapper; check is
	 * ignored.
	 */
	int getBitrateNominalChecked(byte check) {
		try {
			return this.bitrateNominal * 565704973;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ah(" + ')');
		}
	}

	/**
	 * Runs the same decoding steps and state hand-off as decodePacket, but many branches and loop
	 * bodies first throw IllegalStateException when check is 0, and any RuntimeException leaves
	 * wrapped by ErrorWrapper. The toPcm methods pass 78, 14 or -90, so for them the result equals
	 * decodePacket's. A throw after the workBuffer allocation leaves workBuffer replaced while
	 * prevOutput, prevBlockSize, pendingSamples and prevWindowFlag keep their old values.
	 */
	float[] decodeFrame(int packetIndex, byte check) {
		try {
			ActionType reader = new ActionType();
			ActionType.initBuffer(reader, this.packets[packetIndex], 0, 1319010963);
			// Allocated before any check, so even a failing call replaces workBuffer.
			this.workBuffer = new float[-39292071 * this.blockSizeLong];
			reader.readBitGuarded(2138004968);
			int mode = reader.readBitsChecked(ModelUtils2.bitLength(this.modeMappings.length - 1, -1337611046), 1518852124);
			boolean longBlock = this.blockFlags[mode];
			int n;
			// With check 0 no packet decodes: long blocks fail here, and short ones fail at the
			// floor test below whichever way it goes.
			if (longBlock) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				n = -39292071 * this.blockSizeLong;
			} else {
				n = -1827343485 * this.blockSizeShort;
			}

			int prevLong = 0;
			int nextLong = 0;
			// Neighbour bits exist only in long blocks, so a short block leaves prevLong and
			// nextLong at 0 and takes the full-half slopes.
			if (longBlock) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				if (reader.readBitGuarded(929214827) != 0) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					prevLong = 1;
				} else {
					prevLong = 0;
				}

				nextLong = reader.readBitGuarded(1424604749) != 0 ? 1 : 0;
			}

			int half = n >> 1;
			int leftEnd;
			int leftStart;
			int leftSize;
			// For a long block after a short one with n = 2048 and short 256 this gives 448 to
			// 576; a short block always takes 0 to n/2.
			if (longBlock) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				if (prevLong == 0) {
					leftStart = (n >> 2) - (this.blockSizeShort * -1827343485 >> 2);
					leftEnd = (-1827343485 * this.blockSizeShort >> 2) + (n >> 2);
					leftSize = -1827343485 * this.blockSizeShort >> 1;
				} else {
					leftStart = 0;
					leftEnd = half;
					leftSize = n >> 1;
				}
			} else {
				leftStart = 0;
				leftEnd = half;
				leftSize = n >> 1;
			}

			int rightStart;
			int rightEnd;
			int rightSize;
			// For n = 2048 with a short next block the falling slope is 1472 to 1600; otherwise it
			// covers n/2 to n.
			if (longBlock && nextLong == 0) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				rightStart = n - (n >> 2) - (-1827343485 * this.blockSizeShort >> 2);
				rightEnd = n - (n >> 2) + (this.blockSizeShort * -1827343485 >> 2);
				rightSize = -1827343485 * this.blockSizeShort >> 1;
			} else {
				rightStart = half;
				rightEnd = n;
				rightSize = n >> 1;
			}

			MappingHeader mapping = this.mappings[this.modeMappings[mode]];
			int submap = mapping.texture;
			int floorIndex = mapping.key[submap];
			Resampler floor = this.floors[floorIndex].decode(reader, this.codebooks);
			// The two branches give the same value as the negation in decodePacket: true exactly
			// when the floor is not in use.
			boolean floorUnused;
			if (!floor.isReversedChecked(575027871)) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				floorUnused = true;
			} else {
				floorUnused = false;
			}

			// Residues write only the first n/2 entries; the upper half is filled by the mirror
			// step or cleared below.
			for (int i = 0; i < mapping.parsed; i++) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				this.residues[mapping.tiles[i]].decodeResidue(this.workBuffer, n >> 1, floorUnused, reader, this.codebooks);
			}

			if (floor.isReversedChecked(1148842120)) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				int submapAgain = mapping.texture;
				int floorAgain = mapping.key[submapAgain];
				floor.resampleGuarded(this.workBuffer, n >> 1, 900423986);
			}

			// A block with no floor skips the transform and window entirely and keeps its raw
			// lower half, which the overlap-add then ignores.
			if (!floor.isReversedChecked(346939464)) {
				for (int i = n >> 1; i < n; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					this.workBuffer[i] = 0.0F;
				}
			} else {
				// Inverse MDCT of the spectrum in the work buffer
				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] buf = this.workBuffer;

				for (int i = 0; i < n2; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					buf[i] *= 0.5F;
				}

				for (int i = n2; i < n; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					buf[i] = -buf[n - i - 1];
				}

				float[] trigA;
				if (longBlock) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					trigA = this.longWindowA;
				} else {
					trigA = this.shortWindowA;
				}

				float[] trigB;
				if (longBlock) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					trigB = this.longWindowB;
				} else {
					trigB = this.shortWindowB;
				}

				float[] trigC;
				if (longBlock) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					trigC = this.longWindowC;
				} else {
					trigC = this.shortWindowC;
				}

				int[] bitrev;
				if (longBlock) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					bitrev = this.longBitReverse;
				} else {
					bitrev = this.shortBitReverse;
				}

				for (int i = 0; i < n4; i++) {
					float x0 = buf[i * 4] - buf[n - i * 4 - 1];
					float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
					float c = trigA[i * 2];
					float s = trigA[1 + 2 * i];
					buf[n - 4 * i - 1] = x0 * c - s * x1;
					buf[n - i * 4 - 3] = c * x1 + s * x0;
				}

				for (int i = 0; i < n8; i++) {
					float x0 = buf[4 * i + (n2 + 3)];
					float x1 = buf[i * 4 + (1 + n2)];
					float y0 = buf[3 + 4 * i];
					float y1 = buf[1 + 4 * i];
					buf[i * 4 + (n2 + 3)] = x0 + y0;
					buf[4 * i + (1 + n2)] = x1 + y1;
					float c = trigA[n2 - 4 - 4 * i];
					float s = trigA[n2 - 3 - i * 4];
					buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
					buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
				}

				// For a 2048 block with log2n = 11 this gives eight butterfly stages.
				int log2n = ModelUtils2.bitLength(n - 1, -1255358135);

				for (int stage = 0; stage < log2n - 3; stage++) {
					int span = n >> stage + 2;
					int step = 8 << stage;

					for (int group = 0; group < 2 << stage; group++) {
						int upper = n - 2 * span * group;
						int lower = n - span * (1 + group * 2);

						for (int j = 0; j < n >> stage + 4; j++) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							int offset = 4 * j;
							float x0 = buf[upper - 1 - offset];
							float x1 = buf[upper - 3 - offset];
							float y0 = buf[lower - 1 - offset];
							float y1 = buf[lower - 3 - offset];
							buf[upper - 1 - offset] = y0 + x0;
							buf[upper - 3 - offset] = y1 + x1;
							float c = trigA[step * j];
							float s = trigA[j * step + 1];
							buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
							buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
						}
					}
				}

				// For n = 64 there are 8 groups and i runs from 1 to 6; with a 3-bit reversal 1
				// swaps with 4 and 3 with 6, while 2 and 5 map to themselves.
				for (int i = 1; i < n8 - 1; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					int reversed = bitrev[i];
					if (i < reversed) {
						int from = 8 * i;
						int to = reversed * 8;
						float tmp0 = buf[1 + from];
						buf[from + 1] = buf[to + 1];
						buf[1 + to] = tmp0;
						float tmp1 = buf[from + 3];
						buf[3 + from] = buf[to + 3];
						buf[to + 3] = tmp1;
						float tmp2 = buf[5 + from];
						buf[from + 5] = buf[5 + to];
						buf[5 + to] = tmp2;
						float tmp3 = buf[7 + from];
						buf[from + 7] = buf[7 + to];
						buf[7 + to] = tmp3;
					}
				}

				for (int i = 0; i < n2; i++) {
					buf[i] = buf[1 + i * 2];
				}

				for (int i = 0; i < n8; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					buf[n - 1 - i * 2] = buf[4 * i];
					buf[n - 2 - i * 2] = buf[1 + 4 * i];
					buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
					buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
				}

				for (int i = 0; i < n8; i++) {
					float c = trigC[i * 2];
					float s = trigC[1 + i * 2];
					float x0 = buf[i * 2 + n2];
					float x1 = buf[n2 + i * 2 + 1];
					float y0 = buf[n - 2 - i * 2];
					float y1 = buf[n - 1 - i * 2];
					float t0 = (x0 - y0) * s + c * (y1 + x1);
					buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
					buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
					float t1 = s * (y1 + x1) - c * (x0 - y0);
					buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
					buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
				}

				for (int i = 0; i < n4; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
					buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
				}

				for (int i = 0; i < n4; i++) {
					buf[n - n4 + i] = -buf[i];
				}

				for (int i = 0; i < n4; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					buf[i] = buf[n4 + i];
				}

				for (int i = 0; i < n4; i++) {
					buf[i + n4] = -buf[n4 - i - 1];
				}

				for (int i = 0; i < n4; i++) {
					buf[n2 + i] = buf[n - i - 1];
				}

				// Vorbis power-sine window on the rising and falling slopes
				for (int i = leftStart; i < leftEnd; i++) {
					float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
					this.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
				}

				for (int i = rightStart; i < rightEnd; i++) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
					this.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
				}
			}

			// Overlap-add with the previous block
			float[] output = null;
			// With prevBlockSize still 0 this call only stores state and returns null.
			if (-1157007401 * this.prevBlockSize > 0) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Two short blocks of 256 give (256 + 256) >> 2 = 128 output samples: the previous
				// 128-sample tail plus this block's first half.
				output = new float[-1157007401 * this.prevBlockSize + n >> 2];
				if (!this.prevWindowFlag) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					for (int i = 0; i < 914288817 * this.pendingSamples; i++) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						int source = (this.prevBlockSize * -1157007401 >> 1) + i;
						output[i] += this.prevOutput[source];
					}
				}

				if (floor.isReversedChecked(1062808358)) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					for (int i = leftStart; i < n >> 1; i++) {
						output[output.length - (n >> 1) + i] += this.workBuffer[i];
					}
				}
			}

			// Overlap state changes only here, after every check has passed.
			float[] previous = this.prevOutput;
			this.prevOutput = this.workBuffer;
			this.workBuffer = previous;
			this.prevBlockSize = n * -506303513;
			this.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
			// Same rule as decodePacket: a block without a floor marks its tail to be skipped next
			// time.
			boolean windowFlag;
			if (!floor.isReversedChecked(351203130)) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				windowFlag = true;
			} else {
				windowFlag = false;
			}

			this.prevWindowFlag = windowFlag;
			return output;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ad(" + ')');
		}
	}

	/**
	 * Sample rate without the error wrapping of getSampleRate.
	 */
	int getSampleRateRaw() {
		return this.sampleRate * -646443009;
	}

	/**
	 * Channel count through the same factor SceneReset receives it with.
	 */
	int getChannelCount() {
		return this.channelCount * -602560099;
	}

	/**
	 * A further copy of decodePacket's steps with the same effects on state, so its results and
	 * decodePacket's match for the same packet sequence.
	 */
	float[] decodeBlock(int packetIndex) {
		ActionType reader = new ActionType();
		ActionType.initBuffer(reader, this.packets[packetIndex], 0, 1771967327);
		// Sized for the long block even when this packet is short; only the first n entries are
		// used.
		this.workBuffer = new float[-39292071 * this.blockSizeLong];
		reader.readBitGuarded(-183037309);
		int mode = reader.readBitsChecked(ModelUtils2.bitLength(this.modeMappings.length - 1, 583454839), 1518852124);
		boolean longBlock = this.blockFlags[mode];
		int n = longBlock ? -39292071 * this.blockSizeLong : -1827343485 * this.blockSizeShort;
		int prevLong = 0;
		int nextLong = 0;
		if (longBlock) {
			prevLong = reader.readBitGuarded(580985321) != 0 ? 1 : 0;
			nextLong = reader.readBitGuarded(1897400342) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftSize;
		// For n = 512 and a short length of 128: leftStart 96, leftEnd 160, leftSize 64.
		if (longBlock && prevLong == 0) {
			leftStart = (n >> 2) - (this.blockSizeShort * -1827343485 >> 2);
			leftEnd = (-1827343485 * this.blockSizeShort >> 2) + (n >> 2);
			leftSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftSize = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightSize;
		// For the same n = 512 with a short next block: rightStart 352, rightEnd 416, rightSize
		// 64.
		if (longBlock && nextLong == 0) {
			rightStart = n - (n >> 2) - (-1827343485 * this.blockSizeShort >> 2);
			rightEnd = n - (n >> 2) + (this.blockSizeShort * -1827343485 >> 2);
			rightSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightSize = n >> 1;
		}

		MappingHeader mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.texture;
		int floorIndex = mapping.key[submap];
		Resampler floor = this.floors[floorIndex].decode(reader, this.codebooks);
		// floorUnused also stops the residue output from being transformed, since the branch below
		// skips the transform when the floor is not in use.
		boolean floorUnused = !floor.isReversedChecked(1652528621);

		for (int i = 0; i < mapping.parsed; i++) {
			this.residues[mapping.tiles[i]].decodeResidue(this.workBuffer, n >> 1, floorUnused, reader, this.codebooks);
		}

		if (floor.isReversedChecked(1513758770)) {
			int submapAgain = mapping.texture;
			int floorAgain = mapping.key[submapAgain];
			floor.resampleGuarded(this.workBuffer, n >> 1, 600983166);
		}

		// The upper half must be cleared here because no mirror step runs to overwrite it.
		if (!floor.isReversedChecked(-334792527)) {
			for (int i = n >> 1; i < n; i++) {
				this.workBuffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			for (int i = 0; i < n2; i++) {
				buf[i] *= 0.5F;
			}

			for (int i = n2; i < n; i++) {
				buf[i] = -buf[n - i - 1];
			}

			float[] trigA = longBlock ? this.longWindowA : this.shortWindowA;
			float[] trigB = longBlock ? this.longWindowB : this.shortWindowB;
			float[] trigC = longBlock ? this.longWindowC : this.shortWindowC;
			int[] bitrev = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int i = 0; i < n4; i++) {
				float x0 = buf[i * 4] - buf[n - i * 4 - 1];
				float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
				float c = trigA[i * 2];
				float s = trigA[1 + 2 * i];
				buf[n - 4 * i - 1] = x0 * c - s * x1;
				buf[n - i * 4 - 3] = c * x1 + s * x0;
			}

			for (int i = 0; i < n8; i++) {
				float x0 = buf[4 * i + (n2 + 3)];
				float x1 = buf[i * 4 + (1 + n2)];
				float y0 = buf[3 + 4 * i];
				float y1 = buf[1 + 4 * i];
				buf[i * 4 + (n2 + 3)] = x0 + y0;
				buf[4 * i + (1 + n2)] = x1 + y1;
				float c = trigA[n2 - 4 - 4 * i];
				float s = trigA[n2 - 3 - i * 4];
				buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
				buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
			}

			// For n = 512 with log2n = 9, six butterfly stages run.
			int log2n = ModelUtils2.bitLength(n - 1, -384992491);

			for (int stage = 0; stage < log2n - 3; stage++) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for (int group = 0; group < 2 << stage; group++) {
					int upper = n - 2 * span * group;
					int lower = n - span * (1 + group * 2);

					for (int j = 0; j < n >> stage + 4; j++) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float y0 = buf[lower - 1 - offset];
						float y1 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = y0 + x0;
						buf[upper - 3 - offset] = y1 + x1;
						float c = trigA[step * j];
						float s = trigA[j * step + 1];
						buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
						buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
					}
				}
			}

			// For n = 128 there are 16 groups and i runs from 1 to 14; with a 4-bit reversal 1
			// swaps with 8, 3 with 12 and 7 with 14, while 6 and 9 map to themselves.
			for (int i = 1; i < n8 - 1; i++) {
				int reversed = bitrev[i];
				if (i < reversed) {
					int from = 8 * i;
					int to = reversed * 8;
					float tmp0 = buf[1 + from];
					buf[from + 1] = buf[to + 1];
					buf[1 + to] = tmp0;
					float tmp1 = buf[from + 3];
					buf[3 + from] = buf[to + 3];
					buf[to + 3] = tmp1;
					float tmp2 = buf[5 + from];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = tmp2;
					float tmp3 = buf[7 + from];
					buf[from + 7] = buf[7 + to];
					buf[7 + to] = tmp3;
				}
			}

			for (int i = 0; i < n2; i++) {
				buf[i] = buf[1 + i * 2];
			}

			for (int i = 0; i < n8; i++) {
				buf[n - 1 - i * 2] = buf[4 * i];
				buf[n - 2 - i * 2] = buf[1 + 4 * i];
				buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
				buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
			}

			for (int i = 0; i < n8; i++) {
				float c = trigC[i * 2];
				float s = trigC[1 + i * 2];
				float x0 = buf[i * 2 + n2];
				float x1 = buf[n2 + i * 2 + 1];
				float y0 = buf[n - 2 - i * 2];
				float y1 = buf[n - 1 - i * 2];
				float t0 = (x0 - y0) * s + c * (y1 + x1);
				buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
				buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
				float t1 = s * (y1 + x1) - c * (x0 - y0);
				buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
				buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
				buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
			}

			for (int i = 0; i < n4; i++) {
				buf[n - n4 + i] = -buf[i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n4 + i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i + n4] = -buf[n4 - i - 1];
			}

			for (int i = 0; i < n4; i++) {
				buf[n2 + i] = buf[n - i - 1];
			}

			// Vorbis power-sine window on the rising and falling slopes
			for (int i = leftStart; i < leftEnd; i++) {
				float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
				this.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
			}

			for (int i = rightStart; i < rightEnd; i++) {
				float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
			}
		}

		// Overlap-add with the previous block
		float[] output = null;
		if (-1157007401 * this.prevBlockSize > 0) {
			// A 512 block ending short followed by a 128 block gives (512 + 128) >> 2 = 160
			// samples.
			output = new float[-1157007401 * this.prevBlockSize + n >> 2];
			if (!this.prevWindowFlag) {
				for (int i = 0; i < 914288817 * this.pendingSamples; i++) {
					int source = (this.prevBlockSize * -1157007401 >> 1) + i;
					output[i] += this.prevOutput[source];
				}
			}

			if (floor.isReversedChecked(-799603531)) {
				for (int i = leftStart; i < n >> 1; i++) {
					output[output.length - (n >> 1) + i] += this.workBuffer[i];
				}
			}
		}

		float[] previous = this.prevOutput;
		this.prevOutput = this.workBuffer;
		this.workBuffer = previous;
		this.prevBlockSize = n * -506303513;
		// For that 512 block with a short next neighbour the carry-over is 416 - 256 = 160,
		// exactly the output length of the next 128-block call.
		this.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
		this.prevWindowFlag = !floor.isReversedChecked(588866392);
		return output;
	}

	int getBitrateNominalScaled() {
		return this.bitrateNominal * -1409223642;
	}

	/**
	 * Same reads as readIdentHeader, but throws IllegalStateException when check is 48 or more and
	 * either the bitrate is negative or a packet is about to be read, and wraps any
	 * RuntimeException with ErrorWrapper. Fields assigned before a failure keep their new values.
	 */
	void readIdentHeaderChecked(Buffer reader, byte check) {
		try {
			this.sampleRate = reader.readInt(-1275084921) * 629665791;
			this.sampleCount = reader.readInt(-497689706) * -1762578813;
			this.channelCount = reader.readInt(-1707669471) * -1030150987;
			this.bitrateNominal = reader.readInt(-905039309) * 1134198213;
			if (this.bitrateNominal * 565704973 < 0) {
				// With check of 48 or more a negative bitrate aborts here, after rate, count,
				// channels and bitrate are already overwritten.
				if (check >= 48) {
					throw new IllegalStateException();
				}

				this.bitrateNominal = 1134198213 * ~(565704973 * this.bitrateNominal);
				this.bitrateWasNegative = true;
			}

			int packetCount = reader.readInt(-412832540);
			this.packets = new byte[packetCount][];

			for (int i = 0; i < packetCount; i++) {
				// With check of 48 or more any non-zero packet count fails here, leaving packets
				// as an array of nulls.
				if (check >= 48) {
					throw new IllegalStateException();
				}

				int length = 0;

				int part;
				do {
					part = reader.readUnsignedByte(612138081);
					length += part;
				} while (part >= 255);

				byte[] packet = new byte[length];
				reader.readBytes(packet, 0, length, (byte) 0);
				this.packets[i] = packet;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.af(" + ')');
		}
	}

	/**
	 * Decodes every packet in order into one 16-bit sample array and returns it in a SceneReset
	 * with sample rate, channel count, bitrate and its sign flag. check must be -1664995300
	 * whenever at least one packet exists, otherwise IllegalStateException leaves wrapped.
	 */
	SceneReset toPcmBuffer(int check) {
		try {
			// Resetting the length makes the first decode return null, since there is nothing yet
			// to overlap with.
			this.prevBlockSize = 0;
			// A fresh long-size prevOutput is needed because each decode reads the previous
			// block's second half from it.
			this.prevOutput = new float[-39292071 * this.blockSizeLong];
			// Sized from sampleCount rather than the decoded total, so extra samples are dropped
			// and a short stream leaves zeros at the end.
			short[] samples = new short[this.sampleCount * -284749781];
			int position = 0;

			for (int i = 0; i < this.packets.length; i++) {
				if (check != -1664995300) {
					throw new IllegalStateException();
				}

				// 78 is not 0, so decodeFrame's own check never throws here.
				float[] decoded = this.decodeFrame(i, (byte) 78);
				if (null != decoded) {
					if (check != -1664995300) {
						throw new IllegalStateException();
					}

					int length = decoded.length;
					// Cuts the last block to the space left: with 1000 slots, position 900 and 576
					// decoded samples, only 100 are copied.
					if (length > this.sampleCount * -284749781 - position) {
						if (check != -1664995300) {
							throw new IllegalStateException();
						}

						length = this.sampleCount * -284749781 - position;
					}

					for (int j = 0; j < length; j++) {
						if (check != -1664995300) {
							throw new IllegalStateException();
						}

						// Scales to the 16-bit range and clamps: 0.5 becomes 16384, 1.0 gives
						// 32768 and is limited to 32767, -1.0 gives -32768, and the int cast
						// truncates toward zero, so 0.00002 becomes 0.
						samples[position++] = (short) WidgetCache.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (short) 159);
					}
				}
			}

			// prevOutput is released; a later direct decode needs it allocated again, since
			// prevBlockSize is no longer 0.
			this.prevOutput = null;
			// The final argument is false for every stream built here.
			return new SceneReset(-646443009 * this.sampleRate, samples, this.channelCount * -602560099, this.bitrateNominal * 565704973, this.bitrateWasNegative, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ao(" + ')');
		}
	}

	/**
	 * Returns PacketBuffer2.BIT_MASKS[index]; an index out of range leaves as a wrapped
	 * ArrayIndexOutOfBoundsException, and check is ignored.
	 */
	public static int getTableEntry(int index, int check) {
		try {
			return PacketBuffer2.BIT_MASKS[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ac(" + ')');
		}
	}

	/**
	 * Reads setup data from offset through the shared bitBuffer: two block-size exponents,
	 * transform tables for both sizes, then codebooks, skipped time entries, floors, residues,
	 * mappings and modes, each list prefixed by its count minus one. The sections must be read in
	 * exactly this order, because each constructor consumes its own bits from the same reader.
	 * Every table and list is replaced, and later decodes use the new sizes.
	 */
	void readSetupHeader(byte[] data, int offset) {
		ActionType reader = this.bitBuffer;
		ActionType.initBuffer(reader, data, offset, -105493575);
		// Block lengths are powers of two: a read of 8 gives 256 and 11 gives 2048; workBuffer is
		// sized from the long one, so the short one must not exceed it.
		this.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
		this.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

		// Precompute the IMDCT tables for the short and the long block size
		for (int pass = 0; pass < 2; pass++) {
			// Pass 0 builds the short tables and pass 1 the long ones, from the same formulas with
			// n set to that block length.
			int n = pass != 0 ? -39292071 * this.blockSizeLong : this.blockSizeShort * -1827343485;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trigA = new float[n2];

			// n/4 pairs of cos(4πi/n) and -sin(4πi/n); for n = 256, pair 1 is the rotation by
			// π/64.
			for (int i = 0; i < n4; i++) {
				trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
				trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
			}

			float[] trigB = new float[n2];

			// n/4 pairs at (2i+1)π/(2n); for n = 256, pair 0 is at π/512.
			for (int i = 0; i < n4; i++) {
				trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
				trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
			}

			float[] trigC = new float[n4];

			// n/8 pairs at (4i+2)π/n with the sine negated, so trigC holds n/4 floats and the
			// post-rotation reads pairs 0 to n/8 - 1.
			for (int i = 0; i < n8; i++) {
				trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
				trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
			}

			int[] bitrev = new int[n8];
			// The reversal width comes from the highest group index n/8 - 1, which is 31 for n =
			// 256.
			int bits = ModelUtils2.bitLength(n8 - 1, 657844768);

			for (int i = 0; i < n8; i++) {
				bitrev[i] = CameraOffset.reverseBits(i, bits, -2013586862);
			}

			// Each set of four tables is assigned only once fully built, so the short and long
			// sets are each replaced whole.
			if (0 != pass) {
				this.longWindowA = trigA;
				this.longWindowB = trigB;
				this.longWindowC = trigC;
				this.longBitReverse = bitrev;
			} else {
				this.shortWindowA = trigA;
				this.shortWindowB = trigB;
				this.shortWindowC = trigC;
				this.shortBitReverse = bitrev;
			}
		}

		// Counts are stored minus one, so a read of 0 still gives one codebook; with the width of
		// 8 the count reaches 256.
		int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
		this.codebooks = new Codebook[codebookCount];

		for (int i = 0; i < codebookCount; i++) {
			this.codebooks[i] = new Codebook(reader);
		}

		// The time entries are read only to move past them; their values are discarded, but
		// skipping them keeps the reader aligned for the floors.
		int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

		for (int i = 0; i < timeCount; i++) {
			reader.readBitsChecked(16, 1518852124);
		}

		// Each ResampleKernel reads its own description from the reader; a packet later picks one
		// through mapping.key.
		int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.floors = new ResampleKernel[floorCount];

		for (int i = 0; i < floorCount; i++) {
			this.floors[i] = new ResampleKernel(reader);
		}

		// Residue descriptions follow the floors; mapping.tiles refers to them by index.
		int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.residues = new ResidueDecoder[residueCount];

		for (int i = 0; i < residueCount; i++) {
			this.residues[i] = new ResidueDecoder(reader);
		}

		// Mappings come after residues and are referred to by the mode list that follows.
		int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.mappings = new MappingHeader[mappingCount];

		for (int i = 0; i < mappingCount; i++) {
			this.mappings[i] = new MappingHeader(reader);
		}

		// Each mode reads a long-block flag, two 16-bit fields that are discarded, and a mapping
		// index; an index past the end of mappings surfaces only when a packet selects that mode.
		int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.blockFlags = new boolean[modeCount];
		this.modeMappings = new int[modeCount];

		for (int i = 0; i < modeCount; i++) {
			this.blockFlags[i] = reader.readBitGuarded(584225159) != 0;
			reader.readBitsChecked(16, 1518852124);
			reader.readBitsChecked(16, 1518852124);
			this.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
		}

	}

	/**
	 * Same as toPcmBuffer without the check argument or error wrapping; it passes 14 to
	 * decodeFrame, so that method's own check never throws.
	 */
	SceneReset toPcmSamples() {
		this.prevBlockSize = 0;
		this.prevOutput = new float[-39292071 * this.blockSizeLong];
		short[] samples = new short[this.sampleCount * -284749781];
		int position = 0;

		for (int i = 0; i < this.packets.length; i++) {
			// The first packet returns null and adds nothing, since prevBlockSize was just reset.
			float[] decoded = this.decodeFrame(i, (byte) 14);
			if (null != decoded) {
				int length = decoded.length;
				if (length > this.sampleCount * -284749781 - position) {
					length = this.sampleCount * -284749781 - position;
				}

				for (int j = 0; j < length; j++) {
					// For example 0.25 becomes 8192, and values at or beyond ±1.0 are held to
					// -32768 and 32767.
					samples[position++] = (short) WidgetCache.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (short) 159);
				}
			}
		}

		this.prevOutput = null;
		return new SceneReset(-646443009 * this.sampleRate, samples, this.channelCount * -602560099, this.bitrateNominal * 565704973, this.bitrateWasNegative, false);
	}

	/**
	 * Same decoding loop as toPcmSamples, passing -90 to decodeFrame, which is not 0 and so never
	 * trips its check.
	 */
	SceneReset toPcmBufferAlt() {
		this.prevBlockSize = 0;
		this.prevOutput = new float[-39292071 * this.blockSizeLong];
		short[] samples = new short[this.sampleCount * -284749781];
		int position = 0;

		for (int i = 0; i < this.packets.length; i++) {
			// Packets must be decoded in this order because each call overlaps with the one
			// before.
			float[] decoded = this.decodeFrame(i, (byte) -90);
			if (null != decoded) {
				int length = decoded.length;
				if (length > this.sampleCount * -284749781 - position) {
					length = this.sampleCount * -284749781 - position;
				}

				for (int j = 0; j < length; j++) {
					// position only advances by the copied length, so a truncated block ends the
					// useful output at sampleCount.
					samples[position++] = (short) WidgetCache.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (short) 159);
				}
			}
		}

		this.prevOutput = null;
		return new SceneReset(-646443009 * this.sampleRate, samples, this.channelCount * -602560099, this.bitrateNominal * 565704973, this.bitrateWasNegative, false);
	}

	/**
	 * Same section order and table formulas as readSetupHeader with different constant arguments
	 * to the reader calls; any change to the formulas or order must be made in every copy.
	 */
	void readSetupHeaderAlt(byte[] data, int offset) {
		ActionType reader = this.bitBuffer;
		ActionType.initBuffer(reader, data, offset, 1675794375);
		// The short exponent is read first and the long one second; swapping them would mismatch
		// every table below.
		this.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
		this.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

		// Precompute the IMDCT tables for the short and the long block size
		for (int pass = 0; pass < 2; pass++) {
			// For a long length of 2048, the second pass builds trigA with 1024 floats, 512 pairs.
			int n = pass != 0 ? -39292071 * this.blockSizeLong : this.blockSizeShort * -1827343485;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trigA = new float[n2];

			// For n = 2048, pair 1 of this table is the rotation by 4π/2048 = π/512.
			for (int i = 0; i < n4; i++) {
				trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
				trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
			}

			float[] trigB = new float[n2];

			for (int i = 0; i < n4; i++) {
				trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
				trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
			}

			float[] trigC = new float[n4];

			for (int i = 0; i < n8; i++) {
				trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
				trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
			}

			// For n = 2048 there are 256 groups, so the reversal table has 256 entries over the
			// width of 255.
			int[] bitrev = new int[n8];
			int bits = ModelUtils2.bitLength(n8 - 1, 1585488561);

			for (int i = 0; i < n8; i++) {
				bitrev[i] = CameraOffset.reverseBits(i, bits, -2017651699);
			}

			if (0 != pass) {
				this.longWindowA = trigA;
				this.longWindowB = trigB;
				this.longWindowC = trigC;
				this.longBitReverse = bitrev;
			} else {
				this.shortWindowA = trigA;
				this.shortWindowB = trigB;
				this.shortWindowC = trigC;
				this.shortBitReverse = bitrev;
			}
		}

		// Codebooks must be read before floors and residues, since both use them later during
		// packet decoding.
		int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
		this.codebooks = new Codebook[codebookCount];

		for (int i = 0; i < codebookCount; i++) {
			this.codebooks[i] = new Codebook(reader);
		}

		int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

		for (int i = 0; i < timeCount; i++) {
			reader.readBitsChecked(16, 1518852124);
		}

		int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.floors = new ResampleKernel[floorCount];

		for (int i = 0; i < floorCount; i++) {
			this.floors[i] = new ResampleKernel(reader);
		}

		int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.residues = new ResidueDecoder[residueCount];

		for (int i = 0; i < residueCount; i++) {
			this.residues[i] = new ResidueDecoder(reader);
		}

		int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.mappings = new MappingHeader[mappingCount];

		for (int i = 0; i < mappingCount; i++) {
			this.mappings[i] = new MappingHeader(reader);
		}

		int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.blockFlags = new boolean[modeCount];
		this.modeMappings = new int[modeCount];

		for (int i = 0; i < modeCount; i++) {
			this.blockFlags[i] = reader.readBitGuarded(88348932) != 0;
			reader.readBitsChecked(16, 1518852124);
			reader.readBitsChecked(16, 1518852124);
			this.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
		}

	}

	/**
	 * Runs decodePacket's steps on the given decoder, reading and updating its overlap state as
	 * the instance methods do; calls for one decoder must follow packet order.
	 */
	public static float[] decodeBlockWith(VorbisDecoder decoder, int packetIndex) {
		if (decoder == null) {
			decoder.getSampleRateRaw();
		}

		ActionType reader = new ActionType();
		ActionType.initBuffer(reader, decoder.packets[packetIndex], 0, -185315500);
		decoder.workBuffer = new float[-39292071 * decoder.blockSizeLong];
		reader.readBitGuarded(1119276257);
		int mode = reader.readBitsChecked(ModelUtils2.bitLength(decoder.modeMappings.length - 1, -1668908074), 1518852124);
		boolean longBlock = decoder.blockFlags[mode];
		int n = longBlock ? -39292071 * decoder.blockSizeLong : -1827343485 * decoder.blockSizeShort;
		int prevLong = 0;
		int nextLong = 0;
		if (longBlock) {
			prevLong = reader.readBitGuarded(1751541099) != 0 ? 1 : 0;
			nextLong = reader.readBitGuarded(1955842041) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftSize;
		int leftEnd;
		int leftStart;
		// For n = 1024 and a short length of 256: leftStart 192, leftEnd 320, leftSize 128.
		if (longBlock && prevLong == 0) {
			leftStart = (n >> 2) - (decoder.blockSizeShort * -1827343485 >> 2);
			leftEnd = (-1827343485 * decoder.blockSizeShort >> 2) + (n >> 2);
			leftSize = -1827343485 * decoder.blockSizeShort >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftSize = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightSize;
		// For the same n = 1024 with a short next block: rightStart 704, rightEnd 832, rightSize
		// 128.
		if (longBlock && nextLong == 0) {
			rightStart = n - (n >> 2) - (-1827343485 * decoder.blockSizeShort >> 2);
			rightEnd = n - (n >> 2) + (decoder.blockSizeShort * -1827343485 >> 2);
			rightSize = -1827343485 * decoder.blockSizeShort >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightSize = n >> 1;
		}

		MappingHeader mapping = decoder.mappings[decoder.modeMappings[mode]];
		int submap = mapping.texture;
		int floorIndex = mapping.key[submap];
		Resampler floor = decoder.floors[floorIndex].decode(reader, decoder.codebooks);
		// The floor decodes before the residues because both read from one reader in packet order.
		boolean floorUnused = !floor.isReversedChecked(-438766162);

		for (int i = 0; i < mapping.parsed; i++) {
			decoder.residues[mapping.tiles[i]].decodeResidue(decoder.workBuffer, n >> 1, floorUnused, reader, decoder.codebooks);
		}

		if (floor.isReversedChecked(-547559599)) {
			int submapAgain = mapping.texture;
			int floorAgain = mapping.key[submapAgain];
			floor.resampleGuarded(decoder.workBuffer, n >> 1, -508658477);
		}

		// Without a floor the block adds nothing now, and its tail is skipped by the next call.
		if (!floor.isReversedChecked(726482504)) {
			for (int i = n >> 1; i < n; i++) {
				decoder.workBuffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = decoder.workBuffer;

			for (int i = 0; i < n2; i++) {
				buf[i] *= 0.5F;
			}

			for (int i = n2; i < n; i++) {
				buf[i] = -buf[n - i - 1];
			}

			float[] trigA = longBlock ? decoder.longWindowA : decoder.shortWindowA;
			float[] trigB = longBlock ? decoder.longWindowB : decoder.shortWindowB;
			float[] trigC = longBlock ? decoder.longWindowC : decoder.shortWindowC;
			int[] bitrev = longBlock ? decoder.longBitReverse : decoder.shortBitReverse;

			for (int i = 0; i < n4; i++) {
				float x0 = buf[i * 4] - buf[n - i * 4 - 1];
				float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
				float c = trigA[i * 2];
				float s = trigA[1 + 2 * i];
				buf[n - 4 * i - 1] = x0 * c - s * x1;
				buf[n - i * 4 - 3] = c * x1 + s * x0;
			}

			for (int i = 0; i < n8; i++) {
				float x0 = buf[4 * i + (n2 + 3)];
				float x1 = buf[i * 4 + (1 + n2)];
				float y0 = buf[3 + 4 * i];
				float y1 = buf[1 + 4 * i];
				buf[i * 4 + (n2 + 3)] = x0 + y0;
				buf[4 * i + (1 + n2)] = x1 + y1;
				float c = trigA[n2 - 4 - 4 * i];
				float s = trigA[n2 - 3 - i * 4];
				buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
				buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
			}

			// For n = 1024 with log2n = 10, seven butterfly stages run.
			int log2n = ModelUtils2.bitLength(n - 1, 36431952);

			for (int stage = 0; stage < log2n - 3; stage++) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for (int group = 0; group < 2 << stage; group++) {
					int upper = n - 2 * span * group;
					int lower = n - span * (1 + group * 2);

					for (int j = 0; j < n >> stage + 4; j++) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float y0 = buf[lower - 1 - offset];
						float y1 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = y0 + x0;
						buf[upper - 3 - offset] = y1 + x1;
						float c = trigA[step * j];
						float s = trigA[j * step + 1];
						buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
						buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
					}
				}
			}

			// Offsets 0, 2, 4 and 6 of each group stay put because only odd entries are read
			// afterwards.
			for (int i = 1; i < n8 - 1; i++) {
				int reversed = bitrev[i];
				if (i < reversed) {
					int from = 8 * i;
					int to = reversed * 8;
					float tmp0 = buf[1 + from];
					buf[from + 1] = buf[to + 1];
					buf[1 + to] = tmp0;
					float tmp1 = buf[from + 3];
					buf[3 + from] = buf[to + 3];
					buf[to + 3] = tmp1;
					float tmp2 = buf[5 + from];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = tmp2;
					float tmp3 = buf[7 + from];
					buf[from + 7] = buf[7 + to];
					buf[7 + to] = tmp3;
				}
			}

			for (int i = 0; i < n2; i++) {
				buf[i] = buf[1 + i * 2];
			}

			for (int i = 0; i < n8; i++) {
				buf[n - 1 - i * 2] = buf[4 * i];
				buf[n - 2 - i * 2] = buf[1 + 4 * i];
				buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
				buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
			}

			for (int i = 0; i < n8; i++) {
				float c = trigC[i * 2];
				float s = trigC[1 + i * 2];
				float x0 = buf[i * 2 + n2];
				float x1 = buf[n2 + i * 2 + 1];
				float y0 = buf[n - 2 - i * 2];
				float y1 = buf[n - 1 - i * 2];
				float t0 = (x0 - y0) * s + c * (y1 + x1);
				buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
				buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
				float t1 = s * (y1 + x1) - c * (x0 - y0);
				buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
				buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
				buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
			}

			for (int i = 0; i < n4; i++) {
				buf[n - n4 + i] = -buf[i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n4 + i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i + n4] = -buf[n4 - i - 1];
			}

			for (int i = 0; i < n4; i++) {
				buf[n2 + i] = buf[n - i - 1];
			}

			// Vorbis power-sine window on the rising and falling slopes
			for (int i = leftStart; i < leftEnd; i++) {
				float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
				decoder.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
			}

			for (int i = rightStart; i < rightEnd; i++) {
				float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				decoder.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
			}
		}

		// Overlap-add with the previous block
		float[] output = null;
		if (-1157007401 * decoder.prevBlockSize > 0) {
			// Two long blocks of 1024 with long neighbours give (1024 + 1024) >> 2 = 512 samples.
			output = new float[-1157007401 * decoder.prevBlockSize + n >> 2];
			if (!decoder.prevWindowFlag) {
				for (int i = 0; i < 914288817 * decoder.pendingSamples; i++) {
					int source = (decoder.prevBlockSize * -1157007401 >> 1) + i;
					output[i] += decoder.prevOutput[source];
				}
			}

			if (floor.isReversedChecked(245506389)) {
				for (int i = leftStart; i < n >> 1; i++) {
					output[output.length - (n >> 1) + i] += decoder.workBuffer[i];
				}
			}
		}

		float[] previous = decoder.prevOutput;
		decoder.prevOutput = decoder.workBuffer;
		decoder.workBuffer = previous;
		decoder.prevBlockSize = n * -506303513;
		// A 1024 block with a short next neighbour carries 832 - 512 = 320 samples.
		decoder.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
		decoder.prevWindowFlag = !floor.isReversedChecked(2059057517);
		return output;
	}

	/**
	 * Another copy of readSetupHeader's section order and table formulas through the decoder's
	 * bitBuffer; keep it in step with the other setup reads.
	 */
	void readSetupHeaderB(byte[] data, int offset) {
		ActionType reader = this.bitBuffer;
		ActionType.initBuffer(reader, data, offset, 1970961398);
		// The two exponents come first and fix the lengths every later table uses.
		this.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
		this.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

		// Precompute the IMDCT tables for the short and the long block size
		for (int pass = 0; pass < 2; pass++) {
			int n = pass != 0 ? -39292071 * this.blockSizeLong : this.blockSizeShort * -1827343485;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trigA = new float[n2];

			for (int i = 0; i < n4; i++) {
				trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
				trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
			}

			float[] trigB = new float[n2];

			for (int i = 0; i < n4; i++) {
				trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
				trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
			}

			float[] trigC = new float[n4];

			for (int i = 0; i < n8; i++) {
				trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
				trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
			}

			// The reversal table has one entry per group of 8, matching the reorder loop's range.
			int[] bitrev = new int[n8];
			int bits = ModelUtils2.bitLength(n8 - 1, -1638900590);

			for (int i = 0; i < n8; i++) {
				bitrev[i] = CameraOffset.reverseBits(i, bits, -368338940);
			}

			if (0 != pass) {
				this.longWindowA = trigA;
				this.longWindowB = trigB;
				this.longWindowC = trigC;
				this.longBitReverse = bitrev;
			} else {
				this.shortWindowA = trigA;
				this.shortWindowB = trigB;
				this.shortWindowC = trigC;
				this.shortBitReverse = bitrev;
			}
		}

		// Each Codebook constructor reads its own bits, so the count must be read before them.
		int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
		this.codebooks = new Codebook[codebookCount];

		for (int i = 0; i < codebookCount; i++) {
			this.codebooks[i] = new Codebook(reader);
		}

		int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

		for (int i = 0; i < timeCount; i++) {
			reader.readBitsChecked(16, 1518852124);
		}

		int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.floors = new ResampleKernel[floorCount];

		for (int i = 0; i < floorCount; i++) {
			this.floors[i] = new ResampleKernel(reader);
		}

		int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.residues = new ResidueDecoder[residueCount];

		for (int i = 0; i < residueCount; i++) {
			this.residues[i] = new ResidueDecoder(reader);
		}

		int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.mappings = new MappingHeader[mappingCount];

		for (int i = 0; i < mappingCount; i++) {
			this.mappings[i] = new MappingHeader(reader);
		}

		int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
		this.blockFlags = new boolean[modeCount];
		this.modeMappings = new int[modeCount];

		// Each mode's flag decides at decode time whether the block is long, and its last field
		// selects the mapping.
		for (int i = 0; i < modeCount; i++) {
			this.blockFlags[i] = reader.readBitGuarded(2010727364) != 0;
			reader.readBitsChecked(16, 1518852124);
			reader.readBitsChecked(16, 1518852124);
			this.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
		}

	}

	/**
	 * Static form of toPcmBuffer on the given decoder, with the same rule for check and the same
	 * reset, truncation and clamping.
	 */
	public static SceneReset toPcmWith(VorbisDecoder decoder, int check) {
		if (decoder == null) {
			return decoder.toPcmBuffer(check);
		}

		try {
			// The reset of length and prevOutput must come before the loop, because the first
			// decode reads them.
			decoder.prevBlockSize = 0;
			decoder.prevOutput = new float[-39292071 * decoder.blockSizeLong];
			short[] samples = new short[decoder.sampleCount * -284749781];
			int position = 0;

			for (int i = 0; i < decoder.packets.length; i++) {
				if (check != -1664995300) {
					throw new IllegalStateException();
				}

				// 78 keeps decodeFrame's own check from throwing.
				float[] decoded = decoder.decodeFrame(i, (byte) 78);
				if (null != decoded) {
					if (check != -1664995300) {
						throw new IllegalStateException();
					}

					int length = decoded.length;
					if (length > decoder.sampleCount * -284749781 - position) {
						if (check != -1664995300) {
							throw new IllegalStateException();
						}

						length = decoder.sampleCount * -284749781 - position;
					}

					for (int j = 0; j < length; j++) {
						if (check != -1664995300) {
							throw new IllegalStateException();
						}

						// Clamping keeps 1.0, which scales to 32768, inside the short range at
						// 32767.
						samples[position++] = (short) WidgetCache.clamp(-32768, 32767, (int) (32768.0F * decoded[j]), (short) 159);
					}
				}
			}

			decoder.prevOutput = null;
			return new SceneReset(-646443009 * decoder.sampleRate, samples, decoder.channelCount * -602560099, decoder.bitrateNominal * 565704973, decoder.bitrateWasNegative, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ao(" + ')');
		}
	}

	/**
	 * Forwards all arguments except check to ClientSettings.addGroundItem, adding
	 * LoginState.defaultHandler in front and a fixed 64 at the end, and wraps any
	 * RuntimeException; no decoder state is used.
	 */
	static void addGroundItem(int plane, int x, int y, int itemId, int quantity, int ownership, int spawnDelay, int despawnDelay, int displayType, boolean visible, byte check) {
		try {
			ClientSettings.addGroundItem(LoginState.defaultHandler, plane, x, y, itemId, quantity, ownership, spawnDelay, despawnDelay, displayType, visible, (byte) 64);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.jt(" + ')');
		}
	}

	/**
	 * Returns the String stored under key, or defaultValue when the table is null or holds no node
	 * for key; with check at or below -1317433100 those two default cases throw
	 * IllegalStateException instead. A value that is not a String throws ClassCastException, which
	 * is wrapped.
	 */
	static String lookupString(NodeHashTable table, int key, String defaultValue, int check) {
		try {
			if (table == null) {
				if (check <= -1317433100) {
					throw new IllegalStateException();
				}

				return defaultValue;
			}

			CacheNode node = (CacheNode) table.get(key);
			if (node == null) {
				if (check <= -1317433100) {
					throw new IllegalStateException();
				}

				return defaultValue;
			}

			// A node that exists with a null value returns null, not defaultValue.
			return (String) node.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ax(" + ')');
		}
	}

	/**
	 * Static copy of readSetupHeader that fills the given decoder from its own bitBuffer.
	 */
	public static void readSetupHeaderWith(VorbisDecoder decoder, byte[] data, int offset) {
		if (decoder == null) {
			decoder.toPcmBuffer(offset);
		}

		ActionType reader = decoder.bitBuffer;
		ActionType.initBuffer(reader, data, offset, 871948216);
		// For a read of 9 the short length is 512, and a read of 12 gives a long length of 4096.
		decoder.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
		decoder.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

		// Precompute the IMDCT tables for the short and the long block size
		for (int pass = 0; pass < 2; pass++) {
			int n = pass != 0 ? -39292071 * decoder.blockSizeLong : decoder.blockSizeShort * -1827343485;
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] trigA = new float[n2];

			for (int i = 0; i < n4; i++) {
				// For n = 4096 these are 1024 pairs, with pair 1 at 4π/4096 = π/1024.
				trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
				trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
			}

			float[] trigB = new float[n2];

			for (int i = 0; i < n4; i++) {
				trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
				trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
			}

			float[] trigC = new float[n4];

			for (int i = 0; i < n8; i++) {
				trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
				trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
			}

			// For n = 4096 the reversal table has 512 entries over the width of 511.
			int[] bitrev = new int[n8];
			int bits = ModelUtils2.bitLength(n8 - 1, 1188886315);

			for (int i = 0; i < n8; i++) {
				bitrev[i] = CameraOffset.reverseBits(i, bits, -1749177510);
			}

			if (0 != pass) {
				decoder.longWindowA = trigA;
				decoder.longWindowB = trigB;
				decoder.longWindowC = trigC;
				decoder.longBitReverse = bitrev;
			} else {
				decoder.shortWindowA = trigA;
				decoder.shortWindowB = trigB;
				decoder.shortWindowC = trigC;
				decoder.shortBitReverse = bitrev;
			}
		}

		int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
		decoder.codebooks = new Codebook[codebookCount];

		for (int i = 0; i < codebookCount; i++) {
			decoder.codebooks[i] = new Codebook(reader);
		}

		int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

		for (int i = 0; i < timeCount; i++) {
			reader.readBitsChecked(16, 1518852124);
		}

		int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
		decoder.floors = new ResampleKernel[floorCount];

		for (int i = 0; i < floorCount; i++) {
			decoder.floors[i] = new ResampleKernel(reader);
		}

		int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
		decoder.residues = new ResidueDecoder[residueCount];

		for (int i = 0; i < residueCount; i++) {
			decoder.residues[i] = new ResidueDecoder(reader);
		}

		int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
		decoder.mappings = new MappingHeader[mappingCount];

		for (int i = 0; i < mappingCount; i++) {
			decoder.mappings[i] = new MappingHeader(reader);
		}

		// The mode count is read last; it also sets the width of the mode number at the start of
		// each packet.
		int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
		decoder.blockFlags = new boolean[modeCount];
		decoder.modeMappings = new int[modeCount];

		for (int i = 0; i < modeCount; i++) {
			decoder.blockFlags[i] = reader.readBitGuarded(537510792) != 0;
			reader.readBitsChecked(16, 1518852124);
			reader.readBitsChecked(16, 1518852124);
			decoder.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
		}

	}

	/**
	 * Static copy of readSetupHeaderChecked: with check 949380245 it reads the same sections in
	 * the same order, and with any other value it throws IllegalStateException or returns early
	 * depending on which test is reached, with RuntimeExceptions wrapped by ErrorWrapper.
	 */
	public static void readSetupHeaderCheckedWith(VorbisDecoder decoder, byte[] data, int offset, int check) {
		if (decoder == null) {
			decoder.readSetupHeaderChecked(data, offset, offset);
			return;
		}

		try {
			ActionType reader = decoder.bitBuffer;
			ActionType.initBuffer(reader, data, offset, -263169313);
			decoder.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
			decoder.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

			// Precompute the IMDCT tables for the short and the long block size
			for (int pass = 0; pass < 2; pass++) {
				int n;
				if (pass != 0) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					n = -39292071 * decoder.blockSizeLong;
				} else {
					n = decoder.blockSizeShort * -1827343485;
				}

				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] trigA = new float[n2];

				// With a wrong check and a short length of at least 4 this is the first test
				// reached, since pass 0 skips the one above, and it returns quietly: both block
				// lengths are already overwritten while every table still belongs to the previous
				// setup.
				for (int i = 0; i < n4; i++) {
					if (check != 949380245) {
						return;
					}

					trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
					trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
				}

				float[] trigB = new float[n2];

				for (int i = 0; i < n4; i++) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
					trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
				}

				float[] trigC = new float[n4];

				for (int i = 0; i < n8; i++) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
					trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
				}

				int[] bitrev = new int[n8];
				int bits = ModelUtils2.bitLength(n8 - 1, 1709448605);

				// An early return here would leave the reversal table unassigned, so the previous
				// one stays in place.
				for (int i = 0; i < n8; i++) {
					if (check != 949380245) {
						return;
					}

					bitrev[i] = CameraOffset.reverseBits(i, bits, -1323817109);
				}

				if (0 != pass) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					decoder.longWindowA = trigA;
					decoder.longWindowB = trigB;
					decoder.longWindowC = trigC;
					decoder.longBitReverse = bitrev;
				} else {
					decoder.shortWindowA = trigA;
					decoder.shortWindowB = trigB;
					decoder.shortWindowC = trigC;
					decoder.shortBitReverse = bitrev;
				}
			}

			// From here on a wrong check throws instead of returning, after the tables are already
			// installed.
			int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
			decoder.codebooks = new Codebook[codebookCount];

			for (int i = 0; i < codebookCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				decoder.codebooks[i] = new Codebook(reader);
			}

			int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

			for (int i = 0; i < timeCount; i++) {
				reader.readBitsChecked(16, 1518852124);
			}

			int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
			decoder.floors = new ResampleKernel[floorCount];

			for (int i = 0; i < floorCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				decoder.floors[i] = new ResampleKernel(reader);
			}

			int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
			decoder.residues = new ResidueDecoder[residueCount];

			for (int i = 0; i < residueCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				decoder.residues[i] = new ResidueDecoder(reader);
			}

			int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
			decoder.mappings = new MappingHeader[mappingCount];

			for (int i = 0; i < mappingCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				decoder.mappings[i] = new MappingHeader(reader);
			}

			int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
			decoder.blockFlags = new boolean[modeCount];
			decoder.modeMappings = new int[modeCount];

			for (int i = 0; i < modeCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				boolean flag;
				if (reader.readBitGuarded(1304463612) != 0) {
					if (check != 949380245) {
						return;
					}

					flag = true;
				} else {
					flag = false;
				}

				decoder.blockFlags[i] = flag;
				reader.readBitsChecked(16, 1518852124);
				reader.readBitsChecked(16, 1518852124);
				decoder.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ay(" + ')');
		}
	}

	/**
	 * Static copy of readIdentHeaderChecked on the given decoder, with the same rule that check of
	 * 48 or more fails on a negative bitrate or any packet.
	 */
	public static void readIdentHeaderWith(VorbisDecoder decoder, Buffer reader, byte check) {
		if (decoder == null) {
			decoder.readIdentHeaderChecked(reader, check);
		}

		try {
			decoder.sampleRate = reader.readInt(-1275084921) * 629665791;
			decoder.sampleCount = reader.readInt(-497689706) * -1762578813;
			decoder.channelCount = reader.readInt(-1707669471) * -1030150987;
			decoder.bitrateNominal = reader.readInt(-905039309) * 1134198213;
			if (decoder.bitrateNominal * 565704973 < 0) {
				if (check >= 48) {
					throw new IllegalStateException();
				}

				decoder.bitrateNominal = 1134198213 * ~(565704973 * decoder.bitrateNominal);
				decoder.bitrateWasNegative = true;
			}

			// The packet count is used as read; zero packets leave an empty array, which makes the
			// toPcm methods return all zeros.
			int packetCount = reader.readInt(-412832540);
			decoder.packets = new byte[packetCount][];

			for (int i = 0; i < packetCount; i++) {
				if (check >= 48) {
					throw new IllegalStateException();
				}

				int length = 0;

				int part;
				do {
					part = reader.readUnsignedByte(612138081);
					length += part;
				} while (part >= 255);

				byte[] packet = new byte[length];
				reader.readBytes(packet, 0, length, (byte) 0);
				decoder.packets[i] = packet;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.af(" + ')');
		}
	}

	/**
	 * Static copy of decodePacket on the given decoder, with the same output rules and the same
	 * state hand-off.
	 */
	public static float[] decodePacketWith(VorbisDecoder decoder, int packetIndex) {
		if (decoder == null) {
			decoder.getSampleRateRaw();
		}

		ActionType reader = new ActionType();
		ActionType.initBuffer(reader, decoder.packets[packetIndex], 0, 734766457);
		// A new long-size buffer per call, so residues start from zeros.
		decoder.workBuffer = new float[-39292071 * decoder.blockSizeLong];
		reader.readBitGuarded(1202480061);
		int mode = reader.readBitsChecked(ModelUtils2.bitLength(decoder.modeMappings.length - 1, -929939790), 1518852124);
		boolean longBlock = decoder.blockFlags[mode];
		int n = longBlock ? -39292071 * decoder.blockSizeLong : -1827343485 * decoder.blockSizeShort;
		int prevLong = 0;
		int nextLong = 0;
		if (longBlock) {
			prevLong = reader.readBitGuarded(2010474347) != 0 ? 1 : 0;
			nextLong = reader.readBitGuarded(660007055) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftEnd;
		int leftStart;
		int leftSize;
		// For n = 4096 and a short length of 512: leftStart 896, leftEnd 1152, leftSize 256.
		if (longBlock && prevLong == 0) {
			leftStart = (n >> 2) - (decoder.blockSizeShort * -1827343485 >> 2);
			leftEnd = (-1827343485 * decoder.blockSizeShort >> 2) + (n >> 2);
			leftSize = -1827343485 * decoder.blockSizeShort >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftSize = n >> 1;
		}

		int rightEnd;
		int rightStart;
		int rightSize;
		// For the same n with a short next block: rightStart 2944, rightEnd 3200, rightSize 256.
		if (longBlock && nextLong == 0) {
			rightStart = n - (n >> 2) - (-1827343485 * decoder.blockSizeShort >> 2);
			rightEnd = n - (n >> 2) + (decoder.blockSizeShort * -1827343485 >> 2);
			rightSize = -1827343485 * decoder.blockSizeShort >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightSize = n >> 1;
		}

		MappingHeader mapping = decoder.mappings[decoder.modeMappings[mode]];
		int submap = mapping.texture;
		int floorIndex = mapping.key[submap];
		Resampler floor = decoder.floors[floorIndex].decode(reader, decoder.codebooks);
		boolean floorUnused = !floor.isReversedChecked(-388251385);

		for (int i = 0; i < mapping.parsed; i++) {
			decoder.residues[mapping.tiles[i]].decodeResidue(decoder.workBuffer, n >> 1, floorUnused, reader, decoder.codebooks);
		}

		if (floor.isReversedChecked(-465602886)) {
			int submapAgain = mapping.texture;
			int floorAgain = mapping.key[submapAgain];
			floor.resampleGuarded(decoder.workBuffer, n >> 1, 222621236);
		}

		// The cleared upper half keeps stale samples out of this block's buffer, which becomes
		// prevOutput below.
		if (!floor.isReversedChecked(1274811313)) {
			for (int i = n >> 1; i < n; i++) {
				decoder.workBuffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = decoder.workBuffer;

			for (int i = 0; i < n2; i++) {
				buf[i] *= 0.5F;
			}

			for (int i = n2; i < n; i++) {
				buf[i] = -buf[n - i - 1];
			}

			float[] trigA = longBlock ? decoder.longWindowA : decoder.shortWindowA;
			float[] trigB = longBlock ? decoder.longWindowB : decoder.shortWindowB;
			float[] trigC = longBlock ? decoder.longWindowC : decoder.shortWindowC;
			int[] bitrev = longBlock ? decoder.longBitReverse : decoder.shortBitReverse;

			for (int i = 0; i < n4; i++) {
				float x0 = buf[i * 4] - buf[n - i * 4 - 1];
				float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
				float c = trigA[i * 2];
				float s = trigA[1 + 2 * i];
				buf[n - 4 * i - 1] = x0 * c - s * x1;
				buf[n - i * 4 - 3] = c * x1 + s * x0;
			}

			for (int i = 0; i < n8; i++) {
				float x0 = buf[4 * i + (n2 + 3)];
				float x1 = buf[i * 4 + (1 + n2)];
				float y0 = buf[3 + 4 * i];
				float y1 = buf[1 + 4 * i];
				buf[i * 4 + (n2 + 3)] = x0 + y0;
				buf[4 * i + (1 + n2)] = x1 + y1;
				float c = trigA[n2 - 4 - 4 * i];
				float s = trigA[n2 - 3 - i * 4];
				buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
				buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
			}

			// For n = 4096 with log2n = 12, nine butterfly stages run.
			int log2n = ModelUtils2.bitLength(n - 1, 1519787238);

			for (int stage = 0; stage < log2n - 3; stage++) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for (int group = 0; group < 2 << stage; group++) {
					int upper = n - 2 * span * group;
					int lower = n - span * (1 + group * 2);

					for (int j = 0; j < n >> stage + 4; j++) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float y0 = buf[lower - 1 - offset];
						float y1 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = y0 + x0;
						buf[upper - 3 - offset] = y1 + x1;
						float c = trigA[step * j];
						float s = trigA[j * step + 1];
						buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
						buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
					}
				}
			}

			// The i < reversed test keeps each pair from swapping twice, which would undo the
			// reorder.
			for (int i = 1; i < n8 - 1; i++) {
				int reversed = bitrev[i];
				if (i < reversed) {
					int from = 8 * i;
					int to = reversed * 8;
					float tmp0 = buf[1 + from];
					buf[from + 1] = buf[to + 1];
					buf[1 + to] = tmp0;
					float tmp1 = buf[from + 3];
					buf[3 + from] = buf[to + 3];
					buf[to + 3] = tmp1;
					float tmp2 = buf[5 + from];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = tmp2;
					float tmp3 = buf[7 + from];
					buf[from + 7] = buf[7 + to];
					buf[7 + to] = tmp3;
				}
			}

			for (int i = 0; i < n2; i++) {
				buf[i] = buf[1 + i * 2];
			}

			for (int i = 0; i < n8; i++) {
				buf[n - 1 - i * 2] = buf[4 * i];
				buf[n - 2 - i * 2] = buf[1 + 4 * i];
				buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
				buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
			}

			for (int i = 0; i < n8; i++) {
				float c = trigC[i * 2];
				float s = trigC[1 + i * 2];
				float x0 = buf[i * 2 + n2];
				float x1 = buf[n2 + i * 2 + 1];
				float y0 = buf[n - 2 - i * 2];
				float y1 = buf[n - 1 - i * 2];
				float t0 = (x0 - y0) * s + c * (y1 + x1);
				buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
				buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
				float t1 = s * (y1 + x1) - c * (x0 - y0);
				buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
				buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
				buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
			}

			for (int i = 0; i < n4; i++) {
				buf[n - n4 + i] = -buf[i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n4 + i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i + n4] = -buf[n4 - i - 1];
			}

			for (int i = 0; i < n4; i++) {
				buf[n2 + i] = buf[n - i - 1];
			}

			// Vorbis power-sine window on the rising and falling slopes
			for (int i = leftStart; i < leftEnd; i++) {
				float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
				decoder.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
			}

			for (int i = rightStart; i < rightEnd; i++) {
				float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				decoder.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
			}
		}

		// Overlap-add with the previous block
		float[] output = null;
		if (-1157007401 * decoder.prevBlockSize > 0) {
			// A 4096 block ending short followed by a 512 block gives (4096 + 512) >> 2 = 1152
			// samples.
			output = new float[-1157007401 * decoder.prevBlockSize + n >> 2];
			if (!decoder.prevWindowFlag) {
				for (int i = 0; i < 914288817 * decoder.pendingSamples; i++) {
					int source = (decoder.prevBlockSize * -1157007401 >> 1) + i;
					output[i] += decoder.prevOutput[source];
				}
			}

			if (floor.isReversedChecked(821212983)) {
				for (int i = leftStart; i < n >> 1; i++) {
					output[output.length - (n >> 1) + i] += decoder.workBuffer[i];
				}
			}
		}

		float[] previous = decoder.prevOutput;
		decoder.prevOutput = decoder.workBuffer;
		decoder.workBuffer = previous;
		decoder.prevBlockSize = n * -506303513;
		// That 4096 block with a short next neighbour carries 3200 - 2048 = 1152 samples, the full
		// output length of the following 512-block call.
		decoder.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
		decoder.prevWindowFlag = !floor.isReversedChecked(207784659);
		return output;
	}

	/**
	 * One more copy of decodePacket's steps, with the same effects on the overlap state, so it
	 * must be called in packet order like the others.
	 */
	float[] decodeChunk(int packetIndex) {
		ActionType reader = new ActionType();
		ActionType.initBuffer(reader, this.packets[packetIndex], 0, 534409079);
		// Sized from the long length whatever the mode, so a short block uses only a prefix.
		this.workBuffer = new float[-39292071 * this.blockSizeLong];
		reader.readBitGuarded(1756704639);
		int mode = reader.readBitsChecked(ModelUtils2.bitLength(this.modeMappings.length - 1, 1319160467), 1518852124);
		boolean longBlock = this.blockFlags[mode];
		int n = longBlock ? -39292071 * this.blockSizeLong : -1827343485 * this.blockSizeShort;
		int prevLong = 0;
		int nextLong = 0;
		if (longBlock) {
			prevLong = reader.readBitGuarded(2136848007) != 0 ? 1 : 0;
			nextLong = reader.readBitGuarded(553031496) != 0 ? 1 : 0;
		}

		int half = n >> 1;
		int leftStart;
		int leftEnd;
		int leftSize;
		// For a long block after a short one the rising slope is short/2 samples wide; otherwise
		// it spans 0 to n/2.
		if (longBlock && prevLong == 0) {
			leftStart = (n >> 2) - (this.blockSizeShort * -1827343485 >> 2);
			leftEnd = (-1827343485 * this.blockSizeShort >> 2) + (n >> 2);
			leftSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			leftStart = 0;
			leftEnd = half;
			leftSize = n >> 1;
		}

		int rightStart;
		int rightEnd;
		int rightSize;
		// For a long block before a short one the falling slope is short/2 samples wide around
		// 3n/4; otherwise it spans n/2 to n.
		if (longBlock && nextLong == 0) {
			rightStart = n - (n >> 2) - (-1827343485 * this.blockSizeShort >> 2);
			rightEnd = n - (n >> 2) + (this.blockSizeShort * -1827343485 >> 2);
			rightSize = -1827343485 * this.blockSizeShort >> 1;
		} else {
			rightStart = half;
			rightEnd = n;
			rightSize = n >> 1;
		}

		MappingHeader mapping = this.mappings[this.modeMappings[mode]];
		int submap = mapping.texture;
		int floorIndex = mapping.key[submap];
		Resampler floor = this.floors[floorIndex].decode(reader, this.codebooks);
		boolean floorUnused = !floor.isReversedChecked(441610508);

		for (int i = 0; i < mapping.parsed; i++) {
			this.residues[mapping.tiles[i]].decodeResidue(this.workBuffer, n >> 1, floorUnused, reader, this.codebooks);
		}

		if (floor.isReversedChecked(895701456)) {
			int submapAgain = mapping.texture;
			int floorAgain = mapping.key[submapAgain];
			floor.resampleGuarded(this.workBuffer, n >> 1, -1976552441);
		}

		// The no-floor branch leaves the lower half as the residues wrote it; the overlap-add
		// below does not read it.
		if (!floor.isReversedChecked(1508112880)) {
			for (int i = n >> 1; i < n; i++) {
				this.workBuffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum in the work buffer
			int n2 = n >> 1;
			int n4 = n >> 2;
			int n8 = n >> 3;
			float[] buf = this.workBuffer;

			for (int i = 0; i < n2; i++) {
				buf[i] *= 0.5F;
			}

			for (int i = n2; i < n; i++) {
				buf[i] = -buf[n - i - 1];
			}

			float[] trigA = longBlock ? this.longWindowA : this.shortWindowA;
			float[] trigB = longBlock ? this.longWindowB : this.shortWindowB;
			float[] trigC = longBlock ? this.longWindowC : this.shortWindowC;
			int[] bitrev = longBlock ? this.longBitReverse : this.shortBitReverse;

			for (int i = 0; i < n4; i++) {
				float x0 = buf[i * 4] - buf[n - i * 4 - 1];
				float x1 = buf[2 + i * 4] - buf[n - 4 * i - 3];
				float c = trigA[i * 2];
				float s = trigA[1 + 2 * i];
				buf[n - 4 * i - 1] = x0 * c - s * x1;
				buf[n - i * 4 - 3] = c * x1 + s * x0;
			}

			for (int i = 0; i < n8; i++) {
				float x0 = buf[4 * i + (n2 + 3)];
				float x1 = buf[i * 4 + (1 + n2)];
				float y0 = buf[3 + 4 * i];
				float y1 = buf[1 + 4 * i];
				buf[i * 4 + (n2 + 3)] = x0 + y0;
				buf[4 * i + (1 + n2)] = x1 + y1;
				float c = trigA[n2 - 4 - 4 * i];
				float s = trigA[n2 - 3 - i * 4];
				buf[3 + i * 4] = (x0 - y0) * c - (x1 - y1) * s;
				buf[1 + 4 * i] = (x0 - y0) * s + (x1 - y1) * c;
			}

			// The stage count is log2n - 3; the passes before and after the stages cover the
			// remaining factors of two.
			int log2n = ModelUtils2.bitLength(n - 1, -507462481);

			for (int stage = 0; stage < log2n - 3; stage++) {
				int span = n >> stage + 2;
				int step = 8 << stage;

				for (int group = 0; group < 2 << stage; group++) {
					int upper = n - 2 * span * group;
					int lower = n - span * (1 + group * 2);

					for (int j = 0; j < n >> stage + 4; j++) {
						int offset = 4 * j;
						float x0 = buf[upper - 1 - offset];
						float x1 = buf[upper - 3 - offset];
						float y0 = buf[lower - 1 - offset];
						float y1 = buf[lower - 3 - offset];
						buf[upper - 1 - offset] = y0 + x0;
						buf[upper - 3 - offset] = y1 + x1;
						float c = trigA[step * j];
						float s = trigA[j * step + 1];
						buf[lower - 1 - offset] = c * (x0 - y0) - (x1 - y1) * s;
						buf[lower - 3 - offset] = s * (x0 - y0) + c * (x1 - y1);
					}
				}
			}

			// Groups 0 and n/8 - 1 are excluded because their reversed index equals their own.
			for (int i = 1; i < n8 - 1; i++) {
				int reversed = bitrev[i];
				if (i < reversed) {
					int from = 8 * i;
					int to = reversed * 8;
					float tmp0 = buf[1 + from];
					buf[from + 1] = buf[to + 1];
					buf[1 + to] = tmp0;
					float tmp1 = buf[from + 3];
					buf[3 + from] = buf[to + 3];
					buf[to + 3] = tmp1;
					float tmp2 = buf[5 + from];
					buf[from + 5] = buf[5 + to];
					buf[5 + to] = tmp2;
					float tmp3 = buf[7 + from];
					buf[from + 7] = buf[7 + to];
					buf[7 + to] = tmp3;
				}
			}

			for (int i = 0; i < n2; i++) {
				buf[i] = buf[1 + i * 2];
			}

			for (int i = 0; i < n8; i++) {
				buf[n - 1 - i * 2] = buf[4 * i];
				buf[n - 2 - i * 2] = buf[1 + 4 * i];
				buf[n - n4 - 1 - 2 * i] = buf[4 * i + 2];
				buf[n - n4 - 2 - i * 2] = buf[3 + 4 * i];
			}

			for (int i = 0; i < n8; i++) {
				float c = trigC[i * 2];
				float s = trigC[1 + i * 2];
				float x0 = buf[i * 2 + n2];
				float x1 = buf[n2 + i * 2 + 1];
				float y0 = buf[n - 2 - i * 2];
				float y1 = buf[n - 1 - i * 2];
				float t0 = (x0 - y0) * s + c * (y1 + x1);
				buf[n2 + 2 * i] = 0.5F * (y0 + x0 + t0);
				buf[n - 2 - i * 2] = 0.5F * (x0 + y0 - t0);
				float t1 = s * (y1 + x1) - c * (x0 - y0);
				buf[1 + (n2 + 2 * i)] = 0.5F * (x1 - y1 + t1);
				buf[n - 1 - 2 * i] = (y1 + -x1 + t1) * 0.5F;
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n2 + i * 2] * trigB[i * 2] + trigB[i * 2 + 1] * buf[n2 + (i * 2 + 1)];
				buf[n2 - 1 - i] = trigB[i * 2 + 1] * buf[2 * i + n2] - buf[n2 + (i * 2 + 1)] * trigB[i * 2];
			}

			for (int i = 0; i < n4; i++) {
				buf[n - n4 + i] = -buf[i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i] = buf[n4 + i];
			}

			for (int i = 0; i < n4; i++) {
				buf[i + n4] = -buf[n4 - i - 1];
			}

			for (int i = 0; i < n4; i++) {
				buf[n2 + i] = buf[n - i - 1];
			}

			// Vorbis power-sine window on the rising and falling slopes
			for (int i = leftStart; i < leftEnd; i++) {
				float w = (float) Math.sin(3.141592653589793 * ((i - leftStart + 0.5) / leftSize * 0.5));
				this.workBuffer[i] *= (float) Math.sin(w * (1.5707963267948966 * w));
			}

			for (int i = rightStart; i < rightEnd; i++) {
				float w = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				this.workBuffer[i] *= (float) Math.sin(w * (w * 1.5707963267948966));
			}
		}

		// Overlap-add with the previous block
		float[] output = null;
		if (-1157007401 * this.prevBlockSize > 0) {
			// Output length is (prev + n) >> 2 and its end lines up with n/2 of this block.
			output = new float[-1157007401 * this.prevBlockSize + n >> 2];
			if (!this.prevWindowFlag) {
				for (int i = 0; i < 914288817 * this.pendingSamples; i++) {
					int source = (this.prevBlockSize * -1157007401 >> 1) + i;
					output[i] += this.prevOutput[source];
				}
			}

			if (floor.isReversedChecked(2070632437)) {
				for (int i = leftStart; i < n >> 1; i++) {
					output[output.length - (n >> 1) + i] += this.workBuffer[i];
				}
			}
		}

		float[] previous = this.prevOutput;
		this.prevOutput = this.workBuffer;
		this.workBuffer = previous;
		this.prevBlockSize = n * -506303513;
		// The carry-over is the part of this block's second half up to rightEnd, the samples the
		// next call adds first.
		this.pendingSamples = 1860786257 * (rightEnd - (n >> 1));
		this.prevWindowFlag = !floor.isReversedChecked(577710431);
		return output;
	}

	/**
	 * Returns the stream's base and offset fields, each multiplied by its own constant, summed; no
	 * decoder state is read.
	 */
	public static int combinedOffset(ByteStream stream) {
		return stream.base * 731653588 + stream.offset * 1814344155;
	}

	/**
	 * Checked form of readSetupHeader: with check 949380245 it reads the same sections in the same
	 * order; any other value throws IllegalStateException or returns early depending on which test
	 * is reached, and RuntimeExceptions are wrapped by ErrorWrapper. Mode flags here are read with
	 * reader.readBit rather than readBitGuarded.
	 */
	void readSetupHeaderChecked(byte[] data, int offset, int check) {
		try {
			ActionType reader = this.bitBuffer;
			ActionType.initBuffer(reader, data, offset, -263169313);
			this.blockSizeShort = (1 << reader.readBitsChecked(4, 1518852124)) * -1683475669;
			this.blockSizeLong = (1 << reader.readBitsChecked(4, 1518852124)) * 786081001;

			for (int pass = 0; pass < 2; pass++) {
				int n;
				// Pass 0 skips this test, so a wrong check first meets the return inside the trigA
				// loop below.
				if (pass != 0) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					n = -39292071 * this.blockSizeLong;
				} else {
					n = this.blockSizeShort * -1827343485;
				}

				int n2 = n >> 1;
				int n4 = n >> 2;
				int n8 = n >> 3;
				float[] trigA = new float[n2];

				// An early return here leaves the new block lengths in place with the previous
				// tables.
				for (int i = 0; i < n4; i++) {
					if (check != 949380245) {
						return;
					}

					trigA[i * 2] = (float) Math.cos(4 * i * 3.141592653589793 / n);
					trigA[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i) / n);
				}

				float[] trigB = new float[n2];

				for (int i = 0; i < n4; i++) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					trigB[2 * i] = (float) Math.cos(3.141592653589793 * (1 + i * 2) / (n * 2));
					trigB[1 + 2 * i] = (float) Math.sin((i * 2 + 1) * 3.141592653589793 / (n * 2));
				}

				float[] trigC = new float[n4];

				for (int i = 0; i < n8; i++) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					trigC[i * 2] = (float) Math.cos((2 + 4 * i) * 3.141592653589793 / n);
					trigC[i * 2 + 1] = -(float) Math.sin(3.141592653589793 * (4 * i + 2) / n);
				}

				int[] bitrev = new int[n8];
				int bits = ModelUtils2.bitLength(n8 - 1, 1709448605);

				for (int i = 0; i < n8; i++) {
					if (check != 949380245) {
						return;
					}

					bitrev[i] = CameraOffset.reverseBits(i, bits, -1323817109);
				}

				if (0 != pass) {
					if (check != 949380245) {
						throw new IllegalStateException();
					}

					this.longWindowA = trigA;
					this.longWindowB = trigB;
					this.longWindowC = trigC;
					this.longBitReverse = bitrev;
				} else {
					this.shortWindowA = trigA;
					this.shortWindowB = trigB;
					this.shortWindowC = trigC;
					this.shortBitReverse = bitrev;
				}
			}

			int codebookCount = reader.readBitsChecked(8, 1518852124) + 1;
			this.codebooks = new Codebook[codebookCount];

			for (int i = 0; i < codebookCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				this.codebooks[i] = new Codebook(reader);
			}

			int timeCount = reader.readBitsChecked(6, 1518852124) + 1;

			for (int i = 0; i < timeCount; i++) {
				reader.readBitsChecked(16, 1518852124);
			}

			int floorCount = reader.readBitsChecked(6, 1518852124) + 1;
			this.floors = new ResampleKernel[floorCount];

			for (int i = 0; i < floorCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				this.floors[i] = new ResampleKernel(reader);
			}

			int residueCount = reader.readBitsChecked(6, 1518852124) + 1;
			this.residues = new ResidueDecoder[residueCount];

			for (int i = 0; i < residueCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				this.residues[i] = new ResidueDecoder(reader);
			}

			int mappingCount = reader.readBitsChecked(6, 1518852124) + 1;
			this.mappings = new MappingHeader[mappingCount];

			for (int i = 0; i < mappingCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				this.mappings[i] = new MappingHeader(reader);
			}

			int modeCount = reader.readBitsChecked(6, 1518852124) + 1;
			this.blockFlags = new boolean[modeCount];
			this.modeMappings = new int[modeCount];

			for (int i = 0; i < modeCount; i++) {
				if (check != 949380245) {
					throw new IllegalStateException();
				}

				boolean flag;
				// Mode flags use readBit here, while the other setup reads use readBitGuarded.
				if (reader.readBit(1304463612) != 0) {
					if (check != 949380245) {
						return;
					}

					flag = true;
				} else {
					flag = false;
				}

				this.blockFlags[i] = flag;
				reader.readBitsChecked(16, 1518852124);
				reader.readBitsChecked(16, 1518852124);
				this.modeMappings[i] = reader.readBitsChecked(8, 1518852124);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ay(" + ')');
		}
	}

	/**
	 * Returns how many samples of the last block still await overlap, rightEnd - n/2 of that
	 * block: n/2 for a short block or a long one with a long next neighbour.
	 */
	int getPendingSamples(byte check) {
		try {
			return this.pendingSamples * 914288817;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ah(" + ')');
		}
	}

	/**
	 * Same reads as readIdentHeader with different constant arguments; packets and the
	 * sign-handled bitrate come out the same.
	 */
	void readIdentHeaderAlt(Buffer reader) {
		this.sampleRate = reader.readInt(1982790636) * 629665791;
		this.sampleCount = reader.readInt(-848235200) * -1762578813;
		this.channelCount = reader.readInt(-316749229) * -1030150987;
		this.bitrateNominal = reader.readInt(-1477835086) * 1134198213;
		if (this.bitrateNominal * 565704973 < 0) {
			this.bitrateNominal = 1134198213 * ~(565704973 * this.bitrateNominal);
			this.bitrateWasNegative = true;
		}

		// Like the other identification reads, the count is not scaled by a factor.
		int packetCount = reader.readInt(-487574191);
		this.packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; i++) {
			int length = 0;

			int part;
			// For a 300-byte packet the run is 255 then 45.
			do {
				part = reader.readUnsignedByte(1240643288);
				length += part;
			} while (part >= 255);

			byte[] packet = new byte[length];
			reader.readBytes(packet, 0, length, (byte) 0);
			this.packets[i] = packet;
		}

	}

	/**
	 * Only stores the bit reader; packets, tables and mode lists start out null, so both header
	 * reads must run before any decode.
	 */
	VorbisDecoder(ActionType bitBuffer) {
		this.bitBuffer = bitBuffer;
	}

	/**
	 * Returns the given decoder's channel count through the same factor as getChannelCount, with
	 * any RuntimeException wrapped by ErrorWrapper.
	 */
	public static int getChannelsWith(VorbisDecoder decoder, byte check) {
		if (decoder == null) {
			decoder.getPendingSamples(check);
		}

		try {
			return decoder.channelCount * -602560099;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "em.ax(" + ')');
		}
	}
}
