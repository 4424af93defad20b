/*
 * Declares tile-grid lookups and checks by coordinate, entity add, remove and relocate, and region
 * set and clear from a Buffer. The only code it carries is the static isPlayerReady check on a
 * FriendsIgnoreManager.
 */
package unnamed;

public interface TileGrid2 {

	Coordinate getTile(int x, int y);

	boolean isSpaceFree(int x, int y, int type, byte flags);

	boolean isInBounds(int x, int y, byte flags);

	void addEntity(WorldMapArea entity, byte flags);

	Coordinate getLayer(int z, int x, int y);

	void setRegion(Buffer buffer, int x);

	void removeEntity(WorldMapArea entity);

	void relocateEntity(WorldMapArea entity);

	boolean isWalkable(int type, int x, int y);

	boolean isOccupied(int x, int y, int z);

	int[] getTileData(int x, int y, int z, int type);

	static boolean isPlayerReady(FriendsIgnoreManager manager) {
		// Returns false only when the friend list is not full and either holds fewer than 200
		// entries or client.accountType times its key equals 1. For example, 150 friends on a list
		// that is not full gives false.
		if (!manager.friendList.isFull((byte)-17) && (manager.friendList.size(1180942331) < 200 || -271519351 * client.accountType == 1)) {
			return false;
		} else {
			return true;
		}
	}

	boolean isVisible(int x, int y);

	boolean isCollidable(int x, int y);

	boolean containsPoint(int x, int y, int z);

	boolean hasSpawn(int x, int y);

	int[] getNeighbours(int x, int y, int z);

	boolean canPlace(int x, int y, int z);

	void clearRegion(Buffer buffer);
}
