/*
 * Wraps a lazily built SceneReset: a ParamTables holder keeps either a Source or a ready value,
 * and the first resolve calls source.build(null), keeps the result and drops the source, so later
 * resolves return the same object. A null holder marks an empty instance, and every null-checked
 * getter returns null for it. Getters come in three kinds: unlocked resolves, tryLock forms that
 * return null when the lock is held elsewhere, and blocking forms that wait on the lock. Each
 * locked form releases the lock in a finally block. The static resetGameState and getSlotSize
 * helpers are independent of the holder.
 */
package unnamed;

public class ScreenReset extends Node {
    static final int MAX_SIZE = 1536;
    static final int LOCK_COUNT = 4;
    ParamTables lock;
    static final int MIN_SIZE = 6;

    /**
     * With a value already set, resolving returns it without building.
     */
    public ScreenReset(SceneReset value) {
        lock = new ParamTables(null, value);
    }

    public boolean isEmpty() {
        return lock == null;
    }

    public static SceneReset resolveDefault(ScreenReset screen) {
        // Takes no lock; the locked getters wrap these same steps in lock and unlock.
        if (screen.lock.value == null) {
            screen.lock.value = screen.lock.source.build(null);
            // Clearing the source marks the build as done and lets the Source be released.
            screen.lock.source = null;
        }

        return screen.lock.value;
    }

    /**
     * A null result means either that there is no holder or that another thread holds the lock.
     */
    public static SceneReset tryGetLocked(ScreenReset screen) {
        if (screen.lock != null && screen.lock.lock.tryLock()) {
            SceneReset result;
            try {
                result = screen.resolveLocked((byte) -41);
            } finally {
                // Unlocking in finally frees the lock even when build throws.
                screen.lock.lock.unlock();
            }

            return result;
        } else return null;
    }

    public boolean isNull(int guard) {
        try {
            boolean result;
            if (lock == null) {
                if (guard <= 1153043662) {
                    throw new IllegalStateException();
                }

                result = true;
            } else result = false;

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.ac(" + ')');
        }
    }

    /**
     * Runs only while BitFields.initialized is set: it nulls many static caches and buffers,
     * releases the scene cache, rebuilds the timed lists and writes a request header. Clearing the
     * flag last makes repeat calls do nothing until the flag is set again.
     */
    static void resetGameState(int guard) {
        try {
            if (!BitFields.initialized) {
                if (guard != -1228684020) {
                }
            } else {
                ServerList.cacheBuffer = null;
                SessionConfig.current = null;
                ErrorWrapper.loaders = null;
                SceneBuffer.current = null;
                client.clearStatics(-1);
                ScriptCommandBase.sharedBuffer = null;
                client.clearBuffers(-1);
                LogoSettings.logo = null;
                ModelUtils.textures = null;
                ModelUtils.activeTexture = null;
                Hasher.logger = null;
                Rasterizer.sprites = null;
                ColorUtil2.frameSlots = null;
                ImageCache.images = null;
                Bounds.pendingEntries = null;
                EntryNameComparator.lookupHandle = null;
                SceneObjectLayer.sceneCache.release(-1712098745);
                TimedNode.rebuildLists(0, 100, 912346757);
                Theme.themeIndex.writeRequestHeader(true, -361803321);
                BitFields.initialized = false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.af(" + ')');
        }
    }

    /**
     * Returns 20 when the decoded category code is 2 and 12 for any other code. A null category
     * yields 12 only when mode is 3; otherwise the IllegalStateException comes back wrapped.
     */
    static final int getSlotSize(Category2 category, byte mode) {
        try {
            if (category == null) {
                if (mode != 3) {
                    throw new IllegalStateException();
                }

                return 12;
            } else {
                switch (category.code * 1873847283) {
                    case 2:
                        return 20;
                    default:
                        return 12;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.ac(" + ')');
        }
    }

    /**
     * Leaves the instance empty, so isEmpty is true.
     */
    public ScreenReset() {
        lock = null;
    }

    /**
     * Every caller shown passes a negative mode, so the mode >= 1 check never fires from them.
     */
    SceneReset resolveLocked(byte mode) {
        try {
            if (lock.value == null) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }

                lock.value = lock.source.build(null);
                lock.source = null;
            }

            return lock.value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.af(" + ')');
        }
    }

    public SceneReset tryLockGet(int guard) {
        try {
            if (lock != null) {
                // With a holder present the guard must equal 708222059, or the exception comes
                // back wrapped.
                if (guard != 708222059) {
                    throw new IllegalStateException();
                }

                if (lock.lock.tryLock()) {
                    try {
                        return resolveLocked((byte) -125);
                    } finally {
                        lock.lock.unlock();
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.ax(" + ')');
        }
    }

    public SceneReset tryGet() {
        if (lock != null && lock.lock.tryLock()) {
            SceneReset result;
            try {
                result = resolveLocked((byte) -105);
            } finally {
                lock.lock.unlock();
            }

            return result;
        } else return null;
    }

    /**
     * A null source leaves lock null, making the instance empty.
     */
    ScreenReset(Source source) {
        if (null == source) {

        } else {
            lock = new ParamTables(source, null);
        }
    }

    public SceneReset tryGetNow() {
        if (lock != null && lock.lock.tryLock()) {
            SceneReset result;
            try {
                result = resolveLocked((byte) -1);
            } finally {
                lock.lock.unlock();
            }

            return result;
        } else return null;
    }

    public static SceneReset resolveFallback(ScreenReset screen) {
        if (screen.lock.value == null) {
            screen.lock.value = screen.lock.source.build(null);
            screen.lock.source = null;
        }

        return screen.lock.value;
    }

    /**
     * Waits for the lock instead of giving up; ReentrantLock also lets a thread that already holds
     * it enter again.
     */
    public SceneReset getBlocking() {
        if (lock != null) {
            lock.lock.lock();

            try {
                return resolveLocked((byte) -39);
            } finally {
                lock.lock.unlock();
            }
        } else return null;
    }

    /**
     * Unlocked resolve, with the same steps as resolveDefault.
     */
    SceneReset getResolved() {
        if (lock.value == null) {
            lock.value = lock.source.build(null);
            lock.source = null;
        }

        return lock.value;
    }

    SceneReset getCached() {
        if (lock.value == null) {
            lock.value = lock.source.build(null);
            lock.source = null;
        }

        return lock.value;
    }

    SceneReset getPending() {
        if (lock.value == null) {
            lock.value = lock.source.build(null);
            lock.source = null;
        }

        return lock.value;
    }

    public SceneReset tryAcquire() {
        if (lock != null && lock.lock.tryLock()) {
            SceneReset result;
            try {
                result = resolveLocked((byte) -6);
            } finally {
                lock.lock.unlock();
            }

            return result;
        } else return null;
    }

    /**
     * Blocking form like getBlocking; the guard must be below 875956542 when a holder exists.
     */
    public SceneReset getLocked(int guard) {
        try {
            if (lock != null) {
                if (guard >= 875956542) {
                    throw new IllegalStateException();
                }

                lock.lock.lock();

                try {
                    return resolveLocked((byte) -81);
                } finally {
                    lock.lock.unlock();
                }
            } else return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "er.ah(" + ')');
        }
    }
}
