/*
 * Empties an entity group's member collection in place.
 */
package unnamed;

class MenuActionSwitchMap {
	public static void clearMenu(EntityGroup group) {
		group.members.clear();
	}
}
