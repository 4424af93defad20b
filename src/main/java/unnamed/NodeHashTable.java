/*
 * Stores Node objects in a fixed array of buckets, each a circular doubly linked chain headed by a
 * sentinel, with the bucket picked by masking the long key. Insert methods splice a node in at the
 * tail of its chain and stamp it with the key. Lookups walk the chain from the head comparing full
 * keys and record what they reach in lastFound. One table-wide walk is kept in iterIndex and
 * cursor: first, firstNode or firstElement restart it and the next-style methods continue it, so
 * two overlapping walks on one table interfere. NodeIterator gives a separate walk with its own
 * position.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;

public final class NodeHashTable implements Iterable, IterableHashTable, IndexedObjectSet {

   /**
    * Number of buckets; keys are masked with bucketCount - 1, so they spread over every bucket
    * only when it is a power of two, e.g. with 8 buckets key 21 goes to 21 & 7 = 5 and key -1 to
    * 7.
    */
   int bucketCount;
   /**
    * Sentinel heads, one per bucket; a chain is empty when its sentinel's next is the sentinel
    * itself.
    */
   Node[] buckets;
   /**
    * Next node the table-wide walk hands out; when it equals the sentinel of bucket iterIndex - 1,
    * that chain is used up.
    */
   Node cursor;
   /**
    * Set by the key searches: the hit for findNode, the node after the hit for unlinkNode and
    * pollNode, null on a miss.
    */
   Node lastFound;
   /**
    * Index of the next bucket the walk scans; 0 means the walk is at its start.
    */
   int iterIndex = 0;

   /**
    * Restarts the table-wide walk at bucket 0 and returns its first node, or null if every chain
    * is empty.
    */
   public Node first() {
      this.iterIndex = 0;
      return nextInTable(this);
   }

   public Node get(long key) {
      return this.findNode(key);
   }

   /**
    * While the current chain has nodes left it returns cursor and steps forward; otherwise it
    * scans from iterIndex for the next non-empty bucket, returns that chain's head and points
    * cursor at its successor. E.g. with 4 buckets and only bucket 1 holding A then B, calls after
    * a restart give A (iterIndex now 2), then B, then null once buckets 2 and 3 are scanned.
    */
   public static Node nextInTable(NodeHashTable table) {
      if(table == null) {
         return table.nextFromEnd();
      } else {
         Node current;
         Node node;
         // iterIndex > 0 keeps the buckets[iterIndex - 1] read in range before any bucket has been
         // scanned.
         if(table.iterIndex > 0 && table.cursor != table.buckets[table.iterIndex - 1]) {
            current = table.cursor;
            table.cursor = current.next;
            return current;
         } else {
            do {
               if(table.iterIndex >= table.bucketCount) {
                  return null;
               }

               Node bucket = table.buckets[table.iterIndex++];
               node = bucket.next;
            } while(node == table.buckets[table.iterIndex - 1]);

            table.cursor = node.next;
            return node;
         }
      }
   }

   public void put(net.runelite.api.Node node, long key) {
      this.putReplacing((Node)node, key);
   }

   /**
    * Compares the full key, not just the bucket, so keys 5 and 13 sharing bucket 5 of 8 are told
    * apart; with duplicate keys the earliest inserted node is returned.
    */
   public Node findNode(long key) {
      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];

      for(Node node = bucket.next; bucket != node; node = node.next) {
         if(node.hash == key) {
            this.lastFound = node;
            return node;
         }
      }

      this.lastFound = null;
      return null;
   }

   /**
    * Searches like findNode but leaves the node after the hit in lastFound, which may be the
    * sentinel; the hit stays linked.
    */
   public Node unlinkNode(long key) {
      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.lastFound = bucket.next;

      while(this.lastFound != bucket) {
         if(this.lastFound.hash == key) {
            Node found = this.lastFound;
            this.lastFound = this.lastFound.next;
            return found;
         }

         this.lastFound = this.lastFound.next;
      }

      this.lastFound = null;
      return null;
   }

   /**
    * Each call builds a fresh NodeIterator with its own position, independent of the table's
    * cursor.
    */
   public Iterator iterator() {
      return new NodeIterator(this);
   }

   /**
    * The inner loop re-reads bucket.next, so it ends only once unlink has taken each head out of
    * the chain. iterIndex is left as it was.
    */
   public void clear() {
      for(int index = 0; index < this.bucketCount; ++index) {
         Node bucket = this.buckets[index];

         for(Node node = bucket.next; node != bucket; node = bucket.next) {
            node.unlink();
         }
      }

      this.lastFound = null;
      this.cursor = null;
   }

   /**
    * Same search as unlinkNode.
    */
   public Node pollNode(long key) {
      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.lastFound = bucket.next;

      while(this.lastFound != bucket) {
         if(this.lastFound.hash == key) {
            Node found = this.lastFound;
            this.lastFound = this.lastFound.next;
            return found;
         }

         this.lastFound = this.lastFound.next;
      }

      this.lastFound = null;
      return null;
   }

   /**
    * bucketCount sets both the array size and the mask used by every key operation.
    */
   public NodeHashTable(int bucketCount) {
      this.bucketCount = bucketCount;
      this.buckets = new Node[bucketCount];

      // each bucket starts as a sentinel linked to itself
      for(int index = 0; index < bucketCount; ++index) {
         Node bucket = this.buckets[index] = new Node();
         bucket.next = bucket;
         bucket.previous = bucket;
      }

   }

   /**
    * A non-null previous marks the node as already linked, so it is unlinked first; it is then
    * spliced in before the sentinel, at the chain's tail. E.g. into an empty bucket, both of the
    * node's links and both of the sentinel's links end up pointing at each other.
    */
   public void addNode(Node node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Same splice as addNode; adding a key twice keeps both nodes, and findNode then returns the
    * older one.
    */
   public void storeNode(Node node, long key) {
      if(node.previous != null) {
         node.unlink();
      }

      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   public static void clearTable(NodeHashTable table) {
      if(table == null) {
         table.clearAllNodes();
      }

      // Same emptying as clear, applied to the given table.
      for(int index = 0; index < table.bucketCount; ++index) {
         Node bucket = table.buckets[index];

         for(Node node = bucket.next; node != bucket; node = bucket.next) {
            node.unlink();
         }
      }

      table.lastFound = null;
      table.cursor = null;
   }

   /**
    * Widens the int to a long key; negative values sign-extend, so -1 looks up key -1.
    */
   public Node byIndex(int index) {
      return this.get((long)index);
   }

   public void clearEntries() {
      for(int index = 0; index < this.bucketCount; ++index) {
         Node bucket = this.buckets[index];

         for(Node node = bucket.next; node != bucket; node = bucket.next) {
            node.unlink();
         }
      }

      this.lastFound = null;
      this.cursor = null;
   }

   public Iterator newIterator() {
      return new NodeIterator(this);
   }

   public Node firstNode() {
      this.iterIndex = 0;
      return nextInTable(this);
   }

   public void insert(Node node, long key) {
      insertNode(this, node, key);
   }

   public void clearAll() {
      clearTable(this);
   }

   public Node firstElement() {
      this.iterIndex = 0;
      return nextInTable(this);
   }

   /**
    * Same step as nextInTable, on this table.
    */
   public Node nextNode() {
      Node current;
      Node node;
      if(this.iterIndex > 0 && this.cursor != this.buckets[this.iterIndex - 1]) {
         current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         do {
            if(this.iterIndex >= this.bucketCount) {
               return null;
            }

            Node bucket = this.buckets[this.iterIndex++];
            node = bucket.next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Same step as nextNode.
    */
   public Node nextEntry() {
      Node current;
      Node node;
      if(this.iterIndex > 0 && this.cursor != this.buckets[this.iterIndex - 1]) {
         current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         do {
            if(this.iterIndex >= this.bucketCount) {
               return null;
            }

            Node bucket = this.buckets[this.iterIndex++];
            node = bucket.next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.cursor = node.next;
         return node;
      }
   }

   /**
    * Same step as nextNode.
    */
   public Node nextValue() {
      Node current;
      Node node;
      if(this.iterIndex > 0 && this.cursor != this.buckets[this.iterIndex - 1]) {
         current = this.cursor;
         this.cursor = current.next;
         return current;
      } else {
         do {
            if(this.iterIndex >= this.bucketCount) {
               return null;
            }

            Node bucket = this.buckets[this.iterIndex++];
            node = bucket.next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.cursor = node.next;
         return node;
      }
   }

   public static void insertNode(NodeHashTable table, Node node, long key) {
      if(table == null) {
         table.linkNode(node, key);
      }

      if(node.previous != null) {
         node.unlink();
      }

      Node bucket = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Keeps at most one node per key along this path: any node found for the key is removed before
    * the new one goes in at its chain's tail.
    */
   public void putReplacing(Node node, long key) {
      Node existing = this.get(key);
      if(existing != null) {
         existing.remove();
      }

      this.insert(node, key);
   }

   /**
    * Same tail splice as addNode, but an already linked node is taken out with detach instead of
    * unlink.
    */
   public void linkNode(Node node, long key) {
      if(node.previous != null) {
         node.detach();
      }

      Node bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.previous = bucket.previous;
      node.next = bucket;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }

   /**
    * Walks like nextInTable but reads each chain tail first through previous links, with buckets
    * still visited in rising index order. It shares iterIndex and cursor with the forward walk. A
    * cursor set to null, as the clear methods do, falls through to a fresh bucket scan.
    */
   public Node nextFromEnd() {
      Node current;
      Node node;
      if(this.iterIndex > 0 && this.cursor != null && this.cursor != this.buckets[this.iterIndex - 1]) {
         current = this.cursor;
         this.cursor = current.previous;
         return current;
      } else {
         do {
            if(this.iterIndex >= this.bucketCount) {
               return null;
            }

            Node bucket = this.buckets[this.iterIndex++];
            node = bucket.previous;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.cursor = node.previous;
         return node;
      }
   }

   /**
    * Same emptying as clear, but each head is taken out with remove.
    */
   public void clearAllNodes() {
      for(int index = 0; index < this.bucketCount; ++index) {
         Node bucket = this.buckets[index];

         for(Node node = bucket.next; node != bucket; node = bucket.next) {
            node.remove();
         }
      }

      this.lastFound = null;
      this.cursor = null;
   }

   /** The next node of the walk that first started. */
   public Node next() {
      return nextInTable(this);
   }

   public Node lookup(long key) {
      return this.findNode(key);
   }

   /**
    * Goes through the instance put, which casts and calls putReplacing.
    */
   public static void put(NodeHashTable table, Node node, long key) {
      table.put(node, key);
   }

   public static void putNode(NodeHashTable table, Node node, long key) {
      table.put(node, key);
   }

   public void clearKeys(byte guard) {
      this.clear();
   }

   /** Unlinks every node. */
   public static void removeAll(NodeHashTable table) {
      clearTable(table);
   }

   /** Forgets the node that the last lookup found. */
   public void resetNode(long key) {
      this.lastFound = null;
   }
}
