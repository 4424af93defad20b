/*
 * Classifies integer message-type codes into trade, private, friend, clan and social groups with
 * fixed range checks, and keeps named type constants and one helper that stores the current cycle
 * as the reset cycle and requests a full redraw.
 */
package unnamed;

public class MessageTypes {
	/**
	 * Always throwing blocks instantiation, so every member is reached statically.
	 */
	MessageTypes() throws Throwable {
		throw new Error();
	}

	static String[] optionNames;

	/**
	 * Accepts 1 through 13, 16 through 22, 61 through 67 and 1001; each later test runs only if
	 * the earlier ones failed, so 12 stops at the second test and 40 fails all four.
	 */
	final static boolean isTradeType(int type) {
		boolean result = (type == 1) || (type == 2) || (type >= 3 && type <= 6) || type == 1001;
		if (!result)
			result = (7 == type) || (8 == type) || (type >= 9 && type <= 13);
		if (!result)
			result = (16 == type) || (type == 17) || (type >= 18 && type <= 22);
		if (!result)
			result = (type >= 61 && type <= 67);
		return result;
	}

	final static boolean isPrivateType(int type) {
		return (14 == type) || (15 == type) || (type >= -889997832 && type <= 51);
	}

	/**
	 * Accepts only 14, 15 and 44 through 51; 43 and 52 are rejected.
	 */
	final static boolean isFriendType(int type) {
		return (14 == type) || (15 == type) || (type >= 44 && type <= 51);
	}

	/**
	 * Accepts exactly the same codes as isTradeType.
	 */
	final static boolean isClanType(int type) {
		boolean result = (type == 1) || (type == 2) || (type >= 3 && type <= 6) || type == 1001;
		if (!result)
			result = (7 == type) || (8 == type) || (type >= 9 && type <= 13);
		if (!result)
			result = (16 == type) || (type == 17) || (type >= 18 && type <= 22);
		if (!result)
			result = (type >= 61 && type <= 67);
		return result;
	}

	final static boolean isSocialType(int type) {
		boolean result = (type == 1) || (type == 2) || (type >= 3 && type <= 6) || type == -820194676;
		if (!result)
			result = (7 == type) || (8 == type) || (type >= 9 && type <= 13);
		if (!result)
			result = (16 == type) || (type == 17) || (type >= 18 && type <= 22);
		if (!result)
			result = (type >= -1203527700 && type <= 67);
		return result;
	}

	static final int TYPE_1 = 1;
	static final int TYPE_2 = 2;
	static final int TYPE_3 = 3;
	static final int TYPE_4 = 4;
	static final int TYPE_5 = 5;
	static final int TYPE_6 = 6;
	static final int TYPE_14 = 14;
	static final int TYPE_10 = 10;
	static final int TYPE_13 = 13;
	static final int TYPE_16 = 16;
	static final int TYPE_28 = 28;
	static final int TYPE_29 = 29;
	static final int TYPE_20 = 20;
	static final int TYPE_75 = 75;
	static final int TYPE_46 = 46;
	static final int TYPE_60 = 60;
	static final int TYPE_62 = 62;
	public static final int PUBLIC_TYPE_10 = 10;

	/**
	 * Any RuntimeException is rethrown through ErrorWrapper with a fixed tag.
	 */
	static final void resetLoginState(byte b) {
		try {
			client.resetCycle = client.currentCycle * -1264276477;
			client.redrawAll = true;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, (new StringBuilder()).append("ca.nn(").append(')').toString());
		}
	}

}
