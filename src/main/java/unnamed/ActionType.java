/*
 * Reads bits least-significant-first from a byte array, keeping a byte index and a bit offset in
 * scaled fields that every reader decodes with the same two multipliers. setData, resetBuffer or
 * initBuffer must point a stream at an array and a start offset before any read, and each of them
 * zeroes the bit offset. All readBit and readBits variants share one algorithm and the same two
 * cursor fields, so reads on one stream continue where the previous read stopped. The static
 * helpers also keep a Mixer's timed events sorted, clear a shared resource cache and queue a clan
 * member packet.
 */
package unnamed;

public class ActionType {
	static ByteStream activeStream;
	/** The archive of music jingles, opened at the loading stage. */
	static CachedArchive jinglesArchive;
	/** One of the defaults whose ids LabelSetting.setupDefaults sends. */
	static ConfigGroup defaultAction = new ConfigGroup(0);
	/**
	 * Array all reads index into; it stays null until a setData-style call.
	 */
	byte[] data;
	// bytePos and bitPos are stored scaled; the multipliers below decode them
	int bytePos;
	public static final int MAX_BITS = 12;
	public static final int HALF_BITS = 6;
	int bitPos;
	static CachedArchive sharedReader;
	static final int BITS_PER_BYTE = 8;

	/**
	 * Builds the value from the low bits up: whole remaining byte chunks first, then a partial
	 * tail. Example with bit offset 3 and count 10: the loop takes bits 3..7 (5 bits) into result
	 * bits 0..4, then the tail takes the low 5 bits of the next byte into result bits 5..9 and
	 * leaves the offset at 5.
	 */
	int readBits(int count) {
		int result = 0;
		int shift = 0;
		// A pass runs only while the request covers every bit left in the current byte, so the
		// cursor moves to a new byte only on a byte boundary.
		while (count >= BITS_PER_BYTE - bitPos * -432656607) {
			int used = BITS_PER_BYTE - bitPos * -432656607;
			int mask = (1 << used) - 1;
			// Masking after the shift drops the sign extension of negative bytes.
			result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
			bitPos = 0;
			// This is the same scaled step that readBit adds per whole byte crossed, so both kinds
			// of reader move the byte index alike.
			bytePos -= 37377653;
			shift += used;
			count -= used;
		}

		if (count > 0) {
			int mask = (1 << count) - 1;
			result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
			// The tail never reaches the end of the byte, because the loop consumed that case, so
			// the offset stays below 8 without wrapping.
			bitPos += 846337249 * count;
		}

		return result;
	}

	/**
	 * Leaves data null, so a read made before a setData-style call throws NullPointerException.
	 */
	ActionType() {
		data = null;
	}

	int readBitsChecked(int count, int guard) {
		try {
			int result = 0;
			int shift = 0;
			while (count >= BITS_PER_BYTE - bitPos * -432656607) {
				int used = BITS_PER_BYTE - bitPos * -432656607;
				int mask = (1 << used) - 1;
				result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
				bitPos = 0;
				bytePos -= 37377653;
				shift += used;
				count -= used;
			}

			if (count > 0) {
				// Reading a partial tail needs this exact guard; otherwise the
				// IllegalStateException is caught below and rethrown wrapped.
				if (guard != 1518852124) {
					throw new IllegalStateException();
				}

				int mask = (1 << count) - 1;
				result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
				bitPos += 846337249 * count;
			}

			return result;
		} catch (RuntimeException e) {
			// Any failure, including an index past the end of data, surfaces as the
			// ErrorWrapper.wrapError result.
			throw ErrorWrapper.wrapError(e, "eq.ac(" + ')');
		}
	}

	/**
	 * Same steps as readBits(int), with no guard and no wrapping.
	 */
	int readBitsUnchecked(int count) {
		int result = 0;
		int shift = 0;
		while (count >= BITS_PER_BYTE - bitPos * -432656607) {
			int used = BITS_PER_BYTE - bitPos * -432656607;
			int mask = (1 << used) - 1;
			result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
			bitPos = 0;
			bytePos -= 37377653;
			shift += used;
			count -= used;
		}

		if (count > 0) {
			int mask = (1 << count) - 1;
			result += (data[bytePos * -1703692765] >> bitPos * -432656607 & mask) << shift;
			bitPos += 846337249 * count;
		}

		return result;
	}

	int readBits(int count, int guard) {
		return this.readBitsChecked(count, guard);
	}

	int readBit(int guard) {
		return this.readBitGuarded(guard);
	}

	/**
	 * Returns the bit at the current offset, then moves the offset one bit on.
	 */
	int readBit() {
		int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
		bitPos += 846337249;
		// The decoded offset reaches 8 only after the last bit of a byte, so >> 3 advances the
		// byte index by one step there and by zero otherwise.
		bytePos += -37377653 * (-432656607 * bitPos >> 3);
		// Wraps the decoded offset with & 7 and stores it scaled again, so 8 becomes 0.
		bitPos = 846337249 * (bitPos * -432656607 & 7);
		return bit;
	}

	/**
	 * Identical to readBit.
	 */
	int readBitTail() {
		int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
		bitPos += 846337249;
		bytePos += -37377653 * (-432656607 * bitPos >> 3);
		bitPos = 846337249 * (bitPos * -432656607 & 7);
		return bit;
	}

	/**
	 * Identical to readBit.
	 */
	int readBitNext() {
		int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
		bitPos += 846337249;
		bytePos += -37377653 * (-432656607 * bitPos >> 3);
		bitPos = 846337249 * (bitPos * -432656607 & 7);
		return bit;
	}

	/**
	 * Keeps events ordered by time, scanning from node. A new event goes after existing ones
	 * with an equal key, so equal keys stay in arrival order. Reaching the head sentinel appends
	 * at the end.
	 */
	public static void insertSorted(Mixer mixer, Node node, TimedEvent event) {
		while (node != mixer.events.head) {
			// Strictly greater stops the scan: with times 5, 7, 7, 9, a new 7 stops at 9 and is
			// linked after both 7s.
			if (((TimedEvent) node).time > event.time) {
				break;
			}

			node = node.next;
		}

		EventList.linkBefore(event, node);
		// Given the order kept here, the first node after the head holds the smallest time, which
		// the mixer caches.
		mixer.nextEventTime = ((TimedEvent) mixer.events.head.next).time;
	}

	/**
	 * readBit with any RuntimeException rethrown through ErrorWrapper.wrapError.
	 */
	int readBitGuarded(int guard) {
		try {
			int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
			bitPos += 846337249;
			bytePos += -37377653 * (-432656607 * bitPos >> 3);
			bitPos = 846337249 * (bitPos * -432656607 & 7);
			return bit;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eq.ax(" + ')');
		}
	}

	/**
	 * Identical to readBit.
	 */
	int readBitFollow() {
		int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
		bitPos += 846337249;
		bytePos += -37377653 * (-432656607 * bitPos >> 3);
		bitPos = 846337249 * (bitPos * -432656607 & 7);
		return bit;
	}

	public static void initBuffer(ActionType stream, byte[] buffer, int offset, int guard) {
		if (stream != null) {
			try {
				// For a non-null stream this does what setData does: store the array, store the
				// offset scaled, and restart at bit 0.
				stream.data = buffer;
				stream.bytePos = offset * -37377653;
				stream.bitPos = 0;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "eq.ah(" + ')');
			}
		} else {
			stream.resetBuffer(buffer, offset, offset);
		}

	}

	/**
	 * Identical to readBit.
	 */
	int readBitAt() {
		int bit = data[-1703692765 * bytePos] >> bitPos * -432656607 & 1;
		bitPos += 846337249;
		bytePos += -37377653 * (-432656607 * bitPos >> 3);
		bitPos = 846337249 * (bitPos * -432656607 & 7);
		return bit;
	}

	/**
	 * After this call the next read starts at bit 0 of data[offset].
	 */
	void setData(byte[] data, int offset) {
		this.data = data;
		bytePos = offset * -37377653;
		bitPos = 0;
	}

	/**
	 * Empties ResourceCache.shared and rethrows any failure wrapped.
	 */
	public static void clearCaches(int guard) {
		try {
			ResourceCache.shared.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eq.ah(" + ')');
		}
	}

	/**
	 * Static form of readBits that runs on the given stream's cursor fields.
	 */
	public static int readBitsFrom(ActionType stream, int count) {
		int result = 0;
		int shift = 0;
		while (count >= BITS_PER_BYTE - stream.bitPos * -432656607) {
			int used = BITS_PER_BYTE - stream.bitPos * -432656607;
			int mask = (1 << used) - 1;
			result += (stream.data[stream.bytePos * -1703692765] >> stream.bitPos * -432656607 & mask) << shift;
			stream.bitPos = 0;
			stream.bytePos -= 37377653;
			shift += used;
			count -= used;
		}

		if (count > 0) {
			int mask = (1 << count) - 1;
			result += (stream.data[stream.bytePos * -1703692765] >> stream.bitPos * -432656607 & mask) << shift;
			stream.bitPos += 846337249 * count;
		}

		return result;
	}

	/**
	 * Queues a packet about a clan chat member only when clanChats[index] exists, childIndex is
	 * non-negative and below the member count, and guard is above 1104945247.
	 */
	static final void sendInterfaceAction(int index, int childIndex, boolean flag, int guard) {
		try {
			if (client.clanChats[index] != null) {
				if (childIndex >= 0) {
					if (guard <= 1104945247) {
						return;
					}

					if (childIndex < client.clanChats[index].getMemberCount()) {
						ClanMember member = (ClanMember) client.clanChats[index].members.get(childIndex);
						Message packet = Rotation.createPacket(CurveKind.memberFlagAction, client.packetWriter.cipher, -1779200100);
						// The leading byte is 4 plus the UTF-8 length of the member's name, and it
						// precedes the index byte, the childIndex short, the flag and the C-string
						// name.
						packet.buffer
							.writeByte(4 + Buffer.utf8Length(SortKey.getOriginal(member.nameHolder, (byte) -77)), 957348440);
						packet.buffer.writeByte(index, 1356875846);
						packet.buffer.writeShort(childIndex, -1984821535);
						packet.buffer.writeBoolean(flag, 200937032);
						Buffer.writeCStringStatic(
							packet.buffer,
							SortKey.getOriginal(member.nameHolder, (byte) -2),
							2005540753
						);
						client.packetWriter.queuePacket(packet, (byte) 54);
					} else if (guard <= 1104945247) {
						throw new IllegalStateException();
					}

				}
			} else if (guard <= 1104945247) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eq.nd(" + ')');
		}
	}

	/**
	 * Wrapped form of setData; the guard argument is not read.
	 */
	void resetBuffer(byte[] buffer, int offset, int guard) {
		try {
			this.data = buffer;
			bytePos = offset * -37377653;
			bitPos = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eq.ah(" + ')');
		}
	}
}
