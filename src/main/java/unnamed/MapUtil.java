/*
 * Holds the shared collisionFlags grid, two sentinel constants and a height helper; its
 * constructor always throws.
 */
package unnamed;

public class MapUtil {
   public static final int NONE = -1;
   public static final int NONE_ALT = -2;
   static byte[][][] collisionFlags;

   public static int getHeight(Region2 region) {
      return 226117315 * region.sizeLevel;
   }

   MapUtil() throws Throwable {
      throw new Error();
   }
}
