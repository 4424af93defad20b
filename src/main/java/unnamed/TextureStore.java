/*
 * Defines the contract renderers use to fetch texture pixels and per-texture values by id;
 * getDefaultColor2 forwards to getColor with a fixed token. It also holds two static helpers: one
 * returns a definition's decoded ambient value, and one shuts down a source's executor and clears
 * the reference.
 */
package unnamed;

public interface TextureStore {
   int[] getTextureColors(int id, byte flags);

   static int getWidgetIdSafe(WorldEntityDefinition def) {
      if(def == null) {
         return def.getVarpIdRaw();
      } else {
         return -861753011 * def.ambient;
      }
   }

   int getColor(int type, int token);

   boolean isTransparent(int id, byte flags);

   int[] loadPixels(int id);

   default int getDefaultColor2(int id) {
      return getColor(id, -739028011);
   }

   int[] getPixelsAt(int id);

   int getWidth(int id);

   int getHeight(int id);

   int getDataSize(int id);

   static void shutdownExecutor(RandomSource source) {
      source.executor.shutdown();
      source.executor = null;
   }

   int getFlags(int id);

   boolean isOpaque(int id);
}
