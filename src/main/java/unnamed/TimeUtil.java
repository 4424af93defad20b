package unnamed;

public interface TimeUtil {
   static void setStartTime(StatBlock block) {
      // forces a NullPointerException on a null block
      if(block == null) {
         block.commitTimer();
      }

      // The long product can wrap silently on overflow.
      block.timerValue = 8677388030847102295L * Bounds.nextTimestamp(-1914588508);
   }
}
