package unnamed;

/**
 * Holds what its callers use of Sample.
 */
public class Sample {

	public Object position;
}
