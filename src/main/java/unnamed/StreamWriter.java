/*
 * Queues outgoing Message packets and tracks their total size in pendingBytes. Queueing takes each
 * message's length from its buffer position. Flushing copies whole messages in order until the
 * next one does not fit, leaving the rest for a later call. The attached NetworkStream can be
 * replaced or dropped at any time, and the disconnect forms write opcode 1 before dropping it.
 * Static helpers decode location data into a Renderer, record chat lines and post ChatMessage
 * events, and do casts and threshold checks.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.events.ChatMessage;

/**
 * Collects outgoing packets in a queue and writes them in batches to the attached NetworkStream.
 * Packets are copied in queue order into one 5000-byte staging buffer before each write.
 */
public class StreamWriter {
	/**
	 * Null while no stream is attached; every flush form then does nothing and the disconnect
	 * forms write nothing.
	 */
	NetworkStream outStream;
	public static final int HEADER_SIZE = 18;

	LinkedQueue packetQueue;
	Buffer buffer;
	ByteStore largeBuffer;
	boolean enabled;
	FeatureToggle reserve;
	FeatureToggle current;
	FeatureToggle queue;
	int pendingFlag;
	FeatureToggle spare;
	int counter;
	int flushCount;
	int errors;
	int flushed;
	public RandomState cipher;
	/**
	 * Running total of queued message sizes: raised on queueing, lowered as each message is copied
	 * out, zeroed when the queue is cleared. A flush starts only while it is positive.
	 */
	int pendingBytes;
	/** The incoming side: the packet buffer, the current packet's type and length. */
	public PacketBuffer2 inBuffer = new PacketBuffer2(40000);
	public int packetType;
	public int packetLength;
	public int pendingLength;
	public Object lastPacket;
	public NetworkStream socket;
	public Object inStream;
	static int streamCount;
	static ChannelTable instance;

	StreamWriter(){
		this.packetQueue = new LinkedQueue();
		this.pendingBytes = 0;
		// Reused on every flush; a message larger than its free space waits in the queue.
		this.buffer = new Buffer(5000);
		this.largeBuffer = new ByteStore(40000);
		this.current = null;
		this.enabled = true;
		this.counter = 0;
		this.flushCount = 0;
		this.errors = 0;
		this.flushed = 0;
	}

	void setStream(NetworkStream shapeSource){
		this.outStream = shapeSource;
	}

	NetworkStream getStream(){
		return this.outStream;
	}

	/**
	 * The buffer position at queue time is taken as the message length, so the message must be
	 * fully written first. The position is rewound only after it has been read, so these two steps
	 * must stay in this order.
	 */
	public final void queuePacket(Message packet){
		this.packetQueue.push(packet);
		packet.size = -2087494421 * packet.buffer.position;
		packet.buffer.position = 0;
		this.pendingBytes += packet.size * 1162756603;
	}

	/**
	 * Same steps as queuePacket, with runtime errors wrapped under a tag.
	 */
	public final void queueMessage(Message message, byte guard){
		try {
			this.packetQueue.push(message);
			message.size = -2087494421 * message.buffer.position;
			message.buffer.position = 0;
			this.pendingBytes += message.size * 1162756603;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ah(" + ')');
		}
	}

	/**
	 * Same steps as queuePacket.
	 */
	public final void queueData(Message message){
		this.packetQueue.push(message);
		message.size = -2087494421 * message.buffer.position;
		message.buffer.position = 0;
		this.pendingBytes += message.size * 1162756603;
	}

	/** Queues a built packet to be written on the next flush; the forms below are the same. */
	public final void queuePacket(Message packet, byte guard){
		this.queueMessage(packet, guard);
	}

	public final void send(Message packet, byte guard){
		this.queueMessage(packet, guard);
	}

	public final void sendPacket(Message packet, byte guard){
		this.queueMessage(packet, guard);
	}

	public final void queue(Message packet, byte guard){
		this.queueMessage(packet, guard);
	}

	public final void insertMessage(Message packet, byte guard){
		this.queueMessage(packet, guard);
	}

	/**
	 * Drops the stream without writing anything, unlike the disconnect forms; setStream,
	 * attachStream and setOutStream simply replace it.
	 */
	void detachStream(int guard){
		try {
			this.outStream = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ao(" + ')');
		}
	}

	void attachStream(NetworkStream shapeSource, int guard){
		try {
			this.outStream = shapeSource;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ay(" + ')');
		}
	}

	NetworkStream getOutput(short guard){
		try {
			return this.outStream;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ad(" + ')');
		}
	}

	/**
	 * Brackets widget input handling with the beforeInterfaceDraw and afterInterfaceDraw
	 * callbacks. When the widget group loads, its entries from index 0 to the last go to
	 * processWidgetInput with -1 in the next two arguments; otherwise only the after callback
	 * runs. If processing throws, afterInterfaceDraw is skipped.
	 */
	static final void processInterfaceInput(int widgetId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int guard){
		client.beforeInterfaceDraw(widgetId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);

		try {
			if (EntityRenderer2.spriteLoader.loadGroupChecked(widgetId, 1277680494)) {
				SceneObjectLayer.processWidgetInput(EntityRenderer2.spriteLoader.entries[widgetId], 0, EntityRenderer2.spriteLoader.entries[widgetId].length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, 853027702);
				client.afterInterfaceDraw(widgetId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
			} else {
				if (guard >= -1046438918) {
					throw new IllegalStateException();
				}

				client.afterInterfaceDraw(widgetId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.mq(" + ')');
		}
	}

	void resetStream(){
		this.outStream = null;
	}

	void setOutStream(NetworkStream shapeSource){
		this.outStream = shapeSource;
	}

	/**
	 * Writes opcode 1 to the stream before dropping it, so later flushes do nothing until a new
	 * stream is attached. With no stream it does nothing; with one, a guard other than 4 throws.
	 */
	void disconnectStream(byte guard){
		try {
			if (this.outStream != null) {
				if (guard != 4){
					throw new IllegalStateException();
				}

				this.outStream.writeOpcode((byte) 1);
				this.outStream = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.af(" + ')');
		}
	}

	/**
	 * Same as disconnectStream, without a guard.
	 */
	void disconnect(){
		if (this.outStream != null) {
			this.outStream.writeOpcode((byte) 1);
			this.outStream = null;
		}
	}

	void detachSilently(){
		this.outStream = null;
	}

	/**
	 * Discards queued messages without writing them.
	 */
	final void clearQueue(){
		LinkedQueue.clear(this.packetQueue);
		this.pendingBytes = 0;
	}

	/**
	 * Empties the queue and zeroes the pending byte count, as resetCounter does.
	 */
	final void resetQueue(int guard){
		try {
			LinkedQueue.clear(this.packetQueue);
			this.pendingBytes = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ac(" + ')');
		}
	}

	/**
	 * Copies messages from the queue front into the staging buffer until one does not fit, then
	 * writes the filled part as one frame. Example: messages of 3000, 1500 and 1000 bytes fill
	 * 4500 of the 5000 bytes. The 1000-byte one needs more than the 500 left, so 4500 bytes are
	 * written and it stays queued, still counted in pendingBytes.
	 */
	final void flush(byte guard) throws IOException {
		try {
			if (this.outStream != null && -639268927 * this.pendingBytes > 0) {
				if (guard == 1){
					return;
				}

				// The staging buffer is reused, so its position is rewound on every flush.
				this.buffer.position = 0;

				while (true) {
					Message queued = (Message) this.packetQueue.peekNextFront();
					if (queued == null) {
						if (guard == 1){
							throw new IllegalStateException();
						}

						break;
					}

					if (1297226555 * queued.size <= this.buffer.buffer.length - 1342780201 * this.buffer.position) {
						Buffer.copy(this.buffer, queued.buffer.buffer, 0, queued.size * 1297226555, -1288762350);
						this.pendingBytes -= 1162756603 * queued.size;
						// A copied message is released, its buffer released and the message reset,
						// so callers must not keep using it after the flush.
						queued.release();
						queued.buffer.releaseBuffer((byte) -49);
						queued.reset(-1433838218);
						continue;
					}

					if (guard == 1){
						return;
					}

					break;
				}

				this.outStream.writeFrame(this.buffer.buffer, 0, 1342780201 * this.buffer.position, -1525365924);
				this.flushed = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ax(" + ')');
		}
	}

	/**
	 * Same drain and single write as flush, without a guard.
	 */
	final void flushNow() throws IOException {
		if (this.outStream != null && -639268927 * this.pendingBytes > 0) {
			this.buffer.position = 0;
			Message queued;
			while ((queued = (Message) this.packetQueue.peekNextFront()) != null) {
				if (1297226555 * queued.size <= this.buffer.buffer.length - 1342780201 * this.buffer.position) {
					Buffer.copy(this.buffer, queued.buffer.buffer, 0, queued.size * 1297226555, 438810581);
					this.pendingBytes -= 1162756603 * queued.size;
					queued.release();
					queued.buffer.releaseBuffer((byte) -53);
					queued.reset(-586080204);
				} else {
					break;
				}
			}
			this.outStream.writeFrame(this.buffer.buffer, 0, 1342780201 * this.buffer.position, -1584284571);
			this.flushed = 0;
		}
	}

	/**
	 * Same as flushNow.
	 */
	final void flushChunked() throws IOException {
		if (this.outStream != null && -639268927 * this.pendingBytes > 0) {
			this.buffer.position = 0;
			Message queued;
			while ((queued = (Message) this.packetQueue.peekNextFront()) != null) {
				if (1297226555 * queued.size <= this.buffer.buffer.length - 1342780201 * this.buffer.position) {
					Buffer.copy(this.buffer, queued.buffer.buffer, 0, queued.size * 1297226555, 2106176113);
					this.pendingBytes -= 1162756603 * queued.size;
					queued.release();
					queued.buffer.releaseBuffer((byte) -38);
					queued.reset(-337908124);
				} else {
					break;
				}
			}
			this.outStream.writeFrame(this.buffer.buffer, 0, 1342780201 * this.buffer.position, -944590548);
			this.flushed = 0;
		}
	}

	/**
	 * Same as flushNow.
	 */
	final void flushRemaining() throws IOException {
		if (this.outStream != null && -639268927 * this.pendingBytes > 0) {
			this.buffer.position = 0;
			Message queued;
			while ((queued = (Message) this.packetQueue.peekNextFront()) != null) {
				if (1297226555 * queued.size <= this.buffer.buffer.length - 1342780201 * this.buffer.position) {
					Buffer.copy(this.buffer, queued.buffer.buffer, 0, queued.size * 1297226555, -214566781);
					this.pendingBytes -= 1162756603 * queued.size;
					queued.release();
					queued.buffer.releaseBuffer((byte) -95);
					queued.reset(-424296594);
				} else {
					break;
				}
			}
			this.outStream.writeFrame(this.buffer.buffer, 0, 1342780201 * this.buffer.position, -1258345152);
			this.flushed = 0;
		}

	}

	/**
	 * Reads location records and adds each one in range to the renderer, offset by baseX and
	 * baseY. Records are grouped by id: each group opens with a smart id delta, where 0 ends the
	 * data, and holds position entries until a small smart 0.
	 */
	static final void decodeLandscape(Renderer renderer, byte[] buffer, int baseX, int baseY, int guard){
		try {
			Buffer objectStream = new Buffer(buffer);
			int id = -1;

			while (true) {
				int idDelta = objectStream.readSmart(-705071866);
				if (idDelta == 0) {
					if (guard >= 1798743102) {
						throw new IllegalStateException();
					}
					return;
				}

				// id starts at -1, so a first delta of 5 gives id 4.
				id += idDelta;
				int packedPosition = 0;
				while (true) {
					int positionDelta = objectStream.readSmallSmart(2048424996);
					if (0 == positionDelta) {
						if (guard >= 1798743102) {
							throw new IllegalStateException();
						}
						break;
					}

					// Positions are delta coded with a bias of 1, so a delta of 1 repeats the
					// previous position. The packed value holds y in bits 0 to 5, x in bits 6 to
					// 11 and height above them: 4161 gives height 1, x 1, y 1.
					packedPosition += positionDelta - 1;
					int localY = packedPosition & 63;
					int localX = packedPosition >> 6 & 63;
					int height = packedPosition >> 12;
					int attributes = objectStream.readUByte(791401641);
					// The attribute byte holds the type in its upper six bits and the rotation in
					// the low two; 41 gives type 10, rotation 1.
					int type = attributes >> 2;
					int rotation = attributes & 3;
					int x = localX + baseX;
					int y = localY + baseY;
					// Entries at index 0 or in the last two indexes of either axis are read but
					// not added, so the stream stays in step.
					if (x > 0) {
						if (guard >= 1798743102) {
							throw new IllegalStateException();
						}

						if (y > 0) {
							if (guard >= 1798743102)
							return;
							if (x < renderer.tileHeights[0].length - 2) {
								if (guard >= 1798743102) {
									throw new IllegalStateException();
								}

								if (y < renderer.tileHeights[0][0].length - 2) {
									int actualHeight = height;
									// When bit 2 is set in level 1's setting for this tile, the
									// collision map is taken one level lower; the location itself
									// keeps the read height.
									if (2 == (renderer.tileSettings[1][x][y] & 2)) {
										if (guard >= 1798743102) {
											throw new IllegalStateException();
										}

										actualHeight = height - 1;
									}

									// info stays null for a negative level or when the renderer
									// has no collision maps.
									MapTile info = null;

									if (actualHeight >= 0) {
										if (guard >= 1798743102) {
											throw new IllegalStateException();
										}

										if (renderer.collisionMaps != null) {
											if (guard >= 1798743102) {
												throw new IllegalStateException();
											}

											info = renderer.collisionMaps[actualHeight];
										}
									}

									Resampler.addLocation(renderer, height, x, y, id, rotation, type, info, -1612419426);
								}
							}
						}
					}
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.aw(" + ')');
		}
	}

	/**
	 * Stores the message in the line store for its type, creating that store on first use. It
	 * indexes the message by id in ItemRegistry.pool, appends it to ItemRegistry.lookup, then
	 * posts a ChatMessage event built from index 0 of that type's chat lines.
	 */
	static void addChatMessage(int type, String clanTitle, String clanName, String text, int guard){
		try {
			SoundUtils lines = (SoundUtils) ItemRegistry.entries.get(type);

			if (null == lines) {
				lines = new SoundUtils();
				ItemRegistry.entries.put(type, lines);
			}

			EntryIndex newMsg = lines.insertLine(type, clanTitle, clanName, text, (short) -16009);
			NodeHashTable.insertNode(ItemRegistry.pool, newMsg, -644506093 * newMsg.messageId);
			ItemRegistry.lookup.append(newMsg);
			client.chatCounterB = -1219457703 * client.chatCounter;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.ax(" + ')');
		}

		MessageNode node = client.instance.getChatLineMap().get(type).getLines()[0];
		ChatMessageType chatMessageType = ChatMessageType.of(type);

		// A clan name starting with | moves CLAN_CHAT to CLAN_GIM_CHAT and CLAN_MESSAGE to
		// CLAN_GIM_MESSAGE: |Team is posted with the name Team. Only the event gets the stripped
		// name; the stored line keeps the bar.
		if (chatMessageType == ChatMessageType.CLAN_CHAT && clanName != null && clanName.startsWith("|"))
		{
			chatMessageType = ChatMessageType.CLAN_GIM_CHAT;
			clanName = clanName.substring(1);
		}
		if (chatMessageType == ChatMessageType.CLAN_MESSAGE && clanName != null && clanName.startsWith("|"))
		{
			chatMessageType = ChatMessageType.CLAN_GIM_MESSAGE;
			clanName = clanName.substring(1);
		}

		if (client.logger.isDebugEnabled())
		{
			// Unknown types are logged by their number.
			final String chatTypeName = chatMessageType == ChatMessageType.UNKNOWN ? String.valueOf(type) : chatMessageType.name();
			client.logger.debug("Chat message type {}: {}", chatTypeName, clanName);
		}

		final ChatMessage chatMessage = new ChatMessage(node, chatMessageType, clanTitle, clanName, text, node.getTimestamp());
		client.instance.getCallbacks().post(chatMessage);
	}

	public static void closeStream(StreamWriter stream, byte guard){
		if (stream == null) {
			stream.disconnectStream(guard);
		} else {
			// Same steps as disconnectStream, on the given writer.
			try {
				if (stream.outStream != null) {
					if (guard != 4) throw new IllegalStateException();

					stream.outStream.writeOpcode((byte) 1);
					stream.outStream = null;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "dh.af(" + ')');
			}
		}
	}

	/**
	 * Returns value as a TypedArray. A null value throws, and so does a value of another type,
	 * through the cast; both are rethrown wrapped. The guard only decides whether the null case
	 * raises IllegalStateException or a plain RuntimeException.
	 */
	static TypedArray castOrThrow(int slot, Object value, int guard){
		try {
			TypedArray result = (TypedArray) value;
			if (null != result){
				return result;
			} else {
				if (guard <= -1502145003){
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dh.af(" + ')');
		}
	}

	public static int compareKeys(KeyComparator keyComparator, Object key1, Object key2){
		if (keyComparator == null){
			return keyComparator.compareObjects(key1, key1);
		}else{
			// Both keys must be ZoneSize instances, or the cast throws ClassCastException.
			return keyComparator.compare((ZoneSize) key1, (ZoneSize) key2 ,1175181066);
		}
	}

	public static void resetCounter(StreamWriter stream, int guard){
		if (stream == null){
			stream.resetQueue(guard);
		}else {
			// Same steps as resetQueue, on the given writer.
			try {
				LinkedQueue.clear(stream.packetQueue);
				stream.pendingBytes = 0;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "dh.ac(" + ')');
			}
		}
	}

	/**
	 * Same steps as disconnect, on the given writer.
	 */
	public static void release(StreamWriter stream){
		if (stream.outStream != null) {
			stream.outStream.writeOpcode((byte) 1);
			stream.outStream = null;
		}
	}

	public static boolean isAtThreshold(TextureLoader textureLoader, float threshold){
		if (textureLoader == null){
			textureLoader.meetsThreshold(threshold);
		}

		// The comparison is inclusive, so a threshold equal to the loader's value counts as
		// reached.
		return threshold >= (float) (1669920057 * textureLoader.threshold);
	}
}
