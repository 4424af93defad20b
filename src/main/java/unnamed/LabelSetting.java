/*
 * Reads a seed, a nullable label and a count from a Buffer and hands them to
 * SettingSource.applyLabel. The three read methods share one layout: a marker byte, an optional
 * long, the string, then a reversed unsigned short. The three write methods pass the same values
 * on. Fields hold scaled values: readers multiply by one constant and writers by its paired
 * constant. Static helpers clear an object cache, write a fixed list of default ids into a
 * message, and set a client flag.
 */
package unnamed;

public class LabelSetting extends ProtocolCodec {

   final GameNodeList owner;

   int count;

   static final int sizeLimit = 16;

   static long lastTick = 0L;

   /**
    * Starts at a fixed constant set in the constructor and is replaced only when the marker byte
    * read before it is not 255.
    */
   long seed;

   static final int capacity = 16;

   String label;

   LabelSetting(GameNodeList owner) {
      this.seed = 8432005814529375195L;
      this.owner = owner;
      this.label = null;
      this.count = 0;
   }

   @Override
   void readBody(Buffer buffer, byte check) {
      try {
         // A marker of 255 means no long follows, so seed keeps its current value; any other byte
         // makes the position adjust and a long be read.
         if(buffer.readUnsignedByte(2041309645) != 255) {
            // A non-negative check argument makes readBody throw instead of decoding; readHeader
            // and readFooter have no such guard.
            if(check >= 0) {
               throw new IllegalStateException();
            }

            buffer.position -= -962389735;
            this.seed = -8432005814529375195L * Buffer.readLongStatic(buffer, 1799894852);
         }

         // The label and count are read on both branches, so the byte order is marker, long if
         // present, string, short.
         this.label = buffer.readNullableStringChecked((byte)-54);
         this.count = 1671901025 * buffer.readUnsignedShortReversed(-986513430);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gv.ac(" + ')');
      }
   }

   @Override
   void writeBody(SettingSource source, int check) {
      try {
         // Unscales seed and count before the call; writeHeader and flush make the same call and
         // differ only in the trailing int.
         SettingSource.applyLabel(source, 3794044672937015213L * this.seed, this.label, -1720994655 * this.count, -1336914806);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gv.ax(" + ')');
      }
   }

   @Override
   void readFooter(Buffer buffer) {
      if(buffer.readUnsignedByte(538567469) != 255) {
         buffer.position -= -962389735;
         this.seed = -8432005814529375195L * Buffer.readLongStatic(buffer, -1839892708);
      }

      this.label = buffer.readNullableStringChecked((byte)-120);
      this.count = 1671901025 * buffer.readUnsignedShortReversed(-986513430);
   }

   @Override
   void readHeader(Buffer buffer) {
      if(buffer.readUnsignedByte(1100082382) != 255) {
         buffer.position -= -962389735;
         this.seed = -8432005814529375195L * Buffer.readLongStatic(buffer, 2113610075);
      }

      this.label = buffer.readNullableStringChecked((byte)-126);
      this.count = 1671901025 * buffer.readUnsignedShortReversed(-986513430);
   }

   @Override
   void writeHeader(SettingSource source) {
      SettingSource.applyLabel(source, 3794044672937015213L * this.seed, this.label, -1720994655 * this.count, -571958949);
   }

   @Override
   void flush(SettingSource source) {
      SettingSource.applyLabel(source, 3794044672937015213L * this.seed, this.label, -1720994655 * this.count, 1554112093);
   }

   public static void clearCache(byte check) {
      try {
         IntArraySorter.objectCache.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gv.ac(" + ')');
      }
   }

   /**
    * Writes sixteen values in a fixed order that a reader must mirror: six plain ints, one
    * reversed int, three shorts and six bytes. Each is a default object's id scaled by the same
    * constant, except a literal zero short in the eleventh position.
    */
   static void setupDefaults(Message message, int check) {
      try {
         message.buffer.writeInt(SettingHolder.defaultMode.id * 2108117743, 234087710);
         message.buffer.writeShort(2108117743 * ActorUtil.defaultStyle.id, (short)845);
         message.buffer.writeInt(IntSetting.cachedPuRef.id * 2108117743, 1558019732);
         message.buffer.writeInt(ModelUtils2.defaultDetail.id * 2108117743, -2088590505);
         message.buffer.writeByte(2108117743 * ConfigGroup.defaultGroup.id, (byte)61);
         message.buffer.writeInt(2108117743 * AnimationBase.defaultAnimation.id, 157666970);
         message.buffer.writeIntReversed(SceneRenderer.defaultScene.id * 2108117743, -715650275);
         message.buffer.writeByte(2108117743 * MapBase.defaultMap.id, (byte)-18);
         message.buffer.writeByte(2108117743 * Pool.defaultPool.id, (byte)-34);
         message.buffer.writeShort(2108117743 * WorldSlot.defaultSlot.id, (short)15098);
         message.buffer.writeShort(0, (short)26556);
         message.buffer.writeInt(2108117743 * OptionHolder.defaultOption.id, -1135914223);
         message.buffer.writeByte(2108117743 * Slot.defaultSlot.id, (byte)16);
         message.buffer.writeInt(ItemRegistry.defaultItem.id * 2108117743, 41330230);
         message.buffer.writeByte(SlotUpdate.defaultUpdate.id * 2108117743, (byte)19);
         message.buffer.writeByte(2108117743 * ActionType.defaultAction.id, (byte)4);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gv.gg(" + ')');
      }
   }

   static void setFlag(boolean enabled, byte check) {
      try {
         client.settingFlag = enabled;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gv.md(" + ')');
      }
   }
}
