package unnamed;

/** What StringReader is declared as; no file calls a member of it. */
public interface ContentSource {
}
