/*
 * Static lookups over an EntityLookup, plus a few small helpers. Each find method iterates the
 * lookup as a sequence of Renderer objects. It returns the first renderer whose npc or player
 * table holds the key, and falls back to the lookup's root view when none matches. matchesFirst
 * tests the head of MidiManager.selectedRequests, readCheckedByte decodes one byte from a
 * PacketBuffer2, and toRadians turns an 11-bit angle into radians.
 */
package unnamed;

public class CacheLookup {

    public static short[] shortBuffer;
    final static int LEVEL_COUNT = 6;

    /**
     * Returns the first renderer, in the lookup's iteration order, whose npc table finds the key;
     * if none does, the lookup's root view is returned instead of null.
     */
    public static Renderer findByIndex(int key, EntityLookup lookup) {
        for (Renderer renderer : (Iterable<Renderer>) lookup) {
            if (renderer.npcs.findNode(key) != null) {
                return renderer;
            }
        }
        return lookup.getRootView(1159586908);
    }

    /**
     * Matches on the player table and also requires the renderer's id value to differ from -1, so
     * a renderer with id -1 is passed over even when it holds the key.
     */
    public static Renderer findActive(int key, EntityLookup lookup) {
        for (Renderer renderer : (Iterable<Renderer>) lookup) {
            if ((Player) renderer.players.findNode(key) != null && renderer.id * 1556374901 != -1) {
                return renderer;
            }
        }
        return lookup.getRootView(1070084513);
    }

    /**
     * Same test and fallback as findActive.
     */
    public static Renderer findActiveAlt(int key, EntityLookup lookup) {
        for (Renderer renderer : (Iterable<Renderer>) lookup) {
            if ((Player) renderer.players.findNode(key) != null && renderer.id * 1556374901 != -1) {
                return renderer;
            }
        }
        return lookup.getRootView(808067810);
    }

    /**
     * Despite its name, this tests the player table and id exactly as findActive does.
     */
    public static Renderer findByIndexAlt(int key, EntityLookup lookup) {
        for (Renderer renderer : (Iterable<Renderer>) lookup) {
            if ((Player) renderer.players.findNode(key) != null && renderer.id * 1556374901 != -1) {
                return renderer;
            }
        }
        return lookup.getRootView(1878482042);
    }

    /**
     * True only when the selection list is non-empty, its first entry is non-null and that entry's
     * archive id equals archiveId; only the first entry is checked, and any runtime failure is
     * rethrown through ErrorWrapper.
     */
    public static boolean matchesFirst(int archiveId, int dummy) {
		try {
			if (!MidiManager.selectedRequests.isEmpty()) {
				if (dummy == -1861130017)
					throw new IllegalStateException();
				ActionRequest request = (ActionRequest) MidiManager.selectedRequests.get(0);
				if (request != null) {
					if (dummy == -1861130017)
						throw new IllegalStateException();
					if (archiveId == -814300461 * request.archiveId) {
						if (dummy == -1861130017)
							throw new IllegalStateException();
						return true;
					}
				}
				return false;
			}
			return false;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "tj.as(" + ')');
		}
	}

    /**
     * Always throws, so the class cannot be instantiated and is used only through its statics.
     */
    CacheLookup() throws Throwable {
        throw new Error();
    }

    // Steps the position back one byte and decodes that byte with the cipher.
    public static int readCheckedByte(PacketBuffer2 buffer) {
        if (buffer == null) {
            buffer.readSmart();
        }
        // Subtraction binds before the mask, so the difference is reduced to 0..255. Example: a
        // stored byte of -3 and a cipher word of 261 give -264, and -264 & 0xff is 248.
        return buffer.buffer[(buffer.position -= 962389735) * 1342780201 - 1] - buffer.cipher.nextBufferedWord((byte) 47) & 0xff;
    }

    /**
     * Same npc-table search as findByIndex.
     */
    public static Renderer findByIndexB(int key, EntityLookup lookup) {
        for (Renderer renderer : (Iterable<Renderer>) lookup) {
            if (renderer.npcs.findNode(key) != null) {
                return renderer;
            }
        }
        return lookup.getRootView(979923949);
    }

    public static float toRadians(int angle, int dummy) {
		try {
			// The mask keeps 0..2047, which maps onto one full turn. Example: 512 gives 512 / 2048
			// * 2π ≈ 1.5708, 2048 wraps to 0, and -1 becomes 2047.
			return (float) (6.283185307179586 * ((angle & 0x7ff) / 2048.0F));
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "tj.ac(" + ')');
		}
	}
}
