package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * The world map overview: its image, the map area it covers (origin and span, read as
 * originX * -1806778811, originY * -49892351, spanX * -216786469 and spanY * 2121241495), and the
 * map elements (SceneNode) of each icon group, which ServerSlot.drawPathSegments flashes.
 */
public class MapView {

	Sprite image;
	int originX;
	int originY;
	int spanX;
	int spanY;
	/** The elements of each group (an Integer key to a List of SceneNode), made on first use. */
	HashMap iconGroups;
	/** The elements the groups are made from. */
	List elements;

	/** Sorts the elements into their groups by type. */
	void buildIconGroups(short guard) {
		// The map is set before the null check, so with no elements iconGroups is empty, not null.
		this.iconGroups = new HashMap();
		if (this.elements == null) {
			return;
		}
		for (Object element : this.elements) {
			SceneNode node = (SceneNode) element;
			// Within one type, the nodes keep the order of the elements list.
			Integer key = Integer.valueOf(node.getType());
			List group = (List) this.iconGroups.get(key);
			if (group == null) {
				group = new java.util.ArrayList();
				this.iconGroups.put(key, group);
			}
			group.add(node);
		}
	}
}
