/*
 * Keeps LinkedNode objects in a fixed array of sentinel-headed circular chains linked through
 * next3 and previous3; the bucket comes from masking the key, and the full key is kept in
 * sequence. Inserts splice a node in just after the sentinel along next3, while searches walk
 * previous3 from the sentinel, so the oldest node of a key is found first. Searches leave their
 * position in lastFound. One TableIterator is built with the table and handed out again by
 * newIterator, while iterator builds a new one each time.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

public final class ObjectHashTable implements Iterable, IndexedObjectSet {

   /**
    * Sentinel heads; a chain is empty when its sentinel's links point to itself.
    */
   LinkedNode[] buckets;
   /**
    * Shared iterator that newIterator resets and returns.
    */
   final TableIterator tableIterator;
   int bucketCount;
   /**
    * The node after a hit in previous3 order, which may be the sentinel, or null after a miss.
    */
   LinkedNode lastFound;

   /**
    * Walks previous3 from the sentinel comparing the full key; the hit stays linked. E.g. after
    * inserting A then B with one key, the previous3 order is sentinel, A, B, so A is returned and
    * lastFound becomes B.
    */
   public LinkedNode takeNode(long key) {
      LinkedNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.lastFound = bucket.previous3;

      while(this.lastFound != bucket) {
         if(this.lastFound.sequence == key) {
            LinkedNode found = this.lastFound;
            this.lastFound = this.lastFound.previous3;
            return found;
         }

         this.lastFound = this.lastFound.previous3;
      }

      this.lastFound = null;
      return null;
   }

   /**
    * The loop re-reads bucket.previous3, so it ends only once unlinkSelf has taken each node out.
    * The shared iterator is not reset.
    */
   public void clearEntries() {
      for(int index = 0; index < this.bucketCount; ++index) {
         LinkedNode bucket = this.buckets[index];

         for(LinkedNode node = bucket.previous3; node != bucket; node = bucket.previous3) {
            node.unlinkSelf();
         }
      }

      this.lastFound = null;
   }

   /**
    * A non-null next3 marks the node as linked, so it is taken out first; it then goes in between
    * the sentinel and the sentinel's old next3, and sequence takes the key.
    */
   public void linkNode(LinkedNode node, long key) {
      if(node.next3 != null) {
         node.unlinkSelf();
      }

      LinkedNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.next3 = bucket.next3;
      node.previous3 = bucket;
      node.next3.previous3 = node;
      node.previous3.next3 = node;
      node.sequence = key;
   }

   /**
    * Same emptying as clearEntries.
    */
   public void clearAll() {
      for(int index = 0; index < this.bucketCount; ++index) {
         LinkedNode bucket = this.buckets[index];

         for(LinkedNode node = bucket.previous3; node != bucket; node = bucket.previous3) {
            node.unlinkSelf();
         }
      }

      this.lastFound = null;
   }

   public Iterator iterator() {
      return new TableIterator(this);
   }

   /**
    * Multiplies in int arithmetic, so large products wrap instead of failing; scrollY 0 gives 0.
    */
   public static int hashOf(Track track) {
      return 654771521 * track.scrollY;
   }

   /**
    * Goes through getNode, so it carries the same client-thread rule; negative ints sign-extend to
    * negative keys.
    */
   public LinkedNode byIndex(int index) {
      return this.getNode((long)index);
   }

   /**
    * Returns the one shared iterator after resetting it, so a second call restarts any walk still
    * using it; iterator gives independent ones.
    */
   public Iterator newIterator() {
      TableIterator.resetIterator(this.tableIterator);
      return this.tableIterator;
   }

   /**
    * Same search as takeNode, without getNode's thread check.
    */
   public LinkedNode findNode(long key) {
      LinkedNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.lastFound = bucket.previous3;

      while(this.lastFound != bucket) {
         if(this.lastFound.sequence == key) {
            LinkedNode found = this.lastFound;
            this.lastFound = this.lastFound.previous3;
            return found;
         }

         this.lastFound = this.lastFound.previous3;
      }

      this.lastFound = null;
      return null;
   }

   /**
    * bucketCount sets the array size and the mask, which reaches every bucket only for a power of
    * two.
    */
   public ObjectHashTable(int bucketCount) {
      this.bucketCount = bucketCount;
      this.buckets = new LinkedNode[bucketCount];

      // each bucket starts as a sentinel linked to itself
      for(int index = 0; index < bucketCount; ++index) {
         LinkedNode bucket = this.buckets[index] = new LinkedNode();
         bucket.previous3 = bucket;
         bucket.next3 = bucket;
      }

      // Built last, after every sentinel is in place.
      this.tableIterator = new TableIterator(this);
   }

   /**
    * Same splice as linkNode.
    */
   public void addNode(LinkedNode node, long key) {
      if(node.next3 != null) {
         node.unlinkSelf();
      }

      LinkedNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.next3 = bucket.next3;
      node.previous3 = bucket;
      node.next3.previous3 = node;
      node.previous3.next3 = node;
      node.sequence = key;
   }

   /**
    * Same search as takeNode, on the given table.
    */
   public static LinkedNode removeFromTable(ObjectHashTable table, long key) {
      LinkedNode bucket = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
      table.lastFound = bucket.previous3;

      while(table.lastFound != bucket) {
         if(table.lastFound.sequence == key) {
            LinkedNode found = table.lastFound;
            table.lastFound = table.lastFound.previous3;
            return found;
         }

         table.lastFound = table.lastFound.previous3;
      }

      table.lastFound = null;
      return null;
   }

   /**
    * Same emptying as clearEntries.
    */
   public void clearTable() {
      for(int index = 0; index < this.bucketCount; ++index) {
         LinkedNode bucket = this.buckets[index];

         for(LinkedNode node = bucket.previous3; node != bucket; node = bucket.previous3) {
            node.unlinkSelf();
         }
      }

      this.lastFound = null;
   }

   /**
    * Same search as takeNode, on the given table.
    */
   public static LinkedNode pollFromTable(ObjectHashTable table, long key) {
      LinkedNode bucket = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
      table.lastFound = bucket.previous3;

      while(table.lastFound != bucket) {
         if(table.lastFound.sequence == key) {
            LinkedNode found = table.lastFound;
            table.lastFound = table.lastFound.previous3;
            return found;
         }

         table.lastFound = table.lastFound.previous3;
      }

      table.lastFound = null;
      return null;
   }

   /**
    * Only callable on the client thread. Off it, this throws AssertionError or
    * IllegalStateException depending on AssertionFlags.assertionsOff. The node found stays
    * linked.
    */
   public LinkedNode getNode(long key) {
      if(!client.instance.isClientThread()) {
         if(!AssertionFlags.assertionsOff) {
            throw new AssertionError("must be called on client thread");
         } else {
            throw new IllegalStateException("must be called on client thread");
         }
      } else {
         return this.takeNode(key);
      }
   }

   /**
    * Same emptying as clearEntries.
    */
   public void clearBuckets() {
      for(int index = 0; index < this.bucketCount; ++index) {
         LinkedNode bucket = this.buckets[index];

         for(LinkedNode node = bucket.previous3; node != bucket; node = bucket.previous3) {
            node.unlinkSelf();
         }
      }

      this.lastFound = null;
   }

   /**
    * Same splice as linkNode.
    */
   public void insertNode(LinkedNode node, long key) {
      if(node.next3 != null) {
         node.unlinkSelf();
      }

      LinkedNode bucket = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.next3 = bucket.next3;
      node.previous3 = bucket;
      node.next3.previous3 = node;
      node.previous3.next3 = node;
      node.sequence = key;
   }
}
