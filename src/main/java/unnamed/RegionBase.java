/*
 * A list node with a long key and a second pair of links, previous2 and next2, for a separate
 * doubly linked chain. Four methods unlink a node from that chain in the same way, treating a null
 * next2 as not linked. Static helpers copy four values between ByteQuad objects, reset an
 * EntityGroup and test an AnimSequence file id.
 */
package unnamed;

public class RegionBase extends Node {
    public long key;

    public RegionBase previous2;

    public RegionBase next2;

    public void removeFromChain() {
        if(null == this.next2) {
            return;
        }

        // Joining the neighbours needs previous2 to be non-null whenever next2 is; both links are
        // then cleared, so a second call does nothing.
        this.next2.previous2 = this.previous2;
        this.previous2.next2 = this.next2;
        this.previous2 = null;
        this.next2 = null;
    }

    public static void copyFrom(ByteQuad objectFrom, ByteQuad fromObject) {
        if(objectFrom == null) {
            objectFrom.copyFromOther(objectFrom);
        }

        objectFrom.valueX = fromObject.valueX;
        objectFrom.valueY = fromObject.valueY;
        objectFrom.valueZ = fromObject.valueZ;
        objectFrom.valueW = fromObject.valueW;
    }

    public void detach() {
        unlinkNode(this);
    }

    public static void unlinkNode(RegionBase objectFrom) {
        if(objectFrom == null) {
            objectFrom.detachNext();
        }

        if(null == objectFrom.next2) {
            return;
        }

        objectFrom.next2.previous2 = objectFrom.previous2;
        objectFrom.previous2.next2 = objectFrom.next2;
        objectFrom.previous2 = null;
        objectFrom.next2 = null;
    }


    public static boolean isNonNegative(AnimSequence anim) {
        // True when fileId, taken through its multiplier, is zero or more.
        return anim.fileId * 531650405 >= 0;
    }

    public RegionBase getPreviousNode() {
        return this.previous2;
    }

    public static void clearList(EntityGroup group) {
        if(group == null) {
            group.refreshTimer();
            return;
        }

        group.region = null;
        group.members.clear();
    }

    public void detachNext() {
        if(null == this.next2) {
            return;
        }

        this.next2.previous2 = this.previous2;
        this.previous2.next2 = this.next2;
        this.previous2 = null;
        this.next2 = null;
    }

    public void detachPrevious() {
        if(null == this.next2) {
            return;
        }

        (this.next2).previous2 = this.previous2;
        this.previous2.next2 = this.next2;
        this.next2 = null;
        this.previous2 = null;
    }
}
