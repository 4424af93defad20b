/*
 * Defines two constant LayerKind values, HIGH and LOW, each storing its number multiplied by a
 * constant. Static helpers look up an integer parameter on a SceneEntity by key and fetch an
 * EntryIndex from ItemRegistry.pool.
 */
package unnamed;

public class LayerKind {

   final int value;
   static final LayerKind HIGH = new LayerKind(1);
   static final LayerKind LOW = new LayerKind(0);

   public static int getIntParam(SceneEntity entity, int key, int defaultValue) {
      if(entity == null) {
         entity.isHidden();
      }

      // The first matching key wins, and its value must be an Integer or the cast throws
      // ClassCastException.
      for(int i = 0; i < entity.paramCount * -1760908961; ++i) {
         if(key == entity.paramKeys[i]) {
            return ((Integer)entity.paramValues[i]).intValue();
         }
      }

      return defaultValue;
   }

   LayerKind(int value) {
      this.value = value * -1315675917;
   }

   static EntryIndex getCachedEntry(int id, int guard) {
      try {
         return (EntryIndex)ItemRegistry.pool.get(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "lv.af(" + ')');
      }
   }
}
