package unnamed;

/**
 * A cached definition entry. Entries that describe a typed value (the descriptors that
 * AbstractValueDecoder looks up) carry the value's array type and the value itself.
 */
public class CacheNode extends Node {

	/** The type of the value, whose class decides how a payload of it is read. */
	ArrayType descriptor;

	/** The value this entry holds, or null. */
	Object value;

	public boolean hasValue(int guard) {
		// A node without a value reports false, whatever its descriptor.
		return this.value != null;
	}

	public static Object decodeValue(CacheNode node, int guard) {
		// Returns the stored value, null included; a null node throws.
		return node.value;
	}
}
