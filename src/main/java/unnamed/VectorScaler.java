package unnamed;

/** Vector scaling. */
public class VectorScaler {

	/** A pooled vector: v scaled by factor. */
	static Vector32 scale(Vector32 v, float factor, int guard) {
		// The result comes from the pool and must be released by the caller; v itself is left
		// unchanged.
		return Vector32.create(v.x * factor, v.y * factor, v.z * factor);
	}
}
