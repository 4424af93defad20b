/*
 * Builds a table of cumulative experience thresholds for 99 levels when the class loads, together
 * with flag constants and two small helpers.
 */
package unnamed;

public class XpTable
{
	public static final int CANVAS_WIDTH = 768;
	public static final boolean[] ENABLED_FLAGS = new boolean[]
			{true, true, true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true, false};
	public static int[] XP_THRESHOLDS = new int[99];
	public static final int LEVEL_CAP_INDEX = 49;
	static int activeIndex;
	public static final int TAB_COUNT = 25;

	static
	{
		int total = 0;

		// Each level adds floor(level + 300 * 2^(level/7)) to a running total, and its entry is
		// total/4. Level 1 adds 332, giving 83, and level 2 adds 367, giving 174.
		for (int index = 0; index < 99; ++index)
		{
			int level = index + 1;
			int gain = (int) ((double) level + (double) 300.0F * Math.pow(2.0D, (double) level / 7.0D));
			total += gain;
			XP_THRESHOLDS[index] = total / 4;
		}

	}

	/**
	 * Any attempt to instantiate the class throws Error.
	 */
	XpTable() throws Throwable
	{
		throw new Error();
	}


	public static boolean isFlagged(FlagHolder holder)
	{
		if (holder == null)
		{
			return holder.isSeasonal();
		} else
		{
			// Tests holder.typeMask against the bits given by SEASONAL's mapIndex.
			return (Flags2.SEASONAL.mapIndex(-553851163) & holder.typeMask * -642744033) != 0;
		}
	}


	static int processOpcode(int opcode, OpcodeContext context, boolean flag, byte guard)
	{
		try
		{
			// Opcode 5630 sets client.pendingFlag and returns 1, and requires guard above 1. Every
			// other opcode returns 2 with no effect.
			if (opcode == 5630)
			{
				if (guard <= 1) throw new IllegalStateException();
				client.pendingFlag = -37235314;
				return 1;
			} else
			{
				return 2;
			}
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "ov.be(" + ')');
		}
	}

}
