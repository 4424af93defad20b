/*
 * Keeps a short list of Bounds2 entries ordered by start time for an ActionQueue owner and reports
 * which entry is active at a given time. The add methods update an entry whose start equals the
 * new time. Otherwise they insert after the last entry that starts at or before it and drop the
 * head once the list is already full. The poll methods unlink entries replaced by a later entry
 * that has also started, then return the latest only while it lasts; its end comes from
 * owner.duration and the entry's fields. Unlinked entries are gone, so a later call with an
 * earlier timestamp cannot see them.
 */
package unnamed;

public class TimedEventQueue extends Node {

	/**
	 * Kept in ascending start order by the add methods and trimmed toward MAX_ENTRIES.
	 */
	NodeList entries;
	/**
	 * Supplies the duration term added to each entry's end time.
	 */
	ActionQueue owner;
	public static final int CODE_SIZE = 82;
	static final int MAX_ENTRIES = 4;

	/**
	 * Unlinks and tests entries in the same steps as pollEntryAt, but uses different multipliers
	 * on width and originY, so it can answer differently for the same list.
	 */
	Bounds2 takeEntryAt(int timestamp){
		Bounds2 first = (Bounds2) entries.firstNode();
		if(first!=null && -1115849046 * first.width<=timestamp) {
			for (Bounds2 second = (Bounds2) NodeList.nextNode(entries);second != null && -1570045594 * second.width <= timestamp; second = (Bounds2) NodeList.nextNode(entries)) {
				first.unlink();
				first = second;
			}
			if (timestamp < -1264004329 * owner.duration + -39065802 * first.width + 1898551850 * first.originY) {
				return first;
			} else {
				first.unlink();
				return null;
			}
		}else{
			return null;
		}
	}

	TimedEventQueue(ActionQueue owner) {
		this.entries = new NodeList();
		this.owner = owner;
	}

	/**
	 * A matching start time updates that entry in place and returns. Otherwise the new entry goes
	 * after the last entry starting at or before time. Example: starts 10, 20, 30, 40 and time 25
	 * insert after 20, then unlink 10, leaving four.
	 */
	void addEntry(int time, int valueA, int valueB, int valueC) {
		int count = 0;
		Bounds2 previous = null;
		for(Bounds2 entry = (Bounds2)entries.firstNode(); entry != null; entry = (Bounds2)NodeList.nextNode(entries)) {
			count++;
			if(time == -182598485 * entry.width) {
				entry.setBoundsSafe(time, valueA, valueB, valueC,-1841453933);
				return;
			}
			if(-182598485 * entry.width <= time) {
				previous = entry;
			}
		}
		// With no earlier entry, the new one is added only while fewer than four exist, so a time
		// older than every entry in a full list is dropped.
		if(previous == null) {
			if(count < MAX_ENTRIES) {
				entries.addNode(new Bounds2(time, valueA, valueB, valueC));
			}
		} else {
			NodeList.insertAfter(new Bounds2(time, valueA, valueB, valueC), previous);
			if(count >= MAX_ENTRIES) {
				entries.firstNode().unlink();
			}
		}
	}

	boolean isEmpty() {
		return ObjectKey.matchesOwner(this.entries);
	}

	/**
	 * Places entries as addEntry does. guard must exceed 696058557; otherwise it throws on the
	 * first entry, or returns without adding when the list is empty.
	 */
	public static void insertEntry(TimedEventQueue queue, int time, int valueA, int valueB, int valueC,int guard) {
		if (queue == null) {
			queue.addEntryOrdered(time,time,time,time,time);
			return;
		}
		try {
			int count = 0;
			Bounds2 previous = null;
			for (Bounds2 entry = (Bounds2) queue.entries.firstNode(); entry != null; entry = (Bounds2) NodeList.nextNode(queue.entries)) {
				if (guard <= 696058557) {
					throw new IllegalStateException();
				}
				count++;
				if (time == -182598485 * entry.width) {
					if (guard <= 696058557) {
						return;
					}
					entry.setBoundsSafe(time, valueA, valueB, valueC,-334970809);
					return;
				}
				if (-182598485 * entry.width <= time) {
					if (guard <= 696058557) {
						throw new IllegalStateException();
					}
					previous = entry;
				}
			}
			if (previous == null) {
				if (guard <= 696058557) {
					return;
				}
				if (count < MAX_ENTRIES) {
					queue.entries.addNode(new Bounds2(time, valueA, valueB, valueC));
				}
			} else {
				NodeList.insertAfter(new Bounds2(time, valueA, valueB, valueC), previous);
				if (count >= MAX_ENTRIES) {
					if (guard <= 696058557) {
						throw new IllegalStateException();
					}
					queue.entries.firstNode().unlink();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ac(" + ')');
		}
	}

	/**
	 * Static form of pollEntryAt, with the same time arithmetic applied to queue.
	 */
	public static Bounds2 pollEntryFor(TimedEventQueue queue,int timestamp) {
		Bounds2 current = (Bounds2)queue.entries.firstNode();
		if(current!=null && -182598485 * current.width<=timestamp) {
			for (Bounds2 next = (Bounds2) NodeList.nextNode(queue.entries); next != null && -182598485 * next.width <= timestamp; next = (Bounds2) NodeList.nextNode(queue.entries)) {
				current.unlink();
				current = next;
			}
			if(timestamp < -1264004329 * queue.owner.duration + 1987724587*current.originY + -182598485* current.width) {
				return current;
			} else {
				current.unlink();
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * Matches pollEntryAt when guard is below -1008054943. At or above it, it returns normally
	 * only for an empty list or a single started entry that has already ended, which it unlinks.
	 */
	Bounds2 findEntry(int timestamp,int guard) {
		try {
			Bounds2 current = (Bounds2)this.entries.firstNode();
			if (current!=null) {
				if (-182598485 * current.width <= timestamp) {
					Bounds2 next = (Bounds2) NodeList.nextNode(entries);
					while (next != null) {
						if(guard>=-1008054943){
							throw new IllegalStateException();
						}

						if (-182598485 * next.width > timestamp) {
							break;
						}
						if(guard>=-1008054943){
							throw new IllegalStateException();
						}

						current.unlink();
						current = next;
						next = (Bounds2) NodeList.nextNode(this.entries);
					}

					if (timestamp < -1264004329 * this.owner.duration + 1987724587 * current.originY + -182598485 * current.width) {
						if(guard>=-1008054943){
							throw new IllegalStateException();
						}

						return current;
					} else {
						current.unlink();
						return null;
					}
				}
				else {
					if(guard>=-1008054943){
						throw new IllegalStateException();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ax(" + ')');
		}
	}

	/**
	 * Unlinks every entry at or before `timestamp` except the latest one. That entry is returned
	 * while `timestamp` is before its end, computed from owner.duration, originY and width. Otherwise it
	 * is also unlinked. The list changes even when the result is null.
	 */
	Bounds2 pollEntryAt(int timestamp) {
		Bounds2 current = (Bounds2)this.entries.firstNode();
		if(current!=null && -182598485 * current.width<=timestamp) {
			// Stops at the first entry starting after timestamp, which relies on the ascending
			// order kept by the add methods.
			for (Bounds2 nextEntry = (Bounds2) NodeList.nextNode(entries); nextEntry != null && -182598485 * nextEntry.width <= timestamp; nextEntry = (Bounds2) NodeList.nextNode(entries)) {
					current.unlink();
					current = nextEntry;
			}
			// If the three scaled terms sum to 150, timestamp 149 returns the entry and 150
			// unlinks it.
			if (timestamp < -1264004329 * this.owner.duration + 1987724587 * current.originY + -182598485 * current.width) {
				return current;
			} else {
				current.unlink();
				return null;
			}
		}else{
			return null;
		}
	}

	/**
	 * Same steps and result as pollEntryAt.
	 */
	Bounds2 removeEntryAt(int timestamp) {
		Bounds2 first = (Bounds2) entries.firstNode();
		if(first!=null && -182598485 * first.width<=timestamp) {
			for (Bounds2 second = (Bounds2) NodeList.nextNode(this.entries);second != null && -182598485 * second.width <= timestamp; second = (Bounds2) NodeList.nextNode(this.entries)) {
				first.unlink();
				first = second;
			}
			if (timestamp < -1264004329 * owner.duration + 1987724587 * first.originY + -182598485 * first.width) {
				return first;
			} else {
				first.unlink();
				return null;
			}
		}else{
			return null;
		}

	}

	/**
	 * Empties ItemRegistry's cache, pool and lookup and sets its counter back to 0; dummy is
	 * unused.
	 */
	static void clearCaches(byte dummy) {
		try {
			ItemRegistry.cache.clear();
			NodeHashTable.clearTable(ItemRegistry.pool);
			ItemRegistry.lookup.reset();
			ItemRegistry.counter = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ad(" + ')');
		}
	}

	public ActionQueue getOwner(){
		return owner;
	}

	public static boolean isQueueEmpty(TimedEventQueue queue, int guard) {
		if(queue==null){
			queue.hasEntriesFor(guard);
		}
		try {
			return ObjectKey.matchesOwner(queue.entries);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ah(" + ')');
		}
	}

	public static void addEntryTo(TimedEventQueue queue, int time, int valueA, int valueB, int valueC) {
		if(queue==null){
			queue.getOwner();
		}
		int count = 0;
		Bounds2 previous = null;
		for(Bounds2 entry = (Bounds2)queue.entries.firstNode(); entry != null; entry = (Bounds2)NodeList.nextNode(queue.entries)) {
			count++;
			if(time == -182598485 * entry.width) {
				entry.setBoundsSafe(time, valueA, valueB, valueC,1630202966);
				return;
			}
			if(-182598485 * entry.width <= time) {
				previous = entry;
			}
		}
		if(previous == null) {
			if(count < MAX_ENTRIES) {
				queue.entries.addNode(new Bounds2(time, valueA, valueB, valueC));
			}
		} else {
			NodeList.insertAfter(new Bounds2(time, valueA, valueB, valueC), previous);
			if(count >= MAX_ENTRIES) {
				queue.entries.firstNode().unlink();
			}
		}
	}

	/**
	 * Gives 2^bits - 1; for example, 8 gives 255 and 0 gives 0. Above 63 it throws
	 * IllegalStateException when guard is not 983138369, and otherwise FormattedException naming
	 * the value.
	 */
	public static long maxUnsignedValue(int bits, int guard) {
		try {
			if(bits > 63) {
				if(guard!=983138369){
					throw new IllegalStateException();
				}

				throw new FormattedException("Cannot generate max unsigned value for more than 63 bits as this is greater than the boundaries of a java long. Value provided: %d", new Object[]{Integer.valueOf(bits)});
			} else if(bits == 63) {
				// 2^63 does not fit in a long, so the double conversion would saturate
				return Long.MAX_VALUE;
			} else {
				// Exact below 63 bits, since 2^bits is an exact double that fits in a long.
				return (long)Math.pow(2.0D, (double)bits) - 1L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.al(" + ')');
		}
	}

	/**
	 * The fixed guard -2014718822 is below -1008054943, so findEntry's guard checks never throw
	 * from here.
	 */
	public Bounds2 getEntryAt(int timestamp) {
		return this.findEntry(timestamp,-2014718822);
	}

	/**
	 * Follows addEntry but starts from entries.nextAndAdvanceB, matches time against originX and
	 * orders by height. It adds with pushNode, and when full it calls onReset on the
	 * nextAndAdvanceC node instead of unlinking the head. As in insertEntry, guard must exceed
	 * 696058557.
	 */
	void addEntryOrdered(int time, int valueA, int valueB, int valueC,int guard) {
		try {
			int count = 0;
			Bounds2 previous = null;
			for (Bounds2 entry = (Bounds2) entries.nextAndAdvanceB(); entry != null; entry = (Bounds2) NodeList.nextNode(entries)) {
				if(guard <= 696058557){
					throw new IllegalStateException();
				}
				count++;
				if (time == -182598485 * entry.originX) {
					if(guard<=696058557){
						return;
					}
					entry.setBoundsSafe(time, valueA, valueB, valueC,-334970809);
					return;
				}
				if (-182598485 * entry.height <= time) {
					if(guard<=696058557){
						throw new IllegalStateException();
					}
					previous = entry;
				}
			}
			if (previous == null) {
				if(guard<=696058557){
					return;
				}
				if (count < MAX_ENTRIES) {
					entries.pushNode(new Bounds2(time, valueA, valueB, valueC));
				}
			} else {
				NodeList.insertAfter(new Bounds2(time, valueA, valueB, valueC), previous);
				if (count >= MAX_ENTRIES) {
					if(guard<=696058557){
						throw new IllegalStateException();
					}
					entries.nextAndAdvanceC().onReset();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ac(" + ')');
		}
	}

	/**
	 * Returns the same check as isEmpty; guard is unused.
	 */
	boolean hasEntriesFor(int guard) {
		try {
			return ObjectKey.matchesOwner(entries);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,"do.ah(" + ')');
		}
	}
}
