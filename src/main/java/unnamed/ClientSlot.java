package unnamed;

/** The cached matrices of one bone of a model group (see ModelGroup). */
public class ClientSlot {

	final Matrix42 base = new Matrix42();

	final Matrix42 matrix = new Matrix42();

	/**
	 * Starts true: a new slot holds no computed matrix yet.
	 */
	boolean matrixDirty = true;

	final Matrix42 transformed = new Matrix42();

	boolean transformedDirty = true;
}
