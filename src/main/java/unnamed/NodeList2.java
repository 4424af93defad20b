/*
 * Keeps RegionBase nodes in a circular doubly linked list through their next2 and previous2 links.
 * The list is anchored on a sentinel that points to itself while the list is empty. Nodes join
 * right after the sentinel (head) or right before it (tail). A node that is still linked is first
 * passed to RegionBase.unlinkNode. The get methods read the node before the sentinel, while
 * removeFirst takes the one after it. The static helpers work on unrelated widget, timing, matrix
 * and geometry objects.
 */
package unnamed;

public final class NodeList2 {
    RegionBase sentinel = new RegionBase();
    /** The walk position of GameUtils2.pollFirst. */
    RegionBase cursor;

    public void insertAtHead(RegionBase node) {
        // A node with a non-null next2 goes to RegionBase.unlinkNode before its links are
        // overwritten. Skipping this would leave its old neighbours pointing at it.
        if (node.next2 != null) {
            RegionBase.unlinkNode(node);
        }

        node.next2 = this.sentinel.next2;
        node.previous2 = this.sentinel;
        // The node's own links are set before its neighbours are redirected to it. On an empty
        // list both neighbours are the sentinel, so the sentinel ends with next2 and previous2
        // both on the node.
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public static void updateWidget(ElementRef element, boolean flag) {
        element.moveCaretTo(TextBuffer.size(element.text, 79161313), flag, 1081609611);
    }

    public RegionBase getFirst() {
        // Reads the node just before the sentinel, which is the latest tail insertion. Returns
        // null when the sentinel links to itself.
        RegionBase node = this.sentinel.previous2;
        return node == this.sentinel ? null : node;
    }

    public void insertAtTail(RegionBase node) {
        if (node.next2 != null) {
            RegionBase.unlinkNode(node);
        }

        // Tail insertion places the node between the current last node and the sentinel.
        node.next2 = this.sentinel;
        node.previous2 = this.sentinel.previous2;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public static void initTiming(StatBlock block, int value) {
        if (block == null) {
            block.tick(value);
        }

        // Stores the next timestamp and the value, each multiplied by its own constant. The
        // block's old fields are not read.
        block.lastTick = Bounds.nextTimestamp(1318232826) * -2299433529602608211L;
        block.value = value * 1370404595;
    }

    public NodeList2() {
        this.sentinel.previous2 = this.sentinel;
        this.sentinel.next2 = this.sentinel;
    }

    public static void computeNormals(ModelGroup group) {
        // All three arrays are allocated fresh with one row of three floats per model, replacing
        // any earlier ones.
        group.bounds = new float[group.models.length][3];
        group.positions = new float[group.models.length][3];
        group.colours = new float[group.models.length][3];
        Matrix42 scratch = ScratchBuffer.obtain(-479332438);

        for (int index = 0; index < group.models.length; ++index) {
            Matrix42 model = group.getModel(index, 1826925629);
            // The model is copied into the pooled scratch matrix before inversion, so the model
            // itself is not changed. bounds gets the Euler angles of the inverse, and positions
            // gets the model's own m12 to m14 entries.
            scratch.copyFrom(model, -209820680);
            scratch.invert(-962389735);
            group.bounds[index] = Matrix42.getEulerAnglesOf2(scratch, (byte) 9);
            group.positions[index][0] = model.m12;
            group.positions[index][1] = model.m13;
            group.positions[index][2] = model.m14;
            group.colours[index] = Matrix42.getAxesOf(model, -1378587473);
        }

        // The scratch matrix is handed back once, after every model has been processed.
        scratch.recycle(-653852125);
    }

    /**
     * Static form of insertAtTail.
     */
    public static void insertIntoList(NodeList2 list, RegionBase node) {
        if (list == null) {
            list.getFirst();
        }

        if (node.next2 != null) {
            RegionBase.unlinkNode(node);
        }

        node.next2 = list.sentinel;
        node.previous2 = list.sentinel.previous2;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    /**
     * Same splice as insertAtTail.
     */
    public void enqueueLast(RegionBase node) {
        if (node.next2 != null) {
            RegionBase.unlinkNode(node);
        }

        node.next2 = this.sentinel;
        node.previous2 = this.sentinel.previous2;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    /**
     * Static form of insertAtHead.
     */
    public static void linkAtHead(NodeList2 list, RegionBase node) {
        if (list == null) {
            list.getFirstEntry();
        }

        if (node.next2 != null) {
            RegionBase.unlinkNode(node);
        }

        node.next2 = list.sentinel.next2;
        node.previous2 = list.sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public static boolean isOverrideActive(Geometry geometry) {
        if (geometry == null) {
            geometry.getOverrideAmount();
        }

        // True only when active is set and overrideId is not -1.
        return geometry.active && geometry.overrideId != -1;
    }

    public RegionBase getFirstNode() {
        RegionBase node = this.sentinel.previous2;
        return node == this.sentinel ? null : node;
    }

    public RegionBase getFirstEntry() {
        RegionBase node = this.sentinel.previous2;
        return node == this.sentinel ? null : node;
    }

    /**
     * Delegates to insertAtTail.
     */
    public void append(RegionBase node) {
        this.insertAtTail(node);
    }

    /** Unlinks the oldest node (the one after the sentinel) and returns it; null when empty. */
    public RegionBase removeFirst() {
        RegionBase node = this.sentinel.next2;
        if (node == this.sentinel) {
            return null;
        }
        RegionBase.unlinkNode(node);
        return node;
    }

    /** Unlinks every node. */
    public void clear() {
        while (this.sentinel.next2 != this.sentinel) {
            RegionBase.unlinkNode(this.sentinel.next2);
        }
        // The walk position is cleared as well, so it cannot point at a node that is no longer in
        // the list.
        this.cursor = null;
    }

    public void reset() {
        this.clear();
    }

    /** Walks the nodes from the one added last (NodeListIterator follows previous2). */
    public java.util.Iterator iterator() {
        return new NodeListIterator(this);
    }

    void validate() {
        // The constructor points sentinel.next2 at the sentinel, so this throws only if that link
        // has since been set to null.
        if (this.sentinel.next2 == null) {
            throw new IllegalStateException();
        }
    }
}
