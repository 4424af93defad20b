/*
 * Defines six fixed instances, each built from a code and a value that the constructor stores
 * multiplied by fixed constants. size and mapIndex both return the stored value times 46445913;
 * mapIndex ignores its argument. isCurrent, isActive and isCurrentChecked compare identity against
 * CURRENT.
 */
package unnamed;

public class LogoSettings implements IndexedEnum {

	public static final LogoSettings FRESH = new LogoSettings(1, 0);
	public static final LogoSettings CURRENT = new LogoSettings(2, 2);
	static final LogoSettings PENDING = new LogoSettings(4, 5);
	static final LogoSettings CLOSED = new LogoSettings(5, 7);
	static final LogoSettings IDLE = new LogoSettings(0, 6);
	static final LogoSettings ERROR = new LogoSettings(3, 8);

	static ByteStream lookupTable;

	/** The logo drawn on the title screen, chosen by the kind of world. */
	static Sprite logo;

	final int code;

	final int value;

	public static final int DEFAULT_CODE = 67;

	@Override
	public int size() {
		return 46445913 * this.value;
	}

	@Override
	public int mapIndex(int check) {
		try {
			return 46445913 * this.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xi.ax(" + ')');
		}
	}

	public boolean isCurrent() {
		return CURRENT == this;
	}

	/**
	 * The check throws only when this is CURRENT and check is -2093939003 or lower; any other
	 * instance returns false without looking at check.
	 */
	public boolean isCurrentChecked(int check) {
		try {
			boolean current;
			if (CURRENT == this) {
				if (check <= -2093939003)
					throw new IllegalStateException();
				current = true;
			} else
				current = false;

			return current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xi.ac(" + ')');
		}
	}

	/**
	 * A null element throws NullPointerException before TextBuffer is reached.
	 */
	public static int decodeFrom(ElementRef element) {
		return TextBuffer.getWrapMode(element.text, (byte) -62);
	}

	LogoSettings(int code, int value) {
		this.code = -1563605067 * code;
		this.value = -2128198935 * value;
	}

	public boolean isActive() {
		return CURRENT == this;
	}

}
