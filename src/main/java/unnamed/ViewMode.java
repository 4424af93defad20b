package unnamed;

/** How a world view is set up; the root view uses DEFAULT. */
public class ViewMode {
	/**
	 * ViewMode holds no fields, so instances differ only by identity.
	 */
	static final ViewMode DEFAULT = new ViewMode();
}
