package unnamed;

/** Loads unlit models from a model archive. */
public class ModelLoader {

	/** The model with the given group id, or null while it is not loaded. */
	static ModelData load(Buffer2 archive, int id, int file, byte guard) {
		// guard is ignored; this only forwards to ModelData.load.
		return ModelData.load(archive, id, file);
	}
}
