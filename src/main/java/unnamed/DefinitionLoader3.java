/*
 * Loads PrefTables definitions by id from group 8 of the config archive and memoises them in a
 * 64-entry LinkedCache that clearCache empties. removeAt drops one entry from a SettingSource's
 * parallel keys and values arrays. The class is never instantiated, because its constructor always
 * throws.
 */
package unnamed;

public class DefinitionLoader3 extends RegionBase {
   public static PrefTables loadDefinition(int id, int guard) {
      try {
         PrefTables definition = (PrefTables)cache.get(id);
         if(null != definition) {
            return definition;
         } else {
            // A missing file still produces an empty definition that is cached, so later calls
            // return it without rereading until clearCache runs.
            byte[] data = PrimaryHolder.configArchive.getFile(8, id, 2035419059);
            definition = new PrefTables();
            if(null != data) {
               definition.decode(new Buffer(data), -1995364583);
            }

            cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hj.ax(").append(')').toString());
      }
   }

   public static void clearCache() {
      cache.clear();
   }

   public static void removeAt(SettingSource source, int index) {
      if(source == null) {
         source.checkIndex(index, index);
      }

      // count is lowered before copying, so the length taken from the updated count covers just
      // the entries after index: with an updated count of 4, removing index 1 moves positions 2 to
      // 4 down to 1 to 3.
      source.count -= -674957833;
      if(0 == -1682285625 * source.count) {
         source.keys = null;
         source.values = null;
      } else {
         if(null != source.keys) {
            System.arraycopy(source.keys, index + 1, source.keys, index, source.count * -1682285625 - index);
         }

         if(source.values != null) {
            System.arraycopy(source.values, 1 + index, source.values, index, -1682285625 * source.count - index);
         }
      }

   }

   DefinitionLoader3() throws Throwable {
      throw new Error();
   }

   static LinkedCache cache = new LinkedCache(64);
   public static final int kindId = 49;
   static final int defaultIndex = 29;
}
