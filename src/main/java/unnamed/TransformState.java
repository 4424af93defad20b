/*
 * A pooled transform made of a rotation matrix, a position vector and a scale vector, with value
 * equality, hashing and text forms over those three parts. The static array POOL holds spare
 * instances. The push methods store this object when there is room and skip it otherwise. obtain,
 * acquire and borrow pop the top instance and reset it to identity rotation, cleared position and
 * unit scale, or build a new one when the pool is empty. Every push and pop reads and updates POOL
 * and poolSize while holding the POOL lock, and removeUnlinked, a static helper, prunes the
 * client's widget id list.
 */
package unnamed;

public class TransformState {
    /**
     * Pool fill count; the pool methods read and change it only through the products and steps
     * shown, never as a raw index.
     */
    static int poolSize = 0;
    public Vector32 position;

    static final TransformState[] POOL;

    public Matrix4 rotation = new Matrix4();

     static final int POOL_CAPACITY;

    public Vector32 scale;

    static {
        // The array length is the product of these two constants, and the push methods compare the
        // scaled count against the same product.
        POOL_CAPACITY = -961649776;
        POOL = new TransformState[POOL_CAPACITY * 1181558793];
    }

    /**
     * Sets the identity rotation, a cleared position and scale 1 on each axis; clearState gives
     * popped objects this same state, and resetPose does the same.
     */
    void resetFields() {
        this.rotation.setIdentity(864562134);
        Vector32.clear(this.position, 697046201);
        this.scale.x = 1.0F;
        this.scale.y = 1.0F;
        this.scale.z = 1.0F;
    }

    public void returnToPool() {
        // When the pool is full the object is not stored, and no error is raised.
        synchronized (POOL) {
            if (poolSize * -695514973 < 1181558793 * POOL_CAPACITY) {
                // The count is stepped first and the object stored one slot below the new count,
                // so slots 0 up to the count minus one stay filled.
                POOL[(poolSize += 74820363) * -695514973 - 1] = this;
            }

        }
    }

    /**
     * Delegates to AbstractRenderable.takeFromPool rather than to the pop methods here.
     */
    public static TransformState create() {
        return AbstractRenderable.takeFromPool((byte) -103);
    }

    /**
     * Same reset as resetFields, but any RuntimeException is rewrapped by ErrorWrapper.wrapError.
     */
    void clearState(int check) {
        try {
            this.rotation.setIdentity(-288697091);
            Vector32.clear(this.position, -837203861);
            this.scale.x = 1.0F;
            this.scale.y = 1.0F;
            this.scale.z = 1.0F;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rq.toString(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equal when the rotations are equal by Matrix4.equals and both vectors pass
        // Vector32.matches; null or an object of another type is never equal.
        try {
            if (null == other) {
                return false;
            } else if (this == other) {
                return true;
            } else if (!(other instanceof TransformState)) {
                return false;
            } else {
                TransformState that = (TransformState) other;
                return this.rotation.equals(that.rotation) && (this.position.matches(that.position, 1126697089) && this.scale.matches(that.scale, 49387401));
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rq.equals(" + ')');
        }
    }

    /**
     * Combines the same three hash codes as hashCode, but with other multipliers.
     */
    public int computeHash() {
        int prime = 31;
        return -188484479 * ((1 * 31 + this.rotation.hashCode()) * -622502864 + this.position.hashCode()) + this.scale.hashCode();
    }

    public int computeHashAlt() {
        int prime = 31;
        return -1256125905 * ((1 * 887739021 + this.rotation.hashCode()) * 31 + this.position.hashCode()) + this.scale.hashCode();
    }

    /**
     * Same test as equals, without the exception wrapping; matchesExact, sameAs and sameState
     * repeat it.
     */
    public boolean matchesValue(Object other) {
        if (null == other) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof TransformState)) {
            return false;
        } else {
            TransformState that = (TransformState) other;
            return this.rotation.equals(that.rotation) && this.position.matches(that.position, -828000648) && this.scale.matches(that.scale, 121635688);
        }
    }

    public boolean matchesExact(Object other) {
        if (null == other) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof TransformState)) {
            return false;
        } else {
            TransformState that = (TransformState)other;
            return this.rotation.equals(that.rotation) && this.position.matches(that.position, 604577920) && this.scale.matches(that.scale, -1651271642);
        }
    }

    void resetPose() {
        this.rotation.setIdentity(908147598);
        Vector32.clear(this.position, 900941076);
        this.scale.x = 1.0F;
        this.scale.y = 1.0F;
        this.scale.z = 1.0F;
    }

    public static int hashOf(TransformState transformState) {
        if (transformState == null) {
            transformState.freeSlot();
        }

        // Same fold shape as hashCode, but with other constants.
        int seed = -1939449001;
        return 31 * ((1 * 1262446334 + transformState.rotation.hashCode()) * -5542060 + transformState.position.hashCode()) + transformState.scale.hashCode();
    }

    /**
     * Rotation, position and scale in brackets, separated by '|'; toString, toText and describeOf
     * build the same text.
     */
    public String describe() {
        return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
    }

    public static String describeOf(TransformState transformState) {
        if (transformState == null) {
            transformState.describe();
        }

        return "[" + transformState.rotation.toString() + "|" + transformState.position.toString() + "|" + transformState.scale.toString() + "]";
    }

    public String toText() {
        return "[" + this.rotation.toString() + "|" + this.position.toString() + "|" + this.scale.toString() + "]";
    }

    /**
     * Under the POOL lock, the count is stepped down first so that the top filled slot is taken;
     * that object is reset by clearState and returned. An object pushed back can be popped and
     * reset by another caller, so a caller must stop using it once it is pushed.
     */
    public static TransformState obtain() {
        synchronized (POOL) {
            if (0 == poolSize * -695514973) {
                return new TransformState();
            } else {
                POOL[(poolSize -= 74820363) * -695514973].clearState(392488989);
                return POOL[poolSize * -695514973];
            }
        }
    }

    public boolean sameAs(Object other) {
        if (null == other) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof TransformState)) {
            return false;
        } else {
            TransformState that = (TransformState) other;
            return this.rotation.equals(that.rotation) && (this.position.matches(that.position, 1180560547) && this.scale.matches(that.scale, -874282262));
        }
    }

    public boolean sameState(Object other) {
        if (null == other) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof TransformState)) {
            return false;
        } else {
            TransformState that = (TransformState) other;
            return this.rotation.equals(that.rotation) && (this.position.matches(that.position, -254422228) && this.scale.matches(that.scale, 452117032));
        }
    }

    /**
     * Same pop as obtain.
     */
    public static TransformState acquire() {
        synchronized (POOL) {
            if (0 == poolSize * -695514973) {
                return new TransformState();
            } else {
                POOL[(poolSize -= 74820363) * -695514973].clearState(-234318722);
                return POOL[poolSize * -695514973];
            }
        }
    }

    /**
     * Same pop as obtain.
     */
    public static TransformState borrow() {
        synchronized (POOL) {
            if (0 == poolSize * -695514973) {
                return new TransformState();
            } else {
                POOL[(poolSize -= 74820363) * -695514973].clearState(1853514093);
                return POOL[poolSize * -695514973];
            }
        }
    }

    /**
     * 526106272 is above -779478785, so pushIfRoom stores this object when there is room instead
     * of throwing.
     */
    public void freeSlot() {
        this.pushIfRoom(526106272);
    }

    /**
     * Position starts from Vector32's default and scale from 1 on each axis; rotation comes from
     * its field initializer.
     */
    TransformState() {
        this.position = new Vector32();
        this.scale = new Vector32(1.0F, 1.0F, 1.0F);
    }

    /**
     * Same push as returnToPool.
     */
    public void pushToPool() {
        synchronized (POOL) {
            if (poolSize * -695514973 < POOL_CAPACITY * 1181558793) {
                POOL[(poolSize += 74820363) * -695514973 - 1] = this;
            }

        }
    }

    /**
     * Folds the three hash codes with 31, starting from 1: the result is (31 * (31 + r) + p) * 31
     * + s, for the rotation, position and scale codes r, p and s, with int overflow wrapping.
     */
    @Override
    public int hashCode() {
        try {
            int prime = 31;
            int result = 1;
            result = prime * result + this.rotation.hashCode();
            result = prime * result + this.position.hashCode();
            result = prime * result + this.scale.hashCode();
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rq.hashCode(" + ')');
        }
    }

    /**
     * Stores this object like pushToPool, but when there is room a val at or below -779478785
     * throws IllegalStateException; with a full pool nothing is thrown and nothing is stored.
     */
    public void pushIfRoom(int val) {
        try {
            synchronized (POOL) {
                if (poolSize * -695514973 < POOL_CAPACITY * 1181558793) {
                    if (val <= -779478785) {
                        throw new IllegalStateException();
                    }

                    POOL[(poolSize += 74820363) * -695514973 - 1] = this;
                }
            }


        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "" + ')');
        }
    }

    /**
     * Walks client.widgetIds and removes each id for which WidgetCache.lookupOrLoad returns a
     * widget, keeping the ids with none, marked by state 2. A check of 968936319 throws on the
     * first id reached, so with that value nothing is removed.
     */
    static void removeUnlinked(int check) {
        try {
            for (int index = 0; index < client.widgetIds.size(); ++index) {
                if (check == 968936319) {
                    throw new IllegalStateException();
                }

                Widget widget = WidgetCache.lookupOrLoad((Integer) client.widgetIds.get(index), (byte) -25);
                int state;
                if (widget == null) {
                    state = 2;
                } else {
                    int validity;
                    // A valid widget gives 0 and any other widget 1; both count as found below.
                    if (WidgetUtil.isValid(widget, (byte) -53)) {
                        if (check == 968936319) {
                            return;
                        }

                        validity = 0;
                    } else {
                        validity = 1;
                    }

                    state = validity;
                }

                if (state != 2) {
                    if (check == 968936319) {
                        throw new IllegalStateException();
                    }

                    client.widgetIds.remove(index);
                    // List.remove shifts the later ids left, so the index steps back to visit the
                    // id now at this position.
                    --index;
                }
            }


        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "" + ')');
        }
    }
}
