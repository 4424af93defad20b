/*
 * A circular doubly linked list of Node objects, built around a sentinel head, plus a cursor for
 * walking it one node at a time. The linking methods splice a node in next to the sentinel, first
 * calling unlink or detach if the node already has links. The take methods only read the list:
 * takeHead, takeFirst or takeTail seeds the cursor, and the takeNext and takeCursor methods then
 * return it and step it, giving null and clearing it once they reach the sentinel.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Deque;

public class NodeDeque implements Deque {
    /**
     * The node the next stepping call returns; it is null until a seeding call and again after a
     * walk ends.
     */
    Node cursor;
    // Sentinel node; the list is circular through it.
    Node head = new Node();

    public NodeDeque() {
        this.head.next = this.head;
        this.head.previous = this.head;
    }

    /**
     * Needs cursor seeded first, because a null cursor would be dereferenced. Returns the node
     * without unlinking it.
     */
    public Node takeNextForward() {
        Node node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public Node takeNextBackward() {
        Node node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public static void linkLastOf(NodeDeque deque, Node node) {
        if (deque == null) {
            deque.insertBefore(node);
        } else {
            // A non-null previous link means the node is still in a list, so it is unlinked before
            // its links are overwritten; otherwise its old neighbours would keep pointing at it.
            if (node.previous != null) {
                node.unlink();
            }

            // Splices the node in before the sentinel, that is at the tail: with [A] linked,
            // A.next and head.previous both become node.
            node.previous = deque.head.previous;
            node.next = deque.head;
            node.previous.next = node;
            node.next.previous = node;
        }

    }

    public static void linkFirstOf(NodeDeque deque, Node node) {
        if (deque == null) {
            deque.clear();
        } else {
            if (node.previous != null) {
                node.unlink();
            }

            // Splices the node in right after the sentinel, at the front.
            node.previous = deque.head;
            node.next = deque.head.next;
            node.previous.next = node;
            node.next.previous = node;
        }

    }

    @Override
    public void clear() {
        // Empties the list through the iterator's remove, one node per step.
        Iterator it = this.iterator();

        while (it.hasNext()) {
            it.remove();
        }

    }

    /**
     * Returns the first node, or null when the list is empty, and points cursor at the node after
     * it for takeNextForward.
     */
    public Node takeHead() {
        Node node = this.head.next;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public void addTail(Node node) {
        if (node.previous != null) {
            node.unlink();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public Iterator iterator() {
        return new DequeIterator(this);
    }

    public void attachTail(Node node) {
        if (node.previous != null) {
            node.unlink();
        }

        node.previous = this.head.previous;
        node.next = this.head;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Returns the last node and points cursor at its predecessor, for backward walks.
     */
    public Node takeTail() {
        Node node = this.head.previous;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    @Override
    public void addLast(Object o) {
        // The cast makes any argument that is not a Link fail with ClassCastException.
        this.linkLast((Link) o);
    }

    public Node takeCursorBackward() {
        Node node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.previous;
            return node;
        }
    }

    public Node takeCursorForward() {
        Node node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next;
            return node;
        }
    }

    public static int keyOf(ElementRef elementRef1) {
        return elementRef1.anchor * -550724893;
    }

    public void linkLast(Link link) {
        linkLastOf(this, link);
    }

    public static Node takeFirst(NodeDeque deque) {
        Node node = deque.head.next;
        if (node == deque.head) {
            deque.cursor = null;
            return null;
        } else {
            deque.cursor = node.next;
            return node;
        }
    }

    public void insertBefore(Node node) {
        // Tests next rather than previous and calls detach rather than unlink, then links the node
        // at the front, after the sentinel.
        if (node.next != null) {
            node.detach();
        }

        node.next = this.head.next;
        node.previous = this.head;
        node.next.previous = node;
        node.previous.next = node;
    }

    public boolean isEmpty() {
        // The sentinel points to itself only when no node is linked.
        return this.head.next == this.head;
    }

    public static void addToTail(NodeDeque deque, Link link) {
        linkLastOf(deque, link);
    }
}
