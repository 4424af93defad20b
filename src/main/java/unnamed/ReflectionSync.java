package unnamed;

/**
 * The reflection bundle store.
 */
public class ReflectionSync {
	public static Object bundleStore;
}
