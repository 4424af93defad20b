/*
 * Groups static constants and shared int arrays with two static helpers: writeEntry hands an
 * Integer to a Buffer through writeInt32, and extractBits pulls a ten-bit field out of an int.
 */
package unnamed;

public class BitCodec {

	BitCodec() throws Throwable {
		throw new Error();
	}

	public static final int FLAG_NONE = 0;

	public static final int FLAG_TWO = 2;

	static int[] table;

	/** The heights of the images that the sprite decoder last read, one per image (ModelCache3). */
	static int[] buffer;

	public static int current;
	
	static final int SIZE_512 = 512;

	static final int SIZE_200 = 200;

	static final int SIZE_40 = 40;


	public static final int FLAG_TEST = 1;

	public static final int FLAG_FORTY_SEVEN = 47;

	
	public static void writeEntry(IntCodec codec, Integer value, Buffer reader) {
		if(codec == null) {
			codec.writeIntRaw(value, reader);
		}
		reader.writeInt32(value, (byte) -6);
		
	}
	
	public static int extractBits(int value, int guard) {
		try {
			// Shifting right by 14 and masking with 1023 keeps bits 14 to 23, so the result is 0
			// to 1023; for example (5 << 14) + 7 yields 5.
			return value >> 14 & 1023;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "of.ax(" + ')');
		}
	}
}
