/*
 * Loads an AnimationBase by id, returning the copy from the shared animation cache when one
 * exists. Otherwise it checks that every file of that id in the frames archive is present, reads
 * the id of the shared record each file points to, and checks that this record exists in the
 * skeleton archive. Only then does it build the animation and cache it. The file also walks an
 * entity's parent chain for a number of steps read from its flags, and allocates ids from a shared
 * counter.
 */
package unnamed;

public class DefinitionLoader2 {

    int hashSeed = 1219825383;
    OpcodeContext sourceBuffer;
    int[] cachedIds;
    Object[] cachedObjects;
    public static final int TYPE_FLAG = 2;
    static final int MAX_SIZE = 20;
    static int instanceCount;


	DefinitionLoader2() {
	}

    static AnimationBase loadDefinition(int id, int index) {
        // The lock makes the cache lookup, the load and the put one step, so two threads asking
        // for the same id do not both build it.
        synchronized (AnimSequence.animationCache) {
            try {
                AnimationBase cached = (AnimationBase)AnimSequence.animationCache.get(id);
                if (cached != null) {
                    return cached;
                } else {
                    Buffer2 entries = AnimationFrames.animationArchive;
                    Buffer2 cache = AnimationSkeletons.skeletonArchive;
                    // Any missing entry clears valid, but the loop still visits every key.
                    boolean valid = true;
                    int spriteId = -1;
                    int[] keys = entries.getFileIds(id, (byte)95);

                    // For data starting with bytes 1 and 44, spriteId is (1 << 8) + 44 = 300; the
                    // & 255 stops bytes above 127 from reading as negative.
                    for (int i = 0; i < keys.length; i++) {
                        byte[] data = entries.getFile(id, keys[i], (byte)-9);
                        if (null == data) {
                            valid = false;
                        } else if (spriteId == -1) {
                            // The first two bytes of an entry hold the id of the shared record it uses.
                            spriteId = ((data[0] & 255) << 8) + (data[1] & 255);
                        }
                    }

                    // No keys, or only null entries, leave spriteId at -1, so the load fails.
                    if (spriteId != -1) {
                        byte[] spriteData = cache.getFile(spriteId, 0, (byte)-34);
                        if (null == spriteData) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }

                    // Failures are not cached, so a later call tries the load again.
                    if (valid == false) {
                        return null;
                    } else {
                        AnimationBase animation;
                        // A constructor failure becomes null, which is returned but not cached.
                        try {
                            animation = new AnimationBase(entries, cache, id);
                        } catch (Exception exception) {
                            animation = null;
                        }

                        if (null != animation) {
                            AnimSequence.animationCache.put(animation, id);
                        }

                        return animation;
                    }
                }
            } catch (RuntimeException exception) {
                throw ErrorWrapper.wrapError(exception, "bs.ax(" + ')');
            }
        }
    }

    public static void assertValid(PlayerLoader holder) {
        // Calling a method on null raises the NullPointerException.
        if (holder == null) {
            holder.dispose();
        }

        return;
    }

    public static String getName(HttpMethod method) {
        // Calling a method on null raises the NullPointerException.
        if (method == null) {
            method.getLabel();
        }

        return method.name;
    }

    static SceneEntity resolveChain(SceneEntity entity, byte b) {
        try {
            // The step count is bits 17 to 19 of the resolved flags, so it is 0 to 7; if those
            // bits hold 3, the loop climbs three parents.
            int length = StartSongTask.resolveFlags(entity, -440083593) >> 17 & 7;
            if (0 == length) {
                if (b != -1) {
                    throw new IllegalStateException();
                }
                return null;
            }

            for (int i = 0; i < length; i++) {
                if (b != -1) {
                    throw new IllegalStateException();
                }
                // Each step replaces entity with its parent; if any parent is missing, the result
                // is null.
                SceneEntity parent = EntityRenderer2.spriteLoader.findById(866954779 * entity.parentId, -457365767);
                if (null == parent) {
                    if (b != -1) {
                        throw new IllegalStateException();
                    }
                    return null;
                }

                entity = parent;
            }

            return entity;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "bs.ne(" + ')');
        }
    }

    public static int allocateId(int width) {
        try {
            // The shared counter changes on every call, so repeated calls give different results.
            int id = SoundSettings.idCounter -= 1054651505;
            client.updateState(-1);
            return id * 1085240175 - 1;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "bs.ao(" + ')');
        }
    }

}
