/*
 * Adapts a Storage into a Source that only answers lookups: build returns null, and lookup
 * forwards ids to the delegate. A static helper scans a TextBuffer backwards for positions where
 * the glyph value drops.
 */
package unnamed;

public class WrappedCollection implements Source {

   public final Accessor delegate;

   /** The collection holds no sound, so it builds none. */
   @Override
   public SceneReset build(Object context) {
      return null;
   }

   public WrappedCollection(Context2 context) {
      this(new Storage(context));
   }

   WrappedCollection(Storage service) {
      this.delegate = service;
   }

   /**
    * flags is ignored; the delegate always gets the same fixed second argument.
    */
   public int lookup(int id, int flags) {
      try {
         return this.delegate.compareIndices(id, 477991478);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "uc.ac(" + ')');
      }
   }

   /**
    * Walks back from offset, comparing each glyph's length * -508513973 with a threshold taken
    * from the glyph at offset. The first drop returns its position, or, when preferLower is set,
    * lowers the threshold and waits for a second drop. With values [1,3,5,5] and offset 3 it
    * returns 2, or 1 when preferLower is set; it returns 0 if no drop is found or offset is past
    * the end.
    */
   public static int findInsertPoint(TextBuffer buf, int offset, boolean preferLower) {
      if(offset < buf.chars.size()) {
         int threshold = ((Glyph)buf.chars.get(offset)).length * -508513973;

         for(int pos = offset; pos > 0; --pos) {
            if(((Glyph)buf.chars.get(pos - 1)).length * -508513973 < threshold) {
               if(!preferLower) {
                  return pos;
               }

               preferLower = false;
               threshold = ((Glyph)buf.chars.get(pos - 1)).length * -508513973;
            }
         }
      }

      return 0;
   }
}
