package unnamed;

/**
 * Holds what its callers use of LayerCache.
 */
public class LayerCache {

}
