/*
 * Static helpers. setStage reapplies the appearance, keeping its colors, only when the scaled
 * gender differs from stage. getTimeAt is baseTime plus i strides, for example 100 + 3*10 = 130.
 */
package unnamed;

public class TimeUtil2 {
	public static final long THREE_YEARS_SECONDS = 94608000L;
	public static final int WEEKS_IN_TWO_YEARS = 104;

	public static void setStage(PlayerAppearance setting, int stage) {
		if (-1425211797 * setting.gender == stage) {
			return;
		}

		setting.setAppearance(null, null, setting.colors, stage, -1, (byte) 55);
	}

	public static long getTimeAt(Holder holder, int i) {
		return holder.baseTime + (long) i * holder.stride;
	}

	public static int getIndex(MapBase base) {
		return 1917120025 * base.layer;
	}

	TimeUtil2() throws Throwable {
		throw new Error();
	}
}
