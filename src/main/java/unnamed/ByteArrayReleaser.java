package unnamed;

/**
 * Bytes kept outside a plain Java array (UnsafeBuffer keeps them in native memory), handed out
 * as a copy. Also holds a few statics of the login, walking and script code.
 */
public abstract class ByteArrayReleaser {

	abstract byte[] copyBytes();

	abstract byte[] copyBytes(byte guard);

	abstract void writeBytes(byte[] bytes, int guard);

	abstract byte[] readAll();

	abstract byte[] snapshot();

	abstract void replaceData(byte[] bytes);

	abstract void replaceDataAlt(byte[] bytes);

	abstract void replaceDataCopy(byte[] bytes);

	/** A copy of the bytes held. */
	public byte[] getBytes(byte guard) {
		return this.copyBytes(guard);
	}

	/** Starts the login again from its first step, as a login in progress (game state 20). */
	static void restartLogin(byte guard) {
		ClientUtils.advanceLoginState(20, (byte) 4);
	}

	/**
	 * The orientation, 0..2047 with 0 facing south, of the direction (dx, dz): the angle of
	 * atan2(dx, dz) in 2048ths of a turn.
	 */
	static int packDelta(int dx, int dz, int guard) {
		// 325.949 is about 2048 / (2 pi), turning radians into 2048ths; the mask folds negatives
		// in, so -pi/2 gives -512, then 1536.
		return (int) (Math.atan2((double) dx, (double) dz) * 325.949D) & 2047;
	}

	/** True for the script trigger type whose first argument is an item (type 17). */
	static boolean accepts(int type, int guard) {
		return type == 17;
	}
}
