package unnamed;

public class NodeRef {

   /**
    * Resolves the pointer to its source owner's value, or null when there is no source, and clears
    * any pending link.
    */
   public static void clearLink(Pointer pointer) {
      pointer.resolved = null != pointer.source?pointer.source.owner.value:null;
      pointer.pending = null;
   }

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
