package unnamed;

/**
 * A table of values by id, which a Storage reads.
 */
public class Context2 {

	final int[] values;

	public Context2(int[] values) {
		this.values = values;
	}
}
