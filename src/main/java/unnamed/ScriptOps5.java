/*
 * Runs item script opcodes 4200 to 4218 and 4222 against the interpreter's shared stacks. Each
 * handler reads an item definition through ItemLoader.loadCachedEntry and pushes a name, a menu
 * option, a numeric field or a search result. The int stack pointer lives in
 * ItemContainerStore.lastContainerId and the string pointer in Interpreter.stringStackSize, both
 * stored scaled: every access multiplies the field by a constant, and each pop or push adjusts it
 * by a fixed step. Opcode 4210 runs an item search, 4212 resets a read index, and 4211 then
 * returns one result per call. The file also computes the screen bounding box of a rotated
 * rectangle from a synchronized Rectangle pool.
 */
package unnamed;

public class ScriptOps5 {
	final static int OPCODE_BASE = 106;
	public static final int MODE_NONE = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int FLAG_BITS = 8;

	/**
	 * Returns 1 when the opcode is handled here and 2 when it is not. A RuntimeException from any
	 * branch is rethrown through ErrorWrapper.wrapError with this method's tag.
	 */
	static int executeScriptOp(int opcode, OpcodeContext frame, boolean isNpc, int varargCount) {
		try {
			if (4200 == opcode) {
				// This guard recurs through the method: a varargCount other than 521790596 throws
				// IllegalStateException instead of running the opcode.
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				// Subtracting 76880915 pops the item id, and multiplying the pointer by 502205979
				// gives the slot it sat in; the name is then written at the new top of the string
				// stack (index minus 1).
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1467426294);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = itemDef.name;
				return 1;
			} else if (opcode == 4201) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				// Subtracting 153761830, twice the single-pop step, pops two ints: the item id at
				// the new base and the menu index just above it.
				ItemContainerStore.lastContainerId -= 153761830;
				int itemId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int menuIndex = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, -1778862413);
				// menuIndex is 1-based, and only 1 to 5 with a non-null inventoryOptions entry
				// pushes that text; menuIndex 3 reads inventoryOptions[2]. Zero, 6 or an empty
				// entry fall through to an empty string.
				if (menuIndex >= 1) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (menuIndex <= 5 && null != itemDef.inventoryOptions[menuIndex - 1]) {
						if (varargCount != 521790596) {
							throw new IllegalStateException();
						}
						Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = itemDef.inventoryOptions[menuIndex - 1];
						return 1;
					}
				}

				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
				return 1;
			} else if (opcode == 4202) {
				// Same two-int pop and 1-to-5 rule as 4201, read from groundOptions, with no
				// varargCount check before the pop.
				ItemContainerStore.lastContainerId -= 153761830;
				int itemId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int menuIndex = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, 509976048);
				if (menuIndex >= 1) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (menuIndex <= 5) {
						if (varargCount != 521790596) {
							throw new IllegalStateException();
						}
						if (null != itemDef.groundOptions[menuIndex - 1]) {
							if (varargCount != 521790596) {
								throw new IllegalStateException();
							}
							Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = itemDef.groundOptions[menuIndex - 1];
							return 1;
						}
					}
				}

				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
				return 1;
			} else if (opcode == 4222) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				// Pops three ints (230642745 is three single-pop steps): the item id, the ground
				// menu index and a 1-based sub-option index.
				ItemContainerStore.lastContainerId -= 230642745;
				int itemId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int menuIndex = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				int subIndex = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, 1586377203);
				String subOption = null;
				// subOption is set only when every level exists: menuIndex in 1 to 5, a ground
				// option there, a subOptions table with a row for it, and subIndex within that
				// row. For example, menuIndex 2 with subIndex 1 reads subOptions[1][0].
				if (menuIndex >= 1 && menuIndex <= 5) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (itemDef.groundOptions[menuIndex - 1] != null) {
						if (varargCount != 521790596) {
							throw new IllegalStateException();
						}
						if (null != itemDef.subOptions) {
							if (varargCount != 521790596) {
								throw new IllegalStateException();
							}
							if (itemDef.subOptions[menuIndex - 1] != null) {
								if (varargCount != 521790596) {
									throw new IllegalStateException();
								}
								if (subIndex >= 1) {
									if (varargCount != 521790596) {
										throw new IllegalStateException();
									}
									if (subIndex <= itemDef.subOptions[menuIndex - 1].length) {
										if (varargCount != 521790596) {
											throw new IllegalStateException();
										}
										subOption = itemDef.subOptions[menuIndex - 1][subIndex - 1];
									}
								}
							}
						}
					}
				}

				// Any failed check leaves subOption null, so an empty string is pushed instead.
				Object[] stack = Interpreter.stringStack;
				int index = (Interpreter.stringStackSize -= 743223397) * -1312719213;
				String value;
				if (subOption != null) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					value = subOption;
				} else {
					value = "";
				}

				stack[index - 1] = value;
				return 1;
			} else if (4203 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1152081714);
				// Pop then push: the item id's slot is overwritten with the decoded cost, so the
				// int stack depth is unchanged.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 615480127 * itemDef.cost;
				return 1;
			} else if (4204 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -1393070121);
				int isStackable;
				// stackable is stored scaled; only a decoded value of exactly 1 reports 1, and
				// every other value reports 0.
				if (-42936761 * itemDef.stackable == 1) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					isStackable = 1;
				} else {
					isStackable = 0;
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = isStackable;
				return 1;
			} else if (opcode == 4205) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				int itemId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, 441661375);
				// The noted template id is pushed only when noteId decodes to -1 and
				// noteTemplateId is non-negative; otherwise the input id goes back unchanged.
				if (1909623261 * itemDef.noteId != -1 || -643107343 * itemDef.noteTemplateId < 0) {
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemId;
				} else {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -643107343 * itemDef.noteTemplateId;
				}

				return 1;
			} else if (opcode == 4206) {
				int itemId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, -294847479);
				// Reverse lookup: when noteId and noteTemplateId both decode non-negative, the
				// template id is pushed; any other case returns the input id.
				if (1909623261 * itemDef.noteId >= 0) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (itemDef.noteTemplateId * -643107343 >= 0) {
						Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.noteTemplateId * -643107343;
						return 1;
					}
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemId;
				return 1;
			} else if (opcode == 4207) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1727074907);
				int isMembers;
				if (itemDef.members) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					isMembers = 1;
				} else {
					isMembers = 0;
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = isMembers;
				return 1;
			} else if (4208 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				int itemId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, 1080287485);
				// Same scheme for lending: a lendId of -1 plus a non-negative lendTemplateId
				// pushes the template, and anything else returns the input id.
				if (-1 == itemDef.lendId * -586187871) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (883192333 * itemDef.lendTemplateId >= 0) {
						if (varargCount != 521790596) {
							throw new IllegalStateException();
						}
						Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 883192333 * itemDef.lendTemplateId;
						return 1;
					}
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemId;
				return 1;
			} else if (opcode == 4209) {
				int itemId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(itemId, 1220337123);
				// Reverse of 4208: when both lend ids are non-negative, the template id is pushed.
				if (itemDef.lendId * -586187871 >= 0) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					if (883192333 * itemDef.lendTemplateId >= 0) {
						if (varargCount != 521790596) {
							throw new IllegalStateException();
						}
						Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.lendTemplateId * 883192333;
						return 1;
					}
				}

				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemId;
				return 1;
			} else if (4210 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				// Pops the search text first: the -= -743223397 step moves the string pointer
				// opposite to a push and reads at the new index without the minus one. It then
				// pops the flag int, where only 1 counts as true.
				String searchText = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
				boolean searchFlag;
				if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
					searchFlag = true;
				} else {
					searchFlag = false;
				}
				// The pushed count is read from ByteArraySorter.resultCount after the search call, so it reflects
				// this search.
				GeSearch.searchItemsByName(searchText, searchFlag, 995437868);
				// The result count is pushed into the slot the flag was popped from, so the int
				// stack depth ends where it started.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -672322245 * ByteArraySorter.resultCount;
				return 1;
			} else if (4211 == opcode) {
				if (null != SearchResults.results) {
					// While ListState.lastIndex is below the result count, the index is advanced
					// and the entry at the advanced value minus one, which is the old index, is
					// pushed. Masking with 0xffff keeps the low 16 bits, so the pushed value lies
					// in 0 to 65535.
					if (ListState.lastIndex * 1073454857 < -672322245 * ByteArraySorter.resultCount) {
						Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = SearchResults.results[(ListState.lastIndex -= 1453613255) * 1073454857 - 1] & '\uffff';
						return 1;
					}
					if (varargCount != 521790596) {
						throw new IllegalStateException();
					}
				}

				// With no results, or once every result has been read, -1 is pushed. Nothing is
				// popped here, so this opcode always grows the int stack by one.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
				return 1;
			} else if (opcode == 4212) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				// Setting the index to zero makes the next 4211 call start again from the first
				// result.
				ListState.lastIndex = 0;
				return 1;
			} else if (4213 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -39868469);
				int index = itemDef.getIndex(382805713);
				// A -1 from getIndex passes through, while any other value is made 1-based; for
				// example, 0 becomes 1.
				if (-1 == index) {
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = index;
				} else {
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = index + 1;
				}

				return 1;
			} else if (4214 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], -218981993);
				// This and the next three opcodes each replace the item id with one decoded
				// numeric field of the definition.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.wearSlot * -1346671547;
				return 1;
			} else if (4215 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1913816305);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.hiddenSlot * 1673341709;
				return 1;
			} else if (opcode == 4216) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1149556331);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.otherHiddenSlot * 341471191;
				return 1;
			} else if (4217 == opcode) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1629585966);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = itemDef.sellValue * 344593465;
				return 1;
			} else if (opcode == 4218) {
				if (varargCount != 521790596) {
					throw new IllegalStateException();
				}
				ItemDefinition itemDef = ItemLoader.loadCachedEntry(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1907621211);
				// Pops the item id and pushes the examine text onto the string stack.
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = itemDef.examine;
				return 1;
			} else {
				// Unknown opcodes leave both stacks untouched.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "qi.bi(" + ')');
		}
	}

	// Computes the bounding box of the rotated rectangle, reusing a pooled Rect when available.
	public static Rectangle acquireRotatedRect(Buffer3 bitUtil, Orientation orientation, int dummy) {
		try {
			// Decodes the origin offset and the size from orientation's scaled fields, then reads
			// the angle and the centre from bitUtil.
			int x = -1007936723 * orientation.originX;
			int y = orientation.originY * 251344497;
			int sizeX = 380763957 * orientation.sizeX;
			int sizeY = 89986553 * orientation.sizeY;
			int angle = bitUtil.getOrientation((byte) 11);
			int centerX = bitUtil.getX(263169616);
			int centerY = bitUtil.getY(2084132012);
			// The sine table value is divided by 65536 to give a double.
			double sinAngle = (double) TrigLookup.sinTable[angle & TrigLookup.ANGLE_MASK] / 65536.0D;
			// cosAngle comes from TrigTable.getScale for the same angle.
			double cosAngle = TrigTable.getScale(angle, (byte) 99);
			int rotatedX0 = (int) (sinAngle * (double) x - cosAngle * (double) y);
			int rotatedY0 = (int) (cosAngle * (double) x + sinAngle * (double) y);
			// The rotated origin offset plus the centre gives the box's midpoint, because the
			// corners below come in opposite pairs around it: X0 - rX1 with X0 + rX1, and X0 + rX2
			// with X0 - rX2, and likewise in y.
			int screenX0 = centerX + rotatedX0;
			int screenY0 = centerY + rotatedY0;

			int rotatedX1 = (int) (sinAngle * (double) sizeX - cosAngle * (double) sizeY);
			int rotatedY1 = (int) (sinAngle * (double) sizeY + cosAngle * (double) sizeX);
			int rotatedX2 = (int) (sinAngle * (double) sizeX + cosAngle * (double) sizeY);
			int rotatedY2 = (int) (sinAngle * (double) sizeY - cosAngle * (double) sizeX);
			int screenX1 = screenX0 - rotatedX1;
			int screenY1 = screenY0 + rotatedY1;
			int screenX2 = screenX0 + rotatedX2;
			int screenY2 = screenY0 + rotatedY2;
			int screenX3 = screenX0 + rotatedX1;
			int screenY3 = screenY0 - rotatedY1;
			int screenX4 = screenX0 - rotatedX2;
			int screenY4 = screenY0 - rotatedY2;
			int minX = Math.min(screenX1, Math.min(screenX2, Math.min(screenX3, screenX4)));
			int maxX = Math.max(screenX1, Math.max(screenX2, Math.max(screenX3, screenX4)));
			int minY = Math.min(screenY1, Math.min(screenY2, Math.min(screenY3, screenY4)));
			int maxY = Math.max(screenY1, Math.max(screenY2, Math.max(screenY3, screenY4)));
			// The box spans the extreme corner coordinates inclusively, so width and height add 1;
			// minX 10 and maxX 14 give a width of 5.
			int width = 1 + (maxX - minX);
			int height = maxY - minY + 1;

			// The count check, the decrement and the reuse all run while holding the lock on
			// Rectangle.pool.
			synchronized (Rectangle.pool) {
				Rectangle rect;
				// With an empty pool a new Rectangle is allocated. Otherwise the count drops by
				// one step, and the entry at the new top gets the bounds and size and is returned,
				// no longer counted in the pool.
				if (Rectangle.poolCount * 17238307 == 0) {
					rect = new Rectangle(minX, minY, width, height);
				} else {
					Rectangle.poolCount -= 709586571;
					Rectangle.setBounds(Rectangle.pool[17238307 * Rectangle.poolCount], minX, minY, -1748482645);
					Rectangle.pool[Rectangle.poolCount * 17238307].setSize(width, height, (byte) 85);
					rect = Rectangle.pool[17238307 * Rectangle.poolCount];
				}

				return rect;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "qi.ah(" + ')');
		}
	}

	public static String[] nullStringArray(ConfigSource source) {
		if (source == null) {
			source.validate();
		}

		// For a non-null source, null is returned without reading source.
		return null;
	}

	/**
	 * Any attempt to construct this class throws, and every member shown is static.
	 */
	ScriptOps5() throws Throwable {
		throw new Error();
	}

	/**
	 * Forwards the position and size values to OpcodeContext.setLocalValueAt on
	 * the top-level world view (LoginState.defaultHandler). Failures are wrapped with this method's tag.
	 */
	static void queueFill(int channel, int slot, int width, int height, int x, int y, int dummy) {
		try {
			OpcodeContext.setLocalValueAt(LoginState.defaultHandler, channel, slot, width, height, x, y, 699758043);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "qi.ja(" + ')');
		}
	}
}
