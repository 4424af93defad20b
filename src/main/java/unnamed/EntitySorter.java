/*
 * Static helpers: small float and int formulas, a pass-through for any Throwable, and
 * addWalkAndHeadingEntries. That method collects each entity's scaled id and settings weight from
 * client.entityLookup into parallel arrays and reorders them with
 * ParallelQuickSort.sortFloatIntPairs. It then keeps one id per Orientation and adds a positional
 * menu entry for a kept NORTH id, or a directional entry derived from a camera ray for a kept EAST
 * id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class EntitySorter {
	public static void validate(ConfigSource config, String[] names) {
		try {
			if (config == null) {
				config.check();
				return;
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	static final int BUFFER_SIZE = 512;
	/**
	 * No instance can be made because the constructor always throws, and every member is static.
	 */
	EntitySorter() throws Throwable {
		throw new java.lang.Error();
	}
	/**
	 * At a = 175 the divisor is 100 * 1.0100503 = 101.00503, giving about 1.49254 + 1.0100503 =
	 * 2.50259; at a = 75 the divisor is 0.0F and the result is positive infinity.
	 */
	static final float computeScale(float a) {
		return 150.75377F / ((a - 75.0F) * 1.0100503F) + 1.0100503F;
	}
	/**
	 * Subtraction binds before the shift, so this is (b*c - d*a) >> 16 on wrapping int products; b
	 * = 2, c = 65536, a = d = 0 gives 2, and any difference from -65536 to -1 gives -1.
	 */
	static final int mixInts(int a, int b, int c, int d) {
		return b * c - d * a >> 16;
	}
	static final int mixIntsAlt(int a, int b, int c, int d) {
		return b * c - d * a >> 16;
	}
	static final float computeScaleAlt(float a) {
		return 150.75377F / ((a - 75.0F) * 1.0100503F) + 1.0100503F;
	}
	static final float crossDiffA(float a, float b, float c, float d) {
		return b * c - a * d;
	}
	static final float dotProduct(float a, float b, float c, float d) {
		return d * a + b * c;
	}
	static final float crossDiffB(float a, float b, float c, float d) {
		return b * c - a * d;
	}
	static final float crossDiffC(float a, float b, float c, float d) {
		return b * c - a * d;
	}
	static final float crossDiffD(float a, float b, float c, float d) {
		return b * c - a * d;
	}
	static final void addWalkAndHeadingEntries(int x, int y, int mode) {
		try {
			int[] ids = new int[client.entityLookup.getViewNumber(-652052192)];
			float[] weights = new float[client.entityLookup.getViewNumber(-652052192)];
			int idx = 0;
			Iterator<Renderer> iterator = client.entityLookup.iterator();
			while (iterator.hasNext()) {
				// Every loop here throws IllegalStateException when mode equals 1909601165, so
				// callers must pass another value.
				if (mode == 1909601165) {
					throw new IllegalStateException();
				}
				Renderer ps = iterator.next();
				ids[idx] = 1556374901 * ps.id;
				weights[idx] = ps.settings.weight;
				idx += 1;
			}
			ParallelQuickSort.sortFloatIntPairs(weights, ids);
			// walking from the back keeps one id per orientation
			HashMap<Orientation, Integer> best = new HashMap();
			for (int i = ids.length - 1; i >= 0; i--) {
				if (mode == 1909601165) {
					throw new IllegalStateException();
				}
				// Only positive weights, or an id of -1, take part in choosing the kept id for an
				// orientation.
				if ((weights[i] > 0.0F) || (-1 == ids[i])) {
					if (mode == 1909601165) {
						throw new IllegalStateException();
					}
					Orientation orientation = EntityLookup.getTypeOrDefault(client.entityLookup, ids[i], 931961465);
					if (!best.containsKey(orientation)) {
						if (mode == 1909601165) {
							throw new IllegalStateException();
						}
						best.put(orientation, Integer.valueOf(ids[i]));
					}
				}
			}

			for (int i = 0; i < ids.length; i++) {
				if (mode == 1909601165) {
					throw new IllegalStateException();
				}
				int id = ids[i];
				Orientation orientation = EntityLookup.getTypeOrDefault(client.entityLookup, id, 1610798832);
				Integer bestId = best.get(orientation);
				// An id is acted on only when it equals the one kept for its orientation, so a
				// repeated kept id adds its entry once per occurrence.
				if ((null != bestId) && (bestId.equals(Integer.valueOf(id)))) {
					if (mode == 1909601165) {
						throw new IllegalStateException();
					}
					if (Orientation.NORTH == orientation) {
						if (mode == 1909601165) {
							throw new IllegalStateException();
						}

						client.menu.addEntry(LabelConstants.defaultLabel, "", 23, 0, x, y, 0, false, id, (byte) 0);
					} else if (Orientation.EAST == orientation) {
						int halfWidth = -1809767725 * client.viewportWidth / 2;
						int halfHeight = client.viewportHeight * -1930198835 / 2;
						int sensitivity = client.viewportZoom * 266199759;
						Vector32 ray = TileEntry.computeIntersection(LoginState.defaultHandler.scene, 871036229 * client.cameraZ, -1003238733 * ActionHandler.cameraX, CameraElevation.cameraZ * -1062572077,
								1065097567 * CameraCoords.cameraY, halfWidth, halfHeight, sensitivity, (byte) 54);
						if (ray != null) {
							if (mode == 1909601165) {
								throw new IllegalStateException();
							}
							Vector32 origin = TileGrid.obtainPoint(-43096211 * client.cameraX, client.cameraZ * 871036229, client.cameraY * 2125579783,
									1499865127);
							Vector32 direction = ObjectDefinition.copy(ray, 1149027558);
							Vector32.subtract(direction, origin, -1087926684);
							Vector32 up = ObjectDefinition.copy(Vector32.upAxis, 1149027558);
							up.crossWith(direction, (byte) -25);
							Vector32 right = up;
							// right is the same upAxis copy after crossWith; the angle is atan2 of
							// its dot with forwardAxis over the dot of upAxis with direction, then
							// toDirection turns it into the entry's direction value.
							float angle = Connection.normalizeAngle((float) Math.atan2(Prefs.dot(right, Vector32.forwardAxis, 32995748), Prefs.dot(Vector32.upAxis, direction, 1216088205)), (byte) -83);
							int direction2 = ClientSettings.toDirection(angle, (byte) 87);
							client.menu.addEntry(LabelConstants.directionalLabel, "", 60, direction2, 0, 0, 0, false, id, (byte) 0);
							// Each of the four vectors obtained above is released exactly once.
							// Right is the same object as up.
							Vector32.release(origin, -1238976604);
							Vector32.release(direction, -1852655910);
							Vector32.release(right, -2137658230);
							Vector32.release(ray, -1478968710);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures leave wrapped by ErrorWrapper.wrapError with a fixed tag string.
			throw ErrorWrapper.wrapError(e, "jq.lu(" + ')');
		}
	}
	/**
	 * T is erased, so the cast checks nothing: any Throwable, checked or not, is thrown as is, and
	 * the return type only lets callers write throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
