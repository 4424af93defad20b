package unnamed;

/** A decoration on a world-map tile: the object id, its type and rotation. */
public class RegionObject {

	final int objectId;
	final int type;
	final int rotation;

	RegionObject(int objectId, int type, int rotation) {
		// Values are kept as given; no range or id is checked here.
		this.objectId = objectId;
		this.type = type;
		this.rotation = rotation;
	}
}
