package unnamed;

/**
 * Doubly linked node, keyed by hash in the hash tables. Membership is tested through previous alone, and unlinking then dereferences
 * next, so previous and next must always be set and cleared together.
 */
public class Node implements net.runelite.api.Node {
   public Node previous;
   public Node next;
   public long hash;

   public void unlinkNode() {
      removeSelf();
   }

   public void removeSelf() {
      // A null next marks an unlinked node, so repeated calls do nothing. A linked node must
      // also have a non-null previous.
      if (next == null) {
         return;
      }

      next.previous = previous;
      previous.next = next;

      previous = null;
      next = null;
   }

   public Node getPrev() {
      return previous;
   }

   public void detach() {
      removeSelf();
   }

   /**
    * The onReset hook always runs first, even when the node is in no list; unlinking follows only
    * when previous is set.
    */
   public void resetAndUnlink() {
      this.resetLinks();
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }

   @Override
   public Node getNext() {
      return this.next;
   }

   public void unlink() {
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }

   public void unlinkDirect() {
      if (this.previous != null) {
         this.previous.next = this.next;
         this.next.previous = this.previous;
         this.next = null;
         this.previous = null;
      }
   }

   public void resetLinks() {
      this.onReset();
   }

   public boolean isLinked() {
      return this.previous != null;
   }

   @Override
   public long getHash() {
      return this.hash;
   }

   public boolean isInList() {
      return this.previous != null;
   }

   public void remove() {
      this.resetAndUnlink();
   }

   @Override
   public Node getPrevious() {
      return this.previous;
   }

   /**
    * Subclass hook with no behaviour here; resetAndUnlink calls it before unlinking.
    */
   public void onReset() {
   }

   public boolean hasPrevious() {
      return this.previous != null;
   }

   public boolean isAttached() {
      return this.previous != null;
   }

   public boolean isQueued() {
      return this.previous != null;
   }
}
