/*
 * Holds a clan channel's state, decoded from a Buffer in this order: a flag field, an optional
 * format byte, key, timestamp, name, one skipped field, talk and join ranks, then a counted member
 * list. The positions of members in name order are cached lazily in sortedIndices. Each method
 * that adds or removes a member clears that cache, and findMember binary-searches it. Joins and
 * leaves are posted as ClanMemberJoined and ClanMemberLeft events through the client callbacks.
 * The class also carries unrelated static helpers: caret clamping for a text element, a box range
 * test, an NPC update bit-stream reader, a rank array, a move-request packet writer, and
 * depth-ordered face drawing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;

public class ClanChat extends Node implements ClanChannel {

	/**
	 * Format used when flag bit 4 is clear. Each member entry carries an extra skipped field only
	 * when the format is 3 or more, so this default of 2 means no extra field.
	 */
	public static final int FORMAT_VERSION = 2;

	/**
	 * Null until a decoder reads the name string; getName returns it unchanged.
	 */
	public String name = null;

	/** The channel key read with its state. */
	public long key;

	/**
	 * Read as a signed byte right after the skipped field, followed by joinRank.
	 */
	public byte talkRank;

	public byte joinRank;

	/**
	 * Every decoder stores the stream long multiplied by a fixed constant, so this field does not
	 * hold the raw stream value.
	 */
	public long timestamp;

	/**
	 * Member positions in name order. Null means stale. Every method that adds or removes a member
	 * resets it to null, so the next getSortedIndices or getSortedNameIndices call rebuilds it.
	 */
	int[] sortedIndices;

	/**
	 * Starts true. The decoders only ever set it (from flag bit 2), and while it is true each
	 * member entry carries a name string. The name lookups throw when it is false.
	 */
	boolean displayNamesEnabled = true;

	/**
	 * When set, each member entry begins with a long that is read and discarded.
	 */
	boolean hasExtendedMembers;

	public static BufferedFile[] sharedSlots;

	/**
	 * Raw List of ClanMember. It stays null, or keeps its previous contents, when a decode reads a
	 * member count of zero. Every index parameter in this class is a position in this list.
	 */
	public List members;

	static {
		new BitSet(65536);
	}

	/**
	 * Linear scan comparing each member's display name case-insensitively with name. Returns the
	 * first matching position, or -1 when none match or the list is empty.
	 */
	public int indexOfIgnoreCase(final String name) {
		if (!displayNamesEnabled) {
			throw new RuntimeException("Displaynames not available");
		}

		for (int i = 0; i < members.size(); ++i) {
			if (SortKey.toDisplayName(((ClanMember) members.get(i)).nameHolder, (byte) -84)
					.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Rebuilds only while the cache is null. It copies each member's name key and its identity
	 * position, then passes both arrays to sortPairs over the inclusive range 0 to length-1.
	 * findMember relies on the result being in name order. With no members the range is 0..-1. The
	 * cached array itself is returned, so a caller that writes to it changes the cache.
	 */
	public int[] getSortedIndices(byte guard) {
		try {
			if (null == sortedIndices) {
				final String[] names = new String[members.size()];
				sortedIndices = new int[members.size()];

				for (int i = 0; i < members.size(); ++i) {
					names[i] = ((ClanMember) members.get(i)).nameHolder
							.getValueAt(-1372318613);
					sortedIndices[i] = i;
				}

				LoginState.sortPairs(names, sortedIndices, 0,
						names.length - 1, (byte) 21);
			}

			return sortedIndices;
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ac(" + ')');
		}
	}

	/**
	 * The member is appended and the cache cleared before the join event fires, so listeners
	 * already see the new member in members.
	 */
	void addMember(ClanMember newMember, int member) {
		try {
			this.members.add(newMember);
			this.sortedIndices = null;
			this.postJoin(newMember);
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ax(" + ')');
		}
	}

	/**
	 * Removes by position and clears the cache, but posts no leave event, unlike kickMember. The
	 * same applies to clearMemberAt and removeMemberEntry.
	 */
	void removeMemberAt(int member) {
		this.members.remove(member);
		this.sortedIndices = null;
	}

	/**
	 * Throws, wrapped, if members is still null.
	 */
	public int countMembers(int ignored) {
		try {
			return members.size();
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.af(" + ')');
		}
	}

	/**
	 * Static decoder that fills an existing instance, using the same field layout as decodeFrom.
	 */
	public static void readChannel(ClanChat clanChat, Buffer packet) {
		// Calling through a null reference raises the NullPointerException here
		if (clanChat == null) {
			clanChat.readLegacyState(packet);
		}
		// Flag bits: 1 means each member has a leading long, 2 means names are present, and 4
		// means an explicit format byte follows.
		int flags = packet.readUnsignedByte(1787599199);
		if ((flags & 1) != 0) {
			clanChat.hasExtendedMembers = true;
		}

		if (0 != (flags & 2)) {
			clanChat.displayNamesEnabled = true;
		}

		int format = FORMAT_VERSION;
		if ((flags & 4) != 0) {
			format = packet.readUnsignedByte(972230301);
		}

		clanChat.key = Buffer.readLong(packet, -1111739341);
		clanChat.timestamp = Buffer.readLong(packet, 171518225) * -725986866760987107L;
		clanChat.name = packet.readString(1400431138);
		// Discards the single field between the name and the ranks; skipField determines its
		// length.
		packet.skipField(1626558780);
		clanChat.talkRank = packet.readByte(-1015530770);
		clanChat.joinRank = packet.readByte(-1015530770);
		// Unsigned short, so 0 to 65535. A count of 0 leaves members untouched.
		int memberCount = packet.readUnsignedShort(-986513430);

		if (memberCount > 0) {
			clanChat.members = new ArrayList(memberCount);
			clanChat.sortedIndices = null;

			for (int i = 0; i < memberCount; ++i) {
				ClanMember member = new ClanMember();
				if (clanChat.hasExtendedMembers) {
					Buffer.readLong(packet, -1488551078);
				}

				if (clanChat.displayNamesEnabled) {
					member.nameHolder = new SortKey(packet.readString(1400431138));
				}

				member.rank = packet.readByte(-1015530770);
				// The world is stored multiplied by a fixed constant, like timestamp.
				member.world = packet.readUnsignedShort(-986513430) * -531772245;
				if (format >= 3) {
					packet.skipField(1070011651);
				}
				// Members are added in stream order; sortedIndices was cleared when the list was replaced.
				clanChat.members.add(i, member);
			}
		}
	}

	/**
	 * Same layout as readChannel. Each check on n throws only when n is at most -1245925522. The
	 * constructor passes -437253901, which is greater than that, so none of these checks fire on
	 * that path.
	 */
	void decodeFrom(Buffer packet, int n) {
		try {
			final int flags = packet.readUnsignedByte(1585733474);
			if ((flags & 1) != 0) {
				if (n <= -1245925522) {
					throw new IllegalStateException();
				}
				this.hasExtendedMembers = true;
			}

			if (0 != (flags & 2)) {
				this.displayNamesEnabled = true;
			}

			int format = FORMAT_VERSION;
			if ((flags & 4) != 0) {
				if (n <= -1245925522) {
					throw new IllegalStateException();
				}
				format = packet.readUnsignedByte(1279544807);
			}

			this.key = Buffer.readLong(packet, -946104405);
			this.timestamp = Buffer.readLong(packet, -305421168) * -725986866760987107L;
			this.name = packet.readString(1400431138);
			packet.skipField(-659385191);
			this.talkRank = packet.readByte(-1015530770);
			this.joinRank = packet.readByte(-1015530770);
			final int memberCount = packet.readUnsignedShort(-986513430);
			// Replaces the whole list. Entries are inserted at position i in stream order.
			if (memberCount > 0) {
				if (n <= -1245925522) {
					throw new IllegalStateException();
				}
				this.members = new ArrayList(memberCount);

				for (int i = 0; i < memberCount; ++i) {
					if (n <= -1245925522) {
						throw new IllegalStateException();
					}
					final ClanMember member = new ClanMember();
					if (this.hasExtendedMembers) {
						if (n <= -1245925522) {
							throw new IllegalStateException();
						}
						Buffer.readLong(packet, -2102836301);
					}

					if (this.displayNamesEnabled) {
						member.nameHolder = new SortKey(packet.readString(1400431138));
					}

					member.rank = packet.readByte(-1015530770);
					member.world = packet.readUnsignedShort(-986513430) * -531772245;
					if (format >= 3) {
						if (n <= -1245925522) {
							throw new IllegalStateException();
						}
						packet.skipField(-946109824);
					}

					this.members.add(i, member);
				}
			}
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ad(" + ')');
		}
	}

	/**
	 * Same rebuild as getSortedIndices, without error wrapping. Both methods share the one cached
	 * array.
	 */
	public int[] getSortedNameIndices() {
		if (null == sortedIndices) {
			String[] names = new String[members.size()];
			sortedIndices = new int[members.size()];

			for (int i = 0; i < members.size(); i++) {
				names[i] = ((ClanMember) members.get(i)).nameHolder.getValueAt(1691970931);
				sortedIndices[i] = i;
			}

			LoginState.sortPairs(names, sortedIndices, 0, names.length - 1, (byte) -67);
		}

		return sortedIndices;
	}

	void clearMemberAt(int member) {
		this.members.remove(member);
		this.sortedIndices = null;
	}

	/**
	 * Field initializers run before this body, so displayNamesEnabled is already true when
	 * decodeFrom starts. Each member entry is therefore read with a name string even if flag bit 2
	 * is clear.
	 */
	public ClanChat(Buffer packet) {
		this.decodeFrom(packet, -437253901);
	}

	void removeMemberEntry(int index) {
		this.members.remove(index);
		this.sortedIndices = null;
	}

	/**
	 * Returns the live list, not a copy, and it may be null.
	 */
	@Override
	public List getMembers() {
		return this.members;
	}

	public int getMemberCount() {
		return this.members.size();
	}

	public int size() {
		return this.members.size();
	}

	/**
	 * Same layout as decodeFrom, with no guard checks and no error wrapping.
	 */
	void decodeLegacy(Buffer packet) {
		final int flags = packet.readUnsignedByte(1977379504);
		if ((flags & 1) != 0) {
			this.hasExtendedMembers = true;
		}

		if (0 != (flags & 2)) {
			this.displayNamesEnabled = true;
		}

		int format = FORMAT_VERSION;
		if ((flags & 4) != 0) {
			format = packet.readUnsignedByte(1205180058);
		}

		this.key = Buffer.readLong(packet, -1026984666);
		this.timestamp = Buffer.readLong(packet, 1027315228) * -725986866760987107L;
		this.name = packet.readString(1400431138);
		packet.skipField(221795495);
		this.talkRank = packet.readByte(-1015530770);
		this.joinRank = packet.readByte(-1015530770);
		final int memberCount = packet.readUnsignedShort(-986513430);
		if (memberCount > 0) {
			this.members = new ArrayList(memberCount);

			for (int i = 0; i < memberCount; ++i) {
				ClanMember member = new ClanMember();
				if (this.hasExtendedMembers) {
					Buffer.readLong(packet, 681097791);
				}

				if (this.displayNamesEnabled) {
					member.nameHolder = new SortKey(packet.readString(1400431138));
				}

				member.rank = packet.readByte(-1015530770);
				member.world = packet.readUnsignedShort(-986513430) * -531772245;
				if (format >= 3) {
					packet.skipField(-1687031735);
				}

				this.members.add(i, member);
			}
		}
	}

	/**
	 * When the element is not busy, stores scrollX and scrollY into anchor and caret and returns
	 * false. Otherwise both are clamped to the text length; for example, with a text size of 5, a
	 * scrollX of 9 becomes 5. Returns true when either value differs from the stored one.
	 */
	public static boolean clampScrollPosition(ElementRef scrollableElement, int scrollX, int scrollY) {
		if (scrollableElement == null) {
			scrollableElement.isBusy(0);
		}

		if (!scrollableElement.isBusy(-113586325)) {
			scrollableElement.anchor = 1991998155 * scrollX;
			scrollableElement.caret = -89996395 * scrollY;
			return false;
		} else {
			boolean changed = false;
			if (scrollX > TextBuffer.size(scrollableElement.text, 79161313)) {
				scrollX = TextBuffer.size(scrollableElement.text, 79161313);
			}

			if (scrollY > TextBuffer.size(scrollableElement.text, 79161313)) {
				scrollY = TextBuffer.size(scrollableElement.text, 79161313);
			}

			if (-550724893 * scrollableElement.anchor != scrollX || -1796706371 * scrollableElement.caret != scrollY) {
				changed = true;
			}

			// The anchor is always rewritten. The caret is rewritten only when it changes, and
			// only then are the blink timer reset and the scroll re-clamped.
			scrollableElement.anchor = 1991998155 * scrollX;
			if (scrollY != scrollableElement.caret * -1796706371) {
				scrollableElement.caret = -89996395 * scrollY;
				scrollableElement.blinkTicks = 0;
				scrollableElement.clampScroll((byte) -61);
			}

			// The listener is notified only for a real change, after both fields are stored.
			if (changed && null != scrollableElement.selectionListener) {
				scrollableElement.selectionListener.setState(455037680);
			}

			return changed;
		}
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Same case-insensitive linear scan as indexOfIgnoreCase.
	 */
	public int indexOfName(String name) {
		if (!this.displayNamesEnabled) {
			throw new RuntimeException("Displaynames not available");
		}

		for (int i = 0; i < this.members.size(); ++i) {
			if (SortKey.toDisplayName(((ClanMember) this.members.get(i)).nameHolder, (byte) -97)
					.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Reads the member at index and posts the leave event, but removes nothing. Callers must
	 * invoke it before removal, while the member is still at that position.
	 */
	public void postLeave(int index) {
		ClanMember member = (ClanMember) this.getMembers().get(index);
		client.instance.getCallbacks()
				.post(new ClanMemberLeft(this, member));
	}

	public int[] sortedIndices() {
		return this.getSortedIndices((byte) -65);
	}

	public int indexOfDisplayName(String name) {
		if (!this.displayNamesEnabled) {
			throw new RuntimeException("Displaynames not available");
		}

		for (int i = 0; i < this.members.size(); ++i) {
			if (SortKey.toDisplayName(((ClanMember) this.members.get(i)).nameHolder, (byte) -72)
					.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Static form of indexOfMember. With guard at 11 or more, both the disabled branch and a match
	 * throw IllegalStateException instead of returning. All failures are rethrown through
	 * ErrorWrapper.
	 */
	public static int indexOfMemberStatic(ClanChat clanChat, String name, byte guard) {
		if (clanChat == null) {
			clanChat.indexOfMember(name, guard);
		}

		try {
			if (!clanChat.displayNamesEnabled) {
				if (guard >= 11) {
					throw new IllegalStateException();
				} else {
					throw new RuntimeException("Displaynames not available");
				}
			} else {
				for (int i = 0; i < clanChat.members.size(); ++i) {
					if (SortKey.toDisplayName(((ClanMember) clanChat.members.get(i)).nameHolder, (byte) -92).equalsIgnoreCase(name)) {
						if (guard >= 11) {
							throw new IllegalStateException();
						} else {
							return i;
						}
					}
				}

				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gu.ao(" + ')');
		}
	}

	public void postJoin(ClanMember newMember) {
		client.instance.getCallbacks()
				.post(new ClanMemberJoined(this, newMember));
	}

	/**
	 * Normalizes name through a SortKey built with ErrorWrapper.cache and gives up with null if
	 * that key has no text. It then binary-searches the name-ordered positions, comparing each
	 * member's key text by compareTo. For example, with 3 sorted members, lo=0 and hi=2 probe
	 * mid=1 first.
	 */
	@Override
	public ClanChannelMember findMember(final String name) {
		final String memberNamKey = (new SortKey(name, ErrorWrapper.cache)).getValueText();
		if (memberNamKey == null) {
			return null;
		} else {
			final List members = this.getMembers();
			final int[] indexes = this.sortedIndices();
			int lo = 0;
			int hi = indexes.length - 1;

			// binary search over the members sorted by name
			while (lo <= hi) {
				// The addition binds tighter than >>>, so this computes (lo+hi)>>>1. The unsigned
				// shift keeps the midpoint non-negative even if the sum overflows int.
				final int mid = lo + hi >>> 1;
				final ClanMember member = (ClanMember) members.get(indexes[mid]);
				final int comparison = member.getNameHolder().getValueText().compareTo(memberNamKey);
				if (comparison < 0) {
					lo = mid + 1;
				} else if (comparison <= 0) {
					return member;
				} else {
					hi = mid - 1;
				}
			}

			return null;
		}
	}

	public int indexOfDisplay(String name) {
		if (!this.displayNamesEnabled) {
			throw new RuntimeException("Displaynames not available");
		}

		for (int i = 0; i < this.members.size(); ++i) {
			if (SortKey.toDisplayName(((ClanMember) this.members.get(i)).nameHolder, (byte) -77)
					.equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Offsets the box centre found for index by x, y, z and takes deltas from a point held in
	 * static counters. The first three tests compare each axis distance with the box half-size
	 * plus a second extent. The last three compare cross products of the deltas against combined
	 * extents. Returns true only when all six pass. With verbose at 0 or more, some rejections
	 * throw instead of returning false.
	 */
	static boolean isInRange(Model2 model2, int index, int x, int y, int z, byte verbose) {
		try {
			BoundingBox cylinder = model2.findBoundingBox(index);
			int cylX = cylinder.centerX * 43871951 + x;
			int cylY = -583263237 * cylinder.centerY + y;
			int cylZ = cylinder.centerZ * -1223661219 + z;
			int radius = cylinder.halfWidth * 275474051;
			int height = cylinder.halfHeight * 2103338191;
			int halfHeight = cylinder.halfDepth * -1991335067;
			int dx = 1178680765 * RequestTask.counter - cylX;
			int dy = EntryIndex.counter * 424378419 - cylY;
			int dz = ScriptComponent.instanceCount * -549199925 - cylZ;
			if (Math.abs(dx) > radius + -1233388255 * Render.extentX) {
				return false;
			} else if (Math.abs(dy) > height + 1116272945 * UrlFetcher.counter) {
				if (verbose >= 0) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (Math.abs(dz) > halfHeight + TileRenderer.instanceCount * -801038721) {
				if (verbose >= 0) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (Math.abs(dz * (1713207191 * ByteArraySorter.pendingCount) - dy * (-1347722583 * VersionInfo.counter)) > halfHeight * (1116272945 * UrlFetcher.counter) + height * (-801038721 * TileRenderer.instanceCount)) {
				return false;
			} else if (Math.abs(dx * (-1347722583 * VersionInfo.counter) - 663690617 * ScreenMode.pendingCount * dz) > halfHeight * (-1233388255 * Render.extentX) + radius * (-801038721 * TileRenderer.instanceCount)) {
				return false;
			} else if (Math.abs(663690617 * ScreenMode.pendingCount * dy - dx * (ByteArraySorter.pendingCount * 1713207191)) > height * (-1233388255 * Render.extentX) + UrlFetcher.counter * 1116272945 * radius) {
				if (verbose >= 0) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gu.ai(" + ')');
		}
	}

	/**
	 * Reads NPC entries from a bit stream until a 16-bit index of 65535 appears, or until fewer
	 * than 28 bits remain. Each entry looks up or creates the NPC, then sets its definition,
	 * offsets, orientation and flags before moving it. Every termSlot check acts only when
	 * termSlot differs from 436141799.
	 */
	static final void readUpdates(Renderer renderer, boolean large, PacketBuffer2 packet, int termSlot) {
		try {
			while (true) {
				int shift = 16;
				int termCheck = 1 << shift;
				if (packet.bitsAvailable(client.packetWriter.packetLength * 931368199) < 12 + shift) {
					if (termSlot != 436141799) {
						return;
					}
					break;
				}

				int index = packet.readBits(shift);
				if (index != termCheck - 1) {
					boolean added = false;
					Npc entity = (Npc) renderer.npcs.get(index);
					if (entity == null) {
						if (termSlot != 436141799) {
							return;
						}
						entity = new Npc(index);
						renderer.npcs.put(entity, index);
						added = true;
					}

					renderer.npcs.add(index, 2012890048);
					entity.pendingRemoval = false;
					entity.viewIndex = renderer.id * 1967304247;
					// The 14-bit field selects the definition, which is applied both through
					// setDefinition and by direct assignment.
					Helpers shapeData = ClanMember.loadDefinition(packet.readBits(14), -1960672513);
					entity.setDefinition(shapeData);
					entity.definition = shapeData;
					// signed offsets: sign-extend the raw bit fields
					int updateKind;
					// Sign extension of the raw field: an 8-bit 200 becomes 200-256=-56, and a
					// 6-bit 40 becomes 40-64=-24.
					if (large) {
						updateKind = packet.readBits(8);
						if (updateKind > 127) {
							if (termSlot != 436141799) {
								throw new IllegalStateException();
							}
							updateKind -= 256;
						}
					} else {
						updateKind = packet.readBits(6);
						if (updateKind > 31) {
							if (termSlot != 436141799) {
								throw new IllegalStateException();
							}
							updateKind -= 64;
						}
					}

					int targetX;
					if (large) {
						if (termSlot != 436141799) {
							return;
						}
						targetX = packet.readBits(8);
						if (targetX > 127) {
							if (termSlot != 436141799) {
								throw new IllegalStateException();
							}
							targetX -= 256;
						}
					} else {
						targetX = packet.readBits(6);
						if (targetX > 31) {
							if (termSlot != 436141799) {
								throw new IllegalStateException();
							}
							targetX -= 64;
						}
					}

					// nextFlag is read here but used only later, when choosing the move mode. The
					// following bit says whether a 32-bit field follows, which is read and
					// discarded.
					int nextFlag = packet.readBits(1);
					boolean needUpdate = packet.readBits(1) == 1;
					if (needUpdate) {
						if (termSlot != 436141799) {
							throw new IllegalStateException();
						}
						packet.readBits(32);
					}

					// A 3-bit index into client.orientations. Only newly created NPCs adopt it as
					// their orientation and facing.
					int reference = client.orientations[packet.readBits(3)];
					if (added) {
						entity.orientation = (entity.targetOrientation = reference * 1288584319) * 251124577;
						entity.facing = 1909945637 * entity.orientation;
					}

					boolean extraFlag = false;
					if (1 == packet.readBits(1)) {
						extraFlag = true;
					}

					if (extraFlag) {
						if (termSlot != 436141799) {
							throw new IllegalStateException();
						}
						// Appends index to client.updatedIndices. The encoded count is advanced
						// first, so the slot written is the new count minus one.
						client.updatedIndices[(client.updatedCount += 18003475) * -2031647717 - 1] = index;
					}

					EntityUpdater.applyDefinition(entity, 1669046085);
					// An NPC with zero turn speed has its target orientation forced to 0 after the
					// definition is applied.
					if (0 == entity.turnSpeed * 2067373969) {
						if (termSlot != 436141799) {
							throw new IllegalStateException();
						}
						entity.targetOrientation = 0;
					}

					boolean primary = false;
					// The move counts as primary when nextFlag is 1 or when the NPC was just
					// created.
					if (1 != nextFlag) {
						if (termSlot != 436141799) {
							return;
						}
						if (!added) {
							primary = false;
						} else {
							if (termSlot != 436141799) {
								throw new IllegalStateException();
							}
							primary = true;
						}
					} else {
						primary = true;
					}

					// Both signed offsets are relative to the local player's position: updateKind
					// to X and targetX to Y.
					entity.moveTo(updateKind + -1678630217 * SceneState.localPlayerX, targetX + SceneLayout.localPlayerY * -2087282035, primary, 461951990);
				} else {
					if (termSlot != 436141799) {
						throw new IllegalStateException();
					}
					break;
				}
			}

			// Closes bit access only after the loop breaks. The early returns leave this method
			// without reaching it.
			packet.endBitAccess((byte) 1);
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ki(" + ')');
		}
	}

	/**
	 * Returns a new array on each call, listing all seventeen ranks (the chat icon kinds, Category) in id order.
	 */
	public static Category[] getRankValues(int guard) {
		try {
			return new Category[]{Category.NONE, Category.ONE, Category.TWO, Category.THREE,
					Category.FOUR, Category.FIVE, Category.SIX, Category.SEVEN, Category.EIGHT,
					Category.NINE, Category.TEN, Category.ELEVEN, Category.TWELVE,
					Category.THIRTEEN, Category.FOURTEEN, Category.FIFTEEN, Category.SIXTEEN};
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ac(" + ')');
		}
	}

	/**
	 * Builds a move-request packet with the writer's cipher. It writes the destination offset by
	 * the handler base, then a key-state byte and the map values, camera yaw, fixed constant bytes
	 * and the local player's position, in exactly this order, before sending. After sending, it
	 * records the destination.
	 */
	static void sendMove(int destX, int destY, int mapX, int mapY, int guard) {
		try {
			Message message = Rotation.createPacket(CurveKind.moveRequest, client.packetWriter.cipher, -1779200100);
			message.buffer.writeByte(18, 1874634178);
			Buffer.writeCoordinate(message.buffer, LoginState.defaultHandler.baseY * -1702622311 + destY, (byte) 18);
			message.buffer.writeShort(LoginState.defaultHandler.baseX * -1556856429 + destX, -1778631172);
			PacketBuffer2 buffer = message.buffer;
			// keyState is 0 when key 82 is up, 1 when key 82 is down and key 81 is up, and 2 when
			// both are down. With guard at or above 544315102, a held key 82 returns before
			// anything is sent.
			int keyState = 0;
			if (client.flagTable.isKeyDown(82, (short) -1693)) {
				if (guard >= 544315102) {
					return;
				}
				if (!client.flagTable.isKeyDown(81, (short) 8020)) {
					keyState = 1;
				} else {
					keyState = 2;
				}
			}

			buffer.writeFlagByte(keyState, 956909765);
			message.buffer.writeByte(mapX, 1392341905);
			message.buffer.writeByte(mapY, 1014120871);
			message.buffer.writeShort(client.cameraYaw * 448267915, -1797088395);
			message.buffer.writeByte(57, 1746835595);
			message.buffer.writeByte(0, 1800767507);
			message.buffer.writeByte(0, 1280691518);
			message.buffer.writeByte(89, 1458210120);
			message.buffer.writeShort(LocalPlayer.localPlayer.x * -57431313, -1781669105);
			message.buffer.writeShort(-1226890569 * LocalPlayer.localPlayer.y, -2044119990);
			message.buffer.writeByte(63, 1070451531);
			client.packetWriter.sendPacket(message, (byte) 46);
			client.destinationX = destX * -268361493;
			client.destinationY = 1030172819 * destY;
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.hc(" + ')');
		}
	}

	/**
	 * Same as indexOfMemberStatic, without the static null path.
	 */
	public int indexOfMember(final String name, final byte guard) {
		try {
			if (!this.displayNamesEnabled) {
				if (guard >= 11) {
					throw new IllegalStateException();
				} else {
					throw new RuntimeException("Displaynames not available");
				}
			} else {
				for (int i = 0; i < this.members.size(); ++i) {
					if (SortKey.toDisplayName(((ClanMember) this.members.get(i)).nameHolder, (byte) -92).equalsIgnoreCase(name)) {
						if (guard >= 11) {
							throw new IllegalStateException();
						} else {
							return i;
						}
					}
				}

				return -1;
			}
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ao(" + ')');
		}
	}

	/**
	 * Same field order as decodeFrom, but the flags are read as an unsigned short. Several fields
	 * use the Alt read variants, so it expects a different byte encoding of the same layout.
	 */
	void readLegacyState(Buffer packet) {
		int flags = packet.readUnsignedShort(1787599199);
		if ((flags & 1) != 0) {
			this.hasExtendedMembers = true;
		}

		if (0 != (flags & 2)) {
			this.hasExtendedMembers = true;
		}

		int format = FORMAT_VERSION;
		if ((flags & 4) != 0) {
			format = packet.readUnsignedByteAlt(972230301);
		}

		this.key = Buffer.readLong(packet, -1111739341);
		this.timestamp = Buffer.readLong(packet, 171518225) * -725986866760987107L;
		this.name = packet.readString(1400431138);
		packet.skipField(1626558780);
		this.talkRank = packet.readByteAlt(-1015530770);
		this.joinRank = packet.readByte(-1015530770);
		final int memberCount = packet.readUnsignedShortAlt(-986513430);
		if (memberCount > 0) {
			this.members = new ArrayList(memberCount);

			for (int i = 0; i < memberCount; ++i) {
				ClanMember member = new ClanMember();
				if (this.hasExtendedMembers) {
					Buffer.readLong(packet, -1488551078);
				}

				if (this.displayNamesEnabled) {
					member.nameHolder = new SortKey(packet.readStringAlt(1400431138));
				}

				member.rank = packet.readByteAlt(-1015530770);
				member.world = packet.readUnsignedShort(-986513430) * -531772245;
				if (format >= 3) {
					packet.skipField(1070011651);
				}

				this.members.add(i, member);
			}
		}
	}

	/**
	 * Static form of kickMember. The leave event is posted before removal, so postLeave can still
	 * read the member at index. An out-of-range index fails in postLeave, outside the wrapping
	 * try.
	 */
	public static void kickMemberAt(ClanChat clanChat, int index, byte dummy) {
		if (clanChat == null) {
			clanChat.kickMember(index, dummy);
		}

		clanChat.postLeave(index);

		try {
			clanChat.members.remove(index);
			clanChat.sortedIndices = null;
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ah(" + ')');
		}
	}

	/**
	 * Clears the 12 priority buckets, then walks the depth rows from the largest depth down. Each
	 * face is filed into the bucket for its priority, which must be 0 to 11. Priorities below 10
	 * only add to a depth sum, while 10 and 11 keep per-face depths.
	 */
	public static void layoutText(Model2 wrapper) {
		if (wrapper == null) {
			wrapper.useBoundingBox();
		}

		for (int i = 0; i < 12; ++i) {
			Model2.bucketCounts[i] = 0;
			Model2.bucketDepthSums[i] = 0;
		}

		// sort the faces into priority buckets, walking from the deepest depth
		int pos;
		for (int depth = wrapper.depthRange - 1; depth >= 0; --depth) {
			char faceCount = Model2.charBuffer[depth];
			if (faceCount > 0) {
				char[] faces = Model2.charGrid[depth];

				for (int j = 0; j < faceCount; ++j) {
					char face = faces[j];
					byte priority = wrapper.facePriorities[face];
					pos = Model2.bucketCounts[priority]++;
					Model2.buckets[priority][pos] = face;
					if (priority < 10) {
						Model2.bucketDepthSums[priority] += depth;
					} else if (priority == 10) {
						Model2.bucket10Depths[pos] = depth;
					} else {
						Model2.bucket11Depths[pos] = depth;
					}
				}
			}
		}

		// Integer mean depth of buckets 1 and 2. For example, sums 30 and 15 over counts 2 and 1
		// give 45/3=15. The avg34 and avg68 values below pair buckets 3 with 4 and 6 with 8.
		int avg12 = 0;
		if (Model2.bucketCounts[1] > 0 || Model2.bucketCounts[2] > 0) {
			avg12 = (Model2.bucketDepthSums[1] + Model2.bucketDepthSums[2]) / (Model2.bucketCounts[1] + Model2.bucketCounts[2]);
		}

		int avg34 = 0;
		if (Model2.bucketCounts[3] > 0 || Model2.bucketCounts[4] > 0) {
			avg34 = (Model2.bucketDepthSums[3] + Model2.bucketDepthSums[4]) / (Model2.bucketCounts[3] + Model2.bucketCounts[4]);
		}

		int avg68 = 0;
		if (Model2.bucketCounts[6] > 0 || Model2.bucketCounts[8] > 0) {
			avg68 = (Model2.bucketDepthSums[6] + Model2.bucketDepthSums[8]) / (Model2.bucketCounts[6] + Model2.bucketCounts[8]);
		}

		// The pending queue holds bucket 10 and then bucket 11. It starts on bucket 11 when bucket
		// 10 is empty, and nextDepth is set to -1000 once both are exhausted.
		pos = 0;
		int limit = Model2.bucketCounts[10];
		int[] pendingFaces = Model2.buckets[10];
		int[] pendingDepths = Model2.bucket10Depths;
		if (pos == limit) {
			pos = 0;
			limit = Model2.bucketCounts[11];
			pendingFaces = Model2.buckets[11];
			pendingDepths = Model2.bucket11Depths;
		}

		int nextDepth;
		if (pos < limit) {
			nextDepth = pendingDepths[pos];
		} else {
			nextDepth = -1000;
		}

		int count;
		int priorityIndex;
		int k;
		// Before buckets 0, 3 and 5 are drawn, queued faces deeper than the matching average are
		// drawn first. Then the bucket is drawn in its filed order.
		for (priorityIndex = 0; priorityIndex < 10; ++priorityIndex) {
			while (priorityIndex == 0 && nextDepth > avg12) {
				Model2.drawFace(wrapper, pendingFaces[pos++]);
				// Comparing against buckets[11] stops the queue from restarting bucket 11 once it
				// is exhausted.
				if (pos == limit && pendingFaces != Model2.buckets[11]) {
					pos = 0;
					limit = Model2.bucketCounts[11];
					pendingFaces = Model2.buckets[11];
					pendingDepths = Model2.bucket11Depths;
				}

				if (pos < limit) {
					nextDepth = pendingDepths[pos];
				} else {
					nextDepth = -1000;
				}
			}

			while (priorityIndex == 3 && nextDepth > avg34) {
				Model2.drawFace(wrapper, pendingFaces[pos++]);
				if (pos == limit && pendingFaces != Model2.buckets[11]) {
					pos = 0;
					limit = Model2.bucketCounts[11];
					pendingFaces = Model2.buckets[11];
					pendingDepths = Model2.bucket11Depths;
				}

				if (pos < limit) {
					nextDepth = pendingDepths[pos];
				} else {
					nextDepth = -1000;
				}
			}

			while (priorityIndex == 5 && nextDepth > avg68) {
				Model2.drawFace(wrapper, pendingFaces[pos++]);
				if (pos == limit && pendingFaces != Model2.buckets[11]) {
					pos = 0;
					limit = Model2.bucketCounts[11];
					pendingFaces = Model2.buckets[11];
					pendingDepths = Model2.bucket11Depths;
				}

				if (pos < limit) {
					nextDepth = pendingDepths[pos];
				} else {
					nextDepth = -1000;
				}
			}

			count = Model2.bucketCounts[priorityIndex];
			int[] bucket = Model2.buckets[priorityIndex];

			for (k = 0; k < count; ++k) {
				Model2.drawFace(wrapper, bucket[k]);
			}
		}

		// Draws whatever remains in the queue after all ten ordinary buckets.
		while (nextDepth != -1000) {
			Model2.drawFace(wrapper, pendingFaces[pos++]);
			if (pos == limit && pendingFaces != Model2.buckets[11]) {
				pos = 0;
				pendingFaces = Model2.buckets[11];
				limit = Model2.bucketCounts[11];
				pendingDepths = Model2.bucket11Depths;
			}

			if (pos < limit) {
				nextDepth = pendingDepths[pos];
			} else {
				nextDepth = -1000;
			}
		}
	}

	/**
	 * Posts the leave event, then removes the member and clears the cache. This order lets
	 * listeners still find the member at index.
	 */
	void kickMember(int index, byte dummy) {
		this.postLeave(index);

		try {
			this.members.remove(index);
			this.sortedIndices = null;
		} catch (final RuntimeException reE) {
			throw ErrorWrapper.wrapError(reE, "gu.ah(" + ')');
		}
	}
}
