/*
 * Defines four interpolation constants and evaluates one cubic curve segment at a time position.
 * NONE is built by its field initializer before the static block builds LINEAR, EASE_IN and
 * EASE_OUT. evaluateCurve turns the position into a progress fraction between the segment's start
 * and end times. For non-linear timing it then solves a time cubic for the curve parameter through
 * DensityRenderer.findRoots, and finally evaluates the value cubic at that parameter. The three
 * array methods each build a new array of the same four constants in the same order.
 */
package unnamed;

public class InterpolationType implements IndexedEnum {
   static final InterpolationType EASE_OUT;
   static final InterpolationType LINEAR;
   static final InterpolationType NONE = new InterpolationType(-1);
   static final InterpolationType EASE_IN;
   /**
    * Holds the constructor argument times a fixed multiplier; mapIndex and size multiply it by a
    * second constant to produce their result.
    */
   final int value;

   static {
      LINEAR = new InterpolationType(0);
      EASE_IN = new InterpolationType(1);
      EASE_OUT = new InterpolationType(2);
   }

   @Override
   public int size() {
      return 2089736443 * this.value;
   }

   InterpolationType(int value) {
      this.value = value * -355372493;
   }

   static float evaluateCurve(SampledCurve segment, float position, int guard) {
      try {
         if(null == segment) {
            // Every guard branch in this method throws when guard is at least -2084693681, so
            // callers must pass a smaller value to get a result.
            if(guard >= -2084693681) {
               throw new IllegalStateException();
            } else {
               return 0.0F;
            }
         } else {
            float progress;
            // Exact matches on the start or end time give 0 or 1 without dividing; otherwise, for
            // example, start 10, end 20 and position 15 give (15 - 10) / (20 - 10) = 0.5.
            if(segment.startTime == position) {
               progress = 0.0F;
            } else if(segment.endTime == position) {
               if(guard >= -2084693681) {
                  throw new IllegalStateException();
               }

               progress = 1.0F;
            } else {
               progress = (position - segment.startTime) / (segment.endTime - segment.startTime);
            }

            float eased;
            if(segment.linearTiming) {
               if(guard >= -2084693681) {
                  throw new IllegalStateException();
               }

               eased = progress;
            } else {
               // Solves the cubic for the parameter within [0, 1] that yields this progress.
               float[] coefficients = new float[]{segment.timeD - progress, segment.timeC, segment.timeB, segment.timeA};
               // Only the first slot is read, and only when findRoots reports exactly one root in
               // the closed range [0, 1]; no root or several roots fall back to a parameter of 0.
               float[] roots = new float[5];
               if(1 == DensityRenderer.findRoots(coefficients, 3, 0.0F, true, 1.0F, true, roots, -791687031)) {
                  if(guard >= -2084693681) {
                     throw new IllegalStateException();
                  }

                  eased = roots[0];
               } else {
                  eased = 0.0F;
               }
            }

            // Horner form of A·t³ + B·t² + C·t + D; for example A = B = 0, C = 2, D = 1 and t =
            // 0.5 give 2.
            return (segment.valueC + (segment.valueB + segment.valueA * eased) * eased) * eased + segment.valueD;
         }
      } catch (RuntimeException e) {
         // Any runtime failure, including one from findRoots, is rethrown as the error that
         // ErrorWrapper.wrapError builds with this method's tag.
         throw ErrorWrapper.wrapError(e, "pm.ax(" + ')');
      }
   }

   public static InterpolationType[] values() {
      return new InterpolationType[]{LINEAR, NONE, EASE_OUT, EASE_IN};
   }

   public static InterpolationType[] valuesCopy() {
      return new InterpolationType[]{LINEAR, NONE, EASE_OUT, EASE_IN};
   }

   @Override
   public int mapIndex(int guard) {
      try {
         return 2089736443 * this.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pm.ax(" + ')');
      }
   }

   public static InterpolationType[] valuesAlt() {
      return new InterpolationType[]{LINEAR, NONE, EASE_OUT, EASE_IN};
   }
}
