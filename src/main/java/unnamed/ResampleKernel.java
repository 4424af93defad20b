package unnamed;

/**
 * A Vorbis floor (type 1) as set up in the stream header: its partitions and classes, the x
 * positions of its points (samples) and its y multiplier (count). decode reads one packet's
 * point values and hands them to a Resampler, which turns them into the spectral envelope.
 */
public class ResampleKernel {
	/** The y range for each multiplier 1 to 4. */
	static final int[] steps = {256, 128, 86, 64};
	/** The floor's inverse dB scale: the amplitude of each y value 0 to 255. */
	static final float[] scales = new float[256];

	static {
		for (int i = 0; i < 256; i++) {
			// scales[0] is 1.0649863E-7 and scales[255] is 1.0, and each step multiplies by the
			// same factor.
			scales[i] = (float) Math.exp((i - 255) * Math.log(1.0 / 1.0649863E-7) / 255.0);
		}
	}

	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterbooks;
	int[][] subclassBooks;
	int count;
	/** The x position of every point, the two ends first. */
	int[] samples;

	ResampleKernel(ActionType reader) {
		// Only floor type 1 is accepted. Any other type throws.
		int type = reader.readBitsChecked(16, 1518852124);
		if (type != 1) {
			throw new RuntimeException();
		}

		// There are 0 to 31 partitions. With none, maxClass stays -1 and the class arrays are
		// empty.
		int partitions = reader.readBitsChecked(5, 1518852124);
		int maxClass = -1;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; i++) {
			int cls = reader.readBitsChecked(4, 1518852124);
			this.partitionClasses[i] = cls;
			if (cls > maxClass) {
				maxClass = cls;
			}
		}

		this.classDimensions = new int[maxClass + 1];
		this.classSubclasses = new int[maxClass + 1];
		this.classMasterbooks = new int[maxClass + 1];
		this.subclassBooks = new int[maxClass + 1][];
		for (int i = 0; i <= maxClass; i++) {
			// A class has 1 to 8 dimensions.
			this.classDimensions[i] = reader.readBitsChecked(3, 1518852124) + 1;
			int subclasses = this.classSubclasses[i] = reader.readBitsChecked(2, 1518852124);
			if (subclasses != 0) {
				this.classMasterbooks[i] = reader.readBitsChecked(8, 1518852124);
			}

			// 0 to 3 subclass bits give 1, 2, 4 or 8 books.
			int books = 1 << subclasses;
			this.subclassBooks[i] = new int[books];
			for (int j = 0; j < books; j++) {
				// The stored value is one less than read, so -1 marks "no book", and decode gives
				// y 0 for it without reading.
				this.subclassBooks[i][j] = reader.readBitsChecked(8, 1518852124) - 1;
			}
		}

		// count runs 1 to 4 and picks steps[count - 1].
		this.count = reader.readBitsChecked(2, 1518852124) + 1;
		int rangeBits = reader.readBitsChecked(4, 1518852124);
		// Example: two partitions of a 3-dimension class give 2 + 6 = 8 points.
		int points = 2;
		for (int i = 0; i < partitions; i++) {
			points += this.classDimensions[this.partitionClasses[i]];
		}

		this.samples = new int[points];
		this.samples[0] = 0;
		// Example: with rangeBits 7 the end point sits at x 128.
		this.samples[1] = 1 << rangeBits;
		int at = 2;
		for (int i = 0; i < partitions; i++) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; j++) {
				this.samples[at++] = reader.readBitsChecked(rangeBits, 1518852124);
			}
		}
	}

	/**
	 * Reads one packet's floor: a flag for whether the floor is used, then the y value of every
	 * point, by partition and class.
	 */
	Resampler decode(ActionType reader, Codebook[] codebooks) {
		int points = this.samples.length;
		// An unused floor gets all y values zero and is marked unused.
		if (reader.readBitGuarded(1406910670) == 0) {
			return new Resampler(this, false, this.samples.clone(), new int[points], new boolean[points]);
		}

		int range = steps[this.count - 1];
		int bits = ModelUtils2.bitLength(range - 1, 0);
		int[] y = new int[points];
		y[0] = reader.readBitsChecked(bits, 1518852124);
		y[1] = reader.readBitsChecked(bits, 1518852124);
		int at = 2;
		for (int i = 0; i < this.partitionClasses.length; i++) {
			int cls = this.partitionClasses[i];
			int dimensions = this.classDimensions[cls];
			int subclassBits = this.classSubclasses[cls];
			// The master value holds one subclass per dimension, low bits first. With 2 bits,
			// value 0b1101 picks book 1 and then book 3.
			int mask = (1 << subclassBits) - 1;
			int value = 0;
			if (subclassBits > 0) {
				value = codebooks[this.classMasterbooks[cls]].readEntryIndex(reader);
			}

			for (int j = 0; j < dimensions; j++) {
				int book = this.subclassBooks[cls][value & mask];
				value >>>= subclassBits;
				y[at++] = book >= 0 ? codebooks[book].readEntryIndex(reader) : 0;
			}
		}

		// Each Resampler gets its own copy of the x positions, so the kernel's stay as read.
		return new Resampler(this, true, this.samples.clone(), y, new boolean[points]);
	}

	/** Of the points before i, the one with the greatest x below keys[i]. */
	int findPrevious(int[] keys, int i) {
		// Returns 0 when no earlier point lies below. Points with an equal x are never chosen.
		int best = 0;
		int bestKey = Integer.MIN_VALUE;
		for (int j = 0; j < i; j++) {
			if (keys[j] < keys[i] && keys[j] > bestKey) {
				best = j;
				bestKey = keys[j];
			}
		}

		return best;
	}

	/** Of the points before i, the one with the least x above keys[i]. */
	static int findNext(ResampleKernel kernel, int[] keys, int i) {
		int best = 0;
		int bestKey = Integer.MAX_VALUE;
		for (int j = 0; j < i; j++) {
			if (keys[j] > keys[i] && keys[j] < bestKey) {
				best = j;
				bestKey = keys[j];
			}
		}

		return best;
	}

	/** The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0. */
	static int interpolate(ResampleKernel kernel, int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		// Integer division truncates toward zero, and x1 must differ from x0. Example: (0, 10) to
		// (8, 2) at x 3 gives 7.
		int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Scales samples[x0 .. x1) (no further than count) by the curve's amplitude along the line from
	 * (x0, y0) to (x1, y1), stepping y the integer way.
	 */
	void mixRange(int x0, int y0, int x1, int y1, float[] samples, int count) {
		int dy = y1 - y0;
		int adx = x1 - x0;
		// base is the whole slope, truncated, and sy steps one unit further. ady is the remainder
		// that err accumulates.
		int base = dy / adx;
		int sy = dy < 0 ? base - 1 : base + 1;
		int ady = Math.abs(dy) - Math.abs(base * adx);
		// Writes stop at count, and x1 itself is not scaled. Example: (0, 10) to (4, 17) scales x
		// 0 to 3 by y 10, 11, 13 and 15.
		int end = Math.min(x1, count);
		int y = y0;
		int err = 0;
		if (x0 < end) {
			samples[x0] *= scales[y];
		}

		for (int x = x0 + 1; x < end; x++) {
			err += ady;
			if (err >= adx) {
				err -= adx;
				y += sy;
			} else {
				y += base;
			}

			samples[x] *= scales[y];
		}
	}
}
