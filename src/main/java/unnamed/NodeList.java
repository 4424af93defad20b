/*
 * Intrusive circular doubly linked list of Node, exposed as a java.util.Collection. A sentinel
 * node marks both ends: its next is the head, its previous is the tail, and in an empty list the
 * sentinel links to itself. A walk keeps its position in the single cursor field. firstNode or
 * lastNode sets the cursor and nextAndAdvance consumes it, so only one walk per list can run at a
 * time. Adds append at the tail and reads build Node arrays, while most bulk and lookup Collection
 * operations throw RuntimeException. Many methods repeat another method's body under a second
 * name.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class NodeList implements Iterable, Collection {

	/**
	 * Set in the constructor and never counted as an element. Every loop stops when it comes back
	 * here.
	 */
	Node sentinel;

	/**
	 * The next node a forward walk returns. It is the sentinel once the walk has passed the tail,
	 * and null after the walk ends or before any walk.
	 */
	Node cursor;

	@Override
	public boolean retainAll(Collection items) {
		throw new RuntimeException();
	}

	public Node getSentinel() {
		return this.sentinel;
	}

	/**
	 * Places node directly after anchor, first moving it out of any list it is in. Passing the
	 * sentinel as anchor puts the node at the head. anchor must be linked, since its next is read.
	 */
	public static void linkAfterNode(Node node, Node anchor) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = anchor;
		node.next = anchor.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links node before the sentinel, making it the tail. A node already linked elsewhere is
	 * unlinked first, so this moves it rather than copying it.
	 */
	public void appendNode(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Answered by ObjectKey.matchesOwner, not by the sentinel test that isEmptyNodes uses.
	 */
	@Override
	public boolean isEmpty() {
		return ObjectKey.matchesOwner(this);
	}

	/**
	 * Starts a forward walk. Returns the head, or null for an empty list, and leaves cursor on the
	 * head's next.
	 */
	public Node firstNode() {
		return nextFrom(this, null);
	}

	public Iterator newIterator() {
		return new LinkedNodeIterator(this);
	}

	/**
	 * Walks the whole list on every call. size, sizeB, sizeC and all four array builders go
	 * through it.
	 */
	int countNodes() {
		int count = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	@Override
	public Iterator iterator() {
		return new LinkedNodeIterator(this);
	}

	@Override
	public int size() {
		return this.countNodes();
	}

	public static boolean equalsOf(NodeList list, Object other) {
		if (list == null) {
			list.firstNodeB();
		}

		return list.superEquals(other);
	}

	@Override
	public boolean remove(Object item) {
		throw new RuntimeException();
	}

	@Override
	public boolean contains(Object item) {
		throw new RuntimeException();
	}

	/**
	 * Continues a walk that firstNode or nextFrom started: returns the cursor node and moves
	 * cursor to its next. At the sentinel it returns null and sets cursor to null, so a new walk
	 * must start before the next call. Example: with list A, B, firstNode gives A, then this gives
	 * B, then null.
	 */
	public Node nextAndAdvance() {
		Node node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public static boolean removeObjectOf(NodeList list, Object item) {
		if (list == null) {
			return list.removeObject(item);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Writes the nodes into target starting at index 0 and never resizes it. A target shorter than
	 * the list throws ArrayIndexOutOfBoundsException, and slots past the last node keep their old
	 * values.
	 */
	@Override
	public Object[] toArray(Object[] target) {
		int index = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			target[index++] = node;
		}

		return target;
	}

	public int hashCodeSuper() {
		return super.hashCode();
	}

	/**
	 * Unlinks the head until the sentinel links to itself. The loop relies on each unlink taking
	 * the head out of the chain.
	 */
	public void clearNodes() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink();
		}

	}

	@Override
	public boolean containsAll(Collection items) {
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection items) {
		throw new RuntimeException();
	}

	public boolean containsNode(Object item) {
		throw new RuntimeException();
	}

	/**
	 * Empties the list through clearAll.
	 */
	@Override
	public void clear() {
		clearAll(this);
	}

	public Node firstNodeB() {
		return nextFrom(this, null);
	}

	public int hashCodeBase() {
		return super.hashCode();
	}

	/**
	 * Always returns true, because appending is never refused.
	 */
	boolean addNode(Node node) {
		this.appendNode(node);
		return true;
	}

	boolean addNodeB(Node node) {
		this.appendNode(node);
		return true;
	}

	public boolean equalsBase(Object other) {
		return super.equals(other);
	}

	public boolean retainNone(Collection items) {
		throw new RuntimeException();
	}

	public static void linkAfterNodeB(Node node, Node anchor) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = anchor;
		node.next = anchor.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node headNode() {
		return this.firstNode();
	}

	int countNodesB() {
		int count = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	public boolean unsupportedCq(Collection items) {
		throw new RuntimeException();
	}

	public static boolean addNodeOf(NodeList list, Object item) {
		if (list == null) {
			list.clear();
		}

		return list.addNodeB((Node) item);
	}

	int countNodesC() {
		int count = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}

		return count;
	}

	/**
	 * Object's identity hash. A RuntimeException is rethrown after ErrorWrapper.wrapError wraps
	 * it.
	 */
	@Override
	public int hashCode() {
		try {
			return super.hashCode();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "ra.hashCode(" + ')');
		}
	}

	public Node nextFromHead() {
		return nextFrom(this, null);
	}

	public Node firstNodeC() {
		return nextFrom(this, null);
	}

	/**
	 * Returns start, or the head when start is null, and sets cursor to that node's next. A start
	 * equal to the sentinel ends the walk: it returns null and sets cursor to null.
	 */
	Node advanceFrom(Node start) {
		Node node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	Node advanceFromB(Node start) {
		Node node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	Node advanceFromC(Node start) {
		Node node;
		if (start == null) {
			node = this.sentinel.next;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Static form of advanceFrom. firstNode and its copies call it with null to begin at the head.
	 * start must belong to this list, because only its next link is read.
	 */
	public static Node nextFrom(NodeList list, Node start) {
		if (list == null) {
			list.previousFrom(start);
		}

		Node node;
		if (start == null) {
			node = list.sentinel.next;
		} else {
			node = start;
		}

		if (node == list.sentinel) {
			list.cursor = null;
			return null;
		} else {
			list.cursor = node.next;
			return node;
		}
	}

	/**
	 * Casts item to Node, so any other type throws ClassCastException. The node is then appended
	 * and true returned.
	 */
	@Override
	public boolean add(Object item) {
		return this.addNodeB((Node) item);
	}

	public Node nextAndAdvanceB() {
		Node node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public Node nextAndAdvanceC() {
		Node node = this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	/**
	 * Links node right after the sentinel, making it the head, and first unlinks it from any list
	 * it is in.
	 */
	public static void pushFrontNode(NodeList list, Node node) {
		if (list == null) {
			list.countNodesB();
		}

		if (node.previous != null) {
			node.unlink();
		}

		node.previous = list.sentinel;
		node.next = list.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Empty exactly when the sentinel's next is the sentinel itself.
	 */
	public boolean isEmptyNodes() {
		return this.sentinel.next == this.sentinel;
	}

	public boolean isEmptyB() {
		return this.sentinel.next == this.sentinel;
	}

	public static Node advanceOf(NodeList list, Node start) {
		if (list == null) {
			list.addNodeC(start);
		}

		Node node;
		if (start == null) {
			node = list.sentinel.next;
		} else {
			node = start;
		}

		if (node == list.sentinel) {
			list.cursor = null;
			return null;
		} else {
			list.cursor = node.next;
			return node;
		}
	}

	/**
	 * Sizes the array with countNodes, then fills it head first in a second pass.
	 */
	Node[] toNodeArray() {
		Node[] nodes = new Node[this.countNodes()];
		int index = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	Node[] toNodeArrayB() {
		Node[] nodes = new Node[this.countNodes()];
		int index = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	Node[] toNodeArrayC() {
		Node[] nodes = new Node[this.countNodes()];
		int index = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	public boolean equalsAlt(Object other) {
		return super.equals(other);
	}

	public int sizeB() {
		return this.countNodes();
	}

	public static Object[] toArrayOf(NodeList list, Object[] target) {
		if (list == null) {
			list.nextAndAdvance();
		}

		int index = 0;

		for (Node node = list.sentinel.next; node != list.sentinel; node = node.next) {
			target[index++] = node;
		}

		return target;
	}

	/**
	 * Identity comparison inherited from Object, so two lists holding the same nodes are not
	 * equal. Errors are wrapped as in hashCode.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "ra.equals(" + ')');
		}
	}

	public void appendNodeB(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns a Node[] typed as Object[].
	 */
	public Object[] toObjectArray() {
		return this.toNodeArrayD();
	}

	public Object[] toObjectArrayB() {
		return this.toNodeArrayD();
	}

	public Object[] toObjectArrayC() {
		return this.toNodeArrayD();
	}

	boolean addNodeC(Node node) {
		this.appendNode(node);
		return true;
	}

	public static boolean unsupportedOf(NodeList list, Collection items) {
		if (list == null) {
			list.nextFromHead();
		}

		throw new RuntimeException();
	}

	boolean addNodeD(Node node) {
		this.appendNode(node);
		return true;
	}

	public void pushFrontNodeB(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	@Override
	public Object[] toArray() {
		return this.toNodeArrayD();
	}

	public boolean unsupportedObj(Object item) {
		throw new RuntimeException();
	}

	public boolean unsupportedBb(Collection items) {
		throw new RuntimeException();
	}

	public boolean unsupportedBn(Collection items) {
		throw new RuntimeException();
	}

	public static boolean unsupportedHm(NodeList list, Collection items) {
		if (list == null) {
			list.firstNodeB();
		}

		throw new RuntimeException();
	}

	public static boolean equalsOfB(NodeList list, Object other) {
		if (list == null) {
			return list.unsupportedObj(other);
		} else {
			return list.superEquals(other);
		}
	}

	Node[] toNodeArrayD() {
		Node[] nodes = new Node[this.countNodes()];
		int index = 0;

		for (Node node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}

		return nodes;
	}

	public boolean unsupportedCi(Collection items) {
		throw new RuntimeException();
	}

	public boolean isEmptyC() {
		return ObjectKey.matchesOwner(this);
	}

	public boolean unsupportedCk(Collection items) {
		throw new RuntimeException();
	}

	public boolean unsupportedCn(Collection items) {
		throw new RuntimeException();
	}

	public boolean unsupportedCb(Collection items) {
		throw new RuntimeException();
	}

	public boolean unsupportedCl(Collection items) {
		throw new RuntimeException();
	}

	@Override
	public boolean addAll(Collection items) {
		throw new RuntimeException();
	}

	public boolean unsupportedCf(Collection items) {
		throw new RuntimeException();
	}

	public void clearAllB() {
		clearAll(this);
	}

	public boolean addObject(Object item) {
		return this.addNodeB((Node) item);
	}

	/**
	 * Links the sentinel to itself, so every loop sees an empty list.
	 */
	public NodeList() {
		this.sentinel = new Node();
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public int sizeC() {
		return this.countNodes();
	}

	public boolean addObjectB(Object item) {
		return this.addNodeB((Node) item);
	}

	/**
	 * Removes every node after cursor but keeps cursor itself. cursor must be non-null, and a
	 * cursor on the sentinel empties the whole list.
	 */
	public void clearFromCursor() {
		while (this.cursor.next != this.sentinel) {
			this.cursor.next.unlink();
		}

	}

	/**
	 * Same loop as clearNodes, run on the given list.
	 */
	public static void clearAll(NodeList list) {
		if (list == null) {
			list.clearFromCursor();
		}

		while (list.sentinel.next != list.sentinel) {
			list.sentinel.next.unlink();
		}

	}

	/**
	 * Starts a backward walk: returns the tail, or null when the list is empty, and leaves cursor
	 * on the tail's previous. nextAndAdvance follows next links, so it does not continue this walk
	 * backward.
	 */
	public Node lastNode() {
		Node node = this.sentinel.previous;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	/**
	 * True when cursor is the head node, or when it is the sentinel of an empty list. cursor must
	 * be non-null.
	 */
	public boolean isFirstEnd() {
		return this.cursor.previous == this.sentinel;
	}

	/**
	 * Backward counterpart of advanceFrom. A null start means the tail, and cursor is left on the
	 * returned node's previous.
	 */
	Node previousFrom(Node start) {
		Node node;
		if (start == null) {
			node = this.sentinel.previous;
		} else {
			node = start;
		}

		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public static Node nextElementOf(NodeList list) {
		if (list == null) {
			return list.lastNode();
		} else {
			Node node = list.cursor;
			if (node == list.sentinel) {
				list.cursor = null;
				return null;
			} else {
				list.cursor = node.next;
				return node;
			}
		}
	}

	/**
	 * True only for a node linked to itself, such as the sentinel of an empty list.
	 */
	public boolean isLastEnd() {
		return this.cursor.previous == this.cursor;
	}

	public boolean removeObject(Object item) {
		throw new RuntimeException();
	}

	public static int hashCodeOf(NodeList list) {
		if (list == null) {
			list.clear();
		}

		return list.superHashCode();
	}

	public static boolean unsupportedPq(NodeList list, Object item) {
		if (list == null) {
			list.firstNode();
		}

		throw new RuntimeException();
	}

	// Object's equals, reachable from the static helpers
	private boolean superEquals(Object other) {
		return super.equals(other);
	}

	// Object's hashCode, reachable from the static helpers
	private int superHashCode() {
		return super.hashCode();
	}

	/** Same as firstNode: the first node, starting a walk. */
	public Node first() {
		return this.firstNode();
	}

	/** The next node of the walk that firstNode started. */
	public static Node nextNode(NodeList list) {
		return list.nextAndAdvance();
	}

	/**
	 * Same as nextNode; continues the walk through nextAndAdvance.
	 */
	public static Node next(NodeList list) {
		return list.nextAndAdvance();
	}

	/** Links node right after anchor. */
	public static void insertAfter(Node node, Node anchor) {
		linkAfterNode(node, anchor);
	}

	/**
	 * Appends at the tail through appendNode.
	 */
	public void pushNode(Node node) {
		this.appendNode(node);
	}
}
