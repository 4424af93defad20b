package unnamed;

import java.io.IOException;

/**
 * Value codec over a Buffer. The shown implementations encode and decode one boxed type the
 * same way in every variant.
 */
public interface Codec2
{
	void encode(Object val, Buffer buf);

	Object decode(Buffer buf, short func);

	static long fileLength(FileBackend backend) throws IOException {
		return backend.file.length();
	}

	void encodeSimple(Object o, Buffer buffer);

	Object decodeSimple(Buffer buffer);

	void encodeFlagged(Object o, Buffer buffer, int position);

	void encodeBasic(Object o, Buffer buffer);

	Object decodeBasic(Buffer buffer);
}
