package unnamed;

/**
 * Huffman coding of chat text, built from the code lengths in the "huffman" file of the binary archive.
 */
public class Codec {
	/** Each byte's code, left-aligned in an int. */
	int[] masks;
	/** Each byte's code length in bits (0 when the byte has no code). */
	byte[] bits;
	/** The decoding tree: a negative entry ends a code with ~byte, others give the next node. */
	int[] keys;

	public Codec(byte[] bits) {
		int count = bits.length;
		this.masks = new int[count];
		this.bits = bits;
		// next[len] is the next free code of each length, left-aligned; there are 33 entries so
		// lengths 1 to 32 index directly.
		int[] next = new int[33];
		this.keys = new int[8];
		int free = 0;
		for (int i = 0; i < count; ++i) {
			byte length = bits[i];
			if (length != 0) {
				// The last bit of a code of this length. For example, length 3 gives 1 << 29.
				int bit = 1 << 32 - length;
				int mask = next[length];
				this.masks[i] = mask;
				int following;
				// A code ending in 1 uses up its prefix, so the next free code comes from the next
				// shorter length.
				if ((mask & bit) != 0) {
					following = next[length - 1];
				} else {
					// Otherwise set its last bit, and move on any shorter lengths whose next free
					// code was this one.
					following = mask | bit;
					for (int j = length - 1; j >= 1; --j) {
						int m = next[j];
						if (m != mask) {
							break;
						}
						int b = 1 << 32 - j;
						if ((m & b) != 0) {
							next[j] = next[j - 1];
							break;
						}
						next[j] = m | b;
					}
				}
				next[length] = following;
				// Longer lengths that would have extended this code now extend the following one,
				// so no code is a prefix of another.
				for (int j = length + 1; j <= 32; ++j) {
					if (mask == next[j]) {
						next[j] = following;
					}
				}
				// Walk the tree: a 0 bit goes to node + 1, and a 1 follows keys[node], taking the
				// next free node when unset.
				int node = 0;
				for (int j = 0; j < length; ++j) {
					int b = Integer.MIN_VALUE >>> j;
					if ((mask & b) != 0) {
						if (this.keys[node] == 0) {
							this.keys[node] = free;
						}
						node = this.keys[node];
					} else {
						++node;
					}
					// Doubling keeps the next node index in range.
					if (node >= this.keys.length) {
						int[] grown = new int[this.keys.length * 2];
						System.arraycopy(this.keys, 0, grown, 0, this.keys.length);
						this.keys = grown;
					}
				}
				// The leaf holds ~i, always negative, so decode tells leaves from links.
				this.keys[node] = ~i;
				if (node >= free) {
					free = node + 1;
				}
			}
		}
	}

	/** Writes the codes of length bytes of src into dest from destOffset; returns the bytes used. */
	public int encode(byte[] src, int srcOffset, int length, byte[] dest, int destOffset, byte guard) {
		int bitPos = destOffset << 3;
		for (int end = srcOffset + length; srcOffset < end; ++srcOffset) {
			int value = src[srcOffset] & 255;
			int mask = this.masks[value];
			int size = this.bits[value];
			if (size == 0) {
				// A byte with no code cannot be encoded; the message is the byte value.
				throw new RuntimeException("" + value);
			}
			for (int j = 0; j < size; ++j, ++bitPos) {
				int index = bitPos >> 3;
				if ((bitPos & 7) == 0) {
					// Each new output byte is cleared before bits are ORed in, so dest need not be
					// zeroed first.
					dest[index] = 0;
				}
				if ((mask & Integer.MIN_VALUE >>> j) != 0) {
					dest[index] |= (byte) (128 >>> (bitPos & 7));
				}
			}
		}
		// Rounds up to whole bytes: 13 bits from offset 0 uses 2 bytes.
		return (bitPos + 7 >> 3) - destOffset;
	}

	/** Decodes length bytes into dest from the codes in src; returns the source bytes used. */
	public int decode(byte[] src, int srcOffset, byte[] dest, int destOffset, int length, byte guard) {
		// Nothing to decode, so no source byte is read.
		if (length == 0) {
			return 0;
		}
		int node = 0;
		int end = destOffset + length;
		int pos = srcOffset;
		// The loop ends only after length bytes are decoded, so src must hold that many complete
		// codes.
		while (true) {
			byte value = src[pos];
			for (int bit = 128; bit != 0; bit >>>= 1) {
				if ((value & bit) != 0) {
					node = this.keys[node];
				} else {
					++node;
				}
				int key = this.keys[node];
				if (key < 0) {
					dest[destOffset++] = (byte) ~key;
					if (destOffset >= end) {
						// The byte holding the last code bit counts as used, even if only partly
						// filled.
						return pos + 1 - srcOffset;
					}
					node = 0;
				}
			}
			++pos;
		}
	}

	public int readInto(byte[] src, int srcOffset, byte[] dest, int destOffset, int length, byte guard) {
		return this.decode(src, srcOffset, dest, destOffset, length, guard);
	}
}
