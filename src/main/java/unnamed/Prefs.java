package unnamed;

/** Statics that unrelated files share: the skeleton archive, a dot product. */
public class Prefs {
	/** Archive 1, the animation skeletons (set by the loading stage). */
	static CachedArchive skeletonArchive;

	/** The dot product of a and b. */
	static float dot(Vector32 a, Vector32 b, int guard) {
		// Nothing is normalised; for unit vectors this is the cosine of the angle between them.
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}
}
