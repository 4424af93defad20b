package unnamed;

/**
 * Holder of the definition pool that Region2.getDefinitionPool hands out (nothing sets it yet).
 * The other first-commit uses of Sounds (the settings) point at AccountState.settings.
 */
public final class Sounds {

	/**
	 * Null until assigned.
	 */
	static DefinitionPool definitionPool;

	private Sounds() {
	}
}
