/*
 * Pairs a Source, a possibly not yet built SceneReset value and a ReentrantLock, which ScreenReset
 * uses to build the value lazily and at most once per holder. Its static helpers read an int param
 * with a fallback, queue a clan member action packet and test for ASCII digits.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class ParamTables {

	/** Landscape (loc) group id of each region of the last map rebuild (RegionLoader.loadMapRegion fills it). */
	static int[] landscapeGroupIds;

	Source source;
	SceneReset value;
	ReentrantLock lock;
	static final int MAX_CHILDREN = 14;
	static int[] colorTable;
	static int useCount;

	/**
	 * Gives fallback both when helpers has no param table and when key is absent. Example: a key
	 * mapped to 5 returns 5, and an unknown key with fallback -1 returns -1.
	 */
	public static int getValueOrDefault(Helpers helpers, int key, int fallback) {
		NodeHashTable table = helpers.paramTable;
		int result;
		if (table == null) {
			result = fallback;
		} else {
			IntegerLinkedNode node = (IntegerLinkedNode) table.findNode(key);
			if (node == null) {
				result = fallback;
			} else {
				result = node.value;
			}
		}

		return result;
	}

	/**
	 * Queues a packet only when clanChats[slot] exists, childIndex is within its member count and
	 * the member's rank is -1; any other rank sends nothing.
	 */
	static final void sendItemAction(int slot, int childIndex, int guard) {
		try {
			if (client.clanChats[slot] == null) {
				if (guard >= -2119550509) {
				}
			} else {
				if (childIndex >= 0 && childIndex < client.clanChats[slot].getMemberCount()) {
					ClanMember member = (ClanMember) client.clanChats[slot].members.get(childIndex);
					if (member.rank != -1) {
						if (guard >= -2119550509) {
							throw new IllegalStateException();
						}

						return;
					}

					Message packet = Rotation.createPacket(CurveKind.memberAction, client.packetWriter.cipher, -1779200100);
					// The leading byte is 3 plus the UTF-8 length of the name, followed by the
					// slot byte, the childIndex short and the C-string name.
					packet.buffer.writeByte(3 + Buffer.utf8Length(SortKey.getOriginal(member.nameHolder, (byte) -69)), 1131746489);
					packet.buffer.writeByte(slot, 1927921553);
					packet.buffer.writeShort(childIndex, -1635009969);
					Buffer.writeCStringStatic(packet.buffer, SortKey.getOriginal(member.nameHolder, (byte) -94), 1798674350);
					client.packetWriter.queuePacket(packet, (byte) 20);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eu.nm(" + ')');
		}
	}

	/**
	 * Each holder gets its own lock; the ScreenReset constructors shown pass either a source or a
	 * value, with the other null.
	 */
	ParamTables(Source source, SceneReset value) {
		this.source = source;
		this.value = value;
		lock = new ReentrantLock();
	}

	/**
	 * True only for '0' through '9'. Example: 'a' is above '9' and returns false, and '/' is below
	 * '0' and returns false.
	 */
	public static boolean isDigit(char c, int guard) {
		try {
			if (c >= '0') {
				if (guard <= -747482464) {
					throw new IllegalStateException();
				} else if (c <= '9') {
					if (guard <= -747482464) {
						throw new IllegalStateException();
					} else {
						return true;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eu.aw(" + ')');
		}
	}
}
