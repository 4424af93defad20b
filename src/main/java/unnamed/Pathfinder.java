package unnamed;

/**
 * The sprites archive, and helpers of the entity and path code.
 */
public class Pathfinder {
	public static CachedArchive spriteArchive;

	/** The ground height under an actor of the given size at local (x, y). */
	static int heightAt(Renderer view, int x, int y, int plane, int size, short guard) {
		return HeightMap.heightAt(view, x, y, plane, size, guard);
	}

	/**
	 * Gives the same result as heightAt.
	 */
	static int computeOffset(Renderer view, int x, int y, int plane, int size, short guard) {
		return HeightMap.heightAt(view, x, y, plane, size, guard);
	}

	/**
	 * True when the actor stands on the world entity: its position, taken into the entity's own
	 * view, lies inside that view's area.
	 */
	static boolean overlaps(Actor entity, Mover actor, byte guard) {
		if (entity == null || actor == null || entity.renderer == null) {
			return false;
		}
		// The vector from resolve is handed back through release once its coordinates are read.
		Vector32 local = entity.resolve(actor.getX(0), actor.getY((byte) 0), (byte) 0);
		// The size times 128: a view 4 wide gives width 512, so local x from 0 to 511 is inside.
		int width = entity.renderer.sizeX * 690289157 * 128;
		int length = entity.renderer.sizeY * 2136348891 * 128;
		// Lower bounds are inclusive and upper bounds exclusive; local z is checked against the y
		// extent.
		boolean inside = local.x >= 0.0F && local.x < width && local.z >= 0.0F && local.z < length;
		Vector32.release(local, 0);
		return inside;
	}

	/** True when the NPC stands on the world entity, which then hides it from the scene. */
	static boolean isBlockedBy(Actor entity, Npc npc, byte guard) {
		return overlaps(entity, npc, guard);
	}

	/**
	 * Whether an interface component's conditions hold: each value script of the component is
	 * run and compared with its value by its compare type (2 passes while smaller, 3 while
	 * larger, 4 while different, any other while equal). No conditions means not active.
	 */
	static boolean isActive(SceneEntity component, int guard) {
		if (component.primary == null) {
			return false;
		}
		// primary and secondary are read in step, so secondary must be at least as long as
		// primary.
		for (int i = 0; i < component.primary.length; i++) {
			int value = ZoneCollisionMap.evaluateSteps(component, i, (byte) 0);
			int expected = component.secondary[i];
			int compare = component.primary[i];
			if (compare == 2) {
				if (value >= expected) {
					return false;
				}
			} else if (compare == 3) {
				if (value <= expected) {
					return false;
				}
			} else if (compare == 4) {
				if (value == expected) {
					return false;
				}
			} else if (value != expected) {
				return false;
			}
		}
		// An empty, non-null condition array also reaches here and counts as active.
		return true;
	}
}
