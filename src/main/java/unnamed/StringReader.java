/*
 * Static helpers for reading a length-prefixed CP-1252 string capped at a maximum length, checking
 * an ActionChecks enable state, and switching client.state. It also holds the shared interface
 * sprite cache and the fonts archive reference.
 */
package unnamed;

public class StringReader implements ContentSource {

   static final int LIMIT_A = 26;

   public static final int CODE = 1401;

   static LayoutEntry layoutEntry;

   /** Sprites of interface components by id (SceneEntity.getSprite). */
   static LinkedCache spriteCache = new LinkedCache(200);

   /** The fonts archive that interface components load their fonts from (SceneEntity.tryLoad). */
   static Buffer2 fontLoader;

   public static boolean isEnabled(ActionChecks checks, boolean first, boolean second, boolean third) {
      // Passes the checks object's own mask, together with the three flags, to checkEnabled.
      return checks.checkEnabled(checks.mask * 2099472049, first, second, third, 572695954);
   }

   static String readBoundedString(Buffer buffer, int maxLength, int check) {
      try {
         try {
            // A length larger than maxLength is cut to maxLength, so at most maxLength bytes are
            // decoded.
            int length = buffer.readSmartOrShort(1898201338);
            if(length > maxLength) {
               length = maxLength;
            }

            byte[] data = new byte[length];
            // Advances the position by the count that readInto returns, not by length, so the
            // buffer stays aligned with what was actually consumed.
            buffer.position += ClientUtils.codec.readInto(buffer.buffer, buffer.position * 1342780201, data, 0, length, (byte)18) * -962389735;
            return Cp1252Codec.decodeString(data, 0, length);
         } catch(Exception e) {
            return "Cabbage";
         }
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fj.ah(").append(')').toString());
      }
   }

   /**
    * Assigns view to client.state only when it differs from the current state, and otherwise
    * returns without change.
    */
   static void setActiveView(TileConstant view, int check) {
      try {
         if(client.state == view) {
            if(check <= -1986219503) {
               return;
            }

            return;
         }

         client.state = view;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fj.gx(").append(')').toString());
      }
   }
}
