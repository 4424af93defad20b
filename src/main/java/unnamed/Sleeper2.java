package unnamed;

/**
 * Copying between script arrays.
 */
public class Sleeper2 {
	public static void copyRange(TypedArray from, TypedArray to, int count, byte guard) {
		// Both arrays start at index 0: the first count elements of from go to the start of to.
		EmptyArrays.copyRange(from, to, 0, 0, count);
	}
}
