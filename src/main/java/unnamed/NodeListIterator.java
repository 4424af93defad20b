/*
 * Walks a NodeList2 backward as a java.util.Iterator. nextNode holds the node to return next, and
 * lastReturned holds the node remove may unlink. next, nextNodeB and nextNodeC share one body, and
 * the three removal methods share another. The file also carries two unrelated static helpers.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator over a NodeList2 that follows previous2 links. It starts at the sentinel's previous2
 * and stops on returning to the sentinel.
 */
public class NodeListIterator implements Iterator {

	/**
	 * The node the next call returns. Reaching the sentinel means the walk is over.
	 */
	RegionBase nextNode;

	NodeList2 chain;

	RegionBase lastReturned;

	/**
	 * Same body as next.
	 */
	public Object nextNodeB() {
		RegionBase node = this.nextNode;
		if (node == this.chain.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.previous2;
		}

		this.lastReturned = node;
		return node;
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != this.chain.sentinel;
	}

	/**
	 * Unlinks the last returned node and clears lastReturned, so calling remove twice with no next
	 * in between throws IllegalStateException. nextNode was read before the removed node was
	 * returned.
	 */
	@Override
	public void remove() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			RegionBase.unlinkNode(this.lastReturned);
			this.lastReturned = null;
		}
	}

	public void removeCurrent() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			RegionBase.unlinkNode(this.lastReturned);
			this.lastReturned = null;
		}
	}

	/**
	 * Returns range.count times a fixed constant in int arithmetic, which wraps on overflow.
	 */
	public static int countedValue(ItemRange range) {
		if (range == null) {
			return range.getIndexAlt();
		} else {
			return -2119335134 * range.count;
		}
	}

	public Object nextNodeC() {
		RegionBase node = this.nextNode;
		if (node == this.chain.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.previous2;
		}

		this.lastReturned = node;
		return node;
	}

	public void removeCurrentB() {
		if (this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			RegionBase.unlinkNode(this.lastReturned);
			this.lastReturned = null;
		}
	}

	/** Whether the lazily built value of the holder has been built (or was given ready). */
	public static boolean hasValue(ScreenReset holder) {
		return holder.lock.value != null;
	}

	/**
	 * lastReturned starts null, so calling remove before any next throws IllegalStateException.
	 */
	NodeListIterator(NodeList2 chain) {
		this.lastReturned = null;
		this.chain = chain;
		this.nextNode = this.chain.sentinel.previous2;
		this.lastReturned = null;
	}

	/**
	 * At the sentinel it returns null instead of throwing NoSuchElementException and sets nextNode
	 * to null. Otherwise nextNode moves to the returned node's previous2 before the node is handed
	 * out.
	 */
	@Override
	public Object next() {
		RegionBase node = this.nextNode;
		if (node == this.chain.sentinel) {
			node = null;
			this.nextNode = null;
		} else {
			this.nextNode = node.previous2;
		}

		this.lastReturned = node;
		return node;
	}
}
