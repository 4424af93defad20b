package unnamed;

/**
 * A reply of a REST request: its body text.
 */
public class NamedItem {
	public final String name;

	public NamedItem(String name) {
		// name holds the body text and is set only here.
		this.name = name;
	}
}
