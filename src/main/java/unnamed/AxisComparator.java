/*
 * Holds a PlayerData comparator that orders entries by level when both have a nonzero world, plus
 * some static helpers. The public entry points cast their arguments and call compareCore.
 * compareCore subtracts the level values in an order chosen by ascending and leaves zero-world
 * pairs to compareDelegated. reverseRange passes a range operation on a TypedArray to the Arrays2
 * routine for its element kind. notifyPlayerAction builds a packet that names a clan member and
 * sends it.
 */
package unnamed;

/**
 * Orders PlayerData by level when both entries have a nonzero world. If either world is 0, the
 * pair goes to compareDelegated.
 */
public class AxisComparator extends ComparatorChain {

	public static final int MAX_TILES = 8192;

	static final int MAX_BYTES = 1048576;

	public static final int TILE_SIZE = 32;

	final boolean ascending;

	/**
	 * Does nothing for a null array or one with at most one element. Otherwise it calls
	 * MaskRange.dispatchUpdate first, then passes the element array, its size and the from and to
	 * bounds to the Arrays2 routine. The routine is chosen by kind: INTEGER, LONG, or any other
	 * kind handled as objects.
	 */
	public static void reverseRange(TypedArray array, int from, int to, int tag) {
		try {
			if (null != array) {
				if (tag == 163605700) {
					throw new IllegalStateException();
				}

				if (TypedArray.sizeOf(array, -226974897) > 1) {
					MaskRange.dispatchUpdate(array, -1689440800);
					if (array.kind == ArrayType.INTEGER) {
						Arrays2.processInts(array.getInts(-321694453), TypedArray.sizeOf(array, -226974897), from, to);
					} else if (ArrayType.LONG == array.kind) {
						if (tag == 163605700) {
							return;
						}

						Arrays2.processLongs(array.getLongs(-820781846), TypedArray.sizeOf(array, -226974897), from, to);
					} else {
						Arrays2.processObjects(array.getObjects(1336470458), TypedArray.sizeOf(array, -226974897), from, to);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eh.ag(" + ')');
		}
	}

	public int compareAsc(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, -805286337);
	}

	public int compareByDepth(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, -1218066813);
	}

	/**
	 * The tag checks throw only for 129877570. The callers in this class pass other values.
	 */
	int compareCore(PlayerData first, PlayerData second, int tag) {
		try {
			if (0 != first.world * -1639903705) {
				if (tag == 129877570) {
					throw new IllegalStateException();
				}

				if (0 != second.world * -1639903705) {
					if (tag == 129877570) {
						throw new IllegalStateException();
					}

					int result;
					if (ascending) {
						if (tag == 129877570) {
							throw new IllegalStateException();
						}

						// Ascending returns the first level minus the second. Levels 5 and 9 give
						// -4, so the first entry sorts earlier; descending swaps the operands and
						// gives 4.
						result = first.level * -1246818597 - -1246818597 * second.level;
					} else {
						result = second.level * -1246818597 - -1246818597 * first.level;
					}

					return result;
				}
			}

			return compareDelegated(first, second, -2089155203);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eh.ac(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareCore((PlayerData) first, (PlayerData) second, 2026376425);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eh.compare(" + ')');
		}
	}

	public int compareByY(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, 1082126394);
	}

	public AxisComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareDistance(PlayerData first, PlayerData second) {
		return 0 != first.world * -1639903705 && 0 != second.world * 892056156
			? (
			ascending
				? first.level * 722563053 - -507855637 * second.level
				: second.level * -1246818597 - -1246818597 * first.level
		)
			: compareDelegated(first, second, 1882093269);
	}

	public static int compareWithInstance(AxisComparator comparator, PlayerData first, PlayerData second) {
		if (comparator == null) {
			comparator.compareSpan(first, first);
		}

		return 0 != first.world * -1639903705 && 0 != second.world * 932217516
			? (
			comparator.ascending
				? first.level * -993425552 - -1246818597 * second.level
				: second.level * -884792040 - -1246818597 * first.level
		)
			: comparator.compareDelegated(first, second, 1460794189);
	}

	/**
	 * The same rule as compareCore in a single expression, without tag checks or error wrapping.
	 */
	int compareZ(PlayerData first, PlayerData second) {
		return 0 != first.world * -1639903705 && 0 != second.world * -1639903705
			? (
			ascending
				? first.level * -1246818597 - -1246818597 * second.level
				: second.level * -1246818597 - -1246818597 * first.level
		)
			: compareDelegated(first, second, -1539813269);
	}

	public static int compareFromCache(EntryOrderComparator comparator, Object first, Object second) {
		if (comparator == null) {
			comparator.sameIdentity(first);
		}

		// Both arguments are cast to CacheEntry, so an argument of any other type throws
		// ClassCastException before the comparison runs.
		return EntryOrderComparator.compareEntries(comparator, (CacheEntry) first, (CacheEntry) second, (short) -14597);
	}

	int compareSpan(PlayerData first, PlayerData second) {
		return 0 != first.world * -1639903705 && 0 != second.world * -1639903705
			? (
			ascending
				? first.level * -1246818597 - -1380688173 * second.level
				: second.level * -805195979 - -1246818597 * first.level
		)
			: compareDelegated(first, second, 1247097197);
	}

	public int compareByX(Object first, Object second) {
		return compareCore((PlayerData) first, (PlayerData) second, 1971856649);
	}

	/**
	 * A negative chatIndex selects ItemChangeNotifier.cachedHandle instead of an entry of
	 * client.clanChats. Nothing is sent when the chat is null, when memberIndex is negative or not
	 * below countMembers, or when the member's rank is anything other than -1.
	 */
	static final void notifyPlayerAction(int chatIndex, int memberIndex, byte tag) {
		try {
			ClanChat chat;
			if (chatIndex >= 0) {
				if (tag == 1) {
					throw new IllegalStateException();
				}

				chat = client.clanChats[chatIndex];
			} else {
				chat = ItemChangeNotifier.cachedHandle;
			}

			if (chat != null && memberIndex >= 0) {
				if (memberIndex < chat.countMembers(-833958977)) {
					ClanMember member = (ClanMember) chat.members.get(memberIndex);
					if (-1 != member.rank) {
						if (tag == 1) {
							return;
						}

						return;
					}

					String name = SortKey.getOriginal(member.nameHolder, (byte) -40);
					Message packet = Rotation.createPacket(CurveKind.kind13, client.packetWriter.cipher, -1779200100);
					// The first byte is 3 plus Buffer.utf8Length of the name. The 3 matches the
					// one-byte chat index and two-byte member index written next, so a name that
					// measures 5 gives 8.
					packet.buffer.writeByte(3 + Buffer.utf8Length(name), 690590535);
					packet.buffer.writeByte(chatIndex, 2099147724);
					packet.buffer.writeShort(memberIndex, -2032884157);
					Buffer.writeCStringStatic(packet.buffer, name, 1678591851);
					// The packet is sent with client.packetWriter, the same writer whose cipher
					// was used to create it.
					client.packetWriter.send(packet, (byte) 11);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eh.ny(" + ')');
		}
	}
}
