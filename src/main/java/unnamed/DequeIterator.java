package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a circular list from the node after its sentinel up to the sentinel. remove unlinks the
 * node that next returned last.
 */
public class DequeIterator implements Iterator {

	final Node head;
	Node current;
	Node last;

	DequeIterator(Node head) {
		this.head = head;
		this.current = head.next;
	}

	/** For a walk over several lists (HashTableIterator), whose hasNext moves current to each. */
	DequeIterator() {
		this.head = null;
	}

	public DequeIterator(NodeDeque deque) {
		this(deque.head);
	}

	public DequeIterator(EventList list) {
		this(list.head);
	}

	@Override
	public boolean hasNext() {
		// The null test ends a walk from the no-argument constructor, whose head is null and
		// current unset.
		return this.current != this.head && this.current != null;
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
		// last is cleared so that a second remove without next throws. current has already moved
		// past the node, so the walk goes on.
		this.last.unlink();
		this.last = null;
	}
}
