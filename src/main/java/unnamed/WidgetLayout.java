package unnamed;

/**
 * Holds what its callers use of WidgetLayout.
 */
public class WidgetLayout {


	public static void revalidate(int p0) {
	}
}
