/*
 * Holds marker instances that callers compare by identity, plus small static helpers: a clock
 * reading as an int, a collision test run against a geometry's own mask, a scaled read of a buffer
 * field, and a routine that builds a string of one repeated character.
 */
package unnamed;

import net.runelite.api.NPC;

public class Anchor {
   public static final int SAMPLE_RATE = 22050;
   public static final Anchor ANCHOR_LEFT;
   public static final Anchor ANCHOR_RIGHT;
   public static final Anchor DEFAULT = new Anchor();
   static final int MAX_LAYER = 7;
   static final int MAX_SIZE = 100;
   static int selectedIndex;
   public static final int FLAG_MASK = 97;

   static {
      // ANCHOR_LEFT and ANCHOR_RIGHT are distinct objects created once, so an == test tells each
      // apart from DEFAULT and from the other.
      ANCHOR_LEFT = new Anchor();
      ANCHOR_RIGHT = new Anchor();
   }

   /*
    * The three groups that the scene adds NPCs in (SceneEntityBuilder.addNpcs): CENTER is the
    * default anchor of a definition, TOP and BOTTOM the other two markers.
    */
   public static final Anchor TOP = ANCHOR_LEFT;
   /**
    * These are aliases, not new instances: TOP, CENTER and BOTTOM are the same objects as
    * ANCHOR_LEFT, DEFAULT and ANCHOR_RIGHT, so an == test gives the same answer under either name.
    */
   public static final Anchor CENTER = DEFAULT;
   public static final Anchor BOTTOM = ANCHOR_RIGHT;

   protected static final int currentTick(int guard) {
      try {
         return (int) Clock.now(406752678);
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ErrorWrapper with a tag for this method
         // attached.
         throw ErrorWrapper.wrapError(e, "hs.ad(" + ')');
      }
   }

   public static boolean checkCollision(Geometry geometry, int x, int y, int width, int height) {
      // The geometry's own mask field is passed as the first argument, so callers supply only the
      // rectangle.
      return geometry.isBlockedAt(geometry.mask, x, y, width, height);
   }

   public static int getRawIndex(TextBuffer buffer) {
      return -1897813067 * buffer.wrapMode;
   }

   Anchor() {
   }

   /**
    * A count of 0 yields an empty string, and a negative count makes the array allocation throw,
    * which the catch rethrows wrapped; for example ('-', 3) gives "---".
    */
   static String repeatChar(char c, int count, int guard) {
      try {
         char[] chars = new char[count];

         for (int index = 0; index < count; ++index) {
            if(guard == 722050622) {
               throw new IllegalStateException();
            }

            chars[index] = c;
         }

         return new String(chars);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hs.ag(" + ')');
      }
   }
}
