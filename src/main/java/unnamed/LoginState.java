/*
 * Defines five fixed LoginState instances, each storing its code and flags multiplied by a
 * constant, with size and mapIndex both returning flags times a second constant. The class also
 * carries static shared fields and three helpers: a quicksort over parallel name and value arrays,
 * a call that moves an element's caret to 0, and an accessor for a shared collection. Several
 * methods rewrap runtime exceptions with a short tag.
 */
package unnamed;

public class LoginState implements IndexedEnum {

	public final int code;
	/**
	 * Read back only through size and mapIndex, which both scale it the same way.
	 */
	final int flags;
	public static final LoginState ZERO;
	public static final LoginState FIRST;
	public static final LoginState SECOND;
	public static final LoginState THIRD;
	public static final LoginState FOURTH;
	public static Renderer defaultHandler;
	/** The minimap image, made at the loading stage (also kept as BoundsMaxZ.mapImage). */
	static Sprite mapImage;
	/** The region id of the world the login packet named. */
	static int region;
	static final int TYPE_COUNT = 3;
	static final int BUFFER_SIZE = 8192;
	static final int MAX_CHUNK = 91;
	static CachedArchive pool;

	static {
		// Codes and flags do not follow the same order; for example, FIRST has code 3 and flags 1.
		ZERO = new LoginState(0, 0);
		FIRST = new LoginState(3, 1);
		SECOND = new LoginState(1, 2);
		THIRD = new LoginState(4, 3);
		FOURTH = new LoginState(2, 4);
	}

	// Quicksorts names in place, moving each value along with its name.
	public static void sortPairs(String names[], int values[], int start, int end, byte comparatorMode) {
		try {
			if (start < end) {
				// Takes the midpoint as pivot (start 0, end 4 gives index 2) and swaps it to end,
				// so the loop scans start to end-1.
				int pivotIndex = (start + end) / 2;
				int storeIndex = start;
				String pivotValue = names[pivotIndex];
				names[pivotIndex] = names[end];
				names[end] = pivotValue;
				int pivotScore = values[pivotIndex];
				values[pivotIndex] = values[end];
				values[end] = pivotScore;
				for (int currentIndex = start; currentIndex < end; currentIndex++) {
					// A mode of 0 is rejected whenever the range holds two or more entries, so
					// both recursive calls pass non-zero modes.
					if (comparatorMode == 0) {
						throw new IllegalStateException();
					}
					// A null pivot moves every entry to the front, while null names never move
					// forward; even indexes need a strictly smaller name, and odd ones also accept
					// an equal name.
					if (pivotValue == null
							|| comparatorMode != 0
							&& (names[currentIndex] != null && names[currentIndex].compareTo(pivotValue) < (currentIndex & 1))) {
						String tempName = names[currentIndex];
						names[currentIndex] = names[storeIndex];
						names[storeIndex] = tempName;
						int tempScore = values[currentIndex];
						values[currentIndex] = values[storeIndex];
						values[storeIndex++] = tempScore;
					}
				}
				// Puts the pivot at storeIndex, its final place, and then each side is sorted on
				// its own.
				names[end] = names[storeIndex];
				names[storeIndex] = pivotValue;
				values[end] = values[storeIndex];
				values[storeIndex] = pivotScore;
				sortPairs(names, values, start, storeIndex - 1, (byte) -114);
				sortPairs(names, values, storeIndex + 1, end, (byte) -94);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "fa.ah(" + ')');
		}
	}

	@Override
	public int mapIndex(int index) {
		try {
			// The index argument is ignored, so this returns the same value as size.
			return -214137725 * flags;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "fa.ax(" + ')');
		}
	}

	LoginState(int code, int flags) {
		this.code = -2064730411 * code;
		this.flags = -342693333 * flags;
	}

	@Override
	public int size() {
		return -214137725 * flags;
	}

	public static void applyFlag(ElementRef element, boolean selected) {
		if (element == null) {
			element.getScrollYAlt();
		}
		element.moveCaretTo(0, selected, 704740433);
	}

	static NodeCollection getSharedValue(int index) {
		try {
			// The index argument is ignored, and the shared ScreenMode.cachedState is returned.
			return ScreenMode.cachedState;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "fa.gy(" + ')');
		}
	}
}
