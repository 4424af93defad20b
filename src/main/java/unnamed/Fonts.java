package unnamed;

/**
 * The fonts used for overhead text.
 */
public class Fonts {
	/**
	 * Static, so all overhead text shares this bold font; null until assigned.
	 */
	public static Font bold;
}
