package unnamed;

/**
 * The 37 characters of an encoded name (NameCodec): underscore for space, then a-z and 0-9.
 */
public class MathUtil {
	/**
	 * The index is a character's code: 0 underscore, 1-26 a-z, 27-36 0-9.
	 */
	public static char[] nameChars = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
}
