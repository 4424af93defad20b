/*
 * Implements WidgetNode over a linked node holding a widget id and a modal mode, which the getters
 * return scaled by fixed constants; modalOpen starts false. Also holds static helpers: a bit-field
 * clear, a menu click that places an overlay, an unlink call and a string join over a typed array.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeData extends Node implements WidgetNode {

	boolean modalOpen;

	int widgetId;

	int modalMode;

	static final int SIZE_LIMIT = 124;

	WidgetNodeData() {
		this.modalOpen = false;
	}

	@Override
	public int getModalMode() {
		return this.modalMode * -208897661;
	}

	@Override
	public int getId() {
		return this.widgetId * 651065617;
	}

	public static int clearBits(int value, int low, int high, int dummy) {
		try {
			// Clears the bits set in lowBitMasks[high - low] once shifted left by low, leaving
			// every other bit of value as it was.
			value &= ~(ServerList.lowBitMasks[high - low] << low);
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cs.ah(" + ')');
		}
	}

	/**
	 * Places the overlay only with a model, the view being LoginState.defaultHandler, a
	 * non-negative last menu index and entry type 60, at the menu identifier times 128; it skips
	 * this when actionFlag is positive and actionParam equals that identifier.
	 */
	static void handleTargetClick(Renderer view, int check) {
		try {
			int index = NodeOrderComparator.getLastIndex((byte) -41);
			if (null != PrimaryModel.model) {
				if (check != 902453950) {
					throw new IllegalStateException();
				}
				if (view == LoginState.defaultHandler) {
					if (check != 902453950) {
						return;
					}
					if (index >= 0) {
						if (check != 902453950) {
							return;
						}
						if (client.menu.types[index] == 60) {
							if (check != 902453950) {
								throw new IllegalStateException();
							}
							if (client.actionFlag * -1711037601 > 0) {
								if (check != 902453950) {
									throw new IllegalStateException();
								}
								if (-1704043247 * client.actionParam == client.menu.identifiers[index]) {
									if (check != 902453950) {
										throw new IllegalStateException();
									}
									return;
								}
							}
							PlayerLoader.placeOverlay(view, client.menu.identifiers[index] * 128, PrimaryModel.model, 1118942735);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cs.iz(" + ')');
		}
	}

	public static void removeWidgetCache(AmbientSoundSource entity) {
		if (entity == null) {
			entity.validate();
		}
		entity.unlink();
	}

	public static String joinStrings(TypedArray list, String separator, byte check) {
		try {
			AccentNormalizer.validateSlot(list, ArrayType.STRING, false, -1433610698);
			int count = TypedArray.sizeOf(list, -226974897);
			String[] values = (String[]) list.getObjects(1336470458);
			// An empty list gives an empty string, and a single item is returned as it is.
			if (0 == count) {
				return "";
			} else if (count == 1) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				return values[0];
			} else {
				int separatorLength = separator.length();
				int totalLength = 0;

				int offset;
				for (offset = 0; offset < count; ++offset) {
					totalLength += separatorLength + values[offset].length();
				}

				// Each item was counted with one separator, one too many in total. Example: "a"
				// and "bc" with ", " give 3 + 4 - 2 = 5 chars, "a, bc".
				totalLength -= separatorLength;
				char[] chars = new char[totalLength];
				offset = 0;

				for (int index = 0; index < count; ++index) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					if (index > 0) {
						separator.getChars(0, separatorLength, chars, offset);
						offset += separatorLength;
					}

					values[index].getChars(0, values[index].length(), chars, offset);
					offset += values[index].length();
				}

				return new String(chars);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cs.az(" + ')');
		}
	}
}
