/*
 * Fixed-point trigonometry on a 2048-unit circle: a static initializer fills sine and cosine
 * tables scaled by 65536 and a 512 by 512 atan2 table. The other methods convert between radians
 * and units, round angles to sixteenths of a turn and read the tables. Angle arguments are masked
 * with ANGLE_MASK, so any int, negative included, wraps into 0..2047.
 */
package unnamed;

public class TrigLookup {

   public static final double RADIAN_SCALE = 325.94932345220167D;
   public static final int CIRCLE_UNITS = 2048;
   static final int[] cosTable = new int[CIRCLE_UNITS];
   public static final int[] sinTable = new int[CIRCLE_UNITS];
   public static final int SHIFT_4 = 16;
   static final int[][] atanTable = new int[512][512];
   public static final int ONE_UNIT = 65536;
   public static final int HALF_CIRCLE_UNITS = 1536;
   static final int SHIFT_2 = 4;
   public static final int ANGLE_MASK = 2047;


   static {
      // The step is 2π / 2048 radians, one unit of the circle.
      double step = 0.0030679615757712823D;

      for(int i = 0; i < CIRCLE_UNITS; ++i) {
         // The int cast truncates toward zero instead of rounding.
         sinTable[i] = (int)(65536.0D * Math.sin(step * (double)i));
         cosTable[i] = (int)(65536.0D * Math.cos((double)i * step));
      }

      for(int y = -256; y < 256; ++y) {
         for(int x = -256; x < 256; ++x) {
            // RADIAN_SCALE is 2048 / 2π, turning atan2 radians into units, and subtracting 512
            // puts 0 on the +y axis: x 1, y 0 gives 0 - 512, masked to 1536. Rows and columns are
            // offset by 256 and cover -256..255.
            atanTable[256 + y][x + 256] = (int)Math.round(Math.atan2((double)y, (double)x) * RADIAN_SCALE) - 512 & ANGLE_MASK;
         }
      }

   }

   /**
    * Computes the same formula as the table entries, directly, for any int y and x.
    */
   public static int atan2Angle(int y, int x) {
      return (int)Math.round(Math.atan2((double)y, (double)x) * RADIAN_SCALE) - 512 & ANGLE_MASK;
   }

   public static float toRadians2(int angle) {
      // Converts units to radians: 512 gives π/2, and because the mask wraps first, -512 gives
      // 3π/2.
      return (float)(6.283185307179586D * (double)((float)(angle & ANGLE_MASK) / 2048.0F));
   }

   static final void drawAt(int plane, int x, int y, int guard) {
      try {
         SceneTileUtil.placeTileLocations(LoginState.defaultHandler, plane, x, y, 166023597);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ui.kn(" + ')');
      }
   }

   public static float toRadians(int angle) {
      return (float)(6.283185307179586D * (double)((float)(angle & ANGLE_MASK) / 2048.0F));
   }

   public static ResolvedValue getOrNull(ValueSource source) {
      // A non-null source yields its getWithDefault(0, 0) result cast to ResolvedValue.
      return source == null?(ResolvedValue) source.getPrimary(0):(ResolvedValue) source.getWithDefault(0, 0);
   }

   public static float toRadians3(int angle) {
      return (float)(6.283185307179586D * (double)((float)(angle & ANGLE_MASK) / 2048.0F));
   }

   public static double sin(int angle) {
      // sin returns a double in -1..1, while cos returns the raw table value scaled by 65536.
      return (double)sinTable[angle & ANGLE_MASK] / 65536.0D;
   }

   public static int quantize2(int angle) {
      // Rounds to the nearest of 16 sectors of 128 units: 100 gives 1, and 2000 wraps to 0 after
      // 64 is added.
      return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int cos(int angle) {
      return cosTable[angle & ANGLE_MASK];
   }

   public static int quantize4(int angle) {
      return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int quantize(int angle) {
      return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int toAngle3(float radians) {
      // Truncates toward zero before masking: -0.1 radians gives -32, kept as 2016.
      int angle = (int)((double)radians / 6.283185307179586D * 2048.0D);
      return angle & ANGLE_MASK;
   }

   TrigLookup() throws Throwable {
      // Throws on construction, so the class is used only through its static members.
      throw new Error();
   }

   public static int quantize3(int angle) {
      return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int toAngle(float radians) {
      int angle = (int)((double)radians / 6.283185307179586D * 2048.0D);
      return angle & ANGLE_MASK;
   }

   public static int toAngle2(float radians) {
      int angle = (int)((double)radians / 6.283185307179586D * 2048.0D);
      return angle & ANGLE_MASK;
   }
}
