package unnamed;

/**
 * One character of a TextBuffer with its laid-out place: offset is its x and length the y of
 * its line, both kept through the buffer's multipliers.
 */
public class Glyph {

	/**
	 * Fields start at zero until the buffer lays the glyph out.
	 */
	public char code;
	public int offset;
	public int length;

	public Glyph() {
	}
}
