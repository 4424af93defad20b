/*
 * Holds a Comparator over PlayerData that orders entries purely by level, whatever their world,
 * plus a set of static helpers. compare, compareByX, compareByY and compareByDepth go through
 * compareCore. The helpers are a segment and box intersection test, a distance from a point to a
 * rectangle, a filter that fills MidiManager's request lists, a map overlay that blinks icon
 * groups, and a writer flush. The equals helpers forward to Object.equals through superEquals, so
 * for this class they compare identity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ServerSlot implements Comparator {

	final boolean ascending;

	static final int MAX_LEVEL = 768;

	static final int MAX_ITEMS = 1002;

	static CachedArchive sharedCache;

	static final int MIN_LEVEL = 0;

	static final int MIN_ITEMS = 0;

	static final int DEFAULT_SIZE = 12;

	public int compareByX(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, (byte) -98);
	}

	public static boolean equalsInstance(ServerSlot comparator, Object other) {
		return null == comparator ? comparator.equals(other) : comparator.superEquals(other);
	}

	/**
	 * Returns the level difference with no world check. Levels 3 and 7 give -4 when ascending and
	 * 4 when descending.
	 */
	int compareCore(PlayerData first, PlayerData second, byte tag) {
		try {
			return ascending
				? first.level * -1246818597 - -1246818597 * second.level
				: -1246818597 * second.level - -1246818597 * first.level;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.ac(" + ')');
		}
	}

	/**
	 * When append is false, MidiManager.selectedRequests is cleared first and each kept request
	 * goes into both lists. When append is true, kept requests go only to queuedRequests. A
	 * request is kept only when neither archiveId nor fileId is -1. A tag of -1 or higher returns
	 * before either list is touched.
	 */
	static void collectEntries(ArrayList requests, boolean append, byte tag) {
		try {
			if (!append) {
				if (tag >= -1) {
					return;
				}

				MidiManager.selectedRequests.clear();
			}

			Iterator iterator = requests.iterator();

			while (iterator.hasNext()) {
				if (tag >= -1) {
					return;
				}

				ActionRequest request = (ActionRequest) iterator.next();
				if (request.archiveId * -814300461 != -1) {
					if (tag >= -1) {
						return;
					}

					if (1152019827 * request.fileId == -1) {
						if (tag >= -1) {
							throw new IllegalStateException();
						}
					} else {
						if (!append) {
							if (tag >= -1) {
								throw new IllegalStateException();
							}

							MidiManager.selectedRequests.add(request);
						}

						MidiManager.queuedRequests.add(request);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.ai(" + ')');
		}
	}

	/**
	 * Object.equals, so two slots are equal only when they are the same instance.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.equals(" + ')');
		}
	}

	public int compareByDepth(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, (byte) -79);
	}

	public ServerSlot(boolean ascending) {
		this.ascending = ascending;
	}

	public static boolean equalsStatic(ServerSlot comparator, Object other) {
		if (null == comparator) {
			comparator.compareByX(other, other);
		}

		return comparator.superEquals(other);
	}

	/**
	 * Forwards to Object.equals without the error wrapping that equals adds.
	 */
	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public static int compareDeltaStatic(ServerSlot comparator, PlayerData first, PlayerData second) {
		return null == comparator ? comparator.compareXDelta(first, first) : (
			comparator.ascending
				? first.level * -268792580 - -159968966 * second.level
				: -1246818597 * second.level - 731157218 * first.level
		);
	}

	public static boolean equalsChecked(ServerSlot comparator, Object other) {
		if (null == comparator) {
			comparator.compareByDepth(other, other);
		}

		return comparator.superEquals(other);
	}

	public static int compareYDeltaStatic(ServerSlot comparator, PlayerData first, PlayerData second) {
		return null == comparator ? comparator.compareYDelta(first, first) : (
			comparator.ascending
				? first.level * -1246818597 - -2020355220 * second.level
				: -1474006487 * second.level - 336317471 * first.level
		);
	}

	public int compareByY(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, (byte) -22);
	}

	/**
	 * The same ordering as compareCore, as a bare expression without the wrapper.
	 */
	int compareZ(PlayerData first, PlayerData second) {
		return ascending
			? first.level * -1246818597 - -1246818597 * second.level
			: -1246818597 * second.level - -1246818597 * first.level;
	}

	/**
	 * Returns without drawing when the view has no image. Otherwise the image is scaled into the
	 * rectangle.
	 */
	public static void drawPathSegments(MapView view, int x, int y, int width, int height, HashSet groups, int tx, int speed) {
		if (null == view.image) {
			return;
		}

		Sprite.drawScaled(view.image, x, y, width, height);
		// Icons show only while tx is positive and tx % speed falls in the first half of the
		// period. With speed 40, they show for tx 1 to 19, 40 to 59, and so on. iconGroups is
		// built on first use, and groups with no entry are skipped.
		if (tx > 0 && tx % speed < speed / 2) {
			if (null == view.iconGroups) {
				view.buildIconGroups((short) 4019);
			}

			for (Integer group : (HashSet<Integer>) groups) {
				int key = group;
				List nodes = (List) view.iconGroups.get(key);
				if (null == nodes) {
					continue;
				}

				for (SceneNode node : (List<SceneNode>) nodes) {
					// Each node maps linearly from map space into the rectangle, measured from
					// originX and originY over spanX and spanY. The y value is subtracted from
					// height so that larger map y values land higher on screen.
					RenderState.fillCircle(width * (-57120625 * node.position.x - view.originX * -1806778811) / (view.spanX * -216786469) + x, height - height * (node.position.y * 993901363 - -49892351 * view.originY) / (view.spanY * 2121241495) + y, 2, 16776960, 256);
				}
			}
		}
	}

	// Slab test of the segment against the offset box; -1 when it misses.
	static int compareReverseSpan(int originX, int originY, int originZ, int startX, int startY, int startZ, int endX, int endY, int endZ, BoundingBox box, byte tag) {
		try {
			// The box bounds are its extents shifted by the origin. The segment runs from start at
			// t = 0 to end at t = 1, and tNear and tFar begin as 0 and 1. An axis whose delta is
			// below 1e-9 only checks that the start lies within that axis's bounds. Any other axis
			// narrows the interval.
			int minX = originX + box.getMinX(2126001373);
			int maxX = originX + box.getMaxX(-2093022395);
			int minY = originY + box.getMinY((byte) 99);
			int maxY = originY + box.getMaxY(1904872638);
			int minZ = originZ + box.getMinZ(-1969373869);
			int maxZ = originZ + box.getMaxZ(380836179);
			float dx = endX - startX;
			float dy = endY - startY;
			float dz = endZ - startZ;
			float tNear = 0.0F;
			float tFar = 1.0F;
			float epsilon = 1.0E-9F;
			if (Math.abs(dx) < 1.0E-9F) {
				if (startX < minX) {
					return -1;
				}

				if (tag >= 2) {
					throw new IllegalStateException();
				}

				if (startX > maxX) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					return -1;
				}
			} else {
				float inverse = 1.0F / dx;
				float t0 = inverse * (minX - startX);
				float t1 = (maxX - startX) * inverse;
				// With a negative delta, the max bound is reached first, so the swap keeps t0 as
				// the entry parameter.
				if (t0 > t1) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					float swap = t0;
					t0 = t1;
					t1 = swap;
				}

				tNear = Math.max(tNear, t0);
				tFar = Math.min(tFar, t1);
				if (tNear > tFar) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (Math.abs(dy) < 1.0E-9F) {
				if (tag >= 2) {
					throw new IllegalStateException();
				}

				if (startY < minY) {
					return -1;
				}

				if (tag >= 2) {
					throw new IllegalStateException();
				}

				if (startY > maxY) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					return -1;
				}
			} else {
				float inverse = 1.0F / dy;
				float t0 = (minY - startY) * inverse;
				float t1 = (maxY - startY) * inverse;
				if (t0 > t1) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					float swap = t0;
					t0 = t1;
					t1 = swap;
				}

				tNear = Math.max(tNear, t0);
				tFar = Math.min(tFar, t1);
				if (tNear > tFar) {
					return -1;
				}
			}

			if (Math.abs(dz) < 1.0E-9F) {
				if (tag >= 2) {
					throw new IllegalStateException();
				}

				if (startZ < minZ || startZ > maxZ) {
					return -1;
				}
			} else {
				float inverse = 1.0F / dz;
				float t0 = inverse * (minZ - startZ);
				float t1 = inverse * (maxZ - startZ);
				if (t0 > t1) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					float swap = t0;
					t0 = t1;
					t1 = swap;
				}

				tNear = Math.max(tNear, t0);
				if (tNear > Math.min(tFar, t1)) {
					if (tag >= 2) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			// The entry point at tNear is measured from (0, 0, 0), not from start, and truncated
			// to int. A start inside the box gives tNear 0, so start (3, 4, 0) returns 5.
			float hitX = tNear * dx + startX;
			float hitY = tNear * dy + startY;
			float hitZ = tNear * dz + startZ;
			return (int) Math.sqrt(hitY * hitY + hitX * hitX + hitZ * hitZ);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.au(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareCore((PlayerData) first, (PlayerData) second, (byte) -116);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.compare(" + ')');
		}
	}

	public static void flushRenderQueue(int tag) {
		try {
			FileUtils.writer.flush();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.ax(" + ')');
		}
	}

	/**
	 * Adds the distance outside the rectangle on each axis, and gives 0 inside it. Point (2, 15)
	 * against x from 5 to 10 and y from 0 to 12 gives 3 plus 3, which is 6. The tag check throws
	 * only when the point is outside on an axis and tag is 726645310 or less.
	 */
	public static int clampDistance(int x, int y, int minX, int minY, int maxX, int maxY, int tag) {
		try {
			int distance = 0;
			if (x < minX) {
				if (tag <= 726645310) {
					throw new IllegalStateException();
				}

				distance += minX - x;
			} else if (x > maxX) {
				if (tag <= 726645310) {
					throw new IllegalStateException();
				}

				distance += x - maxX;
			}

			if (y < minY) {
				if (tag <= 726645310) {
					throw new IllegalStateException();
				}

				distance += minY - y;
			} else if (y > maxY) {
				if (tag <= 726645310) {
					throw new IllegalStateException();
				}

				distance += y - maxY;
			}

			return distance;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ei.ax(" + ')');
		}
	}

	int compareYDelta(PlayerData first, PlayerData second) {
		return ascending
			? first.index * -268792580 - -159968966 * second.world
			: -1246818597 * second.index - 731157218 * first.level;
	}

	public static int compareWithInstance(ServerSlot comparator, Object first, Object second) {
		return null == comparator ? comparator.compareByX(first, first) : comparator.compareCore((PlayerData) first, (PlayerData) second, (byte) -80);
	}

	int compareXDelta(PlayerData first, PlayerData second) {
		return ascending
			? first.level * -268792580 - -159968966 * second.index
			: -1246818597 * second.world - 731157218 * first.world;
	}

	/**
	 * Bypasses the equals override, so callers get Object.equals without the ErrorWrapper
	 * wrapping.
	 */
	private boolean superEquals(Object other) {
		return super.equals(other);
	}
}
