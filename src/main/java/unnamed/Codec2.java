package unnamed;

import java.io.IOException;

/**
 * Value codec over a BitReader. The shown implementations encode and decode one boxed type the
 * same way in every variant.
 */
public interface Codec2
{
	void encode(Object val, BitReader buf);

	Object decode(BitReader buf, short func);

	static long fileLength(FileBackend backend) throws IOException {
		return backend.file.length();
	}

	void encodeSimple(Object o, BitReader buffer);

	Object decodeSimple(BitReader buffer);

	void encodeFlagged(Object o, BitReader buffer, int position);

	void encodeBasic(Object o, BitReader buffer);

	Object decodeBasic(BitReader buffer);
}
