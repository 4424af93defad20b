/*
 * Screen-mode constants with ids 0 to 3, plus static helpers. getLoginMode reports 2 or 1 from
 * client.highMode, which StatBlock.applyLayout sets before calling it. allModes lists the ZoneSize
 * constants. getScale turns a sine table entry into a double.
 */
package unnamed;

public class ScreenMode2 implements IndexedEnum {
   public static final ScreenMode2 RESIZABLE;
   static final int SCALE_MAX = 91;
   public static final ScreenMode2 FIXED;
   public static final ScreenMode2 STRETCHED;
   public final int id;
   public static final ScreenMode2 DEFAULT = new ScreenMode2(0);
   static final int DEFAULT_SCALE = 2;

   static {
      FIXED = new ScreenMode2(1);
      RESIZABLE = new ScreenMode2(2);
      STRETCHED = new ScreenMode2(3);
   }

   static int getLoginMode(int guard) {
      try {
         short mode;
         // highMode is true after applyLayout receives a mode of 2 or more, so this returns 2 in
         // that case and 1 otherwise.
         if(client.highMode) {
            if(guard <= 1962630276) {
               throw new IllegalStateException();
            }

            mode = 2;
         } else {
            mode = 1;
         }

         return mode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ph.iy(" + ')');
      }
   }

   @Override
   public int mapIndex(int guard) {
      try {
         return -1692232457 * this.id;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ph.ax(" + ')');
      }
   }

   static ZoneSize[] allModes(int guard) {
      try {
         return new ZoneSize[]{ZoneSize.XLARGE, ZoneSize.HUGE, ZoneSize.MEDIUM, ZoneSize.LARGE, ZoneSize.SMALL, ZoneSize.MEDIUM_LARGE, ZoneSize.TINY};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ph.ac(" + ')');
      }
   }

   @Override
   public int size() {
      return -1692232457 * this.id;
   }

   ScreenMode2(int id) {
      this.id = id * 896167111;
   }

   /**
    * Masking with ANGLE_MASK wraps any int angle into the table. Dividing by 65536 turns the
    * fixed-point entry into a double, so an entry of 32768 gives 0.5.
    */
   public static double getScale(int angle, byte guard) {
      try {
         return (double)TrigLookup.sinTable[angle & TrigLookup.ANGLE_MASK] / 65536.0D;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ph.ao(" + ')');
      }
   }
}
