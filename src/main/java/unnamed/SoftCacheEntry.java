/*
 * Wraps a cached value in a SoftReference, so the garbage collector may clear it under memory
 * pressure while the KeyedEntry keeps its key; nameOf just returns a Category2's label.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCacheEntry extends KeyedEntry {

    SoftReference reference;

    SoftCacheEntry(Object referent, int s) {
        super(s);
        this.reference = new SoftReference(referent);
    }

    @Override
    boolean isEmpty() {
        return true;
    }

    @Override
    boolean isReady() {
        return true;
    }

    @Override
    Object peekValue() {
        // Each value accessor returns the referent, or null once it has been collected.
        return this.reference.get();
    }

    @Override
    Object takeValue() {
        return this.reference.get();
    }

    @Override
    Object getValue() {
        return this.reference.get();
    }

    @Override
    Object nextValue() {
        return this.reference.get();
    }

    public static String nameOf(Category2 category) {
        return category.label;
    }

    @Override
    boolean isClosed() {
        return true;
    }
}
