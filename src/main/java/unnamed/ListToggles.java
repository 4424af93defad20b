/*
 * Toggles a group in a NodeCollection: false adds the group and the ids of every cached entry in
 * that category, true removes them, then the collection is refreshed.
 */
package unnamed;

public interface ListToggles {

	static void toggle(NodeCollection nodes, int group, boolean toggle) {
		if (nodes == null) {
			nodes.validate();
		}
		if (toggle == false) {
			nodes.groupIds.add(group);
		} else {
			nodes.groupIds.remove(group);
		}
		for (int i = 0; i < 1333239599 * EntryNode.count; ++i) {
			if (BitMath.getCache(i, (byte) 97) == null) {
				continue;
			}
			if (BitMath.getCache(i, (byte) 31).category * 300807761 != group) {
				continue;
			}
			EntryNode node = BitMath.getCache(i, (byte) 18);
			int id = node.id * 917990275;
			if (toggle == false) {
				nodes.nodeIds.add(id);
			} else {
				nodes.nodeIds.remove(id);
			}
		}
		NodeCollection.refresh(nodes, 1829768928);
	}
}
