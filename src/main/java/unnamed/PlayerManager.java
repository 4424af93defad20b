/*
 * Keeps the client's state for up to 2048 server player indices in step with a bit-packed update
 * frame, and mirrors each player into every world view that can see it. A frame first runs four
 * bit-level passes over the active and inactive index lists, reading run-length skips, movement
 * deltas, removals and re-entries. Then it applies queued removals, recomputes visibility per
 * view, reads byte-level update blocks for the indices flagged during the passes, and moves the
 * groups whose position changed. Per-index state lives in parallel 2048-slot arrays, plus index
 * lists whose counts are stored encoded. A frame that consumes a different number of bytes than
 * expected fails; many steps exist both as instance methods and as static or alternate forms.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.api.events.PlayerDespawned;

/**
 * One instance owns all per-index player state. Every array is allocated once in the constructor
 * and reused for each frame, so nothing here grows or shrinks between frames.
 */
public class PlayerManager {

	// The counters are kept in an encoded form; every read multiplies them by a fixed key.
	int inactiveCount;
	static final int STATE_FIRST = 1;
	/**
	 * Indices currently in the active set, filled from slot 0 up to the decoded activeCount. It is
	 * rebuilt in ascending index order at the end of each phase decode, and right after a snapshot
	 * it holds only the local player's index.
	 */
	final int[] activeIndices = new int[2048];
	/**
	 * Scratch buffer of 5000 bytes, reused for chat payloads and for the block read under mask 8.
	 * Its position is set to 0 before each copy and again before reading, so reading always starts
	 * at the first copied byte.
	 */
	final Buffer updateBuffer;
	/**
	 * Per-index flag that a movement delta was applied this frame and the group still has to move
	 * its members. processDirtyList consumes and clears it. Mask 256 and an entry placement clear
	 * it, so no second move is issued for those.
	 */
	final boolean[] dirtyFlags;
	/**
	 * One EntityGroup per server index 0..2047, created in the constructor and never replaced.
	 * Every other per-index array uses the same indexing.
	 */
	final EntityGroup[] players = new EntityGroup[2048];
	static final int STATE_SECOND = 2;
	/**
	 * Three-slot scratch for the option strings of mask 0x4000. It is overwritten on each such
	 * block and passed to EntityGroup.setOptions right after.
	 */
	final String[] names;
	/**
	 * Indices outside the active set, rebuilt alongside activeIndices. The third and fourth bit
	 * passes walk it.
	 */
	final int[] inactiveIndices;
	/**
	 * Indices whose removal was read during the bit passes. The removal step that follows the
	 * passes detaches their entities from every view and clears each group.
	 */
	final int[] removeQueue;
	/**
	 * Per-index Region that processDirtyList passes to moveMembers. Each decoded move copies
	 * group.moveMode into it, and masks 1024 and 8192 can override it.
	 */
	final Region[] moveModes;
	int activeCount;
	/**
	 * Indices with a byte-level update block pending, appended during the bit passes and read back
	 * in the same order by readMaskedUpdates. The blocks in the buffer must therefore follow the
	 * order in which the update bits were seen.
	 */
	final int[] deferredIndices;
	/**
	 * Encoded number of valid entries in removeQueue; each phase decode sets it back to zero
	 * first.
	 */
	int removeCount;
	/**
	 * Encoded number of valid entries in deferredIndices; each frame sets it to zero before the
	 * bit passes.
	 */
	int deferredCount;

	/**
	 * Reads the initial full snapshot: the local player's 30-bit position, then an 18-bit region
	 * for every other index from 1 to 2047. Afterwards the local index is the only active entry
	 * and every other index is inactive. When the local index lies in 1..2047, the bits read are
	 * 30 + 2046 × 18 = 36858, which alignToByte rounds up to 4608 bytes. Any check other than -1
	 * makes the loop throw on its first pass.
	 */
	final void initLocalPlayer(PacketBuffer2 buf, byte check) {
		try {
			// Clears every group and the active count first, so no state from an earlier session
			// remains in the snapshot.
			this.resetPlayers((byte) -63);
			// Starts the bit-level read that alignToByte closes at the end of the method.
			buf.markBits(135274506);
			int localIndex = 1648241705 * client.localPlayerIndex;
			EntityGroup local = this.players[localIndex];
			// 30 bits carry the local player's packed coordinate, which Constants.setCoordinate
			// writes into the group's location.
			int packed = buf.readBitsChecked(30, -465324285);
			local.resetStateChecked(-1, 318874671);
			Constants.setCoordinate(local.location, packed, -734886795);
			// Flag 0 puts the local player into the first pass of the next phase decode, the pass
			// for active players whose bit 0 is clear.
			local.flag = 0;
			// The local entity is created in LoginState.defaultHandler's view and registered there
			// under its index before it becomes LocalPlayer.localPlayer. The visibility passes
			// compare against that reference and never remove it.
			Player entity = local.spawnEntityChecked(localIndex, LoginState.defaultHandler, -1238320687);
			local.addMember(entity, (byte) -89);
			LoginState.defaultHandler.players.put(entity, localIndex);
			LocalPlayer.localPlayer = entity;
			this.activeCount = 0;
			// Advances the encoded active count by one entry and stores the local index in the new
			// last slot, which leaves it as the only active entry.
			this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
			this.inactiveCount = 0;

			// Index 0 is never read. Only 1..2047 take part, the same range the phase decoders
			// rebuild their lists from.
			for (int other = 1; other < 2048; ++other) {
				if (check != -1) {
					throw new IllegalStateException();
				}

				if (other == localIndex) {
					if (check != -1) {
						throw new IllegalStateException();
					}
				} else {
					// The 18 bits split into 2 plane bits, 8 bits of x and 8 of y. Region 0x1050A
					// gives plane 1, x 5, y 10, which packCoordinate combines for
					// resetStateChecked.
					int region = buf.readBitsChecked(18, -1985768785);
					this.players[other].resetStateChecked(Constants.packCoordinate(region >> 16, region >> 8 & 255, region & 255, 1115981651), 2055612437);
					// Each other index is appended to the inactive list, so that list ends up in
					// ascending order without the local index.
					this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
				}
			}

			buf.alignToByte((byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ac(" + ')');
		}
	}

	/**
	 * Takes a player's copy out of a world view that goes away: it leaves its group, which posts
	 * its despawn. A null entity is ignored.
	 */
	void push(Player entity, int guard) {
		if (entity != null) {
			this.players[entity.index * 320285063].dropMember(entity, guard);
			entity.onRemoved();
		}
	}

	/**
	 * Posts a PlayerDespawned event on the client's callback bus. A null entity posts nothing.
	 */
	public void firePlayerDespawned(Player entity) {
		if (entity != null) {
			client.instance.getCallbacks().post(new PlayerDespawned(entity));
		}
	}

	/**
	 * Performs the same snapshot read as initLocalPlayer on the given manager, without the check
	 * guard: the local position, an 18-bit region per other index, and the two lists rebuilt.
	 */
	public static void initLocalPlayerStatic(PlayerManager manager, PacketBuffer2 buf) {
		if (manager == null) {
			manager.flushPendingPlayers();
			return;
		}

		manager.resetPlayers((byte) 31);
		buf.markBits(695335098);
		int localIndex = 1648241705 * client.localPlayerIndex;
		EntityGroup local = manager.players[localIndex];
		int packed = buf.readBitsChecked(30, -1239944961);
		local.resetStateChecked(-1, 1120872401);
		Constants.setCoordinate(local.location, packed, 1295660126);
		local.flag = 0;
		Player entity = local.spawnEntityChecked(localIndex, LoginState.defaultHandler, -1238320687);
		local.addMember(entity, (byte) -68);
		LoginState.defaultHandler.players.put(entity, localIndex);
		LocalPlayer.localPlayer = entity;
		manager.activeCount = 0;
		manager.activeIndices[(manager.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
		manager.inactiveCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (other != localIndex) {
				int region = buf.readBitsChecked(18, -1520440357);
				manager.players[other].resetStateChecked(Constants.packCoordinate(region >> 16, region >> 8 & 255, region & 255, -899009640), 1133906834);
				manager.inactiveIndices[(manager.inactiveCount -= 442695075) * 1606279669 - 1] = other;
			}
		}

		buf.alignToByte((byte) 1);
	}

	/**
	 * Detaches the entity from the group at its stored index only. Unlike push it does not call
	 * onRemoved, and unlike despawnPlayer it posts no event. A null entity does nothing.
	 */
	void unlinkPlayer(Player entity) {
		if (null == entity) {
			return;
		}

		this.players[entity.index * 320285063].dropMember(entity, -715926944);
	}

	/**
	 * Runs one update frame without the deferred-event bracket of readPlayerFrame, in this order:
	 * bit passes, queued removals, per-view visibility, byte-level update blocks, member moves.
	 * Update blocks must follow the bit passes because those passes collect the deferred indices.
	 * Moves come last, so a group whose dirty flag mask 256 cleared is not moved again.
	 */
	final void readPlayerUpdate(PacketBuffer2 buf, int expected) {
		// The start position is decoded once, so the check at the end compares the bytes consumed
		// by the whole frame.
		int start = 1342780201 * buf.position;
		// The deferred list restarts empty each frame; the bit passes append to it from zero.
		this.deferredCount = 0;
		PlayerManager.readPlayerPhasesStatic(this, buf, 269219011);
		this.removeStalePlayers(-1684963553);
		this.applyPendingUpdates((byte) 26);
		this.readMaskedUpdates(buf, (byte) 0);
		this.processDirtyList(-1586279095);
		// On a length mismatch the message carries both numbers, actual first: 118 bytes read
		// against 120 expected gives "118 120".
		if (buf.position * 1342780201 - start != expected) {
			throw new RuntimeException("" + (1342780201 * buf.position - start) + " " + expected);
		}
	}

	/**
	 * Reads a run length with a 2-bit width prefix: 0 means the value is zero, 1 means 5 bits
	 * follow, 2 means 8 bits and 3 means 11 bits. Example: prefix 2 followed by 00100101 yields
	 * 37. The widest form reaches 2047, one less than the slot count. A check of 205701047 throws
	 * on the 8-bit form.
	 */
	int readSizedValue(PacketBuffer2 buf, int check) {
		try {
			int size = buf.readBitsChecked(2, -1470439626);
			int value;
			if (size == 0) {
				value = 0;
			} else if (1 == size) {
				value = buf.readBitsChecked(5, -1782624836);
			} else if (2 == size) {
				if (check == 205701047) {
					throw new IllegalStateException();
				}

				value = buf.readBitsChecked(8, -1345446077);
			} else {
				value = buf.readBitsChecked(11, -1193937770);
			}

			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.af(" + ')');
		}
	}

	/**
	 * Applies the removals queued during the bit passes. For each queued index, every world view
	 * in client.entityLookup is searched; any entity found there is dropped from the group and
	 * gets onRemoved, and the group is then cleared quietly. With check -1392935971 the first
	 * iteration throws.
	 */
	void removeStalePlayers(int check) {
		try {
			for (int n = 0; n < this.removeCount * 237690079; ++n) {
				if (check == -1392935971) {
					throw new IllegalStateException();
				}

				int playerIndex = this.removeQueue[n];
				EntityGroup group = this.players[playerIndex];
				Iterator iterator = client.entityLookup.iterator();

				while (iterator.hasNext()) {
					if (check == -1392935971) {
						throw new IllegalStateException();
					}

					// Each view keeps its own Player copy per index, so one player can have
					// several entities to detach here.
					Player entity = (Player) ((Renderer) iterator.next()).players.getChild(playerIndex);
					if (entity != null) {
						if (check == -1392935971) {
							return;
						}

						group.dropMember(entity, 760706313);
						entity.onRemoved();
					}
				}

				// clearQuiet runs even when no view held an entity, so a queued group is reset in
				// every case.
				group.clearQuiet((byte) 14);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ay(" + ')');
		}
	}

	/**
	 * Resets currentWorldViewId to -1 (the top-level view) before the pass, so afterwards it
	 * only holds the id of a view containing the local player this frame.
	 */
	void applyPendingUpdates(byte check) {
		try {
			client.currentWorldViewId = 307466397;
			// Every view in the lookup is visited in iteration order, so the spawn and removal
			// decisions are made separately for each view.
			for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
				this.updateRegionPlayers(view, (byte) 16);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.al(" + ')');
		}
	}

	/**
	 * Decodes the same 2-bit-prefixed run length as readSizedValue: prefix 1 and bits 00011 give
	 * 3. The manager is only tested for null.
	 */
	public static int readSizedValueStatic(PlayerManager manager, PacketBuffer2 buf) {
		if (manager == null) {
			return manager.readSizedIntC(buf);
		}

		int size = buf.readBitsChecked(2, -1768066501);
		int value;
		if (size == 0) {
			value = 0;
		} else if (1 == size) {
			value = buf.readBitsChecked(5, -1337640420);
		} else if (2 == size) {
			value = buf.readBitsChecked(8, -2120023766);
		} else {
			value = buf.readBitsChecked(11, -1367896819);
		}

		return value;
	}

	/**
	 * Reads one player's update blocks, one for each set mask bit, and applies each to the
	 * player's group. The fields follow the same order as in readUpdateBlocks. Each block is read
	 * straight from the stream, so testing the bits in another order would misread every later
	 * block.
	 */
	void applyUpdateMask(PacketBuffer2 buf, int index, int mask) {
		EntityGroup group = this.players[index];
		int moveType = Integer.MAX_VALUE;
		if ((mask & 2) != 0) {
			// Combat events: an id of 32767 announces the long form with a new id and three
			// values, 32766 stands for no id (-1) with no first value, and any other id carries
			// one first value. A last value is always read and passed with them.
			int eventCount = buf.readUnsigned8(1428680587);
			if (eventCount > 0) {
				for (int n = 0; n < eventCount; ++n) {
					int secondValue = -1;
					int firstValue = -1;
					int thirdValue = -1;
					int id = buf.readSmartOrShort(1419176221);
					if (id == 32767) {
						id = buf.readSmartOrShort(1538049420);
						firstValue = buf.readSmartOrShort(1838931897);
						secondValue = buf.readSmartOrShort(1425803295);
						thirdValue = buf.readSmartOrShort(2011467992);
					} else if (32766 != id) {
						firstValue = buf.readSmartOrShort(1700556211);
					} else {
						id = -1;
					}

					group.broadcastCombat(id, firstValue, secondValue, thirdValue, buf.readSmartOrShort(2066098486), -1250542894);
				}
			}

			// Status effects come after the combat events within the same mask 2 block, with their
			// own byte count.
			int effectCount = buf.readUnsignedByteSub((byte) -39);
			if (effectCount > 0) {
				for (int n = 0; n < effectCount; ++n) {
					int type = buf.readSmartOrShort(2083520528);
					int amount = buf.readSmartOrShort(2099629474);
					if (32767 != amount) {
						int duration = buf.readSmartOrShort(2066019585);
						int ratio = buf.readNegUnsignedByte((byte) 38);
						group.broadcastEffectChecked(type, amount, duration, ratio, amount > 0 ? buf.readUnsigned8(1667625487) : ratio, (byte) -91);
					} else {
						group.removeStatusBar(type, -187271468);
					}
				}
			}
		}

		if ((mask & 0x4000) != 0) {
			for (int n = 0; n < 3; ++n) {
				// Exactly three strings are read each time, overwriting the shared names slots
				// before setOptions gets them.
				this.names[n] = buf.readCString(1400431138);
			}

			EntityGroup.setOptions(group, this.names, 1781625077);
		}

		if ((mask & 128) != 0) {
			int value = buf.readUnsignedShortReversed(-986513430) + (buf.readNegUnsignedByte2(-562099950) << 16);
			if (value == 842716855) {
				value = -1;
			}

			EntityGroup.setBaseYOf(group, value, (byte) 6);
		}

		if (0 != (mask & 4096)) {
			// Both times are read as offsets and added to a value derived from client.cycle before
			// they reach setAnimationSequence.
			group.setAnimationSequence(client.cycle * 770381154 + buf.readShortUnsigned((byte) 20), 1224452417 * client.cycle + Buffer.readShortOffsetStatic(buf, -259381083), buf.readOffsetByte((byte) -35), Buffer.readByteStatic(buf, 1164611678), buf.readNegByte(-2071343784), (byte) buf.readNegUnsignedByte((byte) 62), (byte) 90);
		}

		if (0 != (mask & 16)) {
			int value = buf.readUnsignedShortReversed(-986513430);
			if (-1515637835 == value) {
				value = -1;
			}

			EntityGroup.notifyGroupOf(group, value, buf.readUnsignedByteSub((byte) 23), 1550021453);
		}

		if (0 != (mask & 512)) {
			int header = buf.readUnsignedShortNeg((byte) 65);
			int effect = header >> 8;
			int extraLength = effect >= 13 && effect <= 20 ? effect - 12 : 0;
			// The rank category is looked up by a byte among the values from
			// ClanChat.getRankValues. The auto-chat flag is true only for a byte equal to 1.
			Category category = (Category) ChannelTable.findById(ClanChat.getRankValues(-1102603279), buf.readNegUnsignedByte2(-1138243191), -2010816525);
			boolean autoChat = buf.readUnsigned8(716960984) == 1;
			int length = buf.readNegUnsignedByte((byte) 85);
			this.updateBuffer.position = 0;
			buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
			this.updateBuffer.position = 0;
			String text = Font.decode(MapUtils.capitalizeSentences(AnimationDef.readString(this.updateBuffer, 981456664), 627778459));
			byte[] extra = null;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];

				for (int n = 0; n < extraLength; ++n) {
					extra[n] = buf.readOffsetByte((byte) 69);
				}
			}

			group.showChatChecked(header, category, autoChat, text, extra, (byte) 35);
		}

		if (0 != (mask & 4)) {
			group.setSpeed(buf.readShortUnsigned((byte) 20), 986857092);
		}

		if (0 != (mask & 256)) {
			group.layoutMembers(buf.readNegByte(-1523429520), Buffer.readByteStatic(buf, 1646914326), Buffer.readByteStatic(buf, 2073281526), Buffer.readByteStatic(buf, 570139788), Buffer.readShortOffsetStatic(buf, -1682063963) + client.cycle * 1224452417, Buffer.readShortOffsetStatic(buf, 72268290) + 1224452417 * client.cycle, buf.readShortUnsigned((byte) 20), -1855629454);
			// Clearing the dirty flag keeps processDirtyList from also moving a group this block
			// has just laid out.
			this.dirtyFlags[index] = false;
		}

		// Mask 8's leading fields are read only to move the stream forward. Their values and the
		// payload copied into updateBuffer are not passed to the group.
		if ((mask & 8) != 0) {
			Buffer.readShortOffsetStatic(buf, -535843015);
			buf.readNegUnsignedByte2(967561612);
			buf.readUnsignedByteSub((byte) 59);
			int length = buf.readUnsigned8(825482030);
			this.updateBuffer.position = 0;
			buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
			this.updateBuffer.position = 0;
		}

		if ((mask & 1) != 0) {
			group.showOverheadText(buf.readCString(1400431138), 1539857105);
		}

		if (0 != (mask & 1024)) {
			moveType = Buffer.readByteStatic(buf, 965497834);
			if (moveType == 127) {
				this.moveModes[index] = Region.DEFAULT;
			} else {
				this.moveModes[index] = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, moveType, -666537813);
			}
		}

		if ((mask & 8192) != 0) {
			group.moveMode = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, buf.readSignedByte(-1015530770), -558666713);
			if (moveType == Integer.MAX_VALUE) {
				this.moveModes[index] = group.moveMode;
			}
		}

		// Each hit's 32-bit value is split in two: the upper half by an arithmetic shift, so a set
		// top bit gives a negative number, and the lower 16 bits as an unsigned value.
		if (0 != (mask & 65536)) {
			int hitCount = buf.readNegUnsignedByte((byte) 49);

			for (int n = 0; n < hitCount; ++n) {
				int type = buf.readNegUnsignedByte((byte) 125);
				int damage = Buffer.readShortOffsetStatic(buf, 554824229);
				int packed = buf.readIntScrambled(689194481);
				group.dispatchDamage(type, damage, packed >> 16, packed & 0xffff, -845674190);
			}
		}

		// A new array is allocated for each block instead of reusing updateBuffer, so later blocks
		// that reuse updateBuffer cannot overwrite these bytes.
		if ((mask & 64) != 0) {
			int length = buf.readUnsigned8(1259201066);
			byte[] bytes = new byte[length];
			Buffer regionBuffer = new Buffer(bytes);
			buf.readBytes(bytes, 0, length, (byte) 0);
			group.setRegionChecked(regionBuffer, (byte) -99);
		}
	}

	/**
	 * Decodes an entry record for the given index with the type layout of readPlayerEntry: type 0
	 * places the player and returns true, the other types adjust the packed region state and
	 * return false.
	 */
	public static boolean stepPlayerMovement(PlayerManager manager, PacketBuffer2 buf, int index) {
		if (manager == null) {
			return manager.readPlayerMovement(buf, index);
		}

		EntityGroup group = manager.players[index];
		int type = buf.readBitsChecked(2, -596473520);
		if (type == 0) {
			if (buf.readBitsChecked(1, -258898084) != 0) {
				PlayerManager.readPlayerEntry(manager, buf, index, (byte) 32);
			}

			int x = buf.readBitsChecked(13, -647850134);
			int y = buf.readBitsChecked(13, 170414116);
			if (buf.readBitsChecked(1, -2076572948) == 1) {
				manager.deferredIndices[(manager.deferredCount -= 718516354) * -2022401793 - 1] = index;
			}

			if (group.isIdleChecked(1457134802)) {
				throw new RuntimeException();
			}

			EntityGroup.setPosition(group, x, y, 2093295724);
			manager.dirtyFlags[index] = false;
			return true;
		}

		if (1 == type) {
			int planeDelta = buf.readBitsChecked(2, -927494553);
			int packed = 1108574678 * group.timer;
			int plane = Constants.unpackPlane(packed, -1479725248) + planeDelta & 3;
			group.setLevel(plane, -1873952632);
			group.timer = -1496449190 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if (type == 2) {
			int value = buf.readBitsChecked(5, -1865496005);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = -11866198 * group.timer;
			int plane = Constants.unpackPlane(packed, -1907437958) + planeDelta & 3;
			int x = packed >> 14 & 0x8eb3201b;
			int y = packed & 255;
			if (0 == direction) {
				--x;
				--y;
			}

			if (1 == direction) {
				--y;
			}

			if (direction == 2) {
				++x;
				--y;
			}

			if (direction == 3) {
				--x;
			}

			if (direction == 4) {
				++x;
			}

			if (5 == direction) {
				--x;
				++y;
			}

			if (6 == direction) {
				++y;
			}

			if (7 == direction) {
				++x;
				++y;
			}

			group.setLevel(plane, -1105342634);
			group.timer = Constants.packCoordinate(plane, x, y, -783707534) * -1038310604;
			return false;
		}

		int value = buf.readBitsChecked(18, -965345621);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = group.timer * -91591659;
		group.setLevel(Constants.unpackPlane(packed, -544534095) + planeDelta & 3, -10469130);
		int x = Constants.unpackX(packed, 1944828232) + deltaX & 0xc7444296;
		int y = Constants.unpackY(packed, (short) 4011) + deltaY & 0xced45271;
		group.timer = Constants.packCoordinate(group.getLevelChecked((byte) -83), x, y, -1691811730) * -64902814;
		return false;
	}

	/**
	 * Runs the four bit-level passes of a frame on the given manager and rebuilds both index
	 * lists. Its flag handling matches readPlayerPhasesStatic, without the guard.
	 */
	public static void readPlayerListUpdate(PlayerManager manager, PacketBuffer2 buf) {
		if (manager == null) {
			manager.resetPlayerCount();
			return;
		}

		manager.removeCount = 0;
		int skip = 0;
		buf.markBits(-1180471319);
		// Pass 1 covers active players whose flag bit 0 is clear. While a run is open the player
		// is only marked with bit 1. Otherwise a 0 bit opens a run whose length readSizedValue
		// gives, and this player is marked too. A 1 bit reads the player's movement instead.
		// Example: a run of 3 marks the reading player plus the next three eligible players, four
		// in total.
		for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
			int playerIndex = manager.activeIndices[n];
			if ((manager.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -1294156846)) {
					skip = manager.readSizedValue(buf, 395245388);
					manager.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -47);
				}
			}
		}

		// Each pass ends on a byte boundary and must end with no run left over. A run longer than
		// the remaining eligible players fails the frame.
		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(-1943342886);
		// Pass 2 reads the active players skipped last frame (bit 0 set) with the same run and
		// movement rules.
		for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
			int playerIndex = manager.activeIndices[n];
			if ((manager.players[playerIndex].flag & 1) != 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -1370992118)) {
					skip = manager.readSizedValue(buf, 607756356);
					manager.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -120);
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(2028336751);
		// Pass 3 covers inactive players with bit 0 set. A 1 bit reads an entry through
		// readPlayerEntry, and only an entry that returns true (type 0, the add) marks the player.
		for (int n = 0; n < 1606279669 * manager.inactiveCount; ++n) {
			int playerIndex = manager.inactiveIndices[n];
			if (0 != (manager.players[playerIndex].flag & 1)) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (buf.readBitsChecked(1, -736150126) == 0) {
					skip = manager.readSizedValue(buf, 420952704);
					manager.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
					manager.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (0 != skip) {
			throw new RuntimeException();
		}

		buf.markBits(-1118649058);
		// Pass 4 covers the remaining inactive players, those with bit 0 clear, under the rules of
		// pass 3.
		for (int n = 0; n < manager.inactiveCount * 1606279669; ++n) {
			int playerIndex = manager.inactiveIndices[n];
			if ((manager.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -1264904482)) {
					skip = manager.readSizedValue(buf, -231511760);
					manager.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
					manager.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		// Both lists are rebuilt from scratch. The counts are set straight to zero because zero
		// stays zero under the encoding.
		manager.activeCount = 0;
		manager.inactiveCount = 0;

		for (int playerIndex = 1; playerIndex < 2048; ++playerIndex) {
			// Shifting the flag right drops last frame's bit 0 and turns this frame's mark into
			// next frame's bit 0, which picks the pass the index falls into. Example: flag 2
			// becomes 1, so a player marked this frame is read in pass 2 or 3 next time. Groups
			// for which isIdleChecked returns true go to the active list, the rest to the inactive
			// one.
			manager.players[playerIndex].flag >>= 1;
			if (manager.players[playerIndex].isIdleChecked(-514453291)) {
				manager.activeIndices[(manager.activeCount -= 2061145533) * -1912688021 - 1] = playerIndex;
			} else {
				manager.inactiveIndices[(manager.inactiveCount -= 442695075) * 1606279669 - 1] = playerIndex;
			}
		}
	}

	/**
	 * Another reader of the mask-driven block layout of readUpdateBlocks, testing the mask bits
	 * and reading the fields in the same order. Every block again reads straight from the stream,
	 * so the test order must not change.
	 */
	void applyExtendedUpdates(PacketBuffer2 buf, int index, int mask) {
		EntityGroup group = this.players[index];
		int moveType = Integer.MAX_VALUE;
		if ((mask & 2) != 0) {
			int eventCount = buf.readUnsigned8(2077839779);
			if (eventCount > 0) {
				for (int n = 0; n < eventCount; ++n) {
					int secondValue = -1;
					int firstValue = -1;
					int thirdValue = -1;
					int id = buf.readSmartOrShort(2143399521);
					if (id == 32767) {
						id = buf.readSmartOrShort(2054742203);
						firstValue = buf.readSmartOrShort(1446168298);
						secondValue = buf.readSmartOrShort(1593279754);
						thirdValue = buf.readSmartOrShort(1504522842);
					} else if (-307411484 != id) {
						firstValue = buf.readSmartOrShort(1589506486);
					} else {
						id = -1;
					}

					group.broadcastCombat(id, firstValue, secondValue, thirdValue, buf.readSmartOrShort(2046472468), -1118516927);
				}
			}

			int effectCount = buf.readUnsignedByteSub((byte) 35);
			if (effectCount > 0) {
				for (int n = 0; n < effectCount; ++n) {
					int type = buf.readSmartOrShort(1478283923);
					int amount = buf.readSmartOrShort(1836417553);
					if (769183274 != amount) {
						int duration = buf.readSmartOrShort(1881912555);
						int ratio = buf.readNegUnsignedByte((byte) 45);
						group.broadcastEffectChecked(type, amount, duration, ratio, amount > 0 ? buf.readUnsigned8(1457118773) : ratio, (byte) -14);
					} else {
						group.removeStatusBar(type, 1912268898);
					}
				}
			}
		}

		if ((mask & 0x4000) != 0) {
			for (int n = 0; n < 3; ++n) {
				this.names[n] = buf.readCString(1400431138);
			}

			EntityGroup.setOptions(group, this.names, 742962790);
		}

		if ((mask & 128) != 0) {
			int value = buf.readUnsignedShortReversed(-986513430) + (buf.readNegUnsignedByte2(-1766933137) << 16);
			if (value == 1008813796) {
				value = -1;
			}

			EntityGroup.setBaseYOf(group, value, (byte) 1);
		}

		if (0 != (mask & 4096)) {
			group.setAnimationSequence(client.cycle * 1224452417 + buf.readShortUnsigned((byte) 20), 2118822626 * client.cycle + Buffer.readShortOffsetStatic(buf, 473211708), buf.readOffsetByte((byte) -27), Buffer.readByteStatic(buf, 2037942015), buf.readNegByte(-1302075099), (byte) buf.readNegUnsignedByte((byte) 56), (byte) 30);
		}

		if (0 != (mask & 16)) {
			int value = buf.readUnsignedShortReversed(-986513430);
			if (65535 == value) {
				value = -1;
			}

			EntityGroup.notifyGroupOf(group, value, buf.readUnsignedByteSub((byte) 38), 1550021453);
		}

		if (0 != (mask & 512)) {
			int header = buf.readUnsignedShortNeg((byte) 78);
			int effect = header >> 8;
			int extraLength = effect >= 13 && effect <= 20 ? effect - 12 : 0;
			Category category = (Category) ChannelTable.findById(ClanChat.getRankValues(-1661578469), buf.readNegUnsignedByte2(127450911), -1173731950);
			boolean autoChat = buf.readUnsigned8(2005906066) == 1;
			int length = buf.readNegUnsignedByte((byte) 54);
			this.updateBuffer.position = 0;
			buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
			this.updateBuffer.position = 0;
			String text = Font.decode(MapUtils.capitalizeSentences(AnimationDef.readString(this.updateBuffer, 981456664), 627778459));
			byte[] extra = null;
			if (extraLength > 0 && extraLength <= 8) {
				extra = new byte[extraLength];

				for (int n = 0; n < extraLength; ++n) {
					extra[n] = buf.readOffsetByte((byte) 46);
				}
			}

			group.showChatChecked(header, category, autoChat, text, extra, (byte) 44);
		}

		if (0 != (mask & 4)) {
			group.setSpeed(buf.readShortUnsigned((byte) 20), -1265468659);
		}

		if (0 != (mask & 256)) {
			group.layoutMembers(buf.readNegByte(-1553805734), Buffer.readByteStatic(buf, 1814723546), Buffer.readByteStatic(buf, 1413276154), Buffer.readByteStatic(buf, 1975411550), Buffer.readShortOffsetStatic(buf, -1865323424) + client.cycle * -365941235, Buffer.readShortOffsetStatic(buf, 1446019167) + 1224452417 * client.cycle, buf.readShortUnsigned((byte) 20), -629932573);
			this.dirtyFlags[index] = false;
		}

		if ((mask & 8) != 0) {
			Buffer.readShortOffsetStatic(buf, 63411538);
			buf.readNegUnsignedByte2(-922663704);
			buf.readUnsignedByteSub((byte) -10);
			int length = buf.readUnsigned8(965155383);
			this.updateBuffer.position = 0;
			buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
			this.updateBuffer.position = 0;
		}

		if ((mask & 1) != 0) {
			group.showOverheadText(buf.readCString(1400431138), -554078242);
		}

		if (0 != (mask & 1024)) {
			moveType = Buffer.readByteStatic(buf, 1580128752);
			if (moveType == -37527540) {
				this.moveModes[index] = Region.DEFAULT;
			} else {
				this.moveModes[index] = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, moveType, -1175034281);
			}
		}

		if ((mask & 8192) != 0) {
			group.moveMode = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, buf.readSignedByte(-1015530770), -364256733);
			if (moveType == Integer.MAX_VALUE) {
				this.moveModes[index] = group.moveMode;
			}
		}

		if (0 != (mask & 65536)) {
			int hitCount = buf.readNegUnsignedByte((byte) 127);

			for (int n = 0; n < hitCount; ++n) {
				int type = buf.readNegUnsignedByte((byte) 45);
				int damage = Buffer.readShortOffsetStatic(buf, -2079979549);
				int packed = buf.readIntScrambled(1484071997);
				group.dispatchDamage(type, damage, packed >> 16, packed & 0xffff, -845674190);
			}
		}

		if ((mask & 64) != 0) {
			int length = buf.readUnsigned8(781217792);
			byte[] bytes = new byte[length];
			Buffer regionBuffer = new Buffer(bytes);
			buf.readBytes(bytes, 0, length, (byte) 0);
			group.setRegionChecked(regionBuffer, (byte) -99);
		}
	}

	/**
	 * Runs the per-view visibility step for one view on the given manager. Active players inside
	 * the view's bounds get an entity there if they lack one; players outside lose theirs unless
	 * it is the local player's entity.
	 */
	public static void updateVisiblePlayers(PlayerManager manager, Renderer view) {
		if (manager == null) {
			manager.updateVisibleInRegion(view);
			return;
		}

		for (int n = 0; n < -1912688021 * manager.activeCount; ++n) {
			int playerIndex = manager.activeIndices[n];
			EntityGroup group = manager.players[playerIndex];
			Coordinate location = group.location;
			Player entity = (Player) view.players.getChild(playerIndex);
			boolean visible = 1356258466 * location.x > -1457269358 * view.baseX && location.y * 1688054145 > -1702622311 * view.baseY && location.x * -1195212889 < view.sizeX * -1629872060 + view.baseX * -1556856429 && location.y * 993901363 < view.sizeY * 2136348891 + -1702622311 * view.baseY;
			if (playerIndex == client.localPlayerIndex * -227817426 && visible && -1 != 1478313411 * view.id) {
				client.currentWorldViewId = -2087913665 * view.id;
			}

			if (visible && entity == null) {
				Player created = group.spawnEntityChecked(playerIndex, view, -1238320687);
				group.addMember(created, (byte) -37);
				view.players.put(created, playerIndex);
			} else if (!visible && null != entity && entity != LocalPlayer.localPlayer) {
				group.dropMember(entity, 214267072);
				entity.onRemoved();
			}
		}
	}

	/**
	 * Decodes one active player's bit-level record. A leading bit queues the index for a
	 * byte-level block. A 2-bit type follows: 0 removes the player, 1 and 2 apply one of 8 or 16
	 * fixed moves, 3 applies a larger delta. Every move marks the index dirty and copies the
	 * group's moveMode, so processDirtyList moves its members later. A check of 2 or more makes
	 * most branches throw or return early.
	 */
	public static void readMovementDelta(PlayerManager manager, PacketBuffer2 buf, int index, byte check) {
		if (manager == null) {
			manager.applyUpdateMaskAlt(buf, index, check);
			return;
		}

		try {
			int flagged;
			if (buf.readBitsChecked(1, -1930384195) == 1) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				flagged = 1;
			} else {
				flagged = 0;
			}

			if (flagged != 0) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				manager.deferredIndices[(manager.deferredCount -= 333814017) * -2022401793 - 1] = index;
			}

			int type = buf.readBitsChecked(2, -780367786);
			EntityGroup group = manager.players[index];
			// Type 0 with the update bit set removes nothing: the player stays, only its block is
			// read later, and the dirty flag is cleared so no move is issued.
			if (type == 0) {
				if (flagged != 0) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					manager.dirtyFlags[index] = false;
					return;
				}

				// A removal for the local player's index fails the frame, so the local player can
				// never be removed this way.
				if (client.localPlayerIndex * 1648241705 == index) {
					throw new RuntimeException();
				}

				// The timer is reset, and an optional entry record is read, before the index is
				// queued. That record is consumed from the stream even though removal follows.
				group.resetTimer(1235803350);
				if (buf.readBitsChecked(1, -288348828) != 0) {
					if (check >= 2) {
						return;
					}

					PlayerManager.readPlayerEntry(manager, buf, index, (byte) 32);
				}

				manager.removeQueue[(manager.removeCount -= 776478945) * 237690079 - 1] = index;
				return;
			}

			if (type == 1) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				// 3 bits pick one of eight moves. Each branch adjusts the encoded x and y by fixed
				// amounts.
				int direction = buf.readBitsChecked(3, -1464196101);
				Coordinate location = group.location;
				if (0 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= -809977861;
				} else if (direction == 1) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.y -= -809977861;
				} else if (2 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= -809977861;
				} else if (3 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
				} else if (direction == 4) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
				} else if (direction == 5) {
					location.x -= -1617185169;
					location.y -= 809977861;
				} else if (6 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.y -= 809977861;
				} else if (7 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= 809977861;
				}

				manager.dirtyFlags[index] = true;
				manager.moveModes[index] = group.moveMode;
				return;
			}

			if (2 == type) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				// 4 bits pick one of sixteen moves, each again a fixed adjustment of the encoded x
				// and y.
				int direction = buf.readBitsChecked(4, 8250054);
				Coordinate location = group.location;
				if (direction == 0) {
					location.x -= 1060596958;
					location.y -= -1619955722;
				} else if (1 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= -1619955722;
				} else if (2 == direction) {
					location.y -= -1619955722;
				} else if (3 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= -1619955722;
				} else if (4 == direction) {
					if (check >= 2) {
						return;
					}

					location.x += 1060596958;
					location.y -= -1619955722;
				} else if (direction == 5) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1060596958;
					location.y -= -809977861;
				} else if (6 == direction) {
					location.x += 1060596958;
					location.y -= -809977861;
				} else if (direction == 7) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1060596958;
				} else if (8 == direction) {
					location.x += 1060596958;
				} else if (direction == 9) {
					location.x -= 1060596958;
					location.y -= 809977861;
				} else if (direction == 10) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x += 1060596958;
					location.y -= 809977861;
				} else if (11 == direction) {
					if (check >= 2) {
						return;
					}

					location.x -= 1060596958;
					location.y -= 1619955722;
				} else if (direction == 12) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= 1619955722;
				} else if (13 == direction) {
					if (check >= 2) {
						return;
					}

					location.y -= 1619955722;
				} else if (direction == 14) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= 1619955722;
				} else if (15 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x += 1060596958;
					location.y -= 1619955722;
				}

				manager.dirtyFlags[index] = true;
				manager.moveModes[index] = group.moveMode;
				return;
			}

			// Type 3 reads one more bit: 0 selects a short relative move in 12 bits, 1 a 30-bit
			// one.
			if (buf.readBitsChecked(1, -622334865) == 0) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				// The 12 bits split into a 2-bit plane delta and two 5-bit deltas for x and y.
				// Values above 15 become negative by subtracting 32, so each delta spans -16..15.
				// Example: 1571 gives plane delta 1, x delta 17 − 32 = -15 and y delta 3.
				int value = buf.readBitsChecked(12, -1115722882);
				int planeDelta = value >> 10;
				int deltaX = value >> 5 & 31;
				if (deltaX > 15) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					deltaX -= 32;
				}

				int deltaY = value & 31;
				if (deltaY > 15) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					deltaY -= 32;
				}

				Coordinate location = group.location;
				// The plane wraps within 0..3: plane 3 plus delta 2 is 5, which the mask turns
				// into 1.
				location.plane = (byte) (planeDelta + 1202911147 * location.plane & 3) * -150451453;
				location.x += -1617185169 * deltaX;
				location.y += -809977861 * deltaY;
				manager.dirtyFlags[index] = true;
				manager.moveModes[index] = group.moveMode;
				return;
			}

			// The 30-bit value is unpacked into plane, x and y deltas. x and y are added and then
			// masked to 14 bits, so positions wrap within 0..16383.
			int value = buf.readBitsChecked(30, -702074167);
			int planeDelta = Constants.unpackPlane(value, -1272002733);
			int deltaX = Constants.unpackX(value, 1944828232);
			int deltaY = Constants.unpackY(value, (short) 4011);
			Coordinate location = group.location;
			location.plane = -150451453 * (byte) (planeDelta + location.plane * 1202911147 & 3);
			location.x = (-57120625 * location.x + deltaX & 16383) * -1617185169;
			location.y = -809977861 * (deltaY + location.y * 993901363 & 16383);
			manager.dirtyFlags[index] = true;
			manager.moveModes[index] = group.moveMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ao(" + ')');
		}
	}

	/**
	 * Posts PlayerDespawned before anything else, then detaches the entity from its group;
	 * onRemoved is not called here. A null entity posts nothing and returns, whatever the check
	 * value.
	 */
	void despawnPlayer(Player entity, int check) {
		this.firePlayerDespawned(entity);

		try {
			if (null == entity) {
				if (check >= -1797511631) {
					return;
				}

				return;
			}

			this.players[entity.index * 320285063].dropMember(entity, -200031550);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ai(" + ')');
		}
	}

	/**
	 * Reads the same snapshot as initLocalPlayer, without its guard: the local position, then one
	 * 18-bit region per other index. Afterwards only the local index is active.
	 */
	final void readPlayerFrameAlt(PacketBuffer2 buf) {
		this.resetPlayers((byte) 10);
		buf.markBits(684534134);
		int localIndex = 1648241705 * client.localPlayerIndex;
		EntityGroup local = this.players[localIndex];
		int packed = buf.readBitsChecked(30, -1066874873);
		local.resetStateChecked(-1, 1031282903);
		Constants.setCoordinate(local.location, packed, -1411523365);
		local.flag = 0;
		Player entity = local.spawnEntityChecked(localIndex, LoginState.defaultHandler, -1238320687);
		local.addMember(entity, (byte) -75);
		LoginState.defaultHandler.players.put(entity, localIndex);
		LocalPlayer.localPlayer = entity;
		this.activeCount = 0;
		this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
		this.inactiveCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (other != localIndex) {
				int region = buf.readBitsChecked(18, -1580224133);
				this.players[other].resetStateChecked(Constants.packCoordinate(region >> 16, region >> 8 & 255, region & 255, -1506628868), 1332297451);
				this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
			}
		}

		buf.alignToByte((byte) 1);
	}

	/**
	 * Four-pass phase decode on the given manager. Pass order, run handling and the list rebuild
	 * are those of readPlayerListUpdate.
	 */
	public static void readPlayerListPhasesAlt(PlayerManager manager, PacketBuffer2 buf) {
		if (manager == null) {
			manager.readPlayerPhases(buf);
			return;
		}

		manager.removeCount = 0;
		int skip = 0;
		buf.markBits(1717475955);
		for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
			int playerIndex = manager.activeIndices[n];
			if ((manager.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -936262132)) {
					skip = manager.readSizedValue(buf, -1226812028);
					manager.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -58);
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(-2013229102);
		for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
			int playerIndex = manager.activeIndices[n];
			if ((manager.players[playerIndex].flag & 1) != 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, 132318066)) {
					skip = manager.readSizedValue(buf, 1130477294);
					manager.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -87);
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(1592867833);
		for (int n = 0; n < 1606279669 * manager.inactiveCount; ++n) {
			int playerIndex = manager.inactiveIndices[n];
			if (0 != (manager.players[playerIndex].flag & 1)) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (buf.readBitsChecked(1, 119576985) == 0) {
					skip = manager.readSizedValue(buf, -1009183823);
					manager.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
					manager.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (0 != skip) {
			throw new RuntimeException();
		}

		buf.markBits(-1001803731);
		for (int n = 0; n < manager.inactiveCount * 1606279669; ++n) {
			int playerIndex = manager.inactiveIndices[n];
			if ((manager.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					manager.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -688081089)) {
					skip = manager.readSizedValue(buf, 673966817);
					manager.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
					manager.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		manager.activeCount = 0;
		manager.inactiveCount = 0;

		for (int playerIndex = 1; playerIndex < 2048; ++playerIndex) {
			manager.players[playerIndex].flag >>= 1;
			if (manager.players[playerIndex].isIdleChecked(-255071715)) {
				manager.activeIndices[(manager.activeCount -= 2061145533) * -1912688021 - 1] = playerIndex;
			} else {
				manager.inactiveIndices[(manager.inactiveCount -= 442695075) * 1606279669 - 1] = playerIndex;
			}
		}
	}

	/**
	 * Detaches the entity from a group without onRemoved or any event. A null entity does nothing.
	 */
	void unlinkPlayerRegion(Player entity) {
		if (null == entity) {
			return;
		}

		this.players[entity.index * -744356792].dropMember(entity, 495108071);
	}

	/**
	 * For one view, matches each active player's presence to its location. Players strictly inside
	 * the view's bounds get an entity created and registered if they lack one. Players outside
	 * have theirs dropped and onRemoved, except the local player's entity, which stays in every
	 * view. A check of -1 throws at the first player.
	 */
	void updateRegionPlayers(Renderer view, byte check) {
		try {
			for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
				if (check == -1) {
					throw new IllegalStateException();
				}

				int playerIndex = this.activeIndices[n];
				EntityGroup group = this.players[playerIndex];
				Coordinate location = group.location;
				Player entity = (Player) view.players.getChild(playerIndex);
				boolean visible = false;
				// The four nested tests are exclusive bounds. With baseX 100 and sizeX 64, only x
				// from 101 to 163 counts as inside, and y follows the same rule.
				if (-57120625 * location.x > -1556856429 * view.baseX) {
					if (check == -1) {
						throw new IllegalStateException();
					}

					if (location.y * 993901363 > -1702622311 * view.baseY) {
						if (check == -1) {
							throw new IllegalStateException();
						}

						if (location.x * -57120625 < view.sizeX * 690289157 + view.baseX * -1556856429) {
							if (check == -1) {
								throw new IllegalStateException();
							}

							if (location.y * 993901363 < view.sizeY * 2136348891 + -1702622311 * view.baseY) {
								if (check == -1) {
									throw new IllegalStateException();
								}

								visible = true;
							}
						}
					}
				}

				// When several views contain the local player, the last one iterated sets
				// currentWorldViewId. The top-level view (id -1) never sets it.
				if (playerIndex == client.localPlayerIndex * 1648241705) {
					if (check == -1) {
						throw new IllegalStateException();
					}

					if (visible) {
						if (check == -1) {
							throw new IllegalStateException();
						}

						if (-1 != 1556374901 * view.id) {
							client.currentWorldViewId = -2087913665 * view.id;
						}
					}
				}

				// An entity is created only when the view has none for this index, so repeated
				// passes do not add a second copy.
				if (visible && entity == null) {
					if (check == -1) {
						return;
					}

					Player created = group.spawnEntityChecked(playerIndex, view, -1238320687);
					group.addMember(created, (byte) -66);
					view.players.put(created, playerIndex);
				} else if (!visible) {
					if (check == -1) {
						throw new IllegalStateException();
					}

					if (null != entity) {
						if (check == -1) {
							throw new IllegalStateException();
						}

						// The local player's entity is kept even outside the bounds, so
						// LocalPlayer.localPlayer never loses its place in a view here.
						if (entity != LocalPlayer.localPlayer) {
							group.dropMember(entity, -823060919);
							entity.onRemoved();
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.as(" + ')');
		}
	}

	/**
	 * Instance form of the four-pass phase decode, with the same pass order, run rules and list
	 * rebuild as readPlayerPhasesStatic.
	 */
	void readPlayerListPhasesStaticAlt(PacketBuffer2 buf) {
		this.removeCount = 0;
		int skip = 0;
		buf.markBits(-487052251);
		for (int n = 0; n < this.activeCount * -1912688021; ++n) {
			int playerIndex = this.activeIndices[n];
			if ((this.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, 190074961)) {
					skip = this.readSizedValue(buf, 287615363);
					this.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(this, buf, playerIndex, (byte) -112);
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(1651607680);
		for (int n = 0; n < this.activeCount * -1912688021; ++n) {
			int playerIndex = this.activeIndices[n];
			if ((this.players[playerIndex].flag & 1) != 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -1637450843)) {
					skip = this.readSizedValue(buf, -799675356);
					this.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(this, buf, playerIndex, (byte) -26);
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.markBits(683470637);
		for (int n = 0; n < 1606279669 * this.inactiveCount; ++n) {
			int playerIndex = this.inactiveIndices[n];
			if (0 != (this.players[playerIndex].flag & 1)) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (buf.readBitsChecked(1, -148648983) == 0) {
					skip = this.readSizedValue(buf, 784097973);
					this.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(this, buf, playerIndex, (byte) 32)) {
					this.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (0 != skip) {
			throw new RuntimeException();
		}

		buf.markBits(1611252038);
		for (int n = 0; n < this.inactiveCount * 1606279669; ++n) {
			int playerIndex = this.inactiveIndices[n];
			if ((this.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -845674237)) {
					skip = this.readSizedValue(buf, -1438941126);
					this.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(this, buf, playerIndex, (byte) 32)) {
					this.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		this.activeCount = 0;
		this.inactiveCount = 0;

		for (int playerIndex = 1; playerIndex < 2048; ++playerIndex) {
			this.players[playerIndex].flag >>= 1;
			if (this.players[playerIndex].isIdleChecked(798369852)) {
				this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = playerIndex;
			} else {
				this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = playerIndex;
			}
		}
	}

	/**
	 * Reads one player's update blocks. The mask bits are tested, and the blocks laid out in the
	 * stream, in this order: 2, 0x4000, 128, 4096, 16, 512, 4, 256, 8, 1, 1024, 8192, 65536, 64.
	 * Reordering the tests would shift every later field. moveType starts at Integer.MAX_VALUE, a
	 * marker that mask 1024 has not set a mode in this call. A check of -1867621551 makes the
	 * guarded branches throw or stop partway.
	 */
	void readUpdateBlocks(PacketBuffer2 buf, int index, int mask, int check) {
		try {
			EntityGroup group = this.players[index];
			int moveType = Integer.MAX_VALUE;
			// Mask 2 holds a count of combat events followed by a count of status effects. Both
			// counts are always read when the bit is set, even if the first is zero.
			if ((mask & 2) != 0) {
				int eventCount = buf.readUnsigned8(1946796314);
				if (eventCount > 0) {
					for (int n = 0; n < eventCount; ++n) {
						if (check == -1867621551) {
							return;
						}

						int secondValue = -1;
						int firstValue = -1;
						int thirdValue = -1;
						int id = buf.readSmartOrShort(2025116541);
						if (id == 32767) {
							if (check == -1867621551) {
								throw new IllegalStateException();
							}

							id = buf.readSmartOrShort(1828032233);
							firstValue = buf.readSmartOrShort(1973499349);
							secondValue = buf.readSmartOrShort(2090888751);
							thirdValue = buf.readSmartOrShort(1610805108);
						} else if (32766 != id) {
							firstValue = buf.readSmartOrShort(1649623740);
						} else {
							id = -1;
						}

						group.broadcastCombat(id, firstValue, secondValue, thirdValue, buf.readSmartOrShort(2047864703), 2134686458);
					}
				}

				// Effects are only processed when the count is positive; a count of zero reads
				// nothing more for this block.
				int effectCount = buf.readUnsignedByteSub((byte) 29);
				if (effectCount > 0) {
					if (check == -1867621551) {
						return;
					}

					for (int n = 0; n < effectCount; ++n) {
						if (check == -1867621551) {
							throw new IllegalStateException();
						}

						int type = buf.readSmartOrShort(1494269267);
						int amount = buf.readSmartOrShort(1816834787);
						// An amount of 32767 removes the status bar of that type instead of adding
						// an effect. Otherwise duration and ratio follow; a positive amount brings
						// one more byte, while zero or a negative amount reuses ratio in its
						// place.
						if (32767 != amount) {
							if (check == -1867621551) {
								throw new IllegalStateException();
							}

							int duration = buf.readSmartOrShort(1498265072);
							int ratio = buf.readNegUnsignedByte((byte) 48);
							group.broadcastEffectChecked(type, amount, duration, ratio, amount > 0 ? buf.readUnsigned8(1659121703) : ratio, (byte) -41);
						} else {
							group.removeStatusBar(type, -596191467);
						}
					}
				}
			}

			// Three option strings are read into the shared names slots and handed to setOptions
			// together.
			if ((mask & 0x4000) != 0) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				for (int n = 0; n < 3; ++n) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					this.names[n] = buf.readCString(1400431138);
				}

				EntityGroup.setOptions(group, this.names, 1018073627);
			}

			// The value is a 16-bit read plus one byte shifted into bits 16..23, giving 24 bits in
			// all.
			if ((mask & 128) != 0) {
				if (check == -1867621551) {
					return;
				}

				int value = buf.readUnsignedShortReversed(-986513430) + (buf.readNegUnsignedByte2(490730693) << 16);
				// 16777215, all 24 bits set, stands for -1.
				if (value == 16777215) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					value = -1;
				}

				EntityGroup.setBaseYOf(group, value, (byte) 117);
			}

			// The first two values are offsets added to the current cycle, so the group receives
			// times relative to now.
			if (0 != (mask & 4096)) {
				if (check == -1867621551) {
					return;
				}

				group.setAnimationSequence(client.cycle * 1224452417 + buf.readShortUnsigned((byte) 20), 1224452417 * client.cycle + Buffer.readShortOffsetStatic(buf, -1374141208), buf.readOffsetByte((byte) -66), Buffer.readByteStatic(buf, 982200611), buf.readNegByte(-1732515156), (byte) buf.readNegUnsignedByte((byte) 43), (byte) -71);
			}

			// 65535, all 16 bits set, stands for -1. The byte that follows is passed along
			// unchanged.
			if (0 != (mask & 16)) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				int value = buf.readUnsignedShortReversed(-986513430);
				if (65535 == value) {
					value = -1;
				}

				EntityGroup.notifyGroupOf(group, value, buf.readUnsignedByteSub((byte) -32), 1550021453);
			}

			if (0 != (mask & 512)) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				// The header's high byte selects an effect. Values 13 to 20 carry 1 to 8 extra
				// bytes after the text, so effect 15 reads 3 and effect 20 reads 8; other effects
				// read none.
				int header = buf.readUnsignedShortNeg((byte) 68);
				int effect = header >> 8;
				int extraLength;
				if (effect >= 13) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					if (effect <= 20) {
						extraLength = effect - 12;
					} else {
						extraLength = 0;
					}
				} else {
					extraLength = 0;
				}

				Category category = (Category) ChannelTable.findById(ClanChat.getRankValues(202243998), buf.readNegUnsignedByte2(1052717952), -973673578);
				boolean autoChat = buf.readUnsigned8(1835166579) == 1;
				int length = buf.readNegUnsignedByte((byte) 55);
				// The payload is copied into the shared scratch buffer. Its position is reset
				// before the copy and again before the string read, so readString starts at the
				// first copied byte.
				this.updateBuffer.position = 0;
				buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
				this.updateBuffer.position = 0;
				String text = Font.decode(MapUtils.capitalizeSentences(AnimationDef.readString(this.updateBuffer, 981456664), 627778459));
				byte[] extra = null;
				// The extra bytes are read from the main stream after the text payload, not from
				// updateBuffer.
				if (extraLength > 0) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					if (extraLength <= 8) {
						if (check == -1867621551) {
							throw new IllegalStateException();
						}

						extra = new byte[extraLength];

						for (int n = 0; n < extraLength; ++n) {
							if (check == -1867621551) {
								throw new IllegalStateException();
							}

							extra[n] = buf.readOffsetByte((byte) -79);
						}
					}
				}

				group.showChatChecked(header, category, autoChat, text, extra, (byte) -100);
			}

			if (0 != (mask & 4)) {
				if (check == -1867621551) {
					return;
				}

				group.setSpeed(buf.readShortUnsigned((byte) 20), -788056166);
			}

			// Reads four bytes, two cycle-relative times and a short for layoutMembers. The dirty
			// flag is then cleared so processDirtyList does not move this group again.
			if (0 != (mask & 256)) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				group.layoutMembers(buf.readNegByte(-1911482581), Buffer.readByteStatic(buf, 1232385629), Buffer.readByteStatic(buf, 1610149641), Buffer.readByteStatic(buf, 1627919126), Buffer.readShortOffsetStatic(buf, -1584009322) + client.cycle * 1224452417, Buffer.readShortOffsetStatic(buf, -728955618) + 1224452417 * client.cycle, buf.readShortUnsigned((byte) 20), -1260010700);
				this.dirtyFlags[index] = false;
			}

			// Mask 8's leading fields are read only to move the stream forward. Nothing from this
			// block reaches the group.
			if ((mask & 8) != 0) {
				if (check == -1867621551) {
					return;
				}

				Buffer.readShortOffsetStatic(buf, 1100917048);
				buf.readNegUnsignedByte2(478208833);
				buf.readUnsignedByteSub((byte) -16);
				int length = buf.readUnsigned8(529789217);
				this.updateBuffer.position = 0;
				buf.readBytes(this.updateBuffer.buffer, 0, length, (byte) 0);
				this.updateBuffer.position = 0;
			}

			if ((mask & 1) != 0) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				group.showOverheadText(buf.readCString(1400431138), -503877894);
			}

			// 127 selects Region.DEFAULT directly; any other byte is looked up among the four
			// regions.
			if (0 != (mask & 1024)) {
				moveType = Buffer.readByteStatic(buf, 531229247);
				if (moveType == 127) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					this.moveModes[index] = Region.DEFAULT;
				} else {
					this.moveModes[index] = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, moveType, -1307690610);
				}
			}

			// group.moveMode is always updated here, but it reaches moveModes only when mask 1024
			// did not set a mode in the same call, so mask 1024 wins when both bits are present.
			if ((mask & 8192) != 0) {
				group.moveMode = (Region) ChannelTable.findById(new Region[] { Region.DEFAULT, Region.SLOW, Region.NORMAL, Region.FAST }, buf.readSignedByte(-1015530770), -595862143);
				if (moveType == Integer.MAX_VALUE) {
					if (check == -1867621551) {
						throw new IllegalStateException();
					}

					this.moveModes[index] = group.moveMode;
				}
			}

			// Each hit's 32-bit value is split by arithmetic shift into a signed upper half and an
			// unsigned lower 16 bits.
			if (0 != (mask & 65536)) {
				if (check == -1867621551) {
					throw new IllegalStateException();
				}

				int hitCount = buf.readNegUnsignedByte((byte) 115);

				for (int n = 0; n < hitCount; ++n) {
					if (check == -1867621551) {
						return;
					}

					int type = buf.readNegUnsignedByte((byte) 57);
					int damage = Buffer.readShortOffsetStatic(buf, 301363993);
					int packed = buf.readIntScrambled(1477914470);
					group.dispatchDamage(type, damage, packed >> 16, packed & 0xffff, -845674190);
				}
			}

			// A new array sized to the byte count is allocated, so the bytes handed over are not
			// in updateBuffer, which later blocks reuse.
			if ((mask & 64) != 0) {
				int length = buf.readUnsigned8(2106068219);
				byte[] bytes = new byte[length];
				Buffer regionBuffer = new Buffer(bytes);
				buf.readBytes(bytes, 0, length, (byte) 0);
				group.setRegionChecked(regionBuffer, (byte) -2);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.av(" + ')');
		}
	}

	/**
	 * Reads the same 2-bit-prefixed length as readSizedValue, without a guard: prefix 3 followed
	 * by 11 bits of all ones gives 2047.
	 */
	int readRunLength(PacketBuffer2 buf) {
		int size = buf.readBitsChecked(2, -527850422);
		int value;
		if (size == 0) {
			value = 0;
		} else if (1 == size) {
			value = buf.readBitsChecked(5, -2096832835);
		} else if (2 == size) {
			value = buf.readBitsChecked(8, -1060084057);
		} else {
			value = buf.readBitsChecked(11, -738628104);
		}

		return value;
	}

	/**
	 * Runs the frame steps of readPlayerUpdate on the given manager: bit passes, removals,
	 * visibility, update blocks and member moves, followed by the byte-count check.
	 */
	public static void readPlayerUpdateStatic(PlayerManager manager, PacketBuffer2 buf, int expected) {
		if (manager == null) {
			manager.readPlayerUpdate(buf, expected);
			return;
		}

		int start = 1342780201 * buf.position;
		manager.deferredCount = 0;
		PlayerManager.readPlayerPhasesStatic(manager, buf, 269219011);
		manager.removeStalePlayers(1199615987);
		manager.applyPendingUpdates((byte) 90);
		manager.readMaskedUpdates(buf, (byte) 0);
		manager.processDirtyList(-1586279095);
		if (buf.position * 1342780201 - start != expected) {
			throw new RuntimeException("" + (1342780201 * buf.position - start) + " " + expected);
		}
	}

	/**
	 * Reads the same 2-bit-prefixed length as readSizedValue: prefix 0 reads no more bits and
	 * yields zero.
	 */
	int readSkipLength(PacketBuffer2 buf) {
		int size = buf.readBitsChecked(2, -884938794);
		int value;
		if (size == 0) {
			value = 0;
		} else if (1 == size) {
			value = buf.readBitsChecked(5, -1948453104);
		} else if (2 == size) {
			value = buf.readBitsChecked(8, -1176870339);
		} else {
			value = buf.readBitsChecked(11, -1878056205);
		}

		return value;
	}

	/**
	 * Decodes an active player's bit-level record with the layout of readMovementDelta: an update
	 * bit, then a 2-bit type that removes, steps or shifts the player.
	 */
	void readMovementUpdate(PacketBuffer2 buf, int index) {
		int flagged = buf.readBitsChecked(1, -1080061626) == 1 ? 1 : 0;
		if (flagged != 0) {
			this.deferredIndices[(this.deferredCount -= 333814017) * -775439600 - 1] = index;
		}

		int type = buf.readBitsChecked(2, -1068699615);
		EntityGroup group = this.players[index];
		if (type == 0) {
			if (flagged != 0) {
				this.dirtyFlags[index] = false;
				return;
			}

			// A removal aimed at the local player's index fails the frame.
			if (client.localPlayerIndex * 1648241705 == index) {
				throw new RuntimeException();
			}

			group.resetTimer(1910593126);
			if (buf.readBitsChecked(1, -1894185004) != 0) {
				PlayerManager.readPlayerEntry(this, buf, index, (byte) 32);
			}

			this.removeQueue[(this.removeCount -= 776478945) * 237690079 - 1] = index;
			return;
		}

		if (type == 1) {
			int direction = buf.readBitsChecked(3, -919233490);
			Coordinate location = group.location;
			if (0 == direction) {
				location.x -= -1692279693;
				location.y -= -809977861;
			} else if (direction == 1) {
				location.y -= -1990366610;
			} else if (2 == direction) {
				location.x -= 1617185169;
				location.y -= -809977861;
			} else if (3 == direction) {
				location.x -= -1617185169;
			} else if (direction == 4) {
				location.x -= 1617185169;
			} else if (direction == 5) {
				location.x -= 1288343984;
				location.y -= 809977861;
			} else if (6 == direction) {
				location.y -= 809977861;
			} else if (7 == direction) {
				location.x -= 454758567;
				location.y += 1781464396;
			}

			this.dirtyFlags[index] = true;
			this.moveModes[index] = group.moveMode;
			return;
		}

		if (2 == type) {
			int direction = buf.readBitsChecked(4, -912866069);
			Coordinate location = group.location;
			if (direction == 0) {
				location.x -= 1872290264;
				location.y -= -1619955722;
			} else if (1 == direction) {
				location.x -= -1617185169;
				location.y -= -1619955722;
			} else if (2 == direction) {
				location.y -= -818190548;
			} else if (3 == direction) {
				location.x -= 1617185169;
				location.y -= 307880219;
			} else if (4 == direction) {
				location.x += 1060596958;
				location.y -= 1202129688;
			} else if (direction == 5) {
				location.x -= 61563058;
				location.y -= 243395525;
			} else if (6 == direction) {
				location.x += 1060596958;
				location.y -= 474497508;
			} else if (direction == 7) {
				location.x -= 1060596958;
			} else if (8 == direction) {
				location.x += 1060596958;
			} else if (direction == 9) {
				location.x -= -459874315;
				location.y += 1316897325;
			} else if (direction == 10) {
				location.x -= 585985497;
				location.y += 1449704054;
			} else if (11 == direction) {
				location.x -= -1737006067;
				location.y -= 1694983214;
			} else if (direction == 12) {
				location.x -= -1617185169;
				location.y -= 1619955722;
			} else if (13 == direction) {
				location.y -= 1619955722;
			} else if (direction == 14) {
				location.x += 87148568;
				location.y -= 1619955722;
			} else if (15 == direction) {
				location.x += 711387755;
				location.y -= 1619955722;
			}

			this.dirtyFlags[index] = true;
			this.moveModes[index] = group.moveMode;
			return;
		}

		if (buf.readBitsChecked(1, -1347457942) == 0) {
			int value = buf.readBitsChecked(12, -1491917257);
			int planeDelta = value >> 10;
			int deltaX = value >> 5 & 0x1a5eee78;
			if (deltaX > 15) {
				deltaX -= 32;
			}

			int deltaY = value & 31;
			if (deltaY > 15) {
				deltaY -= 32;
			}

			Coordinate location = group.location;
			location.plane = (byte) (planeDelta + 1202911147 * location.plane & 3) * -319138025;
			location.x += -863822817 * deltaX;
			location.y += 433825231 * deltaY;
			this.dirtyFlags[index] = true;
			this.moveModes[index] = group.moveMode;
			return;
		}

		int value = buf.readBitsChecked(30, -145535064);
		int planeDelta = Constants.unpackPlane(value, -1023793660);
		int deltaX = Constants.unpackX(value, 1944828232);
		int deltaY = Constants.unpackY(value, (short) 4011);
		Coordinate location = group.location;
		location.plane = -150451453 * (byte) (planeDelta + location.plane * 1306961282 & 3);
		location.x = (1478240768 * location.x + deltaX & 0xf302a2d2) * -1617185169;
		location.y = -809977861 * (deltaY + location.y * 116320595 & 0x7bee0441);
		this.dirtyFlags[index] = true;
		this.moveModes[index] = group.moveMode;
	}

	/**
	 * For each deferred index in queue order, builds a mask of up to three bytes and passes it to
	 * readUpdateBlocks. Bit 32 of the first byte announces a second byte shifted by 8, and bit
	 * 2048 (bit 3 of that second byte) announces a third shifted by 16. Example: bytes 0x22 and
	 * 0x08 give 0x0822, so a third byte follows. Any check other than 0 throws at the first entry.
	 */
	void readMaskedUpdates(PacketBuffer2 buf, byte check) {
		try {
			for (int n = 0; n < -2022401793 * this.deferredCount; ++n) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				int playerIndex = this.deferredIndices[n];
				int mask = buf.readUnsigned8(959582642);
				if ((mask & 32) != 0) {
					if (check != 0) {
						throw new IllegalStateException();
					}

					// Adding the shifted byte leaves the first byte's bits as they were, because
					// the two bytes occupy separate bit ranges.
					mask += buf.readUnsigned8(1394293744) << 8;
				}

				if ((mask & 2048) != 0) {
					if (check != 0) {
						throw new IllegalStateException();
					}

					// Bit 2048 can only be set by the second byte, so a third byte is read only
					// after a second one.
					mask += buf.readUnsigned8(1862370919) << 16;
				}

				// The check value passed here differs from readUpdateBlocks' guard value, so its
				// guarded branches neither throw nor return early.
				this.readUpdateBlocks(buf, playerIndex, mask, -2069788944);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.aw(" + ')');
		}
	}

	/**
	 * Instance form of readPlayerEntry's decoding without the guard. It returns true only for type
	 * 0, the placement of a new player.
	 */
	boolean readPlayerMoveDelta(PacketBuffer2 buf, int index) {
		EntityGroup group = this.players[index];
		int type = buf.readBitsChecked(2, 182847421);
		if (type == 0) {
			if (buf.readBitsChecked(1, -52229256) != 0) {
				PlayerManager.readPlayerEntry(this, buf, index, (byte) 32);
			}

			// Two 13-bit reads give the absolute x and y passed to EntityGroup.setPosition.
			int x = buf.readBitsChecked(13, -703930823);
			int y = buf.readBitsChecked(13, -1892661711);
			if (buf.readBitsChecked(1, -2037843973) == 1) {
				this.deferredIndices[(this.deferredCount -= 333814017) * -2022401793 - 1] = index;
			}

			if (group.isIdleChecked(1487741812)) {
				throw new RuntimeException();
			}

			EntityGroup.setPosition(group, x, y, 2090386832);
			this.dirtyFlags[index] = false;
			return true;
		}

		if (1 == type) {
			int planeDelta = buf.readBitsChecked(2, 94152857);
			int packed = -91591659 * group.timer;
			int plane = Constants.unpackPlane(packed, -2012128175) + planeDelta & 3;
			group.setLevel(plane, -1232146363);
			group.timer = -1497365699 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if (type == 2) {
			int value = buf.readBitsChecked(5, -2123583685);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = -91591659 * group.timer;
			int plane = Constants.unpackPlane(packed, -1050140488) + planeDelta & 3;
			// x is taken from bits 14 and up and y from the low 8 bits of the packed value, each
			// kept to 0..255 before the step is applied.
			int x = packed >> 14 & 255;
			int y = packed & 255;
			if (0 == direction) {
				--x;
				--y;
			}

			if (1 == direction) {
				--y;
			}

			if (direction == 2) {
				++x;
				--y;
			}

			if (direction == 3) {
				--x;
			}

			if (direction == 4) {
				++x;
			}

			if (5 == direction) {
				--x;
				++y;
			}

			if (6 == direction) {
				++y;
			}

			if (7 == direction) {
				++x;
				++y;
			}

			group.setLevel(plane, -1467671663);
			group.timer = Constants.packCoordinate(plane, x, y, -1265768459) * -1497365699;
			return false;
		}

		int value = buf.readBitsChecked(18, -1878812861);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = group.timer * -91591659;
		group.setLevel(Constants.unpackPlane(packed, -686610347) + planeDelta & 3, -386906594);
		int x = Constants.unpackX(packed, 1944828232) + deltaX & 255;
		int y = Constants.unpackY(packed, (short) 4011) + deltaY & 255;
		group.timer = Constants.packCoordinate(group.getLevelChecked((byte) -44), x, y, 1119302231) * -1497365699;
		return false;
	}

	/**
	 * Removal loop of the same shape as flushPendingPlayers: for each queued index, it detaches
	 * that index's entity from every view and clears the group quietly.
	 */
	void flushDeferredPlayers() {
		for (int n = 0; n < this.removeCount * -2112274482; ++n) {
			int playerIndex = this.removeQueue[n];
			EntityGroup group = this.players[playerIndex];
			for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
				Player entity = (Player) view.players.getChild(playerIndex);
				if (entity != null) {
					group.dropMember(entity, 2058581559);
					entity.onRemoved();
				}
			}

			group.clearQuiet((byte) 96);
		}
	}

	/**
	 * Detaches each queued index's entity from every view, calling onRemoved on each, and then
	 * clears the group quietly. It does the same work as removeStalePlayers without the guard.
	 */
	void flushPendingPlayers() {
		for (int n = 0; n < this.removeCount * 237690079; ++n) {
			int playerIndex = this.removeQueue[n];
			EntityGroup group = this.players[playerIndex];
			for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
				Player entity = (Player) view.players.getChild(playerIndex);
				if (entity != null) {
					group.dropMember(entity, 1800850728);
					entity.onRemoved();
				}
			}

			group.clearQuiet((byte) 21);
		}
	}

	/**
	 * Decodes one record for a player outside the active set, or a nested record read before an
	 * add or removal. The 2-bit type chooses: 0 places the player at a 13-bit x and y, 1 changes
	 * only the plane, 2 steps the packed region coordinate by one of eight moves, and 3 shifts it
	 * by 8-bit deltas. Only type 0 returns true, which the inactive passes use to mark the player.
	 * Callers here pass check 32; other values throw in the guarded branches.
	 */
	public static boolean readPlayerEntry(PlayerManager manager, PacketBuffer2 buf, int index, byte check) {
		if (manager == null) {
			manager.readPlayerDelta(buf, index, check);
		}

		try {
			EntityGroup group = manager.players[index];
			int type = buf.readBitsChecked(2, 165222772);
			if (type == 0) {
				// An optional nested record, read by recursing on the same index, updates the
				// region state before the new position is applied.
				if (buf.readBitsChecked(1, 61816929) != 0) {
					PlayerManager.readPlayerEntry(manager, buf, index, (byte) 32);
				}

				int x = buf.readBitsChecked(13, -1317068920);
				int y = buf.readBitsChecked(13, -1334505270);
				// The update bit queues the index for a byte-level block, as in readMovementDelta.
				if (buf.readBitsChecked(1, -1551370791) == 1) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					manager.deferredIndices[(manager.deferredCount -= 333814017) * -2022401793 - 1] = index;
				}

				// Placement fails the frame if isIdleChecked already returns true for this group.
				if (group.isIdleChecked(-1159207810)) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				EntityGroup.setPosition(group, x, y, 2118284193);
				// A newly placed player is not marked dirty, so processDirtyList does not also
				// move it in this frame.
				manager.dirtyFlags[index] = false;
				return true;
			}

			// The packed value keeps the plane in bits 28 and up and the rest in the low 28 bits,
			// which are kept unchanged. Example: plane 3 plus delta 1 wraps to 0.
			if (1 == type) {
				int planeDelta = buf.readBitsChecked(2, 142749957);
				int packed = -91591659 * group.timer;
				int plane = Constants.unpackPlane(packed, -1683076793) + planeDelta & 3;
				group.setLevel(plane, -1427232494);
				group.timer = -1497365699 * ((packed & 268435455) + (plane << 28));
				return false;
			}

			if (type == 2) {
				if (check != 32) {
					throw new IllegalStateException();
				}

				// The 5 bits split into a 2-bit plane delta and a 3-bit direction. Example: value
				// 13 gives plane delta 1 and direction 5.
				int value = buf.readBitsChecked(5, -1657573878);
				int planeDelta = value >> 3;
				int direction = value & 7;
				int packed = -91591659 * group.timer;
				int plane = Constants.unpackPlane(packed, -1163206824) + planeDelta & 3;
				int x = packed >> 14 & 255;
				int y = packed & 255;
				// Directions 0 to 2 lower y and 5 to 7 raise it; 0, 3 and 5 lower x, while 2, 4
				// and 7 raise it; 1 and 6 leave x as it was. Direction 5 thus lowers x by one and
				// raises y by one.
				if (0 == direction) {
					--x;
					--y;
				}

				if (1 == direction) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					--y;
				}

				if (direction == 2) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
					--y;
				}

				if (direction == 3) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					--x;
				}

				if (direction == 4) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
				}

				if (5 == direction) {
					--x;
					++y;
				}

				if (6 == direction) {
					++y;
				}

				if (7 == direction) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
					++y;
				}

				group.setLevel(plane, -1469049165);
				group.timer = Constants.packCoordinate(plane, x, y, 1090041537) * -1497365699;
				return false;
			}

			// The 18 bits split into a 2-bit plane delta and 8-bit deltas for x and y. The sums
			// wrap within 0..255, so x 250 plus delta 10 becomes 4.
			int value = buf.readBitsChecked(18, -1866992862);
			int planeDelta = value >> 16;
			int deltaX = value >> 8 & 255;
			int deltaY = value & 255;
			int packed = group.timer * -91591659;
			group.setLevel(Constants.unpackPlane(packed, -1032257945) + planeDelta & 3, -1547564772);
			int x = Constants.unpackX(packed, 1944828232) + deltaX & 255;
			int y = Constants.unpackY(packed, (short) 4011) + deltaY & 255;
			group.timer = Constants.packCoordinate(group.getLevelChecked((byte) -92), x, y, 54527473) * -1497365699;
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ad(" + ')');
		}
	}

	/**
	 * Visibility step for one view. Active players strictly inside its bounds get an entity if
	 * they lack one, players outside lose theirs except the local player's entity, and the view's
	 * id becomes client.currentWorldViewId when it holds the local player and its id is not -1.
	 */
	void updateVisibleInRegion(Renderer view) {
		for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
			int playerIndex = this.activeIndices[n];
			EntityGroup group = this.players[playerIndex];
			Coordinate location = group.location;
			Player entity = (Player) view.players.getChild(playerIndex);
			boolean visible = -57120625 * location.x > -1556856429 * view.baseX && location.y * 993901363 > -1702622311 * view.baseY && (location.x * -57120625 < view.sizeX * 690289157 + view.baseX * -1556856429 && location.y * 993901363 < view.sizeY * 2136348891 + -1702622311 * view.baseY);
			if (playerIndex == client.localPlayerIndex * 1648241705 && (visible && -1 != 1556374901 * view.id)) {
				client.currentWorldViewId = -2087913665 * view.id;
			}

			if (visible && entity == null) {
				Player created = group.spawnEntityChecked(playerIndex, view, -1238320687);
				group.addMember(created, (byte) -2);
				view.players.put(created, playerIndex);
			} else if (!visible && (null != entity && entity != LocalPlayer.localPlayer)) {
				group.dropMember(entity, -622993076);
				entity.onRemoved();
			}
		}
	}

	/**
	 * Applies the queued removals on the given manager: every view's entity for each queued index
	 * is dropped and gets onRemoved, then the group is cleared quietly.
	 */
	public static void flushRemovedPlayers(PlayerManager manager) {
		if (manager == null) {
			manager.flushDeferredPlayers();
		}

		for (int n = 0; n < manager.removeCount * 237690079; ++n) {
			int playerIndex = manager.removeQueue[n];
			EntityGroup group = manager.players[playerIndex];
			for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
				Player entity = (Player) view.players.getChild(playerIndex);
				if (entity != null) {
					group.dropMember(entity, -890385489);
					entity.onRemoved();
				}
			}

			group.clearQuiet((byte) 78);
		}
	}

	/**
	 * Decodes an entry record for the given index with the type layout of readPlayerEntry, without
	 * a guard. It returns true only when the player was placed (type 0).
	 */
	public static boolean readSizedValueRegion(PlayerManager manager, PacketBuffer2 buf, int index) {
		EntityGroup group = manager.players[index];
		int type = buf.readBitsChecked(2, -926277001);
		if (type == 0) {
			if (buf.readBitsChecked(1, -1214643683) != 0) {
				PlayerManager.readPlayerEntry(manager, buf, index, (byte) 32);
			}

			int x = buf.readBitsChecked(13, -1832183645);
			int y = buf.readBitsChecked(13, -745208544);
			if (buf.readBitsChecked(1, -1557777649) == 1) {
				manager.deferredIndices[(manager.deferredCount -= 333814017) * -2022401793 - 1] = index;
			}

			if (group.isIdleChecked(-816766151)) {
				throw new RuntimeException();
			}

			EntityGroup.setPosition(group, x, y, 1983639284);
			manager.dirtyFlags[index] = false;
			return true;
		}

		if (1 == type) {
			int planeDelta = buf.readBitsChecked(2, -462881608);
			int packed = -91591659 * group.timer;
			int plane = Constants.unpackPlane(packed, -421434349) + planeDelta & 3;
			group.setLevel(plane, -693602405);
			group.timer = -1497365699 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if (type == 2) {
			int value = buf.readBitsChecked(5, -1035354326);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = -91591659 * group.timer;
			int plane = Constants.unpackPlane(packed, -1843994415) + planeDelta & 3;
			int x = packed >> 14 & 255;
			int y = packed & 255;
			if (0 == direction) {
				--x;
				--y;
			}

			if (1 == direction) {
				--y;
			}

			if (direction == 2) {
				++x;
				--y;
			}

			if (direction == 3) {
				--x;
			}

			if (direction == 4) {
				++x;
			}

			if (5 == direction) {
				--x;
				++y;
			}

			if (6 == direction) {
				++y;
			}

			if (7 == direction) {
				++x;
				++y;
			}

			group.setLevel(plane, -747628664);
			group.timer = Constants.packCoordinate(plane, x, y, -375524307) * -1497365699;
			return false;
		}

		int value = buf.readBitsChecked(18, 223445588);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = group.timer * -91591659;
		group.setLevel(Constants.unpackPlane(packed, -732911398) + planeDelta & 3, -260504127);
		int x = Constants.unpackX(packed, 1944828232) + deltaX & 255;
		int y = Constants.unpackY(packed, (short) 4011) + deltaY & 255;
		group.timer = Constants.packCoordinate(group.getLevelChecked((byte) 28), x, y, -198769264) * -1497365699;
		return false;
	}

	/**
	 * Allocates every per-index array with 2048 slots and one group per index that receives its
	 * own index, so every lookup by index in this class has a group.
	 */
	PlayerManager() {
		this.dirtyFlags = new boolean[2048];
		this.moveModes = new Region[2048];
		this.updateBuffer = new Buffer(new byte[5000]);
		this.names = new String[3];
		this.inactiveIndices = new int[2048];
		this.removeQueue = new int[2048];
		this.deferredIndices = new int[2048];
		// Counts start at zero, which stays zero under the encoding since multiplying 0 by any key
		// gives 0.
		this.activeCount = 0;
		this.inactiveCount = 0;
		this.removeCount = 0;
		this.deferredCount = 0;

		for (int playerIndex = 0; playerIndex < 2048; ++playerIndex) {
			this.players[playerIndex] = new EntityGroup(playerIndex);
		}
	}

	/**
	 * Visibility step for one view on the active list: it spawns an entity for a player inside the
	 * bounds that lacks one, and drops and onRemoves one outside unless it is the local player's
	 * entity.
	 */
	void resetGroupsAt(Renderer view) {
		for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
			int playerIndex = this.activeIndices[n];
			EntityGroup group = this.players[playerIndex];
			Coordinate location = group.location;
			Player entity = (Player) view.players.getChild(playerIndex);
			boolean visible = -57120625 * location.x > -149286231 * view.baseX && location.y * 993901363 > -1702622311 * view.baseY && (location.x * -379419755 < view.sizeX * 690289157 + view.baseX * -1556856429 && location.y * -1889578702 < view.sizeY * -214064595 + -1929272691 * view.baseY);
			if (playerIndex == client.localPlayerIndex * 1763620072 && (visible && -1 != 1556374901 * view.id)) {
				client.currentWorldViewId = -2087913665 * view.id;
			}

			if (visible && entity == null) {
				Player created = group.spawnEntityChecked(playerIndex, view, -1238320687);
				group.addMember(created, (byte) -96);
				view.players.put(created, playerIndex);
			} else if (!visible && null != entity && entity != LocalPlayer.localPlayer) {
				group.dropMember(entity, -279508953);
				entity.onRemoved();
			}
		}
	}

	/**
	 * Sets the active count to zero and calls clearAll on every group, index 0 included. A check
	 * of 1 throws before the first group is cleared.
	 */
	void resetPlayers(byte check) {
		try {
			this.activeCount = 0;

			for (int playerIndex = 0; playerIndex < 2048; ++playerIndex) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				this.players[playerIndex].clearAll(473888510);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ag(" + ')');
		}
	}

	/**
	 * Moves the members of each dirty active group using the stored moveModes entry, then clears
	 * the flag, so a second call in the same frame does nothing.
	 */
	void flushDirtyPlayers() {
		for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
			int playerIndex = this.activeIndices[n];
			if (this.dirtyFlags[playerIndex]) {
				this.players[playerIndex].moveMembers(this.moveModes[playerIndex], 1572514436);
				this.dirtyFlags[playerIndex] = false;
			}
		}
	}

	/**
	 * Clears the Mover.deferEvents flag that enableUpdates set, then runs processPending on every
	 * member of every active group in active-list order. The buffer and expected arguments are not
	 * read.
	 */
	public void finishPlayerUpdate(PacketBuffer2 buf, int expected) {
		Mover.deferEvents = false;

		for (int n = 0; n < this.activeCount * -1912688021; ++n) {
			ArrayList members = this.players[this.activeIndices[n]].members;

			// A group can hold several Player members, one per view; each of them gets
			// processPending.
			for (int m = 0; m < members.size(); ++m) {
				((Player) members.get(m)).processPending();
			}
		}
	}

	/**
	 * Same dirty-group pass as flushDirtyPlayers: a move for each flagged active index, then the
	 * flag is cleared.
	 */
	void flushDirtyPlayersAlt() {
		for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
			int playerIndex = this.activeIndices[n];
			if (this.dirtyFlags[playerIndex]) {
				this.players[playerIndex].moveMembers(this.moveModes[playerIndex], -1144630942);
				this.dirtyFlags[playerIndex] = false;
			}
		}
	}

	/**
	 * Runs the visibility step over every view in client.entityLookup for the given manager, after
	 * resetting currentWorldViewId so that only a view holding the local player sets it again.
	 */
	public static void updateAllViews(PlayerManager manager) {
		if (manager == null) {
			manager.flushDirtyPlayers();
		}

		client.currentWorldViewId = 307466397;
		for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
			manager.updateRegionPlayers(view, (byte) 76);
		}
	}

	/**
	 * Sets the active count to zero and calls clearAll on every group, the same work as
	 * resetPlayers without the guard.
	 */
	void resetPlayerCount() {
		this.activeCount = 0;

		for (int playerIndex = 0; playerIndex < 2048; ++playerIndex) {
			this.players[playerIndex].clearAll(1811746819);
		}
	}

	/**
	 * Sets Mover.deferEvents for the length of a frame; finishPlayerUpdate clears it. The
	 * arguments are not read.
	 */
	public void enableUpdates(PacketBuffer2 buf, int expected) {
		Mover.deferEvents = true;
	}

	/**
	 * Snapshot read with the layout of initLocalPlayer: a 30-bit local position, then an 18-bit
	 * region for every other index from 1 to 2047, closed by byte alignment.
	 */
	final void initLocalPlayerOnly(PacketBuffer2 buf) {
		this.resetPlayers((byte) -33);
		buf.markBits(-908212780);
		int localIndex = -1919636197 * client.localPlayerIndex;
		EntityGroup local = this.players[localIndex];
		int packed = buf.readBitsChecked(30, -1082901750);
		local.resetStateChecked(-1, -32253234);
		Constants.setCoordinate(local.location, packed, -800017636);
		local.flag = 0;
		Player entity = local.spawnEntityChecked(localIndex, LoginState.defaultHandler, -1238320687);
		local.addMember(entity, (byte) -86);
		LoginState.defaultHandler.players.put(entity, localIndex);
		LocalPlayer.localPlayer = entity;
		this.activeCount = 0;
		this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
		this.inactiveCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (other != localIndex) {
				int region = buf.readBitsChecked(18, -592786258);
				this.players[other].resetStateChecked(Constants.packCoordinate(region >> 16, region >> 8 & 255, region & 255, -1965906794), -264839969);
				this.inactiveIndices[(this.inactiveCount += 719464055) * 1591922106 - 1] = other;
			}
		}

		buf.alignToByte((byte) 1);
	}

	/**
	 * Reads the byte-level mask for each deferred index, with optional second and third bytes
	 * flagged by bits 32 and 2048, and passes it to readUpdateBlocks.
	 */
	void readDeferredUpdates(PacketBuffer2 buf) {
		for (int n = 0; n < -2022401793 * this.deferredCount; ++n) {
			int playerIndex = this.deferredIndices[n];
			int mask = buf.readUnsigned8(821127522);
			if ((mask & 32) != 0) {
				mask += buf.readUnsigned8(1174510006) << 8;
			}

			if ((mask & 2048) != 0) {
				mask += buf.readUnsigned8(1970040925) << 16;
			}

			this.readUpdateBlocks(buf, playerIndex, mask, -1949561323);
		}
	}

	/**
	 * Moves each dirty active group's members using the mode in moveModes, then clears the flag so
	 * a second call in the same frame does nothing. Any check other than -1586279095 returns at
	 * the first active entry without moving anyone.
	 */
	void processDirtyList(int check) {
		try {
			for (int n = 0; n < -1912688021 * this.activeCount; ++n) {
				if (check != -1586279095) {
					return;
				}

				int playerIndex = this.activeIndices[n];
				if (this.dirtyFlags[playerIndex]) {
					if (check != -1586279095) {
						throw new IllegalStateException();
					}

					this.players[playerIndex].moveMembers(this.moveModes[playerIndex], 209218011);
					this.dirtyFlags[playerIndex] = false;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ab(" + ')');
		}
	}

	/**
	 * Combines the upper bits of a 16-bit color value with a low 7-bit part scaled by lightness. A
	 * color of -2 returns the fixed value 12345678. A color of -1 returns the lightness clamped to
	 * 2..126. Any other check value than -249396638 throws in the clamping branches.
	 */
	static final int clampLevel(int color, int lightness, int check) {
		try {
			if (color == -2) {
				if (check != -249396638) {
					throw new IllegalStateException();
				}

				return 12345678;
			}

			if (-1 == color) {
				if (lightness < 2) {
					if (check != -249396638) {
						throw new IllegalStateException();
					}

					lightness = 2;
				} else if (lightness > 126) {
					if (check != -249396638) {
						throw new IllegalStateException();
					}

					lightness = 126;
				}

				return lightness;
			}

			// Example: color 1000 and lightness 64 give 1000 & 127 = 104, then 104 × 64 / 128 =
			// 52, which is already within 2..126.
			int scaled = (color & 127) * lightness / 128;
			if (scaled < 2) {
				if (check != -249396638) {
					throw new IllegalStateException();
				}

				scaled = 2;
			} else if (scaled > 126) {
				if (check != -249396638) {
					throw new IllegalStateException();
				}

				scaled = 126;
			}

			// 65408 keeps bits 7 to 15; for color 1000 that is 896, so the result is 896 + 52 =
			// 948.
			return (color & 65408) + scaled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ae(" + ')');
		}
	}

	/**
	 * Returns the first view that holds an entity for the index and is not the top-level view
	 * (id -1). If there is none, falls back to the lookup's root view.
	 */
	public static Renderer findViewForPlayer(int playerIndex, EntityLookup lookup, int check) {
		try {
			Iterator iterator = lookup.iterator();

			while (iterator.hasNext()) {
				// A check of -870948878 or lower throws as soon as the lookup has a view.
				if (check <= -870948878) {
					throw new IllegalStateException();
				}

				Renderer view = (Renderer) iterator.next();
				if ((Player) view.players.getChild(playerIndex) != null) {
					if (check <= -870948878) {
						throw new IllegalStateException();
					}

					if (view.id * 1556374901 != -1) {
						if (check <= -870948878) {
							throw new IllegalStateException();
						}

						return view;
					}
				}
			}

			// Reached when no view other than the top-level one holds an entity for the index,
			// including when the lookup holds no views.
			return lookup.getRootView(969361520);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ac(" + ')');
		}
	}

	/**
	 * Full frame: sets Mover.deferEvents through enableUpdates, runs the steps of
	 * readPlayerUpdate, and after a successful length check calls finishPlayerUpdate, which clears
	 * the flag and runs pending member work. A length mismatch throws before finishPlayerUpdate
	 * runs; a check other than -1234007229 turns that mismatch into an IllegalStateException.
	 */
	final void readPlayerFrame(PacketBuffer2 buf, int expected, int check) {
		// enableUpdates is called outside the try, so only the decoding steps are wrapped by
		// ErrorWrapper.
		this.enableUpdates(buf, expected);
		try {
			int start = 1342780201 * buf.position;
			this.deferredCount = 0;
			PlayerManager.readPlayerPhasesStatic(this, buf, 269219011);
			this.removeStalePlayers(1544959194);
			this.applyPendingUpdates((byte) 73);
			this.readMaskedUpdates(buf, (byte) 0);
			this.processDirtyList(-1586279095);
			// Bytes consumed are the decoded position minus the start; both must count the same
			// encoded field.
			if (buf.position * 1342780201 - start != expected) {
				if (check != -1234007229) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("" + (1342780201 * buf.position - start) + " " + expected);
			}

			// Runs only after the length check passes, so members get processPending only for a
			// frame that was read completely.
			this.finishPlayerUpdate(buf, expected);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ax(" + ')');
		}
	}

	/**
	 * Static form of readPlayerFrame for the given manager, with the same step order, length check
	 * and final processPending pass.
	 */
	public static void readPlayerFrameStatic(PlayerManager manager, PacketBuffer2 buf, int expected, int check) {
		if (manager == null) {
			manager.readPlayerFrame(buf, expected, expected);
			return;
		}

		manager.enableUpdates(buf, expected);
		try {
			int start = 1342780201 * buf.position;
			manager.deferredCount = 0;
			PlayerManager.readPlayerPhasesStatic(manager, buf, 269219011);
			manager.removeStalePlayers(1544959194);
			manager.applyPendingUpdates((byte) 73);
			manager.readMaskedUpdates(buf, (byte) 0);
			manager.processDirtyList(-1586279095);
			if (buf.position * 1342780201 - start != expected) {
				if (check != -1234007229) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("" + (1342780201 * buf.position - start) + " " + expected);
			}

			manager.finishPlayerUpdate(buf, expected);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ax(" + ')');
		}
	}

	/**
	 * Decodes an active player's bit-level record with the layout of readMovementDelta: an update
	 * bit, then a 2-bit type for removal, one of 8 or 16 moves, or a larger delta. Every move
	 * marks the index dirty and copies moveMode.
	 */
	void applyUpdateMaskAlt(PacketBuffer2 buf, int index, byte check) {
		try {
			int flagged;
			if (buf.readBitsChecked(1, -1930384195) == 1) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				flagged = 1;
			} else {
				flagged = 0;
			}

			if (flagged != 0) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				this.deferredIndices[(this.deferredCount -= 333814017) * -2022401793 - 1] = index;
			}

			int type = buf.readBitsChecked(2, -780367786);
			EntityGroup group = this.players[index];
			if (type == 0) {
				if (flagged != 0) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					this.dirtyFlags[index] = false;
					return;
				}

				// A removal aimed at the local player's index fails the frame.
				if (client.localPlayerIndex * 1648241705 == index) {
					throw new RuntimeException();
				}

				group.resetTimer(1235803350);
				if (buf.readBitsChecked(1, -288348828) != 0) {
					if (check >= 2) {
						return;
					}

					PlayerManager.readPlayerEntry(this, buf, index, (byte) 32);
				}

				this.removeQueue[(this.removeCount -= 776478945) * 237690079 - 1] = index;
				return;
			}

			if (type == 1) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				int direction = buf.readBitsRaw(3, -1464196101);
				Coordinate location = group.location;
				if (0 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= -809977861;
				} else if (direction == 1) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.y -= -809977861;
				} else if (2 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= -809977861;
				} else if (3 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
				} else if (direction == 4) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
				} else if (direction == 5) {
					location.x -= -1617185169;
					location.y -= 809977861;
				} else if (6 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.y -= 809977861;
				} else if (7 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= 809977861;
				}

				this.dirtyFlags[index] = true;
				this.moveModes[index] = group.moveMode;
				return;
			}

			if (2 == type) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				int direction = buf.readBitsRaw(4, 8250054);
				Coordinate location = group.location;
				if (direction == 0) {
					location.x -= 1060596958;
					location.y -= -1619955722;
				} else if (1 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= -1619955722;
				} else if (2 == direction) {
					location.y -= -1619955722;
				} else if (3 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= -1619955722;
				} else if (4 == direction) {
					if (check >= 2) {
						return;
					}

					location.x += 1060596958;
					location.y -= -1619955722;
				} else if (direction == 5) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1060596958;
					location.y -= -809977861;
				} else if (6 == direction) {
					location.x += 1060596958;
					location.y -= -809977861;
				} else if (direction == 7) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1060596958;
				} else if (8 == direction) {
					location.x += 1060596958;
				} else if (direction == 9) {
					location.x -= 1060596958;
					location.y -= 809977861;
				} else if (direction == 10) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x += 1060596958;
					location.y -= 809977861;
				} else if (11 == direction) {
					if (check >= 2) {
						return;
					}

					location.x -= 1060596958;
					location.y -= 1619955722;
				} else if (direction == 12) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= -1617185169;
					location.y -= 1619955722;
				} else if (13 == direction) {
					if (check >= 2) {
						return;
					}

					location.y -= 1619955722;
				} else if (direction == 14) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x -= 1617185169;
					location.y -= 1619955722;
				} else if (15 == direction) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					location.x += 1060596958;
					location.y -= 1619955722;
				}

				this.dirtyFlags[index] = true;
				this.moveModes[index] = group.moveMode;
				return;
			}

			if (buf.readBitsRaw(1, -622334865) == 0) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				// 12 bits: a 2-bit plane delta, then 5-bit x and y deltas, where values above 15
				// become -16..-1 by subtracting 32.
				int value = buf.readBitsRaw(12, -1115722882);
				int planeDelta = value >> 10;
				int deltaX = value >> 5 & 31;
				if (deltaX > 15) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					deltaX -= 32;
				}

				int deltaY = value & 31;
				if (deltaY > 15) {
					if (check >= 2) {
						throw new IllegalStateException();
					}

					deltaY -= 32;
				}

				Coordinate location = group.location;
				location.plane = (byte) (planeDelta + 1202911147 * location.plane & 3) * -150451453;
				location.x += -1617185169 * deltaX;
				location.y += -809977861 * deltaY;
				this.dirtyFlags[index] = true;
				this.moveModes[index] = group.moveMode;
				return;
			}

			int value = buf.readBitsChecked(30, -702074167);
			int planeDelta = Constants.unpackPlane(value, -1272002733);
			int deltaX = Constants.unpackX(value, 1944828232);
			int deltaY = Constants.unpackY(value, (short) 4011);
			Coordinate location = group.location;
			location.plane = -150451453 * (byte) (planeDelta + location.plane * 1202911147 & 3);
			location.x = (-57120625 * location.x + deltaX & 16383) * -1617185169;
			location.y = -809977861 * (deltaY + location.y * 993901363 & 16383);
			this.dirtyFlags[index] = true;
			this.moveModes[index] = group.moveMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ao(" + ')');
		}
	}

	/**
	 * Decodes an entry record with the type layout of readPlayerEntry, placing the player for type
	 * 0 and otherwise adjusting the packed region state; it returns true only for type 0.
	 */
	boolean readPlayerDelta(PacketBuffer2 buf, int index, byte check) {
		try {
			EntityGroup group = this.players[index];
			int type = buf.readBitsChecked(2, 165222772);
			if (type == 0) {
				if (buf.readBitsRaw(1, 61816929) != 0) {
					PlayerManager.readPlayerEntry(this, buf, index, (byte) 32);
				}

				int x = buf.readBitsChecked(13, -1317068920);
				int y = buf.readBitsChecked(13, -1334505270);
				if (buf.readBitsChecked(1, -1551370791) == 1) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					this.removeQueue[(this.inactiveCount -= 333814017) * -2022401793 - 1] = index;
				}

				if (group.isIdleChecked(-1159207810)) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				EntityGroup.setPosition(group, x, y, 2118284193);
				this.dirtyFlags[index] = false;
				return true;
			}

			if (1 == type) {
				int planeDelta = buf.readBitsChecked(2, 142749957);
				int packed = -91591659 * group.timer;
				int plane = Constants.unpackPlane(packed, -1683076793) + planeDelta & 3;
				group.setLevel(plane, -1427232494);
				group.timer = -1497365699 * ((packed & 268435455) + (plane << 28));
				return false;
			}

			if (type == 2) {
				if (check != 32) {
					throw new IllegalStateException();
				}

				int value = buf.readBitsRaw(5, -1657573878);
				int planeDelta = value >> 3;
				int direction = value & 7;
				int packed = -91591659 * group.timer;
				int plane = Constants.unpackPlane(packed, -1163206824) + planeDelta & 3;
				int x = packed >> 14 & 255;
				int y = packed & 255;
				if (0 == direction) {
					--x;
					--y;
				}

				if (1 == direction) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					--y;
				}

				if (direction == 2) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
					--y;
				}

				if (direction == 3) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					--x;
				}

				if (direction == 4) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
				}

				if (5 == direction) {
					--x;
					++y;
				}

				if (6 == direction) {
					++y;
				}

				if (7 == direction) {
					if (check != 32) {
						throw new IllegalStateException();
					}

					++x;
					++y;
				}

				group.setLevel(plane, -1469049165);
				group.timer = Constants.packCoordinate(plane, x, y, 1090041537) * -1497365699;
				return false;
			}

			int value = buf.readBitsRaw(18, -1866992862);
			int planeDelta = value >> 16;
			int deltaX = value >> 8 & 255;
			int deltaY = value & 255;
			int packed = group.timer * -91591659;
			group.setLevel(Constants.unpackPlane(packed, -1032257945) + planeDelta & 3, -1547564772);
			int x = Constants.unpackX(packed, 1944828232) + deltaX & 255;
			int y = Constants.unpackY(packed, (short) 4011) + deltaY & 255;
			group.timer = Constants.packCoordinate(group.getLevelChecked((byte) -92), x, y, 54527473) * -1497365699;
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ad(" + ')');
		}
	}

	/**
	 * Reads a snapshot shaped like initLocalPlayer: a 30-bit local position and one 18-bit region
	 * per other index, with the local index left as the only active entry.
	 */
	final void readPlayerPhasesAltStep(PacketBuffer2 buf) {
		this.resetPlayers((byte) -13);
		buf.startBitAccess(-2071908714);
		int localIndex = 1648241705 * client.selfIndex;
		EntityGroup local = this.players[localIndex];
		int packed = buf.readBitsRaw(30, -666650982);
		local.setLevel(-1, -416249968);
		Constants.setCoordinate(local.location, packed, 1846796515);
		local.flag = 0;
		Player entity = local.spawnEntityChecked(localIndex, LoginState.defaultHandler, -1238320687);
		local.addMember(entity, (byte) -48);
		LoginState.defaultHandler.players.put(entity, localIndex);
		LocalPlayer.localPlayer = entity;
		this.activeCount = 0;
		this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = localIndex;
		this.inactiveCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (other != localIndex) {
				int region = buf.readBitsChecked(18, -1357159354);
				this.players[other].removeStatusBar(Constants.packCoordinate(region >> 16, region >> 8 & 255, region & 255, -1604791828), 1068461968);
				this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = other;
			}
		}

		buf.endBitAccess((byte) 1);
	}

	/**
	 * Runs the frame steps of readPlayerUpdate: bit passes, removals, visibility, update blocks
	 * and member moves, then the byte-count check that reports actual and expected sizes.
	 */
	void readPlayerSync(PacketBuffer2 buf, int expected) {
		int start = 1342780201 * buf.position;
		this.deferredCount = 0;
		PlayerManager.readPlayerPhasesStatic(this, buf, 269219011);
		this.removeStalePlayers(-1684963553);
		this.applyPendingUpdates((byte) 26);
		this.readMaskedUpdates(buf, (byte) 0);
		this.processDirtyList(-1586279095);
		if (buf.position * 1342780201 - start != expected) {
			throw new RuntimeException("" + (1342780201 * buf.position - start) + " " + expected);
		}
	}

	/**
	 * Instance form of the four-pass phase decode: active players by flag bit 0, then inactive
	 * ones, each pass ending byte-aligned with no open run, followed by the rebuild of both lists.
	 */
	void readPlayerPhases(PacketBuffer2 buf) {
		this.removeCount = 0;
		int skip = 0;
		buf.openBitAccess(1717475955);
		for (int n = 0; n < this.activeCount * -1912688021; ++n) {
			int playerIndex = this.activeIndices[n];
			if ((this.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsChecked(1, -936262132)) {
					skip = this.readSizedValue(buf, -1226812028);
					this.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(this, buf, playerIndex, (byte) -58);
				}
			}
		}

		buf.endBitAccess((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.startBitAccess(-2013229102);
		for (int n = 0; n < this.activeCount * -1912688021; ++n) {
			int playerIndex = this.activeIndices[n];
			if ((this.players[playerIndex].flag & 1) != 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsRaw(1, 132318066)) {
					skip = this.readSizedValue(buf, 1130477294);
					this.players[playerIndex].flag |= 2;
				} else {
					PlayerManager.readMovementDelta(this, buf, playerIndex, (byte) -87);
				}
			}
		}

		buf.endBitAccess((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		buf.openBitAccess(1592867833);
		for (int n = 0; n < 1606279669 * this.inactiveCount; ++n) {
			int playerIndex = this.inactiveIndices[n];
			if (0 != (this.players[playerIndex].flag & 1)) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (buf.readBitsChecked(1, 119576985) == 0) {
					skip = this.readSizedValue(buf, -1009183823);
					this.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(this, buf, playerIndex, (byte) 32)) {
					this.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (0 != skip) {
			throw new RuntimeException();
		}

		buf.startBitAccess(-1001803731);
		for (int n = 0; n < this.inactiveCount * 1606279669; ++n) {
			int playerIndex = this.inactiveIndices[n];
			if ((this.players[playerIndex].flag & 1) == 0) {
				if (skip > 0) {
					--skip;
					this.players[playerIndex].flag |= 2;
				} else if (0 == buf.readBitsRaw(1, -688081089)) {
					skip = this.readSizedValue(buf, 673966817);
					this.players[playerIndex].flag |= 2;
				} else if (PlayerManager.readPlayerEntry(this, buf, playerIndex, (byte) 32)) {
					this.players[playerIndex].flag |= 2;
				}
			}
		}

		buf.alignToByte((byte) 1);
		if (skip != 0) {
			throw new RuntimeException();
		}

		this.activeCount = 0;
		this.inactiveCount = 0;

		for (int playerIndex = 1; playerIndex < 2048; ++playerIndex) {
			this.players[playerIndex].flag >>= 1;
			if (this.players[playerIndex].isIdleChecked(-255071715)) {
				this.activeIndices[(this.activeCount -= 2061145533) * -1912688021 - 1] = playerIndex;
			} else {
				this.inactiveIndices[(this.inactiveCount -= 442695075) * 1606279669 - 1] = playerIndex;
			}
		}
	}

	/**
	 * Main phase decoder used by the frame readers. It resets the removal count, runs the four bit
	 * passes described inside, and rebuilds the active and inactive lists from each group's flag.
	 * Any check other than 269219011 throws or returns inside the loops, so callers pass exactly
	 * that value. A run still open at the end of a pass fails the frame.
	 */
	public static void readPlayerPhasesStatic(PlayerManager manager, PacketBuffer2 buf, int check) {
		if (manager == null) {
			manager.readPlayerSync(buf, check);
		}

		try {
			manager.removeCount = 0;
			int skip = 0;
			// Four passes: active then inactive players, each split by the low flag bit.
			buf.markBits(-1373140698);
			for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				int playerIndex = manager.activeIndices[n];
				if ((manager.players[playerIndex].flag & 1) == 0) {
					if (check != 269219011) {
						throw new IllegalStateException();
					}

					// While a run is open, players are only marked with bit 1 and no bits are read
					// for them; the run counts down one per eligible player.
					if (skip > 0) {
						if (check != 269219011) {
							throw new IllegalStateException();
						}

						--skip;
						manager.players[playerIndex].flag |= 2;
					} else if (0 == buf.readBitsChecked(1, -822420193)) {
						// The player that reads the 0 bit is marked as well, so a run of 5 covers
						// six players in this pass.
						skip = manager.readSizedValue(buf, -1492897136);
						manager.players[playerIndex].flag |= 2;
					} else {
						PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -103);
					}
				}
			}

			buf.alignToByte((byte) 1);
			if (skip != 0) {
				throw new RuntimeException();
			}

			buf.markBits(492418710);
			for (int n = 0; n < manager.activeCount * -1912688021; ++n) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				int playerIndex = manager.activeIndices[n];
				if ((manager.players[playerIndex].flag & 1) != 0) {
					if (check != 269219011) {
						throw new IllegalStateException();
					}

					if (skip > 0) {
						if (check != 269219011) {
							throw new IllegalStateException();
						}

						--skip;
						manager.players[playerIndex].flag |= 2;
					} else if (0 == buf.readBitsChecked(1, -1622768985)) {
						if (check != 269219011) {
							throw new IllegalStateException();
						}

						skip = manager.readSizedValue(buf, -1163859354);
						manager.players[playerIndex].flag |= 2;
					} else {
						PlayerManager.readMovementDelta(manager, buf, playerIndex, (byte) -19);
					}
				}
			}

			buf.alignToByte((byte) 1);
			if (skip != 0) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			buf.markBits(1360592668);
			for (int n = 0; n < 1606279669 * manager.inactiveCount; ++n) {
				if (check != 269219011) {
					return;
				}

				int playerIndex = manager.inactiveIndices[n];
				if (0 != (manager.players[playerIndex].flag & 1)) {
					if (check != 269219011) {
						throw new IllegalStateException();
					}

					if (skip > 0) {
						--skip;
						manager.players[playerIndex].flag |= 2;
					} else if (buf.readBitsChecked(1, -729445971) == 0) {
						skip = manager.readSizedValue(buf, 47850921);
						manager.players[playerIndex].flag |= 2;
					} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
						manager.players[playerIndex].flag |= 2;
					}
				}
			}

			buf.alignToByte((byte) 1);
			if (0 != skip) {
				throw new RuntimeException();
			}

			buf.markBits(-1462949740);
			for (int n = 0; n < manager.inactiveCount * 1606279669; ++n) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				int playerIndex = manager.inactiveIndices[n];
				if ((manager.players[playerIndex].flag & 1) == 0) {
					if (skip > 0) {
						if (check != 269219011) {
							throw new IllegalStateException();
						}

						--skip;
						manager.players[playerIndex].flag |= 2;
					} else if (0 == buf.readBitsChecked(1, 43741849)) {
						if (check != 269219011) {
							return;
						}

						skip = manager.readSizedValue(buf, -694187436);
						manager.players[playerIndex].flag |= 2;
					} else if (PlayerManager.readPlayerEntry(manager, buf, playerIndex, (byte) 32)) {
						manager.players[playerIndex].flag |= 2;
					}
				}
			}

			buf.alignToByte((byte) 1);
			if (skip != 0) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			manager.activeCount = 0;
			manager.inactiveCount = 0;

			for (int playerIndex = 1; playerIndex < 2048; ++playerIndex) {
				if (check != 269219011) {
					throw new IllegalStateException();
				}

				// After the shift, this frame's bit 1 becomes bit 0 and picks next frame's pass.
				// Groups for which isIdleChecked returns true are then listed as active, the rest
				// as inactive, both in ascending index order from 1.
				manager.players[playerIndex].flag >>= 1;
				if (manager.players[playerIndex].isIdleChecked(307755190)) {
					manager.activeIndices[(manager.activeCount -= 2061145533) * -1912688021 - 1] = playerIndex;
				} else {
					manager.inactiveIndices[(manager.inactiveCount -= 442695075) * 1606279669 - 1] = playerIndex;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ds.ah(" + ')');
		}
	}

	/**
	 * Reads the same 2-bit-prefixed length as readSizedValue: 0, or 5, 8 or 11 following bits, up
	 * to 2047.
	 */
	int readSizedIntC(PacketBuffer2 buf) {
		int size = buf.readBitsRaw(2, -1768066501);
		int value;
		if (size == 0) {
			value = 0;
		} else if (1 == size) {
			value = buf.readBitsRaw(5, -1337640420);
		} else if (2 == size) {
			value = buf.readBitsChecked(8, -2120023766);
		} else {
			value = buf.readBitsRaw(11, -1367896819);
		}

		return value;
	}

	/**
	 * Decodes an entry record for the given index with the type layout of readPlayerEntry and
	 * returns true only for type 0.
	 */
	boolean readPlayerMovement(PacketBuffer2 buf, int index) {
		EntityGroup group = this.players[index];
		int type = buf.readBitsRaw(2, -596473520);
		if (type == 0) {
			if (buf.readBitsRaw(1, -258898084) != 0) {
				PlayerManager.readPlayerEntry(this, buf, index, (byte) 32);
			}

			int x = buf.readBitsChecked(13, -647850134);
			int y = buf.readBitsRaw(13, 170414116);
			if (buf.readBitsRaw(1, -2076572948) == 1) {
				this.inactiveIndices[(this.deferredCount -= 718516354) * -2022401793 - 1] = index;
			}

			// Placement fails the frame if isIdleChecked already returns true for this group.
			if (group.isIdleChecked(1457134802)) {
				throw new RuntimeException();
			}

			EntityGroup.setPosition(group, x, y, 2093295724);
			this.dirtyFlags[index] = false;
			return true;
		}

		if (1 == type) {
			int planeDelta = buf.readBitsRaw(2, -927494553);
			int packed = 1108574678 * group.timer;
			int plane = Constants.unpackPlane(packed, -1479725248) + planeDelta & 3;
			group.setLevel(plane, -1873952632);
			group.timer = -1496449190 * ((packed & 268435455) + (plane << 28));
			return false;
		}

		if (type == 2) {
			int value = buf.readBitsRaw(5, -1865496005);
			int planeDelta = value >> 3;
			int direction = value & 7;
			int packed = -11866198 * group.timer;
			int plane = Constants.unpackPlane(packed, -1907437958) + planeDelta & 3;
			int x = packed >> 14 & 0x8eb3201b;
			int y = packed & 255;
			if (0 == direction) {
				--x;
				--y;
			}

			if (1 == direction) {
				--y;
			}

			if (direction == 2) {
				++x;
				--y;
			}

			if (direction == 3) {
				--x;
			}

			if (direction == 4) {
				++x;
			}

			if (5 == direction) {
				--x;
				++y;
			}

			if (6 == direction) {
				++y;
			}

			if (7 == direction) {
				++x;
				++y;
			}

			group.setLevel(plane, -1105342634);
			group.timer = Constants.packCoordinate(plane, x, y, -783707534) * -1038310604;
			return false;
		}

		int value = buf.readBitsRaw(18, -965345621);
		int planeDelta = value >> 16;
		int deltaX = value >> 8 & 255;
		int deltaY = value & 255;
		int packed = group.timer * -91591659;
		group.setLevel(Constants.unpackPlane(packed, -544534095) + planeDelta & 3, -10469130);
		int x = Constants.unpackX(packed, 1944828232) + deltaX & 0xc7444296;
		int y = Constants.unpackY(packed, (short) 4011) + deltaY & 0xced45271;
		group.timer = Constants.packCoordinate(group.getLevelChecked((byte) -83), x, y, -1691811730) * -64902814;
		return false;
	}
}
