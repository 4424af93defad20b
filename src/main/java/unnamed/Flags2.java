package unnamed;

/**
 * The world type flags of the world list, as the FlagMask bits they stand for.
 */
public class Flags2 {
	/**
	 * Each constant is the FlagMask instance itself, so identity comparisons with FlagMask values
	 * hold.
	 */
	public static final FlagMask baseFlag = FlagMask.FLAG_1;
	public static final FlagMask FLAG_LOOT_SHARE = FlagMask.FLAG_8;
	public static final FlagMask FLAG_QUICK_CHAT = FlagMask.FLAG_16;
	public static final FlagMask FLAG_BOUNTY = FlagMask.FLAG_32;
	public static final FlagMask SPEEDRUNNING = FlagMask.FLAG_256;
	/**
	 * An alias: speedrunFlag and SPEEDRUNNING are one object, as are ugcFlag with UGC_WORLD and
	 * deadmanFlag with DEADMAN.
	 */
	public static final FlagMask speedrunFlag = SPEEDRUNNING;
	public static final FlagMask FLAG_HIGH_RISK = FlagMask.FLAG_1024;
	public static final FlagMask UGC_WORLD = FlagMask.FLAG_8192;
	public static final FlagMask ugcFlag = UGC_WORLD;
	public static final FlagMask FLAG_BETA = FlagMask.FLAG_65536;
	public static final FlagMask FLAG_SPECIAL = FlagMask.FLAG_131072;
	public static final FlagMask FLAG_SOON = FlagMask.FLAG_262144;
	public static final FlagMask FLAG_RESTRICTED = FlagMask.FLAG_4194304;
	public static final FlagMask FLAG_DEV = FlagMask.FLAG_8388608;
	public static final FlagMask FLAG_UNLISTED = FlagMask.FLAG_16777216;
	public static final FlagMask DEADMAN = FlagMask.FLAG_536870912;
	public static final FlagMask deadmanFlag = DEADMAN;
	public static final FlagMask SEASONAL = FlagMask.FLAG_1073741824;
	/**
	 * SEASONAL, FLAG_SEASONAL and seasonalFlag all name one constant, so changing SEASONAL moves
	 * all three.
	 */
	public static final FlagMask FLAG_SEASONAL = SEASONAL;
	public static final FlagMask seasonalFlag = SEASONAL;
}
