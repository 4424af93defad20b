package unnamed;

/**
 * Gives abstract start and end values per index, plus size, bounds and flags, over the start and
 * end kept by Range.
 */
public abstract class Sized extends Range {

	public abstract int getStartAt(int i);

	Sized(int start, int end) {
		super(start, end);
	}

	public abstract int getEndAt(int i);

	public abstract int getWidth();

	public abstract int getHeight();

	public static void setNodeBinding(ElementRef element, Renderable listener) {
		if (element == null) {
			element.textLength();
		}
		// Replaces any earlier listener.
		element.changeListener = listener;
	}

	public abstract int getMinX();

	public abstract int getMinY();

	public abstract int getMaxX();

	public abstract int getMaxY();

	public abstract int getFlags(byte flags);
}
