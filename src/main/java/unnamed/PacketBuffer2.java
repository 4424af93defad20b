/*
 * Extends Buffer with two packet layers: a RandomState cipher and bit-level reads. Each ciphered
 * byte read subtracts a word from nextBufferedWord, and each ciphered write adds one, so
 * setKeyData, initCipher, setKeyFromArray or a setter must install cipher first, or those calls
 * throw NullPointerException. Bit access begins when markBits or startBitAccess seeds bitMark from
 * position. readBits then walks buffer most-significant bit first without the cipher, and
 * alignForward or endBitAccess sets position back to a whole byte. releaseBuffer clears both
 * cipher and bitMark after Buffer's own release.
 */
package unnamed;

import net.runelite.api.PacketBuffer;

public class PacketBuffer2 extends Buffer implements PacketBuffer {

	/**
	 * This is read through the multiplier -1082756507 in readBits, alignForward and the bits-left
	 * methods; the mark methods seed it from position.
	 */
	int bitMark;
	// BIT_MASKS[n] has the lowest n bits set
	static final int[] BIT_MASKS;

	/**
	 * One object serves reads and writes alike; each ciphered byte, read or written, calls
	 * nextBufferedWord on it once.
	 */
	RandomState cipher;

	/**
	 * Peeks at the byte at position without moving position, and returns true when that byte less
	 * RandomState.nextStaticWord, masked to 0..255, is 128 or more, the same threshold readSmart
	 * uses for a two-byte value. A null packet throws NullPointerException. A check of 609175552
	 * or more throws IllegalStateException where the result would be false.
	 */
	public static boolean hasRemaining(PacketBuffer2 packet, int check) {
		if (packet == null)
			packet.hasMoreBytes(check);
		try {
			if ((packet.buffer[packet.position * 1342780201] - RandomState.nextStaticWord(packet.cipher, 1369013349) & 255) < 128) {
				if (check >= 609175552)
					throw new IllegalStateException();
				return false;
			} else
				return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ad(" + ')');
		}
	}

	public PacketBuffer2(int size) {
		super(size);
	}

	/**
	 * The instance form of hasRemaining, with the same threshold and check rule.
	 */
	public boolean hasMoreBytes(int check) {
		try {
			if ((this.buffer[this.position * 1342780201] - RandomState.nextStaticWord(this.cipher, 1369013349) & 255) < 128) {
				if (check >= 609175552)
					throw new IllegalStateException();
				return false;
			} else
				return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ad(" + ')');
		}
	}

	/**
	 * Stores value plus the cipher word at the byte before the adjusted position; the byte cast
	 * keeps the low 8 bits of the sum.
	 */
	public static void writeByteTo(PacketBuffer2 packet, int value) {
		packet.buffer[(packet.position -= 962389735) * 1342780201 - 1] = (byte) (packet.cipher.nextBufferedWord((byte) 96) + value);
	}

	/**
	 * A check of 246506142 or more throws IllegalStateException inside the loop or in the
	 * exact-fit branch.
	 */
	public int readBitsChecked(int count, int check) {
		try {
			// byteIndex is the bit offset divided by 8, and bitsInByte is the number of bits left
			// in that byte; for offset 13 these are 1 and 3.
			int byteIndex = bitMark * -1082756507 >> 3;
			int bitsInByte = 8 - (bitMark * -1082756507 & 7);
			int result = 0;
			// bitMark moves by the original count before the loop shrinks count.
			bitMark += count * -1075712147;

			// Each pass takes every bit left in the current byte and shifts it above the count -
			// bitsInByte bits still to come; later bytes give all 8. For offset 5 and count 6, the
			// low 3 bits of byte 0 are shifted left 3, then the top 3 bits of byte 1 are shifted
			// down 5 and masked with 7.
			for (; count > bitsInByte; bitsInByte = 8) {
				if (check >= 246506142)
					throw new IllegalStateException();
				result += (buffer[byteIndex++] & BIT_MASKS[bitsInByte]) << count - bitsInByte;
				count -= bitsInByte;
			}

			int value;
			// A request that ends exactly at the byte's end needs no shift; otherwise the wanted
			// bits sit at the top of the byte and move down by bitsInByte - count. The mask also
			// drops the sign bits that Java's signed byte brings in.
			if (bitsInByte == count) {
				if (check >= 246506142)
					throw new IllegalStateException();
				value = result + (buffer[byteIndex] & BIT_MASKS[bitsInByte]);
			} else
				value = result + (buffer[byteIndex] >> bitsInByte - count & BIT_MASKS[count]);

			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.aw(" + ')');
		}
	}

	/**
	 * Keeps the given RandomState object itself, so any other holder of it shares its state; check
	 * is ignored.
	 */
	public void setCipher(RandomState state, int check) {
		try {
			cipher = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ah(" + ')');
		}
	}

	/**
	 * The same bit walk as readBitsChecked, without the check or the wrapping.
	 */
	public static int readBitsStatic(PacketBuffer2 packet, int count) {
		int byteIndex = packet.bitMark * -1082756507 >> 3;
		int bitsInByte = 8 - (packet.bitMark * -1082756507 & 7);
		int result = 0;
		packet.bitMark += count * -1075712147;

		for (; count > bitsInByte; bitsInByte = 8) {
			result += (packet.buffer[byteIndex++] & BIT_MASKS[bitsInByte]) << count - bitsInByte;
			count -= bitsInByte;
		}

		int value;
		if (bitsInByte == count)
			value = result + (packet.buffer[byteIndex] & BIT_MASKS[bitsInByte]);
		else
			value = result + (packet.buffer[byteIndex] >> bitsInByte - count & BIT_MASKS[count]);

		return value;
	}

	public void setKey(RandomState state) {
		cipher = state;
	}

	public void setKeyState(RandomState state) {
		cipher = state;
	}

	public void setKeyCipher(RandomState state) {
		cipher = state;
	}

	/**
	 * The same peek and test as hasRemaining, without the check argument.
	 */
	public boolean peekIsLarge() {
		if ((this.buffer[1342780201 * this.position] - RandomState.nextStaticWord(this.cipher, 1369013349) & 255) < 128) {
			return false;
		} else {
			return true;
		}
	}

	public void writeByte3(int value, int check) {
		try {
			buffer[1342780201 * (position -= 962389735) - 1] = (byte) (value + this.cipher.nextBufferedWord((byte) 43));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.af(" + ')');
		}
	}

	/**
	 * Reads one ciphered byte; a value below 128 is returned as it is. Otherwise its low 7 bits
	 * become the high byte and a second ciphered byte the low byte, so 0x81 then 0x05 gives 261,
	 * and results span 0 to 32767. A check of -1616278235 or lower throws on the one-byte path.
	 */
	public int readSmartInt(int check) {
		try {
			// Subtraction binds tighter than &, so the whole difference is masked to 0..255
			// whatever the stored byte's sign.
			int first = buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 87) & 255;
			if (first < 128) {
				if (check <= -1616278235)
					throw new IllegalStateException();
				return first;
			} else
				return (first - 128 << 8) + (buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 36) & 255);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ay(" + ')');
		}
	}

	public void writeByteAdd(int value) {
		buffer[1342780201 * (position -= 962389735) - 1] = (byte) (this.cipher.nextBufferedWord((byte) 25) + value);
	}

	public void writeByteAddKey(int value) {
		buffer[1342780201 * (position -= 962389735) - 1] = (byte) (cipher.nextBufferedWord((byte) 94) + value);
	}

	public void markBytes() {
		this.bitMark = position * -977765464;
	}

	/**
	 * Copies length ciphered bytes into dest starting at offset; a null packet throws
	 * NullPointerException.
	 */
	public static void readBytesStatic(PacketBuffer2 packet, byte[] dest, int offset, int length) {
		if (packet == null)
			packet.readBytesInto(dest, offset, offset, offset);
		for (int index = 0; index < length; ++index)
			dest[offset + index] = (byte) (packet.buffer[1342780201 * (packet.position -= 962389735) - 1] - packet.cipher.nextBufferedWord((byte) 106));
	}

	/**
	 * Sets position the way seek does, to the bit offset rounded up to whole bytes: 13 bits gives
	 * 2, and 16 bits also gives 2.
	 */
	public void alignForward() {
		position = ((bitMark * -1082756507 + 7) / 8) * -962389735;
	}

	/**
	 * length in bytes, turned into bits, less the current bit offset: length 10 at offset 37
	 * leaves 43.
	 */
	public int bitsAvailable(int length) {
		return length * 8 - bitMark * -1082756507;
	}

	public int bitsRemainingCount(int length) {
		return length * 8 - -1082756507 * bitMark;
	}

	/**
	 * The same two-form read as readSmartInt, without the check.
	 */
	public int readSmartUnsigned() {
		int first = buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 43) & 255;
		if (first < 128)
			return first;
		else
			return (first - 128 << 8) + (buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 76) & 255);
	}

	/**
	 * Stores value plus the cipher word, as writeByteAdd does.
	 */
	public void writeByteNegated(int value) {
		this.buffer[1342780201 * (this.position -= 962389735) - 1] = (byte) (value + this.cipher.nextBufferedWord((byte) 91));
	}

	/**
	 * The same peek and test as peekIsLarge.
	 */
	public static boolean isNextSmall(PacketBuffer2 packet) {
		if ((packet.buffer[packet.position * 1342780201] - RandomState.nextStaticWord(packet.cipher, 1369013349) & 255) < 128) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The ciphered counterpart of Buffer's readUnsignedByte(int), which readUnsigned8 below calls
	 * instead.
	 */
	public int readUnsignedByte() {
		return this.buffer[(this.position -= 962389735) * 1342780201 - 1]
				- this.cipher.nextBufferedWord((byte) 83) & 255;
	}

	/**
	 * Builds a new RandomState from key, replacing any cipher in use.
	 */
	public void setKeyData(int[] key) {
		this.cipher = new RandomState(key);
	}

	public int readBits(int count) {
		int byteIndex = bitMark * -1082756507 >> 3;
		int bitsInByte = 8 - (bitMark * -1082756507 & 7);
		int result = 0;
		bitMark += count * -1075712147;

		for (; count > bitsInByte; bitsInByte = 8) {
			result += (buffer[byteIndex++] & BIT_MASKS[bitsInByte]) << count - bitsInByte;
			count -= bitsInByte;
		}

		int value;
		if (bitsInByte == count)
			value = result + (buffer[byteIndex] & BIT_MASKS[bitsInByte]);
		else
			value = result + (buffer[byteIndex] >> bitsInByte - count & BIT_MASKS[count]);

		return value;
	}

	static {
		// Index 32 is -1, with all bits set, so a 32-bit read masks nothing away.
		BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
	}

	/**
	 * A null packet reaches setKeyFromArray on null and throws NullPointerException; otherwise
	 * check is unused.
	 */
	public static void initCipher(PacketBuffer2 packet, int[] key, int check) {
		if (packet == null) {
			packet.setKeyFromArray(key, check);
		} else {
			try {
				packet.cipher = new RandomState(key);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "xh.ax(" + ')');
			}
		}
	}

	/**
	 * Gives the bytes from position up to limit, which is negative once position passes limit; a
	 * null packet throws NullPointerException.
	 */
	public static int remainingBytesOf(PacketBuffer2 packet, int limit, byte check) {
		if (packet == null) {
			return packet.bytesRemaining(limit, check);
		} else {
			try {
				return limit - packet.position * 1342780201;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "xh.ai(" + ')');
			}
		}
	}

	public void markBits(int check) {
		try {
			bitMark = position * -977765464;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.as(" + ')');
		}
	}

	/**
	 * A check of 352442956 stops before the first byte, so nothing is copied and position and
	 * cipher stay as they were.
	 */
	public void readBytesInto(byte[] dest, int offset, int length, int check) {
		try {
			for (int index = 0; index < length; ++index) {
				if (check == 352442956)
					break;
				dest[offset + index] = (byte) (buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 67));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.al(" + ')');
		}
	}

	public void readBytes(byte[] dest, int offset, int length) {
		for (int index = 0; index < length; ++index)
			dest[offset + index] = (byte) (buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 126));
	}

	public int readSmart() {
		int first = buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 121) & 255;
		if (first < 128)
			return first;
		else
			return (first - 128 << 8) + (buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 38) & 255);
	}

	public void alignToByte(byte check) {
		try {
			position = ((bitMark * -1082756507 + 7) / 8) * -962389735;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ab(" + ')');
		}
	}

	public int bitsLeft(int length, int check) {
		try {
			return length * 8 - bitMark * -1082756507;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.av(" + ')');
		}
	}

	/** The next byte less the next cipher word (Buffer.readByte reads it plain). */
	public int readCipheredByte(int check) {
		try {
			return buffer[1342780201 * (position -= 962389735) - 1] - cipher.nextBufferedWord((byte) 68) & 255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ao(" + ')');
		}
	}

	/**
	 * Calls Buffer's releaseBuffer directly, which skips this class's override, then clears the
	 * same two fields that the override clears.
	 */
	@Override
	public void releaseBuffer2() {
		super.releaseBuffer((byte) -37);
		cipher = null;
		bitMark = 0;
	}

	/**
	 * cipher and bitMark are cleared after Buffer's release, so ciphered reads need a key
	 * installed again and bit access starts from offset 0.
	 */
	@Override
	public void releaseBuffer(byte check) {
		try {
			super.releaseBuffer((byte) -17);
			cipher = null;
			bitMark = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ac(" + ')');
		}
	}

	public static void markStatic(PacketBuffer2 packet) {
		packet.bitMark = packet.position * -977765464;
	}

	public void markAtEnd() {
		bitMark = position * -977765464;
	}

	public int bitsUnused(int length) {
		return length * 8 - bitMark * -1082756507;
	}

	public int bytesRemaining(int limit, byte check) {
		try {
			return limit - position * 1342780201;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ai(" + ')');
		}
	}

	public void setKeyFromArray(int[] key, int check) {
		try {
			cipher = new RandomState(key);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xh.ax(" + ')');
		}
	}

	// The forms below are the ones the packet readers and writers use; each is one of Buffer's
	// plain byte orders.

	/** Starts bit access at the current byte. */
	public void startBitAccess(int guard) {
		markStatic(this);
	}

	public void openBitAccess(int guard) {
		markStatic(this);
	}

	/** Ends bit access: the byte position moves to the byte after the last bit read. */
	public void endBitAccess(byte guard) {
		this.alignForward();
	}

	/**
	 * Each adapter from here drops its guard argument, except readShortChecked, which passes it
	 * on.
	 */
	public int readBitsRaw(int count, int guard) {
		return readBitsStatic(this, count);
	}

	/**
	 * Calls Buffer's plain readUnsignedByte(int), not the ciphered no-argument form above.
	 */
	public int readUnsigned8(int guard) {
		return this.readUnsignedByte(0);
	}

	public int readByteSigned(byte guard) {
		return this.readByte();
	}

	public int readShortU(int guard) {
		return this.readUnsignedShort();
	}

	public int readShortAlt(byte guard) {
		return this.readUnsignedShortAdd(0);
	}

	public int readShortNeg(byte guard) {
		return this.readUnsignedShortNeg((byte) 0);
	}

	public int readShortVariant(byte guard) {
		return this.readUnsignedShortLE((byte) 0);
	}

	public int readShortChecked(byte guard) {
		return this.readSignedShortChecked(guard);
	}

	public int readIntAlt(byte guard) {
		return this.readIntLE(0);
	}

	public int readIntVariant(byte guard) {
		return this.readIntMiddle(0);
	}

	/**
	 * Performs the same write as putContainerId.
	 */
	public void putShort(int value, int guard) {
		this.writeShort(value, 0);
	}

	public void putShortAlt(int value, int guard) {
		this.writeShortLE(value, (byte) 0);
	}

	public void putItemId(int value, int guard) {
		this.writeShortAdd(value, 0);
	}

	public void putContainerId(int value, int guard) {
		this.writeShort(value, 0);
	}

	public void putModifier(int value, int guard) {
		this.writeByte(value, 0);
	}

	public void writeFlagByte(int value, int guard) {
		this.writeByte(value, 0);
	}

	public void writeIntReversed(int value, int guard) {
		this.writeIntReverse(value);
	}

	public void writeNegByteChecked(int value, int guard) {
		this.writeNegByte(value, 0);
	}

	/** Moves the byte position to the offset. */
	public void seek(int offset) {
		this.position = offset * -962389735;
	}

	/**
	 * The static form of remainingBytesOf, with the same null behavior.
	 */
	public static int remaining(PacketBuffer2 packet, int limit, byte guard) {
		return remainingBytesOf(packet, limit, guard);
	}

}
