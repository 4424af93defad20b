/*
 * Runs two static routines that share interpreter and scratch state. processMovement advances one
 * Mover's animation each call. It points WidgetTables.scratchBuffer at the mover, steps its
 * movement, idle, spot and main animations through PlayerAppearance.decodeAppearance, and sets the
 * mover's moving flag before clearing the buffer. executeScriptOp handles array opcodes for the
 * script interpreter. It pops operands from Interpreter.intStack, whose top is tracked by
 * ItemContainerStore.lastContainerId, and from the object stack Interpreter.stringStack, sized by
 * Interpreter.stringStackSize, then calls helpers and pushes results back. Both methods rethrow
 * any RuntimeException through ErrorWrapper.wrapError with a location tag.
 */
package unnamed;

public class ScriptOpcodes extends RegionBase {

	static final byte FLAG_SHIFT = 4;

	int sequenceIndex;
	byte direction;
	CachedArchive pathCache;

	public static final int MAX_OPCODE_ARG = 76;
	static int frameCounter = 0;

	/**
	 * Callers pass a negative guard to run the whole update: each guard check returns or throws
	 * once guard is non-negative. Steps run in a fixed order (buffer target, movement, idle sync,
	 * spot animations, delay or main animation, moving flag), because later steps read state that
	 * earlier ones change, such as movement after a reset.
	 */
	static final void processMovement(Renderer renderer, Mover cursor, byte guard) {
		try {
			// The shared scratch buffer is cleared only at the bottom, so any early return leaves
			// it holding this mover's target.
			ScratchBuffer scratchBuff = WidgetTables.scratchBuffer;
			int tileX = -57431313 * cursor.x;
			int tileY = -1226890569 * cursor.y;

			// atTile is true only for the local player's own Mover, and it is passed on to
			// setTargetChecked.
			boolean atTile = cursor == LocalPlayer.localPlayer;
			if (atTile && guard >= 0)
				return;

			scratchBuff.setTargetChecked(renderer, tileX, tileY, atTile, 2135869726);

			// Bit 2 of the returned flags triggers a movement reset; only that bit is tested on
			// the movement state.
			int appearanceFlags = PlayerAppearance.decodeAppearance(cursor.movement, 1, WidgetTables.scratchBuffer, (byte) 43);
			if ((appearanceFlags & 2) != 0) {
				if (guard >= 0)
					return;
				cursor.movement.reset(1630689752);
			}

			// Re-applies idleSequence to idleState on every call, so the idle animation follows
			// any change to that field at once.
			AnimationState.setAnimationSafe(cursor.idleState, -1804262973 * cursor.idleSequence, (byte) 36);

			// While movement still has ticks and the idle state is under 30 ticks in, the two are
			// kept in step. With equal animation ids, idle copies movement's progress; otherwise
			// idle is stepped alone and reset once its flags show bit 2.
			if (cursor.movement.getTicks((byte) 124) > 0) {
				if (guard >= 0)
					throw new IllegalStateException();
				if (cursor.idleState.getTicks((byte) 109) < 30) {
					if (guard >= 0)
						throw new IllegalStateException();
					if (cursor.movement.getAnimId((short) 11661) == cursor.idleState.getAnimId((short) 16497)) {
						if (guard >= 0)
							throw new IllegalStateException();
						cursor.idleState.copyFrom(cursor.movement, (byte) 2);
					} else if ((PlayerAppearance.decodeAppearance(cursor.idleState, 1, null, (byte) 59) & 2) != 0)
						cursor.idleState.reset(-1118003117);
				}
			}

			// Walks the mover's spot animations and removes finished ones; each removal lowers
			// spotAnimationCount by the same constant, keeping the count in step with the list.
			NodeIterator iter = new NodeIterator(Cursors.collectNodes(cursor, -2098351726));
			for (SpotAnimation2 node = (SpotAnimation2) iter.firstNode(); node != null; node = (SpotAnimation2) iter.next()) {
				if (guard >= 0)
					throw new IllegalStateException();
				// Nodes with id -1, and nodes whose startCycle is still ahead of client.cycle, are
				// left untouched. Only started nodes can be dropped.
				if (node.id * -289926227 != -1) {
					if (guard >= 0)
						throw new IllegalStateException();
					if (client.cycle * 1224452417 < 1119470039 * node.startCycle) {
						if (guard >= 0)
							throw new IllegalStateException();
					} else {
						AnimationState state = node.animState;
						// A started node with no sequence is dropped at once. One with a sequence
						// is stepped with the scratch buffer and dropped only when bit 1 of its
						// flags is set.
						if (!state.hasSequence(1621873343)) {
							node.removeSelf();
							cursor.spotAnimationCount -= -1759014633;
						} else {
							appearanceFlags = PlayerAppearance.decodeAppearance(state, 1, WidgetTables.scratchBuffer, (byte) 121);
							if (0 != (appearanceFlags & 1)) {
								if (guard >= 0)
									throw new IllegalStateException();
								node.removeSelf();
								cursor.spotAnimationCount -= -1759014633;
							}
						}
					}
				}
			}

			// Hold case: if the main animation's sequence has fadeOut 1, the delay is at most 1, a
			// path is pending and the current cycle is past exactMoveEndCycle (not before
			// exactMoveStartCycle), a fresh delay is stored. The method then returns without
			// advancing the animation, setting moving or clearing the buffer.
			if (cursor.animation.hasSequence(457757353)) {
				if (guard >= 0)
					return;
				if (1634412541 * cursor.sequenceDelay <= 1 && 1 == 721945921 * cursor.animation.getSequence(-1302049617).fadeOut
						&& cursor.sequencePathLength * -1510543953 > 0
						&& 1672600469 * cursor.exactMoveStartCycle <= 1224452417 * client.cycle
						&& -1381506719 * cursor.exactMoveEndCycle < client.cycle * 1224452417) {
					if (guard >= 0)
						throw new IllegalStateException();
					cursor.sequenceDelay = 1971940693;
					return;
				}
			}

			// A positive delay is counted down and the main animation is not stepped this call.
			// Only when the delay has run out is the animation advanced.
			if (1634412541 * cursor.sequenceDelay > 0) {
				if (guard >= 0)
					throw new IllegalStateException();
				// subtracting from waitTicks
				cursor.sequenceDelay -= 1971940693;
			} else {
				appearanceFlags = PlayerAppearance.decodeAppearance(cursor.animation, 1, WidgetTables.scratchBuffer, (byte) 44);
				// Bit 2 ends the main animation. If movement is then showing the idle sequence and
				// isPathClear holds, movement is also reset so it restarts from the beginning.
				if (0 != (appearanceFlags & 2)) {
					if (guard >= 0)
						throw new IllegalStateException();
					cursor.animation.clearAnimation(1521427152);
					if (cursor.movement.getAnimId((short) 27835) == -1804262973 * cursor.idleSequence
							&& cursor.isPathClear(829239735)) {
						if (guard >= 0)
							return;
						cursor.movement.reset(1648536539);
					}
				}
			}

			// moving ends up true only when the main animation still has a sequence whose
			// stretched flag is set. Every other path that reaches this point sets it to false.
			boolean pathReached = false;
			if (cursor.animation.hasSequence(1753416501)) {
				if (guard >= 0)
					return;
				if (cursor.animation.getSequence(-148201764).stretched) {
					if (guard >= 0)
						throw new IllegalStateException();
					pathReached = true;
				}
			}
			cursor.moving = pathReached;
			WidgetTables.scratchBuffer.clearWithToken(651032943);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "px.ii(" + ')');
		}
	}

	ScriptOpcodes() {
	}

	// Array opcodes 8000-8029; returns 1 when handled, 2 when the opcode is not one of them.
	static int executeScriptOp(int opcode, OpcodeContext fra, boolean flag, int guard) {
		// Stack rules for every opcode: operands are popped by lowering a stack's size first and
		// then reading upward from the new top, so the deepest operand comes first. Results are
		// pushed by raising the size and writing the slot just below it. Integers arrive boxed
		// through IntBoxer.boxValue when compared or stored into arrays. A guard at or below
		// -715650275 throws at the first check reached. An unknown opcode leaves both stacks
		// untouched and returns 2.
		try {
			if (opcode == 8000) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops two objects: the lower one goes through ArrayCasts.asArray as the key
				// array, the upper one is cast directly and sorted alongside it by
				// PolyRootFinder.sortArrays.
				Interpreter.stringStackSize -= -1486446794;
				TypedArray keys = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize], null, (byte) -16);
				TypedArray values = (TypedArray) Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize + 1];
				PolyRootFinder.sortArrays(keys, values, -1829581387);
				return 1;
			}
			if (opcode == 8001) {
				// Pops two ints (x from the lower slot, y from the upper) and then one array, and
				// reverses the elements between x and y.
				ItemContainerStore.lastContainerId -= 153761830;
				int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 68);
				AxisComparator.reverseRange(array, x, y, 261889656);
				return 1;
			}
			if (opcode == 8002) {
				// Pops an array and pushes 1 when it is null, 0 otherwise; no other check is made,
				// so a null operand is allowed here.
				TypedArray array = (TypedArray) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				int[] stack = Interpreter.intStack;
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int isNull;
				if (array == null) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					isNull = 1;
				} else
					isNull = 0;
				stack[slot] = isNull;
				return 1;
			}
			if (opcode == 8003) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pushes the array's size, or 0 for a null array, so scripts can't tell an empty
				// array from a missing one by this opcode alone.
				TypedArray array = (TypedArray) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				int[] stack = Interpreter.intStack;
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int size;
				if (null != array) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					size = TypedArray.sizeOf(array, -226974897);
				} else
					size = 0;
				stack[slot] = size;
				return 1;
			}
			if (8004 == opcode) {
				// Pops two arrays and pushes the int that CharArraySorter.compareKeys returns for
				// them, in stack order (lower first).
				Interpreter.stringStackSize -= -1486446794;
				TypedArray arr1 = (TypedArray) Interpreter.stringStack[Interpreter.stringStackSize * -1312719213];
				TypedArray arr2 = (TypedArray) Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize + 1];
				int comparison = CharArraySorter.compareKeys(arr1, arr2, -2090087911);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = comparison;
				return 1;
			}
			if (opcode == 8005) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops three ints (from, to, then a value boxed for comparison) and an array, and
				// pushes the first matching index in that range. A null array pushes -1 without
				// searching.
				ItemContainerStore.lastContainerId -= 230642745;
				int from = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int to = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				Object value = IntBoxer.boxValue(Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979], 767690858);
				TypedArray array = (TypedArray) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				int[] stack = Interpreter.intStack;
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int index;
				if (null != array) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					index = EmptyArrays.indexOfRange(array, value, from, to);
				} else
					index = -1;
				stack[slot] = index;
				return 1;
			}
			if (opcode == 8006) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Same operand layout as the forward search, but pushes
				// RequestWorker.lastIndexOf's result, still -1 for a null array.
				ItemContainerStore.lastContainerId -= 230642745;
				int from = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int to = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
				Object value = IntBoxer.boxValue(Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId], 767690858);
				TypedArray array = (TypedArray) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				int[] stack = Interpreter.intStack;
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int index;
				if (array != null) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					index = RequestWorker.lastIndexOf(array, value, from, to, 16711935);
				} else
					index = -1;
				stack[slot] = index;
				return 1;
			}
			if (8007 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Same operands again, but pushes the number of matches in the range, 0 for a null
				// array.
				ItemContainerStore.lastContainerId -= 230642745;
				int from = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int to = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				Object value = IntBoxer.boxValue(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2], 767690858);
				TypedArray array = (TypedArray) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				int[] stack = Interpreter.intStack;
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int count;
				if (array != null) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					count = PlayerLoader.countMatches(array, value, from, to, -524491500);
				} else
					count = 0;
				stack[slot] = count;
				return 1;
			}
			if (opcode == 8008) {
				// Pushes the smallest element. An int array pushes its value on the int stack, or
				// -1 when indexOfMin finds none (for example an empty array gives a negative
				// index). A string array replaces the popped array on the object stack with the
				// element, or "" when there is no element or it is null. Any other kind throws.
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -94);
				int index = EmptyArrays.indexOfMin(array);
				if (array.kind == ArrayType.INTEGER) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					int[] stack = Interpreter.intStack;
					int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
					int value;
					if (index >= 0) {
						if (guard <= -715650275)
							throw new IllegalStateException();
						value = array.getInts(-321694453)[index];
					} else
						value = -1;
					stack[slot] = value;
				} else {
					if (ArrayType.STRING != array.kind)
						throw new IllegalStateException();
					if (guard <= -715650275)
						throw new IllegalStateException();
					Object element
							= index >= 0 ? array.getObjects(1336470458)[index] : null;
					String text = (String) element;
					Object[] arr = Interpreter.stringStack;
					int slot = (Interpreter.stringStackSize -= 743223397) * -1312719213 - 1;
					String result;
					if (text != null) {
						if (guard <= -715650275)
							throw new IllegalStateException();
						result = text;
					} else
						result = "";
					arr[slot] = result;
				}
				return 1;
			}
			if (opcode == 8009) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Mirror of the minimum opcode using indexOfMax, with the same -1 and "" fallbacks
				// and the same rejection of other array kinds.
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 56);
				int index = EmptyArrays.indexOfMax(array);
				if (array.kind == ArrayType.INTEGER) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					int[] stack = Interpreter.intStack;
					int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
					int value;

					if (index >= 0)
						value = array.getInts(-321694453)[index];
					else
						value = -1;
					stack[slot] = value;
				} else {

					if (array.kind != ArrayType.STRING)
						throw new IllegalStateException();
					if (guard <= -715650275)
						throw new IllegalStateException();
					Object element;
					if (index >= 0) {
						if (guard <= -715650275)
							throw new IllegalStateException();
						element = array.getObjects(1336470458)[index];
					} else
						element = null;
					String text = (String) element;
					Object[] arr = Interpreter.stringStack;
					int slot = (Interpreter.stringStackSize -= 743223397) * -1312719213 - 1;
					String result;
					if (null != text) {
						if (guard <= -715650275)
							throw new IllegalStateException();
						result = text;
					} else
						result = "";
					arr[slot] = result;
				}
				return 1;
			}
			if (8010 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops from, to and a boxed value, then an array, and writes the value across that
				// range through ItemNode.fillRange.
				ItemContainerStore.lastContainerId -= 230642745;
				int from = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int to = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
				Object value = IntBoxer.boxValue(Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId], 767690858);
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -34);
				ItemNode.fillRange(array, value, from, to, -878722487);
				return 1;
			}
			if (opcode == 8011) {
				// Pops three ints and an array for ConfigDefinition.fillRange; the 1 passed
				// between the first and second ints is fixed here, not taken from the stack.
				ItemContainerStore.lastContainerId -= 230642745;
				int first = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int second = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				int third = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -6);
				ConfigDefinition.fillRange(array, first, 1, second, third, (byte) -25);
				return 1;
			}
			if (opcode == 8012) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops an array and reverses it in place; nothing is pushed.
				TypedArray arr = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -93);
				EmptyArrays.reverse(arr);
				return 1;
			}
			if (8013 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops the rotation amount before the array, so scripts push the array first and
				// the amount last.
				int amount = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -1);
				FrameSet.rotateRange(array, amount, -64398971);
				return 1;
			}
			if (opcode == 8014) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops two indices and an array, and exchanges the two elements in place.
				ItemContainerStore.lastContainerId -= 153761830;
				int indexA = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int indexB = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -4);
				ItemRange.swapElements(array, indexA, indexB, -1986459547);
				return 1;
			}
			if (8015 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops three ints, then two arrays: the lower one is the source and the upper one
				// the destination for ObjectDefinition2.copyRegion.
				ItemContainerStore.lastContainerId -= 230642745;
				int first = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int second = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				int third = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979];
				Interpreter.stringStackSize -= -1486446794;
				TypedArray source = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize], null, (byte) -79);
				TypedArray dest = ArrayCasts.asArray(Interpreter.stringStack[Interpreter.stringStackSize * -1312719213 + 1], null, (byte) -18);
				ObjectDefinition2.copyRegion(source, dest, first, second, third, (byte) 88);
				return 1;
			}
			if (8016 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pushes ItemContainerStore.sumValues for the popped array, narrowed to int by the
				// cast.
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 42);
				int checksum = (int) ItemContainerStore.sumValues(array, (byte) -90);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = checksum;
				return 1;
			}
			if (opcode == 8017) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// The array is popped before the int here, so the target must be the value pushed
				// after the array. The split index is pushed back onto the int stack.
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 26);
				int target = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				int splitIndex = SceneRenderer2.findSplitIndex(array, target, (byte) 60);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = splitIndex;
				return 1;
			}
			if (8018 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops the text (lower) and the delimiter (upper), splits the text, and pushes one
				// array, so the object stack shrinks by one overall.
				Interpreter.stringStackSize -= -1486446794;
				String text = (String) Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize];
				String delimiter = (String) Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize + 1];
				TypedArray arr = SceneRenderer2.splitString(text, delimiter, (byte) 61);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = arr;
				return 1;
			}
			if (opcode == 8019) {
				// Pops an array and a separator string and pushes their joined string in their
				// place.
				Interpreter.stringStackSize -= -1486446794;
				TypedArray arr = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize], null, (byte) -47);
				String separator = (String) Interpreter.stringStack[Interpreter.stringStackSize * -1312719213 + 1];
				String joined = WidgetNodeData.joinStrings(arr, separator, (byte) 54);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = joined;
				return 1;
			}
			if (opcode == 8020) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops the expected tag and an id, loads the PrefTables entry, and throws when its
				// groupId differs. The catch wraps that, so the script fails instead of getting a
				// value of the wrong kind.
				ItemContainerStore.lastContainerId -= 153761830;
				int tag = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int id = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				PrefTables pool = DefinitionLoader3.loadDefinition(id, 764157535);
				if (pool.groupId != tag)
					throw new RuntimeException();
				Object value = pool.getValue(2057936834);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = value;
				return 1;
			}
			if (8021 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Same check against the entry's type field instead of groupId, and the value
				// comes from getValueAt.
				ItemContainerStore.lastContainerId -= 153761830;
				int tag = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int id = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				PrefTables pool = DefinitionLoader3.loadDefinition(id, -1643473182);
				if (pool.type != tag) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					throw new RuntimeException();
				}
				Object value = pool.getValueAt(1717611410);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = value;
				return 1;
			}
			if (8022 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops type char, size and capacity. Capacity is first raised to at least size,
				// then both must lie in 0..5000. Example: 'i' with size 3 and capacity 1 builds an
				// int array with size 3 and capacity 3.
				ItemContainerStore.lastContainerId -= 230642745;
				int typeChar = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int size = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				int capacity = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
				if (capacity < size) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					capacity = size;
				}

				if (guard <= -715650275)
					throw new IllegalStateException();
				if (size < 0 || size > 5000) {
					throw new RuntimeException();
				}

				if (guard <= -715650275)
					throw new IllegalStateException();
				if (capacity < 0 || capacity > 5000) {
					throw new RuntimeException();
				}
				// 's' builds a string array with "" as its default. 'i' or '1' builds an int array
				// with 0 as its default. Any other code also builds an int array, but with -1 as
				// its default.
				if (typeChar == 115) {
					Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1]
							= new TypedArray(ArrayType.STRING, "", size, capacity);
				} else {
					if (105 != typeChar) {
						if (guard <= -715650275)
							throw new IllegalStateException();
						if (49 != typeChar) {
							Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = new TypedArray(ArrayType.INTEGER, Integer.valueOf(-1), size, capacity);
							return 1;
						}
					}

					if (guard <= -715650275)
						throw new IllegalStateException();
					Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = new TypedArray(ArrayType.INTEGER, Integer.valueOf(0), size, capacity);
				}

				return 1;
			}
			if (opcode == 8023) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops the new size and then an array, and rejects sizes outside 0..5000 before
				// TypedArray.resizeAndFill runs.
				int newSize = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				TypedArray arr = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 33);

				if (guard <= -715650275)
					throw new IllegalStateException();
				if (newSize < 0 || newSize > 5000) {
					if (guard <= -715650275)
						throw new IllegalStateException();
					throw new RuntimeException();
				}

				TypedArray.resizeAndFill(arr, newSize, 1201966469);
				return 1;
			}
			if (opcode == 8024) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Appends: the boxed value is inserted at index sizeOf(array), past the last
				// element.
				Object value = IntBoxer.boxValue(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 767690858);
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null,
						(byte) -21);
				int size = TypedArray.sizeOf(array, -226974897);
				SpotAnimation.insertElement(array, size, value, -5660760);
				return 1;
			}
			if (8025 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops an index and a value, then an array, and inserts the boxed value at that
				// index through the same helper used for appending.
				ItemContainerStore.lastContainerId -= 153761830;
				int index = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				Object value = IntBoxer.boxValue(Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979], 767690858);
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 65);
				SpotAnimation.insertElement(array, index, value, 817563882);
				return 1;
			}
			if (opcode == 8026) {
				// Removes the element at the popped index and pushes it through ArrayCasts.push,
				// which picks the stack from the array's kind.
				int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) -91);
				Object removed = SceneCache.removeAt(array, index, (byte) 67);
				ArrayCasts.push(array.kind, removed);
				return 1;
			}
			if (8027 == opcode) {
				Interpreter.stringStackSize -= -1486446794;
				TypedArray source = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize], null, (byte) 26);
				TypedArray dest = ArrayCasts.asArray(Interpreter.stringStack[1 + Interpreter.stringStackSize * -1312719213], null, (byte) -13);
				// The copy length is taken from the source array's size; 8028 takes it from a
				// popped int.
				int size = TypedArray.sizeOf(source, -226974897);
				Sleeper2.copyRange(source, dest, size, (byte) -38);
				return 1;
			}
			if (8028 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// The count is popped from the int stack before the two arrays, with the lower
				// array as source and the upper as destination.
				int count = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				Interpreter.stringStackSize -= -1486446794;
				TypedArray source = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize], null, (byte) 5);
				TypedArray dest = ArrayCasts.asArray(Interpreter.stringStack[-1312719213 * Interpreter.stringStackSize + 1], null, (byte) -89);
				Sleeper2.copyRange(source, dest, count, (byte) -94);
				return 1;
			}
			if (8029 == opcode) {
				if (guard <= -715650275)
					throw new IllegalStateException();
				// Pops two ints and an array, and removes that range of elements in place; nothing
				// is pushed.
				ItemContainerStore.lastContainerId -= 153761830;
				int first = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int second = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				TypedArray array = ArrayCasts.asArray(Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], null, (byte) 46);
				EmptyArrays.removeRange(array, first, second);
				return 1;
			}
			// 2 tells the caller this handler did not take the opcode, so it can try another one.
			return 2;
		} catch (RuntimeException e) {
			// Wraps failures from any opcode, including the tag mismatches and size-limit checks,
			// with the "px.cy(" tag.
			throw ErrorWrapper.wrapError(e, "px.cy(" + ')');
		}
	}
}
