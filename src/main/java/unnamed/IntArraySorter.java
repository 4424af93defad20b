/*
 * Sorts a long key array in place over an inclusive index range with a recursive quicksort, moving
 * each int of a parallel values array together with its key so the pairs stay aligned. It also
 * holds a LinkedCache built with 64, which two methods clear, and a setter that stores a scaled
 * index on a reference.
 */
package unnamed;

public class IntArraySorter extends RegionBase {
   public static final int ENTRY_BITS = 15;
   static final int MAX_SHIFT = 7;
   public static final int MAX_BUFFER = 80;
   static LinkedCache objectCache = new LinkedCache(64);

   IntArraySorter() throws Throwable {
      throw new Error();
   }

   public static void setIndex(ElementRef ref, int index) {
      if(ref == null) {
         ref.isBusy(0);
      }

      ref.lineMark = index * 532064267;
   }

   public static void clearCache() {
      objectCache.clear();
   }

   public static void flushCache() {
      objectCache.clear();
   }

   /**
    * The range is inclusive: a whole array is sorted with low = 0 and high = length - 1, and both
    * arrays need at least high + 1 entries. When low >= high the call returns at once, which also
    * ends the recursion.
    */
   public static void quickSortPairs(long[] keys, int[] values, int low, int high, int guard) {
      try {
         if(low < high) {
            if(guard <= 1556773786) {
               throw new IllegalStateException();
            }

            // The middle element becomes the pivot and is parked at high, so the scan over
            // low..high-1 never moves it.
            int mid = (low + high) / 2;
            int store = low;
            long pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            int tieBreakMask;
            // If the pivot is Long.MAX_VALUE, adding 1 at odd indexes would wrap to Long.MIN_VALUE
            // and send no key left, so the parity tie-break is switched off.
            if(Long.MAX_VALUE == pivot) {
               if(guard <= 1556773786) {
                  throw new IllegalStateException();
               }

               tieBreakMask = 0;
            } else {
               tieBreakMask = 1;
            }


            // equal keys alternate sides by index parity to keep the partitions balanced
            for (int current = low; current < high; ++current) {
               if(guard <= 1556773786) {
                  throw new IllegalStateException();
               }

               // With tieBreakMask 1, a key at an odd index is compared with pivot + 1. For
               // example, with pivot 5, a key of 5 at index 3 moves left, but a key of 5 at index
               // 4 stays.
               if(keys[current] < pivot + (current & tieBreakMask)) {
                  if(guard <= 1556773786) {
                     throw new IllegalStateException();
                  }

                  long swappedKey = keys[current];
                  keys[current] = keys[store];
                  keys[store] = swappedKey;
                  int swappedValue = values[current];
                  values[current] = values[store];
                  values[store++] = swappedValue;
               }
            }

            // store is the first slot holding a key that was not moved left. Swapping the pivot in
            // there puts it at its final place, which is why both recursive calls leave store out.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            quickSortPairs(keys, values, low, store - 1, 1726154819);
            quickSortPairs(keys, values, store + 1, high, 1880399159);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ht.al(" + ')');
      }
   }
}
