package unnamed;

public interface BufferUtil extends Iterable {
   static int countChar(TileData token, char c) {
      if(token == null) {
         token.lookup(c);
      }

      // Returns 0 when hasEntry is false; otherwise counts must be long enough to index by the
      // char's code.
      return token.hasEntry(c, -1970717721)?token.counts[c]:0;
   }

   static void releaseHandle(ElementRef element) {
      if(element == null) {
         element.getAnchorA();
      }

      if(element.changeListener != null) {
         element.changeListener.setState(-1355019041);
      }

   }

   static void resetState(StatBlock block) {
      if(block == null) {
         block.commitTimerC();
      }

      block.tick(-2054696210);
   }

   /** Reads an unsigned short stored low byte first, the low byte with 128 added. */
   static int readUnsignedShortAddLE(Buffer buffer, int guard) {
      buffer.position -= 1924779470;
      return (buffer.buffer[buffer.position * 1342780201 - 2] - 128 & 255) + ((buffer.buffer[buffer.position * 1342780201 - 1] & 255) << 8);
   }

   /** Reads a byte stored negated. */
   static int readByteInverse(Buffer buffer, int guard) {
      return buffer.readNegByte(0);
   }

   /** Reads an unsigned short stored low byte first. */
   static int readShortLE(Buffer buffer, int guard) {
      return buffer.readShortUnsigned((byte) 0);
   }
}
