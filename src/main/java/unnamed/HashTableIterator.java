package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every node of an IntHashMap, bucket by bucket, each chain from its sentinel along next.
 * remove unlinks the node that next returned last.
 */
public class HashTableIterator implements Iterator {

	final IntHashMap table;
	int bucketIndex;
	Node current;
	Node last;

	HashTableIterator(IntHashMap table) {
		this.table = table;
	}

	@Override
	public boolean hasNext() {
		if (this.current != null && this.current != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}
		while (this.bucketIndex < this.table.bucketCount) {
			Node bucket = this.table.buckets[this.bucketIndex++];
			if (bucket.next != bucket) {
				this.current = bucket.next;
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
		Node node = this.current;
		this.current = node.next;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlink();
		this.last = null;
	}
}
