/*
 * Turns a positive long into a display name by reading it as base-37 digits that index a character
 * table; the constructor throws, so the class is used only through its static method.
 */
package unnamed;

public class NameCodec {

   public static final int TYPE_MINI = 3;

   public static final int PLAIN_SIZE = 36;

   public static final int TYPE_SHORT = 2;

   public static final int TYPE_LONG = 9;

   public static final int TYPE_INT = 4;

   static final int TYPE_TINY = 3;

   public static final int TYPE_HUGE = 12;

   NameCodec() throws Throwable {
      throw new Error();
   }

   // Decodes a base-37 encoded name; '_' becomes a non-breaking space and capitalises the previous character.
   public static String decodeName(long encoded) {
      try {
         // Zero, negative values and values at or above the upper bound give null, as does any
         // value whose lowest digit is zero.
         if(encoded > 0L && encoded < 6582952005840035281L) {
            if(0L == encoded % 37L) {
               return null;
            } else {
               int length = 0;

               long value;
               // Counts digits only to size the builder; for 38 the loop runs twice.
               for(value = encoded; value != 0L; value /= 37L) {
                  ++length;
               }

               StringBuilder builder = new StringBuilder(length);

               while(encoded != 0L) {
                  value = encoded;
                  encoded /= 37L;
                  // Digits come out lowest first, so the builder holds the name backwards until
                  // the reverse below; for 38 both digits are 1.
                  char c = MathUtil.nameChars[(int)(value - 37L * encoded)];
                  if(c == 95) {
                     // The builder is still reversed here, so the character capitalised is the one
                     // that follows the underscore in the returned name.
                     int last = builder.length() - 1;
                     builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
                     c = 160;
                  }

                  builder.append(c);
               }

               builder.reverse();
               builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
               return builder.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "gx.ah(" + ')');
      }
   }
}
