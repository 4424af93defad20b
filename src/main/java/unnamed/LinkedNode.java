/*
 * Adds a sequence number and a second pair of list links, previous3 and next3, to RegionBase, and
 * lets a node splice itself out of that list. unlinkSelf, removeFromList, detach2 and remove2 do
 * the same thing. A node whose next3 is null counts as unlinked and is left alone.
 */
package unnamed;

public class LinkedNode extends RegionBase {
   public long sequence;
   public LinkedNode previous3;
   public LinkedNode next3;

   /**
    * Performs the same splice on the previous2/next2 links of any RegionBase. A linked node must
    * have both neighbours set, since both are dereferenced.
    */
   public static void unlinkNode2(RegionBase node) {
      if(node == null) {
         node.detachPrevious();
      } else {
         if(node.next2 == null) {
            return;
         }

         node.next2.previous2 = node.previous2;
         node.previous2.next2 = node.next2;
         node.previous2 = null;
         node.next2 = null;
      }

   }

   public void unlinkSelf() {
      if(this.next3 != null) {
         this.next3.previous3 = this.previous3;
         this.previous3.next3 = this.next3;
         this.previous3 = null;
         this.next3 = null;
      }

   }

   public void removeFromList() {
      if(this.next3 != null) {
         this.next3.previous3 = this.previous3;
         this.previous3.next3 = this.next3;
         this.previous3 = null;
         this.next3 = null;

      }
   }

   public void detach2() {
      if(this.next3 != null) {
         this.next3.previous3 = this.previous3;
         this.previous3.next3 = this.next3;
         this.previous3 = null;
         this.next3 = null;
      }

   }

   public void remove2() {
      if(this.next3 != null) {
         this.next3.previous3 = this.previous3;
         this.previous3.next3 = this.next3;
         this.previous3 = null;
         this.next3 = null;
      }

   }
}
