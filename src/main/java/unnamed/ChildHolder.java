package unnamed;

/**
 * A tree node holding a value or a list of items; quaternion dot products; the list of device options.
 */
public class ChildHolder {
	public ChildHolder child;
	public ChildHolder list;
	public String value;
	/**
	 * Every new node starts with an empty list, so items is never null there.
	 */
	public java.util.ArrayList items = new java.util.ArrayList();

	/** The dot product of two quaternions. */
	static float dot(Matrix4 a, Matrix4 b, int guard) {
		// Both dot methods pass the same value on to dotWith, so they give the same result.
		return a.dotWith(b, -1118413749);
	}

	static float dotProduct(Matrix4 a, Matrix4 b, int guard) {
		return a.dotWith(b, -1118413749);
	}

	/** The length of the input's text: the end of a whole-text selection. [guess from the caller] */
	static int pickChild(ElementRef input, int guard) {
		return input.getText().length();
	}

	/** The device options, as findById searches them. */
	static Bounds[] listDeviceOptions(int guard) {
		// values() returns a new array on every call, so a caller may change it freely.
		return Bounds.values();
	}
}
