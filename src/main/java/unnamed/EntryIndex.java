/*
 * Represents one chat message behind the RuneLite MessageNode interface, holding its type, name,
 * sender, text, timestamp and an id drawn from a shared counter; typeId, messageId and
 * createdCycle are stored multiplied by constants, and typeId and messageId are multiplied by a
 * second constant when read. Two tri-state caches, state for friend-list membership and loadState
 * for ignore-list membership, start at DEFAULT and are filled on first query by looking nameText
 * up in LazyLoader.sharedCache. Initialization therefore builds nameText before resetting both
 * caches. Static helpers also run script opcodes against the shared Interpreter int and string
 * stacks, reorder the world sort keys, and draw markers for tiles that hold ground items.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class EntryIndex extends RegionBase implements MessageNode {
	/** The pick box centre y, scaled: the real value is counter * 424378419 (RenderHelper.setPickBox sets it). */
	static int counter;

	/**
	 * Set from client.cycle times a constant whenever the entry is initialized, set up or reset.
	 */
	int createdCycle;

	/**
	 * Stored multiplied by -983620339; getType, getValue and setValue multiply it by 741683653
	 * before passing it to ChatMessageType.of.
	 */
	int typeId;


	/**
	 * Lookup key for the friend and ignore lists; null when name is null, otherwise built from the
	 * name by buildName, setName or setMessage.
	 */
	SortKey nameText;

	/**
	 * Seconds since the epoch, taken at construction and taken again by setMessage.
	 */
	public int timestamp = (int) (System.currentTimeMillis() / 1000);
	String name;

	/**
	 * Friend-list cache: DEFAULT means not yet computed, FIRST means nameText was found in the
	 * friend list, SECOND means it was not.
	 */
	ProtocolConstants state;
	/**
	 * Cleared to null by setMessage, so a formatted copy never outlives a reinitialization through
	 * initialize.
	 */
	public String runeLiteFormatMessage;
	String sender;

	/**
	 * Stored scaled; getId multiplies it by -644506093 before returning it.
	 */
	int messageId;

	static SharedRecord[] sharedRecords;

	static int sharedCounter;

	@Override
	public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
		this.runeLiteFormatMessage = runeLiteFormatMessage;
	}

	@Override
	public String getRuneLiteFormatMessage() {
		return this.runeLiteFormatMessage;
	}

	@Override
	public void setSender(String sender) {
		this.sender = sender;
	}

	@Override
	public String getSender() {
		return this.sender;
	}

	public static final int defaultChannel = 101;

	/**
	 * Ignore-list cache with the same three values as state: DEFAULT until computed, then FIRST
	 * when nameText is in the ignore list and SECOND otherwise.
	 */
	ProtocolConstants loadState;

	/**
	 * Raw text; for clan chat and clan message types a leading "|" marks the group variant, which
	 * getType reports and getValue strips.
	 */
	String value;


	/**
	 * Fills every field for a new message; name must be assigned before buildName because
	 * buildName reads this.name. The guard argument is not read.
	 */
	void initialize(int typeId, String name, String sender, String value, short guard) {
		try {
			// Each call subtracts 1181506999 from the shared ItemRegistry.counter before deriving
			// the id, so every initialization, setup or reset moves that global counter.
			this.messageId = 1293999131 * ((ItemRegistry.counter -= 1181506999) * 62779385 - 1);
			this.createdCycle = 608700943 * client.cycle;
			this.typeId = -983620339 * typeId;
			this.name = name;
			// 1516890759 differs from -376963715, the one guard that makes buildName return early,
			// so the key is always built here.
			this.buildName(1516890759);
			this.sender = sender;
			this.value = value;
			// Both caches go back to DEFAULT so the next query looks the new name up in the
			// current lists.
			this.setDefaultState(-648559263);
			this.resetState(1979542669);
			// Runs last because it can replace nameText: a name containing '>' keeps only the text
			// after the last '>'.
			this.setMessage(typeId, name, sender, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ac(" + ')');
		}
	}

	public static String checkNull(Rectangle rect) {
		if (rect == null) {
			rect.getBottomEdge();
		}
		return null;
	}

	/**
	 * Recomputes the friend cache now: FIRST when nameText is in the friend list, SECOND
	 * otherwise.
	 */
	void updateState() {
		this.state = EntryTable.containsName(LazyLoader.sharedCache.friendList, this.nameText, -1558267140) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	/**
	 * Computes the ignore cache. With guard 1918098079 an ignored name returns early and leaves
	 * loadState as it was; the callers in this class pass other guards, so for them an ignored
	 * name yields FIRST.
	 */
	void refreshLoadState(int guard) {
		try {
			ProtocolConstants result;
			if (EntryTable.containsName(LazyLoader.sharedCache.ignoreList, this.nameText, 1956610392)) {
				if (guard == 1918098079) {
					return;
				}

				result = ProtocolConstants.FIRST;
			} else {
				result = ProtocolConstants.SECOND;
			}

			this.loadState = result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.af(" + ')');
		}
	}

	@Override
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Lazily fills the friend cache and returns true only for FIRST. guard must be 0 when the
	 * cache is still DEFAULT, otherwise IllegalStateException is thrown and wrapped.
	 */
	final boolean isStateReady(byte guard) {
		try {
			if (ProtocolConstants.DEFAULT == this.state) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				refresh(this, (byte) -97);
			}

			return ProtocolConstants.FIRST == this.state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ad(" + ')');
		}
	}

	/**
	 * Lazily fills the ignore cache and reports whether the name is ignored; later calls reuse the
	 * cached result until loadState is reset.
	 */
	final boolean isReady() {
		if (this.loadState == ProtocolConstants.DEFAULT) {
			this.refreshLoadState(-779736065);
		}

		return this.loadState == ProtocolConstants.FIRST;
	}

	/**
	 * Static form of the lazy friend check; def must not be null.
	 */
	public static boolean isReadyFor(EntryIndex def) {
		if (ProtocolConstants.DEFAULT == def.state) {
			refresh(def, (byte) -97);
		}

		return ProtocolConstants.FIRST == def.state;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Same field setup as initialize but without setMessage, so runeLiteFormatMessage and
	 * timestamp keep their earlier values and nameText is not reparsed for '>'.
	 */
	void setup(int typeId, String name, String sender, String value) {
		this.messageId = 1293999131 * ((ItemRegistry.counter -= 1181506999) * 62779385 - 1);
		this.createdCycle = 608700943 * client.cycle;
		this.typeId = -983620339 * typeId;
		this.name = name;
		this.buildName(-928050817);
		this.sender = sender;
		this.value = value;
		this.setDefaultState(796500961);
		this.resetState(1979542669);
	}

	@Override
	public ChatMessageType getType() {
		// A "|" prefix only changes the two clan types, e.g. CLAN_CHAT with value "|hi" becomes
		// CLAN_GIM_CHAT; any other type is returned as is even with the prefix.
		ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
		if (type == ChatMessageType.CLAN_CHAT) {
			if (value != null && value.startsWith("|")) {
				return ChatMessageType.CLAN_GIM_CHAT;
			}
		} else if (type == ChatMessageType.CLAN_MESSAGE) {
			if (value != null && value.startsWith("|")) {
				return ChatMessageType.CLAN_GIM_MESSAGE;
			}
		}

		return type;
	}

	/**
	 * Builds nameText from name with WorldUpdater.stripLevelPrefix applied; guard -376963715 skips
	 * the rebuild for a non-null name, leaving the previous key in place.
	 */
	final void buildName(int guard) {
		try {
			if (this.name != null) {
				if (guard == -376963715) {
					return;
				}

				this.nameText = new SortKey(WorldUpdater.stripLevelPrefix(this.name, (byte) -1), ErrorWrapper.cache);
			} else {
				this.nameText = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.al(" + ')');
		}
	}

	/**
	 * Unconditional form of buildName: the key is built from the stripped name, or cleared when
	 * name is null.
	 */
	final void rebuildName() {
		if (this.name != null) {
			this.nameText = new SortKey(WorldUpdater.stripLevelPrefix(this.name, (byte) -1), ErrorWrapper.cache);
		} else {
			this.nameText = null;
		}
	}

	/**
	 * Identical in effect to setup: new id and cycle, rebuilt key, both caches back to DEFAULT,
	 * timestamp untouched.
	 */
	void reset(int typeId, String name, String sender, String value) {
		this.messageId = 1293999131 * ((ItemRegistry.counter -= 1181506999) * 62779385 - 1);
		this.createdCycle = 608700943 * client.cycle;
		this.typeId = -983620339 * typeId;
		this.name = name;
		this.buildName(812024767);
		this.sender = sender;
		this.value = value;
		this.setDefaultState(1555784);
		this.resetState(1979542669);
	}

	/**
	 * Clears only the ignore cache; the friend cache in state keeps its value.
	 */
	void resetLoadState() {
		this.loadState = ProtocolConstants.DEFAULT;
	}

	void clearState() {
		this.loadState = ProtocolConstants.DEFAULT;
	}

	// Moves the given sort key to the front of the key list and re-sorts the worlds.
	static void setSort(int key, int order, byte guard) {
		// Precondition: key must already be one of the four current sort keys, since the other
		// three plus key fill all four slots; otherwise a fifth copy runs past the array and the
		// exception is wrapped. guard must be 0 or the first loop pass throws.
		try {
			// Example: sortKeys {3,1,2,0} with key 2 becomes {2,3,1,0}, the other keys keeping
			// their relative order, and their orders move in step.
			int[] keys = new int[4];
			int[] orders = new int[4];
			keys[0] = key;
			orders[0] = order;
			int count = 1;

			for (int i = 0; i < 4; ++i) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (FlagHolder.sortKeys[i] != key) {
					if (guard != 0) {
						return;
					}

					keys[count] = FlagHolder.sortKeys[i];
					orders[count] = FlagHolder.sortOrders[i];
					++count;
				}
			}

			FlagHolder.sortKeys = keys;
			FlagHolder.sortOrders = orders;
			// Sorts the whole worlds array, index 0 to length-1, by the new key list so the chosen
			// key is compared first.
			CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, FlagHolder.sortKeys, FlagHolder.sortOrders, -1672689579);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ax(" + ')');
		}
	}

	EntryIndex(int typeId, String name, String sender, String value) {
		// Both caches start at DEFAULT so the first query computes them.
		this.state = ProtocolConstants.DEFAULT;
		this.loadState = ProtocolConstants.DEFAULT;

		this.initialize(typeId, name, sender, value, (short) 26907);
	}

	/**
	 * Lazily fills the ignore cache and returns true only for FIRST.
	 */
	final boolean isActive() {
		if (this.loadState == ProtocolConstants.DEFAULT) {
			this.refreshLoadState(1100231007);
		}

		return this.loadState == ProtocolConstants.FIRST;
	}

	/**
	 * Despite its name this writes the friend cache, the same way updateState does.
	 */
	void updateLoadState() {
		this.state = EntryTable.containsName(LazyLoader.sharedCache.friendList, this.nameText, 2089303111) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	/**
	 * Only loadState is reset here; the guard is not read.
	 */
	void setDefaultState(int guard) {
		try {
			this.loadState = ProtocolConstants.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ax(" + ')');
		}
	}

	public static void refresh(EntryIndex entry, byte guard) {
		if (entry == null) {
			entry.loadValueState(guard);
		}

		try {
			// FIRST when the entry's nameText is in the friend list, SECOND otherwise; any runtime
			// failure is wrapped with the method tag.
			entry.state = EntryTable.containsName(LazyLoader.sharedCache.friendList, entry.nameText, 269093669) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ay(" + ')');
		}
	}

	@Override
	public String getValue() {
		// Example: a CLAN_MESSAGE value "|hi" is returned as "hi"; for other types the "|" is
		// kept.
		if (this.value != null && this.value.startsWith("|")) {
			ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
			if (type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
				return this.value.substring(1);
			}
		}

		return this.value;
	}

	/**
	 * Lazy friend check with no guard; result is true only for FIRST.
	 */
	final boolean isStateLoaded() {
		if (ProtocolConstants.DEFAULT == this.state) {
			refresh(this, (byte) -97);
		}

		return ProtocolConstants.FIRST == this.state;
	}

	/**
	 * Static lazy friend check; entry must not be null.
	 */
	public static boolean isLoaded(EntryIndex entry) {
		if (ProtocolConstants.DEFAULT == entry.state) {
			EntryIndex.refresh(entry, (byte) -97);
		}

		return ProtocolConstants.FIRST == entry.state;
	}

	@Override
	public void setName(String name) {
		// A null name is rejected before any field changes.
		if (name == null) {
			throw new NullPointerException();
		}

		this.name = name;
		// Unlike buildName, the key keeps only the text after the last '>', e.g. "a>b>Bob" gives
		// "Bob", and stripLevelPrefix is not applied.
		int separator = name.lastIndexOf('>');
		if (separator != -1) {
			name = name.substring(separator + 1);
		}

		this.nameText = new SortKey(name, ErrorWrapper.cache);
	}

	/**
	 * Only state is reset; loadState keeps its value.
	 */
	void resetState(int guard) {
		try {
			this.state = ProtocolConstants.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ao(" + ')');
		}
	}

	/**
	 * Recomputes the friend cache immediately, like updateState.
	 */
	void recheckState() {
		this.state = EntryTable.containsName(LazyLoader.sharedCache.friendList, this.nameText, -1745146538) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	/**
	 * Same as rebuildName: stripped-name key, or null for a null name.
	 */
	final void rebuildNameObject() {
		if (this.name != null) {
			this.nameText = new SortKey(WorldUpdater.stripLevelPrefix(this.name, (byte) -1), ErrorWrapper.cache);
		} else {
			this.nameText = null;
		}
	}

	@Override
	public void setValue(String value) {
		// Keeps the group marker across updates: for clan types with a current value "|a",
		// setValue("b") stores "|b" and getValue then returns "b". The marker can only be kept,
		// never added, here.
		ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
		if ( type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
			if (this.value != null && this.value.startsWith("|")) {
				this.value = "|" + value;
			} else {
				this.value = value;
			}
		} else {
			this.value = value;
		}
	}

	/**
	 * Lazy ignore check, returning true only for FIRST.
	 */
	final boolean isInLoad() {
		if (this.loadState == ProtocolConstants.DEFAULT) {
			this.refreshLoadState(-886687783);
		}

		return this.loadState == ProtocolConstants.FIRST;
	}

	/**
	 * Forwards both keys to the table's onKeysSet; table must not be null.
	 */
	public static void dispatch(EntryTable table, SortKey firstKey, SortKey secondKey) {
		if (table == null) {
			table.resetComparator();
		}

		table.onKeysSet(firstKey, secondKey);
	}

	@Override
	public int getId() {
		return messageId * -644506093;
	}

	/**
	 * Resets the formatted text and timestamp; typeId, sender and value are not read here.
	 */
	public void setMessage(int typeId, String name, String sender, String value) {
		this.runeLiteFormatMessage = null;
		this.timestamp = (int) (System.currentTimeMillis() / 1000L);


		// nameText is replaced only when the name contains '>'; otherwise the key from buildName
		// stays.
		if (name != null) {
			int separator = name.lastIndexOf('>');
			if (separator != -1) {
				this.nameText = new SortKey(name.substring(separator + 1), ErrorWrapper.cache);
			}
		}
	}

	/**
	 * Recomputes the ignore cache now, without the guard check of refreshLoadState.
	 */
	public static void refreshLoadStateOf(EntryIndex entry) {
		entry.loadState = EntryTable.containsName(LazyLoader.sharedCache.ignoreList, entry.nameText, 877197917) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	/**
	 * Applies one setter opcode in 1300-1355 to a scene entity, popping arguments from the shared
	 * int and string stacks; returns 1 when handled and 2 for any opcode outside its set. Wherever
	 * it checks, guard must be 1882905982 or IllegalStateException is thrown.
	 */
	static int executeCommand(int opcode, OpcodeContext context, boolean primary, int guard) {
		try {
			boolean readList = true;

			SceneEntity target;
			// Opcodes 2000 and up pop the target id from the int stack and map to the 1000-range
			// form, e.g. 2305 acts as 1305; readList is cleared so 1350 then reads a single pair.
			if (opcode >= 2000) {
				if (guard != 1882905982) {
					throw new IllegalStateException();
				}

				target = EntityRenderer2.spriteLoader.getSprite(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1791673967);
				opcode -= 1000;
				readList = false;
			} else {
				SceneEntity selected;
				// Lower opcodes act on a fixed target: GeSearch.searchState when primary,
				// otherwise AnimationDef.scriptContext.
				if (primary) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					selected = GeSearch.searchState;
				} else {
					selected = AnimationDef.scriptContext;
				}

				target = selected;
			}

			if (opcode == 1300) {
				if (guard != 1882905982) {
					throw new IllegalStateException();
				}

				// Script indices are 1-based: a popped 1 becomes slot 0, and only slots 0 to 31
				// take the text.
				int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
				if (index >= 0) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					if (index < 32) {
						SceneEntity.setIndexedText(target, index, (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], (byte) -71);
						return 1;
					}
				}

				// An out-of-range index still pops the string so the string stack stays in step
				// with the script.
				Interpreter.stringStackSize -= -743223397;
				return 1;
			} else if (opcode == 1301) {
				// Lowers the int pointer by 153761830, twice the single-pop step, and reads the
				// two ints at the resulting index and index+1.
				ItemContainerStore.lastContainerId -= 153761830;
				int firstArg = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int secondArg = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				target.linkedSprite = EntityRenderer2.spriteLoader.createSprite(firstArg, secondArg, -898818616);
				return 1;
			} else if (opcode == 1302) {
				boolean flag;
				// The flag is true only when the popped value is exactly 1; any other value gives
				// false.
				if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				target.toggleFlag = flag;
				return 1;
			} else {
				if (1303 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// The popped value is stored multiplied by 1098734603, as with the other
					// scaled fields.
					target.thresholdValue = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] * 1098734603;
					return 1;
				} else if (1304 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					target.delayValue = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] * -2062050037;
					return 1;
				} else if (1305 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					target.displayName = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
					return 1;
				} else if (opcode == 1306) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					target.targetLabel = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
					return 1;
				} else if (1307 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Clears both the action list and the label table at once.
					target.actions = null;
					target.labelTable = (String[][]) null;
					return 1;
				} else if (opcode == 1308) {
					boolean flag;
					if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						flag = true;
					} else {
						flag = false;
					}

					target.secondaryFlag = flag;
					return 1;
				} else if (opcode == 1309) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Pops one int and discards it.
					ItemContainerStore.lastContainerId -= 76880915;
					return 1;
				} else if (1310 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Accepts script indices 1 to 10 (slots 0 to 9); the row is cleared only when
					// a label table exists, and out-of-range indices are ignored.
					int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
					if (index >= 0 && index <= 9) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						if (target.labelTable != null) {
							target.labelTable[index] = null;
						} else if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						return 1;
					} else {
						return 1;
					}
				} else if (1311 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// The column is on top of the stack, so it is popped before the row.
					int column = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
					int row = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
					// Row must be 0 to 9 and column at least 0; anything else ends in a
					// RuntimeException that is wrapped by the outer catch.
					if (row >= 0) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						if (row <= 9) {
							if (guard != 1882905982) {
								throw new IllegalStateException();
							}

							if (column >= 0) {
								target.setTableText(row, column, (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213], -1016832118);
								return 1;
							}

							if (guard != 1882905982) {
								throw new IllegalStateException();
							}
						}
					}

					throw new RuntimeException();
				} else if (opcode == 1312) {
					// -1 stores a fixed scaled constant, 1 to 32 store index-1 scaled, and any
					// other value leaves selectedSlot unchanged.
					int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
					if (-1 == index) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						target.selectedSlot = -1652193444;
					} else if (index >= 1 && index <= 32) {
						target.selectedSlot = (index - 1) * -1486790185;
					}

					return 1;
				} else if (1350 == opcode) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					byte[] firstBytes = null;
					byte[] secondBytes = null;
					int position;
					if (readList) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						// Lowers the pointer by 768809150, ten single-pop steps, so the scan below
						// sees ten ints as up to five (first, second) pairs.
						ItemContainerStore.lastContainerId -= 768809150;

						// Pairs are read until a negative value or five pairs.
						for (position = 0; position < 10; position += 2) {
							if (guard != 1882905982) {
								throw new IllegalStateException();
							}

							if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + position] < 0) {
								if (guard != 1882905982) {
									throw new IllegalStateException();
								}

								break;
							}
						}

						// position is twice the pair count; e.g. pairs (5,6),(7,8) then a negative
						// first value give position 4 and arrays {5,7} and {6,8}. With no pairs
						// both arrays stay null.
						if (position > 0) {
							if (guard != 1882905982) {
								throw new IllegalStateException();
							}

							firstBytes = new byte[position / 2];
							secondBytes = new byte[position / 2];

							for (position -= 2; position >= 0; position -= 2) {
								if (guard != 1882905982) {
									throw new IllegalStateException();
								}

								firstBytes[position / 2] = (byte) Interpreter.intStack[position + 502205979 * ItemContainerStore.lastContainerId];
								secondBytes[position / 2] = (byte) Interpreter.intStack[position + 502205979 * ItemContainerStore.lastContainerId + 1];
							}
						}
					} else {
						ItemContainerStore.lastContainerId -= 153761830;
						firstBytes = new byte[]{(byte) Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId]};
						secondBytes = new byte[]{(byte) Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979]};
					}

					// The slot index sits just below the pairs; script values 1 to 10 select slots
					// 0 to 9, others throw.
					position = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
					if (position >= 0) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						if (position <= 9) {
							Helpers.applyByteTables(target, position, firstBytes, secondBytes, -1004128983);
							return 1;
						}

						if (guard != 1882905982) {
							throw new IllegalStateException();
						}
					}

					throw new RuntimeException();
				} else if (opcode == 1351) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Reads one pair from two ints and applies it to the fixed slot 10.
					ItemContainerStore.lastContainerId -= 153761830;
					Helpers.applyByteTables(target, 10, new byte[]{(byte) Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979]},
							new byte[]{(byte) Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979]}, 422155162);
					return 1;
				} else if (opcode == 1352) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Lowers the pointer by three single-pop steps and reads slot, primary and
					// secondary values in that order from the resulting index.
					ItemContainerStore.lastContainerId -= 230642745;
					int slot = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979] - 1;
					int primaryValue = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
					int secondaryValue = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
					if (slot >= 0) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						if (slot <= 9) {
							AnimationState.setEntryPair(target, slot, primaryValue, secondaryValue, (byte) 18);
							return 1;
						}

						if (guard != 1882905982) {
							throw new IllegalStateException();
						}
					}

					throw new RuntimeException();
				} else if (opcode == 1353) {
					// Java evaluates arguments left to right, so the top of the stack becomes the
					// primary value and the next one the secondary, both for slot 10.
					AnimationState.setEntryPair(target, 10, Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], (byte) -114);
					return 1;
				} else if (opcode == 1354) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					// Script indices 1 to 10 select slots 0 to 9; anything else throws a
					// RuntimeException.
					int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] - 1;
					if (index >= 0) {
						if (guard != 1882905982) {
							throw new IllegalStateException();
						}

						if (index <= 9) {
							TreeNode.resetHeight(target, index, (byte) -127);
							return 1;
						}

						if (guard != 1882905982) {
							throw new IllegalStateException();
						}
					}

					throw new RuntimeException();
				} else if (opcode == 1355) {
					if (guard != 1882905982) {
						throw new IllegalStateException();
					}

					TreeNode.resetHeight(target, 10, (byte) -18);
					return 1;
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.au(" + ')');
		}
	}

	/**
	 * Walks every tile of the renderer grid on its current plane and draws a marker at each one
	 * whose ground-item entry is non-null; guard 5 makes the first such tile throw.
	 */
	static void drawTiles(Renderer renderer, int originX, int originY, int drawParam, Region style, byte guard) {
		try {
			for (int tileX = 0; tileX < 690289157 * renderer.sizeX; ++tileX) {
				for (int tileY = 0; tileY < 2136348891 * renderer.sizeY; ++tileY) {
					if (renderer.groundItems[renderer.plane * 267563645][tileX][tileY] != null) {
						if (guard == 5) {
							throw new IllegalStateException();
						}

						if (renderer.hasFlag(1860944370)) {
							if (guard == 5) {
								throw new IllegalStateException();
							}

							// Map position is tileX*4+2, e.g. tile 10 gives 42, minus the camera
							// offset divided by 32.
							CameraOffset.drawDistantMarker(originX, originY, tileX * 4 + 2 - -43096211 * client.cameraX / 32, tileY * 4 + 2 - 2125579783 * client.cameraY / 32, drawParam, DateInput.cachedWidgets[0], style);
						} else {
							// Otherwise the tile goes through the fine-coordinate projection; the
							// returned vector is read and then passed to Vector32.release before
							// the marker is drawn.
							Vector32 vector = ScreenMode.loadMapRenderable(renderer, Constants.toFineCoordinate(tileX, (byte) 54), Constants.toFineCoordinate(tileY, (byte) -24), (byte) 0);
							int x = (int) vector.x;
							int y = (int) vector.y;
							Vector32.release(vector, -1339209532);
							CameraOffset.drawDistantMarker(originX, originY, x / 32 - -43096211 * client.cameraX / 32, y / 32 - 2125579783 * client.cameraY / 32, drawParam, DateInput.cachedWidgets[0], style);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ax(" + ')');
		}
	}

	/**
	 * Pushes one property of a scene entity onto the int stack for opcodes 1500-1506 and returns
	 * 1, or 2 for other opcodes. Each push raises the pointer first and then writes one slot below
	 * it. guard 0 throws where it is checked.
	 */
	static int executeValueCommand(int opcode, OpcodeContext context, boolean primary, byte guard) {
		try {
			SceneEntity target;
			if (primary) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				target = GeSearch.searchState;
			} else {
				target = AnimationDef.scriptContext;
			}

			if (opcode == 1500) {
				// Values are pushed after multiplying the stored field by its read constant.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -278344495 * target.xPos;
				return 1;
			} else if (opcode == 1501) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1344029017 * target.yPos;
				return 1;
			} else if (opcode == 1502) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 627778459 * target.width;
				return 1;
			} else if (opcode == 1503) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -453512179 * target.height;
				return 1;
			} else if (1504 == opcode) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				// The boolean is pushed as 1 or 0.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = target.hidden ? 1 : 0;
				return 1;
			} else if (opcode == 1505) {
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = target.parentId * 866954779;
				return 1;
			} else{
				if (1506 == opcode) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					// -1 means no direct parent, which triggers the fallback search; otherwise
					// this value is pushed.
					int parent = 866954779 * target.parentId;
					if (-1 == parent) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						// Without a direct parent, look it up among the pending nodes by group id.
						for (WidgetNodeData node = (WidgetNodeData) client.widgetNodes.first(); node != null; node = (WidgetNodeData) client.widgetNodes.next()) {
							// The target id shifted right by 16 bits is compared with each node's
							// widget id; the first match supplies its hash, truncated to int, as
							// the parent. With no match, -1 is pushed.
							if (-117435851 * target.id >> 16 == node.widgetId * 651065617) {
								if (guard == 0) {
									throw new IllegalStateException();
								}

								parent = (int) node.hash;
								break;
							}
						}
					}

					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = parent;
					return 1;
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.an(" + ')');
		}
	}

	/**
	 * Lazy friend check returning true only for FIRST.
	 */
	final boolean isLoadedFlag() {
		if (this.state == ProtocolConstants.DEFAULT) {
			refresh(this, (byte) -97);
		}

		return this.state == ProtocolConstants.FIRST;
	}

	@Override
	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * Static lazy ignore check; guard must be 0 when the cache is still DEFAULT, otherwise the
	 * thrown exception is wrapped.
	 */
	public static boolean isReadyState(EntryIndex entry, byte guard) {
		if (entry == null) {
			return entry.isUnloaded(guard);
		}

		try {
			if (entry.loadState == ProtocolConstants.DEFAULT) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				entry.refreshLoadState(-594774748);
			}

			return entry.loadState == ProtocolConstants.FIRST;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ah(" + ')');
		}
	}

	/**
	 * When the friend cache is still DEFAULT, this resets loadState to DEFAULT, so the result is
	 * false; otherwise it is true only when the ignore cache already holds SECOND. guard must be 0
	 * on that reset path.
	 */
	final boolean isUnloaded(byte guard) {
		try {
			if (this.state == ProtocolConstants.DEFAULT) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				this.setDefaultState(-594774748);
			}

			return this.loadState == ProtocolConstants.SECOND;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ah(" + ')');
		}
	}

	void loadValueState(byte guard) {
		try {
			this.loadState = EntryTable.containsName(LazyLoader.sharedCache.friendList, this.nameText, 269093669) ? ProtocolConstants.FIRST : ProtocolConstants.FIRST;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bg.ay(" + ')');
		}
	}
}
