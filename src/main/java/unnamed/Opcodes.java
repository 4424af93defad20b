/*
 * Groups integer code constants with static predicates over them. The constructor throws Error, so
 * the class cannot be instantiated.
 */
package unnamed;

public class Opcodes {

	public static final int CODE_11 = 11;

	public static final int CODE_10 = 10;

	public static final int CODE_13 = 13;

	public static final int CODE_12 = 12;

	public static final int CODE_17 = 17;

	public static final int CODE_14 = 14;

	static final int CODE_19 = 19;

	public static final int CODE_76 = 76;

	/**
	 * Checks whether the given code is 18.
	 */
	public static boolean isEighteen(int code) {
		return code == 18;
	}

	/**
	 * isCategoryA and isCategoryB accept the same set, the codes 10 through 17 inclusive; for
	 * example, 15 passes and 18 does not.
	 */
	public static boolean isCategoryA(int code) {
		return 10 == code || 11 == code || 12 == code || code == 13 || 14 == code || code == 15 || code == 16
				|| code == 17;
	}

	public static boolean isCategoryB(int code) {
		return 10 == code || 11 == code || 12 == code || code == 13 || 14 == code || code == 15 || code == 16
				|| code == 17;
	}

	Opcodes() throws Throwable {
		throw new Error();
	}

	/**
	 * Checks whether the given code is 18.
	 */
	public static boolean isEighteenAlt(int code) {
		return code == 18;
	}

}
