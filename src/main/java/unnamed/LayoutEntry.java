package unnamed;

/** The type of StringReader.layoutEntry, which no file reads or writes. */
public class LayoutEntry {
}
