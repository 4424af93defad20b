package unnamed;

/**
 * The first title-screen model, built once.
 */
public class PrimaryModel {
	/**
	 * Stays null until the model is first built.
	 */
	public static Model2 model;
}
