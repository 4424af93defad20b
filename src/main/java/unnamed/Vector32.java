package unnamed;

/**
 * A float 3D vector. Instances are pooled: obtain them through create, of or the pool, and hand
 * them back with release; a released vector must not be used again.
 */
public class Vector32 {

	/**
	 * release keeps at most POOL_CAPACITY - 1 vectors; a vector offered beyond that is left to the
	 * garbage collector.
	 */
	static final int POOL_CAPACITY = 64;

	/** Guarded by its own monitor; poolSize counts the free vectors (read as poolSize * -1061500927). */
	static final Vector32[] pool = new Vector32[POOL_CAPACITY];

	/**
	 * Stored encoded: the step release adds must equal the one create subtracts, so the decoded
	 * count stays in step.
	 */
	static int poolSize;

	/** The origin; never changed. */
	public static final Vector32 zero = new Vector32(0.0F, 0.0F, 0.0F);

	/** Marks a position that was never set. */
	public static final Vector32 unset = new Vector32(-1.0F, -1.0F, -1.0F);

	public float x;

	public float y;

	public float z;

	/** The unit axes. */
	public static final Vector32 upAxis = new Vector32(0.0F, 1.0F, 0.0F);

	public static final Vector32 forwardAxis = new Vector32(0.0F, 0.0F, 1.0F);

	Vector32() {
	}

	Vector32(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	Vector32(Vector32 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	/** A pooled vector set to the given values. */
	public static Vector32 create(float x, float y, float z) {
		synchronized (pool) {
			// An empty pool makes a fresh vector, so create never returns null and never waits on
			// the pool.
			if (poolSize * -1061500927 == 0) {
				return new Vector32(x, y, z);
			}
			// The count drops before the read, so the slot taken is the last one filled.
			poolSize -= 2072328193;
			Vector32 vector = pool[poolSize * -1061500927];
			vector.set(x, y, z);
			return vector;
		}
	}

	public static Vector32 of(float x, float y, float z) {
		return create(x, y, z);
	}

	/** Hands a vector back to the pool; a full pool drops it. */
	public static void release(Vector32 vector, int guard) {
		// The shared constants zero, unset, upAxis and forwardAxis must never be released: create
		// would hand them out and overwrite them.
		synchronized (pool) {
			if (poolSize * -1061500927 < POOL_CAPACITY - 1) {
				pool[poolSize * -1061500927] = vector;
				poolSize += 2072328193;
			}
		}
	}

	public void release() {
		release(this, -1);
	}

	public static void clear(Vector32 vector, int guard) {
		vector.x = 0.0F;
		vector.y = 0.0F;
		vector.z = 0.0F;
	}

	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(float x, float y, float z, byte guard) {
		this.set(x, y, z);
	}

	public void set(int x, int y, int z, byte guard) {
		this.set((float) x, (float) y, (float) z);
	}

	public void set(Vector32 source, int guard) {
		this.set(source.x, source.y, source.z);
	}

	public void setExtent(int x, int y, int z, byte guard) {
		this.set((float) x, (float) y, (float) z);
	}

	public void copyFrom(Vector32 source, byte guard) {
		this.set(source.x, source.y, source.z);
	}

	public void add(Vector32 other, byte guard) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	/** Sets this to this x other. */
	public void crossWith(Vector32 other, byte guard) {
		// Each component goes into a temporary first, since the later ones still need this
		// vector's earlier values; e.g. (1,0,0) x (0,1,0) gives (0,0,1).
		float cx = this.y * other.z - this.z * other.y;
		float cy = this.z * other.x - this.x * other.z;
		float cz = this.x * other.y - this.y * other.x;
		this.set(cx, cy, cz);
	}

	/** Subtracts b from a, in a. */
	public static void subtract(Vector32 a, Vector32 b, int guard) {
		a.x -= b.x;
		a.y -= b.y;
		a.z -= b.z;
	}

	public boolean matches(Vector32 other, int guard) {
		// Exact float comparison: NaN never matches, and 0.0 matches -0.0.
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	public boolean equalsVector(Vector32 other, int guard) {
		return this.matches(other, guard);
	}

	public float length() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
	}

	/** The length of this axis vector (used for the scale along a matrix column). */
	public float axisAngle(int guard) {
		return this.length();
	}

	/** Scales to unit length; a zero vector stays zero. */
	public void normalize(int guard) {
		// e.g. (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8).
		float length = this.length();
		if (length != 0.0F) {
			this.x /= length;
			this.y /= length;
			this.z /= length;
		}
	}

	public void reset(int guard) {
		this.normalize(guard);
	}

	public static void normalizeStatic(Vector32 vector, int guard) {
		vector.normalize(guard);
	}

	/** Rotates this vector by the unit quaternion q (q * v * q^-1). */
	public void multiplyBy(Matrix4 q) {
		// q is read as a unit quaternion (x, y, z, w); t is q * v, and the second pass multiplies
		// by the conjugate. All of t is built before any component of this is written.
		float tx = q.y * this.z - q.z * this.y + q.w * this.x;
		float ty = q.z * this.x - q.x * this.z + q.w * this.y;
		float tz = q.x * this.y - q.y * this.x + q.w * this.z;
		float tw = -(q.x * this.x + q.y * this.y + q.z * this.z);
		this.x = tx * q.w - tw * q.x - ty * q.z + tz * q.y;
		this.y = ty * q.w - tw * q.y - tz * q.x + tx * q.z;
		this.z = tz * q.w - tw * q.z - tx * q.y + ty * q.x;
	}

	public void transform(Matrix4 q, int guard) {
		this.multiplyBy(q);
	}

	/** The angle of (dx, dy) in 2048ths of a turn, 0 to 2047. */
	public static int angleTo(int dy, int dx, byte guard) {
		// The factor is 2048 / (2 pi), and dy comes first: dy 1, dx 0 gives 512. The mask wraps
		// negative angles: dy -1, dx 0 gives -512, masked to 1536.
		return (int) (Math.atan2((double) dy, (double) dx) * 325.94932345220167D) & 2047;
	}

	/** Converts a client viewport zoom (256 = 100%) to the value scripts see. */
	public static int toScriptSize(int zoom, int guard) {
		// e.g. 256 gives 334 and 512 gives 668; the shift rounds down.
		return zoom * 334 >> 8;
	}

	public String toString() {
		return this.x + ", " + this.y + ", " + this.z;
	}
}
