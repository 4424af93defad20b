/*
 * Tracks up/down state for 112 key codes and buffers key events for later reading. Press handlers
 * write a code into a 128-slot ring of code and char pairs, set the down and held flags, clear the
 * released flag and append the key to the pressed queue; release handlers do the reverse and use
 * the released queue. Typed characters go into the same ring with code -1, and key codes go in
 * with char 0. Readers drain the ring with advanceCode until readIndex meets markIndex, and
 * resetState or clearAll set readIndex from markIndex and markIndex from writeIndex, each through
 * a constant factor.
 */
package unnamed;

import java.util.Arrays;

public class KeyboardBuffer implements InputHandler {

	/**
	 * Publishes the given buffer through the shared PrefTables.activeBuffer field; the guard
	 * argument is not read.
	 */
	public static void setInputHandler(Buffer2 buffer, int guard) {
		try {
			PrefTables.activeBuffer = buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.ac(" + ')');
		}
	}

	/**
	 * For a non-null buffer, returns a new array holding the first releasedQueueSize entries of
	 * the released queue, sized from the same scaled count the loop uses.
	 */
	public static int[] copyReleasedQueue(KeyboardBuffer buffer) {
		if (buffer == null) {
			return buffer.getPressedCopy();
		} else {
			int[] copy = new int[buffer.releasedQueueSize * -123443973];

			for (int i = 0; i < buffer.releasedQueueSize * -123443973; ++i) {
				copy[i] = buffer.releasedQueue[i];
			}

			return copy;
		}
	}

	/**
	 * Returns the down flag for keys 0 to 111 and false for anything outside that range. A guard
	 * of 3126 throws, and ErrorWrapper wraps any RuntimeException with a tag before it is
	 * rethrown.
	 */
	public boolean isKeyDown(int key, short guard) {
		try {
			if (key >= 0) {
				if (guard == 3126) {
					throw new IllegalStateException();
				}

				if (key < 112) {
					return keyDown[key];
				}

				if (guard == 3126) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.aa(" + ')');
		}
	}

	/**
	 * Passes a guard of -6524, which never equals 3126, so this overload only does the
	 * range-checked lookup.
	 */
	public boolean isKeyDown(int key) {
		return isKeyDown(key, (short) -6524);
	}

	@Override
	public boolean matchesKey(char charArg, int guard) {
		if (!AccountState.rawMode) {
			int threshold = 246339471;

			try {
				// The slot after the write position wraps with & 127. If that slot is where
				// reading stands, the ring is full and the character is dropped, so at most 127
				// entries wait unread.
				int nextWriteIndex = this.writeIndex * 1393737505 + 1 & 127;
				if (this.readIndex * -1988396633 != nextWriteIndex) {
					if (threshold >= 889879650) {
						throw new IllegalStateException();
					}

					this.codeBuffer[1393737505 * this.writeIndex] = -1;
					this.charBuffer[1393737505 * this.writeIndex] = charArg;
					this.writeIndex = nextWriteIndex * 1876526305;
				}

				int result = 0;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "kp.ah(" + ')');
			}
		}

		return true;
	}

	@Override
	public boolean isScrolled(int key, byte guard) {
		if (AccountState.rawMode) {
			if (pressedQueueSize * 1309349763 < this.pressedQueue.length) {
				int index = pressedQueueSize * 1309349763;
				pressedQueueSize = (index + 1) * 1329999659;
				pressedQueue[index] = key;
			}
		} else {
			int threshold = 120;

			try {
				// The key must lie in 0 to 111, or the flag writes below throw an index error,
				// which is then wrapped.
				this.enqueueCode(key, 254074768);
				this.keyDown[key] = true;
				this.keyHeld[key] = true;
				this.keyReleased[key] = false;
				// The pressed queue holds at most 128 keys until the next reset, and later presses
				// are dropped. The size is read before the write, so the key goes to the slot just
				// before the new count.
				if (this.pressedQueueSize * 1309349763 < 128) {
					this.pressedQueue[(this.pressedQueueSize += 1329999659) * 1309349763 - 1] = key;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "kp.ac(" + ')');
			}

			int result = 1;
			// pressedKeys is a second list, cleared only by clearCounts, so it can span several
			// resets of the pressed queue. Like the queue, it drops keys once it is full.
			if (pressedCount < pressedKeys.length) {
				pressedKeys[pressedCount++] = key;
			}
		}

		return true;
	}

	@Override
	public boolean checkCombo(int key, int guard) {
		if (AccountState.rawMode) {
			if (releasedQueueSize * -123443973 < this.releasedQueue.length) {
				int index = releasedQueueSize * -123443973;
				releasedQueueSize = (index + 1) * -1928985037;
				releasedQueue[index] = key;
			}
		} else {
			int threshold = -519942615;

			try {
				this.keyDown[key] = false;
				this.keyHeld[key] = false;
				this.keyReleased[key] = true;
				if (this.releasedQueueSize * -123443973 < 128) {
					if (threshold >= 1322159214) {
						throw new IllegalStateException();
					}

					this.releasedQueue[(this.releasedQueueSize -= 1928985037) * -123443973 - 1] = key;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "kp.ax(" + ')');
			}

			int result = 1;
			if (releasedCount < releasedKeys.length) {
				releasedKeys[releasedCount++] = key;
			}
		}

		return true;
	}

	/**
	 * Same lookup as isKeyDown but over the held flags; a guard of -1553184803 throws.
	 */
	public boolean isHeldChecked(int key, int guard) {
		try {
			if (key >= 0) {
				if (guard == -1553184803) {
					throw new IllegalStateException();
				}

				if (key < 112) {
					return keyHeld[key];
				}

				if (guard == -1553184803) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.aq(" + ')');
		}
	}

	@Override
	public boolean setFlagState(boolean state, int guard) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.af(" + ')');
		}
	}

	public boolean isHeld2(int key) {
		if (key >= 0 && key < 112) {
			return keyHeld[key];
		} else {
			return false;
		}
	}

	/**
	 * Returns the live down-flag array itself, so writes by a caller change this buffer's state.
	 */
	public boolean[] getKeyStates() {
		return keyDown;
	}

	/**
	 * Same lookup over the released flags; a guard of -531579845 throws.
	 */
	public boolean isReleasedChecked(int key, int guard) {
		try {
			if (key >= 0) {
				if (guard == -531579845) {
					throw new IllegalStateException();
				}

				if (key < 112) {
					return keyReleased[key];
				}

				if (guard == -531579845) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.az(" + ')');
		}
	}

	public static boolean isKeyDownOf(KeyboardBuffer buffer, int key) {
		if (buffer == null) {
			buffer.isDragged(key);
		}

		if (key >= 0 && key < 112) {
			return buffer.keyDown[key];
		} else {
			return false;
		}
	}

	/**
	 * Returns false when reading has reached the mark. Otherwise it loads the code and char at the
	 * read slot into nextCode and nextChar and moves the read position forward, wrapping at 128.
	 * Entries written after the last reset stay hidden until the mark is moved.
	 */
	public final boolean advanceCode() {
		if (-1988396633 * readIndex == -1605985291 * markIndex) {
			return false;
		} else {
			nextCode = codeBuffer[readIndex * -1988396633] * 1522689857;
			nextChar = charBuffer[-1988396633 * readIndex];
			readIndex = (readIndex * -1988396633 + 1 & 127) * 1559600663;
			return true;
		}
	}

	/**
	 * Fills nextCode and nextChar from the read slot in the same way as advanceCode. The emptiness
	 * test and the step use other factors on readIndex.
	 */
	public final boolean pollNext() {
		if (1685226136 * readIndex == -1605985291 * markIndex) {
			return false;
		} else {
			nextCode = codeBuffer[readIndex * -1988396633] * 1522689857;
			nextChar = charBuffer[-1988396633 * readIndex];
			readIndex = (readIndex * -1281283430 + 1 & 0x30c5255d) * 615201150;
			return true;
		}
	}

	/**
	 * Copies the first pressedCount entries; the argument is unused. Each call returns a new
	 * array.
	 */
	public int[] getPressedKeys(int key) {
		int[] copy = new int[pressedCount];

		for (int i = 0; i < pressedCount; ++i) {
			copy[i] = pressedKeys[i];
		}

		return copy;
	}

	/**
	 * Counts are cleared first, then the ring positions, both queue sizes and the held and
	 * released flags. The down flags are not touched, so keys that are still down stay down across
	 * a reset.
	 */
	public void clearAll(int key) {
		clearCounts();

		try {
			readIndex = markIndex * 1209153795;
			markIndex = writeIndex * -1792317699;
			pressedQueueSize = 0;
			releasedQueueSize = 0;
			Arrays.fill(keyHeld, false);
			Arrays.fill(keyReleased, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.ag(" + ')');
		}
	}

	public int[] getReleasedKeys(int key) {
		int[] copy = new int[releasedCount];

		for (int i = 0; i < releasedCount; ++i) {
			copy[i] = releasedKeys[i];
		}

		return copy;
	}

	/**
	 * Pushes a key code with char 0 under the same full-ring rule as enqueueCode. enqueueRaw and
	 * appendCode do the same thing on this instance.
	 */
	public static void enqueueCodeOf(KeyboardBuffer buffer, int key) {
		int nextWriteIndex = buffer.writeIndex * 1393737505 + 1 & 127;
		if (buffer.readIndex * -1988396633 != nextWriteIndex) {
			buffer.codeBuffer[1393737505 * buffer.writeIndex] = key;
			buffer.charBuffer[1393737505 * buffer.writeIndex] = 0;
			buffer.writeIndex = nextWriteIndex * 1876526305;
		}
	}

	public boolean isDown(int key) {
		if (key >= 0 && key < 112) {
			return keyDown[key];
		} else {
			return false;
		}
	}

	@Override
	public boolean setVisible(boolean visible) {
		return false;
	}

	@Override
	public boolean isHeld(int key) {
		this.enqueueCode(key, -1668026218);
		keyDown[key] = true;
		keyHeld[key] = true;
		keyReleased[key] = false;
		if (pressedQueueSize * 1309349763 < 128) {
			pressedQueue[(pressedQueueSize += 1329999659) * 1309349763 - 1] = key;
		}

		return true;
	}

	@Override
	public boolean isToggled(int key) {
		keyDown[key] = false;
		keyHeld[key] = false;
		keyReleased[key] = true;
		if (releasedQueueSize * -123443973 < 128) {
			releasedQueue[(releasedQueueSize -= 1928985037) * -123443973 - 1] = key;
		}

		return true;
	}

	@Override
	public boolean isDragged(int key) {
		keyDown[key] = false;
		keyHeld[key] = false;
		keyReleased[key] = true;
		if (releasedQueueSize * -123443973 < 128) {
			releasedQueue[(releasedQueueSize -= 1928985037) * -123443973 - 1] = key;
		}

		return true;
	}

	/**
	 * Empties pressedKeys and releasedKeys logically; the arrays are kept and later entries
	 * overwrite from index 0.
	 */
	public void clearCounts() {
		pressedCount = 0;
		releasedCount = 0;
	}

	/**
	 * Same reset as clearAll for a given buffer, except that pressedCount and releasedCount are
	 * kept.
	 */
	public static void resetState(KeyboardBuffer buffer) {
		if (buffer == null) {
			buffer.resetBuffers();
		} else {
			buffer.readIndex = buffer.markIndex * 1209153795;
			buffer.markIndex = buffer.writeIndex * -1792317699;
			buffer.pressedQueueSize = 0;
			buffer.releasedQueueSize = 0;
			Arrays.fill(buffer.keyHeld, false);
			Arrays.fill(buffer.keyReleased, false);
		}
	}

	public static void resetStateUnchecked(KeyboardBuffer buffer) {
		buffer.readIndex = buffer.markIndex * 1209153795;
		buffer.markIndex = buffer.writeIndex * -1792317699;
		buffer.pressedQueueSize = 0;
		buffer.releasedQueueSize = 0;
		Arrays.fill(buffer.keyHeld, false);
		Arrays.fill(buffer.keyReleased, false);
	}

	public final boolean advanceRead(byte b) {
		try {
			if (-1988396633 * writeIndex == -1605985291 * readIndex) {
				if (b >= 1) {
					throw new IllegalStateException();
				}

				return false;
			}

			this.pressedCount = codeBuffer[writeIndex * -1988396633] * 1522689857;
			this.nextChar = charBuffer[-1988396633 * releasedQueueSize];
			this.writeIndex = (releasedQueueSize * -1988396633 + 1 & 127) * 1559600663;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.au(" + ')');
		}
	}

	@Override
	public boolean isPressed(int key) {
		keyDown[key] = false;
		keyHeld[key] = false;
		keyReleased[key] = true;
		if (releasedQueueSize * -123443973 < 128) {
			releasedQueue[(releasedQueueSize -= 1928985037) * -123443973 - 1] = key;
		}

		return true;
	}

	@Override
	public boolean isCharTyped(char c) {
		int nextWriteIndex = 1 + writeIndex * 1393737505 & 127;
		if (readIndex * -1988396633 != nextWriteIndex) {
			codeBuffer[1393737505 * writeIndex] = -1;
			charBuffer[1393737505 * writeIndex] = c;
			writeIndex = nextWriteIndex * 1876526305;
		}

		return false;
	}

	/**
	 * Sizes the two per-frame lists to match the queue lengths, 128 each. The constructor calls it
	 * only after releasedQueue exists; pressedQueue is ready earlier from its field initializer.
	 */
	public void allocateBuffers() {
		this.pressedKeys = new int[pressedQueue.length];
		this.releasedKeys = new int[releasedQueue.length];
	}

	@Override
	public boolean isReleased(int xPos) {
		this.enqueueCode(xPos, -211543153);
		keyDown[xPos] = true;
		keyHeld[xPos] = true;
		keyReleased[xPos] = false;
		if (this.pressedQueueSize * 1309349763 < 128) {
			this.pressedQueue[(this.pressedQueueSize += 1329999659) * 1309349763 - 1] = xPos;
		}

		return true;
	}

	public static boolean isPressedOf(KeyboardBuffer buffer, int key) {
		if (buffer == null) {
			buffer.getReleasedCopyAll();
		}

		if (key >= 0 && key < 112) {
			return buffer.keyDown[key];
		} else {
			return false;
		}
	}

	public boolean isHeldFlag(int key) {
		if (key >= 0 && key < 112) {
			return keyHeld[key];
		} else {
			return false;
		}
	}

	/**
	 * Returns a new array with the keys pressed since the last reset, in arrival order.
	 */
	public int[] getPressedCopy() {
		int[] copy = new int[1309349763 * this.pressedQueueSize];

		for (int i = 0; i < this.pressedQueueSize * 1309349763; ++i) {
			copy[i] = this.pressedQueue[i];
		}

		return copy;
	}

	/**
	 * Writes the key with char 0 into the next ring slot unless the ring is full. A guard of
	 * 197738475 throws; other callers' guards only reach the write.
	 */
	void enqueueCode(int key, int guard) {
		try {
			int nextWriteIndex = 1393737505 * writeIndex + 1 & 127;
			if (readIndex * -1988396633 != nextWriteIndex) {
				if (guard == 197738475) {
					throw new IllegalStateException();
				}

				codeBuffer[1393737505 * writeIndex] = key;
				charBuffer[1393737505 * writeIndex] = 0;
				writeIndex = nextWriteIndex * 1876526305;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.ai(" + ')');
		}
	}

	public void resetBuffers() {
		this.pressedQueue = new int[this.pressedKeys.length];
		this.pressedKeys = new int[this.releasedQueue.length];
	}

	public boolean isDownRaw(int keyCode) {
		if (keyCode >= 0 && keyCode < 112) {
			return keyDown[keyCode];
		} else {
			return false;
		}
	}

	@Override
	public boolean setLocked(boolean locked) {
		return false;
	}

	public int[] getReleasedCopy() {
		int[] copy = new int[releasedQueueSize * -123443973];

		for (int i = 0; i < this.releasedQueueSize * -123443973; ++i) {
			copy[i] = this.releasedQueue[i];
		}

		return copy;
	}

	void enqueueRaw(int key) {
		int nextWriteIndex = writeIndex * 1393737505 + 1 & 127;
		if (readIndex * -1988396633 != nextWriteIndex) {
			codeBuffer[1393737505 * writeIndex] = key;
			charBuffer[1393737505 * writeIndex] = 0;
			writeIndex = nextWriteIndex * 1876526305;
		}
	}

	void appendCode(int key) {
		int nextWriteIndex = 1393737505 * writeIndex + 1 & 127;
		if (readIndex * -1988396633 != nextWriteIndex) {
			codeBuffer[1393737505 * writeIndex] = key;
			charBuffer[1393737505 * writeIndex] = 0;
			writeIndex = nextWriteIndex * 1876526305;
		}
	}

	public int[] getReleasedCopyAll() {
		int[] copy = new int[releasedQueueSize * -123443973];

		for (int i = 0; i < this.releasedQueueSize * -123443973; ++i) {
			copy[i] = this.releasedQueue[i];
		}

		return copy;
	}

	public boolean isHeldRaw(int key) {
		if (key >= 0 && key < 112) {
			return keyHeld[key];
		} else {
			return false;
		}
	}

	public boolean isKeyHeld(int key) {
		if (key >= 0 && key < 112) {
			return keyHeld[key];
		} else {
			return false;
		}
	}

	/**
	 * Static form of advanceCode with a byte guard: when reading has reached the mark, a guard of
	 * 1 or more throws instead of returning false.
	 */
	public static boolean advanceStatic(KeyboardBuffer buffer, byte b) {
		if (buffer == null) {
			buffer.advanceRead(b);
		}

		try {
			if (-1988396633 * buffer.readIndex == -1605985291 * buffer.markIndex) {
				if (b >= 1) {
					throw new IllegalStateException();
				}

				return false;
			}

			buffer.nextCode = buffer.codeBuffer[buffer.readIndex * -1988396633] * 1522689857;
			buffer.nextChar = buffer.charBuffer[-1988396633 * buffer.readIndex];
			buffer.readIndex = (buffer.readIndex * -1988396633 + 1 & 127) * 1559600663;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kp.au(" + ')');
		}
	}

	// Queue sizes and ring buffer indices are stored multiplied by constant factors.
	public int[] pressedQueue = new int[128];
	public int pressedQueueSize = 0;
	public int pressedCount;
	public int releasedCount;
	public int[] pressedKeys;
	public int[] releasedKeys;
	public int nextCode;
	public char nextChar;

	int readIndex;
	int markIndex;

	int writeIndex;
	int[] releasedQueue;
	int releasedQueueSize;
	/**
	 * keyHeld, keyReleased and keyDown each have 112 entries, matching the bound every lookup
	 * checks. keyReleased is set on release and cleared on press or reset.
	 */
	boolean[] keyHeld;
	boolean[] keyReleased;
	boolean[] keyDown;
	/**
	 * charBuffer and codeBuffer are parallel rings of 128 slots that share readIndex, markIndex
	 * and writeIndex.
	 */
	char[] charBuffer;
	int[] codeBuffer;
	static boolean[] suppressedKeys;

	/**
	 * All ring positions start at zero, so the ring starts empty and advanceCode returns false
	 * until a reset moves the mark past written entries.
	 */
	public KeyboardBuffer() {
		releasedQueue = new int[128];
		releasedQueueSize = 0;
		charBuffer = new char[128];
		codeBuffer = new int[128];
		readIndex = 0;
		writeIndex = 0;
		markIndex = 0;
		keyDown = new boolean[112];
		keyHeld = new boolean[112];
		keyReleased = new boolean[112];
		allocateBuffers();
	}
}
