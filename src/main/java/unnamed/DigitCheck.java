package unnamed;

/**
 * The world map geography archive.
 */
public class DigitCheck {
	/**
	 * Not assigned in this class, so it stays null until something sets it.
	 */
	public static CachedArchive geographyArchive;
}
