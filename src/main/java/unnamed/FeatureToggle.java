package unnamed;

import java.io.IOException;

/**
 * A server packet type (StreamWriter.current is the one being read, reserve, queue and spare the
 * three before it), the table of them, and the loop that reads them; also the switch for the
 * title screen's alternate mode.
 * <p>
 * Framing, after a successful login (LoginSession): the opcode, ISAAC-ciphered with the incoming
 * cipher (one byte below 128; from 128 on two bytes, (first - 128) << 8 | second, both ciphered,
 * as PacketBuffer2.readSmartUnsigned reads it), then for a variable packet its length, not
 * ciphered (one byte for length -1, a big-endian short for -2), then the payload. The payload is
 * read from position 0 of the incoming buffer. client.doCycle calls {@link #readPackets()} every
 * cycle in game state 30; it also flushes the outgoing queue.
 * <p>
 * The numbering is this project's own; only packets whose handler the client holds have one.
 * "short" is an unsigned big-endian short, "string" a 0-terminated Cp1252 string, "bits" the
 * handler's own bit-packed layout.
 * <pre>
 *  0 PLAYER_INFO          -2  PlayerManager.readPlayerFrameStatic (player update, bits + masks)
 *  1 NPC_INFO_SMALL       -2  PlayerSyncState.readNpcUpdates, small coordinates
 *  2 NPC_INFO_LARGE       -2  PlayerSyncState.readNpcUpdates, extended coordinates
 *  3 REBUILD_NORMAL       -2  MapSceneRenderer.loadMapRegions(false): short chunk y, short chunk x
 *                             (Buffer.readShortOffsetStatic), short, short count, count x 4 int keys
 *  4 REBUILD_REGION       -2  MapSceneRenderer.loadMapRegions(true), an instance: short chunk y,
 *                             short chunk x (as REBUILD_NORMAL's), byte 1 to load even at the same
 *                             chunk (sent negated: readUnsignedByteNeg), short count of source
 *                             regions, then bits: for each plane, chunk x and chunk y of the
 *                             13 x 13 grid, 1 and the 26-bit source chunk (plane << 24 | x << 14 |
 *                             y << 3 | rotation << 1), or 0 for none; then count x 4 int keys, in
 *                             the order the grid first names each region (LoadingState.buildInstance)
 *  5 REBUILD_WORLDVIEW    -2  RegionLoader.loadMapRegion of the world view it names: short view id
 *                             (a world entity's id: WORLDENTITY_INFO made its view), short base x,
 *                             short base y (the world tile of the view's south-west corner), short
 *                             region count, then bits: for each plane (4), chunk x and chunk y of
 *                             the view (its width / 8 by height / 8) a bit 1 and a 26-bit chunk
 *                             (chunk x << 14 | chunk y << 3: its region is loaded), or a bit 0;
 *                             then 4 int XTEA keys per region, in the order of their first chunk
 *  6 WORLDENTITY_INFO     -2  NpcOverrideData.decodeEntityUpdates, layout version 7, on the world
 *                             entities of the top-level view: byte count of those the client keeps
 *                             (any after it are removed), then one record for each in its list:
 *                             byte kind (0 removed: no more bytes; 1 stays; 2 moves there over 30
 *                             cycles, 3 placed there: a position follows), byte flags, the flagged
 *                             values (2: short animation with its low byte + 128, 65535 none, and
 *                             a byte delay negated; then 1: byte facing, 0-255 a full turn); then
 *                             to the end the new entities: short id (little-endian), byte size
 *                             (width / 8 << 4 | height / 8: its own view's size in tiles, made as
 *                             the view of that id), byte flags, byte appearance (PlayerAppearance2
 *                             id), short definition (low byte + 128; WorldEntityDefinition), a
 *                             position, the flagged values. A position: byte mask, then x, y and
 *                             the point's two further values, each by its 2 bits of the mask from
 *                             bit 0 (0 none: 0, 1 a byte, 2 a short, 3 an int); x and y in fine
 *                             units (128 a tile) of the top-level view, where the centre of the
 *                             entity's view stands; mask 0 alone leaves the position
 *  7 LOCAL_PLAYER_INIT    -2  PlayerManager.initLocalPlayerStatic: the local player's 30-bit
 *                             position, then 18 bits per other player
 *  8 UPDATE_FRIENDLIST    -2  FriendsIgnoreManager.refreshAllLists (friend records to the end)
 *  9 UPDATE_IGNORELIST    -2  TileTable.applyBatch on the ignore list (change records to the end)
 * 10 CLANCHANNEL_FULL     -2  byte slot (0..2), then the channel as new ClanChat(buffer) reads it;
 *                             no more bytes clears the slot
 * 11 UPDATE_INV           -2  short container id, then to the end: short slot, short item id + 1
 *                             (0 = empty), int quantity; each goes to ItemContainerStore.setSlot
 * 12 VARP_SMALL            3  short varp id, byte value (signed)
 * 13 VARP_LARGE            6  short varp id, int value
 * 14 IF_OPENSUB            7  int target component, short group id, byte mode (CacheLoader.attachGroup)
 * 15 MESSAGE_GAME         -1  byte chat type, byte 1 if a sender name follows, [string name],
 *                             string text (StreamWriter.addChatMessage)
 * 16 REFLECTION_CHECKER   -2  ValueCodec.loadReflectionTable; the reply is sent at once as client
 *                             packet CurveKind 48 (byte-sized), as HttpMethod.writeReflectiveData writes it
 * 17 MIDI_SONG             2  short song id, 65535 for none (NodeOrderComparator.playSong)
 * 18 SYNTH_SOUND           5  short sound id, byte loops, short delay (SoundQueue.queueSound)
 * 19 CLANCHANNEL_DELTA    -2  byte slot (0..2), then change records to the end, each applied in
 *                             turn to client.clanChats[slot]: byte kind, then the record as its
 *                             readBody reads it ("[long]": a long, or one byte 255 for none;
 *                             "name": a string, or one byte 0 for none):
 *                             1 TextEntry, add a member: [long], name, short world, byte rank, long
 *                             2 TileEntry, update a member: short index, byte rank, short world,
 *                               long, string name
 *                             3 FlagEntry, remove a member: short index, byte, [long]
 *                             4 Rasterizer, the channel: name, and when there is one: byte, byte
 *                               join rank, byte talk rank
 *                             5 SlotUpdate, update a member: byte, short index, byte rank, short
 *                               world, int, string name, byte
 * 20 CLANSETTINGS_DELTA   -2  byte slot (0 AnimationDef.sharedConfig, read by script op 74;
 *                             1 SceneCache.sharedTarget, op 76), then settings records to the end,
 *                             each a byte kind and the record as its readBody reads it, written to
 *                             the settings by its writeBody (a blank SettingSource is made for an
 *                             empty slot; no records clears the slot):
 *                             1 TitleSetting, clan name: string, int
 *                             2 LabelSetting, add a member: [long] hash, name, short join day
 *                             3 ColorTag, remove a member: short index
 *                             4 ValueCodec, a member's rank: short index, byte rank
 *                             5 PlayerMoveUpdate, a member's extra-info bits: short index,
 *                               int value, byte first bit, byte last bit
 *                             6 ActionHandler, ban a name: [long] hash, name
 *                             7 FileCacheType, unban: short index
 *                             8 DateInput: byte 1 if guests may join, then talk, kick,
 *                               lootshare and coinshare rank bytes
 *                             9 OffsetSetting, an int parameter: int key, int value
 *                            10 Bounds3, parameter bits: int key, int value, byte first bit,
 *                               byte last bit
 *                            11 IntSetting: short value
 * 21 FRIENDSCHAT_CHANNEL  -2  the friends chat (Calc.sharedState); no bytes: the player left it.
 *                             Else string owner, string channel name, byte kick rank, byte own
 *                             rank, then members to the end: string name, short world, byte rank
 * 22 GE_OFFER             20  byte slot (0..7), then client.offers[slot] as ExchangeOffer.read
 *                             reads it: byte state, short item id, int unit price, int total
 *                             quantity, int quantity done, int price done
 * 23 GE_HISTORY           -2  long server time (ms), then events to the end: short world, long
 *                             time (server ms), the offer as GE_OFFER's, string name, string
 *                             previous name; replaces MarketState.events, and timeOffset becomes
 *                             client time - server time (script op 3923 shows the age)
 * 24 IF_OPENTOP            2  short group id: the root interface (client.rootGroupId), laid out
 *                             against the canvas (GroupResizer.resize), its load scripts run
 *                             (ItemFlushUtil.runLoadScripts); client.drawFrame draws it
 * 25 OBJ_ADD              16  an item on a tile of the scene (ClientSettings.addGroundItem): byte
 *                             plane, byte x, byte y (scene tiles), short item id, int quantity,
 *                             byte ownership, short spawn delay, short despawn delay (cycles from
 *                             now), byte display type, byte 1 if visible
 * 26 OBJ_DEL               9  takes it off (EntityGroup.removeGroundItem): byte plane, byte x,
 *                             byte y, short item id, int quantity
 * 27 SET_PLAYER_OP        -1  byte slot (1..8), byte 1 for a row above the walk (else below it),
 *                             string option (empty: none): the rows other players get
 *                             (client.chatTitles, chatVisible; menu type PLAYER_OP + slot - 1)
 * </pre>
 * An opcode not in the table, or a broken connection, drops the connection and returns the client
 * to the title screen (game state 10).
 */
public class FeatureToggle {
	/**
	 * Defaults to false. Nothing in this class sets it.
	 */
	static boolean enabled;

	public static boolean isEnabled(int guard) {
		return enabled;
	}

	/** The packet's opcode. */
	final int id;
	/** The payload length; -1 a byte-sized and -2 a short-sized variable packet. */
	final int length;

	FeatureToggle(int id, int length) {
		this.id = id;
		this.length = length;
		// The constructor writes into byId, so byId must stay declared above the constants. Static
		// fields initialize in text order, and a byId declared below them would still be null
		// here.
		byId[id] = this;
	}

	/**
	 * Holds opcodes 0-27. A constant with a higher id would throw ArrayIndexOutOfBoundsException
	 * while the class initializes.
	 */
	static final FeatureToggle[] byId = new FeatureToggle[28];

	static final FeatureToggle PLAYER_INFO = new FeatureToggle(0, -2);
	static final FeatureToggle NPC_INFO_SMALL = new FeatureToggle(1, -2);
	static final FeatureToggle NPC_INFO_LARGE = new FeatureToggle(2, -2);
	static final FeatureToggle REBUILD_NORMAL = new FeatureToggle(3, -2);
	static final FeatureToggle REBUILD_REGION = new FeatureToggle(4, -2);
	static final FeatureToggle REBUILD_WORLDVIEW = new FeatureToggle(5, -2);
	static final FeatureToggle WORLDENTITY_INFO = new FeatureToggle(6, -2);
	static final FeatureToggle LOCAL_PLAYER_INIT = new FeatureToggle(7, -2);
	static final FeatureToggle UPDATE_FRIENDLIST = new FeatureToggle(8, -2);
	static final FeatureToggle UPDATE_IGNORELIST = new FeatureToggle(9, -2);
	static final FeatureToggle CLANCHANNEL_FULL = new FeatureToggle(10, -2);
	static final FeatureToggle UPDATE_INV = new FeatureToggle(11, -2);
	static final FeatureToggle VARP_SMALL = new FeatureToggle(12, 3);
	static final FeatureToggle VARP_LARGE = new FeatureToggle(13, 6);
	static final FeatureToggle IF_OPENSUB = new FeatureToggle(14, 7);
	static final FeatureToggle MESSAGE_GAME = new FeatureToggle(15, -1);
	static final FeatureToggle REFLECTION_CHECKER = new FeatureToggle(16, -2);
	static final FeatureToggle MIDI_SONG = new FeatureToggle(17, 2);
	static final FeatureToggle SYNTH_SOUND = new FeatureToggle(18, 5);
	static final FeatureToggle CLANCHANNEL_DELTA = new FeatureToggle(19, -2);
	static final FeatureToggle CLANSETTINGS_DELTA = new FeatureToggle(20, -2);
	static final FeatureToggle FRIENDSCHAT_CHANNEL = new FeatureToggle(21, -2);
	static final FeatureToggle GE_OFFER = new FeatureToggle(22, 20);
	static final FeatureToggle GE_HISTORY = new FeatureToggle(23, -2);
	static final FeatureToggle IF_OPENTOP = new FeatureToggle(24, 2);
	static final FeatureToggle OBJ_ADD = new FeatureToggle(25, 16);
	static final FeatureToggle OBJ_DEL = new FeatureToggle(26, 9);
	static final FeatureToggle SET_PLAYER_OP = new FeatureToggle(27, -1);

	/** The menu type of player option slot 0 (a value of this project's choosing; slot i is PLAYER_OP + i). */
	static final int PLAYER_OP = 44;

	/** The client packet that carries the reply to a reflection check (CurveKind id 48, byte-sized). */
	static final CurveKind REFLECTION_REPLY = CurveKind.kind48;

	/** Packets handled at most per cycle. */
	static final int MAX_PER_CYCLE = 100;
	/** Reads StreamWriter.packetLength (stored encoded, read as packetLength * 931368199). */
	static final int LENGTH_ENCODE = 251416759;

	/** Handles the packets that have arrived, then sends the queued outgoing ones. */
	static void readPackets() {
		StreamWriter writer = client.packetWriter;
		if (writer == null || writer.socket == null) {
			return;
		}
		try {
			// A region rebuild pauses the world view (client.entityLookup.paused) until its map is
			// built: the packets after it wait, so that they place entities by the new base.
			for (int i = 0; i < MAX_PER_CYCLE && !client.entityLookup.paused && readPacket(writer); i++) {
			}
			// Rechecked after the handlers have run, because flush needs a live socket.
			if (writer.socket != null) {
				writer.flush((byte) 0);
			}
		} catch (Exception e) {
			// packetType is the last opcode read, even an unknown one. The three types before it
			// show what led up to the failure.
			System.err.println("packet " + writer.packetType + " (before: " + idOf(writer.reserve) + ", " + idOf(writer.queue)
					+ ", " + idOf(writer.spare) + "), length " + writer.packetLength * 931368199);
			e.printStackTrace();
			// Any exception, including one thrown in a handler, drops the connection.
			logout(writer);
		}
	}

	/** Closes the connection and goes back to the title screen. */
	static void logout(StreamWriter writer) {
		StreamWriter.closeStream(writer, (byte) 4);
		writer.socket.stop();
		writer.socket = null;
		writer.current = null;
		// Clearing these lets the next connection start at a fresh opcode. A null socket makes
		// readPackets return at once.
		writer.pendingLength = 0;
		// The logout reset of the first commit: caches, scene and scripts cleared, title screen.
		ModelGroup.resetClient(0);
	}

	static int idOf(FeatureToggle type) {
		return type == null ? -1 : type.id;
	}

	/**
	 * Reads one packet if all of it has arrived and hands it to its handler. pendingLength counts
	 * the opcode bytes already taken while the packet type is still unknown.
	 */
	static boolean readPacket(StreamWriter writer) throws IOException {
		NetworkStream stream = writer.socket;
		PacketBuffer2 in = writer.inBuffer;
		if (writer.current == null) {
			if (writer.pendingLength == 0) {
				if (!stream.hasCapacity(1, 0)) {
					return false;
				}
				stream.readBytes(in.buffer, 0, 1, (short) 0);
				// pendingLength records bytes already taken, so a later call resumes here without
				// reading them again.
				writer.pendingLength = 1;
			}
			in.position = 0;
			// hasMoreBytes decides from the byte at position 0 whether the opcode takes a second
			// byte.
			if (in.hasMoreBytes(0)) {
				if (writer.pendingLength == 1) {
					if (!stream.hasCapacity(1, 0)) {
						return false;
					}
					stream.readBytes(in.buffer, 1, 1, (short) 0);
					writer.pendingLength = 2;
				}
			}
			// Example: deciphered bytes 129 and 5 give (129 - 128) << 8 | 5 = 261, which is past
			// the table and so unknown.
			int opcode = in.readSmartUnsigned();
			writer.pendingLength = 0;
			writer.packetType = opcode;
			// Throws IOException, which readPackets catches and turns into a logout.
			if (opcode >= byId.length || byId[opcode] == null) {
				throw new IOException("unknown packet " + opcode);
			}
			writer.current = byId[opcode];
			// current now holds the type, so a return below for missing bytes resumes at the
			// length on the next call.
			writer.packetLength = writer.current.length * LENGTH_ENCODE;
		}

		int length = writer.packetLength * 931368199;
		if (length == -1) {
			if (!stream.hasCapacity(1, 0)) {
				return false;
			}
			length = stream.readByte() & 255;
			// The real length replaces -1, so a call that waits for the payload does not read the
			// size byte again.
			writer.packetLength = length * LENGTH_ENCODE;
		} else if (length == -2) {
			if (!stream.hasCapacity(2, 0)) {
				return false;
			}
			// Big-endian: bytes 1 and 44 give 300.
			length = (stream.readByte() & 255) << 8 | stream.readByte() & 255;
			writer.packetLength = length * LENGTH_ENCODE;
		}
		// Waits until the whole payload has arrived. A length of 0 needs no bytes.
		if (length > 0 && !stream.hasCapacity(length, 0)) {
			return false;
		}
		// Handlers read from position 0. The buffer is reused, so bytes past length are left over
		// from earlier packets, and handlers must stop at length.
		in.position = 0;
		if (length > 0) {
			stream.readBytes(in.buffer, 0, length, (short) 0);
		}

		FeatureToggle type = writer.current;
		// Shifts the history: spare takes queue, queue takes reserve, and reserve becomes the type
		// handled now.
		writer.spare = writer.queue;
		writer.queue = writer.reserve;
		writer.reserve = type;
		// Cleared before the handler runs, so the next call starts with an opcode.
		writer.current = null;
		handle(type, in, length);
		return true;
	}

	/** Calls the handler of one packet whose payload is in buffer from position 0. */
	static void handle(FeatureToggle type, PacketBuffer2 buffer, int length) {
		Renderer view = LoginState.defaultHandler;
		if (type == PLAYER_INFO) {
			PlayerManager.readPlayerFrameStatic(client.playerIndexList, buffer, length, -1234007229);
		} else if (type == NPC_INFO_SMALL || type == NPC_INFO_LARGE) {
			// The NPCs are placed by offsets from the local player's tile (ClanChat reads the base).
			SceneState.localPlayerX = LocalPlayer.localPlayer.pathX[0] * 877026055;
			SceneLayout.localPlayerY = LocalPlayer.localPlayer.pathY[0] * 1801435205;
			PlayerSyncState.readNpcUpdates(view, type == NPC_INFO_LARGE, buffer, 0);
		} else if (type == REBUILD_NORMAL || type == REBUILD_REGION) {
			MapSceneRenderer.loadMapRegions(type == REBUILD_REGION, buffer, -700000000);
		} else if (type == REBUILD_WORLDVIEW) {
			RegionLoader.loadMapRegion(client.entityLookup.getViewAt(buffer.readUnsignedShort(-986513430)), buffer, (byte) 0);
		} else if (type == WORLDENTITY_INFO) {
			NpcOverrideData.decodeEntityUpdates(view, buffer, 7, 0);
		} else if (type == LOCAL_PLAYER_INIT) {
			PlayerManager.initLocalPlayerStatic(client.playerIndexList, buffer);
		} else if (type == UPDATE_FRIENDLIST) {
			FriendsIgnoreManager.refreshAllLists(LazyLoader.sharedCache, buffer, length, -2000000000);
		} else if (type == UPDATE_IGNORELIST) {
			TileTable.applyBatch(LazyLoader.sharedCache.ignoreList, buffer, length, -2000000000);
		} else if (type == CLANCHANNEL_FULL) {
			int slot = buffer.readUnsignedByte(0);
			// No bytes after the slot byte clears the slot. The slot index is not range-checked.
			client.clanChats[slot] = buffer.position * 1342780201 < length ? new ClanChat(buffer) : null;
		} else if (type == UPDATE_INV) {
			int container = buffer.readUnsignedShort(-986513430);
			while (buffer.position * 1342780201 < length) {
				int slot = buffer.readUnsignedShort(-986513430);
				// The item id is sent plus 1, so 0 becomes -1, empty, and its quantity is forced
				// to 0.
				int item = buffer.readUnsignedShort(-986513430) - 1;
				int quantity = buffer.readInt(0);
				ItemContainerStore.setSlot(container, slot, item, item == -1 ? 0 : quantity);
			}
			// The interface pass runs the onInv triggers from this ring (as for varps).
			client.invIds[client.invCounter * 1789247275 & 31] = container;
			client.invCounter += -597751933;
		} else if (type == VARP_SMALL || type == VARP_LARGE) {
			int varp = buffer.readUnsignedShort(-986513430);
			// Signed byte: a value of 255 on the wire gives -1.
			int value = type == VARP_SMALL ? buffer.readByte(0) : buffer.readInt(0);
			// Both arrays take the value, so they agree after a server set.
			ServerList.bitStates[varp] = value;
			ServerList.bitValues[varp] = value;
			client.varpChanged(varp);
			Buffer2.onVarpChanged(varp, 0);
		} else if (type == IF_OPENSUB) {
			int component = buffer.readInt(0);
			int group = buffer.readUnsignedShort(-986513430);
			int mode = buffer.readUnsignedByte(0);
			CacheLoader.attachGroup(component, group, mode, (byte) 1);
		} else if (type == IF_OPENTOP) {
			int group = buffer.readUnsignedShort(-986513430);
			client.rootGroupId = group * -1752048033;
			GroupResizer.resize(group, 0, 1579696331);
			ItemFlushUtil.runLoadScripts(group, (byte) -126);
			client.redrawAll = true;
		} else if (type == MESSAGE_GAME) {
			int chatType = buffer.readUnsignedByte(0);
			// Any flag other than 1 means no name follows, and the name is "".
			String name = buffer.readUnsignedByte(0) == 1 ? buffer.readCString(1400431138) : "";
			String text = buffer.readCString(1400431138);
			StreamWriter.addChatMessage(chatType, name, text, null, -2134891887);
		} else if (type == SET_PLAYER_OP) {
			// Slots 1..8 become indexes 0..7. A slot byte of 0 gives -1 and throws, which drops
			// the connection.
			int slot = buffer.readUnsignedByte(0) - 1;
			boolean top = buffer.readUnsignedByte(0) == 1;
			String option = buffer.readCString(1400431138);
			client.chatTitles[slot] = option.isEmpty() ? null : option;
			client.chatVisible[slot] = !top;
			client.chatOffsets[slot] = PLAYER_OP + slot;
		} else if (type == REFLECTION_CHECKER) {
			ValueCodec.loadReflectionTable(buffer, 0, -900000000);
			// The reply: client packet REFLECTION_REPLY, byte size, then what writeReflectiveData writes.
			Message reply = Rotation.createPacket(REFLECTION_REPLY, client.packetWriter.cipher, -1779200100);
			// A size byte of 0 is a placeholder, patched once the body length is known.
			reply.buffer.writeByte(0, 0);
			int start = reply.buffer.position * 1342780201;
			HttpMethod.writeReflectiveData(reply.buffer, 1400000000);
			// Body length: start 5 and position 17 give 12. More than 255 bytes would not fit in
			// the byte.
			reply.buffer.buffer[start - 1] = (byte) (reply.buffer.position * 1342780201 - start);
			client.packetWriter.queueMessage(reply, (byte) 0);
		} else if (type == MIDI_SONG) {
			int song = buffer.readUnsignedShort(-986513430);
			// 65535 on the wire means no song, which is passed as -1.
			NodeOrderComparator.playSong(song == 65535 ? -1 : song, 0, 1128936584);
		} else if (type == OBJ_ADD || type == OBJ_DEL) {
			int plane = buffer.readUnsignedByte(0);
			int x = buffer.readUnsignedByte(0);
			int y = buffer.readUnsignedByte(0);
			int item = buffer.readUnsignedShort(-986513430);
			int quantity = buffer.readInt(0);
			// OBJ_DEL carries only the five fields both packets share.
			if (type == OBJ_DEL) {
				ColorUtil2.removeGroundItem(plane, x, y, item, quantity, (byte) 0);
			} else {
				int ownership = buffer.readUnsignedByte(0);
				int spawnDelay = buffer.readUnsignedShort(-986513430);
				int despawnDelay = buffer.readUnsignedShort(-986513430);
				int displayType = buffer.readUnsignedByte(0);
				VorbisDecoder.addGroundItem(plane, x, y, item, quantity, ownership, spawnDelay, despawnDelay, displayType, buffer.readUnsignedByte(0) == 1, (byte) 0);
			}
		} else if (type == SYNTH_SOUND) {
			int sound = buffer.readUnsignedShort(-986513430);
			int loops = buffer.readUnsignedByte(0);
			int delay = buffer.readUnsignedShort(-986513430);
			PriceComparator.lookup.queueSound(sound, loops, delay);
		} else if (type == CLANCHANNEL_DELTA) {
			int slot = buffer.readUnsignedByte(0);
			ConfigGroup changes = new ConfigGroup(slot);
			while (buffer.position * 1342780201 < length) {
				int kind = buffer.readUnsignedByte(0);
				// Any kind outside 1-4 is read as a SlotUpdate. Each change is applied to the slot
				// as it is, even a null one.
				ScriptCommandBase change = kind == 1 ? new TextEntry(changes) : kind == 2 ? new TileEntry(changes)
						: kind == 3 ? new FlagEntry(changes) : kind == 4 ? new Rasterizer(changes) : new SlotUpdate(changes);
				change.readBody(buffer, 0);
				change.applyTo(client.clanChats[slot], (byte) 0);
			}
		} else if (type == CLANSETTINGS_DELTA) {
			int slot = buffer.readUnsignedByte(0);
			SettingSource settings = slot == 0 ? AnimationDef.sharedConfig : SceneCache.sharedTarget;
			// No records clears the slot. An empty slot with records gets a blank SettingSource to
			// write into.
			if (buffer.position * 1342780201 >= length) {
				settings = null;
			} else if (settings == null) {
				settings = new SettingSource();
			}
			GameNodeList changes = new GameNodeList();
			while (buffer.position * 1342780201 < length) {
				int kind = buffer.readUnsignedByte(0);
				// Kind 8 has its own read and copy, so continue skips the shared readBody and
				// writeBody path.
				if (kind == 8) {
					DateInput change = new DateInput(changes);
					change.readWithFlag(buffer, (byte) 0);
					change.copyTo(settings, 0);
					continue;
				}
				// Kind 0, and kinds 11 and up, are all read as IntSetting.
				ProtocolCodec change = kind == 1 ? new TitleSetting(changes) : kind == 2 ? new LabelSetting(changes)
						: kind == 3 ? new ColorTag(changes) : kind == 4 ? new ValueCodec(changes)
						: kind == 5 ? new PlayerMoveUpdate(changes) : kind == 6 ? new ActionHandler(changes)
						: kind == 7 ? new FileCacheType(changes) : kind == 9 ? new OffsetSetting(changes)
						: kind == 10 ? new Bounds3(changes) : new IntSetting(changes);
				change.readBody(buffer, (byte) -1);
				change.writeBody(settings, 0);
			}
			// Every slot other than 0 goes to SceneCache.sharedTarget.
			if (slot == 0) {
				AnimationDef.sharedConfig = settings;
			} else {
				SceneCache.sharedTarget = settings;
			}
		} else if (type == FRIENDSCHAT_CHANNEL) {
			// An empty payload means the player left the channel. There is nothing more to read.
			if (length == 0) {
				Calc.sharedState = null;
				return;
			}
			SharedState channel = new SharedState();
			channel.description = buffer.readCString(1400431138);
			channel.name = buffer.readCString(1400431138);
			// kickRank is kept as the raw signed byte. rank is stored scaled.
			channel.kickRank = buffer.readByte(0);
			channel.rank = buffer.readByte(0) * -1272749837;
			while (buffer.position * 1342780201 < length) {
				PlayerData member = (PlayerData) EntryTable.addNewEntry(channel, new SortKey(buffer.readCString(1400431138)), null);
				PlayerData.setPosition(member, buffer.readUnsignedShort(-986513430), 0);
				member.index = buffer.readByte(0) * -1222936331;
			}
			Calc.sharedState = channel;
		} else if (type == GE_OFFER) {
			int slot = buffer.readUnsignedByte(0);
			// The slot is not range-checked. A slot past the array throws and drops the
			// connection.
			client.offers[slot] = ExchangeOffer.read(buffer);
		} else if (type == GE_HISTORY) {
			long serverTime = buffer.readLong();
			ExchangeRecordList events = new ExchangeRecordList();
			while (buffer.position * 1342780201 < length) {
				ExchangeRecord event = new ExchangeRecord();
				event.world = buffer.readUnsignedShort(-986513430) * 437238153;
				// Event times stay in server milliseconds. timeOffset turns them into client time.
				event.age = buffer.readLong() * 4678180145398973413L;
				event.offer = ExchangeOffer.read(buffer);
				event.label = buffer.readCString(1400431138);
				event.previousLabel = buffer.readCString(1400431138);
				events.items.add(event);
			}
			// Client time minus server time, stored scaled.
			MarketState.timeOffset = (Clock.now(-245959419) - serverTime) * 8407487930578238679L;
			// Replaces the whole list. Events from an earlier packet are not kept.
			MarketState.events = events;
		}
	}
}
