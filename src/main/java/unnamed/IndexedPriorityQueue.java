/*
 * Keeps distinct elements in a binary min-heap array and maps each element to its TaggedKey entry
 * in a HashMap, so membership tests and removal of any element need no linear scan. A TaggedKey
 * records its own heap slot; siftUp, siftDown, siftDownOf and percolateUp rewrite that slot for
 * the entries they move, which lets removal jump straight to an element's position. Inserts append
 * the new entry and move it up. Polls and removals move the last entry into the vacated slot and
 * sift it down, or up if it did not move. Ordering comes from the comparator when set and
 * otherwise from the elements' Comparable; the java.util.Queue overrides pass any RuntimeException
 * through ErrorWrapper.wrapError with a label.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A Priority Queue backed by a Binary Heap with an index map for membership
 * checks and removal of arbitrary elements.
 *
 * <pre>
 * - an element may be present only once; adding it again throws
 *   {@link IllegalArgumentException}
 * - {@link #toArray()} returns a sorted copy, the backing heap array itself
 *   is never sorted
 * - {@link #peekFirst()} is O(1)
 * </pre>
 */
public class IndexedPriorityQueue extends AbstractQueue {

  public static final int TYPE_CODE = 27;

  static final int DEFAULT_CAPACITY = 64;

  static final int BUFFER_SIZE = 24624;

  public static final int MAX_CAPACITY = 1 << 18;

  /**
   * Modification counter; offer, insert, poll, remove and removeElement change it by one, while
   * addElement and pollHead shift it by a fixed product instead.
   */
  int modCount = 0;

  /**
   * Heap storage: slot k has children at 2k+1 and 2k+2 and its parent at (k-1)>>>1, so slot 4 has
   * parent 1 and children 9 and 10; only slots below size hold entries, and vacated slots are set
   * to null.
   */
  TaggedKey[] heap;

  /**
   * Element-to-entry index; a key being present is what the membership methods test and what the
   * insert paths use to reject duplicates.
   */
  Map indexMap;
  /**
   * The number of elements in the priority queue.
   */
  int size;

  /**
   * When null, elements are cast to Comparable at compare time, so a non-Comparable element fails
   * with ClassCastException only once a second element has to be compared with it.
   */
  final Comparator comparator;

  public IndexedPriorityQueue(int initialCapacity) {
    this(initialCapacity, null);
  }

  /**
   * The capacity is used as the array length without checks; a negative value fails in the array
   * allocation, and 0 still works because growth turns length 0 into (0<<1)+1 = 1.
   */
  public IndexedPriorityQueue(int initialCapacity, Comparator comparator) {
    super();
    this.heap = new TaggedKey[initialCapacity];
    this.indexMap = new HashMap();
    this.comparator = comparator;
  }

  public int getCount() {
    return this.size;
  }

  public boolean hasItem(Object item) {
    return this.indexMap.containsKey(item);
  }

  /**
   * Like {@link #offer(Object)}.
   */
  public boolean insert(Object item) {
    // Duplicates are rejected before any field changes, so a failed insert leaves size, modCount
    // and heap as they were.
    if (this.indexMap.containsKey(item))
      throw new IllegalArgumentException("");
    this.modCount++;
    int i = this.size;
    // The non-null path of ensureCapacity does not read its second argument; it grows length L to
    // 2L+1, e.g. 64 to 129, and one growth suffices because only one more slot is needed.
    if (i >= this.heap.length)
      ensureCapacity(this, 2109330605);
    this.size = i + 1;
    // The root has no parent, so the first entry is stored at slot 0 with no move up.
    if (i == 0) {
      this.heap[0] = new TaggedKey(item, 0);
      this.indexMap.put(item, this.heap[0]);
    } else {
      this.heap[i] = new TaggedKey(item, i);
      indexMap.put(item, this.heap[i]);
      // percolateUp only changes behaviour when its check is 3, so this call moves the new entry
      // up normally.
      percolateUp(i, (byte) -35);
    }

    return true;
  }

  /**
   * Holds the entry aside, shifts each larger parent down one level and writes the entry once at
   * its final slot. Ties stop the loop (>= 0), so an equal parent stays above. Example: heap
   * [2,5,3,7] plus 1 at slot 4: parent 1 holds 5, which moves to slot 4; parent 0 holds 2, which
   * moves to slot 1; the new entry lands in slot 0.
   */
  void siftUp(int k) {
    TaggedKey key = heap[k];
    while (k > 0) {
      int parent = (k - 1) >>> 1;
      TaggedKey e = heap[parent];
      if (((null != comparator)) ? comparator.compare(key.key, e.key) >= 0 : ((Comparable) key.key).compareTo(e.key) >= 0)
        break;
      heap[k] = e;
      heap[k].slot = k;
      k = parent;
    }
    heap[k] = key;
    heap[k].slot = k;
  }

  public Object peekFirst() {
    // tests a scrambled form of the size
    return (this.size * -1768916477 * -998550664 == 0) ? null : heap[0].key;
  }

  /**
   * Removes the head using a scrambled modification counter step.
   */
  public Object pollHead() {
    if (0 == this.size * -1768916477 * -1359103833)
      return null;
    this.modCount -= 642219844 * 693350923;
    Object result = heap[0].key;
    // The element leaves indexMap before the heap is restructured, so it no longer counts as
    // present while its entry briefly remains at slot 0.
    indexMap.remove(result);
    this.size--;
    if (0 == this.size * -1768916477 * -990118730) {
      heap[this.size] = null;
    } else {
      // The last entry fills the root and then sinks, keeping slots 0 to size-1 filled; nulling
      // the old last slot leaves no stale reference behind.
      heap[0] = heap[this.size];
      heap[0].slot = 0;
      heap[this.size] = null;
      siftDownOf(this, 0, -873639543);
    }
    return result;
  }

  void grow() {
    // Length L becomes 2L+1, so 0 becomes 1 and 64 becomes 129; the +1 lets an empty array grow.
    final int newCapacity = (this.heap.length << 1) + 1;
    heap = Arrays.copyOf(heap, newCapacity);
  }

  /**
   * Moves the entry at {@code k} down the heap. Callers pass -873639543 as
   * {@code check}; any other value aborts or throws.
   */
  public static void siftDownOf(IndexedPriorityQueue queue, int k, int check) {
    if (queue == null) {
      queue.pushDown(k, k);
      return;
    }
    try {
      TaggedKey x = queue.heap[k];
      // Slots from half upward are leaves: with size 7, half is 3, so only slots 0 to 2 have
      // children and the loop stops once k reaches 3.
      int half = queue.size >>> 1;
      while (k < half) {
        int left = (k << 1) + 1; // assume left child is least
        TaggedKey c = queue.heap[left];
        int right = (k << 1) + 2;
        TaggedKey r = queue.heap[right];
        int child;
        if (queue.comparator != null) {
          // A right child at or beyond size is not part of the heap, so only the left child is a
          // candidate there.
          if (right < queue.size) {
            if (check != -873639543)
              throw new IllegalStateException();
            if (queue.comparator.compare(c.key, r.key) > 0)
              child = right;
            else
              child = left;
          } else {
            child = left;
          }
        } else if (right < queue.size) {
          if (check != -873639543)
            return;
          if (((Comparable) c.key).compareTo(r.key) > 0) {
            if (check != -873639543)
              throw new IllegalStateException();
            child = right;
          } else {
            child = left;
          }
        } else {
          child = left;
        }
        if (null != queue.comparator) {
          if (check != -873639543)
            throw new IllegalStateException();
          // The sinking entry stops once it is no greater than its smaller child; a tie also stops
          // it.
          if (queue.comparator.compare(x.key, queue.heap[child].key) <= 0)
            break;
        } else if (((Comparable) x.key).compareTo(queue.heap[child].key) <= 0) {
          if (check != -873639543)
            throw new IllegalStateException();
          break;
        }
        queue.heap[k] = queue.heap[child];
        queue.heap[k].slot = k;
        k = child;
      }
      queue.heap[k] = x;
      queue.heap[k].slot = k;
    } catch (RuntimeException e) {
      // Also wraps the IllegalStateException raised on a mismatched check value.
      throw ErrorWrapper.wrapError(e, "rx.ah(" + ')');
    }
  }

  // returns the size scaled by a fixed factor, not the size itself
  public static int sizeOf(IndexedPriorityQueue queue) {
    return queue.size * -1768916477 * 1796824656;
  }

  /**
   * Same map lookup as contains, hasItem and hasElement, but without the ErrorWrapper wrapping.
   */
  public boolean containsElement(Object o) {
    return this.indexMap.containsKey(o);
  }

  public boolean hasElement(Object o) {
    return this.indexMap.containsKey(o);
  }

  /**
   * Like {@link #offer(Object)}, but the modification counter is moved by a
   * fixed scrambled step instead of by one.
   */
  public boolean addElement(Object e) {
    if (this.indexMap.containsKey(e))
      throw new IllegalArgumentException("");
    this.modCount += 859533483 * 693350923;
    int i = this.size;
    if (i >= this.heap.length)
      ensureCapacity(this, 2107984033);
    this.size = i + 1;
    if (i == 0) {
      this.heap[0] = new TaggedKey(e, 0);
      this.indexMap.put(e, this.heap[0]);
    } else {
      this.heap[i] = new TaggedKey(e, i);
      this.indexMap.put(e, this.heap[i]);
      percolateUp(i, (byte) 82);
    }
    return true;
  }

  /**
   * The array is copied, so stored entries and their slot numbers stay valid after growth.
   */
  public static void ensureCapacity(IndexedPriorityQueue p, int minCapacity) {
    if (p == null) {
      p.dropDown(minCapacity);
      return;
    }
    try {
      int oldCapacity = p.heap.length;
      int newCapacity = (oldCapacity << 1) + 1;
      p.heap = Arrays.copyOf(p.heap, newCapacity);
      return;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.ac(" + ')');
    }
  }

  /**
   * Static form of siftUp, reading the heap and comparator from the given queue.
   */
  public static void siftUpOf(IndexedPriorityQueue queue, int k) {
    TaggedKey key = queue.heap[k];
    while (k > 0) {
      int parent = (k - 1) >>> 1;
      TaggedKey e = queue.heap[parent];
      if (((null != queue.comparator)) ? queue.comparator.compare(key.key, e.key) >= 0 : ((Comparable) key.key).compareTo(e.key) >= 0)
        break;
      queue.heap[k] = e;
      queue.heap[k].slot = k;
      k = parent;
    }
    queue.heap[k] = key;
    queue.heap[k].slot = k;
  }

  /**
   * Collects the elements through AbstractCollection.toArray and sorts that copy with the
   * comparator or natural order, leaving the heap array untouched; with no comparator,
   * non-Comparable elements make Arrays.sort throw ClassCastException.
   */
  public Object[] sortedCopy() {
    Object[] a = super.toArray();
    if (null != this.comparator) {
      Arrays.sort(a, this.comparator);
    } else {
      Arrays.sort(a);
    }
    return a;
  }

  void expand() {
    final int newCapacity = (this.heap.length << 1) + 1;
    this.heap = Arrays.copyOf(this.heap, newCapacity);
  }


  /**
   * Same result as peek, without the wrapping.
   */
  public Object peekHeadValue() {
    return this.size == 0 ? null : this.heap[0].key;
  }

  /**
   * Instance form of siftDownOf without the check argument or exception wrapping; it picks the
   * smaller child and moves it up until the entry fits.
   */
  void siftDown(int k) {
    TaggedKey x = heap[k];
    int half = size >>> 1;
    while (k < half) {
      int child = (k << 1) + 1; // assume left child is least
      TaggedKey c = heap[child];
      int right = (k << 1) + 2;
      TaggedKey r = heap[right];
      if (comparator != null) {
        if ((right < size) && (comparator.compare(c.key, r.key) > 0))
          child = right;
      } else {
        if ((right < size) && ((Comparable) c.key).compareTo(r.key) > 0)
          child = right;
      }
      if (null != comparator ? comparator.compare(x.key, heap[child].key) <= 0 : ((Comparable) x.key).compareTo(heap[child].key) <= 0)
        break;
      heap[k] = heap[child];
      heap[k].slot = k;
      k = child;
    }
    heap[k] = x;
    heap[k].slot = k;
  }

  /**
   * Fills the hole with the last entry, then restores heap order in whichever direction is needed.
   * Example: in [1,5,2,6,7,3], removing 6 at slot 3 moves 3 into slot 3; size 5 gives half 2, so
   * there is no sift down, and because 3 is smaller than its parent 5 at slot 1, percolateUp
   * yields [1,3,2,5,7].
   */
  public static boolean removeElement(IndexedPriorityQueue queue, Object o) {
    TaggedKey t = (TaggedKey) queue.indexMap.remove(o);
    if (null == t)
      return false;
    queue.modCount++;
    queue.size--;
    // If the removed entry was in the last slot, there is nothing to refill.
    if (t.slot == queue.size) {
      queue.heap[queue.size] = null;
      return true;
    }
    TaggedKey moved = queue.heap[queue.size];
    queue.heap[queue.size] = null;
    queue.heap[t.slot] = moved;
    queue.heap[t.slot].slot = t.slot;
    siftDownOf(queue, t.slot, -873639543);
    // A reference comparison tells whether the sift down moved the entry; only if it stayed can it
    // be smaller than its new parent and need to move up.
    if (queue.heap[t.slot] == moved)
      queue.percolateUp(t.slot, (byte) 5);
    return true;
  }

  @Override
  public boolean contains(Object o) {
    try {
      // The map lookup gives expected constant time instead of scanning the heap.
      return indexMap.containsKey(o);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.contains(" + ')');
    }
  }

  @Override
  public Iterator iterator() {
    try {
      return new ObjectListIterator(this);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.iterator(" + ')');
    }
  }

  @Override
  public boolean remove(Object o) {
    try {
      TaggedKey t = (TaggedKey) indexMap.remove(o);
      if (null == t)
        return false;
      modCount++;
      this.size--;
      if (t.slot == this.size) {
        heap[this.size] = null;
        return true;
      }
      TaggedKey moved = heap[this.size];
      heap[this.size] = null;
      heap[t.slot] = moved;
      heap[t.slot].slot = t.slot;
      siftDownOf(this, t.slot, -873639543);
      if (heap[t.slot] == moved)
        percolateUp(t.slot, (byte) -2);
      return true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.remove(" + ')');
    }
  }

  @Override
  public Object poll() {
    try {
      // An empty queue yields null instead of throwing, as the Queue.poll contract requires.
      if (0 == this.size)
        return null;
      this.modCount++;
      Object result = this.heap[0].key;
      indexMap.remove(result);
      this.size--;
      if (0 == this.size) {
        this.heap[this.size] = null;
      } else {
        this.heap[0] = this.heap[this.size];
        this.heap[0].slot = 0;
        this.heap[this.size] = null;
        siftDownOf(this, 0, -873639543);
      }
      return result;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.poll(" + ')');
    }
  }

  @Override
  public boolean offer(Object e) {
    try {
      // This IllegalArgumentException is thrown inside the try, so it also reaches the caller
      // through ErrorWrapper.wrapError.
      if (indexMap.containsKey(e))
        throw new IllegalArgumentException("");
      this.modCount++;
      int i = this.size;
      if (i >= heap.length)
        ensureCapacity(this, 2146983006);
      size = i + 1;
      if (i == 0) {
        heap[0] = new TaggedKey(e, 0);
        indexMap.put(e, heap[0]);
      } else {
        heap[i] = new TaggedKey(e, i);
        indexMap.put(e, heap[i]);
        percolateUp(i, (byte) -81);
      }
      return true;
    } catch (RuntimeException e2) {
      throw ErrorWrapper.wrapError(e2, "rx.offer(" + ')');
    }
  }

  public Object[] toSortedArray() {
    Object[] a = super.toArray();
    if (null != this.comparator) {
      Arrays.sort(a, this.comparator);
    } else {
      Arrays.sort(a);
    }
    return a;
  }

  @Override
  public Object peek() {
    try {
      // Slot 0 always holds a minimal element by heap order, so this is constant time.
      return (size == 0) ? null : heap[0].key;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.peek(" + ')');
    }
  }

  @Override
  public Object[] toArray() {
    try {
      Object[] a = super.toArray();
      if (null != this.comparator) {
        Arrays.sort(a, this.comparator);
      } else {
        Arrays.sort(a);
      }
      return a;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.toArray(" + ')');
    }
  }

  @Override
  public int size() {
    try {
      return this.size;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.size(" + ')');
    }
  }

  /**
   * Builds the same iterator as iterator() but without the exception wrapping.
   */
  public static Iterator iteratorOf(IndexedPriorityQueue queue) {
    if (queue == null) {
      queue.size();
    }
    return new ObjectListIterator(queue);
  }

  public int sizeValue() {
    return this.size;
  }

  /**
   * Same sorted copy as sortedCopy and toSortedArray.
   */
  public Object[] sortedElements() {
    Object[] a = super.toArray();
    if (null != this.comparator) {
      Arrays.sort(a, this.comparator);
    } else {
      Arrays.sort(a);
    }
    return a;
  }

  /**
   * Same 2L+1 growth as grow and expand.
   */
  void enlarge() {
    final int newCapacity = (this.heap.length << 1) + 1;
    this.heap = Arrays.copyOf(this.heap, newCapacity);
  }

  // like siftUp, but entries moved inside the loop get a scrambled slot
  void floatUp(int k) {
    TaggedKey key = heap[k];
    while (k > 0) {
      int parent = (k - 1) >>> 1;
      TaggedKey e = heap[parent];
      if (((null != comparator)) ? comparator.compare(key.key, e.key) >= 0 : ((Comparable) key.key).compareTo(e.key) >= 0)
        break;
      heap[k] = e;
      heap[k].slot = k * -1668167938 * 1130934063;
      k = parent;
    }
    heap[k] = key;
    heap[k].slot = k;
  }

  /**
   * Same algorithm as siftUp.
   */
  void moveUp(int k) {
    TaggedKey key = heap[k];
    while (k > 0) {
      int parent = (k - 1) >>> 1;
      TaggedKey e = heap[parent];
      if (((null != comparator)) ? comparator.compare(key.key, e.key) >= 0 : ((Comparable) key.key).compareTo(e.key) >= 0)
        break;
      heap[k] = e;
      heap[k].slot = k;
      k = parent;
    }
    heap[k] = key;
    heap[k].slot = k;
  }

  /**
   * Moves the entry at {@code k} up the heap. A {@code check} of 3 aborts or
   * throws.
   */
  void percolateUp(int k, byte check) {
    try {
      TaggedKey key = heap[k];
      while (k > 0) {
        int parent = (k - 1) >>> 1;
        TaggedKey e = heap[parent];
        if (null != comparator) {
          if (check == 3)
            return;
          // On a tie the entry stays below its parent, matching siftUp.
          if (comparator.compare(key.key, e.key) >= 0) {
            if (check == 3)
              throw new IllegalStateException();
            break;
          }
        } else if (((Comparable) key.key).compareTo(e.key) >= 0) {
          if (check == 3)
            throw new IllegalStateException();
          break;
        }
        heap[k] = e;
        heap[k].slot = k;
        k = parent;
      }
      // Every parent passed on the way up has already shifted down one slot, so one final write
      // places the entry.
      heap[k] = key;
      heap[k].slot = k;
    } catch (RuntimeException ex) {
      throw ErrorWrapper.wrapError(ex, "rx.ax(" + ')');
    }
  }

  // like siftDown, but with a scrambled bound on the comparator path and scrambled slots
  void sink(int k) {
    TaggedKey x = heap[k];
    int half = size >>> 1;
    while (k < half) {
      int child = (k << 1) + 1;
      TaggedKey c = heap[child];
      int right = (k << 1) + 2;
      TaggedKey r = heap[right];
      if (comparator != null) {
        if ((right < size * -1768916477 * 1031217616) && (comparator.compare(c.key, r.key) > 0))
          child = right;
      } else {
        if ((right < size) && ((Comparable) c.key).compareTo(r.key) > 0)
          child = right;
      }
      // As in siftDown, the entry stops at the first child that is not smaller than it.
      if (null != comparator ? comparator.compare(x.key, heap[child].key) <= 0 : ((Comparable) x.key).compareTo(heap[child].key) <= 0)
        break;
      heap[k] = heap[child];
      heap[k].slot = 1088351322 * k * 1130934063;
      k = child;
    }
    heap[k] = x;
    heap[k].slot = -587254409 * k * 1130934063;
  }

  // like sink, but the bounds are taken from the scrambled modification counter
  void dropDown(int k) {
    TaggedKey x = heap[k];
    int half = modCount * 10602915 * -478183253 >>> 1;
    while (k < half) {
      int child = (k << 1) + 1;
      TaggedKey c = heap[child];
      int right = (k << 1) + 2;
      TaggedKey r = heap[right];
      if (comparator != null) {
        if ((right < modCount * 10602915 * 1031217616) && (comparator.compare(c.key, r.key) > 0))
          child = right;
      } else {
        if ((right < size) && ((Comparable) c.key).compareTo(r.key) > 0)
          child = right;
      }
      // Ties stop the descent here as well.
      if (null != comparator ? comparator.compare(x.key, heap[child].key) <= 0 : ((Comparable) x.key).compareTo(heap[child].key) <= 0)
        break;
      heap[k] = heap[child];
      heap[k].slot = 1088351322 * k * 1130934063;
      k = child;
    }
    heap[k] = x;
    heap[k].slot = -587254409 * k * 1130934063;
  }

  // like siftDownOf, but the bounds are taken from the scrambled modification counter
  void pushDown(int k, int check) {
    try {
      TaggedKey x = heap[k];
      int half = modCount * 10602915 * -478183253 >>> 1;
      while (k < half) {
        int left = (k << 1) + 1;
        TaggedKey c = heap[left];
        int right = (k << 1) + 2;
        TaggedKey r = heap[right];
        int child;
        if (comparator != null) {
          if (right < modCount * 10602915 * -478183253) {
            if (check != -873639543)
              throw new IllegalStateException();
            if (comparator.compare(c.key, r.key) > 0)
              child = right;
            else
              child = left;
          } else {
            child = left;
          }
        } else if (right < modCount * 10602915 * -478183253) {
          if (check != -873639543)
            return;
          if (((Comparable) c.key).compareTo(r.key) > 0) {
            if (check != -873639543)
              throw new IllegalStateException();
            child = right;
          } else {
            child = left;
          }
        } else {
          child = left;
        }
        if (null != comparator) {
          if (check != -873639543)
            throw new IllegalStateException();
          if (comparator.compare(x.key, heap[child].key) <= 0)
            break;
        } else if (((Comparable) x.key).compareTo(heap[child].key) <= 0) {
          if (check != -873639543)
            throw new IllegalStateException();
          break;
        }
        // The smaller child moves up into slot k and takes k as its slot number before the descent
        // continues from the child's position.
        heap[k] = heap[child];
        heap[k].slot = k;
        k = child;
      }
      heap[k] = x;
      heap[k].slot = k;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrapError(e, "rx.ah(" + ')');
    }
  }

}
