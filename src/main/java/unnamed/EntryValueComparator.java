/*
 * Sorts map entries whose values are Float objects in descending order of value, for anything that
 * accepts a java.util.Comparator. Most comparison methods, including compare, funnel into
 * compareValues; compareFloatValues and compareFloatValuesAlt compute the same reversed Float
 * comparison directly. compare, compareValues and equals pass any RuntimeException to
 * ErrorWrapper.wrapError with a short tag. The static helpers share no state with a comparator
 * instance.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

// Orders map entries by their Float values, largest first.
class EntryValueComparator implements Comparator {
   static final int defaultOrder = 0;
   final OutputWriter outer;

   EntryValueComparator(OutputWriter owner) {
      this.outer = owner;
   }

   public int compareEntries(Object first, Object second) {
      return this.compareValues((Map.Entry)first, (Map.Entry)second, (byte)4);
   }

   /**
    * The byte guard is not read. Callers in this class all pass 4.
    */
   int compareValues(Map.Entry first, Map.Entry second, byte guard) {
      try {
         // Swapping the arguments gives descending order. For values 2.0 and 5.0 this returns
         // 5.0.compareTo(2.0) = 1, so the 2.0 entry sorts after the 5.0 one. A value that is not a
         // Float fails the cast, and a null value throws on the call; both go to the handler
         // below.
         return ((Float)second.getValue()).compareTo((Float)first.getValue());
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ss.ac(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareValues((Map.Entry)first, (Map.Entry)second, (byte)4);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ss.compare(" + ')');
      }
   }

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public int compareEntriesDesc(Object first, Object second) {
      return this.compareValues((Map.Entry)first, (Map.Entry)second, (byte)4);
   }

   public int compareEntriesRev(Object first, Object second) {
      return this.compareValues((Map.Entry)first, (Map.Entry)second, (byte)4);
   }

   /**
    * Returns the queue's size field times a fixed constant, with ordinary int wraparound on
    * overflow.
    */
   public static int priorityOf(IndexedPriorityQueue queue) {
      if(queue == null) {
         queue.sizeValue();
      }

      return 211896146 * queue.size;
   }

   public int compareEntriesAlt(Object first, Object second) {
      return this.compareValues((Map.Entry)first, (Map.Entry)second, (byte)4);
   }

   /**
    * Keeps Object identity semantics, so two comparators are equal only when they are the same
    * instance.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ss.equals(" + ')');
      }
   }

   int compareFloatValues(Map.Entry first, Map.Entry second) {
      return ((Float)second.getValue()).compareTo((Float)first.getValue());
   }

   /**
    * Compares by reference identity, reached through the private superEquals, which bypasses the
    * overridden equals and its error handling.
    */
   public static boolean identityEquals(EntryValueComparator comparator, Object other) {
      if(comparator == null) {
         comparator.compareEntriesRev(other, other);
      }

      return comparator.superEquals(other);
   }

   public boolean isEqualTo(Object other) {
      return super.equals(other);
   }

   int compareFloatValuesAlt(Map.Entry first, Map.Entry second) {
      return ((Float)second.getValue()).compareTo((Float)first.getValue());
   }

   /**
    * Forwards the five ints to PlayerAppearance2.dispatch against the shared
    * GameStateRef.instance. guard is not read, and runtime failures are wrapped with a tag.
    */
   static void sendPacket(int first, int second, int third, int fourth, int fifth, byte guard) {
      try {
         PlayerAppearance2.dispatch(GameStateRef.instance, first, second, third, fourth, fifth, 2062409907);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ss.jm(" + ')');
      }
   }

   /**
    * Gives the same identity result as identityEquals, also through superEquals.
    */
   public static boolean equalsWith(EntryValueComparator comparator, Object other) {
      if(comparator == null) {
         comparator.compare(other, other);
      }

      return comparator.superEquals(other);
   }

   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
