/*
 * Declares indexed insert, set, replace, add and lookup operations on an iterable collection;
 * valueAt forwards an index to sizeAt.
 */
package unnamed;

public interface IndexedCollection extends Iterable {
   void insertAt(int index, Object item, int guard);

   int sizeAt(int index);

   static int valueAt(IndexedCollection holder, int index) {
      if(holder == null) {
         holder.lengthOf(index);
      }

      return holder.sizeAt(index);
   }

   void setItem(int index, Object item);

   int compareIndices(int first, int second);

   void addItem(int index, Object item);

   int indexOf(int value);

   int lengthOf(int index);

   void replaceItem(int index, Object item);
}
