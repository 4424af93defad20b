/*
 * Holds an int size field and a Buffer3 created once per instance.
 */
package unnamed;

public class StateHolder {
	int		size;
	final Buffer3	helper;
	public static final int FLAG_LIMIT = 105;

	StateHolder()
	{
		helper = new Buffer3();
	}
}
