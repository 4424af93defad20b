/*
 * Three fixed priorities whose rank and weight are each stored multiplied by a constant. values()
 * lists them from highest to lowest. size and mapIndex both return the weight times another
 * constant and ignore the index argument.
 */
package unnamed;

public class Priority implements IndexedEnum {
	public static final Priority ZERO = new Priority(0, 0);
	static final Priority ONE = new Priority(1, 1);
	static final Priority TWO = new Priority(2, 2);

	public final int rank;
	final int weight;

	@Override
	public int size() {
		return weight * -1185005103;
	}

	@Override
	public int mapIndex(int index) {
		try {
			return weight * -1185005103;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xe.ax(" + ')');
		}
	}

	Priority(int rank, int weight) {
		this.rank = rank * -1943107867;
		this.weight = 1855567665 * weight;
	}

	public static Priority[] values() {
		return new Priority[]{TWO, ONE, ZERO};
	}
}
