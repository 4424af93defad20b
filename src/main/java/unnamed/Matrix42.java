/*
 * Holds a four-by-four float transform in sixteen fields, m0 to m15, laid out so that
 * transformPointOut and its variants read m0, m4, m8 and m12 for the x result: each group of four
 * is one column, and m12 to m14 carry the translation. Instances are built directly, taken from
 * and returned to a shared static pool guarded by locking on POOL, or read from a Buffer either as
 * sixteen floats or as three rotations plus a translation. Most mutators overwrite fields in
 * place, while multiply and invert compute every result into temporaries first, so the receiver
 * may also be the argument. Many methods rethrow any RuntimeException through
 * ErrorWrapper.wrapError with a short tag string. The file also holds an entity turning routine, a
 * name-to-id lookup and an HTTPS header copier, none of which touch matrix state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class Matrix42 {
    static {
        // Static initializers run in textual order, so this instance is built before POOL and
        // IDENTITY are assigned; the no-argument constructor reads no static field, so it does not
        // depend on them.
        new Matrix42();
    }

    // Pool capacity and count are stored scaled by multiplicative keys.
    static final int POOL_SIZE = 571165072;
    /**
     * Magnitudes below this print as zero in the toFormattedString methods, so rounding residue
     * such as 0.00004 shows as 0.0.
     */
    static final float EPSILON = 0.0001f;
    /**
     * The capacity product is evaluated in int arithmetic when the class initializes, and recycle
     * compares against the same product rather than reading POOL.length.
     */
    public static final Matrix42[] POOL = new Matrix42[453271465 * POOL_SIZE];
    /**
     * Read and write this only inside synchronized (POOL), as each pool method here does, and only
     * through the same scaling those methods apply.
     */
    public static int poolCount = 0;

    /**
     * First column: the image of the x axis in m0 to m2, and in m3 the x weight for the w result
     * that the project methods divide by.
     */
    public float m0, m1, m2, m3;

    /**
     * Second column: the image of the y axis in m4 to m6, and in m7 the y weight for w.
     */
    public float m4, m5, m6, m7;

    /**
     * Third column: the image of the z axis in m8 to m10, and in m11 the z weight for w.
     */
    public float m8, m9, m10, m11;

    /**
     * Fourth column: translation in m12 to m14 and the constant w term in m15, which is 1 for
     * every affine matrix the setters here build.
     */
    public float m12, m13, m14, m15;
    /**
     * A separate array that none of the setters keep in step with the sixteen fields; the
     * hashOfValues methods read only this array.
     */
    public float[] values;



    /**
     * Built by the no-argument constructor as the identity; the field is neither final nor
     * read-only, so a write through it is seen by every user.
     */
    public static Matrix42 IDENTITY = new Matrix42();



    /**
     * Copy constructor; src must be non-null because set reads its fields, and since the fields
     * are primitives the copy shares no state with src afterwards.
     */
    public Matrix42(Matrix42 src) { set(src); }

    /**
     * Under the POOL lock, compares the real count with capacity; when the pool is full nothing is
     * stored and the instance is left for the garbage collector. Nothing checks for duplicates:
     * recycling the same object twice fills two slots, and two later obtain calls would then hand
     * out one instance, so callers must stop using a matrix once it is recycled.
     */
    public void recycle(int token) {
        try {
            synchronized (POOL) {
                // Both sides are scaled values: poolCount times 184680741 is the count the other
                // pool methods use as an index, and POOL_SIZE times 453271465 is the capacity.
                if (poolCount * 184680741 < POOL_SIZE * 453271465) {
                    // A token equal to 327116723 throws before anything is stored, and the catch
                    // below rewraps it.
                    if (token == 327116723) {
                        throw new IllegalStateException();
                    }
                    // The stored count is advanced first and the slot written is the new real
                    // count minus one, so with an empty pool the first recycled matrix lands in
                    // slot 0.
                    POOL[(poolCount += 1878799021) * 184680741 - 1] = this;
                }
            }
        } catch (RuntimeException ex) {
            // Any runtime failure, including the token check above, leaves through
            // ErrorWrapper.wrapError tagged with this method's short name.
            throw ErrorWrapper.wrapError(ex, "rf.ax(" + ')');
        }
    }

    /**
     * Y result of applying the transform to (x, y, z, 1): the second row dotted with the point
     * plus the translation m13. For the identity it returns y unchanged.
     */
    public float transformY(float x, float y, float z) {
        return m13 + (m9 * z + (m5 * y + x * m1));
    }

    // -----------------------------------------------------------------------
    // readFrom
    // -----------------------------------------------------------------------

    void readFrom( Buffer buffer , boolean flag, int unix ) {
        // Two wire formats: with flag set, six signed shorts give rotations about x, y and z, each
        // passed through ResourceStreamer.decodeScale, then a translation in x, y, z; without it,
        // sixteen floats arrive in field order. The buffer is read sequentially, so moving any
        // read call shifts every later value.
        if (flag) {
            int guard = -1009180437;
            try {
                if (flag) {
                    if (guard == -217209667) {
                        throw new IllegalStateException();
                    }
                    // A fresh transform is built on each call, and its rotations are applied in x,
                    // y, z order before the translation is added.
                    ObjectArraySorter transform = new ObjectArraySorter();
                    transform.rotateX(ResourceStreamer.decodeScale(buffer.readSignedShortChecked((byte) -19), (byte) 33), 1792917094);
                    ObjectArraySorter.rotateY(transform, ResourceStreamer.decodeScale(buffer.readSignedShortChecked((byte) -62), (byte) -118), -1545348981);
                    transform.rotateZ(ResourceStreamer.decodeScale(buffer.readSignedShortChecked((byte) -75), (byte) -57), 271087354);
                    // Translation shorts go in raw, without decodeScale; Java evaluates arguments
                    // left to right, so the three reads consume x, y and z in that order.
                    transform.translate(buffer.readSignedShortChecked((byte) -32), buffer.readSignedShortChecked((byte) -110),
                            buffer.readSignedShortChecked((byte) -24), (byte) 0);
                    // Copying the built transform also sets m3, m7 and m11 to 0 and m15 to 1, so
                    // the result is affine.
                    setFromTransformOf(this, transform, 743547356);
                } else {
                    for (int i = 0; i < 16 && guard != -217209667; i++) {
                        values[i] = buffer.readFloatBits(2007885799);
                    }
                }
            }
            catch (RuntimeException ex) {
                throw ErrorWrapper.wrapError(ex, "rf.ah(" + ')');
            }
        } else {
            // Each field is assigned as soon as it is read, so a failure part way leaves the
            // earlier fields updated and the later ones untouched; this branch sits outside the
            // try, so its failures are not wrapped.
            m0 = buffer.readFloat();
            m1 = buffer.readFloat();
            m2 = buffer.readFloat();
            m3 = buffer.readFloat();
            m4 = buffer.readFloat();
            m5 = buffer.readFloat();
            m6 = buffer.readFloat();
            m7 = buffer.readFloat();
            m8 = buffer.readFloat();
            m9 = buffer.readFloat();
            m10 = buffer.readFloat();
            m11 = buffer.readFloat();
            m12 = buffer.readFloat();
            m13 = buffer.readFloat();
            m14 = buffer.readFloat();
            m15 = buffer.readFloat();
        }
    }

    /**
     * Full four-by-four determinant expanded into its 24 signed products, each taking one entry
     * from every row and column; the value is the same whether the fields are read as rows or as
     * columns. For the identity only m0*m5*m10*m15 survives, giving 1, and after setScaleOf(m, 2,
     * 2, 2, k) it gives 2*2*2*1 = 8.
     */
    public static float determinant(Matrix42 matrix, int junix) {
        if (matrix == null) {
            matrix.determinant3(junix);
        }
        try {
            return matrix.m8 * (matrix.m3 * matrix.m5) * matrix.m14 + (matrix.m11 * (matrix.m5 * matrix.m2) * matrix.m12
                    + (matrix.m15 * (matrix.m1 * matrix.m6 * matrix.m8) + (matrix.m5 * matrix.m0 * matrix.m10 * matrix.m15
                    - matrix.m14 * (matrix.m11 * (matrix.m0 * matrix.m5)) - matrix.m9 * (matrix.m0 * matrix.m6) * matrix.m15
                    + matrix.m0 * matrix.m6 * matrix.m11 * matrix.m13 + matrix.m14 * (matrix.m9 * (matrix.m7 * matrix.m0))
                    - matrix.m7 * matrix.m0 * matrix.m10 * matrix.m13 - matrix.m10 * (matrix.m4 * matrix.m1) * matrix.m15
                    + matrix.m14 * (matrix.m4 * matrix.m1 * matrix.m11)) - matrix.m12 * (matrix.m11 * (matrix.m6 * matrix.m1))
                    - matrix.m8 * (matrix.m7 * matrix.m1) * matrix.m14 + matrix.m12 * (matrix.m7 * matrix.m1 * matrix.m10)
                    + matrix.m9 * (matrix.m4 * matrix.m2) * matrix.m15 - matrix.m13 * (matrix.m11 * (matrix.m2 * matrix.m4))
                    - matrix.m15 * (matrix.m8 * (matrix.m2 * matrix.m5))) + matrix.m8 * (matrix.m7 * matrix.m2) * matrix.m13
                    - matrix.m12 * (matrix.m9 * (matrix.m7 * matrix.m2)) - matrix.m9 * (matrix.m4 * matrix.m3) * matrix.m14
                    + matrix.m13 * (matrix.m10 * (matrix.m3 * matrix.m4))) - matrix.m5 * matrix.m3 * matrix.m10 * matrix.m12
                    - matrix.m6 * matrix.m3 * matrix.m8 * matrix.m13 + matrix.m12 * (matrix.m3 * matrix.m6 * matrix.m9);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.aq(" + ')');
        }
    }

    /**
     * Extracts three angles in radians from the rotation block: angles[1] = -asin(m2), then
     * angles[0] from m6 and m10 and angles[2] from m1 and m0. When m2 is at least 0.999 in
     * magnitude it takes a locked branch instead: angles[0] is 0, angles[1] is atan2(m2, 0) and
     * angles[2] comes from -m9 and m5. The identity yields {0, 0, 0}.
     */
    float[] getEulerAngles(int junix) {
        try {
            float[] angles = new float[3];
            if (m2 < 0.999) {
                // On the m2 < 0.999 path any junix other than 1895532594 throws, wrapped; for m2
                // >= 0.999 the locked branch is reached without checking it.
                if (junix != 1895532594) {
                    throw new IllegalStateException();
                }
                if (m2 > -0.999) {
                    if (junix != 1895532594) {
                        throw new IllegalStateException();
                    }
                    angles[1] = (float)(-Math.asin(m2));
                    // asin returns a value in [-pi/2, pi/2], so cosPitch is positive; dividing
                    // both atan2 arguments by it leaves the angle unchanged, and with |m2| < 0.999
                    // it stays above about 0.045.
                    double cosPitch = Math.cos(angles[1]);
                    angles[0] = (float)Math.atan2((double)m6 / cosPitch, (double)m10 / cosPitch);
                    angles[2] = (float)Math.atan2((double)m1 / cosPitch, (double)m0 / cosPitch);
                    return angles;
                }
            }
            angles[0] = 0;
            // atan2(m2, 0) is pi/2 for positive m2 and -pi/2 for negative m2.
            angles[1] = (float)Math.atan2((double)m2, 0.0);
            angles[2] = (float)Math.atan2((double)(-m9), (double)m5);

            return angles;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.af(" + ')');
        }
    }

    /**
     * Overwrites all sixteen fields: the four arguments go into m0, m5, m10 and m15 and everything
     * else becomes 0, so any rotation or translation is lost. setDiagonal(2, 3, 4, 1) maps (1, 1,
     * 1) to (2, 3, 4).
     */
    public void setDiagonal(float xx, float xy, float xz, float yx) {
        m0 = xx;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = xy;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = xz;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = yx;
    }

    /**
     * X result for the point (xx, xy, xz, 1), computed by transformXStatic2 on this matrix.
     */
    public float transformX(float xx, float xy, float xz) {
        return transformXStatic2(this, xx, xy, xz, (byte)-117);
    }
    /**
     * Copies all sixteen fields one by one; src must be non-null, and passing this leaves the
     * matrix as it was.
     */
    public void copyFrom(Matrix42 src, int junix) {
        m0 = src.m0;
        m1 = src.m1;
        m2 = src.m2;
        m3 = src.m3;
        m4 = src.m4;
        m5 = src.m5;
        m6 = src.m6;
        m7 = src.m7;
        m8 = src.m8;
        m9 = src.m9;
        m10 = src.m10;
        m11 = src.m11;
        m12 = src.m12;
        m13 = src.m13;
        m14 = src.m14;
        m15 = src.m15;
    }

    /**
     * Uniform scale: setScaleOf resets to identity first, so rotation and translation are
     * discarded, then places scale in m0, m5 and m10 while m15 stays 1.
     */
    public void setScale(float scale, int junix) {
        try {
            setScaleOf(this, scale, scale, scale, 453850818);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.as(" + ')');
        }
    }

    /**
     * Element-wise sum in place, m15 included: adding two affine matrices gives m15 = 2, which the
     * project methods then divide by. Passing this doubles every field.
     */
    public void add(Matrix42 other, byte junix) {
        m0 += other.m0;
        m1 += other.m1;
        m2 += other.m2;
        m3 += other.m3;
        m4 += other.m4;
        m5 += other.m5;
        m6 += other.m6;
        m7 += other.m7;
        m8 += other.m8;
        m9 += other.m9;
        m10 += other.m10;
        m11 += other.m11;
        m12 += other.m12;
        m13 += other.m13;
        m14 += other.m14;
        m15 += other.m15;
    }

    /**
     * Only the diagonal is written; Java zeroes the other twelve float fields, so a new instance
     * is the identity.
     */
    public Matrix42() {
        m0 = 1.0f;
        m5 = 1.0f;
        m10 = 1.0f;
        m15 = 1.0f;
    }

    /**
     * Builds a rotation from the quaternion plus a translation from position. For 90° about z
     * (w = z = √½), m0 = 0, m1 = 1, m4 = -1 and m5 = 0, so the x axis maps to +y.
     */
    public void setFromQuaternion(TransformState matrix, byte junix) {
        // Uses the w2 + x2 - y2 - z2 form rather than 1 - 2(y2 + z2), so a quaternion of length n
        // scales the rotation block by n squared: w = 2 with x = y = z = 0 puts 4 on the diagonal.
        // Pass a unit quaternion for a pure rotation.
        float w2 = matrix.rotation.w * matrix.rotation.w;
        float wx = matrix.rotation.w * matrix.rotation.x;
        float wy = matrix.rotation.y * matrix.rotation.w;
        float wz = matrix.rotation.z * matrix.rotation.w;
        float x2 = matrix.rotation.x * matrix.rotation.x;
        float xy = matrix.rotation.y * matrix.rotation.x;
        float xz = matrix.rotation.z * matrix.rotation.x;
        float y2 = matrix.rotation.y * matrix.rotation.y;
        float yz = matrix.rotation.z * matrix.rotation.y;
        float z2 = matrix.rotation.z * matrix.rotation.z;

        this.m0 = w2 + x2 - z2 - y2;
        // m1 and m4 differ only in the sign of the wz pair, and that sign decides the direction of
        // rotation about z.
        this.m1 = wz + xy + wz + xy;
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy - wz - wz + xy;
        this.m5 = w2 + y2 - x2 - z2;
        this.m6 = yz + yz + wx + wx;
        this.m8 = xz + xz + wy + wy;
        this.m9 = yz - wx - wx + yz;
        this.m10 = w2 + z2 - y2 - x2;
        // Clearing the w weights and setting m15 to 1 makes the result affine, so the project
        // methods divide by 1.
        this.m11 = 0;
        this.m7 = 0;
        this.m3 = 0;
        // Position fills the fourth column, so transformPointOut rotates a point first and then
        // adds the position.
        this.m12 = matrix.position.x;
        this.m13 = matrix.position.y;
        this.m14 = matrix.position.z;
        this.m15 = 1;
    }

    /**
     * Returns b*c - a*d: for (1, 2, 3, 4) that is 2*3 - 1*4 = 2. Any runtime failure is rethrown
     * wrapped.
     */
    static final float minor(float a, float b, float c, float d, byte junix) {
        try {
            return b * c - a * d;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.af(" + ')');
        }
    }

    /**
     * Zeroes every field, m15 included, so the result maps every point to the origin and gives w =
     * 0, which projectVector would divide by.
     */
    public void setZero() {
        m0 = 0;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 0;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 0;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 0;
    }

    /**
     * Replaces this with its inverse through the adjugate: each t entry is a signed three-by-three
     * cofactor times the reciprocal of the determinant. All sixteen are computed from the old
     * fields before any is written. A singular matrix does not throw: 1/0 gives infinity in float,
     * and the fields become infinite or NaN. Inverting setScaleOf(m, 2, 2, 2, k) gives 1/8 and t00
     * = (1 * 2 * 2) / 8 = 0.5.
     */
    public void invert(int junix) {
        try {
            // det holds the reciprocal, so each cofactor below is multiplied once instead of
            // divided.
            float det = 1.0f / determinant(this, -434224044);
            float t00 = det * (m15 * (m10 * m5) - m14 * (m11 * m5) - m9 * m6 * m15 + m13 * (m11 * m6) + m7 * m9 * m14 - m13 * (m10 * m7));
            float t01 = det * (m10 * m3 * m13 + (m14 * (m11 * m1) + m15 * (-m1 * m10) + m9 * m2 * m15 - m2 * m11 * m13 - m9 * m3 * m14));
            float t02 = (m15 * (m6 * m1) - m14 * (m7 * m1) - m2 * m5 * m15 + m13 * (m2 * m7) + m14 * (m3 * m5) - m13 * (m3 * m6)) * det;
            float t03 = (m5 * m2 * m11 + (m7 * m1 * m10 + m6 * -m1 * m11) - m9 * (m7 * m2) - m10 * (m5 * m3) + m6 * m3 * m9) * det;
            float t10 = det * (m4 * m11 * m14 + m10 * -m4 * m15 + m8 * m6 * m15 - m6 * m11 * m12 - m7 * m8 * m14 + m12 * (m7 * m10));
            float t11 = (m0 * m10 * m15 - m11 * m0 * m14 - m2 * m8 * m15 + m11 * m2 * m12 + m14 * (m8 * m3) - m10 * m3 * m12) * det;
            float t12 = (m3 * m6 * m12 + (-m0 * m6 * m15 + m14 * (m7 * m0) + m4 * m2 * m15 - m12 * (m2 * m7) - m14 * (m4 * m3))) * det;
            float t13 = (m8 * (m7 * m2) + (m0 * m6 * m11 - m0 * m7 * m10 - m2 * m4 * m11) + m10 * (m4 * m3) - m3 * m6 * m8) * det;
            float t20 = (m15 * (m4 * m9) - m4 * m11 * m13 - m15 * (m8 * m5) + m11 * m5 * m12 + m13 * (m8 * m7) - m7 * m9 * m12) * det;
            float t21 = (m1 * m8 * m15 + (m15 * (-m0 * m9) + m0 * m11 * m13) - m1 * m11 * m12 - m8 * m3 * m13 + m9 * m3 * m12) * det;
            float t22 = (m0 * m5 * m15 - m0 * m7 * m13 - m15 * (m4 * m1) + m7 * m1 * m12 + m13 * (m4 * m3) - m3 * m5 * m12) * det;
            float t23 = (m7 * m0 * m9 + -m0 * m5 * m11 + m1 * m4 * m11 - m1 * m7 * m8 - m9 * (m3 * m4) + m8 * (m5 * m3)) * det;
            float t30 = det * (m6 * m9 * m12 + (m10 * m4 * m13 + m14 * (-m4 * m9) + m14 * (m8 * m5) - m12 * (m5 * m10) - m13 * (m8 * m6)));
            float t31 = (m13 * (m2 * m8) + (m9 * m0 * m14 - m13 * (m0 * m10) - m8 * m1 * m14 + m10 * m1 * m12) - m12 * (m9 * m2)) * det;
            float t32 = det * (m14 * (m1 * m4) + (m14 * (m5 * -m0) + m13 * (m6 * m0)) - m12 * (m1 * m6) - m2 * m4 * m13 + m12 * (m2 * m5));
            float t33 = det * (m4 * m2 * m9 + (m1 * m6 * m8 + (m10 * (m0 * m5) - m9 * (m0 * m6) - m4 * m1 * m10)) - m5 * m2 * m8);

            // The fields are written only after every temporary is computed, so the order of these
            // assignments does not matter.
            m0 = t00;
            m1 = t01;
            m2 = t02;
            m3 = t03;
            m4 = t10;
            m5 = t11;
            m6 = t12;
            m7 = t13;
            m8 = t20;
            m9 = t21;
            m10 = t22;
            m11 = t23;
            m12 = t30;
            m13 = t31;
            m14 = t32;
            m15 = t33;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.aa(" + ')');
        }
    }

    /**
     * Same layout as setDiagonal, with failures rethrown through ErrorWrapper; setDiagonal2 routes
     * here.
     */
    public void setDiagonalValues(float xx, float xy, float xz, float yx, int junix) {
        try {
            m0 = xx;
            m1 = 0;
            m2 = 0;
            m3 = 0;
            m4 = 0;
            m5 = xy;
            m6 = 0;
            m7 = 0;
            m8 = 0;
            m9 = 0;
            m10 = xz;
            m11 = 0;
            m12 = 0;
            m13 = 0;
            m14 = 0;
            m15 = yx;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.az(" + ')');
        }
    }

    /**
     * Writes the transformed point (x, y, z, 1) into outArray: the x, y and z results every time,
     * and the w result only when the array has a fourth element. A two-element array fails at
     * index 2 after out[0] and out[1] are written, and that failure is rethrown wrapped.
     */
    public void transformPointInto(float x, float y, float z, float[] outArray, byte junix) {
        try {
            outArray[0] = m12 + (x * m0 + m4 * y + z * m8);
            outArray[1] = m13 + (m5 * y + x * m1 + m9 * z);
            outArray[2] = m14 + (m6 * y + x * m2 + z * m10);
            if (outArray.length > 3) {
                // Only reached for arrays longer than three; junix 32 throws here, but with a
                // three-element array it is never tested.
                if (junix == 32) {
                    throw new IllegalStateException();
                }
                outArray[3] = x * m3 + m7 * y + z * m11 + m15;
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ar(" + ')');
        }
    }

    /**
     * X result of matrix applied to (a, b, c, 1); unlike transformXStatic2, failures are not
     * wrapped.
     */
    public static float transformXStatic(Matrix42 matrix, float a, float b, float c) {
        if (matrix == null)
            matrix.transformZ6(a, a, a);

        return a * matrix.m0 + b * matrix.m4 + c * matrix.m8 + matrix.m12;
    }

    /**
     * Per-cycle turning update for an entity, bracketed by Cursors.prepare and Cursors.commit. It
     * first aims targetOrientation at the tracked target, converting the target's position into
     * this view's frame when the two sit in different views, then applies faceDirection, then
     * steps orientation toward targetOrientation by turnSpeed and picks a turn or walk sequence,
     * and finally calls ScriptOpcodes.processMovement. Entity fields are stored scaled: each read
     * multiplies by one constant and each write by its partner. An exception skips the final
     * commit.
     */
    static final void updateEntity(Renderer view, Mover entity, int cycle, int waypointIndex) {
        // Runs before the try, so a failure here is not wrapped.
        Cursors.prepare(view, entity, cycle);
        try {
            // When the target index reads -1 the aiming step is skipped entirely.
            if (-1 != 1522989067 * entity.targetIndex) {
                // When waypointIndex is at or below -2105448726 the method commits and returns
                // here with no update; the same test recurs below, sometimes returning after a
                // commit and sometimes throwing.
                if (waypointIndex <= -2105448726) {
                    Cursors.commit(view, entity, cycle);
                    return;
                }
                Mover targetMover;
                Renderer otherView;
                // Indices below 65536 select an NPC by that index; larger ones subtract 65536 to
                // get a player slot, so 65540 selects player slot 4.
                if (1522989067 * entity.targetIndex < 65536) {
                    otherView = SessionConfig.find(entity.targetIndex * 1522989067, client.entityLookup, (byte) -93);
                    targetMover = (Mover) otherView.npcs.get(entity.targetIndex * 1522989067);
                } else {
                    int otherSlot = 1522989067 * entity.targetIndex - 65536;
                    otherView = PlayerManager.findViewForPlayer(otherSlot, client.entityLookup, -424841541);
                    targetMover = (Mover) otherView.players.get(otherSlot);
                }
                // If the target is missing and hasTarget is set, the else branch below drops the
                // tracking state; without hasTarget the index is left as it is.
                if (null != targetMover) {
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    // The entity's own position as a point from TileGrid.obtainPoint; it and
                    // targetPoint are handed back through Vector32.release at the end of this
                    // branch.
                    Vector32 entityRaw = TileGrid.obtainPoint(entity.x * -57431313, 0.0F, -1226890569 * entity.y, 1330122408);
                    Vector32 targetPoint;
                    // Different views need a conversion: if this view's id is -1 the target is
                    // located through its own view's world entity; if the target's view id is -1
                    // it is resolved through this view's world entity; otherwise it is located in
                    // its view, resolved into this one, and the intermediate point is released.
                    if (view.id * 1556374901 != 1556374901 * otherView.id) {
                        if (-1 == view.id * 1556374901) {
                            targetPoint = Actor.locate((Actor) LoginState.defaultHandler.worldEntities.get(otherView.id * 1556374901),
                                    targetMover.x * -57431313, targetMover.y * -1226890569, -954271578);
                        } else if (-1 == 1556374901 * otherView.id) {
                            if (waypointIndex <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            targetPoint = ((Actor) LoginState.defaultHandler.worldEntities.get(1556374901 * view.id))
                                    .resolve(targetMover.x * -57431313, -1226890569 * targetMover.y, (byte) 1);
                        } else {
                            Actor otherGame = (Actor) LoginState.defaultHandler.worldEntities.get(1556374901 * otherView.id);
                            Actor thisGame = (Actor) LoginState.defaultHandler.worldEntities.get(1556374901 * view.id);
                            Vector32 otherRaw = Actor.locate(otherGame, targetMover.x * -57431313, targetMover.y * -1226890569, -1295849182);
                            // resolve takes ints, so the located coordinates are truncated toward
                            // zero before conversion.
                            targetPoint = thisGame.resolve((int) otherRaw.x, (int) otherRaw.z, (byte) 1);
                            Vector32.release(otherRaw, -2128871023);
                        }
                    } else {
                        targetPoint = TileGrid.obtainPoint(targetMover.x * -57431313, 0.0F, targetMover.y * -1226890569, 1701032794);
                    }
                    // The offsets run from the target to the entity (entity minus target) and are
                    // truncated to ints; packDelta converts the pair into the stored
                    // targetOrientation.
                    int tx = (int) (entityRaw.x - targetPoint.x);
                    int tz = (int) (entityRaw.z - targetPoint.z);
                    // When both offsets are zero the entity stands on the target, no direction can
                    // be derived, and targetOrientation is left unchanged.
                    if (0 == tx) {
                        if (waypointIndex <= -2105448726) {
                            throw new IllegalStateException();
                        }
                        if (tz != 0) {
                            if (waypointIndex <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            entity.targetOrientation = ByteArrayReleaser.packDelta(tx, tz, 1183060743) * 1288584319;
                        }
                    } else {
                        entity.targetOrientation = ByteArrayReleaser.packDelta(tx, tz, 1183060743) * 1288584319;
                    }
                    Vector32.release(entityRaw, -2033895906);
                    Vector32.release(targetPoint, -1536004231);
                } else if (entity.hasTarget) {
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    // Resets targetIndex, calls clearInteracting and clears hasTarget, so this
                    // branch runs once per lost target.
                    entity.targetIndex = -1996346275;
                    entity.clearInteracting(-1);
                    entity.hasTarget = false;
                }
            }
            // Facing is skipped only while the entity has a path and stalledCycles is at most
            // zero; with no path, or when stalled, faceDirection and recalc are applied. The break
            // skips recalc as well.
            checkFacing:
            {
                if (entity.pathLength * -859513317 != 0) {
                    if (entity.stalledCycles * 1659515619 <= 0) {
                        break checkFacing;
                    }
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                }
                int waypointIndex1 = -1;
                // A faceDirection of -1 leaves targetOrientation as the aiming step set it.
                if (entity.faceDirection * 557661907 != -1) {
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    waypointIndex1 = entity.faceDirection * 557661907;
                }
                if (-1 != waypointIndex1) {
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    entity.targetOrientation = waypointIndex1 * 1288584319;
                    // instantTurn snaps orientation straight to the new targetOrientation instead
                    // of turning over several cycles.
                    if (entity.instantTurn) {
                        entity.orientation = 251124577 * entity.targetOrientation;
                    }
                }
                entity.recalc((byte) 115);
            }
            // Angles use 2048 units per full turn, and masking with 0x7ff wraps the difference
            // into 0 to 2047: target 100 with orientation 2000 gives (100 - 2000) & 2047 = 148.
            int angleDelta = -1312455809 * entity.targetOrientation - -1517311265 * entity.orientation & 0x7ff;
            if (angleDelta != 0) {
                if (waypointIndex <= -2105448726) {
                    Cursors.commit(view, entity, cycle);
                    return;
                }
                entity.turnCount += 1078310357;
                int turnDirection;
                // A delta above 1024, more than half a turn, is shorter the other way, so the
                // entity turns with direction -1: target 2000 from orientation 100 gives 1900 and
                // turns -1.
                if (angleDelta > 1024) {
                    if (waypointIndex <= -2105448726) {
                        Cursors.commit(view, entity, cycle);
                        return;
                    }
                    turnDirection = -1;
                } else {
                    turnDirection = 1;
                }
                entity.orientation += -663842529 * (entity.turnSpeed * 2067373969 * turnDirection);
                boolean moving = true;
                // If the remaining delta is under one step, or within one step of a full turn
                // (with turnSpeed 32, above 2016), orientation snaps to the target and moving
                // becomes false.
                if (angleDelta >= 2067373969 * entity.turnSpeed) {
                    if (waypointIndex <= -2105448726) {
                        throw new IllegalStateException();
                    }
                    if (angleDelta > 2048 - 2067373969 * entity.turnSpeed) {
                        if (waypointIndex <= -2105448726) {
                            Cursors.commit(view, entity, cycle);
                            return;
                        }
                        entity.orientation = 251124577 * entity.targetOrientation;
                        moving = false;
                    }
                } else {
                    entity.orientation = 251124577 * entity.targetOrientation;
                    moving = false;
                }
                // A turn sequence is chosen only while turnSpeed is positive and the current
                // movement sequence is the idle one. For the first 25 counted turn cycles a turn
                // that finished by snapping sets no sequence; after that a sequence is set even on
                // the snapping cycle.
                pickStep:
                {
                    if (2067373969 * entity.turnSpeed > 0 && entity.getMovementSequence((byte) 0) == entity.idleSequence * -1804262973) {
                        if (-1790583939 * entity.turnCount <= 25) {
                            if (waypointIndex <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            if (!moving) {
                                break pickStep;
                            }
                            if (waypointIndex <= -2105448726) {
                                throw new IllegalStateException();
                            }
                        }
                        // Left turns use turnLeftSequence when it is not -1; right turns use
                        // turnRightSequence when it is not -1 and otherwise walkSequence; a left
                        // turn without its own sequence also falls back to walkSequence.
                        if (turnDirection == -1 && -1 != 908047871 * entity.turnLeftSequence) {
                            if (waypointIndex <= -2105448726) {
                                throw new IllegalStateException();
                            }
                            entity.setMovementSequence(908047871 * entity.turnLeftSequence, -87198743);
                        } else if (turnDirection == 1) {
                            if (waypointIndex <= -2105448726) {
                                Cursors.commit(view, entity, cycle);
                                return;
                            }
                            if (entity.turnRightSequence * 266557333 != -1) {
                                if (waypointIndex <= -2105448726) {
                                    Cursors.commit(view, entity, cycle);
                                    return;
                                }
                                entity.setMovementSequence(entity.turnRightSequence * 266557333, -1513697033);
                            } else {
                                entity.setMovementSequence(entity.walkSequence * -355125629, 427811900);
                            }
                        } else {
                            entity.setMovementSequence(entity.walkSequence * -355125629, 427811900);
                        }
                    }
                }
                // Wraps orientation back into 0 to 2047 after the step, so stepping 32 from 2040
                // stores 2072 & 2047 = 24.
                entity.orientation = -663842529 * (entity.orientation * -1517311265 & 0x7ff);
            } else {
                // Facing is reached: a target still flagged hasTarget is dropped here, and
                // turnCount restarts so the next turn begins a fresh 25-cycle window.
                if (entity.hasTarget) {
                    entity.targetIndex = -1996346275;
                    entity.clearInteracting(-1);
                    entity.hasTarget = false;
                }
                entity.turnCount = 0;
            }
            // Movement runs after turning on every path that gets here, and commit closes the
            // prepare made at the start.
            ScriptOpcodes.processMovement(view, entity, (byte) -112);
            Cursors.commit(view, entity, cycle);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.hw(" + ')');
        }
    }

    /**
     * Non-uniform scale through setScaleOf: identity first, then the three values in m0, m5 and
     * m10.
     */
    public void setScale3(float xy, float yz, float zw) {
        setScaleOf(this, xy, yz, zw, 453850818);
    }

    /**
     * Same y result as transformY, with failures rethrown through ErrorWrapper.
     */
    public float transformPointY(float x, float y, float z, int junix) {
        try {
            return m13 + (m9 * z + (m5 * y + x * m1));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ak(" + ')');
        }
    }

    /**
     * Z result: the third row dotted with (x, y, z) plus the translation m14, with failures
     * rethrown wrapped.
     */
    public float transformPointZ(float x, float y, float z, int junix) {
        try {
            return x * m2 + y * m6 + m10 * z + m14;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.at(" + ')');
        }
    }

    @Override
    public String toString() {
        // Lists m0 to m15 in storage order, so the first four values are the first column of the
        // transform.
        return "Mat4{" +
                "m0=" + m0 +
                ", m1=" + m1 +
                ", m2=" + m2 +
                ", m3=" + m3 +
                ", m4=" + m4 +
                ", m5=" + m5 +
                ", m6=" + m6 +
                ", m7=" + m7 +
                ", m8=" + m8 +
                ", m9=" + m9 +
                ", m10=" + m10 +
                ", m11=" + m11 +
                ", m12=" + m12 +
                ", m13=" + m13 +
                ", m14=" + m14 +
                ", m15=" + m15 +
                '}';
    }

    /**
     * Resets matrix to identity, then writes the three scales on the diagonal; m15 stays 1 and
     * translation becomes 0. setScaleOf(m, 2, 3, 4, k) maps (1, 1, 1) to (2, 3, 4).
     */
    public static void setScaleOf(Matrix42 matrix, float scaleX, float scaleY, float scaleZ, int junix) {
        if (matrix == null) {
            matrix.setTranslation(scaleX, scaleX, scaleX, junix);
            return;
        }
        try {
            matrix.setIdentity(1582574616);
            matrix.m0 = scaleX;
            matrix.m5 = scaleY;
            matrix.m10 = scaleZ;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.aw(" + ')');
        }
    }

    @Override
    public int hashCode() {
    	// Boxes each float into Float, whose hashCode follows Float.equals, so matrices equal
    	// under equals hash alike, NaN fields included.
    	return Objects.hash( m0, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15 );
    }

    /**
     * Applies the full transform including the w row and divides by w, returning a point from
     * TileGrid.obtainPoint that callers elsewhere hand back with Vector32.release. For an affine
     * matrix w is 1 and the result matches transformPointOut; a w of 0 gives infinite or NaN
     * coordinates rather than an exception.
     */
    public static Vector32 projectVector(Matrix42 matrix, float xx, float xy, float xz) {
        // 1/w is computed once and multiplied three times; a w of 2 halves every coordinate.
        float w = 1.0f / (xx * matrix.m3 + xy * matrix.m7 + xz * matrix.m11 + matrix.m15);
        return TileGrid.obtainPoint(
                (xx * matrix.m0 + xy * matrix.m4 + xz * matrix.m8 + matrix.m12) * w,
                (xx * matrix.m1 + xy * matrix.m5 + xz * matrix.m9 + matrix.m13) * w,
                (xx * matrix.m2 + xy * matrix.m6 + xz * matrix.m10 + matrix.m14) * w,
                1496869165
        );
    }
    /**
     * Same math as transformPointInto without the token test or wrapping; out needs at least three
     * elements, and a fourth receives the w result.
     */
    public void transformPointOut(float x, float y, float z, float[] out) {
        out[0] = this.m0 * x + this.m4 * y + this.m8 * z + this.m12;
        out[1] = this.m1 * x + this.m5 * y + this.m9 * z + this.m13;
        out[2] = this.m2 * x + this.m6 * y + this.m10 * z + this.m14;
        if (out.length > 3) {
            out[3] = this.m3 * x + this.m7 * y + this.m11 * z + this.m15;
        }
    }

    /**
     * Compares fields with !=, which differs from equals: NaN never matches, so a matrix holding
     * NaN is not sameElements with itself, while 0.0f and -0.0f match. Anything that is not a
     * Matrix42, null included, gives false.
     */
    public boolean sameElements(Object o) {
        if (!(o instanceof Matrix42)) return false;
        Matrix42 other = (Matrix42) o;
        // Both sides are copied into fresh sixteen-element arrays in m0 to m15 order before the
        // loop compares them.
        float[] a = fieldValues(), b = other.fieldValues();
        for (int i = 0; i < 16; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
    /**
     * Same projection as projectVector, with failures rethrown wrapped and the token passed on to
     * obtainPoint.
     */
    public static Vector32 projectPoint(Matrix42 matrix, float xx, float xy, float xz, short junix) {
        if (matrix == null) {
            matrix.projectPoint2(xx, xx, xx, junix);
        }
        try {
            float w = 1.0f / (xx * matrix.m3 + xy * matrix.m7 + xz * matrix.m11 + matrix.m15);
            return TileGrid.obtainPoint(
                    (xx * matrix.m0 + xy * matrix.m4 + xz * matrix.m8 + matrix.m12) * w,
                    (xx * matrix.m1 + xy * matrix.m5 + xz * matrix.m9 + matrix.m13) * w,
                    (xx * matrix.m2 + xy * matrix.m6 + xz * matrix.m10 + matrix.m14) * w,
                    942129849
            );
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.an(" + ')');
        }
    }

    /**
     * Identical test to sameElements, with the same NaN and signed-zero behaviour.
     */
    public boolean sameValues(Object o) {
        if (!(o instanceof Matrix42)) return false;
        Matrix42 other = (Matrix42) o;
        float[] a = fieldValues(), b = other.fieldValues();
        for (int i = 0; i < 16; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
    /**
     * Prints four rows of four tab-separated values, the fields m0 to m15 in order.
     */
    public String toFormattedString() {
        StringBuilder sb = new StringBuilder();
        getEulerAnglesOf2(this, (byte) -118);
        getEulerAngles(1895532594);
        float[] vals = fieldValues();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (col > 0) sb.append("\t");
                // Index row * 4 + col walks storage order, so each printed line is one column of
                // the transform and the translation appears as the first three values of the last
                // line.
                float val = vals[row * 4 + col];
                // sqrt(val * val) is the magnitude, so both -0.00005 and 0.00005 print as 0.0; NaN
                // fails the comparison and prints as NaN.
                if (Math.sqrt(val * val) < EPSILON) val = 0;
                sb.append(val);
            }
            sb.append("\n");
        }
        return sb.toString();
    }
    /**
     * Static form of getEulerAngles with no token test: the general branch needs both m2 < 0.999
     * and m2 > -0.999. A NaN m2 fails both comparisons and takes the locked branch.
     */
    public static float[] getEulerAnglesOf(Matrix42 matrix) {
        if (matrix == null)
            matrix.reset( );
        float[] eulerAngles = new float[3];
        if (matrix.m2 < 0.999 && matrix.m2 > -0.999)
         {
            eulerAngles[1] = (float) -Math.asin( matrix.m2 );
            double cosPitch = Math.cos(eulerAngles[1]);
            eulerAngles[0] = (float) Math.atan2(matrix.m6 / cosPitch, matrix.m10 / cosPitch);
            eulerAngles[2] = (float) Math.atan2(matrix.m1 / cosPitch, matrix.m0 / cosPitch);
        } else {
            eulerAngles[0] = 0;
            eulerAngles[1] = (float) Math.atan2( matrix.m2, 0.0 );
            eulerAngles[2] = (float) Math.atan2( -matrix.m9, matrix.m5 );
        }
        return eulerAngles;
    }
    /**
     * Zeroes all sixteen fields through zeroAll, m15 included.
     */
    public void clear() { zeroAll(-581060039); }

    /**
     * Same output as toFormattedString: four lines, one per column, with tiny magnitudes shown as
     * 0.
     */
    public String toFormattedString2() {
        StringBuilder sb = new StringBuilder();
        getEulerAnglesOf2(this, (byte) 4);
        getEulerAngles(1895532594);
        float[] vals = fieldValues();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (col > 0) sb.append("\t");
                float val = vals[row * 4 + col];
                if (Math.sqrt(val * val) < EPSILON) val = 0;
                sb.append(val);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Static form of zeroing every field, m15 included, on a non-null matrix.
     */
    public static void zeroOf(Matrix42 matrix) {
        if (matrix == null) {
            matrix.toFormattedString();
        }
        matrix.m0 = 0;
        matrix.m1 = 0;
        matrix.m2 = 0;
        matrix.m3 = 0;
        matrix.m4 = 0;
        matrix.m5 = 0;
        matrix.m6 = 0;
        matrix.m7 = 0;
        matrix.m8 = 0;
        matrix.m9 = 0;
        matrix.m10 = 0;
        matrix.m11 = 0;
        matrix.m12 = 0;
        matrix.m13 = 0;
        matrix.m14 = 0;
        matrix.m15 = 0;
    }

    /**
     * Same output as toFormattedString.
     */
    public String toFormattedString3() {
        StringBuilder sb = new StringBuilder();
        getEulerAnglesOf2(this, (byte) -109);
        getEulerAngles(1895532594);
        float[] vals = fieldValues();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                if (col > 0) sb.append("\t");
                float val = vals[row * 4 + col];
                if (Math.sqrt(val * val) < EPSILON) val = 0;
                sb.append(val);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Hashes only the values array, not m0 to m15, so matrices with different fields share this
     * hash while their values arrays match; Arrays.hashCode of a null array is 0, which gives 31.
     */
    public int hashOfValues() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(values);
        return result;
    }

    /**
     * Z result of the transform through transformPointZ.
     */
    public float transformPointZ2(float ax, float ay, float az) { return transformPointZ(ax, ay, az, -860212888); }
    /**
     * Same hash as hashOfValues.
     */
    public int hashOfValues2() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(values);
        return result;
    }

    /**
     * Same hash as hashOfValues.
     */
    public int hashOfValues3() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(values);
        return result;
    }
    // =======================================================================
    // Object Pool
    // =======================================================================

    public static Matrix42 obtain() {
        // Hands out a matrix reset to identity: a new one when the real count is zero, otherwise
        // the top pooled instance after the stored count is lowered. The slot is not cleared, so
        // POOL still refers to the handed-out instance until a later recycle overwrites that slot.
        synchronized (POOL) {
            if (0 == 184680741 * poolCount) return new Matrix42();
            // After lowering, the real count is itself the index of the top entry: with one pooled
            // matrix the count drops to 0 and slot 0 is reset and returned.
            POOL[(poolCount -= 1878799021) * 184680741].setIdentity(-353720491);
            return POOL[184680741 * poolCount];
        }
    }
    /**
     * Static identity reset for a non-null matrix, clearing translation and the w row.
     */
    public static void setIdentityOf(Matrix42 matrix) {
        if (matrix == null)
            matrix.setZero();
        else {
            matrix.m0 = 1;
            matrix.m1 = 0;
            matrix.m2 = 0;
            matrix.m3 = 0;
            matrix.m4 = 0;
            matrix.m5 = 1;
            matrix.m6 = 0;
            matrix.m7 = 0;
            matrix.m8 = 0;
            matrix.m9 = 0;
            matrix.m10 = 1;
            matrix.m11 = 0;
            matrix.m12 = 0;
            matrix.m13 = 0;
            matrix.m14 = 0;
            matrix.m15 = 1;
        }
    }

    /**
     * Same rotation-plus-position result as setFromQuaternion; only the grouping of the additions
     * differs, which can change the last bit of float rounding.
     */
    public void setFromQuaternion2(TransformState matrix) {
        float w2 = matrix.rotation.w * matrix.rotation.w;
        float wx = matrix.rotation.x * matrix.rotation.w;
        float wy = matrix.rotation.y * matrix.rotation.w;
        float wz = matrix.rotation.z * matrix.rotation.w;
        float x2 = matrix.rotation.x * matrix.rotation.x;
        float xy = matrix.rotation.x * matrix.rotation.y;
        float xz = matrix.rotation.z * matrix.rotation.x;
        float y2 = matrix.rotation.y * matrix.rotation.y;
        float yz = matrix.rotation.y * matrix.rotation.z;
        float z2 = matrix.rotation.z * matrix.rotation.z;

        this.m0 = w2 + x2 - z2 - y2;
        this.m1 = wz + (xy + (wz + xy));
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy + (xy - wz - wz);
        this.m5 = w2 + y2 - x2 - z2;
        this.m6 = yz + (yz + wx) + wx;
        this.m8 = xz + (wy + xz) + wy;
        this.m9 = yz + (yz - wx - wx);
        this.m10 = w2 + z2 - y2 - x2;

        this.m11 = 0;
        this.m7 = 0;
        this.m3 = 0;
        this.m12 = matrix.position.x;
        this.m13 = matrix.position.y;
        this.m14 = matrix.position.z;
        this.m15 = 1;
    }
    /**
     * Unwrapped form of setScaleOf: identity, then the three scales in m0, m5 and m10.
     */
    public static void setScaleOf2( Matrix42 matrix, float scaleX, float scaleY, float scaleZ ) {
        if ( matrix == null ) {
            matrix.toString();
        }
        matrix.setIdentity(-320328496);
        matrix.m0 = scaleX;
        matrix.m5 = scaleY;
        matrix.m10 = scaleZ;
    }

    /**
     * Same pool contract as obtain: a new identity matrix when empty, else the top pooled instance
     * reset to identity.
     */
    public static Matrix42 obtain2() {
        synchronized ( POOL ) {
            if ( 0 == 184680741 * poolCount ) {
                return new Matrix42();
            }
            POOL[(poolCount -= 1878799021) * 184680741].setIdentity( 1385424900 );
            return POOL[184680741 * poolCount];
        }
    }

    /**
     * Replaces every field with the given transform through setFromTransformOf.
     */
    public void setFromTransform(ObjectArraySorter src) {
        setFromTransformOf(this, src, 743547356 );

    }
    /**
     * Writes all sixteen identity values, so translation and the w weights are cleared as well.
     */
    public void setIdentity(int junix) {
        try {
            m0 = 1.0f;
            m1 = 0.0f;
            m2 = 0.0f;
            m3 = 0.0f;
            m4 = 0.0f;
            m5 = 1.0f;
            m6 = 0.0f;
            m7 = 0.0f;
            m8 = 0.0f;
            m9 = 0.0f;
            m10 = 1.0f;
            m11 = 0.0f;
            m12 = 0.0f;
            m13 = 0.0f;
            m14 = 0.0f;
            m15 = 1.0f;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ad(" + ')');
        }
    }
    /**
     * Same compact format as readFrom. The sixteen-float format reads through readFloatBits into a
     * temporary array and commits with setFields only after every read succeeds, so a failed read
     * leaves the matrix unchanged.
     */
    void readValues( Buffer buffer, boolean useCompactFormat ) {
        if ( useCompactFormat ) {
            ObjectArraySorter xform = new ObjectArraySorter( );
            // The shorts are consumed as rotations about x, y and z, then translation x, y and z,
            // in the order these calls run.
            xform.rotateX( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -24 ), (byte) -25 ), 1920354834 );
            ObjectArraySorter.rotateY( xform, ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -76 ), (byte) -107 ), -966046317 );
            xform.rotateZ( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -101 ), (byte) 18 ), 2036900255 );
            xform.translate( buffer.readSignedShortChecked( (byte) -58 ), buffer.readSignedShortChecked( (byte) -117 ),
                    buffer.readSignedShortChecked( (byte) -116 ), (byte) 0 );
            setFromTransformOf( this, xform, 743547356 );
        }
        else {
            float[] read = new float[ 16 ];
            for ( int i = 0; i < 16; ++i ) {
                read[ i ] = buffer.readFloatBits( 2007885799 );
            }
            setFields( read );
        }
    }


    /**
     * Static form of setFromQuaternion on a non-null matrix: quatrix supplies the rotation block
     * and the position, and the w weights are cleared.
     */
    public static void setFromQuaternionOf( Matrix42 matrix, TransformState quatrix ) {
        if ( matrix == null ) {
            matrix.reset( );
        }
        else {
            final float w2 = quatrix.rotation.w * quatrix.rotation.w;
            final float wx = quatrix.rotation.x * quatrix.rotation.w;
            final float wy = quatrix.rotation.y * quatrix.rotation.w;
            final float wz = quatrix.rotation.z * quatrix.rotation.w;
            final float x2 = quatrix.rotation.x * quatrix.rotation.x;
            final float xy = quatrix.rotation.x * quatrix.rotation.y;
            final float xz = quatrix.rotation.z * quatrix.rotation.x;
            final float y2 = quatrix.rotation.y * quatrix.rotation.y;
            final float yz = quatrix.rotation.y * quatrix.rotation.z;
            final float z2 = quatrix.rotation.z * quatrix.rotation.z;
            matrix.m0 = w2 + x2 - z2 - y2;
            matrix.m1 = wz + ( xy + ( wz + xy ) );
            matrix.m2 = xz - wy - wy + xz;
            matrix.m4 = xy + ( xy - wz - wz );
            matrix.m5 = w2 + y2 - x2 - z2;
            matrix.m6 = yz + ( yz + wx ) + wx;
            matrix.m8 = xz + ( wy + xz ) + wy;
            matrix.m9 = yz + ( yz - wx - wx );
            matrix.m10 = w2 + z2 - y2 - x2;
            matrix.m11 = 0.0f;
            matrix.m7 = 0.0f;
            matrix.m3 = 0.0f;
            matrix.m12 = quatrix.position.x;
            matrix.m13 = quatrix.position.y;
            matrix.m14 = quatrix.position.z;
            matrix.m15 = 1.0f;
        }
    }

    /**
     * Same two formats as readValues, with the same all-or-nothing read of the sixteen floats.
     */
    void readValues2( Buffer buffer, boolean useCompactFormat ) {
        if ( useCompactFormat ) {
            ObjectArraySorter xform = new ObjectArraySorter( );
            xform.rotateX( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -107 ), (byte) 3 ), 1683156235 );
            ObjectArraySorter.rotateY( xform, ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -38 ), (byte) -55 ), -1758735947 );
            xform.rotateZ( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -53 ), (byte) -44 ), 604482499 );
            xform.translate( buffer.readSignedShortChecked( (byte) -102 ), buffer.readSignedShortChecked( (byte) -33 ),
                    buffer.readSignedShortChecked( (byte) -12 ), (byte) 0 );
            setFromTransformOf( this, xform, 743547356 );
        }
        else {
            float[] read = new float[ 16 ];
            for ( int i = 0; i < 16; ++i ) {
                read[ i ] = buffer.readFloatBits( 2007885799 );
            }
            setFields( read );
        }
    }

    /**
     * Same two formats as readValues, with the same all-or-nothing read of the sixteen floats.
     */
    void readValues3( Buffer buffer, boolean useCompactFormat ) {
        if ( useCompactFormat ) {
            ObjectArraySorter xform = new ObjectArraySorter( );
            xform.rotateX( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -35 ), (byte) -44 ), 1596222806 );
            ObjectArraySorter.rotateY( xform, ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -77 ), (byte) -31 ), 1752196807 );
            xform.rotateZ( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -36 ), (byte) -121 ), 642489955 );
            xform.translate( buffer.readSignedShortChecked( (byte) -54 ), buffer.readSignedShortChecked( (byte) -128 ),
                    buffer.readSignedShortChecked( (byte) -124 ), (byte) 0 );
            setFromTransformOf( this, xform, 743547356 );
        }
        else {
            float[] read = new float[ 16 ];
            for ( int i = 0; i < 16; ++i ) {
                read[ i ] = buffer.readFloatBits( 2007885799 );
            }
            setFields( read );
        }
    }

    /**
     * A second angle convention: rotation[0] = -asin(m6), then rotation[1] from m2 and m10 and
     * rotation[2] from m4 and m5. When the cosine of rotation[0] is at most 0.005, rotation[2] is
     * fixed at 0 and rotation[1] comes from m1 and m0, negated when m6 is not below 0. An m6
     * outside [-1, 1] makes asin return NaN, the cosine test fails, and the second branch runs.
     */
    public float[] getEulerAngles2() {
        float[] rotation = new float[ 3 ];
        rotation[ 0 ] = (float) -Math.asin( this.m6 );
        if ( Math.abs( Math.cos( rotation[ 0 ] ) ) > 0.005 ) {
            rotation[ 1 ] = (float) Math.atan2( this.m2 / 1, this.m10 / 1 );
            rotation[ 2 ] = (float) Math.atan2( this.m4 / 1, this.m5 / 1 );
        }
        else {
            if ( this.m6 < 0.0f ) {
                rotation[ 1 ] = (float) Math.atan2( this.m1 / 1, this.m0 / 1 );
            }
            else {
                rotation[ 1 ] = (float) -Math.atan2( this.m1 / 1, this.m0 / 1 );
            }
            rotation[ 2 ] = 0.0f;
        }
        return rotation;
    }

    /**
     * Writes m0 to m15 into out[0] to out[15]; out needs sixteen elements, and a shorter array
     * fails after the fields that fit are written.
     */
    public void toArray( float[] out ) {
        out[ 0 ] = m0;
        out[ 1 ] = m1;
        out[ 2 ] = m2;
        out[ 3 ] = m3;
        out[ 4 ] = m4;
        out[ 5 ] = m5;
        out[ 6 ] = m6;
        out[ 7 ] = m7;
        out[ 8 ] = m8;
        out[ 9 ] = m9;
        out[ 10 ] = m10;
        out[ 11 ] = m11;
        out[ 12 ] = m12;
        out[ 13 ] = m13;
        out[ 14 ] = m14;
        out[ 15 ] = m15;
    }

    /**
     * Identity reset through setIdentity; obtain3 applies it to a pooled matrix before handing it
     * out.
     */
    public void reset() {
        setIdentity( 1755837103 );
    }

    /**
     * Unwrapped identity reset of all sixteen fields.
     */
    public void setIdentity2() {
        m0 = 1.0f;
        m1 = 0.0f;
        m2 = 0.0f;
        m3 = 0.0f;
        m4 = 0.0f;
        m5 = 1.0f;
        m6 = 0.0f;
        m7 = 0.0f;
        m8 = 0.0f;
        m9 = 0.0f;
        m10 = 1.0f;
        m11 = 0.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = 0.0f;
        m15 = 1.0f;
    }

    /**
     * Same angles as getEulerAnglesOf applied to this, with no token test.
     */
    float[] getEulerAngles3() {
        float[] angles = new float[ 3 ];
        if ( m2 < 0.999 && m2 > -0.999 ) {
            angles[ 1 ] = (float) -Math.asin( m2 );
            final double cosPitch = Math.cos( angles[ 1 ] );
            angles[ 0 ] = (float) Math.atan2( m6 / cosPitch, m10 / cosPitch );
            angles[ 2 ] = (float) Math.atan2( m1 / cosPitch, m0 / cosPitch );
        }
        else {
            angles[ 0 ] = 0.0f;
            angles[ 1 ] = (float) Math.atan2( m2, 0.0 );
            angles[ 2 ] = (float) Math.atan2( -m9, m5 );
        }
        return angles;
    }

    /**
     * Same two formats as readValues, with the same all-or-nothing read of the sixteen floats.
     */
    void readValues4( Buffer buffer, boolean useCompactFormat ) {
        if ( useCompactFormat ) {
            ObjectArraySorter xform = new ObjectArraySorter( );
            xform.rotateX( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -106 ), (byte) -71 ), 1547126005 );
            ObjectArraySorter.rotateY( xform, ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -47 ), (byte) -78 ), -39218827 );
            xform.rotateZ( ResourceStreamer.decodeScale( buffer.readSignedShortChecked( (byte) -97 ), (byte) -116 ), 1270805105 );
            xform.translate( buffer.readSignedShortChecked( (byte) -22 ), buffer.readSignedShortChecked( (byte) -124 ),
                    buffer.readSignedShortChecked( (byte) -18 ), (byte) 0 );
            setFromTransformOf( this, xform, 743547356 );
        }
        else {
            float[] read = new float[ 16 ];
            for ( int i = 0; i < 16; ++i ) {
                read[ i ] = buffer.readFloatBits( 2007885799 );
            }
            setFields( read );
        }
    }

    /**
     * Static form of getEulerAngles2. In the near-singular case with m6 below 0, a jValue of 10 or
     * more throws, wrapped; on every other path jValue has no effect.
     */
    public static float[] getEulerAnglesOf2( Matrix42 matrix, byte jValue ) {
        if ( matrix == null ) {
            return matrix.getEulerAnglesOf3( jValue );
        }
        try {
            final float[] rotation = new float[ 3 ];
            rotation[ 0 ] = (float) -Math.asin( matrix.m6 );
            if ( Math.abs( Math.cos( rotation[ 0 ] ) ) > 0.005 ) {
                rotation[ 1 ] = (float) Math.atan2( matrix.m2 / 1, matrix.m10 / 1 );
                rotation[ 2 ] = (float) Math.atan2( matrix.m4 / 1, matrix.m5 / 1 );
            }
            else {
                if ( matrix.m6 < 0.0f ) {
                    if ( jValue >= 10 ) {
                        throw new IllegalStateException( );
                    }
                    rotation[ 1 ] = (float) Math.atan2( matrix.m1 / 1, matrix.m0 / 1 );
                }
                else {
                    rotation[ 1 ] = (float) -Math.atan2( matrix.m1 / 1, matrix.m0 / 1 );
                }
                rotation[ 2 ] = 0.0f;
            }
            return rotation;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.ao(" + ')' );
        }
    }

    /**
     * Case-insensitive lookup: the name is lowercased with the default locale, hashed by
     * BlendMode.stringHash and searched in def.index, so "Stone" and "stone" return the same id. A
     * null name throws before the lookup.
     */
    public static int lookupId( TableHolder def, String name ) {
        if ( def == null ) {
            def.validate( name, name );
        }
        name = name.toLowerCase( );
        return def.index.find( BlendMode.stringHash( name, -636100212 ), 788863821 );
    }

    /**
     * Fresh sixteen-element snapshot in storage order, used by the comparison and print methods so
     * they can loop by index.
     */
    private float[] fieldValues( ) {
        float[] out = new float[ 16 ];
        toArray( out );
        return out;
    }

    /**
     * Assigns from v[0] to v[15]; v needs sixteen elements, and a shorter array fails part way
     * with the earlier fields already written.
     */
    private void setFields( float[] v ) {
        m0 = v[ 0 ]; m1 = v[ 1 ]; m2 = v[ 2 ]; m3 = v[ 3 ];
        m4 = v[ 4 ]; m5 = v[ 5 ]; m6 = v[ 6 ]; m7 = v[ 7 ];
        m8 = v[ 8 ]; m9 = v[ 9 ]; m10 = v[ 10 ]; m11 = v[ 11 ];
        m12 = v[ 12 ]; m13 = v[ 13 ]; m14 = v[ 14 ]; m15 = v[ 15 ];
    }

    /**
     * Copies every field of src into this through set.
     */
    public void copyValues( Matrix42 src ) {
        set( src );
    }

    /**
     * Fields start at 0, but both readFrom formats assign all sixteen, so no identity default is
     * needed.
     */
    public Matrix42( Buffer buffer , boolean flag ) {
        readFrom2( buffer, flag );
    }

    /**
     * Same rotation-plus-position result as setFromQuaternion2.
     */
    public void setFromQuaternion3(TransformState matrix) {
        float w2 = matrix.rotation.w * matrix.rotation.w;
        float wx = matrix.rotation.x * matrix.rotation.w;
        float wy = matrix.rotation.y * matrix.rotation.w;
        float wz = matrix.rotation.z * matrix.rotation.w;
        float x2 = matrix.rotation.x * matrix.rotation.x;
        float xy = matrix.rotation.x * matrix.rotation.y;
        float xz = matrix.rotation.z * matrix.rotation.x;
        float y2 = matrix.rotation.y * matrix.rotation.y;
        float yz = matrix.rotation.y * matrix.rotation.z;
        float z2 = matrix.rotation.z * matrix.rotation.z;

        this.m0 = w2 + x2 - z2 - y2;
        this.m1 = wz + (xy + (wz + xy));
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy + (xy - wz - wz);
        this.m5 = w2 + y2 - x2 - z2;
        this.m6 = yz + (yz + wx) + wx;
        this.m8 = xz + (wy + xz) + wy;
        this.m9 = yz + (yz - wx - wx);
        this.m10 = w2 + z2 - y2 - x2;

        this.m11 = 0;
        this.m7 = 0;
        this.m3 = 0;
        this.m12 = matrix.position.x;
        this.m13 = matrix.position.y;
        this.m14 = matrix.position.z;
        this.m15 = 1;
    }

    /**
     * Diagonal setter through setDiagonalValues: the four arguments go to m0, m5, m10 and m15,
     * everything else to 0.
     */
    public void setDiagonal2(float ax, float ay, float az, float aw) {
        setDiagonalValues( ax, ay, az, aw, -1857368115 );
    }

    /**
     * Copies every field of src into this through set.
     */
    public void copyValues2( Matrix42 src ) {
        set( src );
    }

    /**
     * Instance form of setScaleOf: identity first, so translation is cleared, then the three
     * scales.
     */
    public void setScale4( float scaleX, float scaleY, float scaleZ ) {
        setIdentity( 800279649 );
        m0 = scaleX;
        m5 = scaleY;
        m10 = scaleZ;
    }

    /**
     * Builds one Vector32 from each of the first three columns, the images of the x, y and z axes,
     * and returns the axisAngle of each in that order.
     */
    public float[] getAxes() {
        float[] result = new float[3];
        Vector32 x = new Vector32(m0, m1, m2);
        Vector32 y = new Vector32(m4, m5, m6);
        Vector32 z = new Vector32(m8, m9, m10);
        result[0] = x.axisAngle(527305698);
        result[1] = y.axisAngle(1392978414);
        result[2] = z.axisAngle(-25382325);
        return result;
    }

    /**
     * Same contract as obtain, written with an explicit index: the real count minus one is the top
     * slot, and that index, scaled back, becomes the stored count.
     */
    public static Matrix42 obtain3() {
        synchronized ( POOL ) {
            if ( poolCount * 184680741 == 0 ) {
                return new Matrix42();
            }
            int index = poolCount * 184680741 - 1;
            poolCount = index * 1878799021;
            Matrix42 matrix = POOL[index];
            matrix.reset();
            return matrix;
        }
    }

    /**
     * Element-wise sum through add, m15 included.
     */
    public void addValues(Matrix42 other) {
        add(other, (byte) 0);
    }

    /**
     * Element-wise sum through add, m15 included.
     */
    public void addValues2(Matrix42 other) {
        add(other, (byte) 0);
    }

    /**
     * Element-wise sum through add, m15 included.
     */
    public void addValues3(Matrix42 other) {
        add(other, (byte) 0);
    }

    /**
     * Replaces this with this times src in storage order; for transformed points that applies this
     * first and then src. With this a translation by (1, 0, 0) and src a uniform scale of 2, the
     * new m12 is 1*2 + 1*0 = 2, so the origin ends at (2, 0, 0). All sixteen values are computed
     * before any field changes, so src may be this.
     */
    public void multiply( Matrix42 src, byte jValue ) {
        try {
            final float v0 = m0 * src.m0 + m1 * src.m4 + m2 * src.m8 + m3 * src.m12;
            final float v2 = m0 * src.m1 + m1 * src.m5 + m2 * src.m9 + m3 * src.m13;
            final float v3 = m0 * src.m2 + m1 * src.m6 + m2 * src.m10 + m3 * src.m14;
            final float v4 = m0 * src.m3 + m1 * src.m7 + m2 * src.m11 + m3 * src.m15;
            final float v5 = m4 * src.m0 + m5 * src.m4 + m6 * src.m8 + m7 * src.m12;
            final float v6 = m4 * src.m1 + m5 * src.m5 + m6 * src.m9 + m7 * src.m13;
            final float v7 = m4 * src.m2 + m5 * src.m6 + m6 * src.m10 + m7 * src.m14;
            final float v8 = m4 * src.m3 + m5 * src.m7 + m6 * src.m11 + m7 * src.m15;
            final float v9 = m8 * src.m0 + m9 * src.m4 + m10 * src.m8 + m11 * src.m12;
            final float v10 = m8 * src.m1 + m9 * src.m5 + m10 * src.m9 + m11 * src.m13;
            final float v11 = m8 * src.m2 + m9 * src.m6 + m10 * src.m10 + m11 * src.m14;
            final float v12 = m8 * src.m3 + m9 * src.m7 + m10 * src.m11 + m11 * src.m15;
            final float v13 = m12 * src.m0 + m13 * src.m4 + m14 * src.m8 + m15 * src.m12;
            final float v14 = m12 * src.m1 + m13 * src.m5 + m14 * src.m9 + m15 * src.m13;
            final float v15 = m12 * src.m2 + m13 * src.m6 + m14 * src.m10 + m15 * src.m14;
            final float v16 = m12 * src.m3 + m13 * src.m7 + m14 * src.m11 + m15 * src.m15;
            m0 = v0;
            m1 = v2;
            m2 = v3;
            m3 = v4;
            m4 = v5;
            m5 = v6;
            m6 = v7;
            m7 = v8;
            m8 = v9;
            m9 = v10;
            m10 = v11;
            m11 = v12;
            m12 = v13;
            m13 = v14;
            m14 = v15;
            m15 = v16;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.av(" + ')' );
        }
    }

    /**
     * Same product as multiply without the wrapping; src may again be this.
     */
    public void multiply2( Matrix42 src ) {
        final float v0 = m0 * src.m0 + m1 * src.m4 + m2 * src.m8 + m3 * src.m12;
        final float v2 = m0 * src.m1 + m1 * src.m5 + m2 * src.m9 + m3 * src.m13;
        final float v3 = m0 * src.m2 + m1 * src.m6 + m2 * src.m10 + m3 * src.m14;
        final float v4 = m0 * src.m3 + m1 * src.m7 + m2 * src.m11 + m3 * src.m15;
        final float v5 = m4 * src.m0 + m5 * src.m4 + m6 * src.m8 + m7 * src.m12;
        final float v6 = m4 * src.m1 + m5 * src.m5 + m6 * src.m9 + m7 * src.m13;
        final float v7 = m4 * src.m2 + m5 * src.m6 + m6 * src.m10 + m7 * src.m14;
        final float v8 = m4 * src.m3 + m5 * src.m7 + m6 * src.m11 + m7 * src.m15;
        final float v9 = m8 * src.m0 + m9 * src.m4 + m10 * src.m8 + m11 * src.m12;
        final float v10 = m8 * src.m1 + m9 * src.m5 + m10 * src.m9 + m11 * src.m13;
        final float v11 = m8 * src.m2 + m9 * src.m6 + m10 * src.m10 + m11 * src.m14;
        final float v12 = m8 * src.m3 + m9 * src.m7 + m10 * src.m11 + m11 * src.m15;
        final float v13 = m12 * src.m0 + m13 * src.m4 + m14 * src.m8 + m15 * src.m12;
        final float v14 = m12 * src.m1 + m13 * src.m5 + m14 * src.m9 + m15 * src.m13;
        final float v15 = m12 * src.m2 + m13 * src.m6 + m14 * src.m10 + m15 * src.m14;
        final float v16 = m12 * src.m3 + m13 * src.m7 + m14 * src.m11 + m15 * src.m15;
        m0 = v0;
        m1 = v2;
        m2 = v3;
        m3 = v4;
        m4 = v5;
        m5 = v6;
        m6 = v7;
        m7 = v8;
        m8 = v9;
        m9 = v10;
        m10 = v11;
        m11 = v12;
        m12 = v13;
        m13 = v14;
        m14 = v15;
        m15 = v16;
    }

    /**
     * Same 24-term expansion as determinant, evaluated on this without wrapping.
     */
    public float determinant2() {
        return m8 * (m3 * m5) * m14 + (m11 * (m5 * m2) * m12 + (m15 * (m1 * m6 * m8) + (m5 * m0 * m10 * m15
                - m14 * (m11 * (m0 * m5)) - m9 * (m0 * m6) * m15 + m0 * m6 * m11 * m13 + m14 * (m9 * (m7 * m0))
                - m7 * m0 * m10 * m13 - m10 * (m4 * m1) * m15 + m14 * (m4 * m1 * m11)) - m12 * (m11 * (m6 * m1))
                - m8 * (m7 * m1) * m14 + m12 * (m7 * m1 * m10) + m9 * (m4 * m2) * m15 - m13 * (m11 * (m2 * m4))
                - m15 * (m8 * (m2 * m5))) + m8 * (m7 * m2) * m13 - m12 * (m9 * (m7 * m2)) - m9 * (m4 * m3) * m14
                + m13 * (m10 * (m3 * m4))) - m5 * m3 * m10 * m12 - m6 * m3 * m8 * m13 + m12 * (m3 * m6 * m9);
    }

    /**
     * Same adjugate inverse as invert, without wrapping; a singular matrix leaves infinite or NaN
     * fields.
     */
    public void invert2() {
        final float det = 1.0f / determinant( this, 755152162 );
        final float t00 = det * ( m15 * ( m10 * m5 ) - m14 * ( m11 * m5 ) - m9 * m6 * m15 + m13 * ( m11 * m6 ) + m7 * m9 * m14 - m13 * ( m10 * m7 ) );
        final float t2 = det * ( m10 * m3 * m13 + ( m14 * ( m11 * m1 ) + m15 * ( -m1 * m10 ) + m9 * m2 * m15 - m2 * m11 * m13 - m9 * m3 * m14 ) );
        final float t3 = ( m15 * ( m6 * m1 ) - m14 * ( m7 * m1 ) - m2 * m5 * m15 + m13 * ( m2 * m7 ) + m14 * ( m3 * m5 ) - m13 * ( m3 * m6 ) ) * det;
        final float t4 = ( m5 * m2 * m11 + ( m7 * m1 * m10 + m6 * -m1 * m11 ) - m9 * ( m7 * m2 ) - m10 * ( m5 * m3 ) + m6 * m3 * m9 ) * det;
        final float t5 = det * ( m4 * m11 * m14 + m10 * -m4 * m15 + m8 * m6 * m15 - m6 * m11 * m12 - m7 * m8 * m14 + m12 * ( m7 * m10 ) );
        final float t6 = ( m0 * m10 * m15 - m11 * m0 * m14 - m2 * m8 * m15 + m11 * m2 * m12 + m14 * ( m8 * m3 ) - m10 * m3 * m12 ) * det;
        final float t7 = ( m3 * m6 * m12 + ( -m0 * m6 * m15 + m14 * ( m7 * m0 ) + m4 * m2 * m15 - m12 * ( m2 * m7 ) - m14 * ( m4 * m3 ) ) ) * det;
        final float t8 = ( m8 * ( m7 * m2 ) + ( m0 * m6 * m11 - m0 * m7 * m10 - m2 * m4 * m11 ) + m10 * ( m4 * m3 ) - m3 * m6 * m8 ) * det;
        final float t9 = ( m15 * ( m4 * m9 ) - m4 * m11 * m13 - m15 * ( m8 * m5 ) + m11 * m5 * m12 + m13 * ( m8 * m7 ) - m7 * m9 * m12 ) * det;
        final float t10 = ( m1 * m8 * m15 + ( m15 * ( -m0 * m9 ) + m0 * m11 * m13 ) - m1 * m11 * m12 - m8 * m3 * m13 + m9 * m3 * m12 ) * det;
        final float t11 = ( m0 * m5 * m15 - m0 * m7 * m13 - m15 * ( m4 * m1 ) + m7 * m1 * m12 + m13 * ( m4 * m3 ) - m3 * m5 * m12 ) * det;
        final float t12 = ( m7 * m0 * m9 + -m0 * m5 * m11 + m1 * m4 * m11 - m1 * m7 * m8 - m9 * ( m3 * m4 ) + m8 * ( m5 * m3 ) ) * det;
        final float t13 = det * ( m6 * m9 * m12 + ( m10 * m4 * m13 + m14 * ( -m4 * m9 ) + m14 * ( m8 * m5 ) - m12 * ( m5 * m10 ) - m13 * ( m8 * m6 ) ) );
        final float t14 = ( m13 * ( m2 * m8 ) + ( m9 * m0 * m14 - m13 * ( m0 * m10 ) - m8 * m1 * m14 + m10 * m1 * m12 ) - m12 * ( m9 * m2 ) ) * det;
        final float t15 = det * ( m14 * ( m1 * m4 ) + ( m14 * ( m5 * -m0 ) + m13 * ( m6 * m0 ) ) - m12 * ( m1 * m6 ) - m2 * m4 * m13 + m12 * ( m2 * m5 ) );
        final float t16 = det * ( m4 * m2 * m9 + ( m1 * m6 * m8 + ( m10 * ( m0 * m5 ) - m9 * ( m0 * m6 ) - m4 * m1 * m10 ) ) - m5 * m2 * m8 );
        m0 = t00;
        m1 = t2;
        m2 = t3;
        m3 = t4;
        m4 = t5;
        m5 = t6;
        m6 = t7;
        m7 = t8;
        m8 = t9;
        m9 = t10;
        m10 = t11;
        m11 = t12;
        m12 = t13;
        m13 = t14;
        m14 = t15;
        m15 = t16;
    }

    /**
     * Y result of the transform through transformPointY.
     */
    public float transformPointY2(float ax, float ay, float az) {
        return transformPointY(ax, ay, az, 2049627808);
    }

    /**
     * Same diagonal setter as setDiagonal: every other field becomes 0.
     */
    public void setDiagonal3(float xx, float xy, float xz, float yx) {
        m0 = xx;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = xy;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = xz;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = yx;
    }

    /**
     * Uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, unlike sameElements; that
     * keeps equals consistent with hashCode. The class is final, so the getClass test admits only
     * Matrix42.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || getClass( ) != obj.getClass( ) ) {
            return false;
        }
        final Matrix42 other = (Matrix42) obj;
        return Float.compare( other.m0, m0 ) == 0 && Float.compare( other.m1, m1 ) == 0 && Float.compare( other.m2, m2 ) == 0 && Float.compare(
                other.m3, m3 ) == 0 && Float.compare( other.m4, m4 ) == 0 && Float.compare( other.m5, m5 ) == 0 && Float.compare( other.m6, m6
        ) == 0 && Float.compare( other.m7, m7 ) == 0 && Float.compare( other.m8, m8 ) == 0 && Float.compare( other.m9, m9 ) == 0 && Float
                .compare( other.m10, m10 ) == 0 && Float.compare( other.m11, m11 ) == 0 && Float.compare( other.m12, m12 ) == 0 && Float
                .compare( other.m13, m13 ) == 0 && Float.compare( other.m14, m14 ) == 0 && Float.compare( other.m15, m15 ) == 0;
    }

    /**
     * Y result of the transform, the same sum as transformY.
     */
    public float transformPointY3(float x, float y, float z) {
        return m13 + (m9 * z + (m5 * y + x * m1));
    }

    /**
     * Sets the rotation block from a Matrix4 through applyRotationX; translation and the w entries
     * keep their values.
     */
    public void setRotation(Matrix4 rot) { applyRotationX(rot, (byte) 22); }

    /**
     * Static form of transformPointOut: outArray needs three elements, and a fourth receives the w
     * result.
     */
    public static void transformPointArrStatic( Matrix42 matrix, float x, float y, float z, float[] outArray ) {
        outArray[0] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12;
        outArray[1] = matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
        outArray[2] = matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
        if (outArray.length > 3) {
            outArray[3] = matrix.m3 * x + matrix.m7 * y + matrix.m11 * z + matrix.m15;
        }
    }

    /**
     * Same as transformPointArrStatic.
     */
    public static void transformPointArrStatic2( Matrix42 matrix, float x, float y, float z, float[] outArray ) {
        outArray[0] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12;
        outArray[1] = matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13;
        outArray[2] = matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14;
        if (outArray.length > 3) {
            outArray[3] = matrix.m3 * x + matrix.m7 * y + matrix.m11 * z + matrix.m15;
        }
    }

    /**
     * Instance form of projectVector: divides by the w result and returns a point from
     * TileGrid.obtainPoint.
     */
    public Vector32 projectVector2( float xx, float xy, float xz ) {
        final float w = 1.0f / (xx * m3 + xy * m7 + xz * m11 + m15);
        return TileGrid.obtainPoint(( xx * m0 + xy * m4 + xz * m8 + m12 ) * w, ( xx * m1 + xy * m5 + xz * m9 + m13 ) * w, ( xx * m2 + xy * m6
                + xz * m10 + m14 ) * w, 1383455402 );
    }

    /**
     * Static form of sameElements for a non-null matrix, with the same NaN and signed-zero rules.
     */
    public static boolean sameElementsOf(Matrix42 matrix, Object o) {
        if (matrix == null)
            matrix.getAxes();
        if (!(o instanceof Matrix42)) return false;
        Matrix42 other = (Matrix42) o;
        float[] a = matrix.fieldValues(), b = other.fieldValues();
        for (int i = 0; i < 16; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static form of sameValues for a non-null matrix, with the same NaN and signed-zero rules.
     */
    public static boolean sameValuesOf(Matrix42 matrix, Object o) {
        if (matrix == null) {
            matrix.setIdentity2();
        }
        if (!(o instanceof Matrix42)) return false;
        Matrix42 other = (Matrix42) o;
        float[] a = matrix.fieldValues(), b = other.fieldValues();
        for (int i = 0; i < 16; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * X result of the transform: m0, m4 and m8 weighted by the point, plus m12.
     */
    public float transformX2(float x, float y, float z) {
        return y * m4 + x * m0 + z * m8 + m12;
    }

    /**
     * Static x result for a non-null matrix, with failures rethrown wrapped.
     */
    public static float transformXStatic2( Matrix42 matrix, float x, float y, float z, byte jValue ) {
        if ( matrix == null ) {
            matrix.transformZ5( x, x, x, jValue );
        }
        try {
            return x * matrix.m0 + y * matrix.m4 + z * matrix.m8 + matrix.m12;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.ae(" + ')' );
        }
    }

    /**
     * Same x result as transformX2.
     */
    public float transformX3(float x, float y, float z) {
        return y * m4 + x * m0 + z * m8 + m12;
    }

    /**
     * Copies every header in writer.headers onto the connection as a request property, in the
     * entry set's iteration order. setRequestProperty replaces any earlier value for the same key,
     * and it must run before the connection is opened, after which it throws
     * IllegalStateException.
     */
    public static void applyHeaders( OutputWriter writer, HttpsURLConnection connection ) {
        final Set< Map.Entry< String, String > > entries = writer.headers.entrySet( );
        for ( final Map.Entry< String, String > entry : entries ) {
            connection.setRequestProperty( entry.getKey( ), entry.getValue( ) );
        }
    }


    /**
     * Same x result as transformX2.
     */
    public float transformX4(float x, float y, float z) {
        return y * m4 + x * m0 + z * m8 + m12;
    }

    /**
     * Same y result as transformY.
     */
    public float transformPointY4(float x, float y, float z) {
        return m13 + (m9 * z + (m5 * y + x * m1));
    }

    /**
     * Delegates to readFrom, and serves as the body of the Buffer constructor.
     */
    public void readFrom2( Buffer buffer, boolean flag ) {
        readFrom( buffer, flag, -1009180437 );
    }

    /**
     * Zeroes every field, rethrowing failures wrapped; clear and setTranslation call it.
     */
    public void zeroAll(int junix) {
        try {
            m0 = 0.0f;
            m1 = 0.0f;
            m2 = 0.0f;
            m3 = 0.0f;
            m4 = 0.0f;
            m5 = 0.0f;
            m6 = 0.0f;
            m7 = 0.0f;
            m8 = 0.0f;
            m9 = 0.0f;
            m10 = 0.0f;
            m11 = 0.0f;
            m12 = 0.0f;
            m13 = 0.0f;
            m14 = 0.0f;
            m15 = 0.0f;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ay(" + ')');
        }
    }

    /**
     * Writes only the upper three-by-three rotation. m3, m7, m11, the translation and m15 keep
     * their values, so an existing translation survives.
     */
    public void applyRotationX(Matrix4 quat, byte junix) {
        try {
            // Same quaternion products as setFromQuaternion, so a non-unit quaternion scales the
            // three-by-three block by its squared length.
            float w2 = quat.w * quat.w;
            float wx = quat.w * quat.x;
            float wy = quat.y * quat.w;
            float wz = quat.w * quat.z;
            float x2 = quat.x * quat.x;
            float xy = quat.y * quat.x;
            float xz = quat.x * quat.z;
            float y2 = quat.y * quat.y;
            float yz = quat.z * quat.y;
            float z2 = quat.z * quat.z;

            m0 = w2 + x2 - z2 - y2;
            m1 = xy + (xy + wz) + wz;
            m2 = xz + (xz - wy - wy);
            m4 = xy - wz - wz + xy;
            m5 = w2 + y2 - x2 - z2;
            m6 = wx + (wx + yz + yz);
            m8 = wy + (xz + (xz + wy));
            m9 = yz + (yz - wx - wx);
            m10 = w2 + z2 - y2 - x2;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ag(" + ')');
        }
    }

    /**
     * Unwrapped form of applyRotationX: only m0 to m2, m4 to m6 and m8 to m10 change.
     */
    public void setFromRotation2(Matrix4 quat) {
        float w2 = quat.w * quat.w;
        float wx = quat.w * quat.x;
        float wy = quat.y * quat.w;
        float wz = quat.w * quat.z;
        float x2 = quat.x * quat.x;
        float xy = quat.y * quat.x;
        float xz = quat.x * quat.z;
        float y2 = quat.y * quat.y;
        float yz = quat.z * quat.y;
        float z2 = quat.z * quat.z;

        m0 = w2 + x2 - z2 - y2;
        m1 = xy + (xy + wz) + wz;
        m2 = xz + (xz - wy - wy);
        m4 = xy - wz - wz + xy;
        m5 = w2 + y2 - x2 - z2;
        m6 = wx + (wx + yz + yz);
        m8 = wy + (xz + (xz + wy));
        m9 = yz + (yz - wx - wx);
        m10 = w2 + z2 - y2 - x2;
    }

    /**
     * Unwrapped form of applyRotationX: only m0 to m2, m4 to m6 and m8 to m10 change.
     */
    public void setFromRotation3(Matrix4 quat) {
        float w2 = quat.w * quat.w;
        float wx = quat.w * quat.x;
        float wy = quat.y * quat.w;
        float wz = quat.w * quat.z;
        float x2 = quat.x * quat.x;
        float xy = quat.y * quat.x;
        float xz = quat.x * quat.z;
        float y2 = quat.y * quat.y;
        float yz = quat.z * quat.y;
        float z2 = quat.z * quat.z;

        m0 = w2 + x2 - z2 - y2;
        m1 = xy + (xy + wz) + wz;
        m2 = xz + (xz - wy - wy);
        m4 = xy - wz - wz + xy;
        m5 = w2 + y2 - x2 - z2;
        m6 = wx + (wx + yz + yz);
        m8 = wy + (xz + (xz + wy));
        m9 = yz + (yz - wx - wx);
        m10 = w2 + z2 - y2 - x2;
    }

    /**
     * Unwrapped form of applyRotationX: only the three-by-three rotation block changes, and
     * translation survives.
     */
    public void setFromRotation4(Matrix4 quat) {
        float w2 = quat.w * quat.w;
        float wx = quat.w * quat.x;
        float wy = quat.y * quat.w;
        float wz = quat.w * quat.z;
        float x2 = quat.x * quat.x;
        float xy = quat.y * quat.x;
        float xz = quat.z * quat.x;
        float y2 = quat.y * quat.y;
        float yz = quat.z * quat.y;
        float z2 = quat.z * quat.z;

        // Row 0
        m0 = w2 + x2 - z2 - y2;
        m1 = xy + (xy + wz) + wz;
        m2 = xz + (xz - wy - wy);

        // Row 1
        m4 = xy - wz - wz + xy;
        m5 = w2 + y2 - x2 - z2;
        m6 = wx + (wx + yz + yz);

        // Row 2
        m8 = wy + (xz + (xz + wy));
        m9 = yz + (yz - wx - wx);
        m10 = w2 + z2 - y2 - x2;
    }

    /**
     * Builds a diagonal matrix on a non-null input: scaleX, scaleY and scaleZ go to m0, m5 and
     * m10, the fifth argument to m15, and every other field to 0.
     */
    public static void setSetRotationOf(Matrix42 matrix, float scaleX, float scaleY, float scaleZ, float unused) {
        if (matrix == null) {
            matrix.transformX2(scaleX, scaleX, scaleX);
        }
        matrix.m0 = scaleX;
        matrix.m1 = 0;
        matrix.m2 = 0;
        matrix.m3 = 0;
        matrix.m4 = 0;
        matrix.m5 = scaleY;
        matrix.m6 = 0;
        matrix.m7 = 0;
        matrix.m8 = 0;
        matrix.m9 = 0;
        matrix.m10 = scaleZ;
        matrix.m11 = 0;
        matrix.m12 = 0;
        matrix.m13 = 0;
        matrix.m14 = 0;
        matrix.m15 = unused;
    }

    /**
     * Z result of the transform: third row dotted with the point plus m14, without wrapping.
     */
    public float transformPointZ3(float x, float y, float z) {
        return x * m2 + y * m6 + m10 * z + m14;
    }

    /**
     * Same z result as transformPointZ3.
     */
    public float transformPointZ4(float x, float y, float z) {
        return x * m2 + y * m6 + m10 * z + m14;
    }

    /**
     * Same as getAxes: axisAngle of the x, y and z axis columns in that order.
     */
    public float[] getAxes2() {
        float[] result = new float[3];
        Vector32 x = new Vector32(m0, m1, m2);
        Vector32 y = new Vector32(m4, m5, m6);
        Vector32 z = new Vector32(m8, m9, m10);
        result[0] = x.axisAngle(-2062049594);
        result[1] = y.axisAngle(530849687);
        result[2] = z.axisAngle(-1800629647);
        return result;
    }

    /**
     * Element-wise sum through add, m15 included.
     */
    public void add2(Matrix42 other) {
        add(other, (byte) 0);
    }

    /**
     * Same as setScale4: identity, then the three scales on the diagonal.
     */
    public void setScale5( float scaleX, float scaleY, float scaleZ ) {
        setIdentity( 51748859 );
        m0 = scaleX;
        m5 = scaleY;
        m10 = scaleZ;
    }

    /**
     * Returns this to the pool through recycle with a token that does not match its throwing
     * value, so no exception is raised.
     */
    public void release() {
        recycle( -1306757819 );
    }

    /**
     * Same adjugate inverse as invert, without wrapping; a singular matrix leaves infinite or NaN
     * fields.
     */
    public void invert3() {
        final float det = 1.0f / determinant( this, 1867509722 );
        final float t00 = det * ( m15 * ( m10 * m5 ) - m14 * ( m11 * m5 ) - m9 * m6 * m15 + m13 * ( m11 * m6 ) + m7 * m9 * m14 - m13 * ( m10 * m7 ) );
        final float t2 = det * ( m10 * m3 * m13 + ( m14 * ( m11 * m1 ) + m15 * ( -m1 * m10 ) + m9 * m2 * m15 - m2 * m11 * m13 - m9 * m3 * m14 ) );
        final float t3 = ( m15 * ( m6 * m1 ) - m14 * ( m7 * m1 ) - m2 * m5 * m15 + m13 * ( m2 * m7 ) + m14 * ( m3 * m5 ) - m13 * ( m3 * m6 ) ) * det;
        final float t4 = ( m5 * m2 * m11 + ( m7 * m1 * m10 + m6 * -m1 * m11 ) - m9 * ( m7 * m2 ) - m10 * ( m5 * m3 ) + m6 * m3 * m9 ) * det;
        final float t5 = det * ( m4 * m11 * m14 + m10 * -m4 * m15 + m8 * m6 * m15 - m6 * m11 * m12 - m7 * m8 * m14 + m12 * ( m7 * m10 ) );
        final float t6 = ( m0 * m10 * m15 - m11 * m0 * m14 - m2 * m8 * m15 + m11 * m2 * m12 + m14 * ( m8 * m3 ) - m10 * m3 * m12 ) * det;
        final float t7 = ( m3 * m6 * m12 + ( -m0 * m6 * m15 + m14 * ( m7 * m0 ) + m4 * m2 * m15 - m12 * ( m2 * m7 ) - m14 * ( m4 * m3 ) ) ) * det;
        final float t8 = ( m8 * ( m7 * m2 ) + ( m0 * m6 * m11 - m0 * m7 * m10 - m2 * m4 * m11 ) + m10 * ( m4 * m3 ) - m3 * m6 * m8 ) * det;
        final float t9 = ( m15 * ( m4 * m9 ) - m4 * m11 * m13 - m15 * ( m8 * m5 ) + m11 * m5 * m12 + m13 * ( m8 * m7 ) - m7 * m9 * m12 ) * det;
        final float t10 = ( m1 * m8 * m15 + ( m15 * ( -m0 * m9 ) + m0 * m11 * m13 ) - m1 * m11 * m12 - m8 * m3 * m13 + m9 * m3 * m12 ) * det;
        final float t11 = ( m0 * m5 * m15 - m0 * m7 * m13 - m15 * ( m4 * m1 ) + m7 * m1 * m12 + m13 * ( m4 * m3 ) - m3 * m5 * m12 ) * det;
        final float t12 = ( m7 * m0 * m9 + -m0 * m5 * m11 + m1 * m4 * m11 - m1 * m7 * m8 - m9 * ( m3 * m4 ) + m8 * ( m5 * m3 ) ) * det;
        final float t13 = det * ( m6 * m9 * m12 + ( m10 * m4 * m13 + m14 * ( -m4 * m9 ) + m14 * ( m8 * m5 ) - m12 * ( m5 * m10 ) - m13 * ( m8 * m6 ) ) );
        final float t14 = ( m13 * ( m2 * m8 ) + ( m9 * m0 * m14 - m13 * ( m0 * m10 ) - m8 * m1 * m14 + m10 * m1 * m12 ) - m12 * ( m9 * m2 ) ) * det;
        final float t15 = det * ( m14 * ( m1 * m4 ) + ( m14 * ( m5 * -m0 ) + m13 * ( m6 * m0 ) ) - m12 * ( m1 * m6 ) - m2 * m4 * m13 + m12 * ( m2 * m5 ) );
        final float t16 = det * ( m4 * m2 * m9 + ( m1 * m6 * m8 + ( m10 * ( m0 * m5 ) - m9 * ( m0 * m6 ) - m4 * m1 * m10 ) ) - m5 * m2 * m8 );
        m0 = t00;
        m1 = t2;
        m2 = t3;
        m3 = t4;
        m4 = t5;
        m5 = t6;
        m6 = t7;
        m7 = t8;
        m8 = t9;
        m9 = t10;
        m10 = t11;
        m11 = t12;
        m12 = t13;
        m13 = t14;
        m14 = t15;
        m15 = t16;
    }

    /**
     * Copies every field of src into this through set.
     */
    public void copyValues3( Matrix42 src ) {
        set( src );
    }

    public float[] getEulerAnglesOf3(byte flag) {
        try {
            float[] angles = new float[3];
            angles[0] = (float)(-Math.asin(m2));

            if (Math.abs(Math.cos(angles[0])) > 0.005) {
                angles[1] = (float)Math.atan2(m6, m12);
                angles[2] = (float)Math.atan2(m8, m3);
            } else {
                if (m10 < 0) {
                    if (flag >= 10) {
                        throw new IllegalStateException();
                    }
                    angles[1] = (float)Math.atan2(m9, m11);

                } else {
                    angles[1] = (float)-Math.atan2(m9, m11);
                }
                angles[2] = 0;
            }

            return angles;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.ao(" + ')');
        }
    }

    float determinant3(int junix) {
        try {
            return m15 * (m9 * m0) * m12 + (m15 * (m15 * m5) * m15 + (m12 * (m4 * m5 * m15) + (m15 * m13 * m14 * m6
                    - m3 * (m15 * (m2 * m12)) - m12 * (m14 * m14) * m2 + m6 * m4 * m0 * m1 + m2 * (m1 * (m0 * m4))
                    - m1 * m15 * m13 * m14 - m0 * (m5 * m10) * m14 + m3 * (m15 * m3 * m6)) - m11 * (m15 * (m2 * m15))
                    - m0 * (m13 * m6) * m11 + m12 * (m6 * m3 * m5) + m10 * (m12 * m10) * m6 - m10 * (m8 * (m12 * m13))
                    - m7 * (m13 * (m4 * m9))) + m3 * (m5 * m1) * m12 - m11 * (m6 * (m0 * m8)) - m10 * (m0 * m4) * m0
                    + m4 * (m3 * (m4 * m13))) - m6 * m6 * m12 * m0 - m14 * m11 * m4 * m11 + m10 * (m11 * m15 * m7);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.aq(" + ')');
        }
    }

    /**
     * Passes -47, so the fourth-element token test in transformPointInto never throws.
     */
    public void transformPointInto2(float x, float y, float z, float[] outArray) {
        transformPointInto(x, y, z, outArray, (byte) -47);
    }

    public Vector32 projectPoint2(float x, float y, float z, short unused) {
        try {
            float w = 1.0f / (m5 * x + m11 * y + z * m12 + m13);
            return TileGrid.obtainPoint(
                    (m8 + (m10 * y + x * m7 + m0 * z)) * w,
                    w * (z * m15 + (m11 * y + x * m7) + m5),
                    w * (m12 * z + (x * m14 + y * m14) + m1),
                    942129849
            );
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "rf.an(" + ')');
        }
    }



    /**
     * Pool-backed copy: a new Matrix42(src) when the pool is empty, otherwise the top pooled
     * instance overwritten with src. src must be non-null on both paths.
     */
    public static Matrix42 obtainCopy(Matrix42 src) {
        synchronized (Matrix42.POOL) {
            if (Matrix42.poolCount * 184680741 == 0) {
                return new Matrix42(src);
            }
            int index = Matrix42.poolCount * 184680741 - 1;
            Matrix42.poolCount = index * 1878799021;
            Matrix42 matrix = Matrix42.POOL[index];
            matrix.set(src);
            return matrix;
        }
    }

    /**
     * Static identity reset for a non-null matrix.
     */
    public static void setIdentityOf2(Matrix42 matrix) {
        if (matrix == null) {
            matrix.zero();
            return;
        }
        matrix.m0 = 1;
        matrix.m1 = 0;
        matrix.m2 = 0;
        matrix.m3 = 0;
        matrix.m4 = 0;
        matrix.m5 = 1;
        matrix.m6 = 0;
        matrix.m7 = 0;
        matrix.m8 = 0;
        matrix.m9 = 0;
        matrix.m10 = 1;
        matrix.m11 = 0;
        matrix.m12 = 0;
        matrix.m13 = 0;
        matrix.m14 = 0;
        matrix.m15 = 1;
    }

    public float[] getAxes3( int junix ) {
        try {
            final float[] result = new float[ 3 ];
            final Vector32 x = new Vector32( m0, m11, m5 );
            final Vector32 y = new Vector32( m12, m12, m14 );
            final Vector32 z = new Vector32( m5, m4, m14 );
            result[ 0 ] = x.axisAngle( -1934652096 );
            result[ 1 ] = y.axisAngle( 2135023918 );
            result[ 2 ] = z.axisAngle( -116619204 );
            return result;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.am(" + ')' );
        }
    }

    /**
     * Static form of getAxes for a non-null matrix: axisAngle of the x, y and z axis columns, in
     * that order, with failures wrapped.
     */
    public static float[] getAxesOf( Matrix42 matrix, int junix ) {
        if ( matrix == null ) {
            return matrix.getAxes3( junix );
        }
        try {
            final float[] result = new float[ 3 ];
            final Vector32 x = new Vector32( matrix.m0, matrix.m1, matrix.m2 );
            final Vector32 y = new Vector32( matrix.m4, matrix.m5, matrix.m6 );
            final Vector32 z = new Vector32( matrix.m8, matrix.m9, matrix.m10 );
            result[ 0 ] = x.axisAngle( -1934652096 );
            result[ 1 ] = y.axisAngle( 2135023918 );
            result[ 2 ] = z.axisAngle( -116619204 );
            return result;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.am(" + ')' );
        }
    }

    /**
     * Copies every field of src into dst; both must be non-null.
     */
    public static void copyArray( Matrix42 dst, Matrix42 src ) {
        dst.set( src );
    }

    /**
     * Product through multiply: this's transform first, then src's.
     */
    public void multiply3( Matrix42 src ) {
        multiply( src, (byte) 103 );
    }

    /**
     * Copies a transform whose entries have names: m00, m10 and m20 into m0 to m2, m01, m11 and
     * m21 into m4 to m6, m02, m12 and m22 into m8 to m10, and tx, ty and tz into m12 to m14, then
     * sets m3, m7 and m11 to 0 and m15 to 1. The x result therefore becomes m00*x + m01*y + m02*z
     * + tx.
     */
    public static void setFromTransformOf( Matrix42 matrix, ObjectArraySorter xform, int unix ) {
        if ( matrix == null ) {
            matrix.setFromTransform2( xform, unix );
        }
        else {
            try {
                matrix.m0 = xform.m00;
                matrix.m1 = xform.m10;
                matrix.m2 = xform.m20;
                matrix.m3 = 0.0f;
                matrix.m4 = xform.m01;
                matrix.m5 = xform.m11;
                matrix.m6 = xform.m21;
                matrix.m7 = 0.0f;
                matrix.m8 = xform.m02;
                matrix.m9 = xform.m12;
                matrix.m10 = xform.m22;
                matrix.m11 = 0.0f;
                matrix.m12 = xform.tx;
                matrix.m13 = xform.ty;
                matrix.m14 = xform.tz;
                matrix.m15 = 1.0f;
            }
            catch ( RuntimeException ex ) {
                throw ErrorWrapper.wrapError( ex, "rf.au(" + ')' );
            }
        }
    }

    public float transformZ5( float xx, float xy, float xz, byte jValue ) {
        try {
            return xx * m14 + xy * m6 + xz * m4 + m5;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.ae(" + ')' );
        }
    }

    public void setFromTransform2( ObjectArraySorter xform, int unix ) {
        try {
            m10 = xform.m00;
            m14 = xform.m11;
            m7 = xform.m12;
            m9 = 0.0f;
            m12 = xform.m00;
            m6 = xform.m21;
            m4 = xform.m02;
            m0 = 0.0f;
            m12 = xform.m20;
            m14 = xform.ty;
            m6 = xform.m20;
            m7 = 0.0f;
            m13 = xform.m21;
            m14 = xform.ty;
            m9 = xform.m12;
            m15 = 1.0f;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.au(" + ')' );
        }
    }

    /**
     * Rotation and position from state through setFromQuaternion.
     */
    public void setFromQuaternion5(TransformState state) {
        setFromQuaternion(state, (byte) -27);
    }

    public void setTranslation( float dx, float dy, float dz, int junix ) {
        try {
            zeroAll( 1582574616 );
            m1 = dx;
            m11 = dy;
            m15 = dz;
        }
        catch ( RuntimeException ex ) {
            throw ErrorWrapper.wrapError( ex, "rf.aw(" + ')' );
        }
    }

    /**
     * Wrapped in-place inverse through invert.
     */
    public void invert4() {
        invert( -962389735 );
    }

    public float transformZ6( float x, float y, float z ) {
        return y * m12 + x * m3 + z * m14 + m5;
    }

    /**
     * Copies every field of src through copyFrom; the copy constructor, obtainCopy and the
     * copyValues methods all come through here.
     */
    public void set(Matrix42 src) {
        copyFrom(src, -30226411);
    }

    /**
     * Zeroes every field, m15 included, without wrapping.
     */
    public void zero() {
        m0 = 0.0f;
        m1 = 0.0f;
        m2 = 0.0f;
        m3 = 0.0f;
        m4 = 0.0f;
        m5 = 0.0f;
        m6 = 0.0f;
        m7 = 0.0f;
        m8 = 0.0f;
        m9 = 0.0f;
        m10 = 0.0f;
        m11 = 0.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m14 = 0.0f;
        m15 = 0.0f;
    }

    /**
     * Same rotation-plus-position result as setFromQuaternion2.
     */
    public void setFromQuaternion4(TransformState matrix) {
        float w2 = matrix.rotation.w * matrix.rotation.w;
        float wx = matrix.rotation.x * matrix.rotation.w;
        float wy = matrix.rotation.y * matrix.rotation.w;
        float wz = matrix.rotation.z * matrix.rotation.w;
        float x2 = matrix.rotation.x * matrix.rotation.x;
        float xy = matrix.rotation.x * matrix.rotation.y;
        float xz = matrix.rotation.z * matrix.rotation.x;
        float y2 = matrix.rotation.y * matrix.rotation.y;
        float yz = matrix.rotation.y * matrix.rotation.z;
        float z2 = matrix.rotation.z * matrix.rotation.z;

        this.m0 = w2 + x2 - z2 - y2;
        this.m1 = wz + (xy + (wz + xy));
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy + (xy - wz - wz);
        this.m5 = w2 + y2 - x2 - z2;
        this.m6 = yz + (yz + wx) + wx;
        this.m8 = xz + (wy + xz) + wy;
        this.m9 = yz + (yz - wx - wx);
        this.m10 = w2 + z2 - y2 - x2;

        this.m11 = 0;
        this.m7 = 0;
        this.m3 = 0;
        this.m12 = matrix.position.x;
        this.m13 = matrix.position.y;
        this.m14 = matrix.position.z;
        this.m15 = 1;
    }

    /** Returns the matrix to the pool (see recycle). */
    public void release(int guard) {
        // A guard equal to 327116723 makes recycle throw before anything is stored.
        this.recycle(guard);
    }

    public void setTransform(TransformState state, byte guard) {
        // Rotation and position from state through setFromQuaternion.
        this.setFromQuaternion(state, guard);
    }

    public float transformDepth(float x, float y, float z, int guard) {
        // Z result of the transform through transformPointZ.
        return this.transformPointZ(x, y, z, guard);
    }

    public void transformVertex(int x, int y, int z, float[] out, byte guard) {
        // Converts the int coordinates to float first, so magnitudes beyond 2^24 lose precision; a
        // guard of 32 throws when out has a fourth element.
        this.transformPointInto((float) x, (float) y, (float) z, out, guard);
    }

    public void transformPoint(float x, float y, float z, float[] out, byte guard) {
        // Writes the transformed point through transformPointInto; a guard of 32 throws when out
        // has a fourth element.
        this.transformPointInto(x, y, z, out, guard);
    }

    public void setUniformScale(float scale, int guard) {
        // Uniform scale through setScale: identity first, then the same value on the first three
        // diagonal entries.
        this.setScale(scale, guard);
    }

    public void setScale(float x, float y, float z) {
        // Non-uniform scale through setScale4, which clears translation first.
        this.setScale4(x, y, z);
    }

    public void multiplyBy(Matrix42 other, byte guard) {
        // Product through multiply: this's transform first, then other's.
        this.multiply(other, guard);
    }

    public void multiply(Matrix42 other) {
        // Product through multiply with token 0; other may be this.
        this.multiply(other, (byte) 0);
    }

    public void add(Matrix42 other) {
        // Element-wise sum through add; passing this doubles every field.
        this.add(other, (byte) 0);
    }

    public void load(Matrix42 other) {
        // Copies every field of other through set.
        this.set(other);
    }

    public void clear(int guard) {
        // Zeroes every field through setZero, m15 included.
        this.setZero();
    }
}
