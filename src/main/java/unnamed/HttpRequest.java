package unnamed;

/**
 * Holds what its callers use of HttpRequest.
 */
public class HttpRequest {


	public static void setVolume(float p0) {
	}
}
