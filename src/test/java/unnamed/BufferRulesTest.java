package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The byte rules the cache, update and packet code rest on. */
class BufferRulesTest {

	private static int position(Buffer buffer) {
		return buffer.position * 1342780201;
	}

	/** Smarts: under 128 one byte, else the short 32768 + value (300 -> 0x812C); big smarts add up 32767 runs. */
	@Test
	void smartsTakeOneOrTwoBytes() {
		Buffer out = new Buffer(8);
		out.writeSmart(5, 1737661832);
		out.writeSmart(300, 1737661832);
		// 300 takes the two-byte form: 0x8000 + 300 = 0x812C.
		assertArrayEquals(new byte[] {5, (byte) 0x81, 0x2C}, Arrays.copyOf(out.buffer, position(out)));

		Buffer in = new Buffer(out.buffer);
		assertEquals(5, in.readUnsignedSmart());
		assertEquals(300, in.readUnsignedSmart());

		// 0xFFFF is the smart 32767, which continues into the next smart: 32767 + 5.
		assertEquals(32772, new Buffer(new byte[] {(byte) 0xFF, (byte) 0xFF, 5}).readBigSmart());
	}

	/** Strings are Cp1252 and 0-terminated, the bytes windows-1252 gives, and read back whole. */
	@Test
	void stringsAreCp1252AndZeroTerminated() {
		String text = "Price \u20ac5 \u201cok\u201d \u00e9";
		Buffer out = new Buffer(32);
		out.writeCString(text);
		// Each character here is one windows-1252 byte, so copying to length + 1 appends the 0
		// terminator.
		byte[] expected = Arrays.copyOf(text.getBytes(Charset.forName("windows-1252")), text.length() + 1);
		assertArrayEquals(expected, Arrays.copyOf(out.buffer, position(out)));

		Buffer in = new Buffer(out.buffer);
		assertEquals(text, in.readCString(1400431138));
		// Reading consumes the terminator as well.
		assertEquals(text.length() + 1, position(in));
	}

	/** CRC-32 of "123456789" is 0xCBF43926; the trailer is written big-endian and checked on read. */
	@Test
	void crcTrailerIsWrittenAndChecked() {
		// 13 bytes: 9 of data and a 4-byte trailer.
		Buffer out = new Buffer(13);
		for (byte b : "123456789".getBytes()) {
			out.writeByte(b, 0);
		}
		// The trailer is written after the 9 data bytes, at offsets 9 to 12.
		assertEquals(0xCBF43926, out.writeCrc32Tail(0, (byte) 32));
		assertArrayEquals(new byte[] {(byte) 0xCB, (byte) 0xF4, 0x39, 0x26}, Arrays.copyOfRange(out.buffer, 9, 13));

		assertTrue(out.verifyCrc32());
		// One flipped bit in the data must fail the check.
		out.buffer[3] ^= 1;
		out.position = 13 * -962389735;
		assertFalse(out.verifyCrc32());
	}

	/** XTEA test vector: key 00010203..0c0d0e0f, "ABCDEFGH" -> 497df3d0 72612cb5; decrypting restores it. */
	@Test
	void xteaMatchesTheVectorAndRoundTrips() {
		int[] key = {0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f};
		byte[] plain = "ABCDEFGH".getBytes();
		Buffer block = new Buffer(plain.clone());
		// The block encrypted is the 8 bytes before the position, and the position stays at 8.
		block.position = 8 * -962389735;
		block.encryptXtea(key, -934492843);
		assertArrayEquals(new byte[] {0x49, 0x7d, (byte) 0xf3, (byte) 0xd0, 0x72, 0x61, 0x2c, (byte) 0xb5}, block.buffer);
		assertEquals(8, position(block));

		block.position = 0;
		// decryptXteaRange takes its range explicitly and leaves the position at 0.
		block.decryptXteaRange(key, 0, 8, 0);
		assertArrayEquals(plain, block.buffer);
		assertEquals(0, position(block));
	}

	/**
	 * A ciphered byte is the value plus the next ISAAC word: with the seed {1, 2, 3, 4} the first
	 * word is -621246914 (RandomStateTest), so 10 goes out as (10 - 621246914) & 255. A reader with
	 * a cipher seeded alike reads the opcodes back, one byte below 128, two from 128 on.
	 */
	@Test
	void cipheredBytesRoundTripBetweenTwoIsaacs() {
		int[] seed = {1, 2, 3, 4};
		PacketBuffer2 out = new PacketBuffer2(8);
		out.setCipher(new RandomState(seed), 0);
		out.writeByte3(10, 0);
		// 300 as a two-byte opcode: 0x80 | 1 = 0x81, then 300 & 255 = 44.
		out.writeByte3(0x80 | (300 >> 8), 0);
		out.writeByte3(300 & 255, 0);
		assertEquals((byte) (10 - 621246914), out.buffer[0]);
		// The second ISAAC word is 1957022519.
		assertEquals((byte) (0x81 + 1957022519), out.buffer[1]);

		PacketBuffer2 in = new PacketBuffer2(8);
		System.arraycopy(out.buffer, 0, in.buffer, 0, 3);
		in.setCipher(new RandomState(seed), 0);
		// hasMoreBytes looks at the next deciphered byte: false before 10, true before the 0x81
		// that starts 300.
		assertFalse(in.hasMoreBytes(0));
		assertEquals(10, in.readSmartUnsigned());
		assertTrue(in.hasMoreBytes(0));
		assertEquals(300, in.readSmartUnsigned());
	}

	/** A packet buffer goes back to its pool and comes out again, twice over: the pool's count steps by one each way. */
	@Test
	void pooledBuffersComeBackOut() {
		for (int size : new int[] {100, 5000, 10000, 30000}) {
			byte[] first = new byte[size];
			byte[] second = new byte[size];
			BufferPool.releaseBuffer(first);
			BufferPool.releaseBuffer(second);
			// The pool is last in, first out: the buffer released second comes back first.
			assertTrue(BufferPool.acquireBuffer(size, false) == second, "size " + size);
			assertTrue(BufferPool.acquireBuffer(size, false) == first, "size " + size);
			// With both released buffers taken, a third acquire still returns an array of the
			// requested size.
			assertEquals(size, BufferPool.acquireBuffer(size, false).length);
		}
	}
}
