package unnamed;

/**
 * Walks every node of an IntHashMap, bucket by bucket, each chain from its sentinel along next.
 * remove unlinks the node that next returned last (next and remove are DequeIterator's).
 */
public class HashTableIterator extends DequeIterator {

	final IntHashMap table;
	int bucketIndex;

	HashTableIterator(IntHashMap table) {
		this.table = table;
	}

	@Override
	public boolean hasNext() {
		// Once current wraps back to the sentinel of the bucket being walked (bucketIndex - 1),
		// that chain is done.
		if (this.current != null && this.current != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		}
		// Empty buckets, whose sentinel links to itself, are skipped.
		while (this.bucketIndex < this.table.bucketCount) {
			Node bucket = this.table.buckets[this.bucketIndex++];
			if (bucket.next != bucket) {
				this.current = bucket.next;
				return true;
			}
		}
		// Null current keeps later calls returning false.
		this.current = null;
		return false;
	}
}
