package unnamed;

/** The 64 characters of base64, in value order. */
public class Base64Alphabet {
	/**
	 * The index is the 6-bit value: 0 is 'A', 26 'a', 52 '0', 62 '+' and 63 '/'.
	 */
	static final char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
}
