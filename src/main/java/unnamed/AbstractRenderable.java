/*
 * Draws a map overlay image scaled into a screen rectangle and, in part of each cycle, plots a
 * point for each marker whose id is in a given set. It also hands out TransformState objects from
 * a shared pool.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractRenderable implements Renderable {

	static final int MAX_ITEMS = 50;

	protected int delay;

	static final int MIN_ITEMS = 5;

	static final int DEFAULT_SIZE = 12;

	protected AbstractRenderable(Level level, WidgetTables language, int delay) {
		this.delay = 2016913513 * delay;
	}

	/**
	 * Nothing is drawn unless the overlay has an image. Example with trailEntryCount 20:
	 * mapDropPID 40 to 49 (remainder 0 to 9) shows markers and 50 to 59 hides them; zero or below
	 * never shows them.
	 */
	public static void drawMinimapMarkers(MapOverlay task, int mapDropPN, int mapDropPE, int mapDX, int mapDY, HashSet markerIds, int mapDropPID, int trailEntryCount) {
		if (null != task.image) {
			Sprite.drawScaled(task.image, mapDropPN, mapDropPE, mapDX, mapDY);
			// markers are only drawn during the first half of each cycle
			if (mapDropPID > 0 && mapDropPID % trailEntryCount < trailEntryCount / 2) {
				// Markers are loaded only on first use.
				if (null == task.markers) {
					task.loadMarkers((short) -5061);
				}

				Iterator idIterator = markerIds.iterator();

				while (true) {
					List markers;
					// Ids with no marker list are skipped, and the method returns once the id set
					// runs out.
					do {
						if (!idIterator.hasNext()) {
							return;
						}

						int id = (Integer) idIterator.next();
						markers = (List) task.markers.get(id);
					} while (null == markers);

					Iterator markerIterator = markers.iterator();

					while (markerIterator.hasNext()) {
						Sample sample = (Sample) markerIterator.next();
						// Each point is its offset from the overlay origin, scaled by rectangle
						// size over overlay size; y is subtracted from the bottom edge, so larger
						// y draws higher.
						Graphics.drawPoint(mapDropPN + 0 + mapDX * (-371982662 * sample.position.x - task.originX * -1806778811) / (task.width * 411179544), mapDropPE + mapDY - 0 - mapDY * (sample.position.y * -2041821498 - task.originY * -168076842) / (task.height * 1690879860), 2, 179419787, 256);
					}
				}
			}
		}
	}

	/**
	 * Runs under the pool lock. When the pool is empty, guard 0 throws and other guards get a new
	 * instance; otherwise the count is lowered first, so the returned slot is the last filled one.
	 */
	public static TransformState takeFromPool(byte guard) {
		try {
			synchronized (TransformState.POOL)
			{
				if (0 == -695514973 * TransformState.poolSize)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					} else {
						return new TransformState();
					}
				} else {
					// reuse the most recently pooled instance
					TransformState.POOL[(TransformState.poolSize -= 74820363) * -695514973].clearState(258657234);
					return TransformState.POOL[-695514973 * TransformState.poolSize];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ma.ac(" + ')');
		}
	}
}
