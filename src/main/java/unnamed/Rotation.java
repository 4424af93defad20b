/*
 * Holds three Rotation constants whose flags value feeds both size and mapIndex, plus static
 * client helpers. createPacket is the packet factory: it reuses a pooled Message or makes a new
 * one, picks a buffer capacity from the type's size, attaches the cipher and writes the type id.
 * sendFriendRank builds on it, appends its fields and hands the finished packet to
 * client.packetWriter. drawThickLine renders a line of a given thickness as a quad of two filled
 * triangles placed relative to the clip origin, and the remaining helpers edit ClanChat members,
 * TextBuffer limits and ModelGroup bases.
 */
package unnamed;

public class Rotation implements IndexedEnum {
   @Override
   public int size() {
      return this.flags * -1774088623;
   }

   Rotation(int value, int flags) {
      this.value = value * 1331784507;
      this.flags = flags * -121996623;
   }

   public static Matrix42 unwrap(ModelGroup model) {
      return model == null ? model.getBase() : model.baseModel;
   }

   @Override
   public int mapIndex(int guard) {
      try {
         return this.flags * -1774088623;
      } catch (RuntimeException e) {
         // Every RuntimeException leaves wrapped with a tag naming this method, so callers see
         // WrappedException's type, not the original one.
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hi.ax(").append(')').toString());
      }
   }

   /**
    * Writes the length byte before the body, so the size is computed up front as the UTF-8 length
    * of name plus one. The check value passed to createPacket must be -1779200100, or it can
    * throw.
    */
   static final void sendFriendRank(String name, int rank, byte guard) {
      try {
         Message packet = createPacket(CurveKind.kind29, client.packetWriter.cipher, -1779200100);
         packet.buffer.writeByte(1 + Buffer.utf8Length(name), 2056732937);
         Buffer.writeByteOffsetStatic(packet.buffer, rank, (byte)105);
         Buffer.writeCStringStatic(packet.buffer, name, 1907182160);
         client.packetWriter.send(packet, (byte)25);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hi.ad(").append(')').toString());
      }
   }

   /**
    * sortedIndices is cleared because the removal shifts member positions, which leaves any stored
    * ordering out of date.
    */
   public static void removeEntry(ClanChat chat, int index) {
      chat.members.remove(index);
      chat.sortedIndices = null;
   }

   /**
    * check must equal -1779200100 on every path that tests it; a reused pooled message whose size
    * lands in the final branch never tests it.
    */
   public static Message createPacket(CurveKind type, RandomState keystream, int check) {
      try {
         Message packet;
         Message next;
         // reuse a pooled message when one is available
         if(0 != Message.poolIndex * -1572115831) {
            // The pool index is lowered before the read, so the pool is used as a stack and the
            // top message is handed out still holding its old fields until they are overwritten
            // below.
            next = Message.pool[(Message.poolIndex -= 620964793) * -1572115831];
            packet = next;
         } else {
            if(check != -1779200100) {
               throw new IllegalStateException();
            }

            next = new Message();
            packet = next;
         }

         packet.type = type;
         packet.size = 1822794515 * type.rank;
         // buffer capacity depends on the packet's declared size
         if(-394476161 * packet.size == -1) {
            if(check != -1779200100) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer2(260);
         } else if(packet.size * -394476161 == -2) {
            if(check != -1779200100) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer2(10000);
         } else if(-394476161 * packet.size <= 18) {
            if(check != -1779200100) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer2(20);
         } else if(packet.size * -394476161 <= 98) {
            if(check != -1779200100) {
               throw new IllegalStateException();
            }

            packet.buffer = new PacketBuffer2(100);
         } else {
            packet.buffer = new PacketBuffer2(260);
         }

         packet.buffer.setCipher(keystream, 2035021815);
         packet.buffer.writeByte3(packet.type.id * -1147859077, 1251132543);
         // cursor is reset because a pooled message may still hold a position from its last use.
         packet.cursor = 0;
         return packet;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hi.ac(").append(')').toString());
      }
   }

   public static void updateIndex(TextBuffer buffer, int index) {
      // relayout runs only when the stored value differs, so repeating the same index does no
      // work.
      if(index != buffer.maxLength * -752156148) {
         buffer.maxLength = 569216887 * index;
         buffer.relayout((byte)84);
      }

   }

   /**
    * Any guard at or above -2083250286 makes the method throw at the first branch it reaches that
    * tests it, and a zero-length line draws nothing.
    */
   static final void drawThickLine(int x1, int y1, int x2, int y2, int colour, int thickness, int guard) {
      try {
         int dx = x2 - x1;
         int dy = y2 - y1;
         int absDx;
         if(dx >= 0) {
            if(guard >= -2083250286) {
               throw new IllegalStateException();
            }

            absDx = dx;
         } else {
            absDx = -dx;
         }

         int span = absDx;
         int absDy;
         if(dy >= 0) {
            if(guard >= -2083250286) {
               throw new IllegalStateException();
            }

            absDy = dy;
         } else {
            absDy = -dy;
         }

         if(span < absDy) {
            if(guard >= -2083250286) {
               throw new IllegalStateException();
            }

            span = absDy;
         }

         if(0 == span) {
            if(guard >= -2083250286) {
               throw new IllegalStateException();
            }

         } else {
            // Steps are 16.16 fixed point, with the longer axis giving plus or minus 65536.
            // Example: dx 10, dy 0 and thickness 4 give stepX 65536 and stepY 0; stepX is negated,
            // perpY0 and perpY1 both become -2, and so the corners' Y values sit at startY-2 and
            // startY+2, a band four pixels tall, while the X offsets stay 0.
            int stepX = (dx << 16) / span;
            int stepY = (dy << 16) / span;
            // Negating one component turns the direction into a perpendicular, and the corner
            // offsets below run along it.
            if(stepY <= stepX) {
               if(guard >= -2083250286) {
                  throw new IllegalStateException();
               }

               stepX = -stepX;
            } else {
               stepY = -stepY;
            }

            // Shifting by 17 removes the 16 fraction bits and also halves, so each side of the
            // line gets about half the thickness.
            int perpX0 = stepY * thickness >> 17;
            int perpX1 = 1 + thickness * stepY >> 17;
            int perpY0 = stepX * thickness >> 17;
            int perpY1 = 1 + thickness * stepX >> 17;
            int startX = x1 - RenderState.clipLeft;
            int startY = y1 - RenderState.clipTop;
            int cornerX0 = startX + perpX0;
            int cornerX1 = startX - perpX1;
            int cornerX2 = startX + dx - perpX1;
            int cornerX3 = startX + dx + perpX0;
            int cornerY0 = startY + perpY0;
            int cornerY1 = startY - perpY1;
            int cornerY2 = startY + dy - perpY1;
            int cornerY3 = startY + dy + perpY0;
            // the thick line is drawn as two filled triangles
            Graphics.setVertices(cornerX0, cornerX1, cornerX2);
            // fillTriangle takes the three Y values before the three X values, and the two calls
            // split the quad along the diagonal from corner 0 to corner 2.
            Graphics.fillTriangle(cornerY0, cornerY1, cornerY2, cornerX0, cornerX1, cornerX2, 0.0F, 0.0F, 0.0F, colour);
            Graphics.setVertices(cornerX0, cornerX2, cornerX3);
            Graphics.fillTriangle(cornerY0, cornerY2, cornerY3, cornerX0, cornerX2, cornerX3, 0.0F, 0.0F, 0.0F, colour);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("hi.ln(").append(')').toString());
      }
   }

   static final int defaultWidth = 22;
   public static final int maxWidth = 72;
   static final int margin = 10;
   static final Rotation modeDefault = new Rotation(1, 0);
   final int flags;
   public final int value;
   static final Rotation modeSingle;
   static final Rotation modeDouble;
   public static Buffer2 loader;

   static {
      modeSingle = new Rotation(0, 1);
      modeDouble = new Rotation(2, 2);
   }
}
