/*
 * Static helpers: a selected-slot check, the list of five StringArraySorterC constants, a key
 * lookup in a NodeHashTable that moves the table's cursor, and string concatenation over a slice
 * of an array. The constructor always throws, so the class only offers static methods.
 */
package unnamed;

public class Util {
   public static final int CHANNEL_A = 3;
   public static final int CHANNEL_B = 4;
   public static final int CHANNEL_C = 6;
   public static final int CHANNEL_D = 9;
   public static final int CHANNEL_E = 13;
   public static final int CHANNEL_F = 44;

   public static boolean isSelected(Slot slot) {
      if(slot == null) {
         slot.clear();
      }

      return slot.selected;
   }

   static StringArraySorterC[] getAllEaseModes(int guard) {
      try {
         return new StringArraySorterC[]{StringArraySorterC.NONE, StringArraySorterC.FIRST, StringArraySorterC.SECOND, StringArraySorterC.THIRD, StringArraySorterC.FOURTH};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pi.ac(" + ')');
      }
   }

   public static Node findNode(NodeHashTable table, long key) {
      if(table == null) {
         table.resetNode(key);
      }

      // The bucket index is key masked by bucketCount − 1, which needs a power-of-two count; for
      // example 16 buckets and key 37 give bucket 5.
      Node head = table.buckets[(int)(key & (long)table.bucketCount - 1L)];

      // Walks the bucket's ring until it returns to the head.
      for(table.cursor = head.next; table.cursor != head; table.cursor = table.cursor.next) {
         if(table.cursor.hash == key) {
            Node found = table.cursor;
            // After a hit the cursor rests on the node after the match; after a miss it is set to
            // null.
            table.cursor = table.cursor.next;
            return found;
         }
      }

      table.cursor = null;
      return null;
   }

   Util() throws Throwable {
      throw new Error();
   }

   /** The count strings of strings from start on, joined with nothing between them. */
   public static String join(Object[] strings, int start, int count, int guard) {
      // For example, ["a", "b", "c"] with start 1 and count 2 gives "bc". A null element is
      // appended as the text "null".
      StringBuilder builder = new StringBuilder();
      for(int i = start; i < start + count; ++i) {
         builder.append(strings[i]);
      }

      return builder.toString();
   }
}
