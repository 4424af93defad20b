package unnamed;

/** Tests on what the viewport can show. */
public class ViewBounds {

	/** True when the entity stands inside the loaded 104 by 104 tile area (fine units). */
	static boolean isInBounds(Mover entity, boolean unused) {
		if (entity == null) {
			return false;
		}
		int x = entity.x * -57431313;
		int y = entity.y * -1226890569;
		// The limit is 104 tiles of 128 fine units each: 104 * 128 = 13312.
		return x >= 0 && y >= 0 && x < 13312 && y < 13312;
	}
}
