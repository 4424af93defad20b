package unnamed;

/** Rows of floats (VarCache.floatsAt reads one row). */
public class FloatTable {

	/**
	 * Each row is its own array; nothing here makes rows share a length.
	 */
	float[][] rows;
}
