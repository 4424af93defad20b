package unnamed;

/**
 * A part attached to a model by a script component.
 */
public class ModelPart {

}
