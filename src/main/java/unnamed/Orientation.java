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

   /*
    * A world entity's bounds (WorldEntityDefinition) are kept as an Orientation too: a box of
    * sizeX by sizeY whose corner is at originX, originY. The fields are read as
    * originX * -1007936723, originY * 251344497, sizeX * 380763957 and sizeY * 89986553.
    */
   int sizeX;
   int sizeY;
   int originX;
   int originY;
   /** For each quarter turn of the box about the origin, its least and greatest x. */
   int[][] cornerX;

   Orientation(int sizeX, int sizeY, int originX, int originY) {
      this(0, 0);
      this.sizeX = sizeX * 472750877;
      this.sizeY = sizeY * -673604535;
      this.originX = originX * -973476699;
      this.originY = originY * -1588475247;
      this.cornerX = new int[4][2];
      for (int turn = 0; turn < 4; turn++) {
         // The corners (originX, originY) and (originX + sizeX, originY + sizeY), turned by
         // quarter turns: x stays x, becomes y, becomes -x, becomes -y.
         int a;
         int b;
         if (turn == 0) {
            a = originX;
            b = originX + sizeX;
         } else if (turn == 1) {
            a = originY;
            b = originY + sizeY;
         } else if (turn == 2) {
            a = -originX - sizeX;
            b = -originX;
         } else {
            a = -originY - sizeY;
            b = -originY;
         }
         this.cornerX[turn][0] = Math.min(a, b);
         this.cornerX[turn][1] = Math.max(a, b);
      }
   }

   int cornerXForSide(int turn, int side) {
      return this.cornerX[turn][side];
   }

   @Override
   public int mapIndex(int dummy) {
      try {
         return this.yStep * -1123643465;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ug.ax(" + ')');
      }
   }

   @Override
   public int size() {
      return this.yStep * -1123643465;
   }

   /** Sets the flag bits level at absolute (x, y) of the collision map: the absolute form of orFlags. */
   public static void moveTo(MapTile header, int x, int y, int level) {
      if(header == null) {
         header.reset();
      }

      // Converts absolute x and y into coordinates relative to the header's base before setting
      // them.
      header.orFlags(x - header.originX * 1579696331, y - 1420257557 * header.originY, level, 2082660418);
   }

   public static Orientation[] values() {
      return new Orientation[]{ZERO, NORTH, EAST};
   }
}
