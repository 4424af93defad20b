package unnamed;

/**
 * Counts the logic cycles spent in the current game state. A change of game state restarts the
 * count; the client adds one each cycle. The count is stored encoded like the files read it.
 */
final class CycleTimer {
	int elapsed;

	void setState(int state, byte guard) {
		// Any state, even the current one, restarts the count.
		elapsed = 0;
	}

	void tick() {
		elapsed += -2061145533;
	}
}
