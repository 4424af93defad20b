package unnamed;

/**
 * Something that makes a definition node from its data (AnimSequence.createFrom, uncalled). No
 * file implements it.
 */
public interface DefinitionSource {

	void validate();

	/**
	 * Gets the whole buffer. How far it reads is up to the implementation.
	 */
	RegionBase create(Buffer data);
}
