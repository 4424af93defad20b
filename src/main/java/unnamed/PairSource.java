package unnamed;

/**
 * Supplies a primary and a secondary SortKey; only the secondary takes a flag.
 */
public interface PairSource {

    public abstract SortKey getPrimary();

    public abstract SortKey getSecondary(byte flag);

}
