/*
 * Defines a fixed set of easing modes and maps elapsed time onto an eased value between 0 and 1.
 * Each constant stores its type and index multiplied by constants, and the code multiplies them by
 * other constants to read them back. applyEase and applyEaseSecondary turn elapsed and duration
 * into a clamped progress t, then switch on the read-back type to pick one curve. The static block
 * places every constant into byId at its read-back index. findEase is a separate lookup in a table
 * of modes taken from Util, falling back to StringArraySorterC.NONE.
 */
package unnamed;

public class EaseType implements IndexedEnum {

   final int type;
   static final EaseType quartOut = new EaseType(11, 11);
   static final EaseType cubicOut = new EaseType(8, 8);
   static final EaseType circIn = new EaseType(19, 19);
   public static final EaseType linear = new EaseType(0, 0);
   static final EaseType circOut = new EaseType(20, 20);
   static final EaseType elasticIn = new EaseType(25, 25);
   static final EaseType circInOut = new EaseType(21, 21);
   final int index;
   static final EaseType quartIn = new EaseType(10, 10);
   static final EaseType quintInOut = new EaseType(15, 15);
   /**
    * Filled only by the static initializer, at the slot given by each constant's read-back index;
    * its length equals the 28 constants listed there.
    */
   public static final EaseType[] byId;
   static final EaseType quartInOut = new EaseType(12, 12);
   static final EaseType quadIn = new EaseType(4, 4);
   static final EaseType sineOut = new EaseType(2, 2);
   static final EaseType quadOut = new EaseType(5, 5);
   static final EaseType cubicInOutSine = new EaseType(3, 3);
   static final EaseType sineIn = new EaseType(1, 1);
   static final EaseType elasticInOut = new EaseType(27, 27);
   static final EaseType sineInOut = new EaseType(9, 9);
   static final EaseType expoIn = new EaseType(16, 16);
   static final EaseType expoInOut = new EaseType(18, 18);
   static final EaseType cubicIn = new EaseType(7, 7);
   static final EaseType backInOut = new EaseType(24, 24);
   static final EaseType elasticOut = new EaseType(26, 26);
   static final EaseType backOut = new EaseType(23, 23);
   static final EaseType quadInOut = new EaseType(6, 6);
   static final EaseType backIn = new EaseType(22, 22);
   static final EaseType quintOut = new EaseType(14, 14);
   static final EaseType quintIn = new EaseType(13, 13);
   static final EaseType expoOut = new EaseType(17, 17);

   /**
    * Every constant passes the same number for type and index; getters multiply index by
    * 1681652317, and the ease methods multiply type by -733975639 before switching.
    */
   EaseType(int type, int index) {
      this.type = type * 2106288281;
      this.index = index * 846899701;
   }

   @Override
   public int mapIndex(int unused) {
      try {
         return this.index * 1681652317;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "nc.ax(" + ')');
      }
   }

   @Override
   public int size() {
      return this.index * 1681652317;
   }

   /**
    * Computes progress as a float ratio, evaluates the chosen curve on it, and returns a double.
    * Example: elapsed 250 and duration 1000 give t = 0.25, and case 4 (t*t) returns 0.0625. A
    * negative elapsed clamps to 0 and returns 0.
    */
   public static double applyEase(long elapsed, long duration, EaseType easeType) {
      float progress;
      // A zero or negative duration skips the division, so there is no divide by zero; progress
      // becomes 1 and the method returns 1.
      if(duration > 0L) {
         progress = Math.max(0.0F, Math.min((float)elapsed / (float)duration, 1.0F));
      } else {
         progress = 1.0F;
      }

      double t = (double)progress;
      // The endpoints are returned exactly, so curves that only approach 0 or 1, or that
      // overshoot, are evaluated only strictly inside the interval.
      if(t <= 0.0D || t >= 1.0D) {
         return t <= 0.0D?0.0D:1.0D;
      } else {
         // Any product outside 1 to 27 falls to the default branch, which returns t unchanged.
         switch(easeType.type * -733975639) {
         case 1:
            return 1.0D - Math.cos(t * 3.141592653589793D / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(t * 3.141592653589793D) - 1.0D) / 2.0D;
         case 4:
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         // The two halves meet at t = 0.5. For example, t = 0.25 gives 2 * 0.0625 = 0.125, and t =
         // 0.75 gives 1 - 0.25/2 = 0.875.
         case 6:
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D) / 2.0D;
         case 7:
            return t * (t * t);
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?t * (4.0D * t * t):1.0D - Math.pow(-2.0D * t + 2.0D, 3.0D) / 2.0D;
         case 10:
            return t * (t * t) * t;
         case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (8.0D * t * t * t):1.0D - Math.pow(-2.0D * t + 2.0D, 4.0D) / 2.0D;
         case 13:
            return t * (t * (t * t * t));
         case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?16.0D * t * t * t * t * t:1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
         // This curve never reaches 0 on its own: at t = 0.5 it gives 2^-5 = 0.03125, and near t =
         // 0 it approaches 2^-10. That is why the endpoint check above returns an exact 0.
         case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, -10.0D * t);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, -20.0D * t + 10.0D)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D)) + 1.0D) / 2.0D;
         // This curve dips below zero early: at t = 0.25 it gives 2.70158*0.015625 -
         // 1.70158*0.0625, which is about 0.0422 - 0.1063 = -0.064.
         case 22:
            double coefficient = 1.70158D;
            double scaledCoefficient = 2.70158D;
            return 2.70158D * t * t * t - 1.70158D * t * t;
         case 23:
            coefficient = 1.70158D;
            scaledCoefficient = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         case 24:
            coefficient = 1.70158D;
            scaledCoefficient = 2.5949095D;
            // 7.189819 is twice 3.5949095, which is 2.5949095 + 1. The lower half undershoots
            // below 0 and the upper half overshoots above 1 before settling.
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(2.0D * t - 2.0D, 2.0D) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2.0D;
         case 25:
            coefficient = 2.0943951023931953D;
            // A sine scaled by a power of two. Values swing past 0 inside the interval and are
            // only pinned at the ends by the endpoint check.
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin((t * 10.0D - 10.75D) * coefficient);
         case 26:
            coefficient = 2.0943951023931953D;
            return Math.pow(2.0D, -10.0D * t) * Math.sin((10.0D * t - 0.75D) * coefficient) + 1.0D;
         case 27:
            coefficient = 1.3962634015954636D;
            // wave is computed once and used by both halves: below 0.5 it is negated and halved,
            // otherwise halved and shifted up by 1.
            double wave = Math.sin((20.0D * t - 11.125D) * coefficient);
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * wave) / 2.0D:Math.pow(2.0D, -20.0D * t + 10.0D) * wave / 2.0D + 1.0D;
         default:
            return t;
         }
      }
   }

   /**
    * Same read-back value as size and mapIndex.
    */
   public int getIndex() {
      return this.index * 1681652317;
   }

   /**
    * Same curves as applyEase; results depend on the switch decoding matching the stored type.
    */
   public static double applyEaseSecondary(long elapsed, long duration, EaseType easeType) {
      float progress;
      if(duration > 0L) {
         progress = Math.max(0.0F, Math.min((float)elapsed / (float)duration, 1.0F));
      } else {
         progress = 1.0F;
      }

      // Clamping and endpoint handling are the same as in applyEase: a zero duration gives
      // progress 1 and the method returns 1.
      double t = (double)progress;
      if(t <= 0.0D || t >= 1.0D) {
         return t <= 0.0D?0.0D:1.0D;
      } else {
         switch(easeType.type * -733975639) {
         case 1:
            return 1.0D - Math.cos(t * 3.141592653589793D / 2.0D);
         case 2:
            return Math.sin(t * 3.141592653589793D / 2.0D);
         case 3:
            return -(Math.cos(t * 3.141592653589793D) - 1.0D) / 2.0D;
         case 4:
            return t * t;
         case 5:
            return 1.0D - (1.0D - t) * (1.0D - t);
         case 6:
            return t < 0.5D?2.0D * t * t:1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D) / 2.0D;
         case 7:
            return t * (t * t);
         case 8:
            return 1.0D - Math.pow(1.0D - t, 3.0D);
         case 9:
            return t < 0.5D?t * (4.0D * t * t):1.0D - Math.pow(-2.0D * t + 2.0D, 3.0D) / 2.0D;
         case 10:
            return t * (t * t) * t;
         case 11:
            return 1.0D - Math.pow(1.0D - t, 4.0D);
         case 12:
            return t < 0.5D?t * (8.0D * t * t * t):1.0D - Math.pow(-2.0D * t + 2.0D, 4.0D) / 2.0D;
         case 13:
            return t * (t * (t * t * t));
         case 14:
            return 1.0D - Math.pow(1.0D - t, 5.0D);
         case 15:
            return t < 0.5D?16.0D * t * t * t * t * t:1.0D - Math.pow(-2.0D * t + 2.0D, 5.0D) / 2.0D;
         case 16:
            return Math.pow(2.0D, 10.0D * t - 10.0D);
         case 17:
            return 1.0D - Math.pow(2.0D, -10.0D * t);
         case 18:
            return t < 0.5D?Math.pow(2.0D, 20.0D * t - 10.0D) / 2.0D:(2.0D - Math.pow(2.0D, -20.0D * t + 10.0D)) / 2.0D;
         case 19:
            return 1.0D - Math.sqrt(1.0D - Math.pow(t, 2.0D));
         case 20:
            return Math.sqrt(1.0D - Math.pow(t - 1.0D, 2.0D));
         case 21:
            return t < 0.5D?(1.0D - Math.sqrt(1.0D - Math.pow(2.0D * t, 2.0D))) / 2.0D:(Math.sqrt(1.0D - Math.pow(-2.0D * t + 2.0D, 2.0D)) + 1.0D) / 2.0D;
         case 22:
            double coefficient = 1.70158D;
            double scaledCoefficient = 2.70158D;
            return 2.70158D * t * t * t - 1.70158D * t * t;
         case 23:
            coefficient = 1.70158D;
            scaledCoefficient = 2.70158D;
            return 1.0D + 2.70158D * Math.pow(t - 1.0D, 3.0D) + 1.70158D * Math.pow(t - 1.0D, 2.0D);
         case 24:
            coefficient = 1.70158D;
            scaledCoefficient = 2.5949095D;
            return t < 0.5D?Math.pow(2.0D * t, 2.0D) * (7.189819D * t - 2.5949095D) / 2.0D:(Math.pow(2.0D * t - 2.0D, 2.0D) * ((2.0D * t - 2.0D) * 3.5949095D + 2.5949095D) + 2.0D) / 2.0D;
         case 25:
            coefficient = 2.0943951023931953D;
            return -Math.pow(2.0D, 10.0D * t - 10.0D) * Math.sin((t * 10.0D - 10.75D) * coefficient);
         case 26:
            coefficient = 2.0943951023931953D;
            return Math.pow(2.0D, -10.0D * t) * Math.sin((10.0D * t - 0.75D) * coefficient) + 1.0D;
         case 27:
            coefficient = 1.3962634015954636D;
            double wave = Math.sin((20.0D * t - 11.125D) * coefficient);
            // The else branch's float literals 2 and 1 are widened: Math.pow gives a double, so it
            // is evaluated in double arithmetic.
            return t < 0.5D?-(Math.pow(2.0D, 20.0D * t - 10.0D) * wave) / 2.0D:Math.pow(2.0D, -20.0D * t + 10.0D) * wave / 2.0F + 1.0F;
         default:
            return t;
         }
      }
   }

   /**
    * Searches the modes from Util.getAllEaseModes with ChannelTable.findById and casts the hit to
    * StringArraySorterC. A miss yields StringArraySorterC.NONE instead of null, unless guard is at
    * least 1884928506, in which case it throws IllegalStateException. Any runtime failure,
    * including a failed cast, is rethrown through ErrorWrapper.
    */
   static StringArraySorterC findEase(int id, int guard) {
      try {
         StringArraySorterC found = (StringArraySorterC)ChannelTable.findById(Util.getAllEaseModes(-669571405), id, -283174548);
         if(null == found) {
            if(guard >= 1884928506) {
               throw new IllegalStateException();
            }

            found = StringArraySorterC.NONE;
         }

         return found;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "nc.ah(" + ')');
      }
   }

   static {
      // Static initializers run in source order, so every constant above already exists here and
      // no entry is null. The listed order follows index arguments 0 to 27, but placement uses
      // each read-back index rather than the position i.
      EaseType[] all = new EaseType[]{linear, sineIn, sineOut, cubicInOutSine, quadIn, quadOut, quadInOut, cubicIn, cubicOut, sineInOut, quartIn, quartOut, quartInOut, quintIn, quintOut, quintInOut, expoIn, expoOut, expoInOut, circIn, circOut, circInOut, backIn, backOut, backInOut, elasticIn, elasticOut, elasticInOut};
      byId = new EaseType[all.length];

      for(int i = 0; i < all.length; ++i) {
         EaseType ease = all[i];
         byId[ease.index * 1681652317] = ease;
      }

   }
}
