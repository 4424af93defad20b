/*
 * Reads a bit-packed header: an entry count, a 4-bit texture value only when the count exceeds
 * one, then an 8-bit key and an 8-bit tiles value per entry, with the other fields read and not
 * kept.
 */
package unnamed;

public class MappingHeader {

   int[] key;
   int texture;
   int parsed;
   int[] tiles;


   MappingHeader(ActionType reader) {
      reader.readBitsChecked(16, 1518852124);
      // Count range is 1 to 16: a clear flag bit gives 1, and flag bits 0101 give 6.
      this.parsed = reader.readBitGuarded(931981560) != 0?reader.readBitsChecked(4, 1518852124) + 1:1;
      if(reader.readBitGuarded(1299068438) != 0) {
         reader.readBitsChecked(8, 1518852124);
      }

      reader.readBitsChecked(2, 1518852124);
      if(this.parsed > 1) {
         texture = reader.readBitsChecked(4, 1518852124);
      }

      this.key = new int[this.parsed];
      this.tiles = new int[this.parsed];

      for(int index = 0; index < this.parsed; ++index) {
         reader.readBitsChecked(8, 1518852124);
         this.key[index] = reader.readBitsChecked(8, 1518852124);
         this.tiles[index] = reader.readBitsChecked(8, 1518852124);
      }

   }
}
