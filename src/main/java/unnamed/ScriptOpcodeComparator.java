/*
 * Orders ZoneSize objects by the int from getAreaAt, subtracting the second from the first, and
 * hosts static helpers for scripts and I/O. executeOpcode serves opcodes 1600 to 1634. It takes a
 * SceneEntity from one of two shared contexts and reads one property of it or of its attached
 * element, vector or tile data. It then writes that value to the interpreter's int or string stack
 * and returns 1, or returns 2 for an opcode it does not handle. The several identity methods all
 * use Object.equals, so two comparators count as equal only when they are the same instance.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.Comparator;

public class ScriptOpcodeComparator implements Comparator {

	public static final int LIMIT_VALUE = 61;
	public static final int MODE_DEFAULT = 2;
	static final int BUFFER_SIZE = 512;

	public boolean identityEquals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public int compare(Object o1, Object o2) {
		try {
			return compareKeys((ZoneSize) o1, (ZoneSize) o2, 1175181066);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.equals(" + ')');
		}
	}

	/**
	 * Same ordering as compare, but a failed cast propagates without wrapping.
	 */
	public int compareObjects(Object o1, Object o2) {
		return compareKeys((ZoneSize) o1, (ZoneSize) o2, 1175181066);
	}

	public int compareObjectsAlt(Object o1, Object o2) {
		return compareKeys((ZoneSize) o1, (ZoneSize) o2, 1175181066);
	}

	/**
	 * Hands the socket and both timeouts to a new SocketStream. paddingMask is not used.
	 */
	public static NetworkStream createSocketWrapper(
			Socket socket, int readTimeout, int writeTimeout, byte paddingMask) throws IOException {
		try {
			return new SocketStream(socket, readTimeout, writeTimeout);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.ac(" + ')');
		}
	}

	public boolean sameReference(Object obj) {
		return super.equals(obj);
	}

	ScriptOpcodeComparator() {
	}

	public boolean isSameAs(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Negative when entry1 has the smaller area. For example, areas 10 and 25 give -15, so entry1
	 * sorts first. The mode argument is not used.
	 */
	int compareKeys(ZoneSize entry1, ZoneSize entry2, int mode) {
		try {
			return entry1.getAreaAt(1728010544) - entry2.getAreaAt(1728010544);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.ac(" + ')');
		}
	}

	public static int computeSortKey(Coordinate coordinate) {
		if (coordinate == null) {
			coordinate.ensureLoaded();
		}

		// An invalid coordinate gives -1. Otherwise plane, x and y are packed into one int key.
		if (!coordinate.isValid(-1326195771)) {
			return -1;
		} else {
			return Constants.packCoordinate(
					coordinate.plane * 1202911147,
					-57120625 * coordinate.x,
					993901363 * coordinate.y,
					-43892704);
		}
	}

	public boolean matchesIdentity(Object obj) {
		return super.equals(obj);
	}

	/**
	 * Returns left's area minus right's, without the exception wrapping that compareKeys adds.
	 */
	int compareKeysAsc(ZoneSize left, ZoneSize right) {
		return left.getAreaAt(1728010544) - right.getAreaAt(1728010544);
	}

	int compareKeysDesc(ZoneSize left, ZoneSize right) {
		return left.getAreaAt(1728010544) - right.getAreaAt(1728010544);
	}

	/**
	 * Any branch with the flags guard throws when flags is 115 or less, and the catch below wraps
	 * that exception. Opcodes 1603, 1605, 1615, 1616, 1622 and 1630 have no such guard. The return
	 * value 1 means the opcode was handled here.
	 */
	static int executeOpcode(int opcode, OpcodeContext ctx, boolean isExtended, byte flags) {
		try {
			if (isExtended && flags <= 115) {
				throw new IllegalStateException();
			}
			// The extended flag chooses between the two shared script contexts, so the same opcode
			// reads from a different entity depending on the caller.
			SceneEntity scriptEntity = (isExtended ? GeSearch.searchState : AnimationDef.scriptContext);
			if (opcode == 1600) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				// The stack counter is advanced first, and the slot one below its new scaled value
				// is written. Each push therefore fills the new top slot and leaves the earlier
				// entries in place.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -179914719 * scriptEntity.scrollX;
				return 1;
			} else if (1601 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1117844689 * scriptEntity.scrollY;
				return 1;
			} else if (opcode == 1602) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				// Type 12 entities with an attached element push the element's text. Every other
				// case falls back to the component's text.
				if (scriptEntity.type * 1917044539 == 12) {
					ElementRef button = SceneEntity.findElement(scriptEntity, -1934997075);
					if (button != null) {
						// Moving Interpreter.stringStackSize reserves the next string-stack slot. The
						// string is written at that new top.
						Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = button.getTextE(16776960).getText();
						return 1;
					}
				}

				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = scriptEntity.text;
				return 1;
			} else if (1603 == opcode) {
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1570263221 * scriptEntity.screenWidth;
				return 1;
			} else if (opcode == 1604) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scriptEntity.scrollHeight * 871558989;
				return 1;
			} else if (opcode == 1605) {
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1828301683 * scriptEntity.zoom;
				return 1;
			} else if (1606 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1278628841 * scriptEntity.rotationX;
				return 1;
			} else if (opcode == 1607) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1665212293 * scriptEntity.rotationZ;
				return 1;
			} else if (opcode == 1608) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 67473085 * scriptEntity.rotationY;
				return 1;
			} else if (opcode == 1609) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -251593933 * scriptEntity.transparency;
				return 1;
			} else if (1610 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1955197667 * scriptEntity.transparencyBottom;
				return 1;
			} else if (1611 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 2085876989 * scriptEntity.color;
				return 1;
			} else if (opcode == 1612) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -729245181 * scriptEntity.activeColor;
				return 1;
			} else if (opcode == 1613) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				// Pushes the fill mode's numeric id, not the object.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scriptEntity.fillMode.id * -1464285459;
				return 1;
			} else if (opcode == 1614) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				// Booleans go onto the int stack as 1 or 0.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scriptEntity.enabled ? 1 : 0;
				return 1;
			} else if (opcode == 1615) {
				// Opcodes 1615 and 1616 return whatever their handler returns instead of a fixed
				// 1.
				return CounterHolder.executeScriptOp(scriptEntity, (byte) 1);
			} else if (opcode == 1616) {
				return AnimationDef.handleStringCommand(scriptEntity, 0);
			} else if (1617 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Vector3 camera = SceneEntity.findVector(scriptEntity, -2063483926);
				// Without a vector, 0 is pushed so the stack still grows by exactly one.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (camera != null ? camera.originZ * -1894086097 : 0);
				return 1;
			}

			if (1618 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Vector3 camera = SceneEntity.findVector(scriptEntity, -490403328);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (camera != null ? camera.originY * -1954424963 : 0);
				return 1;
			} else if (opcode == 1619) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1194489038);
				// Without an element, an empty string is pushed so the string stack still grows by
				// one.
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = button != null ? button.getAltText(2126276626) : "";
				return 1;
			} else if (1620 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				Vector3 camera = SceneEntity.findVector(scriptEntity, -1982920619);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (camera != null ? camera.originX * 898187535 : 0);
				return 1;
			} else if (1621 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1936114384);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (button != null ? button.getTextLength(-1059436735) : 0);
				return 1;
			} else if (1622 == opcode) {
				ElementRef button = SceneEntity.findElement(scriptEntity, -1804912816);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = button != null ? ElementRef.getLineCountStatic(button, 1394006633) : 0;
				return 1;
			} else if (1623 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1230440504);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (button != null ? ElementRef.getPrefHeight(button, -1528784468) : 0);
				return 1;
			} else if (opcode == 1624) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1664950250);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (button != null ? (button.hasMultiline((byte) 7) ? 1 : 0) : 0);
				return 1;
			} else if (opcode == 1625) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1850120045);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (button != null ? (button.isEditable(1501015849) ? 1 : 0) : 0);
				return 1;
			} else if (opcode == 1626) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1240272069);
				Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = button != null ? Selection.normalize(button.selectedText((byte)8), -251921273) : "";
				return 1;
			} else if (1627 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -2050584223);
				// Missing elements make both bounds 0.
				int start = button != null ? button.getAnchor((byte)-30) : 0;
				int end = (null != button ? button.getCaret(682634167) : 0);
				// Pushing the minimum then the maximum puts the selection bounds in order
				// whichever way the caret moved. For example, anchor 8 and caret 3 push 3 then 8,
				// leaving 8 on top.
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Math.min(start, end);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Math.max(start, end);
				return 1;
			} else if (1628 == opcode) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -2123254784);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (null != button ? button.getCaret(682634167) : 0);
				return 1;
			} else if (opcode == 1629) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -1839089646);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (button != null ? button.getPageWidth(-232762797) : 0);
				return 1;
			} else if (1630 == opcode) {
				ElementRef button = SceneEntity.findElement(scriptEntity, -1526488891);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (null != button ? button.getCaretC((byte)99) : 0);
				return 1;
			} else if (opcode == 1631) {
				ElementRef button = SceneEntity.findElement(scriptEntity, -1800445781);
				int[] intStack = Interpreter.intStack;
				// The slot is reserved before the guard check, and the guard applies only when an
				// element was found. A throw here therefore comes after the stack counter has
				// already moved.
				int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				if (null != button && flags <= 115) {
					throw new IllegalStateException();
				}
				intStack[slot] = (null != button ? button.getInputModeByte((byte)1) : 0);
				return 1;
			} else if (opcode == 1632) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				ElementRef button = SceneEntity.findElement(scriptEntity, -2023979545);
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (null != button ? button.getLineMark(181680743) : 0);
				return 1;
			} else if (opcode == 1633) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				TileData tileData = scriptEntity.getTileData((short)29174);
				// Does not push. It reads the current top value as the key and overwrites that
				// same slot with the lookup result, or with 0 when there is no tile data, so the
				// stack size is unchanged.
				Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 - 1] = tileData != null ? TileData.lookupTile(tileData, Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1], -482388224) : 0;
				return 1;
			} else if (opcode == 1634) {
				if (flags <= 115) {
					throw new IllegalStateException();
				}
				TileData metadata = scriptEntity.getTileData((short)25278);
				// Same in-place replacement as 1633, except the top value is cast to char before
				// being passed to tileInfo.
				Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1] = metadata != null ? metadata.tileInfo((char)Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1], (byte)-4) : 0;
				return 1;
			} else {
				// Any opcode outside 1600 to 1634 returns 2, which signals that it was not handled
				// here.
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.ae(" + ')');
		}
	}

	public static File getCacheFile(BufferedFile file) {
		// Returns the file resolved by the buffered file's backend.
		return file.backend.resolveFile(-380857553);
	}

	/**
	 * Same as compare, including the cast and the exception wrapping.
	 */
	public int compareWrapped(Object o1, Object o2) {
		try {
			return compareKeys((ZoneSize) o1, (ZoneSize) o2, 1175181066);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kf.compare(" + ')');
		}
	}
}
