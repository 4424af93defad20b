package unnamed;

/**
 * Holds what its callers use of ClipboardSupport.
 */
public class ClipboardSupport {

}
