/*
 * Walks a NodeHashTable bucket by bucket and chain by chain, keeping its own position so the
 * table's cursor is untouched. bucketIndex is one past the bucket being read and currentNode is
 * the next node to hand out. When currentNode equals that bucket's sentinel the chain is spent,
 * and the next call scans forward for a non-empty bucket. lastNode holds the node last returned so
 * remove can take it out, once per returned node.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator implements Iterator {

   /**
    * One past the bucket whose chain is being read, so buckets[bucketIndex - 1] is its sentinel.
    */
   int bucketIndex;
   Node currentNode;
   /**
    * Node last returned; null after a reset or a removal.
    */
   Node lastNode;
   NodeHashTable table;

   /**
    * Same as remove, on the given iterator.
    */
   public static void removeLast(NodeIterator iterator) {
      if(iterator.lastNode == null) {
         throw new IllegalStateException();
      } else {
         iterator.lastNode.unlink();
         iterator.lastNode = null;
      }
   }

   /**
    * Returns null rather than throwing once every bucket has been passed. E.g. with bucket 0
    * empty, reset leaves currentNode on sentinel 0, so the first call goes straight to scanning
    * from bucket 1.
    */
   public Object next() {
      Node bucket;
      Node node;
      if(this.currentNode != this.table.buckets[this.bucketIndex - 1]) {
         node = this.currentNode;
         this.currentNode = node.next;
         this.lastNode = node;
         return node;
      } else {
         // skip buckets whose sentinel links back to itself
         do {
            if(this.bucketIndex >= this.table.bucketCount) {
               return null;
            }

            bucket = this.table.buckets[this.bucketIndex++];
            node = bucket.next;
         } while(node == this.table.buckets[this.bucketIndex - 1]);

         this.currentNode = node.next;
         this.lastNode = node;
         return node;
      }
   }

   public NodeIterator(NodeHashTable table) {
      this.lastNode = null;
      this.table = table;
      this.reset();
   }

   /**
    * Restarts and returns the first node, or null for an empty table.
    */
   public Node firstNode() {
      this.reset();
      return (Node)this.next();
   }

   public static void resetIterator(NodeIterator iterator) {
      iterator.currentNode = iterator.table.buckets[0].next;
      iterator.bucketIndex = 1;
      iterator.lastNode = null;
   }

   void reset() {
      // Starts at bucket 0's head with bucketIndex 1; an empty bucket 0 leaves currentNode on its
      // own sentinel, which next and hasNext read as a spent chain.
      this.currentNode = this.table.buckets[0].next;
      this.bucketIndex = 1;
      this.lastNode = null;
   }

   /**
    * Moves the position as well as checking it: it steps bucketIndex past empty buckets, leaving
    * currentNode on each passed sentinel so the spent-chain test stays true. It stops at the first
    * non-empty bucket with currentNode on its head, which next then returns directly.
    */
   public boolean hasNext() {
      if(this.currentNode != this.table.buckets[this.bucketIndex - 1]) {
         return true;
      } else {
         while(this.bucketIndex < this.table.bucketCount) {
            Node bucket = this.table.buckets[this.bucketIndex++];
            if(bucket.next != this.table.buckets[this.bucketIndex - 1]) {
               this.currentNode = this.table.buckets[this.bucketIndex - 1].next;
               return true;
            }

            this.currentNode = this.table.buckets[this.bucketIndex - 1];
         }

         return false;
      }
   }

   /**
    * currentNode was read before lastNode is unlinked, so the walk resumes from the node after it;
    * a second call with no next in between throws IllegalStateException.
    */
   public void remove() {
      if(this.lastNode == null) {
         throw new IllegalStateException();
      } else {
         this.lastNode.unlink();
         this.lastNode = null;
      }
   }

   /**
    * Same as reset.
    */
   void rewind() {
      this.currentNode = this.table.buckets[0].next;
      this.bucketIndex = 1;
      this.lastNode = null;
   }

   /**
    * Same as firstNode.
    */
   public Node firstEntry() {
      this.reset();
      return (Node)this.next();
   }

   public Node firstValue() {
      this.reset();
      return (Node)this.next();
   }

   public Node firstNodeAt() {
      this.reset();
      return (Node)this.next();
   }

   public void removeLastNode() {
      if(this.lastNode == null) {
         throw new IllegalStateException();
      } else {
         this.lastNode.unlink();
         this.lastNode = null;
      }
   }

   /**
    * Same step as next, including recording lastNode.
    */
   public Object nextElement() {
      Node bucket;
      Node node;
      if(this.currentNode != this.table.buckets[this.bucketIndex - 1]) {
         node = this.currentNode;
         this.currentNode = node.next;
         this.lastNode = node;
         return node;
      } else {
         do {
            if(this.bucketIndex >= this.table.bucketCount) {
               return null;
            }

            bucket = this.table.buckets[this.bucketIndex++];
            node = bucket.next;
         } while(node == this.table.buckets[this.bucketIndex - 1]);

         this.currentNode = node.next;
         this.lastNode = node;
         return node;
      }
   }

   /**
    * Same as hasNext, including the move onto the next non-empty bucket.
    */
   public boolean hasMoreNodes() {
      if(this.currentNode != this.table.buckets[this.bucketIndex - 1]) {
         return true;
      } else {
         while(this.bucketIndex < this.table.bucketCount) {
            Node bucket = this.table.buckets[this.bucketIndex++];
            if(bucket.next != this.table.buckets[this.bucketIndex - 1]) {
               this.currentNode = this.table.buckets[this.bucketIndex - 1].next;
               return true;
            }

            this.currentNode = this.table.buckets[this.bucketIndex - 1];
         }

         return false;
      }
   }
}
