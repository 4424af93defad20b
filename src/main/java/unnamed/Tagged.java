package unnamed;

/**
 * Marks the enum-like constant classes whose instances carry an id.
 */
public interface Tagged {

}
