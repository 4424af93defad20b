/*
 * Plays sounds tied to animation frames: when an AnimSequence reaches a frame listed in its
 * labelMap, one of that frame's entries is chosen and queued through SoundQueue.insertSound. The
 * setter family stores the target Renderer, two scaled position values and an enabled flag. The
 * clear and reset methods drop the target, after which the frame callbacks return without queuing.
 * All three frame callbacks share one selection: nothing happens without a target or when the
 * queue is full, a single entry is used directly, and several entries are chosen by a weighted
 * roll. A static Matrix42 pool helper also lives here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ScratchBuffer implements SpriteListener {

	/**
	 * Every sound is inserted into this queue. It is fixed at construction and checked for
	 * fullness before each selection.
	 */
	final SoundQueue renderer;

	Renderer target;

	int slot;

	int extent;

	static final int MAX_DELAY = 18;

	/**
	 * Gates only entries of size 0; sized entries play whether or not it is set.
	 */
	boolean enabled;

	public ScratchBuffer(SoundQueue renderer) {
		this.renderer = renderer;
	}

	/**
	 * Clears the current target.
	 */
	public void reset() {
		clearWithToken(372809449);
	}

	public void clearWithToken(int dummy) {
		try {
			target = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vy.ao(").append(')').toString());
		}
	}

	@Override
	public void onFrame(AnimSequence sequence, int frame, byte dummy) {
		try {
			if (this.target == null) {
				if (dummy == 68)
					throw new IllegalStateException();
				return;
			}
			// The full check comes before the roll, so no random number is drawn when nothing
			// could be queued.
			if (SoundQueue.isFullOf(this.renderer, (byte) 45))
				return;
			if (sequence.labelMap != null) {
				if (dummy == 68)
					throw new IllegalStateException();
				if (sequence.labelMap.containsKey(frame)) {
					final ArrayList<MapSceneRenderer> entries = ((ArrayList<MapSceneRenderer>) sequence.labelMap
							.get(frame));
					if (entries.isEmpty())
						return;
					int index = 0;
					if (entries.size() > 1) {
						// pick an entry by a weighted random roll
						final int roll = (int) (Math.random() * 100.0D) + 1;
						int weightSum = 0;
						Iterator<MapSceneRenderer> iterator = entries.iterator();
						while (iterator.hasNext()) {
							final MapSceneRenderer entry = iterator.next();
							final int previousSum = weightSum;
							// Entries claim consecutive ranges of the running weight sum. With
							// weights 30 and 70, a roll of 45 misses [0,30) and lands in [30,100),
							// giving index 1. If the weights total 50 and the roll is 80, index
							// runs past the end and no sound plays.
							weightSum += -661685213 * entry.originX;
							if (previousSum <= roll && roll < weightSum)
								break;
							index++;
						}
						if (index >= entries.size())
							return;
					}
					final MapSceneRenderer chosen = entries.get(index);
					if (chosen == null)
						return;

					// Size 0 entries are queued with zero offsets and zero size, and only when
					// enabled is set. Other entries get offsets from slot and extent, each minus
					// 64 and converted by Constants.toTileCoord, plus their own size.
					if (2136710993 * chosen.size == 0) {
						if (!this.enabled)
							return;
						SoundQueue.insertSound(this.renderer, 1556374901 * this.target.id, chosen.plane * 1858866663,
								0, 0, 0, -223530619 * chosen.sizeY, chosen.originY * 460403251, 0, sequence.looping,
								-1369690602);
					} else {
						final int offsetX = Constants.toTileCoord(-139415709 * this.slot - 64, (byte) 0);
						final int offsetZ = Constants.toTileCoord(this.extent * 1617525879 - 64, (byte) 0);
						SoundQueue.insertSound(this.renderer, this.target.id * 1556374901, chosen.plane * 1858866663,
								offsetX, offsetZ, 2136710993 * chosen.size, -223530619 * chosen.sizeY,
								460403251 * chosen.originY, 0, sequence.looping, 364270343);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vy.ac(").append(')').toString());
		}
	}

	@Override
	public void onFrameLabelQuiet(AnimSequence sequence, int frame) {
		// Uses the same selection as onFrame(sequence, frame, byte), but without the 68 check or error wrapping.
		if (this.target == null)
			return;
		if (SoundQueue.isFullOf(this.renderer, (byte) 45))
			return;
		if (sequence.labelMap != null) {
			if (sequence.labelMap.containsKey(frame)) {
				final ArrayList<MapSceneRenderer> entries = ((ArrayList<MapSceneRenderer>) sequence.labelMap
						.get(frame));
				if (entries.isEmpty())
					return;
				int index = 0;
				if (entries.size() > 1) {
					// pick an entry by a weighted random roll
					final int roll = (int) (Math.random() * 100.0D) + 1;
					int weightSum = 0;
					Iterator<MapSceneRenderer> iterator = entries.iterator();
					while (iterator.hasNext()) {
						final MapSceneRenderer entry = iterator.next();
						final int previousSum = weightSum;
						weightSum += -661685213 * entry.originX;
						if (previousSum <= roll && roll < weightSum)
							break;
						index++;
					}
					if (index >= entries.size())
						return;
				}
				final MapSceneRenderer chosen = entries.get(index);
				if (chosen == null)
					return;

				if (2136710993 * chosen.size == 0) {
					if (!this.enabled)
						return;
					SoundQueue.insertSound(this.renderer, 1556374901 * this.target.id, chosen.plane * 1858866663, 0,
							0, 0, -223530619 * chosen.sizeY, chosen.originY * 460403251, 0, sequence.looping,
							-1224421620);
				} else {
					final int offsetX = Constants.toTileCoord(-139415709 * this.slot - 64, (byte) 0);
					final int offsetZ = Constants.toTileCoord(this.extent * 1617525879 - 64, (byte) 0);
					SoundQueue.insertSound(this.renderer, this.target.id * 1556374901, chosen.plane * 1858866663,
							offsetX, offsetZ, 2136710993 * chosen.size, -223530619 * chosen.sizeY,
							460403251 * chosen.originY, 0, sequence.looping, -2040752762);
				}
			}
		}
	}

	public void clear() {
		this.target = null;
	}

	/**
	 * Each setter overwrites all four fields at once. setTarget, assignTarget, assignTargetAlt and
	 * setTargetPlain do the same work, and setTargetSeeded goes through setTargetChecked, which
	 * adds error wrapping.
	 */
	public void setTarget(Renderer target, int x, int z, boolean enabled) {
		this.target = target;

		slot = x * 7227979;
		extent = z * -943514297;
		this.enabled = enabled;
	}

	public void setTargetSeeded(Renderer target, int x, int z, boolean enabled) {
		setTargetChecked(target, x, z, enabled, 1458692107);
	}

	public void assignTarget(Renderer target, int x, int z, boolean enabled) {
		this.target = target;

		slot = x * 7227979;
		extent = z * -943514297;
		this.enabled = enabled;
	}

	public void assignTargetAlt(Renderer target, int x, int z, boolean enabled) {
		this.target = target;

		slot = x * 7227979;
		extent = z * -943514297;
		this.enabled = enabled;
	}

	@Override
	public void onFrameLabelAlt(AnimSequence sequence, int frame) {
		// Same selection as onFrame, but the full check passes a different byte token and nothing
		// is wrapped.
		if (target == null)
			return;
		else if (SoundQueue.isFullOf(renderer, (byte) -38))
			return;
		else if (sequence.labelMap != null) {
			if (sequence.labelMap.containsKey(frame)) {
				ArrayList<MapSceneRenderer> list = (ArrayList<MapSceneRenderer>) sequence.labelMap.get(frame);
				if (list.isEmpty())
					return;
				else {
					int i = 0;
					if (list.size() > 1) {
						int j = 1 + (int) (Math.random() * 100.0D);
						int k = 0;
						for (final Iterator iterator = list.iterator(); iterator.hasNext();) {
							MapSceneRenderer mapSceneRenderer = (MapSceneRenderer) iterator.next();
							final int oldK = k;
							k += -661685213 * mapSceneRenderer.originX;
							if (oldK <= j && j < k)
								break;
							i++;
						}
						if (i >= list.size())
							return;
					}
					MapSceneRenderer mapSceneRenderer = list.get(i);
					if (mapSceneRenderer == null)
						return;
					else if (2136710993 * mapSceneRenderer.size == 0) {
						if (!enabled)
							return;
						SoundQueue.insertSound(renderer, 1556374901 * target.id, mapSceneRenderer.plane * 1858866663,
								0, 0, 0, -223530619 * mapSceneRenderer.sizeY, mapSceneRenderer.originY * 460403251, 0,
								sequence.looping, -1019869883);
					} else {
						int m = Constants.toTileCoord(-139415709 * slot - 64, (byte) 0);
						int n = Constants.toTileCoord(extent * 1617525879 - 64, (byte) 0);
						SoundQueue.insertSound(renderer, target.id * 1556374901, mapSceneRenderer.plane * 1858866663,
								m, n, 2136710993 * mapSceneRenderer.size, -223530619 * mapSceneRenderer.sizeY,
								460403251 * mapSceneRenderer.originY, 0, sequence.looping, 733190353);
					}
				}
			}
		}
	}

	/**
	 * Takes an object from the pool after resetting it, or creates a new one when the pool is empty.
	 */
	public static Matrix42 obtain(int dummy) {
		try {
			synchronized (Matrix42.POOL) {
				// The count check and the take happen under one lock on POOL. An empty pool yields
				// a fresh Matrix42, or throws IllegalStateException when dummy is 947554237.
				if (0 == Matrix42.poolCount * 184680741) {
					if (dummy != 947554237)
						return new Matrix42();
					throw new IllegalStateException();
				}
				// The count is lowered first, and the element at the new count is reset to
				// identity before being returned. Its array slot keeps the reference, so only the
				// count marks it as taken.
				Matrix42.POOL[(Matrix42.poolCount -= 1878799021) * 184680741].setIdentity(-556815466);
				return Matrix42.POOL[184680741 * Matrix42.poolCount];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vy.ac(").append(')').toString());
		}
	}

	public void setTargetChecked(Renderer target, int x, int z, boolean enabled, int dummy) {
		try {
			this.target = target;

			slot = x * 7227979;
			extent = z * -943514297;
			this.enabled = enabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vy.af(").append(')').toString());
		}
	}

	public void setTargetPlain(Renderer target, int x, int z, boolean enabled) {
		this.target = target;

		slot = x * 7227979;
		extent = z * -943514297;
		this.enabled = enabled;
	}

	@Override
	public void onFrame(AnimSequence sequence, int frame) {
		// Passes -18, which never equals 68, so the throwing checks in onFrame(sequence, frame, byte) are never
		// triggered from here.
		onFrame(sequence, frame, (byte) -18);
	}

}
