/*
 * Keeps a seeded generator of 256-word batches: output holds the current batch and state the
 * mixing table, while accumulator, carry and counter carry over from one refill to the next. The
 * constructor copies a seed into output. A scramble pass then hashes it, eight words at a time,
 * through lanes h0..h7 into state and ends with a refill. Each refill (regenerate or one of its
 * copies) walks all 256 state slots, updating accumulator, state[j] and carry and writing
 * output[j]. Readers return output words chosen by position and refill once the position product
 * reaches zero.
 */
package unnamed;

public final class RandomState {
	/**
	 * Holds 256 words once the constructor runs; the seed goes here first, and every refill
	 * overwrites all of it.
	 */
	int[]			output;
	/**
	 * Equals 0x3fc, the mask the index expressions apply before shifting right by 2, which keeps a
	 * picked index in 0..255.
	 */
	static final int indexMask		= 1020;
	/**
	 * Running value carried across slots and across refills; each slot multiplies it, xors in a
	 * shifted copy of itself and adds the word 128 slots away.
	 */
	int 			accumulator;
	/**
	 * Read only through the product -246211355 * position; zero there means the batch is used up
	 * and the next read refills. Scrambles and refills set it to 826338560.
	 */
	int				position;
	/**
	 * Bumped by 1630237735 at the start of each refill, wrapping on overflow, and its scaled value
	 * is then added to carry.
	 */
	int 			counter;
	/**
	 * Mixing table of 256 words; indexes taken from data are masked into 0..255, and the opposite
	 * half is reached by adding 128 modulo 256.
	 */
	int[] 			state			= new int[256];
	/**
	 * Links each slot to the next within a refill: set from a looked-up state word plus the slot's
	 * old value, then scaled to give the output word.
	 */
	int 			carry;
	/**
	 * Matches the eight words each scramble pass handles per block, one per lane h0..h7.
	 */
	static final int blockSize		= 8;
	
	/**
	 * Refills when the position product is zero, then returns the output word one below that
	 * product; position itself is left as is, so repeated calls return the same word until
	 * something else moves it.
	 */
	public final int nextInt() {
		if (-246211355 * this.position == 0) {
			this.regenerate(76880915);
			this.position = 826338560;
		}
		return this.output[-246211355 * this.position - 1];
	}
	
	/**
	 * Rebuilds gen.state from the words in gen.output, then refills. Only mode 3 does anything:
	 * any other mode returns in the first warm-up round with gen untouched. A RuntimeException
	 * raised inside is rethrown as the throwable ErrorWrapper.wrapError builds from it, with a tag
	 * string.
	 */
	public static void scrambleState(RandomState gen, byte mode) {
		if(gen == null) {
			gen.scrambleSecond(mode);
			return;
		}
		try {
			// All eight lanes start from the same word, 0x9E3779B9 as a signed int, so the warm-up
			// result is fixed and independent of gen.
			int h0 = -1640531527;
			int h1 = -1640531527;
			int h2 = -1640531527;
			int h3 = -1640531527;
			int h4 = -1640531527;
			int h5 = -1640531527;
			int h6 = -1640531527;
			int h7 = -1640531527;
			int step;
			// Four rounds of the add-shift-xor step spread the equal starting words into eight
			// different lanes before any data comes in.
			for (step = 0; step < 4; step++) {
				if (mode != 3) {
					return;
				}
				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;
			}
			// First data pass: each block of eight output words is added into the lanes, mixed,
			// and written into the matching eight state slots, so every state block depends on all
			// output blocks before it.
			for (step = 0; step < 256; step += 8) {
				if (mode != 3) {
					return;
				}
				h7 += gen.output[step];
				h6 += gen.output[1 + step];
				h5 += gen.output[step + 2];
				h4 += gen.output[step + 3];
				h3 += gen.output[4 + step];
				h2 += gen.output[step + 5];
				h1 += gen.output[6 + step];
				h0 += gen.output[7 + step];
				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;
				gen.state[step] = h7;
				gen.state[1 + step] = h6;
				gen.state[step + 2] = h5;
				gen.state[3 + step] = h4;
				gen.state[4 + step] = h3;
				gen.state[5 + step] = h2;
				gen.state[6 + step] = h1;
				gen.state[step + 7] = h0;
			}
			// Second pass reads back state; since the lanes carry over from the first pass, even
			// the first state block now depends on the whole of output.
			for (step = 0; step < 256; step += 8) {
				if (mode != 3) {
					throw new IllegalStateException();
				}
				h7 += gen.state[step];
				h6 += gen.state[step + 1];
				h5 += gen.state[step + 2];
				h4 += gen.state[3 + step];
				h3 += gen.state[4 + step];
				h2 += gen.state[step + 5];
				h1 += gen.state[step + 6];
				h0 += gen.state[step + 7];
				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;
				gen.state[step] = h7;
				gen.state[step + 1] = h6;
				gen.state[step + 2] = h5;
				gen.state[step + 3] = h4;
				gen.state[4 + step] = h3;
				gen.state[step + 5] = h2;
				gen.state[step + 6] = h1;
				gen.state[7 + step] = h0;
			}
			// The refill and position reset make the first read after scrambling come from freshly
			// generated output rather than from the seed.
			gen.regenerate(76880915);
			gen.position = 826338560;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xj.af(" + ')');
		}
	}
	
	/**
	 * Same three passes and refill as scrambleState, but with no mode gate and no error wrapping.
	 * The lanes start from mixed constants, where only h2 and h7 equal the usual start word, so
	 * the same output yields a different state.
	 */
	public static void scrambleStateFast(RandomState gen) {
		if (gen == null) {
			gen.nextInt();
		}
		int h0 = 1436698546;
		int h1 = 457101618;
		int h2 = -1640531527;
		int h3 = 189038211;
		int h4 = 691987237;
		int h5 = -817557889;
		int h6 = -1504678897;
		int h7 = -1640531527;
		int step;
		for (step = 0; step < 4; step++) {
			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;
		}
		for (step = 0; step < 256; step += 8) {
			h7 += gen.output[step];
			h6 += gen.output[1 + step];
			h5 += gen.output[step + 2];
			h4 += gen.output[step + 3];
			h3 += gen.output[4 + step];
			h2 += gen.output[step + 5];
			h1 += gen.output[6 + step];
			h0 += gen.output[7 + step];
			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;
			gen.state[step] = h7;
			gen.state[1 + step] = h6;
			gen.state[step + 2] = h5;
			gen.state[3 + step] = h4;
			gen.state[4 + step] = h3;
			gen.state[5 + step] = h2;
			gen.state[6 + step] = h1;
			gen.state[step + 7] = h0;
		}
		for (step = 0; step < 256; step += 8) {
			h7 += gen.state[step];
			h6 += gen.state[step + 1];
			h5 += gen.state[step + 2];
			h4 += gen.state[3 + step];
			h3 += gen.state[4 + step];
			h2 += gen.state[step + 5];
			h1 += gen.state[step + 6];
			h0 += gen.state[step + 7];
			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;
			gen.state[step] = h7;
			gen.state[step + 1] = h6;
			gen.state[step + 2] = h5;
			gen.state[step + 3] = h4;
			gen.state[4 + step] = h3;
			gen.state[step + 5] = h2;
			gen.state[step + 6] = h1;
			gen.state[7 + step] = h0;
		}
		gen.regenerate(76880915);
		gen.position = 826338560;
	}
	
	/**
	 * Copies seed into the first seed.length slots of a new 256-word output, leaving the rest
	 * zero. A seed longer than 256 words throws ArrayIndexOutOfBoundsException, and a null seed
	 * throws NullPointerException on its length.
	 */
	public RandomState(int[] seed) {
		this.output = new int[256];
		for (int i = 0; i < seed.length; i++) {
			this.output[i] = seed[i];
		}
		// Mode 3 is the only value that makes scrambleState run, turning the raw seed into state
		// and a first batch of output.
		RandomState.scrambleState(this, (byte) 3);
	}
	
	/**
	 * Refills all 256 output words from state in slot order, updating state in place. With any key
	 * but 76880915, slot 0 throws IllegalStateException, wrapped like the scramble errors, after
	 * counter and carry have already advanced.
	 */
	final void regenerate(int key) {
		try {
			// counter steps once per refill, and its value times 1739902695 is added to carry, so
			// carry enters slot 0 with a per-refill increment.
			this.carry += (this.counter += 1630237735) * 1739902695;
			for (int j = 0; j < 256; j++) {
				int old = this.state[j];
				// The low two bits of j pick the shift: j%4 = 0 shifts left 13, 1 shifts right 6
				// unsigned, 2 shifts left 2 and 3 shifts right 16 unsigned. For example, j = 6 has
				// low bits 10 and takes the left-2 branch.
				if (0 == (j & 2)) {
					if (0 == (j & 1)) {
						if(key != 76880915)
							throw new IllegalStateException();
						// Shift binds tighter than xor, so this is x ^ (x << 13) with x =
						// 625145143 * accumulator, all in wrapping int arithmetic.
						this.accumulator = 455921799
								* (625145143 * this.accumulator ^ 625145143 * this.accumulator << 13);
					} else {
						this.accumulator = 455921799
								* (625145143 * this.accumulator ^ this.accumulator * 625145143 >>> 6);
					}
				} else if ((j & 1) == 0) {
					if(key != 76880915)
						throw new IllegalStateException();
					this.accumulator = 455921799 * (625145143 * this.accumulator ^ 625145143 * this.accumulator << 2);
				} else {
					this.accumulator = 455921799
							* (625145143 * this.accumulator ^ 625145143 * this.accumulator >>> 16);
				}
				// + binds before &, so the index is (128 + j) & 0xff, the slot half the table
				// away: j = 200 gives 328 & 255 = 72. For j below 128 that slot is not yet
				// rewritten in this refill; for j from 128 up it already is.
				this.accumulator += this.state[128 + j & 0xff] * 455921799;
				int mixed;
				// (old & 1020) >> 2 takes bits 2 through 9 of the slot's old value as an index,
				// e.g. old = 0x1234 gives 564 >> 2 = 141.
				this.state[j] = mixed = this.accumulator * 625145143 + this.state[(old & 1020) >> 2] +  carry * -656504879;
				// The second lookup index comes from bits 10 through 17 of the new state word;
				// after the mask, the sign bits from >> cannot reach the index. carry keeps the
				// unscaled sum for the next slot, while output gets it times -656504879.
				this.output[j] = (this.carry = 35205425 * (this.state[(mixed >> 8 & 1020) >> 2] + old)) * -656504879;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "xj.ah(" + ')');
		}
	}
	
	/**
	 * Same refill-then-read as nextInt, also without moving position.
	 */
	public final int nextIntChecked() {
		if (-246211355 * this.position == 0) {
			this.regenerate(76880915);
			this.position = 826338560;
		}
		return this.output[-246211355 * this.position - 1];
	}

	/**
	 * Runs the same per-slot update as regenerate on gen, without the key check or error wrapping,
	 * and leaves gen.position unchanged after the refill.
	 */
	public static void stepMix(RandomState gen) {
		if (gen == null) {
			gen.nextInt();
		}
		int old;
		int mixed;
		gen.carry += (gen.counter += 1630237735) * 1739902695;
		for (int i = 0; i < 256; i++) {
			old = gen.state[i];
			if (0 == (i & 0x2)) {
				if (0 == (i & 0x1)) {
					gen.accumulator = 455921799 * (625145143 * gen.accumulator ^ 625145143 * gen.accumulator << 13);
				} else {
					gen.accumulator = 455921799 * (625145143 * gen.accumulator ^ gen.accumulator * 625145143 >>> 6);
				}
			} else if ((i & 0x1) == 0) {
				gen.accumulator = 455921799 * (625145143 * gen.accumulator ^ 625145143 * gen.accumulator << 2);
			} else {
				gen.accumulator = 455921799 * (625145143 * gen.accumulator ^ 625145143 * gen.accumulator >>> 16);
			}
			gen.accumulator += 455921799 * gen.state[i + 128 & 0xff];
			gen.state[i] = mixed = gen.accumulator * 625145143 + gen.state[(old & 0x3fc) >> 2] + gen.carry * -656504879;
			gen.output[i] = (gen.carry = 35205425 * (gen.state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -656504879;
		}
	}
	
	/**
	 * Refills only when the position product is zero, and only if mode is above 2; otherwise it
	 * throws IllegalStateException, wrapped with a tag. Unlike nextInt, it steps position before
	 * reading and indexes output at the updated product itself, with no minus one.
	 */
	public final int nextBufferedWord(byte mode) {
		try {
			if(0 == position * -246211355) {
				if(mode <= 2)
					throw new IllegalStateException();
				regenerate(76880915);
				position = 826338560;
			}
			return output[(position -= -1154400019) * -246211355];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xj.ac(" + ')');
		}
	}
	
	/**
	 * Same refill as regenerate, written with local temporaries; it yields the same state, carry
	 * and output and does not touch position.
	 */
	final void regenerateVariant() {
		this.carry += (this.counter += 1630237735) * 1739902695;
		for (int i = 0; i < 256; ++i) {
			var t = this.state[i];
			if (0 == (i & 2)) {
				if (0 == (i & 1))
					this.accumulator = 455921799 * (625145143 * this.accumulator ^ 625145143 * this.accumulator << 13);
				else
					this.accumulator = 455921799 * (625145143 * this.accumulator ^ this.accumulator * 625145143 >>> 6);
			} else if ((i & 1) == 0) {
				this.accumulator = 455921799 * (625145143 * this.accumulator ^ 625145143 * this.accumulator << 2);
			} else {
				this.accumulator = 455921799 * (625145143 * this.accumulator
						^ 625145143 * this.accumulator >>> 16);
			}
			this.accumulator += this.state[i + 128 & 0xff] * 455921799;
			var y = this.accumulator * 625145143 + this.state[(t & 0x3fc) >> 2] + this.carry * -656504879;
			this.state[i] = y;
			this.carry = (t + this.state[(y >> 8 & 0x3fc) >> 2]) * 35205425;
			this.output[i] = this.carry * -656504879;
		}
	}

	/**
	 * Static form of nextInt for gen, with the same refill rule and no position step; a null gen
	 * throws NullPointerException.
	 */
	public static int nextStaticValue(RandomState gen) {
		if (-246211355 * gen.position == 0) {
			gen.regenerate(76880915);
			gen.position = 826338560;
		}
		return gen.output[-246211355 * gen.position - 1];
	}
			
	/**
	 * Static form of nextWord; the refill, when needed, goes ahead only for token 1369013349.
	 */
	public static int nextStaticWord(RandomState gen, int token) {
		if(gen == null) {
			gen.nextWord(token);
		}
		
		try {
			if (-246211355 * gen.position == 0) {
				if(token != 1369013349)
					throw new IllegalStateException();
				gen.regenerate(76880915);
				gen.position = 826338560;
			}
			return gen.output[-246211355 * gen.position - 1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xj.ax(" + ')');
		}
	}
	
	/**
	 * Returns the word below the position product, refilling first when that product is zero. A
	 * refill then needs token 1369013349; any other token gives IllegalStateException wrapped by
	 * ErrorWrapper, with no refill done.
	 */
	public final int nextWord(int token) {
		try {
			if (-246211355 * this.position == 0) {
				if(token != 1369013349)
					throw new IllegalStateException();
				this.regenerate(76880915);
				this.position = 826338560;
			}
			return this.output[-246211355 * this.position - 1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xj.ax(" + ')');
		}
	}

	/**
	 * Another copy of the regenerate slot loop on this instance, with no key check, wrapping or
	 * position reset.
	 */
	final void mixState() {
		int old;
		int mixed;
		carry += (counter += 1630237735) * 1739902695;
		for (int i = 0; i < 256; i++) {
			old = state[i];
			if (0 == (i & 0x2)) {
				if (0 == (i & 0x1)) {
					accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator << 13);
				} else {
					accumulator = 455921799 * (625145143 * accumulator ^ accumulator * 625145143 >>> 6);
				}
			} else if ((i & 0x1) == 0) {
				accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator << 2);
			} else {
				accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator >>> 16);
			}
			accumulator += 455921799 * state[i + 128 & 0xff];
			state[i] = mixed = accumulator * 625145143 + state[(old & 0x3fc) >> 2] +  carry * -656504879;
			output[i] = (carry = 35205425 * (state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -656504879;
		}
	}

	/**
	 * Scrambles the internal state by repeatedly applying a deterministic
	 * hash-like add-shift-xor mixing function.
	 *
	 * <p>The process consists of four stages:
	 * <ol>
	 * <li>Initialize eight mixing variables with a fixed 32-bit seed.</li>
	 * <li>Mix those values four times using bitwise operations and additions.</li>
	 * <li>Use the mixed values to perturb the internal {@link #output}
	 *     values, storing results into {@link #state}. Then mix a
	 *     second time over {@link #state}.</li>
	 * <li>Call {@link #regenerate(int)} to regenerate the output and reset {@link #position}.</li>
	 * </ol>
	 *
	 */
	final void initScramble() {
		int h0 = 0x9E3779B9; // golden ratio constant
		int h1 = 0x9E3779B9;
		int h2 = 0x9E3779B9;
		int h3 = 0x9E3779B9;
		int h4 = 0x9E3779B9;
		int h5 = 0x9E3779B9;
		int h6 = 0x9E3779B9;
		int h7 = 0x9E3779B9;

		/* Phase 1: Mix initial seed variables */
		for (int i = 0; i < 4; i++) {
			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;
		}

		/* Phase 2: Mix existing output buffer values into the variables */
		for (int i = 0; i < 256; i += 8) {
			// Each block adds eight consecutive output words into the lanes, with h7 taking the
			// first, before the mixing step.
			h7 += output[i];
			h6 += output[i + 1];
			h5 += output[i + 2];
			h4 += output[i + 3];
			h3 += output[i + 4];
			h2 += output[i + 5];
			h1 += output[i + 6];
			h0 += output[i + 7];

			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;

			/* Store results into state */
			state[i] = h7;
			state[i + 1] = h6;
			state[i + 2] = h5;
			state[i + 3] = h4;
			state[i + 4] = h3;
			state[i + 5] = h2;
			state[i + 6] = h1;
			state[i + 7] = h0;
		}

		/* Phase 3: Second mixing pass using state values */
		for (int i = 0; i < 256; i += 8) {
			h7 += state[i];
			h6 += state[i + 1];
			h5 += state[i + 2];
			h4 += state[i + 3];
			h3 += state[i + 4];
			h2 += state[i + 5];
			h1 += state[i + 6];
			h0 += state[i + 7];

			h7 ^= h6 << 11;
			h4 += h7;
			h6 += h5;
			h6 ^= h5 >>> 2;
			h3 += h6;
			h5 += h4;
			h5 ^= h4 << 8;
			h2 += h5;
			h4 += h3;
			h4 ^= h3 >>> 16;
			h1 += h4;
			h3 += h2;
			h3 ^= h2 << 10;
			h0 += h3;
			h2 += h1;
			h2 ^= h1 >>> 4;
			h7 += h2;
			h1 += h0;
			h1 ^= h0 << 8;
			h6 += h1;
			h0 += h7;
			h0 ^= h7 >>> 9;
			h5 += h0;
			h7 += h6;

			state[i] = h7;
			state[i + 1] = h6;
			state[i + 2] = h5;
			state[i + 3] = h4;
			state[i + 4] = h3;
			state[i + 5] = h2;
			state[i + 6] = h1;
			state[i + 7] = h0;
		}

		// Unlike scrambleState, there is no mode gate or error wrapping here, so errors propagate
		// unchanged.
		regenerate(76880915);
		position = 826338560;
	}

	/**
	 * Works like scrambleState with mode 3 but draws on a mix of state and output words. The first
	 * data pass takes lanes h5 and h3 from output and the rest from the current state; the second
	 * takes h6, h5 and h4 from output. The last pass writes h3, h1 and h0 to output instead of
	 * state, so those state slots keep their first-pass values before the refill.
	 */
	final void scrambleSecond(byte mode)
	{
		try
		{
			int h0 = -1640531527;
			int h1 = -1640531527;
			int h2 = -1640531527;
			int h3 = -1640531527;
			int h4 = -1640531527;
			int h5 = -1640531527;
			int h6 = -1640531527;
			int h7 = -1640531527;
			
			for (int i = 0; i < 4; i++) {
				if(mode != 3)
					return;

				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;
			}
			
			for (int i = 0; i < 256; i += 8) {
				if(mode != 3)
					return;

				h7 += state[i];
				h6 += state[i + 1];
				h5 += output[i + 2];
				h4 += state[i + 3];
				h3 += output[i + 4];
				h2 += state[i + 5];
				h1 += state[i + 6];
				h0 += state[i + 7];

				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;

				state[i] = h7;
				state[1 + i] = h6;
				state[i + 2] = h5;
				state[3 + i] = h4;
				state[4 + i] = h3;
				state[5 + i] = h2;
				state[6 + i] = h1;
				state[i + 7] = h0;
			}
			
			for (int i = 0; i < 256; i += 8) {
				if(mode != 3) {
					throw new IllegalStateException();
				}

				h7 += state[i];
				h6 += output[i + 1];
				h5 += output[i + 2];
				h4 += output[3 + i];
				h3 += state[4 + i];
				h2 += state[i + 5];
				h1 += state[i + 6];
				h0 += state[i + 7];

				h7 ^= h6 << 11;
				h4 += h7;
				h6 += h5;
				h6 ^= h5 >>> 2;
				h3 += h6;
				h5 += h4;
				h5 ^= h4 << 8;
				h2 += h5;
				h4 += h3;
				h4 ^= h3 >>> 16;
				h1 += h4;
				h3 += h2;
				h3 ^= h2 << 10;
				h0 += h3;
				h2 += h1;
				h2 ^= h1 >>> 4;
				h7 += h2;
				h1 += h0;
				h1 ^= h0 << 8;
				h6 += h1;
				h0 += h7;
				h0 ^= h7 >>> 9;
				h5 += h0;
				h7 += h6;

				state[i] = h7;
				state[i + 1] = h6;
				state[i + 2] = h5;
				state[i + 3] = h4;
				output[4 + i] = h3;
				state[i + 5] = h2;
				output[i + 6] = h1;
				output[7 + i] = h0;
			}

			regenerate(76880915);
			position = 826338560;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xj.af(" + ')');
		}
	}

	/**
	 * Same slot update as regenerate with the sum reordered; int addition wraps, so the order
	 * gives identical results.
	 */
	final void mixOutputVariant() {
		int old;
		int mixed;
		carry = carry + (counter += 1630237735) * 1739902695;
		for (int i = 0; i < 256; i++) {
			old = state[i];
			if (0 == (i & 0x2)) {
				if (0 == (i & 0x1)) {
					accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator << 13);
				} else {
					accumulator = 455921799 * (625145143 * accumulator ^ accumulator * 625145143 >>> 6);
				}
			} else if ((i & 0x1) == 0) {
				accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator << 2);
			} else {
				accumulator = 455921799 * (625145143 * accumulator ^ 625145143 * accumulator >>> 16);
			}
			accumulator = accumulator + 455921799 * state[i + 128 & 0xff];
			state[i] = mixed = state[(old & 0x3fc) >> 2] + 625145143 * accumulator + -656504879 * carry;
			output[i] = (carry = 35205425 * (state[(mixed >> 8 & 0x3fc) >> 2] + old)) * -656504879;
		}
	}
}
