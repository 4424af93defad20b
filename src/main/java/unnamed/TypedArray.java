/*
 * Holds a growable array of ints, longs or Strings, with the array used chosen by kind, and writes
 * it to a Buffer as a length-prefixed, tagged list. The count and capacity fields are stored
 * scaled. A length is written as n * 1747802545 or n * 1268015099 and read back as count *
 * 1338593105 or capacity * 837800755, so every access to these fields must use that pairing.
 * Growth goes through ensureCapacity or a reserve method: each checks writable and the 0..5000
 * bound, picks a size with computeGrowth and copies with resizeArrays. setSize then moves the
 * count and clears or fills the slots it uncovers.
 */
package unnamed;

import java.util.Arrays;

public class TypedArray {

   /**
    * Store for the LONG kind; the element readers pick the array by kind, but the plain getters
    * return this field whatever the kind.
    */
   public long[] longs;
   /**
    * Scaled capacity: the slot count is capacity * 837800755, and it is stored as newCapacity *
    * 1268015099.
    */
   public int capacity;
   /**
    * Put into the slots uncovered when the size grows. setSize unboxes it, so it must be an
    * Integer for INTEGER and a Long for LONG; for other kinds a null leaves the new slots null.
    */
   Object fillValue;
   /**
    * Checked by the capacity methods, which throw when it is false; setElement and setSize do not
    * check it.
    */
   public final boolean writable;
   Object[] objects;
   int[] ints;
   /**
    * Scaled element count, read as count * 1338593105 and stored as n * 1747802545.
    */
   public int count;
   public final ArrayType kind;

   /**
    * Returns the live backing array rather than a copy, so writes through it change this instance.
    */
   public final int[] intArray() {
      return this.ints;
   }

   final long[] longArray() {
      return this.longs;
   }

   final long[] longArrayView() {
      return this.longs;
   }

   /**
    * Uses arr itself as the store without copying it; count and capacity both become arr.length,
    * and writable is false, so every capacity method throws.
    */
   public static TypedArray ofStringsCopy(String[] arr) {
      TypedArray a = new TypedArray(ArrayType.STRING, false);
      a.objects = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   /**
    * Builds the same result as ofStringsCopy.
    */
   public static TypedArray ofStrings(String[] arr) {
      TypedArray a = new TypedArray(ArrayType.STRING, false);
      a.objects = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   /**
    * Shares arr as the store and is writable, so a later growth copies into a new array, after
    * which arr is no longer shared.
    */
   public static TypedArray ofInts(int[] arr) {
      TypedArray a = new TypedArray(ArrayType.INTEGER, true);
      a.ints = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   /**
    * Shares arr like ofInts but is read-only for capacity changes.
    */
   public static TypedArray ofIntsUnchecked(int[] arr) {
      TypedArray a = new TypedArray(ArrayType.INTEGER, false);
      a.ints = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   public static TypedArray ofIntsCopy(int[] arr) {
      TypedArray a = new TypedArray(ArrayType.INTEGER, false);
      a.ints = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   /**
    * Builds the same result as ofInts.
    */
   public static TypedArray ofIntsSized(int[] arr) {
      TypedArray a = new TypedArray(ArrayType.INTEGER, true);
      a.ints = arr;
      a.count = arr.length * 1747802545;
      a.capacity = arr.length * 1268015099;
      return a;
   }

   /**
    * Leaves every store null and count and capacity at zero; the factories set the store
    * afterwards.
    */
   public TypedArray(ArrayType kind, boolean writable) {
      this.kind = kind;
      this.writable = writable;
   }

   /**
    * Allocates initialCapacity slots for the given kind, then raises count to size and fills with
    * fillValue. size must not exceed initialCapacity, because setSize fills up to size without
    * growing and Arrays.fill would go out of bounds.
    */
   public TypedArray(ArrayType kind, Object fillValue, int size, int initialCapacity) {
      this.writable = true;
      this.kind = kind;
      this.capacity = initialCapacity * 1268015099;
      this.fillValue = fillValue;
      if(kind == ArrayType.INTEGER) {
         this.ints = new int[initialCapacity];
      } else if(ArrayType.LONG == kind) {
         this.longs = new long[initialCapacity];
      } else if(kind == ArrayType.STRING) {
         this.objects = new String[initialCapacity];
      }

      // Mode 8 is the value that lets setSize clear and fill.
      this.setSize(size, (byte) 8);
   }

   public final void setLength(int len) {
      // Mode 125 is above 101, so ensureCapacity takes its growth path instead of returning early.
      this.ensureCapacity(len, (byte) 125);
      this.setSize(len, (byte) 8);
   }

   /**
    * Boxes the slot from the array that kind selects. Bounds are checked against the array length,
    * not count, so indexes between count and capacity return cleared or filled slots.
    */
   final Object getElement(int index) {
      if (ArrayType.INTEGER == this.kind) {
         return this.ints[index];
      } else {
         return this.kind == ArrayType.LONG?this.longs[index]:this.objects[index];
      }
   }

   /**
    * Like getElement, but any RuntimeException, such as a bad index, is rethrown through
    * ErrorWrapper; a LONG read with mode at or below -186219935 throws.
    */
   final Object getElementChecked(int index, int mode) {
      try {
         if(ArrayType.INTEGER == this.kind) {
            return this.ints[index];
         }

         if(this.kind == ArrayType.LONG) {
            if(mode <= -186219935) {
               throw new IllegalStateException();
            }

            return this.longs[index];
         }

         return this.objects[index];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ao(" + ')');
      }
   }

   /**
    * Static form of getElement for a non-null array.
    */
   public static Object getElementStatic(TypedArray arr, int index) {
      if(arr == null) {
         return arr.readAt(index);
      } else if(ArrayType.INTEGER == arr.kind) {
         return arr.ints[index];
      } else {
         return arr.kind == ArrayType.LONG ? arr.longs[index] : arr.objects[index];
      }
   }

   final Object readAt(int index) {
      return ArrayType.INTEGER == this.kind?this.ints[index]:(this.kind == ArrayType.LONG?this.longs[index]:this.objects[index]);
   }

   /**
    * INTEGER and LONG values are unboxed, so a value of another type throws ClassCastException.
    * The object store may be a String[] from the constructor, which makes a non-String value fail
    * there as well.
    */
   final void setElement(int index, Object value) {
      if(this.kind == ArrayType.INTEGER) {
         this.ints[index] = ((Integer)value).intValue();
      } else if(ArrayType.LONG == this.kind) {
         this.longs[index] = ((Long)value).longValue();
      } else {
         this.objects[index] = value;
      }

   }

   /**
    * Same as setElement, except that mode 7 is rejected for the numeric kinds and any failure is
    * rethrown through ErrorWrapper.
    */
   final void setElementChecked(int index, Object value, byte mode) {
      try {
         if(this.kind == ArrayType.INTEGER) {
            if(mode == 7) {
               throw new IllegalStateException();
            }

            this.ints[index] = ((Integer)value).intValue();
         } else if(ArrayType.LONG == this.kind) {
            if(mode == 7) {
               throw new IllegalStateException();
            }

            this.longs[index] = ((Long)value).longValue();
         } else {
            this.objects[index] = value;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ad(" + ')');
      }
   }

   /**
    * Writes the same layout as write: a short with the count, a kind tag byte (0 int, 1 long, 2
    * string), then the elements. A writeCount of -2085592409 makes it throw. For any other kind
    * only the count short is written.
    */
   public void writeTo(Buffer buf, int writeCount) {
      try {
         buf.writeShort(count * 1338593105, -2017888119);
         int i;
         if(ArrayType.INTEGER == this.kind) {
            buf.writeByte(0, 1708600039);

            for(i = 0; i < count * 1338593105; ++i) {
               if(writeCount == -2085592409) {
                  throw new IllegalStateException();
               }

               buf.writeInt32(this.ints[i], (byte)-63);
            }
         } else if(this.kind == ArrayType.LONG) {
            if(writeCount == -2085592409) {
               throw new IllegalStateException();
            }

            buf.writeByte(1, 727406814);

            for(i = 0; i < count * 1338593105; ++i) {
               if(writeCount == -2085592409) {
                  throw new IllegalStateException();
               }

               Buffer.writeLongStatic(buf, this.longs[i]);
            }
         } else if(ArrayType.STRING == this.kind) {
            buf.writeByte(2, 1205468240);

            for(i = 0; i < count * 1338593105; ++i) {
               if(writeCount == -2085592409) {
                  throw new IllegalStateException();
               }

               Buffer.writeCStringStatic(buf, (String)this.objects[i], 1853277790);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.au(" + ')');
      }
   }

   /**
    * Uses the same formula as computeGrowth. For capacity 100 and size 120 it gives max(120,
    * min(150, 5000)) = 150.
    */
   int growthTarget(int size) {
      size = Math.max(size, Math.min((this.capacity * 837800755 >> 1) + this.capacity * 837800755, 5000));
      return size;
   }

   /**
    * Rejects read-only arrays and sizes outside 0..5000, then reallocates only when size exceeds
    * the current capacity, so requests within capacity keep the existing array.
    */
   final void reserveCapacity(int size) {
      if(!this.writable) {
         throw new RuntimeException();
      } else if(size >= 0 && size <= 5000) {
         if(size > this.capacity * 837800755) {
            this.resizeArrays(this.computeGrowth(size, (byte)19), 723728094);
         }

      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Reallocates the kind's array to exactly size slots with Arrays.copyOf, which keeps the
    * leading elements, cuts them off when shrinking and pads with 0, 0L or null when growing. The
    * second argument only guards and throws at 1474570853 or above.
    */
   void resizeArrays(int size, int capacity) {
      try {
         if(size != this.capacity * 837800755) {
            this.capacity = 1268015099 * size;
            if(this.kind == ArrayType.INTEGER) {
               if (capacity >= 1474570853) {
                  throw new IllegalStateException();
               }
               this.ints = Arrays.copyOf(this.ints, size);
            } else if(this.kind == ArrayType.LONG) {
               if (capacity >= 1474570853) {
                  throw new IllegalStateException();
               }
               this.longs = Arrays.copyOf(this.longs, size);
            } else if(this.kind == ArrayType.STRING) {
               if (capacity >= 1474570853) {
                  throw new IllegalStateException();
               }
               this.objects = Arrays.copyOf(this.objects, size);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.aw(" + ')');
      }
   }

   /**
    * Grows by half again the current capacity, capped at 5000, but never below size. Capacity 4000
    * and size 4100 give max(4100, min(6000, 5000)) = 5000, and capacity 0 yields exactly size. The
    * mode byte is not used.
    */
   int computeGrowth(int size, byte mode) {
      try {
         return Math.max(size, Math.min((this.capacity  * 837800755 >> 1) + this.capacity  * 837800755, 5000));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.as(" + ')');
      }
   }

   /**
    * Does what resizeArrays does, without the guard or the error wrapping.
    */
   void resizeArray(int size) {
      if(size != this.capacity * 837800755) {
         this.capacity = 1268015099 * size;
         if(this.kind == ArrayType.INTEGER) {
            this.ints = Arrays.copyOf(this.ints, size);
         } else if(this.kind == ArrayType.LONG) {
            this.longs = Arrays.copyOf(this.longs, size);
         } else if(this.kind == ArrayType.STRING) {
            this.objects = Arrays.copyOf(this.objects, size);
         }
      }

   }

   /**
    * Does what reserveCapacity does; only the guard value passed to resizeArrays differs, and it
    * is below the throwing threshold.
    */
   final void reserveCapacityChecked(int size) {
      if(!this.writable) {
         throw new RuntimeException();
      } else if(size >= 0 && size <= 5000) {
         if(size > this.capacity * 837800755) {
            this.resizeArrays(this.computeGrowth(size, (byte)19), -1065841402);
         }

      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Does what reserveCapacity does, with another guard value below 1474570853.
    */
   final void ensureCapacityChecked(int size) {
      if(!this.writable) {
         throw new RuntimeException();
      } else if(size >= 0 && size <= 5000) {
         if(size > this.capacity * 837800755) {
            this.resizeArrays(this.computeGrowth(size, (byte)19), 969459609);
         }

      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Does what reserveCapacity does, with another guard value below 1474570853.
    */
   final void reserveCapacityLimited(int size) {
      if(!this.writable) {
         throw new RuntimeException();
      } else if(size >= 0 && size <= 5000) {
         if(size > this.capacity * 837800755) {
            this.resizeArrays(this.computeGrowth(size, (byte)19), -1344509572);
         }

      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Writes the unguarded form of writeTo: the count as a short, then tag 0, 1 or 2 and the
    * elements as 32-bit ints, longs or C strings. Only the first count slots are written, not the
    * whole capacity.
    */
   public void write(Buffer buf) {
      buf.writeShort(1338593105 * this.count, -1660409124);
      if(ArrayType.INTEGER == this.kind) {
         buf.writeByte(0, 1709162048);

         for(int i = 0; i < this.count * 1338593105; ++i) {
            buf.writeInt32(this.ints[i], (byte)65);
         }
      } else if(this.kind == ArrayType.LONG) {
         buf.writeByte(1, 1833989910);

         for(int i = 0; i < this.count * 1338593105; ++i) {
            Buffer.writeLongStatic(buf, this.longs[i]);
         }
      } else if(ArrayType.STRING == this.kind) {
         buf.writeByte(2, 1968561022);

         for(int i = 0; i < 1338593105 * this.count; ++i) {
            Buffer.writeCStringStatic(buf, (String)this.objects[i], 1241811625);
         }
      }

   }

   /**
    * Grows a non-null tArray to at least newCapacity, then sets its count to newCapacity, so the
    * newly exposed slots take fillValue.
    */
   public static void resetSize(TypedArray tArray, int newCapacity) {
      if(tArray == null) {
         tArray.longArray();
      }

      tArray.ensureCapacity(newCapacity, (byte)127);
      tArray.setSize(newCapacity, (byte)8);
   }

   /**
    * Decodes count into the number of live elements.
    */
   public final int size() {
      return this.count * 1338593105;
   }

   public final int currentSize() {
      return this.count * 1338593105;
   }

   /**
    * The argument is ignored; the decoded count is returned.
    */
   public final int getSize(int unused) {
      try {
         return this.count * 1338593105;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.af(" + ')');
      }
   }

   public final int[] getInts(int unused) {
      try {
         return this.ints;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ac(" + ')');
      }
   }

   public final Object[] getObjects(int unused) {
      try {
         return this.objects;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ah(" + ')');
      }
   }

   public final Object[] getObjectArray() {
      return this.objects;
   }

   final long[] getLongs(int unused) {
      try {
         return this.longs;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ax(" + ')');
      }
   }

   /**
    * Stores the two archives in static fields of IdentityKit and SortKey. It then caches
    * IdentityKit.kitCount from archive.getFileCount(3, ...), scaled by -2121499091, which reads
    * through kitArchive and so must come after that field is set.
    */
   public static void initGlobals(Buffer2 archive, Buffer2 secondaryArchive, int unused) {
      try {
         IdentityKit.kitArchive = archive;
         SortKey.nameCodec = secondaryArchive;
         IdentityKit.kitCount = IdentityKit.kitArchive.getFileCount(3, (byte) -3) * -2121499091;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ac(" + ')');
      }
   }

   /**
    * Sets the count with no bounds or mode checks. Shrinking zeroes or nulls the dropped slots so
    * old values do not come back on a later grow. Growing fills the new slots with fillValue, and
    * skips the fill when it is 0, 0L or null because the cleared slots already hold that. Example:
    * going from size 3 to 5 with fillValue 7 sets slots 3 and 4 to 7.
    */
   final void setSizeUnchecked(int newSize) {
      int oldSize = count * 1338593105;
      count = newSize * 1747802545;
      if(newSize < oldSize) {
         if(ArrayType.INTEGER == this.kind) {
            Arrays.fill(ints, newSize, oldSize, 0);
         } else if(this.kind == ArrayType.LONG) {
            Arrays.fill(this.longs, newSize, oldSize, 0L);
         } else {
            Arrays.fill(objects, newSize, oldSize, null);
         }
      } else if(newSize > oldSize) {
         if(ArrayType.INTEGER == this.kind) {
            int defInt = ((Integer)this.fillValue).intValue();
            if(0 != defInt) {
               Arrays.fill(ints, oldSize, newSize, defInt);
            }
         } else if(ArrayType.LONG == this.kind) {
            long defLng = ((Long)this.fillValue).longValue();
            if(defLng != 0L) {
               Arrays.fill(longs, oldSize, newSize, defLng);
            }
         } else if(fillValue != null) {
            Arrays.fill(objects, oldSize, newSize, fillValue);
         }
      }

   }

   /**
    * Does what setSizeUnchecked does when mode is 8, which every caller here passes. With any
    * other mode the count is still updated, but a shrink returns without clearing and a grow
    * throws. newSize must stay within capacity, or Arrays.fill fails and the error is wrapped.
    */
   final void setSize(int newSize, byte mode) {
      try {
         int oldSize = count * 1338593105;
         count = newSize * 1747802545;
         if(newSize < oldSize) {
            if(mode != 8) {
               return;
            }

            if(ArrayType.INTEGER == this.kind) {
               Arrays.fill(ints, newSize, oldSize, 0);
            } else if(this.kind == ArrayType.LONG) {
               if (mode != 8) {
                  throw new IllegalStateException();
               }
               Arrays.fill(this.longs, newSize, oldSize, 0L);
            } else {
               Arrays.fill(objects, newSize, oldSize, null);
            }
         } else if(newSize > oldSize) {
            if (mode != 8) {
               throw new IllegalStateException();
            }

            if(ArrayType.INTEGER == this.kind) {
               int defInt = ((Integer)this.fillValue).intValue();
               if(0 != defInt) {
                  if (mode != 8) {
                     throw new IllegalStateException();
                  }
                  Arrays.fill(ints, oldSize, newSize, defInt);
               }
            } else if(ArrayType.LONG == this.kind) {
               long defLng = ((Long)this.fillValue).longValue();
               if(defLng != 0L) {
                  if (mode != 8) {
                     throw new IllegalStateException();
                  }
                  Arrays.fill(longs, oldSize, newSize, defLng);
               }
            } else if(fillValue != null) {
               if (mode != 8) {
                  return;
               }
               Arrays.fill(objects, oldSize, newSize, fillValue);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ab(" + ')');
      }
   }

   /**
    * Grows, then sets the count; mode is ignored.
    */
   public final void setSizeChecked(int newSize, int mode) {
      try {
         this.ensureCapacity(newSize, (byte) 127);
         this.setSize(newSize, (byte) 8);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ay(" + ')');
      }
   }

   /**
    * Throws when the array is read-only or necessaryCapacity is negative. With mode 101 or below
    * it then returns without growing; otherwise it rejects sizes above 5000 and grows through
    * computeGrowth when the request exceeds capacity. Every caller here passes 125 or 127, so they
    * all reach the growth path.
    */
   final void ensureCapacity(int necessaryCapacity, byte mode) {
      try {
         if(!this.writable) {
            if (mode > 101) {
               throw new RuntimeException();
            }
            throw new IllegalStateException();
         }

         if (necessaryCapacity < 0) {
            throw new RuntimeException();
         }

         if (mode <= 101) {
            return;
         }

         if (necessaryCapacity > 5000) {
            if (mode > 101) {
               throw new RuntimeException();
            }
            throw new IllegalStateException();
         }

         if(necessaryCapacity > 837800755 * capacity) {
            resizeArrays(this.computeGrowth(necessaryCapacity, (byte) 19), -1529840229);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.al(" + ')');
      }
   }

   /**
    * Sets the capacity to exactly newCapacity, with no writable check and no 5000 bound, so it can
    * also shrink and cut off the elements past the new end.
    */
   public static void resizeTo(TypedArray tArray, int newCapacity) {
      if(newCapacity != tArray.capacity * 837800755) {
         tArray.capacity = newCapacity * 1268015099;
         if(tArray.kind == ArrayType.INTEGER) {
            tArray.ints = Arrays.copyOf(tArray.ints, newCapacity);
         } else if(tArray.kind == ArrayType.LONG) {
            tArray.longs = Arrays.copyOf(tArray.longs, newCapacity);
         } else if(tArray.kind == ArrayType.STRING) {
            tArray.objects = Arrays.copyOf(tArray.objects, newCapacity);
         }
      }

   }

   /**
    * Does exactly what resizeTo does.
    */
   public static void setCapacity(TypedArray tArray, int newCapacity) {
      if(newCapacity != tArray.capacity * 837800755) {
         tArray.capacity = newCapacity * 1268015099;
         if(tArray.kind == ArrayType.INTEGER) {
            tArray.ints = Arrays.copyOf(tArray.ints, newCapacity);
         } else if(tArray.kind == ArrayType.LONG) {
            tArray.longs = Arrays.copyOf(tArray.longs, newCapacity);
         } else if(tArray.kind == ArrayType.STRING) {
            tArray.objects = Arrays.copyOf(tArray.objects, newCapacity);
         }
      }

   }

   /**
    * Has the same effect on a non-null array as setSizeChecked; the last argument is ignored.
    */
   public static void resizeAndFill(TypedArray tArray, int newCapacity, int unused) {
      if(tArray == null) {
         tArray.setSizeChecked(newCapacity, newCapacity);
      }
      try {
         tArray.ensureCapacity(newCapacity, (byte) 127);
         tArray.setSize(newCapacity, (byte) 8);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ub.ay(" + ')');
      }
   }

   /**
    * Static form of getSize for a non-null array.
    */
   public static int sizeOf(TypedArray tArray, int unused) {
      if(tArray == null) {
         return tArray.getSize(unused);
      } else {
         try {
            return tArray.count  * 1338593105;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ub.af(" + ')');
         }
      }
   }

   /**
    * Static form of setSizeUnchecked, with the same clearing and fill rules.
    */
   public static void setSizeStatic(TypedArray arr, int size) {
      int oldSize = arr.count  * 1338593105;
      arr.count = size * 1747802545;
      if(size < oldSize) {
         if(ArrayType.INTEGER == arr.kind) {
            Arrays.fill(arr.ints, size, oldSize, 0);
         } else if(arr.kind == ArrayType.LONG) {
            Arrays.fill(arr.longs, size, oldSize, 0L);
         } else {
            Arrays.fill(arr.objects, size, oldSize, null);
         }
      } else if(size > oldSize) {
         if(ArrayType.INTEGER == arr.kind) {
            int defInt = ((Integer)arr.fillValue).intValue();
            if(0 != defInt) {
               Arrays.fill(arr.ints, oldSize, size, defInt);
            }
         } else if(arr.kind == ArrayType.LONG) {
            long defLng = ((Long)arr.fillValue).longValue();
            if(defLng != 0L) {
               Arrays.fill(arr.longs, oldSize, size, defLng);
            }
         } else if(arr.fillValue != null) {
            Arrays.fill(arr.objects, oldSize, size, arr.fillValue);
         }
      }
   }

   /**
    * True when id is absent from widget.idSet; it does not use any TypedArray state.
    */
   public static boolean isNotContained(Widget widget, int id) {
      return !widget.idSet.contains(id);
   }

   /**
    * Returns the live int store; the guard argument is ignored, as in the accessors below.
    */
   final int[] ints(int guard) {
      return this.ints;
   }

   final Object[] values(int guard) {
      return this.objects;
   }

   final Object[] getValues(int guard) {
      return this.objects;
   }

   final int[] getIntArray(int guard) {
      return this.ints;
   }

   final long[] getLongArray(int guard) {
      return this.longs;
   }

   final Object[] getObjectArray(int guard) {
      return this.objects;
   }

   /**
    * Reads the element count through getSize.
    */
   static int getLength(TypedArray array, int guard) {
      return array.getSize(guard);
   }

   /**
    * Forwards to getElement, ignoring guard.
    */
   final Object getAt(int index, int guard) {
      return this.getElement(index);
   }

   /**
    * Forwards to setElement, ignoring guard, so it has the same unboxing rules.
    */
   final void putElement(int index, Object value, byte guard) {
      this.setElement(index, value);
   }
}
