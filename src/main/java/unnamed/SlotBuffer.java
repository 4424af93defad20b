/*
 * Records slot changes as a reusable list of SlotEntry rows and forwards them as pending actions.
 * The updateSlot variants classify one change, given as old item and amount against new item and
 * amount, into rows tagged with the keyE, keyB or keyC kinds. An incoming row that matches an
 * earlier opposite row is rewritten into one keyD row instead of being added. collapseSwaps folds
 * crossed keyC/keyB pairs of one source into a single row. The send methods submit every row with
 * a nonzero kind as a type-18 PendingAction. The count field marks the live rows, and zeroing it
 * lets the rows be reused.
 */
package unnamed;

import java.util.ArrayList;

public final class SlotBuffer {
    /**
     * Stored scaled: most reads multiply it by 895855255 to get the next write index, and each
     * push subtracts 1688963801 from it after writing.
     */
    int count;
    /**
     * Kind tags. Each is multiplied by a per-site constant before it is compared with, or written
     * into, an entry's kind field.
     */
    static int keyA = 0;
    static int keyB = 702557603;
    static int keyC = 2041175994;
    static int keyD = 1767301019;
    static int keyE = 1534040097;
    static ArchiveResolver owner;
    public static final int KIND_B = 63;
    static final int KIND_C = 89;
    /**
     * Rows below the index given by count are live. Objects past it stay allocated and are
     * overwritten through set on later pushes, so resetting count never frees or reallocates them.
     */
    ArrayList entries;
    public static final int KIND_A = 52;

    /**
     * The list starts with capacity ten and is then filled with ten spare entries. Because count
     * stays at zero, none of those spares is live yet.
     */
    SlotBuffer() {
        this.entries = new ArrayList(10);
        this.count = 0;
        this.allocate(10, -625956379);
    }

    /**
     * Appends size new SlotEntry objects without touching count, so they only serve as spares for
     * later pushes.
     */
    void allocate(int size, int salt) {
        try {
            for (int i = 0; i < size; ++i) {
                this.entries.add(new SlotEntry());
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ac(" + ')');
        }
    }

    void clearCount(int layer) {
        try {
            // Zeroing count logically empties the buffer while keeping every entry object for
            // reuse.
            this.count = 0;

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ax(" + ')');
        }
    }

    /**
     * Writes one row in place with the set call, adding a new SlotEntry first only when the write
     * index has reached the list size, then applies the count step.
     */
    void pushEntryRaw(int key, int value, int a, int b, int c, int d) {
        // With ten pre-filled entries, the list grows only once the write index reaches ten or
        // more.
        if (this.count * 895855255 >= this.entries.size()) {
            this.entries.add(new SlotEntry());
        }

        ((SlotEntry) this.entries.get(this.count * 895855255)).set(key, value, a, b, c, d, (byte) -6);
        this.count -= 1688963801;
    }

    /**
     * Turns one slot change into rows. With the same item and a new amount, it adds a keyE row
     * carrying the amount difference. When the old item is -1, it looks for a keyC row to rewrite,
     * else adds a keyB row. When the new item is -1, it looks for a keyB row to rewrite, else adds
     * a keyC row. When two different real items swap, it adds one keyC row and one keyB row. Any
     * other case records nothing.
     */
    void updateSlotFast(int value, int fromA, int fromB, int toA, int toB) {
        int found;
        if (fromA == toA && -1 != fromA && toB != fromB) {
            // For example, fromA=5, fromB=3, toA=5 and toB=7 push a keyE row for item 5 with the
            // amount 7-3=4.
            pushEntryTo(this, keyE * -1673684123, value, -1, fromA, -1, toB - fromB, -1397560646);
        } else {
            int i;
            SlotEntry row;
            // This case requires a positive new amount, so a change from -1 to item 9 with amount
            // 0 falls through and records nothing.
            if (fromA == -1 && toA != -1 && toB > 0) {
                found = 0;

                for (i = 0; i < this.count * 895855255; ++i) {
                    row = (SlotEntry) this.entries.get(i);
                    // A match needs the keyC kind, the same item and exactly the same amount. Item
                    // 9 with amount 2 does not match a keyC row for item 9 with amount 3.
                    if (row.kind * -180319363 == keyC * -1649287051 && -959951499 * row.sourceItem == toA && row.amount * 1219972933 == toB) {
                        // Only the first match is rewritten, and the break stops the scan, so one
                        // change consumes at most one earlier row.
                        row.kind = 1308892653 * keyD;
                        row.targetId = value * 1861766959;
                        row.targetItem = 4573421;
                        row.amount = 972952691;
                        found = 1;
                        break;
                    }
                }

                // Without an opposite row to absorb it, the change is kept as a new keyB row for
                // the new item and amount.
                if (found == 0) {
                    pushEntryTo(this, keyB * -111776245, value, -1, toA, -1, toB, 1637742967);
                }

            } else {
                if (fromA != -1 && (-1 == toA && fromB > 0)) {
                    found = 0;

                    for (i = 0; i < 895855255 * this.count; ++i) {
                        row = (SlotEntry) this.entries.get(i);
                        // This mirror search consumes the first keyB row whose item and amount
                        // equal the old ones.
                        if (row.kind * -180319363 == keyB * -111776245 && fromA == -959951499 * row.sourceItem && fromB == 1219972933 * row.amount) {
                            row.kind = 1308892653 * keyD;
                            row.targetId = value * 1861766959;
                            // targetItem must be computed from sourceItem before the next line
                            // overwrites sourceItem, or the item would be lost.
                            row.targetItem = row.sourceItem * -1685855569;
                            row.sourceItem = -1429363421;
                            row.amount = 972952691;
                            found = 1;
                            break;
                        }
                    }

                    if (found == 0) {
                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, -1961905611);
                    }

                } else {
                    // Replacing one real item with another records both sides as separate rows,
                    // keyC for the old item first and then keyB for the new one.
                    if (-1 != fromA && toA != -1 && toA != fromA) {
                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, -1759555544);
                        pushEntryTo(this, keyB * -111776245, value, -1, toA, -1, toB, 1875759738);
                    }

                }
            }
        }
    }

    /**
     * Packs the row into a seven-element argument array and submits it as a type-18 PendingAction.
     * Each field is multiplied by its own constant before it goes into the array.
     */
    void sendEntry(int index, SlotEntry entry, byte flag) {
        try {
            PendingAction pending = new PendingAction();
            // Argument order is index, kind, sourceId, targetId, sourceItem, targetItem, amount.
            PendingAction.setArguments(pending, new Object[]{index, -180319363 * entry.kind, entry.sourceId * -1468831499, entry.targetId * -689874993, entry.sourceItem * -959951499, entry.targetItem * -151770341, entry.amount * 1219972933}, -193078829);
            pending.setType(18, (byte) 22);
            ObjectDefinition2.submit(pending, 1344854459);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ay(" + ')');
        }
    }

    // Finds two remove/add pairs of one source whose items are crossed and collapses them into a single entry.
    void collapseSwaps(int mode) {
        // Each mode check in this method returns or throws once mode is at least 1854537373. Below
        // that value the checks have no effect.
        try {
            boolean merged;
            // Each pass merges at most one pair of pairs and then starts again, so the loop ends
            // only after a full scan finds nothing to merge.
            do {
                int pairSource = -1;
                int pairIndex = -1;
                int pairFirstItem = -1;
                int pairSecondItem = -1;
                merged = false;

                SlotEntry cur;
                SlotEntry prev;
                // Walks adjacent rows. For example, rows keyC item 5, keyB item 9, keyC item 9 and
                // keyB item 5, all with one source, record the pair (5, 9) at i=1 and merge at
                // i=3.
                for (int i = 1; i < 895855255 * this.count; ++i) {
                    cur = (SlotEntry) this.entries.get(i);
                    prev = (SlotEntry) this.entries.get(i - 1);
                    // The first adjacent keyC-then-keyB pair with equal sourceId is remembered.
                    // The continue keeps that same cur row from also being tested as the second
                    // pair's prev.
                    if (-1 == pairSource) {
                        if (mode >= 1854537373) {
                            throw new IllegalStateException();
                        }

                        if (prev.kind * -180319363 == keyC * -1649287051) {
                            if (mode >= 1854537373) {
                                return;
                            }

                            if (keyB * -111776245 == cur.kind * -180319363) {
                                if (mode >= 1854537373) {
                                    return;
                                }

                                if (prev.sourceId * -1468831499 == cur.sourceId * -1468831499) {
                                    if (mode >= 1854537373) {
                                        throw new IllegalStateException();
                                    }

                                    pairSource = cur.sourceId * -1468831499;
                                    pairIndex = i;
                                    pairFirstItem = prev.sourceItem * -959951499;
                                    pairSecondItem = cur.sourceItem * -959951499;
                                    continue;
                                }
                            }
                        }
                    }

                    // A later pair counts only when its items are the remembered ones crossed: its
                    // keyC item equals the first pair's keyB item, and its keyB item equals the
                    // first pair's keyC item.
                    if (pairSource != -1) {
                        if (mode >= 1854537373) {
                            throw new IllegalStateException();
                        }

                        if (prev.kind * -180319363 == keyC * -1649287051) {
                            if (mode >= 1854537373) {
                                throw new IllegalStateException();
                            }

                            if (cur.kind * -180319363 == keyB * -111776245) {
                                if (mode >= 1854537373) {
                                    throw new IllegalStateException();
                                }

                                // The sourceId check compares the second pair's two rows with each
                                // other, not with pairSource.
                                if (prev.sourceId * -1468831499 == cur.sourceId * -1468831499) {
                                    if (mode >= 1854537373) {
                                        return;
                                    }

                                    if (pairSecondItem == prev.sourceItem * -959951499) {
                                        if (mode >= 1854537373) {
                                            throw new IllegalStateException();
                                        }

                                        if (cur.sourceItem * -959951499 == pairFirstItem) {
                                            if (mode >= 1854537373) {
                                                throw new IllegalStateException();
                                            }

                                            // The three absorbed rows are given the keyA kind. The
                                            // second pair's keyC row becomes the single keyD row
                                            // that stands for the swap.
                                            SlotEntry pairedCur = (SlotEntry) this.entries.get(pairIndex);
                                            SlotEntry pairedPrev = (SlotEntry) this.entries.get(pairIndex - 1);
                                            pairedPrev.kind = 2143335795 * keyA;
                                            pairedCur.kind = 2143335795 * keyA;
                                            cur.kind = 2143335795 * keyA;
                                            prev.kind = 1308892653 * keyD;
                                            // The merged row takes its target source and item from
                                            // the first pair's keyC row. The write reads
                                            // pairedPrev before any of its fields change.
                                            prev.targetId = 2112610299 * pairedPrev.sourceId;
                                            prev.targetItem = -1685855569 * pairedPrev.sourceItem;
                                            prev.amount = 972952691;
                                            merged = true;
                                            // Breaking right after a merge prevents a scan over
                                            // indices whose kinds have just changed, and
                                            // merged=true triggers a fresh pass.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } while (merged);

            if (mode >= 1854537373) {
                throw new IllegalStateException();
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ao(" + ')');
        }
    }

    /**
     * Static form of pushEntry that writes into the given buffer. It grows the list only when
     * needed and then applies the count step.
     */
    public static void pushEntryTo(SlotBuffer buffer, int key, int value, int a, int b, int c, int d, int check) {
        if (buffer == null) {
            buffer.pushEntry(key, key, key, key, key, key, key);
        }

        try {
            if (buffer.count * 895855255 >= buffer.entries.size()) {
                // A check value of -56583531 makes the call throw at this point, but only when the
                // list must grow.
                if (check == -56583531) {
                    throw new IllegalStateException();
                }

                buffer.entries.add(new SlotEntry());
            }

            ((SlotEntry) buffer.entries.get(buffer.count * 895855255)).set(key, value, a, b, c, d, (byte) -23);
            buffer.count -= 1688963801;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ah(" + ')');
        }
    }

    /**
     * Instance version of pushEntryTo with the same growth rule and the same check guard.
     */
    void pushEntry(int key, int value, int a, int b, int c, int d, int check) {
        try {
            if (this.count * 895855255 >= this.entries.size()) {
                if (check == -56583531) {
                    throw new IllegalStateException();
                }

                this.entries.add(new SlotEntry());
            }

            ((SlotEntry) this.entries.get(this.count * 895855255)).set(key, value, a, b, c, d, (byte) -23);
            this.count -= 1688963801;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ah(" + ')');
        }
    }

    /**
     * Applies the same case split as updateSlotFast: amount change, fill of an empty slot,
     * emptying a slot, or replacing one item with another.
     */
    void updateSlot(int value, int fromA, int fromB, int toA, int toB) {
        int found;
        if (fromA == toA && -1 != fromA && toB != fromB) {
            pushEntryTo(this, keyE * -1618998089, value, -1, fromA, -1, toB - fromB, -643712821);
        } else {
            int i;
            SlotEntry row;
            if (fromA == -1 && toA != -1 && toB > 0) {
                found = 0;

                for (i = 0; i < this.count * 1429077799; ++i) {
                    row = (SlotEntry) this.entries.get(i);
                    if (row.kind * -180319363 == keyC * -1755052261 && -959951499 * row.sourceItem == toA && row.amount * 1219972933 == toB) {
                        row.kind = 1308892653 * keyD;
                        row.targetId = value * 1861766959;
                        row.targetItem = 4573421;
                        row.amount = 972952691;
                        found = 1;
                        break;
                    }
                }

                if (found == 0) {
                    pushEntryTo(this, keyB * 451512060, value, -1, toA, -1, toB, -1120245533);
                }

            } else {
                if (fromA != -1 && (-1 == toA && fromB > 0)) {
                    found = 0;

                    for (i = 0; i < 2037777364 * this.count; ++i) {
                        row = (SlotEntry) this.entries.get(i);
                        if (row.kind * 669889381 == keyB * -111776245 && fromA == 267831957 * row.sourceItem && fromB == 1219972933 * row.amount) {
                            row.kind = 1308892653 * keyD;
                            row.targetId = value * 1861766959;
                            row.targetItem = row.sourceItem * -1322475991;
                            row.sourceItem = -1429363421;
                            row.amount = 1866882686;
                            found = 1;
                            break;
                        }
                    }

                    if (found == 0) {
                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, -1591435173);
                    }

                } else {
                    if (-1 != fromA && toA != -1 && toA != fromA) {
                        pushEntryTo(this, keyC * -1320403499, value, -1, fromA, -1, fromB, 1919330403);
                        pushEntryTo(this, keyB * -111776245, value, -1, toA, -1, toB, 1868966559);
                    }

                }
            }
        }
    }

    /**
     * Appends count spare entries. count here is the parameter, not the field, so the live range
     * stays the same.
     */
    void addEntries(int count) {
        for (int i = 0; i < count; ++i) {
            this.entries.add(new SlotEntry());
        }

    }

    /**
     * Same appending loop as addEntries: live rows are left alone and only spare capacity grows.
     */
    void appendEntries(int count) {
        for (int i = 0; i < count; ++i) {
            this.entries.add(new SlotEntry());
        }

    }

    /**
     * Submits each live row whose kind reads as nonzero, in list order. Rows tagged zero are
     * skipped.
     */
    public static void sendAllStatic(SlotBuffer buffer, int index) {
        if (buffer == null) {
            buffer.sendAll(index);
        }

        for (int i = 0; i < buffer.count * 895855255; ++i) {
            SlotEntry entry = (SlotEntry) buffer.entries.get(i);
            if (entry.kind * -180319363 != 0) {
                buffer.sendEntry(index, entry, (byte) 25);
            }
        }

    }

    void reset() {
        // Logical clear: the next push overwrites the entry at index zero.
        this.count = 0;
    }

    /**
     * Sends the live rows in order, skipping zero-kind rows, through sendEntry.
     */
    void sendAll(int index) {
        for (int i = 0; i < this.count * 895855255; ++i) {
            SlotEntry entry = (SlotEntry) this.entries.get(i);
            if (entry.kind * -180319363 != 0) {
                this.sendEntry(index, entry, (byte) 37);
            }
        }

    }

    /**
     * Same grow-then-set write as pushEntryRaw, taking the buffer as a parameter.
     */
    public static void pushEntryStatic(SlotBuffer buffer, int key, int value, int a, int b, int c, int d) {
        if (buffer.count * 895855255 >= buffer.entries.size()) {
            buffer.entries.add(new SlotEntry());
        }

        ((SlotEntry) buffer.entries.get(buffer.count * 895855255)).set(key, value, a, b, c, d, (byte) -60);
        buffer.count -= 1688963801;
    }

    /**
     * Follows the same four-case structure as updateSlotFast, with its own constants at each
     * comparison and write.
     */
    void updateSlotAlt(int value, int fromA, int fromB, int toA, int toB) {
        int found;
        if (fromA == toA && -1 != fromA && toB != fromB) {
            pushEntryTo(this, keyE * -898538574, value, -1, fromA, -1, toB - fromB, 907759336);
        } else {
            int i;
            SlotEntry row;
            if (fromA == -1 && toA != -1 && toB > 0) {
                found = 0;

                for (i = 0; i < this.count * 895855255; ++i) {
                    row = (SlotEntry) this.entries.get(i);
                    if (row.kind * 2101801927 == 1003692448 * keyC && -77002177 * row.sourceItem == toA && row.amount * 571800119 == toB) {
                        row.kind = 14573533 * keyD;
                        row.targetId = value * 1740534444;
                        row.targetItem = 4573421;
                        row.amount = 972952691;
                        found = 1;
                        break;
                    }
                }

                if (found == 0) {
                    pushEntryTo(this, keyB * 79207217, value, -1, toA, -1, toB, 1861213220);
                }

            } else {
                if (fromA != -1 && (-1 == toA && fromB > 0)) {
                    found = 0;

                    for (i = 0; i < 895855255 * this.count; ++i) {
                        row = (SlotEntry) this.entries.get(i);
                        if (row.kind * 623262114 == 1619745496 * keyB && fromA == row.sourceItem * 1569987829 && fromB == row.amount * 1219972933) {
                            row.kind = 1308892653 * keyD;
                            row.targetId = value * 1861766959;
                            row.targetItem = row.sourceItem * -1685855569;
                            row.sourceItem = -1429363421;
                            row.amount = 1280025114;
                            found = 1;
                            break;
                        }
                    }

                    if (found == 0) {
                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, -583310448);
                    }

                } else {
                    if (-1 != fromA && toA != -1 && toA != fromA) {
                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, -1574681846);
                        pushEntryTo(this, keyB * -1491779878, value, -1, toA, -1, toB, 2129225814);
                    }

                }
            }
        }
    }

    /**
     * Same classification as updateSlotFast, written as nested checks. A flag of 0 makes most of
     * them throw IllegalStateException, and some return early, so only a nonzero flag records
     * anything.
     */
    void updateSlotChecked(int value, int fromA, int fromB, int toA, int toB, byte flag) {
        try {
            int found;
            int i;
            SlotEntry row;
            // When fromA equals toA but the item is -1 or the amount is unchanged, control falls
            // through to the later cases instead of returning.
            if (fromA == toA) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }

                if (-1 != fromA && toB != fromB) {
                    if (flag == 0) {
                        throw new IllegalStateException();
                    }

                    pushEntryTo(this, keyE * -1673684123, value, -1, fromA, -1, toB - fromB, -570317128);
                    return;
                }
            }

            if (fromA == -1) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }

                if (toA != -1) {
                    if (flag == 0) {
                        throw new IllegalStateException();
                    }

                    // The early return keeps the departure and swap checks below from seeing a
                    // change that has already been handled.
                    if (toB > 0) {
                        if (flag == 0) {
                            return;
                        }

                        found = 0;

                        for (i = 0; i < this.count * 895855255; ++i) {
                            row = (SlotEntry) this.entries.get(i);
                            if (row.kind * -180319363 == keyC * -1649287051) {
                                if (flag == 0) {
                                    throw new IllegalStateException();
                                }

                                if (-959951499 * row.sourceItem == toA) {
                                    if (flag == 0) {
                                        throw new IllegalStateException();
                                    }

                                    if (1219972933 * row.amount == toB) {
                                        if (flag == 0) {
                                            throw new IllegalStateException();
                                        }

                                        row.kind = 1308892653 * keyD;
                                        row.targetId = value * 1861766959;
                                        row.targetItem = 4573421;
                                        row.amount = 972952691;
                                        found = 1;
                                        break;
                                    }
                                }
                            }
                        }

                        if (found == 0) {
                            if (flag == 0) {
                                return;
                            }

                            pushEntryTo(this, keyB * -111776245, value, -1, toA, -1, toB, 277390187);
                        }

                        return;
                    }
                }
            }

            if (fromA != -1) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }

                if (-1 == toA) {
                    if (flag == 0) {
                        throw new IllegalStateException();
                    }

                    if (fromB > 0) {
                        if (flag == 0) {
                            throw new IllegalStateException();
                        }

                        found = 0;

                        for (i = 0; i < 895855255 * this.count; ++i) {
                            if (flag == 0) {
                                throw new IllegalStateException();
                            }

                            row = (SlotEntry) this.entries.get(i);
                            if (row.kind * -180319363 == keyB * -111776245) {
                                if (flag == 0) {
                                    return;
                                }

                                if (fromA == -959951499 * row.sourceItem) {
                                    if (flag == 0) {
                                        throw new IllegalStateException();
                                    }

                                    if (fromB == 1219972933 * row.amount) {
                                        if (flag == 0) {
                                            throw new IllegalStateException();
                                        }

                                        row.kind = 1308892653 * keyD;
                                        row.targetId = value * 1861766959;
                                        row.targetItem = row.sourceItem * -1685855569;
                                        row.sourceItem = -1429363421;
                                        row.amount = 972952691;
                                        found = 1;
                                        break;
                                    }
                                }
                            }
                        }

                        if (found == 0) {
                            if (flag == 0) {
                                throw new IllegalStateException();
                            }

                            pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, 1869894508);
                        }

                        // Returning here stops a departure from also being recorded as a swap by
                        // the block below.
                        return;
                    }
                }
            }

            if (-1 != fromA) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }

                if (toA != -1) {
                    if (flag == 0) {
                        return;
                    }

                    if (toA != fromA) {
                        if (flag == 0) {
                            throw new IllegalStateException();
                        }

                        pushEntryTo(this, keyC * -1649287051, value, -1, fromA, -1, fromB, 1219886357);
                        pushEntryTo(this, keyB * -111776245, value, -1, toA, -1, toB, 1030665551);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.af(" + ')');
        }
    }

    /**
     * Sends live rows with a nonzero kind in order. A flag of -1 or less throws on the first row,
     * so nothing is sent.
     */
    void sendActive(int index, byte flag) {
        try {
            for (int i = 0; i < 895855255 * this.count; ++i) {
                if (flag <= -1) {
                    throw new IllegalStateException();
                }

                SlotEntry entry = (SlotEntry) this.entries.get(i);
                if (entry.kind * -180319363 != 0) {
                    if (flag <= -1) {
                        return;
                    }

                    this.sendEntry(index, entry, (byte) 127);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.ad(" + ')');
        }
    }

    /**
     * Loop of the same form as sendAll, using its own constants for count and kind.
     */
    void sendNonEmpty(int index) {
        for (int i = 0; i < 720136607 * this.count; ++i) {
            SlotEntry entry = (SlotEntry) this.entries.get(i);
            if (entry.kind * -58995109 != 0) {
                this.sendEntry(index, entry, (byte) 14);
            }
        }

    }

    /**
     * Builds the same seven-argument type-18 action as sendEntry, multiplying the fields by its
     * own set of constants.
     */
    void sendEntryRecord(int index, SlotEntry entry) {
        PendingAction pending = new PendingAction();
        PendingAction.setArguments(pending, new Object[]{index, entry.kind * -922294723, entry.sourceId * 597404430, entry.targetId * -689874993, entry.sourceItem * -1607520920, entry.targetItem * -151770341, entry.amount * -1103291072}, -193078829);
        pending.setType(18, (byte) 108);
        ObjectDefinition2.submit(pending, 1010807594);
    }

    /**
     * Iterates the live rows as sendAll does, with its own count multiplier, and sends the rows
     * whose kind reads as nonzero.
     */
    void sendEntries(int index) {
        for (int i = 0; i < this.count * 1411089430; ++i) {
            SlotEntry entry = (SlotEntry) this.entries.get(i);
            if (entry.kind * -180319363 != 0) {
                this.sendEntry(index, entry, (byte) 124);
            }
        }

    }

    /**
     * Builds the same argument array with the same multipliers as sendEntry and submits it.
     */
    void sendEntryCopy(int index, SlotEntry entry) {
        PendingAction pending = new PendingAction();
        PendingAction.setArguments(pending, new Object[]{index, -180319363 * entry.kind, entry.sourceId * -1468831499, entry.targetId * -689874993, entry.sourceItem * -959951499, entry.targetItem * -151770341, entry.amount * 1219972933}, -193078829);
        pending.setType(18, (byte) 40);
        ObjectDefinition2.submit(pending, -1554619156);
    }

    /**
     * When the sprite group for layer loads, zeroes offsetX and offsetY on every non-null
     * SceneEntity in that layer. When it does not load, nothing changes.
     */
    static final void resetLayer(int layer, byte flag) {
        try {
            if (!EntityRenderer2.spriteLoader.loadGroupChecked(layer, 1277680494)) {
                if (flag <= 0) {
                    return;
                }

            } else {
                SceneEntity[] rows = EntityRenderer2.spriteLoader.entries[layer];

                for (int i = 0; i < rows.length; ++i) {
                    SceneEntity row = rows[i];
                    // A null slot with a flag of 0 or less throws, and the throw is wrapped below.
                    // Otherwise null slots are skipped.
                    if (row == null) {
                        if (flag <= 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        row.offsetX = 0;
                        row.offsetY = 0;
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.mw(" + ')');
        }
    }

    /**
     * Returns the sign of value: 1, -1 or 0. A limit of 256 or less throws for any nonzero value,
     * so sign(-5, 300) is -1, while sign(-5, 100) throws.
     */
    public static int sign(int value, short limit) {
        try {
            if (value > 0) {
                if (limit <= 256) {
                    throw new IllegalStateException();
                } else {
                    return 1;
                }
            } else if (value < 0) {
                if (limit <= 256) {
                    throw new IllegalStateException();
                } else {
                    return -1;
                }
            } else {
                // Zero returns before limit is checked, so sign(0, 0) gives 0.
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "cg.aa(" + ')');
        }
    }
}
