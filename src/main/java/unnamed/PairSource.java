package unnamed;

/**
 * Supplies a primary and a secondary CacheKey; only the secondary takes a flag.
 */
public interface PairSource {

    public abstract CacheKey getPrimary();

    public abstract CacheKey getSecondary(byte flag);

}
