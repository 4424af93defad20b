package unnamed;

/**
 * Holds what its callers use of ViewPort.
 */
public class ViewPort {

}
