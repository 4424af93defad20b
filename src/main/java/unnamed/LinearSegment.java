/*
 * Interpolates three channels in a straight line from start values to end values using the
 * fraction getValue returns, rounding each result to an int. getFlags, getHeight and getMinX
 * return the first channel; getEndAt, getWidth and getMaxX return the second; getStartAt, getMaxY
 * and getMinY return the third. Each channel's start and end come from constructor arguments and
 * are kept behind fixed multipliers.
 */
package unnamed;

public class LinearSegment extends Sized {
   int originX;
   int targetValue;
   int originY;
   int spanValue;
   int endValue;
   int startValue;

   @Override
   public int getEndAt(int guard) {
      try {
         return (int)Math.round(this.getValue((byte)-38) * (this.startValue * 1936031603 - this.originY * -1520560967) + -1520560967 * this.originY);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vt.ax(" + ')');
      }
   }

   /**
    * startX, startY and startOffset go into originX, originY and endValue as the fraction-0
    * values. endX, endY and endOffset go into targetValue, startValue and spanValue as the
    * fraction-1 values.
    */
   public LinearSegment(int startX, int startY, int startOffset, int endX, int endY, int endOffset, int ticks, int tableIndex) {
      super(ticks, tableIndex);
      this.originX = 0;
      this.targetValue = 0;
      this.originY = 0;
      this.endValue = 0;
      this.startValue = 0;
      this.spanValue = 0;
      this.originX = startX * 1760205961;
      this.originY = -1553223287 * startY;
      this.endValue = 923725715 * startOffset;
      this.targetValue = 916049021 * endX;
      this.startValue = 707575227 * endY;
      this.spanValue = 144614235 * endOffset;
   }

   @Override
   public int getFlags(byte guard) {
      try {
         double fraction = this.getValue((byte)-34);
         // Example: from x 10 to 30 at fraction 0.25 this gives round(10 + 0.25 * 20) = 15.
         return (int)Math.round(this.originX * 2079300025 + fraction * (1336872149 * this.targetValue - this.originX * 2079300025));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vt.ac(" + ')');
      }
   }

   @Override
   public int getStartAt(int guard) {
      try {
         return (int)Math.round(this.getValue((byte)-16) * (this.spanValue * -882322221 - 1912243867 * this.endValue) + this.endValue * 1912243867);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vt.ah(" + ')');
      }
   }

   @Override
   public int getHeight() {
      double fraction = this.getValue((byte)-18);
      return (int)Math.round(this.originX * 2079300025 + fraction * (1336872149 * this.targetValue - this.originX * 2079300025));
   }

   @Override
   public int getMinX() {
      double fraction = this.getValue((byte)-109);
      return (int)Math.round(this.originX * 2079300025 + fraction * (1336872149 * this.targetValue - this.originX * 2079300025));
   }

   @Override
   public int getWidth() {
      return (int)Math.round(this.getValue((byte)-83) * (this.startValue * 1936031603 - this.originY * -1520560967) + -1520560967 * this.originY);
   }

   @Override
   public int getMaxX() {
      return (int)Math.round(this.getValue((byte)-7) * (this.startValue * 1936031603 - this.originY * -1520560967) + -1520560967 * this.originY);
   }

   /**
    * Static accessor for a TypedArray's count; it does not touch the segment's own fields.
    */
   public static int getCount(TypedArray array) {
      return array.count * 1542758453;
   }

   @Override
   public int getMaxY() {
      return (int)Math.round(this.getValue((byte)-67) * (this.spanValue * -882322221 - 1912243867 * this.endValue) + this.endValue * 1912243867);
   }

   @Override
   public int getMinY() {
      return (int)Math.round(this.getValue((byte)-51) * (this.spanValue * -882322221 - 1912243867 * this.endValue) + this.endValue * 1912243867);
   }
}
