/*
 * Holds integer state constants as static fields; the constructor always throws an Error, so the
 * class only serves as a constant holder.
 */
package unnamed;

public class StateFlags {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_STOPPED = 0x6;
	public static final int STATE_PAUSED = 0x8;
	/**
	 * STATE_MASK is 31, binary 11111, so it keeps the low five bits, values 0 through 31.
	 */
	public static final int STATE_MASK = 31;
	public static final int STATE_FADING = 0x1b;
	static final int LOCAL_FLAG = 5;

	protected StateFlags() throws Throwable {
		throw new Error();
	}

	public static final int STATE_LOOPING = 0x28;
}
