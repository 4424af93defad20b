package unnamed;

/**
 * A loc model placed for a time at a tile, with the tile bounds it covers: what
 * LandscapeBuilder.placeTopLevelModel fills in. The start and end cycles are slotId and frame;
 * every int is stored through the multiplier its writer uses.
 */
public class BaseLocation {

	/**
	 * The start and end cycles, each stored through its writer's multiplier.
	 */
	int slotId;
	int frame;
	Model2 model;
	int originX;
	int originY;
	int height;
	int minX;
	int maxX;
	int minY;
	int maxY;
}
