/*
 * Five fixed BitMath instances, each built from an id and a priority, are handed out in one fixed
 * order by three identical array factories, and mapIndex and size both derive their result from
 * the stored priority. The class also carries three unrelated static lookups that share only other
 * classes' statics: a bounds-checked fetch from LongCodec.handlers, a cursor walk over
 * ThreadLocker.worlds, and a memoizing loader for IdentityKit definitions.
 */
package unnamed;

public class BitMath implements IndexedEnum {

	final int id;
	final int priority;
	static final BitMath LOW;
	static final BitMath MID_LOW;
	public static final int LEVEL_COUNT = 46;
	static final BitMath MID;
	static final BitMath MID_HIGH;
	static final int STEP = 6;
	static final int SEED = 1_076_101_390;
	static final int MAX_LEVEL = 15;
	static final BitMath NONE = new BitMath(0, -1);
	static final int MIN_LEVEL = 35;

	@Override
	public int mapIndex(int guard) {
		try {
			return -276826699 * priority;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cv.ax(" + ')');
		}
	}

	@Override
	public int size() {
		return -981223881 * priority;
	}

	/**
	 * An index outside the handlers array gets a new EntryNode without touching the array; inside
	 * it, a stored handler is returned, and an empty slot also yields a new node that is not
	 * stored, so repeated calls for that slot build a fresh node each time.
	 */
	public static EntryNode getCache(int index, byte guard) {
		try {
			if (index < 0 || index >= LongCodec.handlers.length) {
				return new EntryNode(index);
			}
			if (guard <= 2) {
				throw new IllegalStateException();
			}
			if (null != LongCodec.handlers[index]) {
				if (guard <= 2) {
					throw new IllegalStateException();
				}
				return LongCodec.handlers[index];
			}
			return new EntryNode(index);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cv.ax(" + ')');
		}
	}

	BitMath(int id, int priority) {
		this.id = 735475597 * id;
		this.priority = -849407843 * priority;
	}

	static {
		MID_LOW = new BitMath(1, 1);
		LOW = new BitMath(2, 7);
		MID_HIGH = new BitMath(3, 8);
		MID = new BitMath(4, 9);
	}

	/**
	 * Each call builds a new array in the order MID, MID_LOW, MID_HIGH, NONE, LOW, so callers may
	 * modify it freely.
	 */
	static BitMath[] getValues() {
		return new BitMath[] { MID, MID_LOW, MID_HIGH, NONE, LOW };
	}

	/**
	 * Returns null without moving the cursor once it has reached the world count; otherwise it
	 * advances the shared cursor first and reads the slot one below its new position.
	 */
	static FlagHolder nextEntry(int guard) {
		try {
			if (FlagHolder.worldCursor * -2097111681 < FlagHolder.worldCount * 1482013367) {
				if (guard <= -1148182018) {
					throw new IllegalStateException();
				}
				return ThreadLocker.worlds[(FlagHolder.worldCursor += 1673077375) * -2097111681 - 1];
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cv.as(" + ')');
		}
	}

	static BitMath[] getAll() {
		return new BitMath[] { MID, MID_LOW, MID_HIGH, NONE, LOW };
	}

	public static IdentityKit loadHeader(int id, short guard) {
		try {
			IdentityKit kit = (IdentityKit) IdentityKit.definitionCache.get(id);
			if (null != kit) {
				return kit;
			}
			if (IdentityKit.kitArchive == null) {
				if (guard <= 1536) {
					throw new IllegalStateException();
				}
				return null;
			}
			// A kit is created and cached even when the archive returns no data, so a missing file
			// yields an undecoded default kit that later calls get straight from the cache.
			byte[] data = IdentityKit.kitArchive.fetchFile(3, id, -426605106);
			kit = new IdentityKit();
			if (null != data) {
				IdentityKit.decodeAll(kit, new Buffer(data), (byte) 113);
			}
			IdentityKit.definitionCache.put(kit, id);
			return kit;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cv.ax(" + ')');
		}
	}

	static BitMath[] copyValues() {
		return new BitMath[] { MID, MID_LOW, MID_HIGH, NONE, LOW };
	}

}
