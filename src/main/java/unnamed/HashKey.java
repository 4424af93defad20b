/*
 * Pairs an int key, stored multiplied by 703670297, with an optional payload object, and gives
 * value equality and hashing over both. equals and the three keysMatch methods apply one test: the
 * other object is a HashKey, the payloads are both null or equal, and keyHash matches. equals and
 * hashCode also route any RuntimeException through ErrorWrapper.wrapError. Separate methods return
 * Object's identity hash, bypassing the override.
 */
package unnamed;

public class HashKey {

    /**
     * Both multipliers in this class are odd, so multiplying by either is one-to-one on int.
     * Distinct keyVal values give distinct keyHash values, and the scaled comparison in equals
     * holds exactly when the stored keyHash values are equal.
     */
    public final int keyHash;

    /**
     * Public and mutable. Changing it while the key sits in a hash-based collection changes both
     * hashCode and equals, so the entry can no longer be found.
     */
    public Object payload;

    static final int BUCKET_COUNT = 16;

    /**
     * Same test as equals, without its ErrorWrapper handling. keysMatchB and keysMatchC are
     * identical to this one.
     */
    public boolean keysMatchA(Object other) {
        if (!(other instanceof HashKey)) {
            return false;
        }
        HashKey key = (HashKey) other;
        // A null payload matches only another null payload. These two checks settle the one-sided
        // cases before equals is called on a payload.
        if (key.payload == null && null != this.payload) {
            return false;
        }
        if (this.payload == null && key.payload != null) {
            return false;
        }
        if (this.keyHash * -1954040791 != -1954040791 * key.keyHash || (key.payload != null && !key.payload.equals(this.payload))) {
            return false;
        }
        return true;
    }

    public boolean keysMatchB(Object other) {
        if (!(other instanceof HashKey)) {
            return false;
        }
        HashKey key = (HashKey) other;
        if (key.payload == null && null != this.payload) {
            return false;
        }
        if (this.payload == null && key.payload != null) {
            return false;
        }
        if (this.keyHash * -1954040791 != -1954040791 * key.keyHash || (key.payload != null && !key.payload.equals(this.payload))) {
            return false;
        }
        return true;
    }

    /**
     * Returns Object's identity hash through super$hashCode, not the overridden hashCode, so two
     * equal keys usually give different results.
     */
    public static int nullSafeHash(HashKey key) {
        if (key == null) {
            key.hashCode();
        }
        return key.super$hashCode();
    }

    @Override
    public int hashCode() {
        // Built from keyHash and payload, so keys that are equal share a hash.
        try {
            // Example: keyHash 2 with a payload hash of 5 gives 31 * 2 + 5 = 67. A null payload
            // adds 0.
            return 31 * keyHash + (payload == null ? 0 : payload.hashCode());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "xo.hashCode(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            if (!(other instanceof HashKey)) {
                return false;
            }
            HashKey key = (HashKey) other;
            if (key.payload == null && null != this.payload) {
                return false;
            }
            if (this.payload == null && key.payload != null) {
                return false;
            }
            // Calls equals on the argument's payload with this payload as the parameter. When both
            // payloads are null, a matching keyHash alone decides.
            if (this.keyHash * -1954040791 != -1954040791 * key.keyHash || (key.payload != null && !key.payload.equals(this.payload))) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "xo.equals(" + ')');
        }
    }

    /**
     * Leaves payload null, so this key equals only other payload-less keys built from the same
     * keyVal.
     */
    public HashKey(int keyVal) {
        this.keyHash = keyVal * 703670297;
    }

    /**
     * Identity hash from Object, unrelated to keyHash and payload. defaultHashCodeAlt returns the
     * same value.
     */
    public int defaultHashCode() {
        return super.hashCode();
    }

    public boolean keysMatchC(Object other) {
        if (!(other instanceof HashKey)) {
            return false;
        }
        HashKey key = (HashKey) other;
        if (key.payload == null && null != this.payload) {
            return false;
        }
        if (this.payload == null && key.payload != null) {
            return false;
        }
        if (this.keyHash * -1954040791 != -1954040791 * key.keyHash || (key.payload != null && !key.payload.equals(this.payload))) {
            return false;
        }
        return true;
    }

    public int defaultHashCodeAlt() {
        return super.hashCode();
    }

    public HashKey(int keyVal, Object payload) {
        this.keyHash = keyVal * 703670297;
        this.payload = payload;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
