/*
 * Holds an eased value that advances over a fixed number of ticks. Each advance call steps elapsed
 * while it is below ticks and recomputes value through EaseType.applyEase, using the curve picked
 * by tableIndex. getValue, readValue and readValueAlt return the last computed value.
 */
package unnamed;

public abstract class Range {
   int ticks;
   int tableIndex;
   static final int MAX_TABLE_INDEX = 27;
   double value;
   int elapsed;

   double getValue(byte guard) {
      try {
         return this.value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vs.ab(" + ')');
      }
   }

   public void advanceElapsed(int guard) {
      try {
         // Once elapsed reaches ticks, the value stays at its last eased result.
         if(145589899 * this.elapsed < this.ticks * 1914184965) {
            if(guard <= 48826173) {
               throw new IllegalStateException();
            }

            this.elapsed -= 1554894557;
            this.value = EaseType.applyEase(145589899 * this.elapsed, 1914184965 * this.ticks, EaseType.byId[-255089153 * this.tableIndex]);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vs.aw(" + ')');
      }
   }

   /**
    * Table-driven CRC in the usual reflected form over the first length bytes. It starts from all
    * ones and inverts at the end, so length 0 returns 0.
    */
   public static int checksum(byte[] data, int length, int guard) {
      try {
         int crc = -1;

         for(int i = 0; i < length; ++i) {
            if(guard != 1342780201) {
               throw new IllegalStateException();
            }

            crc = crc >>> 8 ^ Buffer.CRC32_TABLE[(crc ^ data[i]) & 255];
         }

         return ~crc;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vs.bi(" + ')');
      }
   }

   public void advanceTable() {
      if(145589899 * this.elapsed < this.ticks * 1914184965) {
         this.elapsed -= 1554894557;
         this.value = EaseType.applyEase(145589899 * this.elapsed, 1914184965 * this.ticks, EaseType.byId[-255089153 * this.tableIndex]);
      }

   }

   double readValue() {
      return this.value;
   }

   double readValueAlt() {
      return this.value;
   }

   Range(int ticks, int tableIndex) {
      this.value = 0.0D;
      this.ticks = -592453683 * ticks;
      this.elapsed = 0;
      // A table index outside 0..27 falls back to curve 0.
      this.tableIndex = 126900735 * (tableIndex >= 0 && tableIndex <= 27?tableIndex:0);
      this.value = EaseType.applyEase(145589899 * this.elapsed, 1914184965 * this.ticks, EaseType.byId[-255089153 * this.tableIndex]);
   }
}
