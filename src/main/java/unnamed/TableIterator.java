package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of an ObjectHashTable, bucket by bucket, each chain from its sentinel along
 * previous3 (oldest first). remove unlinks the node that next returned last.
 */
public class TableIterator implements Iterator {

	final ObjectHashTable table;
	int bucketIndex;
	LinkedNode current;
	LinkedNode last;

	TableIterator(ObjectHashTable table) {
		this.table = table;
		resetIterator(this);
	}

	/** Starts the walk again from the first bucket. */
	static void resetIterator(TableIterator iterator) {
		iterator.bucketIndex = 0;
		iterator.current = null;
		iterator.last = null;
	}

	@Override
	public boolean hasNext() {
		// bucketIndex is one past the bucket being walked; reaching that bucket's sentinel means
		// its chain is done.
		if (this.current != null && this.current != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}
		while (this.bucketIndex < this.table.bucketCount) {
			LinkedNode bucket = this.table.buckets[this.bucketIndex++];
			// A sentinel that points to itself marks an empty bucket.
			if (bucket.previous3 != bucket) {
				this.current = bucket.previous3;
				return true;
			}
		}
		this.current = null;
		return false;
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		LinkedNode node = this.current;
		// Steps past the node before returning it, so removing that node does not lose the walk.
		this.current = node.previous3;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlinkSelf();
		// Cleared so that a second remove without a next throws.
		this.last = null;
	}
}
