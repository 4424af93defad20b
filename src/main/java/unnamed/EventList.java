/*
 * Keeps nodes in a circular doubly linked list around a sentinel head, which links to itself when
 * the list is empty. Nodes can be inserted right after head (first), right before head (last) or
 * right before a given target, and removed, cleared or walked with a cursor. The cursor field is
 * shared by the walk methods: a peek sets it to the neighbour of the node it returns, and each
 * later cursor step returns that node and moves on until it reaches head, then clears it. The file
 * also holds a static pixel blend that writes into an int colour array.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class EventList implements Deque {
	/**
	 * Sentinel node: head.next is the first element and head.previous the last, and the remove and
	 * walk methods never return head itself.
	 */
	public Node head = new Node();
	/**
	 * Node the next cursor step will return; null when no walk has started or the last walk
	 * reached head.
	 */
	Node cursor;

	/**
	 * Links node right after head, making it the first element: A,B becomes node,A,B.
	 */
	public static void linkFirst(EventList list, Node node) {
		if (list == null) {
			list.iterator();
		}

		// A node that is still linked is unlinked first; otherwise its old neighbours would keep
		// pointing at it once its own links are overwritten below.
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = list.head;
		node.next = list.head.next;
		// Neighbours are patched only after node's own links are set, because both writes go
		// through node.previous and node.next.
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links node immediately before target, so target's old predecessor now points to node; with
	 * target == head this appends at the end.
	 */
	public static void linkBefore(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links node just before head, making it the last element: A,B becomes A,B,node.
	 */
	public void pushFront(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links node just after head, making it the first element.
	 */
	public void pushBack(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head;
		node.next = head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the first node without removing it and starts a forward walk by pointing cursor at
	 * its successor; on an empty list returns null and clears cursor.
	 */
	public Node peekNextFront() {
		Node first = head.next;
		if (first == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = first.next;
			return first;
		}
	}

	/**
	 * Backward counterpart: returns the last node and points cursor at its predecessor.
	 */
	public Node peekNextBack() {
		Node last = head.previous;
		if (last == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = last.previous;
			return last;
		}
	}

	public Node pollCursor() {
		return pollCursorOf(this);
	}

	@Override
	public Iterator iterator() {
		return new DequeIterator(this);
	}

	/**
	 * Like the other static helpers that take a target, this inserts node immediately before
	 * target.
	 */
	public static void linkAfter(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the node under cursor and steps cursor forward; reaching head ends the walk with
	 * null. It needs a prior peek, because with cursor null the read of current.next throws
	 * NullPointerException.
	 */
	public Node nextCursorFront() {
		Node current = this.cursor;
		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.next;
			return current;
		}
	}

	public static void linkSibling(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkTail(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Unlinks the first node until head links to itself, then clears cursor so no stale walk
	 * survives. The loop ends only if unlink detaches each node from head's chain.
	 */
	public static void clearList(EventList list) {
		if (list == null) {
			list.drainNodes();
		}

		while (true) {
			Node node = list.head.next;
			if (node == list.head) {
				list.cursor = null;
				return;
			}

			node.unlink();
		}
	}

	public static void linkBeside(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkAdjacent(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Backward step: returns the cursor node and moves cursor to its predecessor, ending with null
	 * at head.
	 */
	public Node nextCursorBack() {
		Node current = this.cursor;
		if (current == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = current.previous;
			return current;
		}
	}

	public void drainNodes2() {
		while (true) {
			Node node = head.next;
			if (node == head) {
				this.cursor = null;
				return;
			}

			node.unlink();
		}
	}

	public void drainAllNodes() {
		while (true) {
			Node node = head.next;
			if (node == head) {
				this.cursor = null;
				return;
			}

			node.unlink();
		}
	}

	/**
	 * Appends at the end through pushFront.
	 */
	public void addLastNode(Node node) {
		pushFront(node);
	}

	/**
	 * Self-linking the sentinel means an empty list needs no null checks: head.next == head is the
	 * empty test.
	 */
	public EventList() {
		this.head.next = this.head;
		this.head.previous = this.head;
	}

	/**
	 * Swaps whole contents in constant time by exchanging sentinels and cursors; the nodes keep
	 * their links and so move with their head.
	 */
	public void swapContents(EventList other) {
		Node oldHead = this.head;
		Node oldCursor = this.cursor;
		this.head = other.head;
		this.cursor = other.cursor;
		other.head = oldHead;
		other.cursor = oldCursor;
	}

	/**
	 * Static form of the forward cursor step, with the same null-at-head end.
	 */
	public static Node pollCursorOf(EventList list) {
		if (list == null) {
			return list.nextCursor();
		} else {
			Node node = list.cursor;
			if (node == list.head) {
				list.cursor = null;
				return null;
			} else {
				list.cursor = node.next;
				return node;
			}
		}
	}

	@Override
	public void clear() {
		clearList(this);
	}

	/**
	 * Unlinks and returns the last node, or null when only head remains.
	 */
	public static Node peekLastOf(EventList list) {
		Node node = list.head.previous;
		if (node == list.head) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	public void insertAtTail(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void insertAtTailAlt(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node pollFirst() {
		return removeFirstNode();
	}

	/**
	 * Unlinks and returns the first node, or null on an empty list; cursor is not touched here.
	 */
	public Node removeFirstNode() {
		Node node = head.next;
		if (node == head) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	public Node peekLast() {
		return this.peekNextBack();
	}

	public void pushAtTail(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head;
		node.next = head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkBeforeNode(Node node, Node target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void insertAtHead(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node peekNextCursor() {
		return this.peekNextFront();
	}

	public static Node removeLastOf(EventList list) {
		if (list == null) {
			return list.removeLast();
		} else {
			Node node = list.head.previous;
			if (node == list.head) {
				return null;
			} else {
				node.unlink();
				return node;
			}
		}
	}

	public Node prevCursor() {
		Node node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.previous;
			return node;
		}
	}

	public static void drainList(EventList list) {
		while (true) {
			Node node = list.head.next;
			if (node == list.head) {
				list.cursor = null;
				return;
			}

			node.unlink();
		}
	}

	// Blends a masked colour into the pixel at x, weighted by the alpha coverage.
	public static void blendPixel(RasterTarget target, int[] colorTable, float[] alphaTable, int[] maskTable, int x, int y, int mask, int crop, float brightness) {
		if (target == null) {
			target.drawPixel(colorTable, alphaTable, x, x, x, brightness);
		}

		// The table index combines crop's bits 7 to 13 (crop & 16256) with its top seven bits
		// (crop >>> 25).
		int maskColor = maskTable[(crop & 16256) + (crop >>> 25)];
		int maskRb = (maskColor & 0x810ee3f1) * mask;
		int maskG = (maskColor & 0xc5a78c4b) * mask;
		maskRb &= ~0xff00ff;
		maskG &= 0x794fbeb4;
		// Each colour is split by two masks, multiplied by its weight (mask for the table colour,
		// y for the existing pixel), masked again and shifted right by 8; the two scaled parts are
		// then summed into result.
		int scaledMask = (maskRb | maskG) >> 8;
		int existingColor = colorTable[x];
		int existingRb = (existingColor & 0xff00ff) * y;
		int existingG = (existingColor & 0x84803f9f) * y;
		existingRb &= ~0xff00ff;
		existingG &= 0x6bb281c3;
		int existingScaled = (existingRb | existingG) >> 8;
		int result = scaledMask + existingScaled;
		int blendCoverage = target.depthMask & RasterTarget.depthTest(alphaTable[x], brightness);
		// blendCoverage works as a bit mask: set bits take result and clear bits keep the existing
		// colour, so all ones writes result and zero leaves the pixel unchanged.
		colorTable[x] = (blendCoverage & result) + (~blendCoverage & existingColor);
	}

	public Node nextCursorForward() {
		Node node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	@Override
	public void addLast(Object node) {
		// The cast throws ClassCastException for anything that is not a Node.
		this.addLastNode((Node) node);
	}

	public void pushAtHead(Node node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = head;
		node.next = head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public Node peekFront() {
		Node old = head.next;
		if (old == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = old.next;
			return old;
		}
	}

	public Node nextCursor() {
		Node node = this.cursor;
		if (node == head) {
			this.cursor = null;
			return null;
		} else {
			this.cursor = node.next;
			return node;
		}
	}

	public Node removeLast() {
		Node node = head.previous;
		if (node == head) {
			return null;
		} else {
			node.unlink();
			return node;
		}
	}

	/**
	 * Same drain loop as clearList, but each node is taken out with remove rather than unlink.
	 */
	public void drainNodes() {
		while (true) {
			Node node = head.next;
			if (node == head) {
				this.cursor = null;
				return;
			}

			node.remove();
		}
	}

	/** Same as peekNextFront: the first node, starting a forward walk. */
	public Node first() {
		return this.peekNextFront();
	}

	/** The next node of the walk that first started. */
	public static Node next(EventList list) {
		return pollCursorOf(list);
	}

	/** The first node, left in the list. */
	public Node peek() {
		return this.peekFront();
	}

	/** Appends node at the end. */
	public void add(Node node) {
		this.pushFront(node);
	}

	/**
	 * Same end-of-list insert as add.
	 */
	public void push(Node node) {
		this.pushFront(node);
	}

	public void submit(Node node) {
		this.pushFront(node);
	}
}
