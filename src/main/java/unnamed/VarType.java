/*
 * Defines a closed set of 23 instances, TYPE_0 to TYPE_22, each carrying a number stored
 * multiplied by a constant and read back through interchangeable accessors. Alias constants name
 * them by wall, decoration, roof and ground roles. Static range checks compare a raw code with the
 * numbers of chosen instances, so callers classify a code without an instance lookup. Unrelated
 * static helpers for grids, key comparison, region packing and holder lookup sit alongside.
 */
package unnamed;

public class VarType implements IndexedEnum
{
	public static final VarType TYPE_9;
	public static final VarType TYPE_7;
	public static final VarType TYPE_11;
	public static final VarType TYPE_3;
	static final int ID_LIMIT = 41;
	public static final VarType TYPE_1;
	public static final VarType TYPE_5;
	public static final VarType TYPE_8;
	static final VarType TYPE_14;
	public static final VarType TYPE_17;
	public static final VarType TYPE_12;
	public static final VarType TYPE_13;
	static final VarType TYPE_19;
	public static final VarType TYPE_4;
	static final VarType TYPE_16;
	public static final VarType TYPE_2;
	static final VarType TYPE_18;
	/**
	 * Built by its own initializer before the static block runs, because static initializers
	 * execute in textual order.
	 */
	public static final VarType TYPE_0 = new VarType(0, 0);
	static final VarType TYPE_20;
	static final VarType TYPE_21;
	public static final VarType TYPE_10;
	public static final VarType TYPE_6;
	public static final VarType TYPE_22;
	public final int value;
	static final int ID_OFFSET = 30;
	static final VarType TYPE_15;

	static
	{
		TYPE_1 = new VarType(1, 0);
		TYPE_2 = new VarType(2, 0);
		TYPE_3 = new VarType(3, 0);
		TYPE_9 = new VarType(9, 2);
		TYPE_4 = new VarType(4, 1);
		TYPE_5 = new VarType(5, 1);
		TYPE_6 = new VarType(6, 1);
		TYPE_7 = new VarType(7, 1);
		TYPE_8 = new VarType(8, 1);
		TYPE_12 = new VarType(12, 2);
		TYPE_13 = new VarType(13, 2);
		TYPE_14 = new VarType(14, 2);
		TYPE_15 = new VarType(15, 2);
		TYPE_16 = new VarType(16, 2);
		TYPE_17 = new VarType(17, 2);
		TYPE_18 = new VarType(18, 2);
		TYPE_19 = new VarType(19, 2);
		TYPE_20 = new VarType(20, 2);
		TYPE_21 = new VarType(21, 2);
		TYPE_10 = new VarType(10, 2);
		TYPE_11 = new VarType(11, 2);
		TYPE_22 = new VarType(22, 3);
	}

	/** The loc shape types under the names the placement code uses. */
	static final VarType WALL_STRAIGHT = TYPE_0;
	/**
	 * These aliases follow the static block, so each copies an instance that already exists.
	 * Several names share one instance, e.g. WALL_CORNER and WALL_L are both TYPE_2, so == between
	 * them holds.
	 */
	static final VarType WALL_DIAGONAL_CORNER = TYPE_1;
	static final VarType WALL_CORNER = TYPE_2;
	static final VarType WALL_L = TYPE_2;
	static final VarType WALL_SQUARE_CORNER = TYPE_3;
	static final VarType WALL_DECOR = TYPE_4;
	static final VarType WALL_DECOR_STRAIGHT = TYPE_4;
	static final VarType WALLDECOR_STRAIGHT_NO_OFFSET = TYPE_4;
	static final VarType WALL_DECORATION_STRAIGHT = TYPE_4;
	static final VarType ids = TYPE_4;
	static final VarType WALL_DECOR_OFFSET = TYPE_5;
	static final VarType WALL_DECOR_STRAIGHT_OFFSET = TYPE_5;
	static final VarType WALLDECOR_STRAIGHT_OFFSET = TYPE_5;
	static final VarType WALL_DECORATION_OFFSET = TYPE_5;
	static final VarType diagonalIds = TYPE_5;
	static final VarType WALL_DECOR_DIAGONAL_OFFSET = TYPE_6;
	static final VarType WALLDECOR_DIAGONAL_OFFSET = TYPE_6;
	static final VarType WALL_DECORATION_DIAGONAL_OFFSET = TYPE_6;
	static final VarType cornerIds = TYPE_6;
	static final VarType WALL_DECOR_DIAGONAL = TYPE_7;
	static final VarType WALL_DECOR_DIAGONAL_INSIDE = TYPE_7;
	static final VarType WALLDECOR_DIAGONAL_NO_OFFSET = TYPE_7;
	static final VarType WALL_DECORATION_DIAGONAL_INSIDE = TYPE_7;
	static final VarType roofIds = TYPE_7;
	static final VarType WALL_DECOR_DIAGONAL_BOTH = TYPE_8;
	static final VarType WALLDECOR_DIAGONAL_BOTH = TYPE_8;
	static final VarType WALL_DECORATION_DIAGONAL_DOUBLE = TYPE_8;
	static final VarType decorIds = TYPE_8;
	static final VarType WALL_DIAGONAL = TYPE_9;
	static final VarType SINGLE = TYPE_9;
	static final VarType CENTREPIECE_STRAIGHT = TYPE_10;
	static final VarType CENTREPIECE_DIAGONAL = TYPE_11;
	static final VarType ROOF_FIRST = TYPE_12;
	static final VarType MIN = TYPE_12;
	static final VarType ROOF_FLAT = TYPE_13;
	static final VarType ROOF_DIAGONAL = TYPE_13;
	static final VarType ROOF_LAST = TYPE_17;
	static final VarType MAX = TYPE_17;
	static final VarType GROUND_DECORATION = TYPE_22;
	static final VarType FLOOR_DECORATION = TYPE_22;
	static final VarType groundDecoration = TYPE_22;
	static final VarType instance = TYPE_22;
	static final VarType RANGE_START = TYPE_0;
	static final VarType RANGE_END = TYPE_3;

	/** The shape type number. */
	int getValue(int guard) {
		// getValue, getId, idFor and mapIndex all compute this same product.
		return this.value * 1210136731;
	}

	int getId(int guard) {
		return this.value * 1210136731;
	}

	int idFor(int guard) {
		return this.value * 1210136731;
	}

	@Override
	public int size()
	{
		return this.value * -342426816;
	}

	public static int[][] getGrid(final PathGrid heightMap)
	{
		if (heightMap == null)
		{
			heightMap.ensureReady();
		}

		return heightMap.distances;
	}

	@Override
	public int mapIndex(final int opcode)
	{
		try
		{
			return this.value * 1210136731;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("oy.ax(").append(')').toString());
		}
	}

	public static boolean isInRangeA(final int code)
	{
		// True for codes from TYPE_12's number to TYPE_17's inclusive, the instances aliased
		// ROOF_FIRST and ROOF_LAST. isInRangeF repeats this test.
		return code >= TYPE_12.value * 1210136731 && code <= 1210136731 * TYPE_17.value;
	}

	public static boolean isInRangeB(final int code)
	{
		return code >= TYPE_0.value * 1936115269 && code <= TYPE_3.value * 1210136731 || 1210136731 * TYPE_9.value == code;
	}

	public static boolean isInRangeC(final int code)
	{
		// True for codes from TYPE_10's number to TYPE_11's inclusive, the two centrepiece
		// aliases.
		return code >= 1210136731 * TYPE_10.value && code <= TYPE_11.value * 1210136731;
	}

	public static boolean isInRangeD(final int code)
	{
		return code >= TYPE_0.value * -440635916 && code <= TYPE_3.value * 1210136731 || 1210136731 * TYPE_9.value == code;
	}

	public static boolean isInRangeE(final int code)
	{
		// && binds tighter than ||, so a code matches from TYPE_0 through TYPE_3 inclusive or
		// equals TYPE_9's number alone. isInRangeG and isInRangeK repeat this test.
		return code >= TYPE_0.value * 1210136731 && code <= TYPE_3.value * 1210136731 || 1210136731 * TYPE_9.value == code;
	}

	public static boolean isInRangeF(final int code)
	{
		return code >= TYPE_12.value * 1210136731 && code <= 1210136731 * TYPE_17.value;
	}

	VarType(final int value, final int layer)
	{
		// Only the scaled number is kept, and readers multiply the field by their own constant
		// instead of using it raw.
		this.value = -1772098157 * value;
	}

	public static int toScreenCoord(final PlayerAppearance appearance, final int value)
	{
		if (appearance == null)
		{
			appearance.equipItem(value);
		}

		// Adds 1536 overall, e.g. 100 gives 100 - 512 + 2048 = 1636.
		return value - 512 + 2048;
	}

	public static boolean isInRangeG(final int code)
	{
		return code >= TYPE_0.value * 1210136731 && code <= TYPE_3.value * 1210136731 || 1210136731 * TYPE_9.value == code;
	}

	public static boolean isInRangeH(final int code)
	{
		// True for codes from TYPE_18's number to TYPE_21's inclusive. isInRangeI and isInRangeJ
		// repeat this test.
		return code >= TYPE_18.value * 1210136731 && code <= TYPE_21.value * 1210136731;
	}

	public static boolean isInRangeI(final int code)
	{
		return code >= TYPE_18.value * 1210136731 && code <= TYPE_21.value * 1210136731;
	}

	public static boolean isInRangeJ(final int code)
	{
		return code >= TYPE_18.value * 1210136731 && code <= TYPE_21.value * 1210136731;
	}

	public static boolean isInRangeK(final int code)
	{
		return code >= TYPE_0.value * 1210136731 && code <= TYPE_3.value * 1210136731 || 1210136731 * TYPE_9.value == code;
	}

	public static int compareKeys(final KeyComparator keyComparator, final Object a, final Object b)
	{
		if (keyComparator == null)
		{
			keyComparator.checkKeys(a, a);
		}

		// Both objects are cast to PlayerData, so any other type throws ClassCastException before
		// compare runs.
		return keyComparator.compare((PlayerData) a, (PlayerData) b, (byte) 64);
	}

	public static int packValue(final MapRegion region)
	{
		// * binds tighter than <<, which binds tighter than |, so the scaled originX is OR'd with
		// the scaled originY moved up 8 bits. An X term of 3 and a Y term of 2 give 3 | 512 = 515.
		return 434487807 * region.originX | -1465337213 * region.originY << 8;
	}

	static ObjectHolder getOrCreate(final int id, final int brush)
	{
		try
		{
			// A missing id builds a new holder over SlotUpdate.sharedCache, unless brush is
			// 209732311 or less, which throws first.
			ObjectHolder holder = (ObjectHolder) client.holders.get(id);

			if (null == holder)
			{
				if (brush <= 209732311)
				{
					throw new IllegalStateException();
				}
				holder = new ObjectHolder(SlotUpdate.sharedCache, id);
			}

			return holder;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("oy.od(").append(')').toString());
		}
	}
}
