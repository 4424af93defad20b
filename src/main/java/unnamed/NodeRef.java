/*
 * Pairs an id, stored multiplied by a constant, with a ScreenReset reference.
 */
package unnamed;

public class NodeRef {

   static final int rowCount = 71;
   int id;
   static final int channelCount = 4;
   public static final int bufferSize = 32;
   ScreenReset screen;

   NodeRef(int id, ScreenReset screen) {
      this.id = id * 1343337511;
      this.screen = screen;
   }
}
