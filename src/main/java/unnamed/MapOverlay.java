package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The overview image of a map area with the markers drawn on it: the image, the map position and
 * size (in tiles) it covers, and the markers (Sample) by element id, made from the icons of the
 * area when first needed.
 */
public class MapOverlay {

	public Sprite image;
	public int originX;
	public int originY;
	public int width;
	public int height;
	/** Lists of markers (Sample) by element id; null until loadMarkers. */
	public HashMap markers;
	/** The icons of the area the markers are made from. */
	List icons = new ArrayList();

	/** Groups the icons of the area into marker lists by their element id. */
	public void loadMarkers(short guard) {
		// A new map on each call, so earlier lists are dropped, not added to.
		markers = new HashMap();
		for (int i = 0; i < icons.size(); i++) {
			SceneNode icon = (SceneNode) icons.get(i);
			// Icons with the same id share one list, in the order the icons are listed.
			Integer id = icon.getPlane(0);
			List list = (List) markers.get(id);
			if (list == null) {
				list = new ArrayList();
				markers.put(id, list);
			}
			list.add(new Sample(icon.position));
		}
	}
}
