package unnamed;

/**
 * The second title-screen model, built once.
 */
public class SecondaryModel {
	/**
	 * Null until the model is first built.
	 */
	public static Model2 model;
}
