/*
 * Moves a point in a straight line between two stored positions over a span of cycles. setup and
 * the three init methods copy the origin into startPoint and holder.helper into endPoint, and
 * derive startTime and endTime. step, advanceBy, advanceTo and stepAndCheck then turn a cycle into
 * a fraction of that span, place the point through DefinitionLoader4.moveAlongLine, and report
 * true once the fraction reaches 1. The offset methods shift both points together. The static
 * helpers interpolate position and the 2048-step orientation on their own.
 */
package unnamed;

public class PathInterpolator extends Interpolator {
   int endTime = 0;
   final Buffer3 startPoint = new Buffer3();
   final Buffer3 endPoint = new Buffer3();
   int startTime = 0;
   /**
    * Read from client.pathSpeedBase once, when the class is initialised, and added into every
    * endTime.
    */
   static final int speedOffset = -1685750623
         + (client.pathSpeedBase * 864611139);

   @Override
   boolean step(Buffer3 point, int cycle, int angle) {
      // A span whose start is not before its end has no length to divide by. The point is set to
      // endPoint and the movement counts as finished.
      if (this.startTime * 1965288589 >= this.endTime * 1740658511) {
         point.copyFrom(this.endPoint, -2084659714);
         return true;
      } else {
         // For start 99, end 119 and cycle 109, elapsed is 10 and duration is 20, giving progress
         // 0.5. At cycle 119 or later, progress is 1 or more and step returns true.
         long elapsed = (long)(cycle - this.startTime * 1965288589);
         long duration = (long)(this.endTime * 1740658511 - this.startTime * 1965288589);
         float progress = (float)elapsed / (float)duration;
         DefinitionLoader4.moveAlongLine(this.startPoint, this.endPoint, progress, point, (byte)3);
         return progress >= 1.0F;
      }
   }

   @Override
   void setup(Buffer3 origin, StateHolder holder, int cycle, int exclusiveMax) {
      try {
         Buffer3 point = this.startPoint;
         point.copyFrom(origin, 1425125061);
         point = this.endPoint;
         point.copyFrom(holder.helper, -199460061);
         // The start is one cycle before the given cycle, so a query on that same cycle already
         // sees an elapsed time of 1, not 0.
         this.startTime = -2030455227 * (cycle - 1);
         // initFixed, initLinear and initDefault compute endTime with the same multipliers, so the
         // paths give the same end time for the same holder.
         this.endTime = (holder.size * -1860653589) + speedOffset * -680788243;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "tr.ac(" + ')');
      }
   }

   @Override
   boolean stepAndCheck(Buffer3 point, int cycle, int angle, int exclusiveMax) {
      try {
         // Same progress rule as step. Any runtime failure, including one from moveAlongLine, is
         // rewrapped through ErrorWrapper.wrapError.
         if (this.startTime * 1965288589 >= this.endTime * 1740658511) {
            if (exclusiveMax >= 165946819) {
               throw new IllegalStateException();
            } else {
               point.copyFrom(this.endPoint, -1650459460);
               return true;
            }
         } else {
            long elapsed = (long)(cycle - this.startTime * 1965288589);
            long duration = (long)(this.endTime * 1740658511 - this.startTime * 1965288589);
            float progress = (float)elapsed / (float)duration;
            DefinitionLoader4.moveAlongLine(
               this.startPoint, this.endPoint, progress, point, (byte)3
            );
            boolean finished = false;
            if (progress >= 1.0F) {
               if (exclusiveMax >= 165946819) {
                  throw new IllegalStateException();
               }

               finished = true;
            }

            return finished;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "tr.ax(" + ')');
      }
   }

   public static float inverseLerp(float value, int start, int end) {
      // For value 15, start 10 and end 30 this gives 0.25. Equal start and end divide by zero,
      // which moveByFraction avoids by checking the span first.
      return (value - (float)start) / (float)(end - start);
   }

   @Override
   void setBounds(int offsetX, int offsetY, int guard) {
      try {
         // Both points move by the same offsets, so the path keeps its shape and timing.
         this.startPoint.offset(offsetX, offsetY, 400960098);
         this.endPoint.offset(offsetX, offsetY, -990186255);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "tr.ah(" + ')');
      }
   }

   public static void lerpPosition(
      Buffer3 from, Buffer3 to, float progress, Buffer3 result
   ) {
      // Progress is clamped to 0..1, so times before the start or after the end hold the point at
      // an end.
      if (progress < 0.0F) {
         progress = 0.0F;
      }

      if (progress > 1.0F) {
         progress = 1.0F;
      }

      int dx = -1238325813 * to.x - -1238325813 * from.x;
      int dy = to.y * -418780795 - -418780795 * from.y;
      // The steps are truncated toward zero: a dx of -5 at 0.5 gives -2, not -3.
      int stepX = (int)(progress * (float)dx);
      int stepY = (int)(progress * (float)dy);
      result.x = 653219811 * (-1238325813 * from.x + stepX);
      result.y = (-418780795 * from.y + stepY) * 1604560717;
      // turn the shorter way round the 2048-unit circle
      int turn = -69360815 * to.orientation - -69360815 * from.orientation & 2047;
      // A turn over 1024 goes the other way round. From 100 to 2000 the masked difference is 1900,
      // which becomes -148, so halfway gives 26 after masking. A turn of exactly 1024 stays
      // positive.
      if (turn > 1024) {
         turn = -(2048 - turn);
      }

      // Masking with 2047 keeps the resulting orientation in 0..2047, even when the start plus a
      // negative turn goes below 0.
      result.orientation = (-69360815 * from.orientation + (int)((float)turn * progress) & 2047)
            * -753302095;
   }

   @Override
   void initLinear(Buffer3 origin, StateHolder holder, int cycle) {
      Buffer3 point = this.startPoint;
      point.copyFrom(origin, 1716082364);
      point = this.endPoint;
      point.copyFrom(holder.helper, -1594199009);
      this.startTime = -2030455227 * (cycle - 1);
      this.endTime = (holder.size * -1860653589) + speedOffset * -680788243;
   }

   @Override
   void initFixed(Buffer3 origin, StateHolder holder, int cycle) {
      Buffer3 point = this.startPoint;
      point.copyFrom(origin, -1729671927);
      point = this.endPoint;
      point.copyFrom(holder.helper, -1801663214);
      this.startTime = -2030455227 * (cycle - 1);
      this.endTime = (holder.size * -1860653589) + speedOffset * -680788243;
   }

   @Override
   void initDefault(Buffer3 origin, StateHolder holder, int cycle) {
      Buffer3 point = this.startPoint;
      point.copyFrom(origin, 2139375015);
      point = this.endPoint;
      point.copyFrom(holder.helper, 1366629533);
      this.startTime = -2030455227 * (cycle - 1);
      this.endTime = (holder.size * -1860653589) + speedOffset * -680788243;
   }

   public static boolean isSpecialState(int state, int guard) {
      try {
         boolean result = false;
         // True only for state 18. Every other state gives false.
         if (state == 18) {
            if (guard != 1051682921) {
               throw new IllegalStateException();
            } else {
               result = true;
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "tr.ax(" + ')');
      }
   }

   @Override
   boolean advanceTo(Buffer3 point, int cycle, int exclusiveMax) {
      // Same body as step, so advanceTo and step agree for any cycle.
      if (this.startTime * 1965288589 >= this.endTime * 1740658511) {
         point.copyFrom(this.endPoint, -1239823948);
         return true;
      } else {
         long elapsed = (long)(cycle - this.startTime * 1965288589);
         long duration = (long)(this.endTime * 1740658511 - this.startTime * 1965288589);
         float progress = (float)elapsed / (float)duration;
         DefinitionLoader4.moveAlongLine(this.startPoint, this.endPoint, progress, point, (byte)3);
         return progress >= 1.0F;
      }
   }

   @Override
   void rebase(int offsetX, int offsetY) {
      // Same shift as setBounds, translate and translateAbsolute. Both points move together, so
      // the timing is unchanged.
      this.startPoint.offset(offsetX, offsetY, 321795687);
      this.endPoint.offset(offsetX, offsetY, 818670850);
   }

   public static int getLevel(Actor actor) {
      // Returns the orientation of the actor's position.
      return actor.position.getOrientation((byte)11);
   }

   PathInterpolator() {
   }

   @Override
   void translate(int offsetX, int offsetY) {
      this.startPoint.offset(offsetX, offsetY, -1718917916);
      this.endPoint.offset(offsetX, offsetY, -1798827148);
   }

   @Override
   void translateAbsolute(int offsetX, int offsetY) {
      this.startPoint.offset(offsetX, offsetY, 1951712552);
      this.endPoint.offset(offsetX, offsetY, -1689007223);
   }

   static void lerpPositionWrapped(
      Buffer3 from, Buffer3 to, float progress, Buffer3 result
   ) {
      // Same interpolation as lerpPosition, but through Buffer3 getters and setters. The
      // orientation sum goes to Buffer3.setOrientation unmasked.
      progress = Math.max(0.0F, Math.min(progress, 1.0F));
      int dx = to.getX(361852905) - from.getX(-1062719113);
      int dy = to.getY(2084132012) - from.getY(2084132012);
      int stepX = (int)((float)dx * progress);
      int stepY = (int)((float)dy * progress);
      result.setPosition(from.getX(-199876348) + stepX, from.getY(2084132012) + stepY, 1356824410);
      int startOrientation = from.getOrientation((byte)11);
      int turn = to.getOrientation((byte)11) - startOrientation & 2047;
      int signedTurn = turn;
      if (turn > 1024) {
         signedTurn = -(2048 - turn);
      }

      Buffer3.setOrientation(result, from.getOrientation((byte)11) + (int)((float)signedTurn * progress), (byte)-115);
   }

   static void lerpPositionWrapped2(
      Buffer3 from, Buffer3 to, float progress, Buffer3 result
   ) {
      // Identical steps to lerpPositionWrapped.
      progress = Math.max(0.0F, Math.min(progress, 1.0F));
      int dx = to.getX(-463719852) - from.getX(-779629621);
      int dy = to.getY(2084132012) - from.getY(2084132012);
      int stepX = (int)((float)dx * progress);
      int stepY = (int)((float)dy * progress);
      result.setPosition(from.getX(616672491) + stepX, from.getY(2084132012) + stepY, 1315027988);
      int startOrientation = from.getOrientation((byte)11);
      int turn = to.getOrientation((byte)11) - startOrientation & 2047;
      int signedTurn = turn;
      if (turn > 1024) {
         signedTurn = -(2048 - turn);
      }

      Buffer3.setOrientation(result, from.getOrientation((byte)11) + (int)((float)signedTurn * progress), (byte)-68);
   }

   static void lerpPositionWrapped3(
      Buffer3 from, Buffer3 to, float progress, Buffer3 result
   ) {
      // Identical steps to lerpPositionWrapped.
      progress = Math.max(0.0F, Math.min(progress, 1.0F));
      int dx = to.getX(-480569884) - from.getX(-558952709);
      int dy = to.getY(2084132012) - from.getY(2084132012);
      int stepX = (int)((float)dx * progress);
      int stepY = (int)((float)dy * progress);
      result.setPosition(from.getX(1505910597) + stepX, from.getY(2084132012) + stepY, 425782871);
      int startOrientation = from.getOrientation((byte)11);
      int turn = to.getOrientation((byte)11) - startOrientation & 2047;
      int signedTurn = turn;
      if (turn > 1024) {
         signedTurn = -(2048 - turn);
      }

      Buffer3.setOrientation(result, from.getOrientation((byte)11) + (int)((float)signedTurn * progress), (byte)-83);
   }

   public static void sortPairs(String[] keys, short[] values, byte guard) {
      try {
         // The full index range of keys, 0 to length-1, is passed to
         // CollationUtils.quickSortPaired together with values.
         CollationUtils.quickSortPaired(keys, values, 0, keys.length - 1, (byte)3);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "tr.ac(" + ')');
      }
   }

   @Override
   boolean advanceBy(Buffer3 point, int cycle, int exclusiveMax) {
      // Same body as step.
      if (this.startTime * 1965288589 >= this.endTime * 1740658511) {
         point.copyFrom(this.endPoint, 469185566);
         return true;
      } else {
         long elapsed = (long)(cycle - this.startTime * 1965288589);
         long duration = (long)(this.endTime * 1740658511 - this.startTime * 1965288589);
         float progress = (float)elapsed / (float)duration;
         DefinitionLoader4.moveAlongLine(this.startPoint, this.endPoint, progress, point, (byte)3);
         return progress >= 1.0F;
      }
   }

   @Override
   public boolean moveByFraction(Buffer3 point, float progress, int angle) {
      // Unlike the inherited version, the float is not truncated. It is taken as a time between
      // startTime and endTime, turned into a fraction with inverseLerp, and placed with
      // lerpPosition, which clamps it.
      if (this.startTime * 1965288589 >= this.endTime * 1740658511) {
         point.assign(this.endPoint);
         return true;
      } else {
         float fraction = inverseLerp(
            progress, this.startTime * 1965288589, this.endTime * 1740658511
         );
         lerpPosition(this.startPoint, this.endPoint, fraction, point);
         // The fraction is tested before any clamping, so any time at or past endTime reports
         // completion.
         return fraction >= 1.0F;
      }
   }
}
