package unnamed;

/**
 * Three fixed values, ZERO, NORTH and EAST, with their steps stored scaled.
 */
public class Orientation implements IndexedEnum {

   public static final Orientation NORTH = new Orientation(1, 1);
   final int xStep;
   final int yStep;
   static final Orientation ZERO = new Orientation(0, 0);
   public static final Orientation EAST = new Orientation(2, 2);
   public static final int VALUE_74 = 74;

   Orientation(int xStep, int yStep) {
      this.xStep = xStep * -1635195429;
      this.yStep = yStep * 177896967;
   }

   @Override
   public int getStep(int dummy) {
      try {
         return this.yStep * -1123643465;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ug.ax(" + ')');
      }
   }

   @Override
   public int getStep() {
      return this.yStep * -1123643465;
   }

   public static void moveTo(Header header, int x, int y, int level) {
      if(header == null) {
         header.validate();
      }

      // Converts absolute x and y into coordinates relative to the header's base before setting
      // them.
      header.setPosition(x - header.baseX * 1579696331, y - 1420257557 * header.baseY, level, 2082660418);
   }

   public static Orientation[] values() {
      return new Orientation[]{ZERO, NORTH, EAST};
   }
}
