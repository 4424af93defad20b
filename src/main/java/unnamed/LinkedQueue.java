package unnamed;

/**
 * A first-in, first-out queue of nodes, used for the packets waiting to be written.
 */
public class LinkedQueue extends EventList {

	public void push(Node node) {
		this.insertAtTail(node);
	}

	public void add(Node node) {
		this.insertAtTail(node);
	}

	/** Unlinks and returns the first node, or null when empty. */
	public Node poll() {
		// The list is circular through head: head.next == head means it is empty.
		Node node = this.head.next;
		if (node == this.head) {
			return null;
		}
		node.unlink();
		return node;
	}

	public static void clear(LinkedQueue queue) {
		// clearList comes from EventList and empties the queue in one call.
		clearList(queue);
	}
}
