/*
 * Looks up values by int key; OverlayStore falls back through getWithDefault.
 */
package unnamed;

public interface ValueSource {
	Object getPrimary(int key);

	Object getSecondary(int key);

	Object getWithDefault(int key, int guard);
}
