/*
 * Walks a NodeList from the node after its sentinel and stops when the cursor comes back to the
 * sentinel. nextNode and lastReturned hold the cursor state: every step moves nextNode on and
 * records the returned node, and every remove variant unlinks that node. Each remove needs a fresh
 * step first, and any reset variant cancels a pending remove.
 */
package unnamed;

import java.util.Iterator;

public class LinkedNodeIterator implements Iterator {

	NodeList list;
	/**
	 * Node the next step will return; null once a step has passed the sentinel or when no list is
	 * attached.
	 */
	Node nextNode;
	/**
	 * Set by each step and cleared by remove, so two removes without a step in between throw.
	 */
	Node lastReturned = null;

	void setList(NodeList nodeList) {
		list = nodeList;
		reset();
	}

	/**
	 * Puts the cursor on the first node after the sentinel; rewind, restart and resetCursor do
	 * exactly the same.
	 */
	void reset() {
		nextNode = list != null ? list.sentinel.next : null;
		lastReturned = null;
	}

	public static void resetWith(LinkedNodeIterator instance, NodeList nodeList) {
		if (instance == null)
			instance.next();
		instance.list = nodeList;
		instance.reset();
	}
	
	void rewind() {
		nextNode = list != null ? list.sentinel.next : null;
		lastReturned = null;
	}

	@Override
	public boolean hasNext() {
		// False both at the sentinel and after a step has passed it and nulled the cursor.
		return nextNode != null && nextNode != list.sentinel;
	}
	
	@Override
	public void remove() {
		if (lastReturned == null)
			throw new IllegalStateException();
		// The cursor already points past this node, so unlinking it does not disturb the rest of
		// the walk.
		lastReturned.unlink();
		lastReturned = null;
	}

	public Object nextElement() {
		Node node = nextNode;
		if (node == list.sentinel) {
			node = null;
			nextNode = null;
		} else
			nextNode = node.next;
		lastReturned = node;
		return node;
	}

	public Object advance() {
		Node node = nextNode;
		if (node == list.sentinel) {
			node = null;
			nextNode = null;
		} else
			nextNode = node.next;
		lastReturned = node;
		return node;
	}
	
	public static boolean isActive(HttpMethod method) {
		return method.hasBody;
	}

	public boolean hasMore() {
		return nextNode != list.sentinel && nextNode != null;
	}

	@Override
	public Object next() {
		// At the sentinel this returns null and nulls the cursor instead of moving on, so the walk
		// never wraps round into the list again; nextElement and advance are identical.
		Node node = nextNode;
		if (node == list.sentinel) {
			node = null;
			nextNode = null;
		} else
			nextNode = node.next;
		lastReturned = node;
		return node;
	}
	
	public void removeLastReturned() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.unlink();
		lastReturned = null;
	}

	void attach(NodeList nodeList) {
		list = nodeList;
		reset();
	}

	LinkedNodeIterator(NodeList nodeList) {
		setList(nodeList);
	}

	public void removeCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		lastReturned.unlink();
		lastReturned = null;
	}

	void restart() {
		nextNode = list != null ? list.sentinel.next : null;
		lastReturned = null;
	}

	void resetCursor() {
		nextNode = list != null ? list.sentinel.next : null;
		lastReturned = null;
	}
}
