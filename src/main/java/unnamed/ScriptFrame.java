package unnamed;

/**
 * A saved call frame of the script interpreter: the calling script, its program counter and its
 * locals, restored when the called script returns.
 */
public class ScriptFrame {

	/** The calling script. */
	OpcodeContext script;
	/** The caller's program counter, scaled: the real value is pc * 1268243241. */
	int pc;
	/**
	 * The caller's locals are put back when the callee returns.
	 */
	int[] intLocals;
	Object[] objectLocals;
}
