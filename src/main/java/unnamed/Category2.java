/*
 * Fixed Category2 constants, each keeping a scaled code and a label; ALL also names five of the
 * others, and hasValue is a separate null test on an Animation2.
 */
package unnamed;

public class Category2
{
	final int code;
	final String label;
	public static final Category2 NONE = new Category2(4, 0, "", "");
	static final Category2 FIRST = new Category2(1, 1, "", "");
	static final Category2 SECOND = new Category2(3, 2, "", "");
	static final Category2 THIRD = new Category2(0, 3, "", "");

    /**
     * Throws NullPointerException when animation is null.
     */
    public static boolean hasValue(Animation2 animation) {
        return animation.value != null;
    }

    static final Category2 FOURTH = new Category2(6, 4, "", "");
	static final Category2 FIFTH = new Category2(2, 5, "", "");
	static final Category2 SIXTH = new Category2(7, 6, "", "");
	static final Category2 SEVENTH = new Category2(5, 7, "", "");
	public static final Category2 ALL = new Category2(8, -1, "", "", true, new Category2[] {NONE, FIRST, SECOND, FOURTH, THIRD});

	/**
	 * Only code and label are kept, and code is stored multiplied by a constant.
	 */
	Category2(int code, int ordinal, String name, String label) {
		this.code = code * 1095085371;
		this.label = label;
	}

	Category2(int code, int ordinal, String name, String label, boolean extra, Category2[] more) {
		this.code = code * 1095085371;
		this.label = label;
	}

	/**
	 * Returns label, which is the empty string for every constant declared here.
	 */
	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wh.toString(" + ')');
		}
	}

	public String getLabel() {
		return this.label;
	}
}
