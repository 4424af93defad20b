package unnamed;

/**
 * A part attached to a model by a script component (see Model2.attach): the lit model piece
 * whose faces and vertices are appended to the model.
 */
public class ModelPart {

	/** The piece that is appended. */
	Model2 model;

	/**
	 * Stores the given model itself; appending reads that same object.
	 */
	ModelPart(Model2 model) {
		this.model = model;
	}
}
