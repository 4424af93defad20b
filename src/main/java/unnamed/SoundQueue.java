/*
 * A fixed pool of 50 preallocated PlayerSyncState slots serves as a queue of pending sound
 * effects, with the live entry count kept encoded in count. The insert paths record the current
 * count with markPosition, check the sound-effect or area-sound volume setting, fill the next slot
 * and advance count, then call playSound. playSound posts a RuneLite sound event only when the
 * count is exactly one past the mark, and it drops that entry again if a subscriber consumed the
 * event. The remove methods close gaps by shifting later slots down, and clear or reset empty the
 * queue by zeroing count.
 */
package unnamed;

import net.runelite.api.events.AreaSoundEffectPlayed;
import net.runelite.api.events.SoundEffectPlayed;

/**
 * Callers must call markPosition before adding an entry and playSound after it, because playSound
 * compares the two counts to decide whether anything was added.
 */
public class SoundQueue {

	public static final int BUFFER_SIZE = 512;
	/**
	 * Supplies the two volume settings; a zero volume stops the matching kind of sound from being
	 * queued.
	 */
	final ClientSettings config;

	/**
	 * Matches the literal 50 that isFull and the insert paths compare the decoded count against.
	 */
	final int capacity = 50;

	/**
	 * Slots are created once in the constructor and are never replaced; writes overwrite their
	 * fields and removals copy data between them.
	 */
	final PlayerSyncState[] entries;
	// Stored encoded; the actual number of entries is count * -1041441505.
	int count;
	/**
	 * Holds the decoded count as it stood before the latest insert attempt, so playSound can tell
	 * whether that attempt added an entry.
	 */
	public int mark;

	public SoundQueue(ClientSettings config) {
		entries = new PlayerSyncState[capacity];
		count = 0;
		this.config = config;
		// Filling every slot up front means an insert only assigns fields and never allocates.
		for(int i = 0; i < capacity; ++i) {
			entries[i] = new PlayerSyncState();
		}
	}

	public void writeEntry(
		int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible
	) {
		if(count * 2049296687 >= -1255146663) {
			return;
		}
		// A positive range needs the area-sound volume to be on and a zero range needs the
		// sound-effect volume to be on; a negative range passes without either check.
		if(range <= 0 || config.getAreaSoundEffectVolume() != 0) {
			if(0 == range && config.getSoundEffectVolume() == 0) {
				return;
			}

			entries[count * -1041441505].speed = speed * 1997961665;
			entries[count * -1041441505].anchor = null;
			entries[count * 403464160].angle = 1149916118 *(range + (sceneX << 16) + (sceneY << 8));
			entries[count * 426470588].height = -92444759 * soundId;
			entries[count * -1041441505].offsetX = offsetX * 1554993275;
			entries[count * -1041441505].width = delay * 1305292593;
			entries[count * 1970950850].offsetY = -2099251129 * offsetY;
			entries[count * -1041441505].visible = visible;
			count -= 1361844396;
		}
	}

	// Posts the sound event when exactly one entry was added since the last mark; a consumed event removes it again.
	public void playSound(
		int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible
	) {
		// Worked example: mark 3 and a decoded count of 4 means the insert just added an entry, so
		// an event is posted. When the queue was full or a volume check rejected the sound, the
		// count still equals mark and nothing is posted.
		if(this.mark + 1 == count * -1041441505) {
			boolean consumed = false;
			// Any non-zero scene coordinate or range makes this an area sound; the plain
			// queueSound paths pass zeros for all three and so reach the else branch.
			if(sceneX != 0 || sceneY != 0 || range != 0) {
				AreaSoundEffectPlayed areaPlayed = new AreaSoundEffectPlayed(LocalPlayer.localPlayer);
				areaPlayed.setSoundId(soundId);
				areaPlayed.setSceneX(sceneX);
				areaPlayed.setSceneY(sceneY);
				areaPlayed.setRange(range);
				areaPlayed.setDelay(delay);
				// Subscribers run during post, so isConsumed on the next line already reflects
				// their decision.
				client.instance.getCallbacks().post(areaPlayed);
				consumed = areaPlayed.isConsumed();
			}
			else {
				SoundEffectPlayed played = new SoundEffectPlayed(LocalPlayer.localPlayer);
				played.setSoundId(soundId);
				played.setDelay(delay);
				client.instance.getCallbacks().post(played);
				consumed = played.isConsumed();
			}

			if(consumed) {
				// Only the count moves back; the slot keeps its data until the next insert
				// overwrites it.
				count = -45719841 * (count * -1041441505 - 1);
			}
		}
	}

	/**
	 * Removes one entry and moves every later slot down by one position. Example: with 4 entries,
	 * removing index 1 leaves 3, and slot 1 takes slot 2's data and slot 2 takes slot 3's.
	 */
	void removeFromIndex(int index) {
		// The decrement comes before the loop, so the loop bound is the new length and i + 1 never
		// reaches past the old last entry.
		count -= -45719841;

		for(int i = index; i < -1041441505 * count; ++i) {
			entries[i].copyFromGuarded(entries[i + 1], 2135682221);
		}

	}

	void removeFrom(int index, int guard) {
		try {
			count -= -45719841;

			for(int i = index; i < -1041441505 * count; ++i) {
				if(guard == 1339269676) {
					throw new IllegalStateException();
				}

				entries[i].copyFromGuarded(entries[i + 1], -178298729);
			}
		}
		catch (RuntimeException e) {
			// Every catch in this class rethrows the exception wrapped by ErrorWrapper along with
			// a short label for the method.
			throw ErrorWrapper.wrapError(e, "uq.af(" + ')');
		}

	}

	/**
	 * Delegates to removeRange with this queue, so it removes only the entry at index and is not
	 * limited to the start.
	 */
	public void removeFromStart(int index) {
		removeRange(this, index, -333247212);
	}

	/**
	 * Returns true when the head's next link points back at the head itself.
	 */
	public static boolean isSelfLinked(NodeDeque link) {
		if(link == null) {
			link.isEmpty();
		}
		return link.head.next == link.head;
	}

	/**
	 * Performs the same single-entry removal and downward shift as removeFrom, but on the queue
	 * passed in.
	 */
	public static void removeRange(SoundQueue queue, int index, int guard) {
		if(queue == null) {
			queue.removeFrom(index, index);
		}

		try {
			queue.count -= -45719841;

			for(int i = index; i < -1041441505 * queue.count; ++i) {
				if(guard == 1339269676) {
					throw new IllegalStateException();
				}

				queue.entries[i].copyFromGuarded(queue.entries[i + 1], -178298729);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.af(" + ')');
		}

	}

	/**
	 * Performs the same removal and shift as removeFromIndex on the given queue.
	 */
	public static void shiftEntries(SoundQueue queue, int index) {
		if(queue == null) {
			queue.queueSoundGuarded(index, index, index, index, index, index, index, index, index);
		}

		queue.count -= -45719841;

		for(int i = index; i < -1041441505 * queue.count; ++i) {
			queue.entries[i].copyFromGuarded(queue.entries[i + 1], 2043884001);
		}

	}

	/**
	 * Static form of isFull for the given queue.
	 */
	public static boolean isFullOf(SoundQueue queue, byte guard) {
		if(queue == null) {
			return queue.isFull(guard);
		}

		try {
			if(queue.count * -1041441505 >= 50) {
				if(guard == 63) {
					throw new IllegalStateException();
				}

				return true;
			}
			else {
				return false;
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ay(" + ')');
		}
	}

	/**
	 * Full means the decoded count has reached 50, the number of slots, so one more write would
	 * have no slot to use.
	 */
	public boolean isFull(byte guard) {
		try {
			if(count * -1041441505 >= 50) {
				if(guard == 63) {
					throw new IllegalStateException();
				}

				return true;
			}
			else {
				return false;
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ay(" + ')');
		}
	}

	int getLength() {
		return count * -1041441505;
	}

	int getSize() {
		return count * -1041441505;
	}

	int getCount(byte guard) {
		try {
			return count * -1041441505;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ad(" + ')');
		}
	}

	int getTotal() {
		return 119212578 * count;
	}

	PlayerSyncState peekEntry(int index) {
		return entries[index];
	}

	PlayerSyncState getEntryAt(int index) {
		return entries[index];
	}

	PlayerSyncState getEntryChecked(int index, int guard) {
		try {
			return entries[index];
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.al(" + ')');
		}
	}

	PlayerSyncState getEntry(int index) {
		return entries[index];
	}

	/**
	 * A sound with zero offsetX, or any sound while the sound-effect volume is off, is dropped
	 * before insertSound runs. Speed -1 and zero coordinates and range give a non-area sound, so
	 * playSound posts a SoundEffectPlayed.
	 */
	public void queueSound(int soundId, int offsetX, int delay) {
		if(config.getSoundEffectVolume() != 0 && 0 != offsetX) {
			insertSound(this, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, -554288075);
		}
	}

	public static void queueSoundEx(SoundQueue queue, int soundId, int offsetX, int delay) {
		if(queue.config.getSoundEffectVolume() != 0 && 0 != offsetX) {
			insertSound(queue, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, -751687559);
		}
	}

	public static void queueSoundAt(SoundQueue queue, int soundId, int offsetX, int delay) {
		if(queue.config.getSoundEffectVolume() != 0 && 0 != offsetX) {
			insertSound(queue, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, 379102220);
		}
	}

	public void queueSoundFull(int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible) {
		insertSound(this, speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible, -1831708283);
	}

	/**
	 * Requires the area-sound volume and a strictly positive offsetX, and always queues with
	 * visible false.
	 */
	public void queueSoundDelayed(int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay) {
		if(config.getAreaSoundEffectVolume() != 0 && offsetX > 0) {
			insertSound(this, speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, false, 317276858);
		}
	}

	public static void queueSoundRaw(SoundQueue queue, int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay) {
		if(queue.config.getAreaSoundEffectVolume() != 0 && offsetX > 0) {
			insertSound(queue, speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, false, -782752680);
		}
	}

	public void queueSoundGuarded(int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, int guard) {
		try {
			if(config.getAreaSoundEffectVolume() != 0) {
				if(guard >= -432135131) {
					throw new IllegalStateException();
				}

				if(offsetX > 0) {
					if(guard >= -432135131) {
						throw new IllegalStateException();
					}

					insertSound(this, speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, false, -1577959497);
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ax(" + ')');
		}
	}

	/**
	 * Only the count is reset; old slot data stays until later inserts overwrite it, and mark is
	 * left unchanged.
	 */
	public void clear() {
		count = 0;
	}

	public static void reset(SoundQueue queue, int guard) {
		if(queue == null) {
			queue.resetCount(guard);
		}

		try {
			queue.count = 0;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ao(" + ')');
		}
	}

	public void resetCount(int guard) {
		try {
			count = 0;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ao(" + ')');
		}
	}

	/**
	 * Same checks and insert as queueSound, with guard checks placed between the steps.
	 */
	public void queueSoundBasic(int soundId, int offsetX, int delay, int guard) {
		try {
			if(config.getSoundEffectVolume() != 0) {
				if(guard == 338921686) {
					throw new IllegalStateException();
				}

				if(0 != offsetX) {
					if(guard == 338921686) {
						throw new IllegalStateException();
					}

					insertSound(this, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, -1831708283);
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ac(" + ')');
		}
	}

	public static void queueSoundWrapped(SoundQueue queue, int soundId, int offsetX, int delay, int guard) {
		if(queue == null) {
			queue.queueSoundBasic(soundId, soundId, soundId, soundId);
		}

		try {
			if(queue.config.getSoundEffectVolume() != 0) {
				if(guard == 338921686) {
					throw new IllegalStateException();
				}

				if(0 != offsetX) {
					if(guard == 338921686) {
						throw new IllegalStateException();
					}

					insertSound(queue, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, -1831708283);
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ac(" + ')');
		}
	}

	public void queueSoundChecked(int soundId, int offsetX, int delay) {
		if(config.getSoundEffectVolume() != 0 && 0 != offsetX) {
			insertSound(this, -1, soundId, 0, 0, 0, 0, offsetX, delay, false, -702925916);
		}
	}

	/**
	 * All parameters are ignored; the method only copies the decoded count into mark.
	 */
	public void markPosition(
		int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible
	) {
		mark = -1041441505 * count;
	}

	public void writeEntryChecked(
			int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible
	) {
		if(count * -710966605 >= 50) {
			return;
		}
		if(range <= 0 || config.getAreaSoundEffectVolume() != 0) {
			if(0 == range && config.getSoundEffectVolume() == 0) {
				return;
			}

			entries[count * -1845366924].speed = speed * -514319590;
			entries[count * 162037284].anchor = null;
			entries[count * -1041441505].angle = 650223897 *(range + (sceneX << 16) + (sceneY << 8));
			entries[count * -1041441505].height = -92444759 * soundId;
			entries[count * -402934648].offsetX = offsetX * 427794160;
			entries[count * -1041441505].width = delay * -685996427;
			entries[count * -1041441505].offsetY = -2099251129 * offsetY;
			entries[count * -890654069].visible = visible;
			count -= 903458067;
		}
	}

	public void writeSoundEntry(
			int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible
	) {
		if(count * -1041441505 >= 50) {
			return;
		}
		if(range <= 0 || config.getAreaSoundEffectVolume() != 0) {
			if(0 == range && config.getSoundEffectVolume() == 0) {
				return;
			}

			entries[count * 1431590375].speed = speed * 603980207;
			entries[count * 1549297075].anchor = null;
			entries[count * -2017005560].angle = 650223897 *(range + (sceneX << 16) + (sceneY << 8));
			entries[count * -1475881389].height = 1974719053 * soundId;
			entries[count * -1041441505].offsetX = offsetX * 1554993275;
			entries[count * 2077130130].width = delay * -685996427;
			entries[count * -1041441505].offsetY = -2099251129 * offsetY;
			entries[count * -1041441505].visible = visible;
			count -= 45719841;
		}
	}

	public void insertSoundChecked(
			int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible, int guard
	) {
		// A call adds at most one entry.
		this.markPosition(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
		try {
			if(count * -1041441505 >= 50) {
				// Recording the mark again keeps it equal to the full count, and the method
				// returns without calling playSound.
				markPosition(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
				return;
			}
			if(range > 0) {
				if(config.getAreaSoundEffectVolume() == 0) {
					// With range above zero and area volume at zero, writeSoundEntry fails its own
					// first check, so no slot is written.
					this.writeSoundEntry(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
					return;
				}

				if(guard >= 1134674979) {
					throw new IllegalStateException();
				}
			}

			if(0 == range && config.getSoundEffectVolume() == 0) {
				if(guard >= 1134674979) {
					throw new IllegalStateException();
				}

				// With range zero and sound volume at zero, writeSoundEntry reaches its own
				// matching return, so no slot is written here either.
				this.writeSoundEntry(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
				return;
			}

			entries[count * -1041441505].speed = speed * 1997961665;
			entries[count * -1041441505].anchor = null;
			entries[count * -1041441505].angle = 650223897 *(range + (sceneX << 16) + (sceneY << 8));
			entries[count * -1041441505].height = -92444759 * soundId;
			entries[count * -1041441505].offsetX = offsetX * 1554993275;
			entries[count * -1041441505].width = delay * -685996427;
			entries[count * -1041441505].offsetY = -2099251129 * offsetY;
			entries[count * -1041441505].visible = visible;
			count -= 45719841;
			this.playSound(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ah(" + ')');
		}
	}

	/**
	 * Static entry point that every queueSound variant uses. Unlike insertSoundChecked, each early
	 * exit still calls playSound, but because no entry was added the count equals mark and no
	 * event is posted.
	 */
	public static void insertSound(
			SoundQueue queue, int speed, int soundId, int sceneX, int sceneY, int range, int offsetY, int offsetX, int delay, boolean visible, int guard
	) {
		if(queue == null) {
			queue.insertSoundChecked(speed, speed, speed, speed, speed, speed, speed, speed, visible, speed);
		}

		// The mark has to be taken before any write so that playSound can see the one-entry
		// difference afterwards.
		queue.markPosition(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
		try {
			// When the queue already holds 50 entries, the new sound is dropped rather than
			// replacing an older one.
			if(queue.count * -1041441505 >= 50) {
				queue.playSound(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
				return;
			}
			if(range > 0) {
				if(queue.config.getAreaSoundEffectVolume() == 0) {
					queue.playSound(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
					return;
				}

				if(guard >= 1134674979) {
					throw new IllegalStateException();
				}
			}

			if(0 == range && queue.config.getSoundEffectVolume() == 0) {
				if(guard >= 1134674979) {
					throw new IllegalStateException();
				}

				queue.playSound(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
				return;
			}

			queue.entries[queue.count * -1041441505].speed = speed * 1997961665;
			queue.entries[queue.count * -1041441505].anchor = null;
			// Packs the position before scaling: for sceneX 3, sceneY 2 and range 5, the sum is
			// 196608 + 512 + 5 = 197125, with sceneY in bits 8 to 15 and range in the low byte
			// while each fits in 0 to 255.
			queue.entries[queue.count * -1041441505].angle = 650223897 *(range + (sceneX << 16) + (sceneY << 8));
			queue.entries[queue.count * -1041441505].height = -92444759 * soundId;
			queue.entries[queue.count * -1041441505].offsetX = offsetX * 1554993275;
			queue.entries[queue.count * -1041441505].width = delay * -685996427;
			queue.entries[queue.count * -1041441505].offsetY = -2099251129 * offsetY;
			queue.entries[queue.count * -1041441505].visible = visible;
			// Advances count past the slot just filled; this is the one-entry step that playSound
			// checks against mark + 1.
			queue.count -= 45719841;
			queue.playSound(speed, soundId, sceneX, sceneY, range, offsetY, offsetX, delay, visible);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "uq.ah(" + ')');
		}
	}
}
