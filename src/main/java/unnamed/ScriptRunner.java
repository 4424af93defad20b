/*
 * Runs script opcodes that create, copy, remove and find SceneEntity objects held in each parent's
 * children array, and sends a friends chat join message. executeOp reads its operands from
 * Interpreter.intStack at a position kept in ItemContainerStore.lastContainerId and resolves ids
 * through EntityRenderer2.spriteLoader. It either writes a number back to the int stack or hands
 * an entity to FriendsIgnoreManager.pushReference. The current entity sits in GeSearch.searchState
 * when useSearch is true and in AnimationDef.scriptContext otherwise; creating opcodes set it and
 * lookup opcodes read it. Opcodes 211 to 216 share Interpreter.packet, which is filled first and
 * then counted or walked.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds static script opcode handlers and the friends chat join sender (joinFriendsChat); the instance fields are not
 * used by the methods shown.
 */
public class ScriptRunner extends Node {

	int cursor;

	Method[] methods;

	Field[] fields;

	int[] lookupIds;

	int lookupCount;

	int[] indexes;

	static ByteStream sharedStream;

	byte[][][] mapData;

	int[] offsets;

	static final int BUFFER_SIZE = 2048;

	// Runs one entity opcode; returns 1 when handled and 2 when the opcode is not one of these.
	static int executeOp(int opcode, OpcodeContext ctx, boolean useSearch, byte guard) {
		try {
			// Opcode 100 creates a new empty child under the parent entity named by the first
			// operand. It reads four operands: parent id, child type, slot and a
			// nonzero-means-true flag. The parent must have type 0 or the opcode throws before
			// anything changes. The child is stored at parent.children[slot] and becomes the
			// current entity.
			if (opcode == 100) {
				if (guard != 30) throw new IllegalStateException();
				// The stack position is moved down first, and the operands are then read at
				// offsets 0 to 3 from the new position. The position field is kept scaled, so
				// every index multiplies it by 502205979.
				ItemContainerStore.lastContainerId -= 307523660;
				int typeId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int valueType = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				int slot = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
				boolean flagSet;
				if (Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 3] != 0) {
					if (guard != 30) throw new IllegalStateException();
					flagSet = true;
				} else {
					flagSet = false;
				}
				SceneEntity parent = EntityRenderer2.spriteLoader.getEntity(typeId, 809659265);
				// The RuntimeException with an empty message is caught below and rewrapped by
				// ErrorWrapper like every other failure in this method.
				if (1917044539 * parent.type != 0) throw new RuntimeException("");
				// attachChild runs before the child is stored. The store below indexes
				// parent.children directly, so a null or too-short array at that point throws.
				PathGrid.attachChild(parent, slot, flagSet, ctx, -1859750671);
				SceneEntity child = new SceneEntity();
				child.type = -7505421 * valueType;
				// id is copied from the parent and parentId is derived from that same value, so
				// the child can find its parent again through getEntity.
				child.parentId = (child.id = parent.id * 1) * -1135016465;
				child.slot = -836831233 * slot;
				child.isIf3 = true;
				// Only type 12 children get registerHandlers. Opcodes 105, 106 and 107 apply the
				// same rule to their new entities.
				if (valueType == 12) {
					if (guard != 30) throw new IllegalStateException();
					AscendingComparator.registerHandlers(child, 647384538);
				}
				parent.children[slot] = child;
				// The new child replaces whichever current-entity slot useSearch selects. Later
				// opcodes in this method then act on it without another id.
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					GeSearch.searchState = child;
				} else {
					AnimationDef.scriptContext = child;
				}
				FlagEntry.markTarget(parent, (byte) 67);
				return 1;
			}
			// Opcode 101 pops nothing. It looks up an entity using the current entity's own id
			// rather than its parentId, then detaches the current entity from it. If there is no
			// current entity, the field read throws a NullPointerException, which is wrapped
			// below.
			if (opcode == 101) {
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				SceneEntity copy = EntityRenderer2.spriteLoader.getEntity(-117435851 * source.id, -1904756378);
				Message.detachChild(source, copy, 1933449703);
				FlagEntry.markTarget(copy, (byte) -16);
				return 1;
			}
			// Opcode 102 pops one id and sets that entity's children array to null, dropping every
			// child at once. Opcodes 208, 210, 218 and 221 then see a null array and push 0 or
			// null.
			if (opcode == 102) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 76880915;
				int typeId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				SceneEntity entity = EntityRenderer2.spriteLoader.getEntity(typeId, -2030324055);
				entity.children = null;
				FlagEntry.markTarget(entity, (byte) -2);
				return 1;
			}
			// Opcode 105 copies an existing child into a slot. Its operands are the entity id, the
			// index of the child to copy, and the destination slot. The entity must exist, the
			// index must be 0 or more, and the found child must exist and have a nonzero type;
			// each failure throws.
			if (opcode == 105) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 230642745;
				int typeId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int valueType = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				int slot = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2];
				SceneEntity entity = EntityRenderer2.spriteLoader.getEntity(typeId, 762231085);
				// getChild runs before the valueType < 0 check, so a negative index still reaches
				// getChild before the opcode rejects it.
				SceneEntity found = EntityRenderer2.spriteLoader.getChild(typeId, valueType, -898818616);
				if (entity == null) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (valueType < 0) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (null == found) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (0 == 1917044539 * found.type) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				PathGrid.attachChild(entity, slot, true, ctx, -280669440);
				// When the found child carries a link other than -1, the child it links to gets
				// updateBounds with the new slot before the copy is stored.
				if (-1 != found.instanceId * -1216466647) {
					if (guard != 30) throw new IllegalStateException();
					UrlRequest.updateBounds(EntityRenderer2.spriteLoader.getChild(typeId, -1216466647 * found.instanceId, -898818616), slot, 389434188);
				}
				// The copy constructor takes every other property from the found child; only slot
				// is then replaced.
				SceneEntity copy = new SceneEntity(found);
				copy.slot = slot * -836831233;
				if (found.type * 1917044539 == 12) {
					if (guard != 30) throw new IllegalStateException();
					AscendingComparator.registerHandlers(copy, -219056223);
				}
				entity.children[slot] = copy;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					GeSearch.searchState = copy;
				} else {
					AnimationDef.scriptContext = copy;
				}
				FlagEntry.markTarget(entity, (byte) -37);
				return 1;
			}
			// Opcode 106 pops a child type and a slot. It creates a child in the current entity's
			// parent at that slot and links it to the current entity. Both the current entity and
			// that parent must have type 0; a null current entity throws.
			if (106 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 153761830;
				int typeId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int valueType = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
				SceneEntity source = useSearch ? GeSearch.searchState : AnimationDef.scriptContext;
				if (source == null) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				// The parent is fetched before the current entity's type check. A failing type
				// check therefore still happens after this lookup.
				SceneEntity target = EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, -82713681);
				if (source.type * 1917044539 != 0) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (target.type * 1917044539 != 0) throw new RuntimeException();
				PathGrid.attachChild(target, valueType, true, ctx, 476144563);
				UrlRequest.updateBounds(source, valueType, 389434188);
				SceneEntity copy = new SceneEntity();
				copy.type = -7505421 * typeId;
				copy.parentId = (copy.id = target.id * 1) * -1135016465;
				// instanceId receives the current entity's slot. Opcodes 204, 208, 220 and 221
				// later follow or compare this link. For example, a current entity at slot 3 gives
				// the new child a link value of 3.
				copy.instanceId = source.slot * 128371943;
				copy.slot = valueType * -836831233;
				copy.isIf3 = true;
				if (12 == typeId) {
					if (guard != 30) throw new IllegalStateException();
					AscendingComparator.registerHandlers(copy, -871024274);
				}
				target.children[valueType] = copy;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					GeSearch.searchState = copy;
				} else {
					AnimationDef.scriptContext = copy;
				}
				FlagEntry.markTarget(target, (byte) -33);
				return 1;
			}
			// Opcode 107 works like 106, but it starts from the entity that the current entity
			// links to through instanceId. It creates the new child in that entity's parent and
			// links the new child to that entity's slot.
			if (opcode == 107) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 153761830;
				int typeId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int valueType = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (source == null) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				// No null check follows this lookup. A missing linked child makes the
				// found.parentId read throw, and the catch wraps that exception.
				SceneEntity found = EntityRenderer2.spriteLoader.getChild(866954779 * source.parentId, -1216466647 * source.instanceId, -898818616);
				SceneEntity target = EntityRenderer2.spriteLoader.getEntity(found.parentId * 866954779, -1742379637);
				if (found.type * 1917044539 != 0) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (0 != 1917044539 * target.type) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException();
				}
				PathGrid.attachChild(target, valueType, true, ctx, -1276367267);
				UrlRequest.updateBounds(found, valueType, 389434188);
				SceneEntity copy = new SceneEntity();
				copy.type = typeId * -7505421;
				copy.parentId = (copy.id = 1 * target.id) * -1135016465;
				copy.instanceId = 128371943 * found.slot;
				copy.slot = valueType * -836831233;
				copy.isIf3 = true;
				if (12 == typeId) {
					if (guard != 30) throw new IllegalStateException();
					AscendingComparator.registerHandlers(copy, -803303317);
				}
				target.children[valueType] = copy;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					GeSearch.searchState = copy;
				} else {
					AnimationDef.scriptContext = copy;
				}
				FlagEntry.markTarget(target, (byte) -41);
				return 1;
			}
			// Opcode 200 pops a parent id and a child index and pushes that child. An index of -1
			// pushes null without calling getChild.
			if (200 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 153761830;
				int typeId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int valueType = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				SceneEntity found;
				if (valueType != -1) {
					if (guard != 30) throw new IllegalStateException();
					found = EntityRenderer2.spriteLoader.getChild(typeId, valueType, -898818616);
				} else {
					found = null;
				}
				FriendsIgnoreManager.pushReference(found, useSearch, 587211411);
				return 1;
			}
			if (201 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				// The pop happens inside the index expression: the position is lowered first, and
				// the single operand is then read at the new position.
				FriendsIgnoreManager.pushReference(EntityRenderer2.spriteLoader.getEntity(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1048731253), useSearch, 1484473763);
				return 1;
			}
			// Opcode 204 pushes the child of the current entity's parent that the current entity's
			// instanceId names. If there is no current entity, it pushes null.
			if (204 == opcode) {
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				FriendsIgnoreManager.pushReference(null != source ? EntityRenderer2.spriteLoader.getChild(866954779 * source.parentId, source.instanceId * -1216466647, -898818616) : null, useSearch, -2075309212);
				return 1;
			}
			// Opcode 205 pushes the parent entity of the current entity, or null when there is no
			// current entity.
			if (205 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				SceneEntity group;
				if (source != null) {
					if (guard != 30) throw new IllegalStateException();
					group = EntityRenderer2.spriteLoader.getEntity(866954779 * source.parentId, -157703603);
				} else {
					group = null;
				}
				FriendsIgnoreManager.pushReference(group, useSearch, 1961019324);
				return 1;
			}
			// Opcode 206 pushes the next sibling after the current entity that shares its
			// instanceId. When there is no current entity, or its slot is -1, it writes 0 to the
			// int stack instead of pushing a reference.
			if (opcode == 206) {
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (null == source) {
					if (guard != 30) throw new IllegalStateException();
					// This is the push idiom: the position is raised, and the value goes one below
					// the new position, into the entry just above the old top.
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (-1 == 564201471 * source.slot) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(866954779 * source.parentId, 815832789);
				SceneEntity result = null;
				// The scan starts at slot + 1, so the current entity never matches itself. If no
				// later child shares the link, null is pushed.
				for (int i = 1 + 564201471 * source.slot; i < group.children.length; i++) {
					SceneEntity other = group.children[i];
					if (null == other) {
						if (guard != 30) throw new IllegalStateException();
					} else if (other.instanceId * -1216466647 == -1216466647 * source.instanceId) {
						result = other;
						break;
					}
				}
				FriendsIgnoreManager.pushReference(result, useSearch, -691985161);
				return 1;
			}
			// Opcode 207 mirrors 206 but scans backwards from slot - 1 down to index 0. It pushes
			// the nearest earlier sibling with the same instanceId, or null.
			if (opcode == 207) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (source == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (564201471 * source.slot == -1) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(866954779 * source.parentId, 661850216);
				SceneEntity result = null;
				for (int i = source.slot * 564201471 - 1; i >= 0; i--) {
					SceneEntity other = group.children[i];
					if (other == null) {
						if (guard != 30) throw new IllegalStateException();
					} else if (-1216466647 * source.instanceId == other.instanceId * -1216466647) {
						if (guard != 30) throw new IllegalStateException();
						result = other;
						break;
					}
				}
				FriendsIgnoreManager.pushReference(result, useSearch, 911455400);
				return 1;
			}
			// Opcode 208 counts the children of the current entity's parent whose instanceId
			// equals the current entity's slot, which is the link that 106 sets. It pushes 0 when
			// there is no current entity, when the current entity's type is not 0, or when the
			// parent has no children array.
			if (opcode == 208) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (null == source) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (0 != 1917044539 * source.type) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(866954779 * source.parentId, -1106232878);
				if (group.children == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				int count = 0;
				for (int i = 0; i < group.children.length; i++) {
					if (guard != 30) throw new IllegalStateException();
					SceneEntity other = group.children[i];
					if (null == other) {
						if (guard != 30) throw new IllegalStateException();
					} else if (564201471 * source.slot == -1216466647 * other.instanceId) {
						count++;
					}
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = count;
				return 1;
			}
			// Opcode 209 pushes the current entity's instanceId link, or -1 when there is no
			// current entity.
			if (opcode == 209) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				int[] stack = Interpreter.intStack;
				int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				int value;
				if (source != null) {
					if (guard != 30) throw new IllegalStateException();
					value = source.instanceId * -1216466647;
				} else {
					value = -1;
				}
				stack[index] = value;
				return 1;
			}
			// Opcode 210 pops five operands in this order: an expected value for the second param,
			// an expected value for the first param, the second param id, the first param id, and
			// a parent id. It pushes the first non-null child whose params match both expected
			// values. A param id below 0 skips that test.
			if (210 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				int typeId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				int valueType = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				Object expectedSlotValue = IntBoxer.boxValue(typeId, 767690858);
				int slotKey = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				Object expectedKeyValue = IntBoxer.boxValue(valueType, 767690858);
				int keyId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				// keyId is looked up even when it is negative, although the scan below ignores it
				// in that case; only slotKey's lookup is guarded.
				ParamDefinition entry = ParamDefinition.lookup(keyId, -2088338742);
				Object keyDefault;
				if (ParamDefinition.isStringValued(entry, (byte) 0)) {
					if (guard != 30) throw new IllegalStateException();
					keyDefault = entry.defaultString;
				} else {
					// An int default is autoboxed to Integer. getParam falls back to this default
					// when a child lacks the param, so the default can still match the expected
					// value.
					keyDefault = 1454455119 * entry.defaultInt;
				}
				Object slotDefault = null;
				if (slotKey >= 0) {
					ParamDefinition slotEntry = ParamDefinition.lookup(slotKey, -2088338742);
					slotDefault = ParamDefinition.isStringValued(slotEntry, (byte) 0) ? slotEntry.defaultString : Integer.valueOf(1454455119 * slotEntry.defaultInt);
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 721456126);
				SceneEntity result = null;
				if (null != group) {
					if (guard != 30) throw new IllegalStateException();
					if (group.children != null) {
						if (guard != 30) throw new IllegalStateException();
						for (int i = 0; i < group.children.length; i++) {
							if (guard != 30) throw new IllegalStateException();
							SceneEntity other = group.children[i];
							if (null == other) {
								if (guard != 30) throw new IllegalStateException();
							} else {
								// Example: with keyId 5, slotKey -1 and an expected value of 7,
								// the first child whose param 5 (or its default) equals the boxed
								// 7 is pushed. If none matches, null is pushed.
								if (keyId >= 0 && !other.getParam(keyId, keyDefault, -1781902244).equals(expectedKeyValue)) {
									if (guard != 30) throw new IllegalStateException();
									continue;
								}
								if (slotKey >= 0) {
									if (guard != 30) throw new IllegalStateException();
									Object slotValue = other.getParam(slotKey, slotDefault, -891802893);
									if (!slotValue.equals(expectedSlotValue)) {
										if (guard != 30) throw new IllegalStateException();
										continue;
									}
								}
								result = other;
								break;
							}
						}
					}
				}
				FriendsIgnoreManager.pushReference(result, useSearch, 1453356437);
				return 1;
			}
			// Opcode 211 reads three operands: a type, a parent id and a slot value. It fills
			// Interpreter.packet from them and pushes how many entries the packet then holds.
			// Opcodes 213 to 215 can then walk or copy those entries.
			if (opcode == 211) {
				if (guard != 30) throw new IllegalStateException();
				ItemContainerStore.lastContainerId -= 230642745;
				int typeId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1], -1193842665);
				int slotValue = Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979];
				Interpreter.packet.fillFrom(typeId, group, slotValue, -1886151649);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Packet.countOf(Interpreter.packet, -1214471458);
				return 1;
			}
			// Opcode 212 pops one type and fills the packet from the current entity. A slot of -1
			// uses the entity itself; otherwise it uses the entity's parent together with the
			// entity's slot. The opcode then pushes the count. A null current entity throws here.
			if (opcode == 212) {
				int typeId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (564201471 * source.slot == -1) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.packet.fillFrom(typeId, source, -1, -1886151649);
				} else {
					Interpreter.packet.fillFrom(typeId, EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, 1227659478), 564201471 * source.slot, -1886151649);
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Packet.countOf(Interpreter.packet, -1349853984);
				return 1;
			}
			// Opcode 213 pushes the packet's next node as a reference. It depends on an earlier
			// 211, 212 or 216 having filled Interpreter.packet.
			if (213 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				FriendsIgnoreManager.pushReference(Interpreter.packet.nextNode((byte) 16), useSearch, 429408309);
				return 1;
			}
			// Opcode 214 pushes the packet's next value onto the int stack.
			if (opcode == 214) {
				if (guard != 30) throw new IllegalStateException();
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Interpreter.packet.nextValue(-1705995612);
				return 1;
			}
			// Opcode 215 copies all of the packet's values into an int TypedArray and stores it on
			// the string stack, at the position computed from the adjusted stringStackSize.
			if (opcode == 215) {
				if (guard != 30) throw new IllegalStateException();
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = TypedArray.ofInts(Packet.copyValuesOf(Interpreter.packet, -453512179));
				return 1;
			}
			// Opcode 216 pops an expected value, then a param id. It narrows the packet to entries
			// whose param, or the param's default, matches that value, and then pushes the
			// remaining count.
			if (216 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				Object expectedValue = IntBoxer.boxValue(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 767690858);
				int typeId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				ParamDefinition entry = ParamDefinition.lookup(typeId, -2088338742);
				Object keyDefault;
				if (ParamDefinition.isStringValued(entry, (byte) 0)) {
					if (guard != 30) throw new IllegalStateException();
					keyDefault = entry.defaultString;
				} else {
					keyDefault = 1454455119 * entry.defaultInt;
				}
				Packet.forEachMatch(Interpreter.packet, typeId, expectedValue, keyDefault, (byte) -24);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Packet.countOf(Interpreter.packet, -2056413206);
				return 1;
			}
			// Opcode 217 pops one type and pushes NodeOrderComparator.findNextEntry for the
			// current entity within its parent. The current entity must exist and have type 0, and
			// so must its parent, otherwise the opcode throws.
			if (217 == opcode) {
				int typeId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (null == source) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException("");
				}
				if (0 != 1917044539 * source.type) throw new RuntimeException("");
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, -648035901);
				if (1917044539 * group.type != 0) {
					if (guard != 30) throw new IllegalStateException();
					throw new RuntimeException();
				}
				FriendsIgnoreManager.pushReference(NodeOrderComparator.findNextEntry(typeId, group, source, -1384230026), useSearch, 10908815);
				return 1;
			}
			// Opcode 218 pushes the first child of the current entity's parent that shares the
			// current entity's instanceId. This can be the current entity itself. A missing
			// current entity, parent or children array writes 0 instead.
			if (opcode == 218) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity entity = useSearch ? GeSearch.searchState : AnimationDef.scriptContext;
				if (null == entity) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(entity.parentId * 866954779, 1657134982);
				if (group == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (group.children == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity result = null;
				for (int i = 0; i < group.children.length; i++) {
					if (guard != 30) throw new IllegalStateException();
					SceneEntity other = group.children[i];
					if (other == null) {
						if (guard != 30) throw new IllegalStateException();
					} else if (other.instanceId * -1216466647 == entity.instanceId * -1216466647) {
						if (guard != 30) throw new IllegalStateException();
						result = other;
						break;
					}
				}
				FriendsIgnoreManager.pushReference(result, useSearch, -472296226);
				return 1;
			}
			// Opcode 219 mirrors 218 but scans from the last child backwards, so it finds the last
			// sibling sharing the link.
			if (opcode == 219) {
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (source == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, -436870781);
				if (null != group && null != group.children) {
					SceneEntity result = null;
					for (int i = group.children.length - 1; i >= 0; i--) {
						if (guard != 30) throw new IllegalStateException();
						SceneEntity other = group.children[i];
						if (null == other) {
							if (guard != 30) throw new IllegalStateException();
						} else if (-1216466647 * other.instanceId == -1216466647 * source.instanceId) {
							if (guard != 30) throw new IllegalStateException();
							result = other;
							break;
						}
					}
					FriendsIgnoreManager.pushReference(result, useSearch, 703214034);
				} else {
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
				}
				return 1;
			}
			// Opcode 220 pushes the first child in the parent whose instanceId equals the current
			// entity's slot, which is the first entity created from it by 106. It writes 0 when
			// there is no current entity, its type is not 0, or the parent or its children array
			// is missing.
			if (220 == opcode) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (source == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (source.type * 1917044539 != 0) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, 184652431);
				if (group == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (group.children == null) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity result = null;
				int i = 0;
				while (i < group.children.length) {
					if (guard != 30) throw new IllegalStateException();
					SceneEntity other = group.children[i];
					if (null != other && source.slot * 564201471 == -1216466647 * other.instanceId) {
						if (guard != 30) throw new IllegalStateException();
						result = other;
						break;
					}
					i++;
				}
				FriendsIgnoreManager.pushReference(result, useSearch, -71193117);
				return 1;
			}
			// Opcode 221 is the backward form of 220 and finds the last child linked to the
			// current entity's slot.
			if (opcode == 221) {
				if (guard != 30) throw new IllegalStateException();
				SceneEntity source;
				if (useSearch) {
					if (guard != 30) throw new IllegalStateException();
					source = GeSearch.searchState;
				} else {
					source = AnimationDef.scriptContext;
				}
				if (null == source) {
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				if (1917044539 * source.type != 0) {
					if (guard != 30) throw new IllegalStateException();
					Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
					return 1;
				}
				SceneEntity group = EntityRenderer2.spriteLoader.getEntity(source.parentId * 866954779, 915851494);
				if (null != group) {
					if (guard != 30) throw new IllegalStateException();
					if (group.children != null) {
						SceneEntity result = null;
						int i = group.children.length - 1;
						while (i >= 0) {
							if (guard != 30) throw new IllegalStateException();
							SceneEntity other = group.children[i];
							if (other == null || other.instanceId * -1216466647 != 564201471 * source.slot) {
								i--;
							} else {
								if (guard != 30) throw new IllegalStateException();
								result = other;
								break;
							}
						}
						FriendsIgnoreManager.pushReference(result, useSearch, 1950934643);
						return 1;
					}
					if (guard != 30) throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
				return 1;
			}
			// Unhandled opcodes return 2 without touching either stack or the current entity.
			return 2;
		} catch (RuntimeException e) {
			// Every RuntimeException is rethrown through ErrorWrapper with a fixed tag. This
			// covers guard failures, explicit throws and null dereferences.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("bc.as(").append(')').toString());
		}
	}

	ScriptRunner() {}

	// Sends the friends chat join packet carrying the channel name; an empty name sends nothing.
	static final void joinFriendsChat(String channel, int guard) {
		try {
			// A null channel throws a NullPointerException here, which the catch wraps.
			if (channel.equals("")) {
				// The guard is tested only on the empty-name path.
				if (guard >= 688878083) throw new IllegalStateException();
				return;
			}
			// The message comes from Rotation.createPacket with CurveKind.kind100 and the writer's
			// cipher. The byte written next is the channel's UTF-8 length, and it goes ahead of
			// the string body.
			Message outgoing = Rotation.createPacket(CurveKind.kind100, client.packetWriter.cipher, -1779200100);
			outgoing.buffer.writeByte(Buffer.utf8Length(channel), 1554054145);
			Buffer.writeCStringStatic(outgoing.buffer, channel, 1029804722);
			// Sending hands the message to client.packetWriter; nothing else is done with it here.
			client.packetWriter.send(outgoing, (byte) 104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("bc.np(").append(')').toString());
		}
	}

}
