package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Test payload builder: bits (most significant first, as PacketBuffer2 reads them) and bytes. */
final class Bits {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private int pending;
	private int pendingCount;

	Bits bits(int count, int value) {
		for (int i = count - 1; i >= 0; i--) {
			// Bits are taken from the top of the count down, the most significant first.
			pending = pending << 1 | (value >>> i & 1);
			// A byte is written each time 8 bits gather. Fewer bits stay pending and are left out
			// of size and toBytes until align or more bits fill the byte.
			if (++pendingCount == 8) {
				out.write(pending);
				pending = 0;
				pendingCount = 0;
			}
		}
		return this;
	}

	/** Pads the bit section with zeros to a byte boundary. */
	Bits align() {
		// Pads with 8 - pendingCount zero bits: for example, 3 pending bits get 5 zeros.
		return pendingCount == 0 ? this : bits(8 - pendingCount, 0);
	}

	Bits bytes(int... values) {
		for (int v : values) {
			// ByteArrayOutputStream.write keeps only the low 8 bits of v.
			out.write(v);
		}
		return this;
	}

	Bits bytes(byte[] values) {
		out.write(values, 0, values.length);
		return this;
	}

	/** Big-endian shorts. */
	Bits shorts(int... values) {
		for (int v : values) {
			out.write(v >> 8);
			out.write(v);
		}
		return this;
	}

	/** A 0-terminated string. */
	Bits string(String s) {
		return bytes(s.getBytes(StandardCharsets.ISO_8859_1)).bytes(0);
	}

	int size() {
		return out.size();
	}

	byte[] toBytes() {
		return out.toByteArray();
	}
}
