/*
 * Base for commands that are filled from a Buffer and then applied to a ClanChat, plus static
 * script handlers for market opcodes. runCommand maps opcodes 3903 to 3939 onto reads of
 * client.offers, sorts and queries of the MarketState.events list and a tradeable check, taking
 * arguments from and leaving results on the shared interpreter int and string stacks. It returns 1
 * when it handled the opcode and 2 otherwise; runMiscCommand keeps the same return contract for
 * one toggle opcode. sortPairs is a quicksort over parallel key and value arrays.
 */
package unnamed;

public abstract class ScriptCommandBase extends Node {

	public static final int MODE_FLAG = 2;

	static Sprite sharedBuffer;

	static int sortCounter;

	ScriptCommandBase() {
	}

	/**
	 * In SlotUpdate both read methods decode the same layout and all five apply methods perform
	 * the same update, so there the variant chosen does not change the result.
	 */
	abstract void applyTo(ClanChat chat, byte guard);

	abstract void readBody(Buffer buffer, int guard);

	static long getSessionTime(int i) {
		try {
			return 4008688991797651909L * client.sessionTime;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gp.he(" + ')');
		}
	}

	abstract void applyLinked(ClanChat chat);

	abstract void applyDefault(ClanChat chat);

	abstract void readHeader(Buffer buffer);

	abstract void applyFast(ClanChat chat);

	// Handles the offer and event script opcodes; returns 2 when the opcode is not one of them.
	static int runCommand(int id, OpcodeContext meta, boolean savefile, byte i) {
		try {
			// Single-argument opcodes share one stack pattern: step the int stack position back
			// and read the offer slot or list index there, then step forward again and write the
			// result into the top entry, so one argument is replaced by one result. Most opcodes
			// throw IllegalStateException when i is 1 or less; 3903, 3905, 3906 and 3922 skip that
			// check, and unknown ids return 2 whatever i is.
			if (id == 3903) {
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = client.offers[slot].getType(-1366875080);
				return 1;
			} else if (3904 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = client.offers[slot].itemId * 1579514691;
				return 1;
			} else if (3905 == id) {
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 396150755 * client.offers[slot].unitPrice;
				return 1;
			} else if (id == 3906) {
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 1811219511 * client.offers[slot].totalQuantity;
				return 1;
			} else if (3907 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = -2069088871 * client.offers[slot].currentQuantity;
				return 1;
			} else if (3908 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = -20013663 * client.offers[slot].currentPrice;
				return 1;
			} else if (3910 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				// Opcodes 3910 to 3913 each compare the offer status from getStatus with one value
				// and push 1 on a match, 0 otherwise: 3910 matches 0, 3911 matches 2, 3912 matches
				// 5 and 3913 matches 1.
				int status = client.offers[slot].getStatus(-558817110);
				int[] stack = Interpreter.intStack;
				int top = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int result;
				if (0 == status) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[top] = result;
				return 1;
			} else if (3911 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int status = client.offers[slot].getStatus(98407547);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 2 == status ? 1 : 0;
				return 1;
			} else if (3912 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int status = client.offers[slot].getStatus(-2037358153);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = status == 5 ? 1 : 0;
				return 1;
			} else if (id == 3913) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int slot = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int status = client.offers[slot].getStatus(1009796742);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 1 == status ? 1 : 0;
				return 1;
			} else if (id == 3914) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				// Opcodes 3914, 3915, 3917 and 3918 each take one flag, where only 1 means
				// ascending, and sort the events list with their own comparator; with no list
				// loaded the flag is still consumed and nothing else happens.
				boolean ascending = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] == 1;
				if (MarketState.events != null) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					MarketState.events.sortItems(new PriceComparator(), ascending);
				}
				return 1;
			} else if (3915 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				boolean ascending;
				if (Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] == 1) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					ascending = true;
				} else {
					ascending = false;
				}
				if (null != MarketState.events) {
					MarketState.events.sortItems(new IdComparator(), ascending);
				}
				return 1;
			} else if (3916 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				// Opcode 3916 consumes two arguments at once by stepping back double the usual
				// amount: the lower entry chooses ascending order and the entry above it sets
				// preferCurrentWorld on the shared client.worldComparator.
				ItemContainerStore.lastContainerId -= 153761830;
				boolean ascending;
				if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] == 1) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					ascending = true;
				} else {
					ascending = false;
				}
				boolean preferred;
				if (1 == Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1]) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					preferred = true;
				} else {
					preferred = false;
				}
				if (null != MarketState.events) {
					// The shared comparator is updated only when a list exists, so with no list
					// the preference set by an earlier call stays in place.
					client.worldComparator.preferCurrentWorld = preferred;
					MarketState.events.sortItems(client.worldComparator, ascending);
				}
				return 1;
			} else if (id == 3917) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				boolean ascending;
				if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] == 1) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					ascending = true;
				} else {
					ascending = false;
				}
				if (MarketState.events != null) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					MarketState.events.sortItems(new RankComparator(), ascending);
				}
				return 1;
			} else if (id == 3918) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				boolean ascending;
				if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] == 1) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					ascending = true;
				} else {
					ascending = false;
				}
				if (MarketState.events != null) {
					MarketState.events.sortItems(new NodeOrderComparator(), ascending);
				}
				return 1;
			} else if (3919 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				// Opcode 3919 takes no argument and only steps the position forward, pushing the
				// list size, or 0 when no list is loaded.
				int[] stack = Interpreter.intStack;
				int top = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int count;
				if (MarketState.events == null) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					count = 0;
				} else {
					count = MarketState.events.items.size();
				}
				stack[top] = count;
				return 1;
			} else if (3920 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				// Opcodes 3920 to 3926 index MarketState.events.items with the popped value and
				// read one field of that record, so they need a loaded list and an index inside it
				// or the lookup throws into the catch; 3921 to 3923 put their text result on the
				// string stack instead of the int stack.
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = event.world * -120812359;
				return 1;
			} else if (id == 3921) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = ExchangeRecord
						.getName(event, (byte) 89);
				return 1;
			} else if (3922 == id) {
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397)
						* -1312719213 - 1] = event.getOfferName(1631809940);
				return 1;
			} else if (id == 3923) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				long elapsed = Clock.now(-245959419) - 1661009147980592871L * MarketState.timeOffset
						- 8299867576851235309L * event.age;
				// Elapsed milliseconds are split into hours, minutes and seconds, with minutes and
				// seconds printed as two digits and hours unpadded: 3,725,000 gives 1 hour, the
				// 125,000 left gives 2 minutes and the 5,000 left gives 5 seconds, printed as
				// 1:02:05.
				int hours = (int) (elapsed / 3600000L);
				int minutes = (int) ((elapsed - 3600000 * hours) / 60000L);
				int seconds = (int) ((elapsed - hours * 3600000 - minutes * 60000) / 1000L);
				String text = hours + ":" + minutes / 10 + minutes % 10 + ":"
						+ seconds / 10 + seconds % 10;
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213
						- 1] = text;
				return 1;
			} else if (3924 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 1811219511 * event.offer.totalQuantity;
				return 1;
			} else if (id == 3925) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 396150755 * event.offer.unitPrice;
				return 1;
			} else if (3926 == id) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int index = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				ExchangeRecord event = (ExchangeRecord) MarketState.events.items.get(index);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = 1579514691 * event.offer.itemId;
				return 1;
			} else if (id == 3939) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				ItemContainerStore.lastContainerId -= 76880915;
				int itemId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int[] stack = Interpreter.intStack;
				int top = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int result;
				// Opcode 3939 pops an item id and pushes 1 when ItemLoader's cached entry for it
				// is marked tradeable, else 0.
				if (ItemLoader.loadCachedEntry(itemId, 1193168489).tradeable) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[top] = result;
				return 1;
			} else {
				// Any other opcode leaves both stacks untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gp.bg(" + ')');
		}
	}

	static int runMiscCommand(int id, OpcodeContext meta, boolean savefile, int i) {
		try {
			if (7463 == id) {
				ItemContainerStore.lastContainerId -= 76880915;
				// Opcode 7463 pops one value and sets the market toggle to true only when that
				// value equals 1.
				MarketState.setToggle(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] == 1, 299929536);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gp.cb(" + ')');
		}
	}

	abstract void applyAlt(ClanChat chat);

	// Quicksorts the keys between low and high and moves the paired values along with them.
	public static void sortPairs(long[] keys, long[] value, int low, int high, int i) {
		try {
			if (low >= high) {
				if (i > -1272118717) {
					return;
				}
				throw new IllegalStateException();
			} else {
				// The middle element becomes the pivot and is parked at high; one left-to-right
				// pass then moves each key that passes the test, with its value, below store.
				// Values are swapped at exactly the same positions as keys, which keeps every pair
				// together.
				int middle = (high + low) / 2;
				int store = low;
				long pivot = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivot;
				long pivotValue = value[middle];
				value[middle] = value[high];
				value[high] = pivotValue;
				long mask;
				// Through the pivot + (scan & mask) test, keys equal to the pivot go left at odd
				// scan positions and right at even ones, splitting runs of equal keys across both
				// halves; a Long.MAX_VALUE pivot gets mask 0 so pivot + 1 cannot overflow. i must
				// exceed -1272118717 or this throws.
				if (pivot == Long.MAX_VALUE) {
					if (i > -1272118717) {
						mask = 0L;
					} else {
						throw new IllegalStateException();
					}
				} else {
					mask = 1L;
				}
				for (int scan = low; scan < high; scan++) {
					if (keys[scan] < pivot + (scan & mask)) {
						long swapKey = keys[scan];
						keys[scan] = keys[store];
						keys[store] = swapKey;
						long swapValue = value[scan];
						value[scan] = value[store];
						value[store++] = swapValue;
					} else if (i > -1272118717) {
						continue;
					} else {
						throw new IllegalStateException();
					}
				}
				// Moves the pivot pair into its final slot at store: for keys 3,1,2 the pivot 1 is
				// parked at high, giving 3,2,1, no key passes the test, store stays 0, and the
				// swap yields 1,2,3 with the values moved alongside.
				keys[high] = keys[store];
				keys[store] = pivot;
				value[high] = value[store];
				value[store] = pivotValue;
				// Both recursive calls leave out the pivot slot and pass guard values above the
				// threshold, and a range of one or no elements returns at once.
				sortPairs(keys, value, low, store - 1, -1265338022);
				sortPairs(keys, value, store + 1, high, 1800530008);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gp.as(" + ')');
		}
	}
}
