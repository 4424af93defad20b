/*
 * A single background thread serves disk requests queued as SceneObject entries on requestQueue.
 * The run loop peeks the front entry. Sequence 0 writes the entry's data to its model and then
 * unlinks it; sequence 1 reads the data from SectorStore and queues the entry on secondaryQueue.
 * processResponses, on the caller's thread, then delivers one finished read to its sprite.
 * workerState, guarded by stateLock, is reset after each handled request and lowered after each
 * empty poll. When the scaled state reaches 1 or less the thread exits and notifies any waiters.
 * awaitDrain and drainQueues wait for that exit and then clear both queues.
 */
package unnamed;

public class RequestWorker implements Runnable {
    /**
     * The one worker thread. start creates it only when the scaled state reads zero.
     */
    static Thread workerThread;
    /**
     * Always read as workerState times a constant. A product of zero means no thread is running,
     * and a product of 1 or less makes the worker exit at its next check.
     */
    static int workerState;
    /**
     * Monitor for workerState. awaitDrain and drainQueues wait on it, and the worker notifies it
     * as it exits.
     */
    static final Object stateLock;
    /**
     * Pending requests. Both queues are accessed under the lock of this object, including
     * secondaryQueue.
     */
    public final static EventList requestQueue;
    /**
     * Finished reads waiting to be delivered by processResponses.
     */
    public static EventList secondaryQueue;
    
    final static int poolSize = 4;
    final static int timeoutMillis = 600;
    final static int idleLimit = 10;
    final static int sleepMillis = 100;

    /**
     * Starts a daemon thread only when none is running, so it does not keep the JVM alive. It then
     * resets workerState under the lock in every case, so a call while the worker runs resets its
     * state instead of starting a second thread.
     */
    static void start() {
        synchronized (stateLock) {
            if (workerState * 190009347 == 0) {
                workerThread = new Thread(new RequestWorker());
                workerThread.setDaemon(true);
                workerThread.start();
                workerThread.setPriority(5);
            }
            workerState = 1425572040;
        }
    }

    /**
     * If a worker is running, stores a new workerState and waits on stateLock until the worker
     * notifies as it exits. An interrupt ends the wait silently. Both queues are then cleared
     * under the requestQueue lock, whether or not the wait was notified.
     */
    public static void awaitDrain() {
        synchronized (stateLock) {
            if (workerState * 190009347 != 0) {
                workerState = 2042485419;
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        synchronized (requestQueue) {
            EventList.clearList(requestQueue);
            EventList.clearList(secondaryQueue);
        }
    }

    /**
     * Performs the same wait-then-clear steps as awaitDrain.
     */
    public static void drainQueues() {
        synchronized (stateLock) {
            if (workerState * 190009347 != 0) {
                workerState = 2042485419;
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        synchronized (requestQueue) {
            EventList.clearList(requestQueue);
            EventList.clearList(secondaryQueue);
        }
    }

    /**
     * Scans backward from to-1 down to from, so it returns the last matching index in the range,
     * or -1. A negative from becomes 0, and a negative to, or one past the array size, becomes the
     * size. For example, ints {5,7,5} with value 5, from -1 and to -1 scan indexes 2, 1, 0 and
     * return 2. Any magic other than 16711935 makes the checks along the way throw
     * IllegalStateException.
     */
    public static int lastIndexOf(TypedArray array, Object value, int from, int to, int magic) {
        try {
            if (from < 0) {
                if (magic != 16711935) {
                    throw new IllegalStateException();
                }
                from = 0;
            }
            if (to >= 0) {
                if (magic != 16711935) {
                    throw new IllegalStateException();
                }
                if (to > TypedArray.sizeOf(array, -226974897)) {
                    if (magic != 16711935) {
                        throw new IllegalStateException();
                    }
                    to = TypedArray.sizeOf(array, -226974897);
                }
            } else {
                to = TypedArray.sizeOf(array, -226974897);
            }

            if (array.kind == ArrayType.INTEGER) {
                if (magic != 16711935) {
                    throw new IllegalStateException();
                }
                int[] ints = array.getInts(-321694453);
                // value is unboxed here, so it must be an Integer; any other type throws
                // ClassCastException, which is rethrown wrapped.
                int key = (int) value;
                for (int index = to - 1; index >= from; index--) {
                    if (magic != 16711935) {
                        throw new IllegalStateException();
                    }
                    if (ints[index] == key) {
                        if (magic != 16711935) {
                            throw new IllegalStateException();
                        }
                        return index;
                    }
                }
                return -1;
            }
            if (ArrayType.LONG == array.kind) {
                if (magic != 16711935) {
                    throw new IllegalStateException();
                }
                long[] longs = array.getLongs(-1931757539);
                long key = (long) value;
                for (int index = to - 1; index >= from; index--) {
                    if (key == longs[index]) {
                        if (magic != 16711935) {
                            throw new IllegalStateException();
                        }
                        return index;
                    }
                }
                return -1;
            } else {
                Object[] objects = array.getObjects(1336470458);
                for (int index = to - 1; index >= from; index--) {
                    if (magic != 16711935) {
                        throw new IllegalStateException();
                    }
                    // Object slots match by identity first and then by equals on non-null
                    // elements, so a null value matches only null slots.
                    if (objects[index] == value) {
                        return index;
                    }
                    if (magic != 16711935) {
                        throw new IllegalStateException();
                    }
                    if (objects[index] != null) {
                        if (magic != 16711935) {
                            throw new IllegalStateException();
                        }
                        if (objects[index].equals(value)) {
                            return index;
                        }
                    }
                }
                return -1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pb.ah(").append(')').toString());
        }
    }

    static {
        // The lock and queues exist before any method runs. A state of 0 makes the first start
        // call create the thread.
        stateLock = new Object();
        requestQueue = new EventList();
        secondaryQueue = new EventList();
        workerState = 0;
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    SceneObject so;
                    synchronized (requestQueue) {
                        so = (SceneObject) requestQueue.peekNextFront();
                    }
                    if (null != so) {
                        // The entry stays queued while its data is written to the model under
                        // so.hash, and is unlinked only after the write.
                        if (0 == 371900679 * so.sequence) {
                            so.model.writeFile((int) so.hash, so.data, so.data.length, -1008066704);
                            synchronized (requestQueue) {
                                so.unlink();
                            }
                        } else if (so.sequence * 371900679 == 1) {
                            // Reads the block into so.data, then queues the entry on
                            // secondaryQueue so processResponses can deliver it on the caller's
                            // thread.
                            so.data = SectorStore.readStore(so.model, (int) so.hash, -166721303);
                            synchronized (requestQueue) {
                                secondaryQueue.pushFront(so);
                            }
                        }
                        synchronized (stateLock) {
                            // At a scaled state of 1 or less, the state is reset to 0 so the next
                            // start creates a fresh thread, and any caller waiting in awaitDrain
                            // or drainQueues is woken.
                            if (workerState * 190009347 <= 1) {
                                workerState = 0;
                                stateLock.notifyAll();
                                return;
                            }
                            // A handled request restores the same state value that start sets.
                            workerState = 1425572040;
                        }
                    } else {
                        Sleeper.sleep(100L);
                        synchronized (stateLock) {
                            if (190009347 * workerState <= 1) {
                                workerState = 0;
                                stateLock.notifyAll();
                                return;
                            }
                            // Each empty poll, after a 100 ms sleep, lowers the state by a fixed
                            // step before the next pass.
                            workerState -= 2042485419;
                        }
                    }
                }
            } catch (Exception e) {
                Bounds.logClientError(null, e, (short) 552);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pb.run(").append(')').toString());
        }
    }

    /**
     * Runs the same peek, I/O and state steps as run, but uses its own constants for the
     * sequence-1 test and the state updates. Exceptions are logged with a different code and are
     * not wrapped.
     */
    public void runLoop() {
        try {
            while (true) {
                SceneObject so;
                synchronized (requestQueue) {
                    so = (SceneObject) requestQueue.peekNextFront();
                }
                if (null != so) {
                    if (0 == 371900679 * so.sequence) {
                        so.model.writeFile((int) so.hash, so.data, so.data.length, -1952967880);
                        synchronized (requestQueue) {
                            so.unlink();
                        }
                    } else if (so.sequence * -820457755 == 1) {
                        so.data = SectorStore.readStore(so.model, (int) so.hash, 140450195);
                        synchronized (requestQueue) {
                            secondaryQueue.pushFront(so);
                        }
                    }
                    synchronized (stateLock) {
                        if (workerState * -89922065 <= 1) {
                            workerState = 0;
                            stateLock.notifyAll();
                            return;
                        }
                        workerState = 1742819878;
                    }
                } else {
                    Sleeper.sleep(100L);
                    synchronized (stateLock) {
                        if (190009347 * workerState <= 1) {
                            workerState = 0;
                            stateLock.notifyAll();
                            return;
                        }
                        workerState -= 1075871510;
                    }
                }
            }
        } catch (Exception e) {
            Bounds.logClientError(null, e, (short) 5634);
        }
    }

    RequestWorker() {
    }

    /**
     * Hands one block that the worker has read to the archive that asked for it, oldest first.
     * The main loop calls this every cycle while archives load from the disk store.
     */
    public static void processResponses() {
        SceneObject so;
        synchronized (requestQueue) {
            so = (SceneObject) secondaryQueue.removeFirstNode();
        }
        if (so != null) {
            // Delivery happens outside the lock, so the worker is not held up while the sprite
            // handles the data.
            so.sprite.onPageReceived(so.model, (int) so.hash, so.data, false, (byte) 3);
        }
    }
}
