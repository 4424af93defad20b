/*
 * Wraps one object reference, fixed at construction, in a Node subclass. Two static helpers read
 * the ambientEnabled setting and empty an EntityGroup's members.
 */
package unnamed;

public class WrappedValue extends Node {
	public final Object wrappedValue;

	public static boolean isFlagged(ClientSettings settings) {
		if (settings == null) {
			settings.isHideUsernameActive();
		}
		return settings.ambientEnabled;
	}

	public static void clearEntries(EntityGroup group) {
		group.members.clear();
	}

	public Object getWrappedValue() {
		return this.wrappedValue;
	}

	public WrappedValue(Object wrappedValue) {
		this.wrappedValue = wrappedValue;
	}
}
