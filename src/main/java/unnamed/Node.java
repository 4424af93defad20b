package unnamed;

public class Node {
    public Node prev;

    public Node next;

    public void unlinkNode() {
        removeSelf();
    }

    public void removeSelf() {
        // A null next marks an unlinked node, so repeated calls do nothing. A linked node must
        // also have a non-null prev.
        if (next == null) {
            return;
        }

        next.prev = prev;
        prev.next = next;

        prev = null;
        next = null;
    }

    public Node getPrev() {
        return prev;
    }

    public Node getNext() {
        return next;
    }

    public void detach() {
        if (next == null) {
            return;
        }

        next.prev = prev;
        prev.next = next;

        prev = null;
        next = null;
    }
}
