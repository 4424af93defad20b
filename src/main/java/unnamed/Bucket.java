/*
 * Defines three fixed Bucket instances (neutral, low, high) whose level and tier are stored
 * multiplied by constants, with size and mapIndex both reading tier back through a second
 * multiplier. The static helpers work apart from those instances: setBounds and getLength act on a
 * PathGrid, and drawIfEnabled runs a layout call and a range test only when
 * RenderHelper.renderEnabled is set.
 */
package unnamed;

public class Bucket implements IndexedEnum {
   @Override
   public int size() {
      return tier * -1882335883;
   }

   @Override
   public int mapIndex(int guard) {
      try {
         return this.tier * -1882335883;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hk.ax(").append(')').toString());
      }
   }

   Bucket(int level, int tier) {
      // Both fields are kept only in this multiplied form, so any new reader must apply the same
      // multiplier that size uses rather than reading tier directly.
      this.level = level * 149541791;
      this.tier = tier * 2097844957;
   }

   public static void setBounds(PathGrid grid, int centerX, int centerY) {
      if(grid == null) {
         grid.resetChecked(centerX);
      }

      grid.originX = -106528103 * centerX;
      grid.originY = centerY * -1499558157;
   }

   public static int getLength(PathGrid grid) {
      return grid.flags.length;
   }

   static final boolean drawIfEnabled(Model2 model, int x, int y, int z, int depth, Matrix42 matrix, int layoutX, int layoutY, int layoutZ, int guard) {
      try {
         if(!RenderHelper.renderEnabled) {
            // With rendering off the result is false, except that a guard of -254946630 throws
            // instead.
            if(guard == -254946630) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            IntEnumValue.layoutWidget(matrix, layoutX, layoutY, layoutZ, 352435982);
            // y, z and depth are shifted by the projection origin's X, Y and Z before the range
            // test, while x is passed unchanged.
            return ClanChat.isInRange(model, x, y - 1026133653 * ProjectionOriginX.value, z - 1394203465 * ProjectionOriginY.value, depth - 750047687 * ProjectionOriginZ.value, (byte)-96);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hk.av(").append(')').toString());
      }
   }

   public final int level;
   final int tier;
   static final Bucket neutral;
   public static int counter;
   static final int mask = 1076101603;
   static short[] shortBuffer;
   static final Bucket low;
   static final Bucket high;

   static {
      neutral = new Bucket(0, 0);
      low = new Bucket(1, 1);
      high = new Bucket(2, 2);
   }
}
