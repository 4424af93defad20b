/*
 * Chained hash table keyed by long. Each bucket is a sentinel node that heads a circular doubly
 * linked list, and a key lands in bucket key & (bucketCount - 1). Nodes carry their own links and
 * key, so inserting links the node itself rather than wrapping it. Lookups store their position in
 * the field current, and the bucket walk stores its position in bucketIndex and nextNode. Because
 * these fields are shared, one walk must finish before another starts on the same map. Several
 * methods repeat the insert, lookup and walk bodies word for word.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;

public final class IntHashMap implements HashTable {

	/**
	 * One sentinel per bucket. A bucket is empty when its sentinel's next points to the sentinel
	 * itself.
	 */
	Node[] buckets;

	/**
	 * Used as a mask minus one, so only a power of two reaches every bucket. With 16 buckets, key
	 * 37 maps to 37 & 15 = 5 and key -1 maps to 15.
	 */
	int bucketCount;

	/**
	 * Set by lookups to the node after the match, or to null on a miss.
	 */
	Node current;

	/**
	 * One past the bucket the walk is in. A value of 0 means no bucket has been entered yet.
	 */
	int bucketIndex;

	/**
	 * The node the walk returns next within the current bucket. When this reaches that bucket's
	 * sentinel, the walk moves on to later buckets.
	 */
	Node nextNode;

	/**
	 * Scans the bucket from head to tail and compares full 64-bit keys, because different keys can
	 * share a bucket. When a key repeats, the node inserted earliest is found.
	 */
	public Node findNode(long key) {
		Node bucket = this.buckets[(int)(key & (this.bucketCount - 1))];

		for (this.current = bucket.next; bucket != this.current; this.current = this.current.next) {
			if (this.current.hash == key) {
				Node found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	/**
	 * Walks every chain, so the cost grows with buckets plus nodes. No count is kept between
	 * calls.
	 */
	public int size() {
		int count = 0;

		for (int index = 0; index < this.bucketCount; ++index) {
			Node bucket = this.buckets[index];

			for (Node node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	/**
	 * A node already in a list is unlinked first, so inserting moves it here. It is linked just
	 * before the sentinel, at the bucket's tail. No check for an existing key is made, so a second
	 * node with the same key stays beside the first.
	 */
	public void insertNode(Node node, long hash) {
		if (node.previous != null) {
			node.unlink();
		}

		Node bucket = this.buckets[(int)(hash & (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * Resets the walk to bucket 0 and returns the first node, or null when the map is empty.
	 */
	public Node first() {
		this.bucketIndex = 0;
		return this.advance();
	}

	/**
	 * Delegates to findNode, so it also moves current.
	 */
	@Override
	public Node get(long key) {
		return this.findNode(key);
	}

	/**
	 * Continues within the current bucket until nextNode comes back to that bucket's sentinel,
	 * then skips empty buckets. A null result means every bucket is done. Example: with A and B in
	 * bucket 0 and C in bucket 2, first returns A, and later calls return B, then C, then null.
	 * nextNode is read before a node is returned.
	 */
	public Node advance() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Same body as insertNode; insert and put go through this copy.
	 */
	public void insertNodeB(Node node, long hash) {
		if (node.previous != null) {
			node.unlink();
		}

		Node bucket = this.buckets[(int)(hash & (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * bucketCount must be at least 1 for the mask in every lookup to index the array.
	 */
	public IntHashMap(int bucketCount) {
		this.bucketIndex = 0;
		this.bucketCount = bucketCount;
		this.buckets = new Node[bucketCount];

		// every bucket starts as a sentinel linked to itself
		for (int index = 0; index < bucketCount; ++index) {
			Node bucket = this.buckets[index] = new Node();
			bucket.next = bucket;
			bucket.previous = bucket;
		}

	}

	public void insertNodeC(Node node, long hash) {
		if (node.previous != null) {
			node.unlink();
		}

		Node bucket = this.buckets[(int)(hash & (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * Same walk as advance and shares its fields. nextFromBucket, nextInChain, advanceBucket and
	 * advanceOther repeat it too.
	 */
	public Node nextEntry() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Static form of size that counts every chained node.
	 */
	public static int sizeOf(IntHashMap map) {
		if (map == null) {
			map.first();
		}

		int count = 0;

		for (int index = 0; index < map.bucketCount; ++index) {
			Node bucket = map.buckets[index];

			for (Node node = bucket.next; node != bucket; node = node.next) {
				++count;
			}
		}

		return count;
	}

	public void insertNodeD(Node node, long hash) {
		if (node.previous != null) {
			node.unlink();
		}

		Node bucket = this.buckets[(int)(hash & (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * Static form of findNode that updates the given map's current. lookupNodeOf below is
	 * identical.
	 */
	public static Node lookupNode(IntHashMap map, long key) {
		Node bucket = map.buckets[(int)(key & (map.bucketCount - 1))];

		for (map.current = bucket.next; bucket != map.current; map.current = map.current.next) {
			if (map.current.hash == key) {
				Node found = map.current;
				map.current = map.current.next;
				return found;
			}
		}

		map.current = null;
		return null;
	}

	public static Node lookupNodeOf(IntHashMap map, long key) {
		Node bucket = map.buckets[(int)(key & (map.bucketCount - 1))];

		for (map.current = bucket.next; bucket != map.current; map.current = map.current.next) {
			if (map.current.hash == key) {
				Node found = map.current;
				map.current = map.current.next;
				return found;
			}
		}

		map.current = null;
		return null;
	}

	public Node firstNode() {
		this.bucketIndex = 0;
		return this.advance();
	}

	public Node nextFromBucket() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public Node nextInChain() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public Node advanceBucket() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	public void insert(Node node, long hash) {
		this.insertNodeB(node, hash);
	}

	/**
	 * Resets the given map's walk and returns its first node.
	 */
	public static Node firstOf(IntHashMap map) {
		if (map == null) {
			map.nextEntry();
		}

		map.bucketIndex = 0;
		return map.advance();
	}

	public Node advanceOther() {
		Node node;
		if (this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex - 1]) {
			node = this.nextNode;
			this.nextNode = node.next;
			return node;
		} else {
			while (this.bucketIndex < this.bucketCount) {
				node = this.buckets[this.bucketIndex++].next;
				if (node != this.buckets[this.bucketIndex - 1]) {
					this.nextNode = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Scans from the tail, so with repeated keys it finds the node inserted last. Like the forward
	 * scan, it leaves current on the next node of the match.
	 */
	public Node findNodeReverse(long key) {
		Node bucket = this.buckets[(int)(key & (this.bucketCount - 1))];

		for (this.current = bucket.previous; this.current != bucket; this.current = this.current.previous) {
			if (this.current.hash == key) {
				Node found = this.current;
				this.current = this.current.next;
				return found;
			}
		}

		this.current = null;
		return null;
	}

	/**
	 * Each call creates a new HashTableIterator over this map.
	 */
	@Override
	public Iterator iterator() {
		return new HashTableIterator(this);
	}

	/**
	 * Resets the walk and continues through advanceBucket, which shares its fields with advance.
	 */
	public Node resetFirst() {
		this.bucketIndex = 0;
		return this.advanceBucket();
	}

    /**
     * Goes through insert to insertNodeB, so an existing key is not replaced.
     */
    public void put(Node node, long key) {
        this.insert(node, key);
    }
}
