/*
 * A node carrying a stamp, plus static accessors for shape, tile and entry data.
 */
package unnamed;

public class StateHelper extends Node {
   public long stamp;

   public static int getPaletteEntry(RotatedShape shape, int index) {
      // Masking with 15 wraps the index into 0..15, so index 17 reads entry 1.
      return shape.offsetX2[index & 15];
   }

   public static void setTileOverlay(Geometry geometry, int level, int x, int y, int overlay) {
      if(geometry == null) {
         geometry.validate();
      }

      // An empty tile slot is skipped rather than created.
      if(geometry.tiles[level][x][y] == null) {
         ;
      } else {
         geometry.tiles[level][x][y].overlay = overlay * 1880491039;
      }
   }

   public static int[] getValues(Helpers helpers) {
      return helpers.values;
   }

   public static int getId(EntryNode entry) {
      return 917990275 * entry.id;
   }

   public StateHelper(long stamp) {
      this.stamp = stamp;
   }
}
