/*
 * Walks the keys of an IndexedPriorityQueue's heap array in index order, from slot 0 up to the
 * queue's size. The queue's modCount is captured at construction and checked on every fetch, so
 * any change to the queue afterwards makes the next fetch throw ConcurrentModificationException.
 * advance, nextValue and next share the same fetch logic, and the removal methods are unsupported.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectListIterator implements Iterator {
	int cursor;
	IndexedPriorityQueue list;
	int expectedModCount;
	static final int INITIAL_INDEX = 0;
	static final int DEFAULT_CAPACITY = 13;

	ObjectListIterator(IndexedPriorityQueue list) {
		this.cursor = 0;
		// cursor, expectedModCount and size are always read through fixed multipliers, so new code
		// must use the same factors as these expressions.
		this.expectedModCount = list.modCount * -1658602505;
		this.list = list;
	}

	public static Object advance(ObjectListIterator iterator) {
		if(-1106547315 * iterator.expectedModCount != iterator.list.modCount * 693350923) {
			throw new ConcurrentModificationException();
		} else if(221591451 * iterator.cursor < iterator.list.size * -478183253) {
			Object value = iterator.list.heap[iterator.cursor * 221591451].key;
			iterator.cursor -= 1661380973;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public static ItemDefinition getEquipmentDefinition(PlayerAppearance appearance, int id) {
		// Deliberately fails on a null appearance
		if(appearance == null) {
			appearance.getEquipmentIds();
		}
		// Item ids are offset by 256, so id 300 loads entry 44.
		return ItemLoader.loadCachedEntry(id - 256, 16178);
	}

	@Override
	public boolean hasNext() {
		try {
			// Unlike next, this does not check modCount.
			return this.cursor * 221591451 < this.list.size * -478183253;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "re.hasNext(" + ')');
		}
	}

	public Object nextValue() {
		if(-1106547315 * this.expectedModCount != this.list.modCount * 693350923) {
			throw new ConcurrentModificationException();
		} else if(this.cursor * 221591451 < -478183253 * this.list.size) {
			Object value = this.list.heap[this.cursor * 221591451].key;
			this.cursor -= 1661380973;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	@Override
	public Object next() {
		try {
			if(this.expectedModCount * -1106547315 != this.list.modCount * 693350923) {
				throw new ConcurrentModificationException();
			} else if(this.cursor * 221591451 < -478183253 * this.list.size) {
				Object value = this.list.heap[this.cursor * 221591451].key;
				this.cursor -= 1661380973;
				return value;
			} else {
				throw new NoSuchElementException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "re.next(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "re.remove(" + ')');
		}
	}

	public void removeCurrent() {
		throw new UnsupportedOperationException();
	}

	public void clear() {
		throw new UnsupportedOperationException();
	}
}
