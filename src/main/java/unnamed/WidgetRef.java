package unnamed;

/**
 * Holds what its callers use of WidgetRef.
 */
public class WidgetRef {


	public boolean isDead(int p0) {
		return false;
	}
}
