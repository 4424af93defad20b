package unnamed;

/**
 * Shared references to the running client and a few values of the camera and input code.
 */
public class Connection {
	/** The running client, set when it starts. */
	public static client client;
	/** The component whose clipboard text fields use (the client's canvas). */
	public static java.awt.Component clipboardHandle;
	/** The login field the login screen is waiting on. */
	public static ElementRef active;
	/** The client, as asked for its game state. */
	public static client stateSource;
	/** Pooled byte arrays by size class, as BufferPool hands them out. */
	public static byte[][][] groupBuffers;
	/** Camera values read through 1132419157. */
	public static int maxY;
	public static int value;
	public static int yawCos;
	public static int directionY;

	/** The spot animation definition of the id. */
	public static LocDef lookup(int id, byte guard) {
		return LocDef.getDef(id);
	}

	/** The angle brought into 0 to 2 pi. */
	public static float normalizeAngle(float angle, byte guard) {
		// 2 pi rounded to float. Java's % keeps the dividend's sign, so a negative result is
		// shifted up once: -1 gives about 5.28.
		float full = (float) (Math.PI * 2.0D);
		angle %= full;
		if (angle < 0.0F) {
			angle += full;
		}
		return angle;
	}
}
