package unnamed;

/**
 * Holds what its callers use of ParentNode.
 */
public class ParentNode {

}
