package unnamed;

/** The value a ValueSource resolves to. */
public class ResolvedValue {
}
