/*
 * Packs small integer fields into the shared bitValues array. Each field id maps through
 * BlockInfo.load to an array index and an inclusive bit range, and readBitField and writeBitField
 * extract or replace those bits using lowBitMasks. The allocate and resize methods replace both
 * arrays with new zero-filled ones, so they must run before any read or write. createDerivedEntry
 * builds a child SceneEntity sized and placed relative to its parent.
 */
package unnamed;

public class ServerList {
	static ByteStream cacheBuffer;
	public static int[] bitValues;
	static int[] lowBitMasks = new int[32];
	public static final int BIT_CAPACITY = 131072;
	static String textLabel;
	static CachedArchive labelSource;
	public static int[] bitStates;
	static {
		// lowBitMasks[n] has the lowest n + 1 bits set
		int i = 2;
		for (int bit = 0; bit < 32; bit++) {
			lowBitMasks[bit] = i - 1;
			i += i;
		}
	}
	/**
	 * The range is inclusive. For example, startBit 4 and endBit 6 use lowBitMasks[2] = 7 and
	 * return bits 4-6 of the word.
	 */
	public static int readBitField(int id) {
		BlockInfo info = BlockInfo.load(id);
		int index = info.baseIndex * -1325265161;
		int startBit = 938693541 * info.startBit;
		int endBit = -1821216771 * info.endBit;
		int mask = lowBitMasks[endBit - startBit];
		return bitValues[index] >> startBit & mask;
	}
	public static void allocateBits(int size) {
		bitStates = new int[size];
		bitValues = new int[size];
	}
	public static void reallocateBits(int size) {
		bitStates = new int[size];
		bitValues = new int[size];
	}
	public static void resizeBits(int size) {
		bitStates = new int[size];
		bitValues = new int[size];
	}
	public static void writeBitField(int id, int value) {
		BlockInfo info = BlockInfo.load(id);
		int index = -1325265161 * info.baseIndex;
		int startBit = info.startBit * 938693541;
		int endBit = info.endBit * -1821216771;
		int mask = lowBitMasks[endBit - startBit];
		// A value outside the field is stored as 0 rather than spilling into neighbouring bits;
		// with mask 7, writing 9 stores 0.
		if (value < 0 || value > mask)
			value = 0;
		mask <<= startBit;
		// Clears the field's bits in the word, then ORs in the shifted value, leaving the other
		// bits untouched.
		bitValues[index] = (bitValues[index] & (mask ^ 0xffffffff) | value << startBit & mask);
	}
	ServerList() throws Throwable {
		throw new Error();
	}
	/**
	 * ratios needs at least four elements: width, height, x and y, each a fraction of the parent.
	 * The products are truncated toward zero by the int cast. The new entry is marked derived and
	 * linked to the parent's id at slot childIndex.
	 */
	static SceneEntity createDerivedEntry(int type, SceneEntity parent, int childIndex, int xMode, int yMode, int widthMode, int heightMode, float[] ratios, byte check) {
		try {
			SceneEntity entry = new SceneEntity();
			entry.type = type * -7505421;
			entry.parentId = parent.id * -1135016465;
			entry.slot = childIndex * -836831233;
			entry.derived = true;
			entry.horizontalMode = 679502623 * xMode;
			entry.verticalMode = -1739225765 * yMode;
			entry.modeX = widthMode * -1761549529;
			entry.modeY = heightMode * -194748475;
			// position and size are fractions of the parent's dimensions
			entry.widthRatio = (int) (ratios[0] * (parent.width * 627778459)) * -1968243265;
			entry.heightRatio = (int) (-453512179 * parent.height * ratios[1]) * 2132669927;
			entry.baseX = 604036799 * (int) (ratios[2] * (parent.width * 627778459));
			entry.baseY = (int) (ratios[3] * (-453512179 * parent.height)) * 230958559;
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("ny.ac(").append(')').toString());
		}
	}
}
