package unnamed;

/**
 * The base of Shared. Neither declares a member, and no class implements them.
 */
public interface BaseShared {
}
