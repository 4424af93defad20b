/*
 * Static helpers: a read of a SceneEntity's hint origin that yields null when no hint is set, a
 * Task's done flag, and an integer bit length found by halving the range step by step.
 */
package unnamed;

public class ModelUtils2 {

	ModelUtils2() throws Throwable {
		throw new Error();
	}

	final static int LIMIT_HUNDRED = 100;

	static CachedArchive cache;

	/** One of the defaults whose ids LabelSetting.setupDefaults sends. */
	static ConfigGroup defaultDetail = new ConfigGroup(0);


    public static Vector3 getHintModel(SceneEntity entity) {
        return entity.hint != null ? entity.hint.originY : null;
    }
	
    public static boolean isEnabled(Task task) {
        return task.done;
    }
    
	public static final int FLAG_THREE = 3;

	/**
	 * Returns the bit length: 0 for 0, 1 for 1, 8 for 255, 9 for 256, and 32 for
	 * any negative value. Guard must not be 2083325214.
	 */
	public static int bitLength(int value, int guard) {
		try {
			int bits = 0;
			// The search narrows by 16, 8, 4, 2 and 1 bits; for 1000 the 256 step leaves 3 with 8
			// bits, the last step leaves 1 with 9 bits, and the return adds them to give 10.
			if (value >= 0) {
				if (guard == 2083325214) {
					throw new IllegalStateException();
				}

				if (value >= 65536) {
					if (guard == 2083325214) {
						throw new IllegalStateException();
					}

					value >>>= 16;
					bits += 16;
				}
			} else {
				// A negative value has its top bit set, so the unsigned shift leaves 32768 to
				// 65535 and the later steps add 16 more, reaching 32.
				value >>>= 16;
				bits += 16;
			}

			if (value >= 256) {
				value >>>= 8;
				bits += 8;
			}

			if (value >= 16) {
				if (guard == 2083325214) {
					throw new IllegalStateException();
				}

				value >>>= 4;
				bits += 4;
			}

			if (value >= 4) {
				if (guard == 2083325214) {
					throw new IllegalStateException();
				}

				value >>>= 2;
				bits += 2;
			}

			if (value >= 1) {
				if (guard == 2083325214) {
					throw new IllegalStateException();
				}

				value >>>= 1;
				++bits;
			}

			// After the last step value is 0 or 1 and stands for the highest remaining bit.
			return value + bits;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oe.ad(" + ')');
		}
	}
}
