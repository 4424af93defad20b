package unnamed;

/**
 * Holds what its callers use of TextSlots.
 */
public class TextSlots {

	public String[] texts;
}
