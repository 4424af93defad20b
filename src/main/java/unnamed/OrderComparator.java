/*
 * Orders PlayerData so entries on the client's current world sort ahead of all others when
 * ascending, and behind them otherwise. When both entries or neither are on that world, it passes
 * the pair on to compareDelegated. World ids are compared after decoding their scaled fields. The
 * class also holds two static helpers: HSL to packed RGB conversion and a lookup-or-create cache
 * of Entry objects.
 */
package unnamed;

import java.util.Iterator;

public class OrderComparator extends ComparatorChain {
	static final int LIMIT_LOW = 23;
	static final int LIMIT_HIGH = 27;
	static Iterator cursor;
	static boolean debug;
	public static final String INVALID_DATE_MESSAGE = "Date not valid.";
	/**
	 * Decides only the current-world split; compareDelegated orders everything else.
	 */
	final boolean ascending;

	/**
	 * Example with ascending true: first on the client world and second not gives -1, the reverse
	 * gives 1, and both on it gives compareDelegated's result.
	 */
	int compareOrdered(PlayerData first, PlayerData second) {
		if (client.worldId * -684416369 == first.world * -1639903705) {
			if (-1639903705 * second.world != -684416369 * client.worldId) {
				return ascending ? -1 : 1;
			}
		} else if (-1639903705 * second.world == client.worldId * -684416369) {
			return ascending ? 1 : -1;
		}

		return compareDelegated(first, second, -1816747877);
	}

	/**
	 * Every caller shown passes a negative flag, so the flag >= 6501 checks never fire from these
	 * entry points.
	 */
	int compareWithFlag(PlayerData first, PlayerData second, short flag) {
		try {
			if (client.worldId * -684416369 == first.world * -1639903705) {
				if (flag >= 6501) {
					throw new IllegalStateException();
				}

				if (-1639903705 * second.world != -684416369 * client.worldId) {
					if (flag >= 6501) {
						throw new IllegalStateException();
					}

					int result;
					if (ascending) {
						if (flag >= 6501) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 1;
					}

					return result;
				}
			} else if (-1639903705 * second.world == client.worldId * -684416369) {
				int result;
				if (ascending) {
					if (flag >= 6501) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = -1;
				}

				return result;
			}

			return compareDelegated(first, second, -1442454513);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ez.ac(" + ')');
		}
	}

	/**
	 * Casts both sides to PlayerData, so any other object type fails with a wrapped
	 * ClassCastException.
	 */
	@Override
	public int compare(Object left, Object right) {
		try {
			return compareWithFlag((PlayerData) left, (PlayerData) right, (short) -31604);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ez.compare(" + ')');
		}
	}

	public int compareRows(Object left, Object right) {
		return compareWithFlag((PlayerData) left, (PlayerData) right, (short) -29419);
	}

	public int compareColumns(Object left, Object right) {
		return compareWithFlag((PlayerData) left, (PlayerData) right, (short) -12522);
	}

	public int compareGroups(Object left, Object right) {
		return compareWithFlag((PlayerData) left, (PlayerData) right, (short) -5574);
	}

	public OrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public int compareItems(Object left, Object right) {
		return compareWithFlag((PlayerData) left, (PlayerData) right, (short) -28521);
	}

	/**
	 * Converts HSL, each component in [0, 1], to 0xRRGGBB: each channel value is multiplied by 256
	 * and truncated. Example: saturation 0 with lightness 0.5 skips the branch, so every channel
	 * is 128 and the result is 0x808080.
	 */
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		try {
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			// Zero saturation is grey, so every channel keeps the lightness.
			if (saturation != 0.0) {
				double q;
				if (lightness < 0.5) {
					q = (1.0 + saturation) * lightness;
				} else {
					q = saturation + lightness - lightness * saturation;
				}

				// q is the upper and p the lower channel bound; each channel below ramps between
				// them by its hue offset.
				double p = lightness * 2.0 - q;
				// Red and blue sit a third of a turn either side of hue and are wrapped once, so
				// they stay in [0, 1] only for hue in [0, 1].
				double tr = hue + 0.3333333333333333;
				if (tr > 1.0) {
					--tr;
				}

				double tg = hue;
				double tb = hue - 0.3333333333333333;
				if (tb < 0.0) {
					++tb;
				}

				// Piecewise ramp: rising below 1/6, flat at q below 1/2, falling below 2/3, and p
				// beyond.
				if (tr * 6.0 < 1.0) {
					red = p + (q - p) * 6.0 * tr;
				} else if (tr * 2.0 < 1.0) {
					red = q;
				} else if (tr * 3.0 < 2.0) {
					red = p + (q - p) * (0.6666666666666666 - tr) * 6.0;
				} else {
					red = p;
				}

				if (6.0 * tg < 1.0) {
					green = p + (q - p) * 6.0 * tg;
				} else if (2.0 * tg < 1.0) {
					green = q;
				} else if (3.0 * tg < 2.0) {
					green = p + (q - p) * (0.6666666666666666 - tg) * 6.0;
				} else {
					green = p;
				}

				if (tb * 6.0 < 1.0) {
					blue = p + (q - p) * 6.0 * tb;
				} else if (2.0 * tb < 1.0) {
					blue = q;
				} else if (3.0 * tb < 2.0) {
					blue = p + (q - p) * (0.6666666666666666 - tb) * 6.0;
				} else {
					blue = p;
				}
			}

			return (int) (blue * 256.0) + ((int) (256.0 * green) << 8) + ((int) (256.0 * red) << 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ez.ac(" + ')');
		}
	}

	/**
	 * Returns the Entry cached under index, or on a miss builds one from SlotUpdate.sharedCache
	 * and the DensityRenderer.highBits and VoiceMixer.extractIndex results for index, then stores
	 * it so later calls reuse it.
	 */
	static Entry getCachedEntry(int index, byte mode) {
		try {
			Entry entry = (Entry) client.entryCache.get(index);
			if (null == entry) {
				entry = new Entry(SlotUpdate.sharedCache, DensityRenderer.highBits(index, -164418533), VoiceMixer.extractIndex(index, (byte) 0));
				client.entryCache.put(entry, index);
			}

			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ez.ow(" + ')');
		}
	}
}
