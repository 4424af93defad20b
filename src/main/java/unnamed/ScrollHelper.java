package unnamed;

/**
 * Holds what its callers use of ScrollHelper.
 */
public class ScrollHelper {

}
