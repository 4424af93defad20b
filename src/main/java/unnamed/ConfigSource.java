package unnamed;

/**
 * The parameter type of two uncalled statics (ScriptOps5.nullStringArray, EntitySorter.validate)
 * whose only use of it is the code's null-check idiom; no file tells what else it holds.
 */
public class ConfigSource {

	/**
	 * Does nothing; a call only fails when the receiver is null.
	 */
	void validate() {
	}

	void check() {
	}
}
