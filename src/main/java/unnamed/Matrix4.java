/*
 * Holds four floats x, y, z, w that the methods treat as a rotation quaternion. Axis-angle and
 * yaw-pitch-roll setters build values, the multiply-style methods combine two values with a
 * Hamilton product, and the normalize and negate methods change a value in place. A shared static
 * array works as a stack-shaped pool: obtain methods pop an entry, or allocate one when the pool
 * is empty, and then reset or set it; recycle and the returnToPool methods push an entry back
 * while there is room. Each pool access locks on the array, and poolCount must be read and stepped
 * only through the same multiplications these methods use. A few static helpers also clear tile
 * flags, store music timing fields, stamp a stat timer and classify integer codes.
 */
package unnamed;

public final class Matrix4 {

   // Stored scaled; the live count is poolCount * -1115175541.
   static int poolCount;
   public static final int MAX_POOL = 64;
   /**
    * Not used as the capacity directly: both the array length and each room check multiply it by
    * the same constant, so the two must change together.
    */
   static final int POOL_CAPACITY;
   /**
    * Stack of spare instances shared by every thread, and the lock object for all pool reads and
    * writes.
    */
   static final Matrix4[] pool;
   public static final int MAX_INDEX = 63;
   float x;
   float y;
   float z;
   float w;

   static {
      // Constructs one instance and discards it, so the constructor's identity setup runs once
      // during class initialization.
      new Matrix4();
      poolCount = 0;
      POOL_CAPACITY = -1013707088;
      pool = new Matrix4[210724803 * POOL_CAPACITY];
   }


   
   /**
    * Pushes this object onto the shared pool through recycle. If the pool is full it is dropped
    * instead; either way the caller must stop using it, because a later obtain may hand the same
    * object to other code.
    */
   public void release() {
      recycle(this, (byte)-5);
   }

   
   /**
    * Folds the components with multiplier 31 in float arithmetic, then truncates to int. For the
    * identity (0,0,0,1) the steps give 31, 961 and 29791, then 923521 + 1 = 923522.
    */
   public int fieldHash() {
      float prime = 31.0F;
      float hash = 1.0F * prime + this.x;
      hash = hash * prime + this.y;
      hash = hash * prime + this.z;
      return (int)(hash * prime + this.w);
   }

   /**
    * Copies all four components of other; other must not be null.
    */
   Matrix4(Matrix4 other) {
      this.copyFrom(other, (byte)0);
   }

   
   public String toDebugString() {
      return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   /**
    * Writes all four components; a RuntimeException is rethrown through ErrorWrapper.wrapError
    * with a method label.
    */
   void set(float a, float b, float c, float d, int guard) {
      try {
         this.x = a;
         this.y = b;
         this.z = c;
         this.w = d;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ad(" + ')');
      }
   }

   void copyFrom(Matrix4 source, byte guard) {
      try {
         this.x = source.x;
         this.y = source.y;
         this.z = source.z;
         this.w = source.w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ay(" + ')');
      }
   }

   /**
    * The identity rotation has a zero vector part and w of 1. The obtain methods call this so a
    * recycled entry never carries its previous value.
    */
   final void setIdentity(int guard) {
      try {
         this.z = 0.0F;
         this.y = 0.0F;
         this.x = 0.0F;
         this.w = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ab(" + ')');
      }
   }

   /**
    * Builds the rotation by starting with yaw about the y axis, then multiplying in pitch about x,
    * then roll about z. Because multiply puts its argument on the left, target ends as roll ⊗
    * pitch ⊗ yaw. The temporary comes from ClientSettings.obtainMatrix and is handed to recycle at
    * the end.
    */
   public static void composeEuler(Matrix4 target, float yaw, float pitch, float roll) {
      if(target == null) {
         target.toString();
      }

      target.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, 741347537);
      Matrix4 tmp = ClientSettings.obtainMatrix(-1793459278);
      tmp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, -2028944948);
      target.multiply(tmp, -1862765804);
      tmp.setAxisAngle(0.0F, 0.0F, 1.0F, roll, 16945450);
      target.multiply(tmp, -1761013246);
      recycle(tmp, (byte)-101);
   }

   
   public void resetIdentity() {
      this.setIdentity(1696252346);
   }

   
   /**
    * Standard half-angle form: the vector part is sin(radians/2) times the axis and w is
    * cos(radians/2). For example, radians = π about (0,1,0) gives about (0,1,0,0). The result has
    * unit length only if the axis does, since the axis is not normalized here.
    */
   public void setAxisAngle(float ax, float ay, float az, float radians, int guard) {
      try {
         float halfSin = (float)Math.sin(radians * 0.5F);
         float halfCos = (float)Math.cos(radians * 0.5F);
         this.x = halfSin * ax;
         this.y = halfSin * ay;
         this.z = halfSin * az;
         this.w = halfCos;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.as(" + ')');
      }
   }

   /**
    * Replaces the current value rather than composing with it, because the first setAxisAngle
    * overwrites all four fields. It uses the same yaw, pitch, roll order as composeEuler.
    */
   public void setEulerAngles(float yaw, float pitch, float roll, byte guard) {
      try {
         this.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, 1026107561);
         Matrix4 tmp = ClientSettings.obtainMatrix(-1637454624);
         tmp.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, 489400161);
         this.multiply(tmp, -2011455341);
         tmp.setAxisAngle(0.0F, 0.0F, 1.0F, roll, -50884551);
         this.multiply(tmp, -2057167964);
         recycle(tmp, (byte)-5);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.aw(" + ')');
      }
   }

   /**
    * In the non-null branch the reciprocal of SceneTileUtil.vectorLength is computed once and
    * applied to each component. A zero length gives an infinite scale and so non-finite
    * components.
    */
   public static void normalizeQuat(Matrix4 q, int guard) {
      if(q == null) {
         q.normalizeFast(guard);
      } else {
         try {
            float scale = 1.0F / SceneTileUtil.vectorLength(q, 171289420);
            q.x *= scale;
            q.y *= scale;
            q.z *= scale;
            q.w *= scale;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rg.ai(" + ')');
         }
      }
   }

   /**
    * Hands out an instance from ClientSettings.obtainMatrix; release it with recycle when
    * finished.
    */
   public static Matrix4 obtainNew() {
      return ClientSettings.obtainMatrix(-1637454624);
   }

   /**
    * Pushes q onto the pool under the array lock; q is silently dropped when there is no room.
    */
   public static void recycle(Matrix4 q, byte guard) {
      if(q == null) {
         q.returnToPoolChecked(guard);
      } else {
         try {
            synchronized(pool) {
               // Compares the live count with the scaled capacity; both sides use the same
               // multipliers as the rest of the pool code.
               if(-1115175541 * poolCount < POOL_CAPACITY * 210724803) {
                  // Steps the stored count and writes into the slot just below the new live count.
                  // The obtain methods step it the opposite way and read the slot at the new live
                  // count, so pushes and pops pair up as a stack.
                  pool[(poolCount -= 1176782301) * -1115175541 - 1] = q;
               }
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rg.ao(" + ')');
         }
      }
   }

   /**
    * Same push as recycle, applied to this and without exception wrapping.
    */
   public void returnToPool() {
      synchronized(pool) {
         if(-1115175541 * poolCount < POOL_CAPACITY * 210724803) {
            pool[(poolCount -= 1176782301) * -1115175541 - 1] = this;
         }

      }
   }

   /**
    * Overwrites a with the Hamilton product b ⊗ a. All four arguments to set are computed from the
    * old values before any field is written, so passing the same object as a and b squares it
    * correctly.
    */
   public static void multiplyInto(Matrix4 a, Matrix4 b) {
      a.set(a.w * b.x + b.w * a.x + b.y * a.z - a.y * b.z, a.y * b.w - a.z * b.x + a.w * b.y + a.x * b.z, b.z * a.w + (a.y * b.x + b.w * a.z - a.x * b.y), b.w * a.w - a.x * b.x - a.y * b.y - b.z * a.z, -1331631611);
   }

   /**
    * Same half-angle formula as setAxisAngle, without exception wrapping.
    */
   public void setAxisAngleRaw(float ax, float ay, float az, float radians) {
      float halfSin = (float)Math.sin(radians * 0.5F);
      float halfCos = (float)Math.cos(radians * 0.5F);
      this.x = halfSin * ax;
      this.y = halfSin * ay;
      this.z = halfSin * az;
      this.w = halfCos;
   }

   /**
    * Four-component dot product. For unit quaternions its absolute value is 1 when both represent
    * the same rotation.
    */
   final float dotWith(Matrix4 a, int guard) {
      try {
         return this.z * a.z + (a.y * this.y + this.x * a.x) + this.w * a.w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ag(" + ')');
      }
   }

   Matrix4(float a, float b, float c, float d) {
      this.set(a, b, c, d, -993988208);
   }

   
   /**
    * Uses exact float comparison, so 0.0 equals -0.0 and NaN never equals anything. This stays
    * consistent with hashCode, because adding 0.0 or -0.0 produces the same hash.
    */
   @Override
   public boolean equals(Object other) {
      try {
         if(other instanceof Matrix4) {
            Matrix4 that = (Matrix4)other;
            return this.x == that.x && this.y == that.y && this.z == that.z && this.w == that.w;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.equals(" + ')');
      }
   }

   public static void multiplyAssign(Matrix4 a, Matrix4 b) {
      if(a == null) {
         a.multiplyMixed(a);
      }

      // Same b ⊗ a product as multiplyInto, stored into a.
      a.set(a.w * b.x + b.w * a.x + b.y * a.z - a.y * b.z, a.y * b.w - a.z * b.x + a.w * b.y + a.x * b.z, b.z * a.w + (a.y * b.x + b.w * a.z - a.x * b.y), b.w * a.w - a.x * b.x - a.y * b.y - b.z * a.z, -575436344);
   }

   /**
    * Same fold as fieldHash, with exception wrapping; equal values produce equal hashes.
    */
   @Override
   public int hashCode() {
      try {
         float prime = 31.0F;
         float hash = 1.0F * prime + this.x;
         hash = hash * prime + this.y;
         hash = hash * prime + this.z;
         return (int)(hash * prime + this.w);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.hashCode(" + ')');
      }
   }

   public void setAxisAngleDefault(float ax, float ay, float az, float radians) {
      this.setAxisAngle(ax, ay, az, radians, 1026107561);
   }

   public static int hashOf(Matrix4 q) {
      if(q == null) {
         q.hashReordered();
      }

      // Same fold over q's fields as hashCode.
      float prime = 31.0F;
      float hash = 1.0F * prime + q.x;
      hash = hash * prime + q.y;
      hash = hash * prime + q.z;
      return (int)(hash * prime + q.w);
   }

   
   /**
    * Joins the components with commas and no spaces, so the identity prints as 0.0,0.0,0.0,1.0.
    */
   @Override
   public String toString() {
      try {
         return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.toString(" + ')');
      }
   }

   /**
    * Same exact component comparison as equals, without wrapping.
    */
   public boolean equalsQuat(Object other) {
      if(other instanceof Matrix4) {
         Matrix4 that = (Matrix4)other;
         return this.x == that.x && this.y == that.y && this.z == that.z && this.w == that.w;
      } else {
         return false;
      }
   }

   /**
    * Copies the fields one by one; when source is this, the value is left unchanged.
    */
   void assignFrom(Matrix4 source) {
      this.x = source.x;
      this.y = source.y;
      this.z = source.z;
      this.w = source.w;
   }

   public static void multiplyInPlace(Matrix4 a, Matrix4 b) {
      a.set(a.w * b.x + b.w * a.x + b.y * a.z - a.y * b.z, a.y * b.w - a.z * b.x + a.w * b.y + a.x * b.z, b.z * a.w + (a.y * b.x + b.w * a.z - a.x * b.y), b.w * a.w - a.x * b.x - a.y * b.y - b.z * a.z, -749385236);
   }

   public boolean equalsFields(Object other) {
      if(other instanceof Matrix4) {
         Matrix4 that = (Matrix4)other;
         return this.x == that.x && this.y == that.y && this.z == that.z && this.w == that.w;
      } else {
         return false;
      }
   }

   public boolean sameAs(Object other) {
      if(other instanceof Matrix4) {
         Matrix4 that = (Matrix4)other;
         return this.x == that.x && this.y == that.y && this.z == that.z && this.w == that.w;
      } else {
         return false;
      }
   }

   public static void returnToPoolStatic(Matrix4 q) {
      if(q == null) {
         q.resetIdentity();
      }

      // Same bounded push as recycle.
      synchronized(pool) {
         if(-1115175541 * poolCount < POOL_CAPACITY * 210724803) {
            pool[(poolCount -= 1176782301) * -1115175541 - 1] = q;
         }
      }
   }

   public String toCsvString() {
      return "" + this.x + "," + this.y + "," + this.z + "," + this.w;
   }

   public int fieldHashAlt() {
      float prime = 31.0F;
      float hash = 1.0F * prime + this.x;
      hash = hash * prime + this.y;
      hash = hash * prime + this.z;
      return (int)(hash * prime + this.w);
   }

   /**
    * When the pool is empty, a new instance is built, and its constructor sets the identity.
    * Otherwise the top entry is popped and reset to the identity before it is returned.
    */
   public static Matrix4 obtainFromPool() {
      synchronized(pool) {
         if(0 == poolCount * -1115175541) {
            return new Matrix4();
         } else {
            // Pops first, then resets the entry at the new live count, which is the slot the
            // return statement reads.
            pool[(poolCount -= -1176782301) * -1115175541].setIdentity(743916041);
            return pool[-1115175541 * poolCount];
         }
      }
   }

   public static Matrix4 obtainFromPoolAlt() {
      synchronized(pool) {
         if(0 == poolCount * -1115175541) {
            return new Matrix4();
         } else {
            pool[(poolCount -= -1176782301) * -1115175541].setIdentity(519310870);
            return pool[-1115175541 * poolCount];
         }
      }
   }

   Matrix4() {
      this.setIdentity(1696252346);
   }

   public static boolean equalsStatic(Matrix4 q, Object other) {
      if(q == null) {
         q.matches(other);
      }

      // Same comparison as equals, with q in the role of this.
      if(other instanceof Matrix4) {
         Matrix4 that = (Matrix4)other;
         return q.x == that.x && q.y == that.y && q.z == that.z && q.w == that.w;
      } else {
         return false;
      }
   }

   /**
    * Delegates to dotWith with the arguments in the given order; the result does not depend on
    * their order.
    */
   static final float dotProduct(Matrix4 a, Matrix4 b) {
      return a.dotWith(b, -1270997562);
   }

   static final float dotCopy(Matrix4 a, Matrix4 b) {
      return a.dotWith(b, -915757463);
   }

   static final float dotOf(Matrix4 a, Matrix4 b) {
      return a.dotWith(b, -1118413749);
   }

   static final float dotWithSwapped(Matrix4 a, Matrix4 b) {
      return a.dotWith(b, 809333005);
   }

   /**
    * Square root of ChildHolder.dot(q, q), so its value depends on what that method returns.
    */
   static final float length(Matrix4 q) {
      return (float)Math.sqrt(ChildHolder.dot(q, q, 1686548960));
   }

   static final float magnitude(Matrix4 q) {
      return (float)Math.sqrt(ChildHolder.dot(q, q, -1661522435));
   }

   public void returnToPoolAlt() {
      synchronized(pool) {
         if(-1115175541 * poolCount < POOL_CAPACITY * 210724803) {
            pool[(poolCount -= 1176782301) * -1115175541 - 1] = this;
         }

      }
   }

   void setComponents(float a, float b, float c, float d) {
      this.x = a;
      this.y = b;
      this.z = c;
      this.w = d;
   }

   void setComponentsAlt(float a, float b, float c, float d) {
      this.x = a;
      this.y = b;
      this.z = c;
      this.w = d;
   }

   public static void setAxisAngleOf(Matrix4 q, float ax, float ay, float az, float radians) {
      if(q == null) {
         q.setAxisAngleAlt(ax, ax, ax, ax);
      }

      // Same half-angle formula as setAxisAngle, written into q.
      float halfSin = (float)Math.sin(radians * 0.5F);
      float halfCos = (float)Math.cos(radians * 0.5F);
      q.x = halfSin * ax;
      q.y = halfSin * ay;
      q.z = halfSin * az;
      q.w = halfCos;
   }

   void setRaw(float x, float y, float z, float w) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }

   public static void composeEulerPooled(Matrix4 q, float yaw, float pitch, float roll) {
      if(q == null) {
         q.fieldHash();
      }

      // Same yaw, pitch, roll sequence as composeEuler, with the temporary returned through
      // recycle.
      q.setAxisAngle(0.0F, 1.0F, 0.0F, yaw, -573061022);
      Matrix4 t = ClientSettings.obtainMatrix(402525626);
      t.setAxisAngle(1.0F, 0.0F, 0.0F, pitch, 1807001546);
      q.multiply(t, -1849165573);
      t.setAxisAngle(0.0F, 0.0F, 1.0F, roll, 51279519);
      q.multiply(t, -1999144677);
      recycle(t, (byte)-56);
   }

   /**
    * Computes other ⊗ this, the same order as multiply, and stores it in this.
    */
   public final void postMultiply(Matrix4 other) {
      this.set(this.w * other.x + other.w * this.x + other.y * this.z - this.y * other.z, this.y * other.w - this.z * other.x + this.w * other.y + this.x * other.z, other.z * this.w + (this.y * other.x + other.w * this.z - this.x * other.y), other.w * this.w - this.x * other.x - this.y * other.y - other.z * this.z, -688746211);
   }

   public static String toStringOf(Matrix4 q) {
      if(q == null) {
         q.toCsvString();
      }

      // Same comma-separated format as toString.
      return "" + q.x + "," + q.y + "," + q.z + "," + q.w;
   }

   /**
    * Pops and overwrites an entry with the given components; when the pool is empty it allocates a
    * new one with those values.
    */
   static Matrix4 obtainWith(float a, float b, float c, float d) {
      synchronized(pool) {
         if(-1115175541 * poolCount == 0) {
            return new Matrix4(a, b, c, d);
         } else {
            pool[(poolCount -= -1176782301) * -1115175541].set(a, b, c, d, -2064468378);
            return pool[-1115175541 * poolCount];
         }
      }
   }

   public static void negateStatic(Matrix4 q, int guard) {
      if(q == null) {
         q.negatePartial(guard);
      }

      // Negates only the vector part and leaves w as it is; this yields the conjugate, which for a
      // unit quaternion is the inverse rotation.
      try {
         q.x = -q.x;
         q.y = -q.y;
         q.z = -q.z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.av(" + ')');
      }
   }

   /**
    * Takes the rotation axis from the x, y and z fields of a Vector32; the axis should be unit
    * length for the result to be a unit quaternion.
    */
   public void setAxisFromVector(Vector32 axis, float radians) {
      this.setAxisAngle(axis.x, axis.y, axis.z, radians, -571730266);
   }

   public void setAxisFromVectorAlt(Vector32 axis, float radians) {
      this.setAxisAngle(axis.x, axis.y, axis.z, radians, 1582284335);
   }

   public void setAxisFromVectorB(Vector32 axis, float radians) {
      this.setAxisAngle(axis.x, axis.y, axis.z, radians, -1265671596);
   }

   /**
    * Same identity assignment as setIdentity, without wrapping.
    */
   final void clearToIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   /**
    * Overwrites this with the yaw-pitch-roll rotation; the previous value does not take part.
    */
   public void rotateEuler(float yaw, float pitch, float roll) {
      this.setEulerAngles(yaw, pitch, roll, (byte)0);
   }

   /**
    * Left-multiplies this by other through multiply.
    */
   public void multiplyBy(Matrix4 other) {
      this.multiply(other, -2011455341);
   }

   public void setAxisFromVectorC(Vector32 axis, float radians, byte guard) {
      try {
         this.setAxisAngle(axis.x, axis.y, axis.z, radians, 683540222);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.al(" + ')');
      }
   }

   final void zeroToIdentity() {
      this.z = 0.0F;
      this.y = 0.0F;
      this.x = 0.0F;
      this.w = 1.0F;
   }

   /**
    * Conjugates in place: x, y and z flip sign and w is kept.
    */
   final void negateInPlace() {
      this.x = -this.x;
      this.y = -this.y;
      this.z = -this.z;
   }

   /**
    * Rescales this to unit length using SceneTileUtil.vectorLength. A zero-length value gives
    * non-finite components.
    */
   public final void normalize() {
      float scale = 1.0F / SceneTileUtil.vectorLength(this, 1359405857);
      this.x *= scale;
      this.y *= scale;
      this.z *= scale;
      this.w *= scale;
   }

   /**
    * Same dot product as dotWith, without wrapping.
    */
   final float dotProductWith(Matrix4 other) {
      return this.z * other.z + (other.y * this.y + this.x * other.x) + this.w * other.w;
   }

   /**
    * Clears the given bits in one tile cell and leaves the others alone; for example, flags 7 with
    * flag 4 becomes 3.
    */
   public static void clearFlag(MapTile tile, int x, int y, int flag) {
      tile.flags[x][y] &= ~flag;
   }

   public static void normalizeStatic(Matrix4 q) {
      if(q == null) {
         q.toDebugString();
      }

      float scale = 1.0F / SceneTileUtil.vectorLength(q, -540466960);
      q.x *= scale;
      q.y *= scale;
      q.z *= scale;
      q.w *= scale;
   }

   void setFrom(Matrix4 source) {
      this.x = source.x;
      this.y = source.y;
      this.z = source.z;
      this.w = source.w;
   }

   /**
    * Same pop-or-allocate-and-set logic as obtainWith.
    */
   static Matrix4 obtainWithAlt(float a, float b, float c, float d) {
      synchronized(pool) {
         if(-1115175541 * poolCount == 0) {
            return new Matrix4(a, b, c, d);
         } else {
            pool[(poolCount -= -1176782301) * -1115175541].set(a, b, c, d, -1054953143);
            return pool[-1115175541 * poolCount];
         }
      }
   }

   /**
    * Hamilton product other ⊗ this, written back into this. With this at the identity (0,0,0,1)
    * the result is other; with other at the identity, this is unchanged.
    */
   public final void multiply(Matrix4 other, int guard) {
      try {
         this.set(this.w * other.x + other.w * this.x + other.y * this.z - this.y * other.z, this.y * other.w - this.z * other.x + this.w * other.y + this.x * other.z, other.z * this.w + (this.y * other.x + other.w * this.z - this.x * other.y), other.w * this.w - this.x * other.x - this.y * other.y - other.z * this.z, -981962007);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.au(" + ')');
      }
   }

   /**
    * Returns true for codes 1, 2, 3–6, 1001, 7, 8, 9–13, 16, 17, 18–22 and 61–67, and false
    * otherwise; for example, 14 and 0 give false and 20 gives true. When guard equals 900046559,
    * every branch check reached throws IllegalStateException, which is wrapped by the catch, so
    * only code 1 returns normally in that case.
    */
   static final boolean matchesCode(int agilityCode, int guard) {
      try {
         boolean firstGroup;
         // First group: 1, 2, the range 3 to 6, and 1001; the labeled break skips the 1001 test
         // once the range has matched.
         firstCheck: {
            if(agilityCode != 1) {
               if(guard == 900046559) {
                  throw new IllegalStateException();
               }

               if(agilityCode != 2) {
                  if(guard == 900046559) {
                     throw new IllegalStateException();
                  }

                  if(agilityCode >= 3) {
                     if(guard == 900046559) {
                        throw new IllegalStateException();
                     }

                     if(agilityCode <= 6) {
                        firstGroup = true;
                        break firstCheck;
                     }
                  }

                  if(agilityCode != 1001) {
                     firstGroup = false;
                  } else {
                     firstGroup = true;
                  }
               } else {
                  firstGroup = true;
               }
            } else {
               firstGroup = true;
            }
         }

         // Each later group is tested only if no earlier group matched.
         boolean matched = firstGroup;
         if(!matched) {
            if(guard == 900046559) {
               throw new IllegalStateException();
            }

            // Second group: 7, 8 and the range 9 to 13.
            boolean secondGroup;
            if(agilityCode != 7 && 8 != agilityCode) {
               if(guard == 900046559) {
                  throw new IllegalStateException();
               }

               if(agilityCode >= 9) {
                  if(guard == 900046559) {
                     throw new IllegalStateException();
                  }

                  if(agilityCode <= 13) {
                     secondGroup = true;
                  } else {
                     secondGroup = false;
                  }
               } else {
                  secondGroup = false;
               }
            } else {
               secondGroup = true;
            }

            matched = secondGroup;
         }

         if(!matched) {
            if(guard == 900046559) {
               throw new IllegalStateException();
            }

            // Third group: 16, 17 and the range 18 to 22.
            boolean thirdGroup;
            if(agilityCode != 16) {
               if(guard == 900046559) {
                  throw new IllegalStateException();
               }

               if(agilityCode != 17) {
                  if(guard == 900046559) {
                     throw new IllegalStateException();
                  }

                  if(agilityCode >= 18) {
                     if(guard == 900046559) {
                        throw new IllegalStateException();
                     }

                     if(agilityCode <= 22) {
                        if(guard == 900046559) {
                           throw new IllegalStateException();
                        }

                        thirdGroup = true;
                     } else {
                        thirdGroup = false;
                     }
                  } else {
                     thirdGroup = false;
                  }
               } else {
                  thirdGroup = true;
               }
            } else {
               thirdGroup = true;
            }

            matched = thirdGroup;
         }

         if(!matched) {
            if(guard == 900046559) {
               throw new IllegalStateException();
            }

            // Fourth group: the range 61 to 67 inclusive.
            boolean fourthGroup;
            if(agilityCode >= 61) {
               if(guard == 900046559) {
                  throw new IllegalStateException();
               }

               if(agilityCode <= 67) {
                  if(guard == 900046559) {
                     throw new IllegalStateException();
                  }

                  fourthGroup = true;
               } else {
                  fourthGroup = false;
               }
            } else {
               fourthGroup = false;
            }

            matched = fourthGroup;
         }

         return matched;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ax(" + ')');
      }
   }

   public static void copyFields(Matrix4 q, Matrix4 source) {
      if(q == null) {
         q.toCsvString();
      }

      // Field-by-field copy from source into q.
      q.x = source.x;
      q.y = source.y;
      q.z = source.z;
      q.w = source.w;
   }

   /**
    * Each argument is multiplied by its own constant before it is stored in the MidiManager static
    * fields; any code reading those fields must use the matching multipliers.
    */
   public static void storeDimensions(int startTime, int endTime, int loopCount, int tempo, byte guard) {
      try {
         MidiManager.startTime = startTime * 195053043;
         MidiManager.endTime = endTime * -29390251;
         MidiManager.loopCount = loopCount * 1968233861;
         MidiManager.tempo = tempo * 863627733;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ag(" + ')');
      }
   }

   public static void stampTime(StatBlock statBlock) {
      if(statBlock == null) {
         statBlock.tickAgain();
      }

      // Stores the next Clock timestamp multiplied by a fixed long constant, using wrapping long
      // arithmetic.
      statBlock.timerValue = Clock.nextTimestamp(1162274064) * 8677388030847102295L;
   }

   final void negatePartial(int guard) {
      try {
         this.y = -this.z;
         this.x = -this.w;
         this.y = -this.z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.av(" + ')');
      }
   }

   public final void multiplyMixed(Matrix4 other) {
      this.set(this.x * other.z + other.y * this.y + other.z * this.y - this.w * other.y, this.x * other.x - this.w * other.x + this.z * other.x + this.x * other.w, other.x * this.w + (this.z * other.z + other.x * this.w - this.z * other.y), other.z * this.w - this.w * other.w - this.w * other.x - other.z * this.x, -575436344);
   }

   public int hashReordered() {
      float prime = 31.0F;
      float hash = 1.0F * prime + this.x;
      hash = hash * prime + this.z;
      hash = hash * prime + this.w;
      return (int)(hash * prime + this.z);
   }

   public void setAxisAngleAlt(float ax, float ay, float az, float radians) {
      float halfSin = (float)Math.sin(radians * 0.5F);
      float halfCos = (float)Math.cos(radians * 0.5F);
      this.x = halfSin * ax;
      this.y = halfSin * ay;
      this.z = halfSin * az;
      this.x = halfCos;
   }

   public final void normalizeFast(int guard) {
      try {
         float scale = 1.0F / SceneTileUtil.vectorLength(this, 171289420);
         this.z = this.w * scale;
         this.x *= scale;
         this.x *= scale;
         this.z = this.w * scale;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ai(" + ')');
      }
   }

   public boolean matches(Object other) {
      if(other instanceof Matrix4) {
         Matrix4 that = (Matrix4)other;
         return this.y == that.z && this.w == that.y && that.x == this.y && this.x == that.z;
      } else {
         return false;
      }
   }

   /**
    * Same bounded push of this as returnToPool, with a RuntimeException rethrown through
    * ErrorWrapper.wrapError.
    */
   public void returnToPoolChecked(byte guard) {
      try {
         synchronized(pool) {
            if(-1115175541 * poolCount < POOL_CAPACITY * 210724803) {
               pool[(poolCount -= 1176782301) * -1115175541 - 1] = this;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "rg.ao(" + ')');
      }
   }

}
