// Stand-in for the game server's reading of client packets (the real server can't be had): names
// each packet the client sends and prints its fields, for the stand-in's log.
package server;

import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.Codec;
import unnamed.Cp1252Codec;

/**
 * The client packets (CurveKind ids 0-100): their sizes, and for those that the client's code
 * writes, a name and a printer of the fields in the order the writer (named in each line) puts
 * them. A packet with no line is logged by its number and size. One line a packet: a new one is
 * {@code packet(id, "NAME", In::printer)}.
 */
final class ClientPackets {
	private ClientPackets() {
	}

	/** The size of each client packet (CurveKind's ranks): -1 a byte length, -2 a short length. */
	static final int[] SIZES = {11, -1, -1, 3, 1, 5, 26, 10, -1, -1, -1, 3, -1, -1, -1, 1, 15, 2, 2, 6, -2, 15, 3, 7, -2, 7, 15, 3,
			6, -1, 7, -2, 3, -1, -1, -1, 3, -1, 4, 7, 7, 11, -1, 0, 7, 7, 4, 0, -1, 3, 15, 9, 11, 11, -1, 16, 2, 4, 11, 0, 16, -1, -1, 3,
			3, 7, 3, 3, -1, -1, 3, 3, 1, 3, 0, 3, 4, 7, -2, 11, 22, 1, 4, 3, 2, 7, 2, 4, 7, 1, 6, 9, 3, 2, -1, 10, 3, 7, 3, 0, -1};

	/** Prints a packet's fields. */
	interface Printer {
		String print(In in);
	}

	static final String[] NAMES = new String[SIZES.length];
	static final Printer[] PRINTERS = new Printer[SIZES.length];

	static void packet(int id, String name, Printer printer) {
		NAMES[id] = name;
		PRINTERS[id] = printer;
	}

	static {
		packet(1, "COMMAND", In::command); // TileRenderer.sendCommand (script op 5020): the `::` command
		packet(2, "FRIEND_DEL", In::name); // FriendsIgnoreManager (script op 3606)
		packet(6, "SET_APPEARANCE", In::raw); // ActionHandler (op 326), PlayerAppearance.writeAppearance
		packet(8, "CLAN_MEMBER_FLAG", In::clanMemberFlag); // ActionType.sendInterfaceAction
		packet(9, "CLAN_MEMBER_ACTION", In::clanMember); // ParamTables.sendItemAction
		packet(10, "MOVE", In::move); // ClanChat.sendMove (MenuAction.walkTo)
		packet(12, "REPORT_PLAYER", In::report); // script op 5002
		packet(13, "CLAN_KICK", In::clanMember); // AxisComparator
		packet(14, "FRIEND_SET_RANK", In::rankName); // FriendsIgnoreManager.sendIntPacket*
		packet(22, "SET_CHAT_FILTERS", In::chatFilters); // script op 5001
		packet(24, "PRIVATE_MESSAGE", In::privateMessage); // script op 5009
		packet(27, "PLAYER_OP4", In::playerOpNegShortAdd); // RegionCollision (menu: player option slot 4)
		packet(28, "RESUME_PAUSE", In::resumePause); // script op 1121
		packet(29, "FRIEND_RANK", In::friendRank); // Rotation.sendFriendRank (script op 3604)
		packet(33, "FRIEND_ADD", In::name); // FriendsIgnoreManager (script op 3605)
		packet(34, "IGNORE_ADD", In::name); // FriendsIgnoreManager (script op 3607)
		packet(35, "IGNORE_DEL", In::name); // FriendsIgnoreManager (script op 3608)
		packet(36, "PLAYER_OP6", In::playerOpNegShort); // RegionCollision (menu: player option slot 6)
		packet(37, "FRIENDSCHAT_KICK", In::name); // RenderFactory.sendMessage (script op 3617)
		packet(43, "CAMERA_FOLLOW", In::raw); // ObjectDefinition (the camera reset key)
		packet(48, "REFLECTION_REPLY", In::raw); // FeatureToggle (reply to REFLECTION_CHECKER); GameServer prints it
		packet(51, "IF_BUTTON", In::ifButton); // ModelGroup.sendInteraction (interface options)
		packet(57, "WIDGET_ACTION", In::widgetAction); // WorldUpdater.sendWidgetAction
		packet(71, "PLAYER_OP1", In::playerOpLe); // RegionCollision (menu: player option slot 1)
		packet(81, "SET_HEADING", In::heading); // GameUtil.sendHeading (minimap direction)
		packet(83, "PLAYER_OP7", In::playerOpNegShort); // RegionCollision (menu: player option slot 7)
		packet(91, "CAMERA_FOCUS", In::raw); // ItemContainerStore.sendItemPacket (free camera focus tile)
		packet(94, "PUBLIC_CHAT", In::publicChat); // NodeIterator2.createPublicChat (script ops 5008, 5010)
		packet(95, "IF_BUTTON_SUB", In::ifButtonSub); // ModelGroup.sendInteraction (sub-options)
		packet(100, "FRIENDSCHAT_JOIN", In::friendsChat); // ScriptRunner.joinFriendsChat (op 3619), ResourceStreamer.leaveFriendsChat (op 3620)
		// The menu's interaction packets (MenuAction.act, CurveKind.NPC_OPS and those named with it).
		String entity = "index:2 flag:1";
		String tile = "x:2 y:2 id:2 flag:1";
		String selection = " component:4 child:2 item:2";
		int[][] ops = {{63, 64, 66, 67, 70}, {23, 25, 30, 39, 40}, {44, 45, 65, 77, 85}};
		for (int i = 0; i < 5; i++) {
			packet(ops[0][i], "NPC_OP" + (i + 1), fields(entity));
			packet(ops[1][i], "LOC_OP" + (i + 1), fields(tile));
			packet(ops[2][i], "OBJ_OP" + (i + 1), fields(tile));
		}
		packet(3, "PLAYER_OP2", fields(entity));
		packet(11, "PLAYER_OP3", fields(entity));
		packet(32, "PLAYER_OP5", fields(entity));
		packet(49, "PLAYER_OP8", fields(entity));
		packet(17, "EXAMINE_NPC", fields("id:2"));
		packet(18, "EXAMINE_LOC", fields("id:2"));
		packet(56, "EXAMINE_OBJ", fields("id:2"));
		packet(41, "TARGET_NPC", fields(entity + selection));
		packet(52, "TARGET_PLAYER", fields(entity + selection));
		packet(16, "TARGET_LOC", fields(tile + selection));
		packet(21, "TARGET_OBJ", fields(tile + selection));
		packet(55, "TARGET_COMPONENT", fields(selection.trim() + " target:4 targetChild:2 targetItem:2"));
	}

	/** A printer of fields given as name:bytes (big-endian, unsigned), separated by spaces. */
	static Printer fields(String spec) {
		return in -> {
			StringBuilder line = new StringBuilder();
			for (String field : spec.split(" ")) {
				int colon = field.indexOf(':');
				int size = Integer.parseInt(field.substring(colon + 1));
				long value = size == 1 ? in.u8() : size == 2 ? in.u16() : in.i32();
				line.append(line.length() == 0 ? "" : ", ").append(field, 0, colon).append(' ').append(value);
			}
			return line.toString();
		};
	}

	/** The log line of one packet: its name (or number), size and fields. */
	static String describe(int id, byte[] payload) {
		String name = NAMES[id] != null ? NAMES[id] : "client packet " + id;
		String fields;
		try {
			fields = PRINTERS[id] != null ? PRINTERS[id].print(new In(payload)) : new In(payload).raw();
		} catch (RuntimeException e) {
			fields = "unreadable (" + e + "): " + new In(payload).raw();
		}
		return name + " (" + id + ", " + payload.length + " bytes)" + (fields.isEmpty() ? "" : ": " + fields);
	}

	/** The chat text codec: the stand-in cache's "huffman" file gives every byte an 8-bit code (ClientCache). */
	static final Codec CODEC;

	static {
		byte[] huffman = new byte[256];
		Arrays.fill(huffman, (byte) 8);
		CODEC = new Codec(huffman);
	}

	/** A packet's payload, read as the client's Buffer writes it. */
	static final class In {
		final ByteBuffer buffer;

		In(byte[] payload) {
			this.buffer = ByteBuffer.wrap(payload);
		}

		int u8() {
			return this.buffer.get() & 255;
		}

		/** Buffer.writeNegByte: 0 - value. */
		int neg8() {
			return -this.buffer.get() & 255;
		}

		/** Buffer.writeByteOffsetStatic: value + 128. */
		int add8() {
			return this.buffer.get() - 128 & 255;
		}

		int u16() {
			return this.buffer.getShort() & 65535;
		}

		/** Buffer.writeShortLE. */
		int u16le() {
			return this.u8() | this.u8() << 8;
		}

		/** Buffer.writeShortOffset: high byte, low byte + 128. */
		int u16add() {
			return this.u8() << 8 | this.add8();
		}

		int i32() {
			return this.buffer.getInt();
		}

		boolean more() {
			return this.buffer.hasRemaining();
		}

		/** A 0-terminated Cp1252 string (Buffer.writeCString). */
		String str() {
			int start = this.buffer.position();
			while (this.buffer.get() != 0) {
			}
			return Cp1252Codec.decodeString(this.buffer.array(), start, this.buffer.position() - start - 1);
		}

		/** Chat text as TextEntry.writeCp1252String writes it: a smart length, then the coded bytes. */
		String text() {
			int length = (this.buffer.get(this.buffer.position()) & 255) < 128 ? this.u8() : this.u16() - 32768;
			byte[] text = new byte[length];
			int used = CODEC.decode(this.buffer.array(), this.buffer.position(), text, 0, length, (byte) 0);
			this.buffer.position(this.buffer.position() + used);
			return Cp1252Codec.decodeString(text, 0, length);
		}

		String raw() {
			StringBuilder hex = new StringBuilder();
			while (this.more()) {
				hex.append(String.format("%02x", this.u8()));
			}
			return hex.length() == 0 ? "" : "bytes " + hex;
		}

		String name() {
			return "name \"" + this.str() + "\"";
		}

		String command() {
			return "command \"" + this.str() + "\"";
		}

		String rankName() {
			int rank = this.u8();
			return "rank " + rank + ", name \"" + this.str() + "\"";
		}

		String friendRank() {
			int rank = this.add8();
			return "rank " + rank + ", name \"" + this.str() + "\"";
		}

		String friendsChat() {
			return this.more() ? "channel \"" + this.str() + "\"" : "leave";
		}

		String clanMember() {
			int chat = this.u8();
			int member = this.u16();
			return "channel slot " + chat + ", member " + member + ", name \"" + this.str() + "\"";
		}

		String clanMemberFlag() {
			int chat = this.u8();
			int member = this.u16();
			int flag = this.u8();
			return "channel slot " + chat + ", member " + member + ", flag " + flag + ", name \"" + this.str() + "\"";
		}

		String report() {
			String name = this.str();
			int reason = this.u8();
			return "name \"" + name + "\", reason " + reason + ", option " + this.u8();
		}

		String chatFilters() {
			return "public " + this.u8() + ", private " + this.u8() + ", trade " + this.u8();
		}

		String move() {
			int y = this.u16();
			int x = this.u16();
			int keys = this.u8();
			int kind = this.u8();
			int channel = this.u8();
			int yaw = this.u16();
			this.buffer.position(this.buffer.position() + 4);
			int fromX = this.u16();
			int fromY = this.u16();
			return "to " + x + ", " + y + ", keys held " + keys + ", click kind " + kind + ", " + channel + ", camera yaw " + yaw
					+ ", from " + fromX + ", " + fromY;
		}

		String heading() {
			return "direction " + this.add8();
		}

		String resumePause() {
			int component = this.i32();
			return "component " + (component >> 16) + ":" + (component & 65535) + ", child " + this.u16();
		}

		String ifButton() {
			int component = this.i32();
			int slot = this.u16();
			int item = this.u16();
			return "component " + (component >> 16) + ":" + (component & 65535) + ", slot " + slot + ", item " + (short) item
					+ ", option " + this.u8();
		}

		String ifButtonSub() {
			return this.ifButton() + ", sub-option " + this.u8();
		}

		String widgetAction() {
			int param = this.u16();
			return "param " + param + ", opcode " + this.u16le();
		}

		String playerOpLe() {
			int index = this.u16le();
			return "player index " + index + ", " + this.u8();
		}

		String playerOpNegShortAdd() {
			int flag = this.neg8();
			return "player index " + this.u16add() + ", " + flag;
		}

		String playerOpNegShort() {
			int flag = this.neg8();
			return "player index " + this.u16() + ", " + flag;
		}

		String privateMessage() {
			String name = this.str();
			return "to \"" + name + "\", text \"" + this.text() + "\"";
		}

		/**
		 * PUBLIC_CHAT: the chat type, the colour (13-20: a pattern of colour - 12 digits follows), the
		 * effect, the text, and for type 2 a target byte.
		 */
		String publicChat() {
			int type = this.u8();
			int colour = this.u8();
			int effect = this.u8();
			StringBuilder pattern = new StringBuilder();
			for (int i = 0; colour >= 13 && colour <= 20 && i < colour - 12; i++) {
				pattern.append(pattern.length() == 0 ? ", pattern " : " ").append(this.u8());
			}
			String text = this.text();
			return "type " + type + ", colour " + colour + ", effect " + effect + pattern + ", text \"" + text + "\""
					+ (type == 2 ? ", target " + this.u8() : "");
		}
	}
}
