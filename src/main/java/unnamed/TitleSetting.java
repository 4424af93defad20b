/*
 * Copies a title string from a Buffer into SettingSource.title. Each read path reads a C string,
 * then reads one int and drops its value, so that int must be present; each write path assigns the
 * same field. Static helpers project and compare a model element and test a single bit.
 */
package unnamed;

public class TitleSetting extends ProtocolCodec {

   static ConfigRegistry handler;

   public static boolean enabled;

   final GameNodeList owner;

   static final int MIN_ID = 68;

   static final int LIMIT = 419;

   String title;

   public static final int MAX_ID = 91;

   @Override
   void flush(SettingSource source) {
      source.title = this.title;
   }

   @Override
   void readBody(Buffer buffer, byte check) {
      try {
         this.title = buffer.readCString(1400431138);
         buffer.readInt(-346274063);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gw.ac(" + ')');
      }
   }

   static int render(Model2 model, int index, int x, int y, int z, float left, float top, float right, float bottom, int width, int height, int depth, int check) {
      try {
         // Projects the four float bounds first, then returns the comparison of the point x, y, z
         // against nine scaled values held in other classes and the model's entry at index.
         RenderHelper.projectLine(left, top, right, bottom, width, height, depth);
         return ServerSlot.compareReverseSpan(x, y, z, FixedBounds.minX * 244444019, Anchor.selectedIndex * -1944503901, RenderHelper.originZ * 1454834585, 2121205605 * GameStateRef.maxX, 1132419157 * Connection.maxY, -268644855 * WorldMapArea.sequenceCounter, model.at(index), (byte)-103);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gw.ag(" + ')');
      }
   }

   @Override
   void writeHeader(SettingSource source) {
      source.title = this.title;
   }

   @Override
   void readHeader(Buffer buffer) {
      this.title = buffer.readCString(1400431138);
      buffer.readInt(-1721441523);
   }

   @Override
   void readFooter(Buffer buffer) {
      this.title = buffer.readCString(1400431138);
      buffer.readInt(1226854644);
   }

   @Override
   void writeBody(SettingSource source, int check) {
      try {
         source.title = this.title;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gw.ax(" + ')');
      }
   }

   // Tests bit 20 of the value.
   public static boolean isBitSet(int value, int check) {
      try {
         // For value 1048576, where only bit 20 is set, the result is true; when the bit is set
         // and check is 657263991 or more, it throws instead.
         boolean set = (value >> 20 & 1) != 0;
         if (set && check >= 657263991) {
            throw new IllegalStateException();
         }
         return set;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gw.ah(" + ')');
      }
   }

   TitleSetting(GameNodeList owner) {
      this.owner = owner;
   }
}
