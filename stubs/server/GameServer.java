// Stand-in for the game server (the real one can't be had): accepts the client's login, keeps the
// logged-in players on a blank region of the stand-in cache where they see each other walk and
// talk, and answers their packets from what it keeps in memory for its run (friend and ignore
// lists, friends chats, Grand Exchange offers); Console sends the rest from standard input.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RandomState;

/**
 * One login connection (LoginSession's class comment has the client's side):
 * <ol>
 * <li>the client's first byte, 14, has been read by StandIn; the server answers 0, the length
 * and the proof-of-work challenge (int, int difficulty, C string key);</li>
 * <li>it reads the login block (16, short length, int build, the answer: byte length and a long
 * nonce, the RSA block: short length and the enciphered bytes, the XTEA block), checks that the
 * SHA-256 of the key and the nonce in hex starts with difficulty zero bits, deciphers the RSA
 * block with its own key (the four ISAAC seeds, the login kind, the authenticator code, the
 * password) and the XTEA block with the seeds (the username);</li>
 * <li>with -Dserver.authenticator set, a login not from the code page (login kind 0 or 1) gets
 * code 56 (enter the code), one from it (3 or 4) whose code is not the setting's 57 (wrong);</li>
 * <li>it answers code 2, 1 (a members account), the short index of the player (the first free
 * one; code 5 when the name is logged in already); from then on the packets to the client are
 * ciphered with ISAAC keyed by each seed + 50, those from it with ISAAC keyed by the seeds;</li>
 * <li>it sends the region rebuild around the start tile (REBUILD_NORMAL: the four blank regions of
 * ClientCache, XTEA keys 0), the player's position (LOCAL_PLAYER_INIT), a player update, then what
 * a new player has ({@link Session#welcome}); from then on a player update every tick (600 ms)
 * until the connection closes (a logout: the client closes it).</li>
 * </ol>
 * The server packets (numbers and layouts in FeatureToggle's class comment): the opcode plus the
 * next ISAAC word as one byte, for a variable packet its length (a byte or a short), the payload.
 * The client's packets are read by their sizes and logged by name (ClientPackets).
 * <p>
 * Every logged-in player is in view of every other (one map area): each tick every player steps one
 * tile towards the tile of its last walk packet, and each gets a player update with its own step
 * and the others' (added with their appearance, moved, removed when they log out; a public chat
 * line rides with the speaker's update as overhead chat and a chat line), and an NPC update when
 * an NPC was added or moved or has blocks the console queued (NpcBlocks).
 */
public final class GameServer {
	/** The login request's first byte. */
	static final int LOGIN = 14;
	/** Leading zero bits of the proof-of-work digest. */
	static final int DIFFICULTY = 8;
	/** The authenticator code a login must carry (-Dserver.authenticator, six digits), or null for none. */
	static final String AUTHENTICATOR = System.getProperty("server.authenticator");

	/** The players' start tile (plane 0), in chunk 406 x 406. */
	static final int START_X = 3250;
	static final int START_Y = 3250;
	/** The 104 x 104 tiles the client loads around the rebuild's chunk: 8 * (406 - 6). */
	static final int VIEW_BASE = 3200;
	static final int VIEW_SIZE = 104;
	/** The south-west tile of the world views' areas (REBUILD_WORLDVIEW), away from the map. */
	static final int WORLD_VIEW_AREAS = 6400;
	/** The one world (WebServer.WORLD), shown for a friend who is logged in. */
	static final int WORLD = WebServer.WORLD;

	/** Server packets (FeatureToggle). */
	static final int PLAYER_INFO = 0, NPC_INFO_SMALL = 1, NPC_INFO_LARGE = 2, REBUILD_NORMAL = 3, REBUILD_REGION = 4, REBUILD_WORLDVIEW = 5,
			WORLDENTITY_INFO = 6, LOCAL_PLAYER_INIT = 7, UPDATE_FRIENDLIST = 8,
			UPDATE_IGNORELIST = 9, CLANCHANNEL_FULL = 10, UPDATE_INV = 11, VARP_SMALL = 12, VARP_LARGE = 13, IF_OPENSUB = 14,
			MESSAGE_GAME = 15, REFLECTION_CHECKER = 16, MIDI_SONG = 17, SYNTH_SOUND = 18, CLANCHANNEL_DELTA = 19,
			CLANSETTINGS_DELTA = 20, FRIENDSCHAT_CHANNEL = 21, GE_OFFER = 22, GE_HISTORY = 23, IF_OPENTOP = 24, OBJ_ADD = 25,
			OBJ_DEL = 26, SET_PLAYER_OP = 27;

	/** Client packets (CurveKind ids; ClientPackets names them all). */
	static final int FRIEND_DEL = 2, MOVE = 10, PRIVATE_MESSAGE = 24, FRIEND_ADD = 33, IGNORE_ADD = 34,
			IGNORE_DEL = 35, REFLECTION_REPLY = 48, IF_BUTTON = 51, PUBLIC_CHAT = 94, IF_BUTTON_SUB = 95, FRIENDSCHAT_JOIN = 100;

	/** MESSAGE_GAME chat types the stand-in sends: a game message, a private message from the named player. */
	static final int CHAT_GAME = 0, CHAT_PRIVATE = 3;

	/** The root interface (group 1, made by the stand-in cache), opened at login with IF_OPENTOP. */
	static final int ROOT_INTERFACE = Interfaces.ROOT;
	/** The player's inventory container, filled at login: Coins x1000, Bread x2, Bronze axe. */
	static final int INVENTORY = 1;
	static final int[][] START_ITEMS = {{0, 1000}, {1, 2}, {2, 1}};
	/** Player options (SET_PLAYER_OP) at login: slot, 1 for above the walk, text. */
	static final Object[][] PLAYER_OPTIONS = {{1, 0, "Follow"}, {4, 0, "Trade with"}, {7, 0, "Report"}};
	/** The NPC placed at start (definition 0), and the ground item next to it (item 4, the logs). */
	static final int GUIDE = 0, GUIDE_X = START_X - 2, GUIDE_Y = START_Y;
	static final int START_GROUND_ITEM = 4, GROUND_ITEM_X = GUIDE_X, GROUND_ITEM_Y = GUIDE_Y + 1;

	/** The step of each walk direction (PlayerManager.readMovementDelta): dx, dy. */
	static final int[][] DIRECTIONS = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};
	/** An NPC's step in the NPC update (Mixer.stepCursor reads them north-west first): by its DIRECTIONS index. */
	static final int[] NPC_DIRECTIONS = {5, 6, 7, 3, 4, 0, 1, 2};

	final RsaKey key;
	final SecureRandom random = new SecureRandom();

	/** The logged-in players by lower-case name, and by index. Guarded by this. */
	final Map<String, Session> online = new LinkedHashMap<>();
	final Session[] players = new Session[2048];
	/** What the server keeps per account (by lower-case name) for its run. */
	final Map<String, Account> accounts = new HashMap<>();
	/** The NPCs of the map area, and the friends chats by lower-case channel name (its members). */
	final List<Npc> npcs = new ArrayList<>();
	/** The next tick's NPC updates go in the small form (NPC_INFO_SMALL), set by the console's npcsmall. */
	boolean smallNpcInfo;
	final Map<String, List<Session>> friendsChats = new LinkedHashMap<>();

	GameServer(RsaKey key) {
		this.key = key;
		this.npcs.add(new Npc(0, GUIDE, GUIDE_X, GUIDE_Y));
	}

	/** Serves one connection whose first byte (14) has been read, until it closes. */
	void serve(Socket socket, DataInputStream in) {
		try (Socket s = socket) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			Login login = this.login(in, out);
			if (login == null) {
				return;
			}
			Session session;
			synchronized (this) {
				if (this.online.containsKey(login.username.toLowerCase())) {
					System.out.println("game server: " + login.username + " is logged in already");
					out.write(5);
					return;
				}
				int index = 1;
				while (this.players[index] != null) {
					index++;
				}
				session = new Session(login, index, in, out);
				out.write(2);
				out.write(1);
				out.writeShort(index);
				out.flush();
				session.welcome();
			}
			System.out.println("game server: " + login.username + " logged in, player index " + session.index);
			session.readPackets();
			synchronized (this) {
				session.logout();
			}
			System.out.println("game server: " + login.username + " logged out");
		} catch (IOException e) {
			// The client closed the connection.
		}
	}

	/** Steps the players and NPCs and sends each player its updates, every 600 ms. */
	void tick() {
		while (true) {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				for (Session session : this.online.values()) {
					session.step = step(session.position, session.destination);
				}
				for (Npc npc : this.npcs) {
					npc.step = step(npc.position, npc.destination);
				}
				for (Session session : new ArrayList<>(this.online.values())) {
					session.sendUpdates();
				}
				for (Session session : this.online.values()) {
					session.chat = null;
					session.pending.clear();
				}
				for (Npc npc : this.npcs) {
					npc.blocks.clear();
				}
				this.smallNpcInfo = false;
			}
		}
	}

	/** Moves position one tile towards the destination; the direction, or -1 when it is there. */
	static int step(int[] position, int[] destination) {
		int dx = Integer.signum(destination[0] - position[0]);
		int dy = Integer.signum(destination[1] - position[1]);
		if (dx == 0 && dy == 0) {
			return -1;
		}
		position[0] += dx;
		position[1] += dy;
		for (int d = 0; d < DIRECTIONS.length; d++) {
			if (DIRECTIONS[d][0] == dx && DIRECTIONS[d][1] == dy) {
				return d;
			}
		}
		throw new IllegalStateException();
	}

	static int clampToView(int tile) {
		return Math.max(VIEW_BASE, Math.min(VIEW_BASE + VIEW_SIZE - 1, tile));
	}

	/** What the login block held. */
	static final class Login {
		int[] seeds = new int[4];
		String username;
		String password;
	}

	/** The handshake up to the response code; null (after a refusing code) when the block is refused. */
	Login login(DataInputStream in, DataOutputStream out) throws IOException {
		int seed = this.random.nextInt();
		String challengeKey = Long.toHexString(this.random.nextLong());
		byte[] keyBytes = challengeKey.getBytes(StandardCharsets.ISO_8859_1);
		out.write(0);
		out.writeShort(4 + 4 + keyBytes.length + 1);
		out.writeInt(seed);
		out.writeInt(DIFFICULTY);
		out.write(keyBytes);
		out.write(0);
		out.flush();

		if (in.readUnsignedByte() != 16) {
			return null;
		}
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		ByteBuffer b = ByteBuffer.wrap(block);
		int build = b.getInt();
		byte[] answer = new byte[b.get() & 255];
		b.get(answer);
		long nonce = ByteBuffer.wrap(answer).getLong();
		String text = Integer.toHexString(seed) + Integer.toHexString(DIFFICULTY) + challengeKey + Long.toHexString(nonce);
		if (leadingZeroBits(sha256(text.getBytes(StandardCharsets.UTF_8))) < DIFFICULTY) {
			System.out.println("game server: proof of work refused");
			out.write(3);
			return null;
		}
		byte[] rsa = new byte[b.getShort() & 65535];
		b.get(rsa);
		ByteBuffer secure = ByteBuffer.wrap(new BigInteger(rsa).modPow(this.key.privateExponent, this.key.modulus).toByteArray());
		if (secure.get() != 1) {
			System.out.println("game server: RSA block refused (the client's -Dclient.rsaModulus is not this server's)");
			out.write(10);
			return null;
		}
		Login login = new Login();
		for (int i = 0; i < 4; i++) {
			login.seeds[i] = secure.getInt();
		}
		int kind = secure.get();
		int code = secure.getInt();
		login.password = cString(secure);
		byte[] named = new byte[b.remaining()];
		b.get(named);
		login.username = cString(ByteBuffer.wrap(xteaDecipher(named, login.seeds)));
		System.out.println("game server: login of " + login.username + ", build " + build);
		// Only the code page's logins (kinds 3 and 4, OffsetSetting.applyInput) carry a typed code:
		// the others are asked for one (56), a wrong one is refused (57).
		boolean typed = kind == 3 || kind == 4;
		if (AUTHENTICATOR != null && (!typed || code != Integer.parseInt(AUTHENTICATOR))) {
			System.out.println("game server: " + login.username + (typed ? ": wrong authenticator code " + code + " (57)" : ": authenticator code asked for (56)"));
			out.write(typed ? 57 : 56);
			return null;
		}
		return login;
	}

	/** A friend list, an ignore list, Grand Exchange offers (8 slots) and their history, kept per account for the run. */
	static final class Account {
		final List<String> friends = new ArrayList<>();
		final List<String> ignores = new ArrayList<>();
		final byte[][] offers = new byte[Interfaces.GE_SLOTS][];
		/** GE_HISTORY events as its payload holds them (after the server time). */
		final List<byte[]> history = new ArrayList<>();
	}

	Account account(String name) {
		return this.accounts.computeIfAbsent(name.toLowerCase(), n -> new Account());
	}

	static int indexOfName(List<String> names, String name) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	/** An NPC of the map area: its index, definition, tile and where it walks to, and this tick's update blocks. */
	static final class Npc {
		/** The mask bits of the blocks in the order the client reads them (PlayerSyncState.readNpcUpdates). */
		static final int[] BLOCK_ORDER = {4096, 4, 8192, 64, 2048, 1024, 32768, 1, 16, 65536, 131072, 128, 512, 16384, 8, 262144, 524288, 2};

		final int index;
		final int id;
		final int[] position;
		final int[] destination;
		int step = -1;
		/** The blocks the console queued (NpcBlocks) by mask bit, sent with the next tick's update. */
		final Map<Integer, byte[]> blocks = new HashMap<>();

		Npc(int index, int id, int x, int y) {
			this.index = index;
			this.id = id;
			this.position = new int[] {x, y};
			this.destination = new int[] {x, y};
		}

		/** The queued blocks behind their mask (bit 32: a second byte follows, 256: a third), or null for none. */
		byte[] block() {
			int mask = 0;
			for (int bit : this.blocks.keySet()) {
				mask |= bit;
			}
			if (mask == 0) {
				return null;
			}
			mask |= (mask > 255 ? 32 : 0) | (mask > 65535 ? 256 : 0);
			Out block = new Out().b(mask);
			if ((mask & 32) != 0) {
				block.b(mask >> 8);
			}
			if ((mask & 256) != 0) {
				block.b(mask >> 16);
			}
			for (int bit : BLOCK_ORDER) {
				if (this.blocks.containsKey(bit)) {
					block.raw(this.blocks.get(bit));
				}
			}
			return block.bytes();
		}
	}

	Npc npc(int index) {
		for (Npc npc : this.npcs) {
			if (npc.index == index) {
				return npc;
			}
		}
		return null;
	}

	/** A logged-in player: its packets in, its updates out. The fields are guarded by the server. */
	final class Session {
		final DataInputStream in;
		final OutputStream out;
		final RandomState inCipher;
		final RandomState outCipher;
		final String name;
		final int index;
		final Account account;
		final int[] position = {START_X, START_Y};
		final int[] destination = {START_X, START_Y};
		/** This tick's step direction, or -1. */
		int step = -1;
		/** This tick's public chat line, as the chat block (mask 512) of the player update carries it. */
		byte[] chat;
		/** The update blocks the console queued for this tick's player update, by mask bit (PlayerBlocks). */
		final Map<Integer, byte[]> pending = new HashMap<>();
		/** The own appearance is still to be sent. */
		boolean ownAppearance = true;
		/** Which player indices the client has in view (its active list), and its EntityGroup.flag of each. */
		final boolean[] active = new boolean[2048];
		final int[] flags = new int[2048];
		/** The NPCs the client has, in the order of its list. */
		final List<Npc> knownNpcs = new ArrayList<>();
		/** The friends chat the player is in (lower-case name), or null. */
		String friendsChat;
		/** The checks of the last reflection check sent: each its type. */
		int[] reflectionTypes = new int[0];

		Session(Login login, int index, DataInputStream in, OutputStream out) {
			this.in = in;
			this.out = out;
			this.inCipher = new RandomState(login.seeds.clone());
			int[] outSeeds = new int[4];
			for (int i = 0; i < 4; i++) {
				outSeeds[i] = login.seeds[i] + 50;
			}
			this.outCipher = new RandomState(outSeeds);
			this.name = login.username;
			this.index = index;
			this.account = GameServer.this.account(this.name);
		}

		/**
		 * The login's packets: the map, the player, then what a new player has: the root interface,
		 * the friend and ignore lists, the inventory, the NPCs and a ground item, the player options,
		 * a game message, the Grand Exchange offers of the account. Then its friends learn that it
		 * logged in, and it joins the players. The client reads no more packets until the rebuild's
		 * map is built (FeatureToggle), so the player is placed by the new base.
		 */
		void welcome() throws IOException {
			this.send(REBUILD_NORMAL, -2, rebuild(START_X >> 3, START_Y >> 3));
			this.send(LOCAL_PLAYER_INIT, -2, this.localPlayerInit());
			this.send(PLAYER_INFO, -2, this.playerInfo());
			this.send(IF_OPENTOP, 2, new Out().s(ROOT_INTERFACE).bytes());
			Out friends = new Out();
			for (String friend : this.account.friends) {
				friendRecord(friends, friend, GameServer.this.online.containsKey(friend.toLowerCase()));
			}
			this.send(UPDATE_FRIENDLIST, -2, friends.bytes());
			Out ignores = new Out();
			for (String ignored : this.account.ignores) {
				ignores.b(0).str(ignored).str("").str("");
			}
			this.send(UPDATE_IGNORELIST, -2, ignores.bytes());
			Out items = new Out().s(INVENTORY);
			for (int slot = 0; slot < START_ITEMS.length; slot++) {
				items.s(slot).s(START_ITEMS[slot][0] + 1).i(START_ITEMS[slot][1]);
			}
			this.send(UPDATE_INV, -2, items.bytes());
			this.sendNpcs();
			this.send(OBJ_ADD, 16, objAdd(GROUND_ITEM_X, GROUND_ITEM_Y, START_GROUND_ITEM, 1));
			for (Object[] option : PLAYER_OPTIONS) {
				this.send(SET_PLAYER_OP, -1, new Out().b((Integer) option[0]).b((Integer) option[1]).str((String) option[2]).bytes());
			}
			this.message(CHAT_GAME, null, "Welcome, " + this.name + ". This is the stand-in game server.");
			for (int slot = 0; slot < Interfaces.GE_SLOTS; slot++) {
				if (this.account.offers[slot] != null) {
					this.send(GE_OFFER, 20, new Out().b(slot).raw(this.account.offers[slot]).bytes());
				}
			}
			if (!this.account.history.isEmpty()) {
				this.sendHistory();
			}
			for (Session other : GameServer.this.online.values()) {
				if (indexOfName(other.account.friends, this.name) >= 0) {
					other.send(UPDATE_FRIENDLIST, -2, friendRecord(new Out(), other.account.friends.get(indexOfName(other.account.friends,
							this.name)), true).bytes());
				}
			}
			GameServer.this.online.put(this.name.toLowerCase(), this);
			GameServer.this.players[this.index] = this;
		}

		/** The connection has closed: the player leaves its friends chat, and its friends learn that it logged out. */
		void logout() {
			GameServer.this.online.remove(this.name.toLowerCase());
			GameServer.this.players[this.index] = null;
			this.leaveFriendsChat();
			for (Session other : GameServer.this.online.values()) {
				int at = indexOfName(other.account.friends, this.name);
				if (at >= 0) {
					other.sendQuietly(UPDATE_FRIENDLIST, -2, friendRecord(new Out(), other.account.friends.get(at), false).bytes());
				}
			}
		}

		/** This tick's player update, and an NPC update when an NPC changed. */
		void sendUpdates() {
			this.sendQuietly(PLAYER_INFO, -2, this.playerInfo());
			try {
				this.sendNpcs();
			} catch (IOException e) {
				// The reader sees the closed connection.
			}
		}

		/** Reads the client's packets by their sizes until the connection closes, logging and answering each. */
		void readPackets() {
			try {
				while (true) {
					int opcode = this.in.readUnsignedByte() - this.inCipher.nextBufferedWord((byte) 5) & 255;
					int size = opcode < ClientPackets.SIZES.length ? ClientPackets.SIZES[opcode] : -3;
					if (size == -1) {
						size = this.in.readUnsignedByte();
					} else if (size == -2) {
						size = this.in.readUnsignedShort();
					} else if (size < 0) {
						System.out.println("game server: " + this.name + ": unknown client packet " + opcode);
						break;
					}
					byte[] payload = new byte[size];
					this.in.readFully(payload);
					System.out.println("game server: " + this.name + ": " + ClientPackets.describe(opcode, payload));
					synchronized (GameServer.this) {
						this.handle(opcode, payload);
					}
				}
			} catch (EOFException e) {
				// The client closed the connection.
			} catch (IOException e) {
				// The connection broke.
			}
		}

		/** Answers one client packet. */
		void handle(int opcode, byte[] payload) throws IOException {
			ClientPackets.In in = new ClientPackets.In(payload);
			if (opcode == MOVE) {
				// ClanChat.sendMove: short tile y, short tile x, then the keys held, the
				// click's kind, the camera angle and the player's position.
				int toY = in.u16();
				int toX = in.u16();
				this.destination[0] = clampToView(toX);
				this.destination[1] = clampToView(toY);
			} else if (opcode == PUBLIC_CHAT) {
				this.publicChat(in);
			} else if (opcode == PRIVATE_MESSAGE) {
				String to = in.str();
				String text = in.text();
				Session target = GameServer.this.online.get(to.toLowerCase());
				if (target != null) {
					target.message(CHAT_PRIVATE, this.name, text);
				} else {
					this.message(CHAT_GAME, null, to + " is offline.");
				}
			} else if (opcode == FRIEND_ADD || opcode == FRIEND_DEL) {
				String friend = in.str();
				int at = indexOfName(this.account.friends, friend);
				if (opcode == FRIEND_ADD && at < 0) {
					this.account.friends.add(friend);
				} else if (opcode == FRIEND_DEL && at >= 0) {
					this.account.friends.remove(at);
				}
				// The list has no removal record: the client took the name off before it sent the packet.
				Out list = new Out();
				for (String name : this.account.friends) {
					friendRecord(list, name, GameServer.this.online.containsKey(name.toLowerCase()));
				}
				this.send(UPDATE_FRIENDLIST, -2, list.bytes());
			} else if (opcode == IGNORE_ADD || opcode == IGNORE_DEL) {
				String ignored = in.str();
				int at = indexOfName(this.account.ignores, ignored);
				if (opcode == IGNORE_ADD) {
					if (at < 0) {
						this.account.ignores.add(ignored);
					}
					this.send(UPDATE_IGNORELIST, -2, new Out().b(0).str(ignored).str("").str("").bytes());
				} else {
					if (at >= 0) {
						this.account.ignores.remove(at);
					}
					this.send(UPDATE_IGNORELIST, -2, new Out().b(4).str(ignored).bytes());
				}
			} else if (opcode == FRIENDSCHAT_JOIN) {
				this.leaveFriendsChat();
				if (payload.length > 0) {
					this.joinFriendsChat(in.str());
				}
			} else if ((opcode == IF_BUTTON || opcode == IF_BUTTON_SUB) && (in.i32() - Interfaces.exchangeMatches & 0xffffffffL) < Interfaces.GE_RESULTS) {
				// An interface option on a match row of the Exchange panel (Interfaces.exchange) places
				// an offer for its item (option 1 a buy, any other a sell) of one at price 1 in the first
				// free slot: no client packet carries a price or quantity.
				in.u16();
				int item = (short) in.u16();
				if (item >= 0) {
					this.placeOffer(item, in.u8() != 1);
				}
			} else if (opcode == REFLECTION_REPLY) {
				System.out.println("game server: " + this.name + ": reflection check " + this.reflectionReply(in));
			}
		}

		/**
		 * PUBLIC_CHAT (type 0, public) becomes the speaker's chat block of this tick's player update,
		 * which goes to every player in view, the speaker too: the colour and effect, the rank (0),
		 * not automatic, the coded text as the client sent it, the pattern's colours.
		 */
		void publicChat(ClientPackets.In in) {
			int type = in.u8();
			int colour = in.u8();
			int effect = in.u8();
			int patternLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
			byte[] pattern = new byte[patternLength];
			for (int i = 0; i < patternLength; i++) {
				pattern[i] = (byte) in.u8();
			}
			int start = in.buffer.position();
			in.text();
			if (type != 0) {
				return;
			}
			byte[] text = Arrays.copyOfRange(in.buffer.array(), start, in.buffer.position());
			int header = colour << 8 | effect;
			Out block = new Out().b(header >> 8).b(header + 128).b(0).b(0).b(-text.length).raw(text);
			for (byte b : pattern) {
				block.b(128 - b);
			}
			this.chat = block.bytes();
		}

		void joinFriendsChat(String channel) throws IOException {
			this.friendsChat = channel.toLowerCase();
			List<Session> members = GameServer.this.friendsChats.computeIfAbsent(this.friendsChat, n -> new ArrayList<>());
			members.add(this);
			GameServer.this.sendFriendsChat(channel, members);
		}

		void leaveFriendsChat() {
			if (this.friendsChat == null) {
				return;
			}
			List<Session> members = GameServer.this.friendsChats.get(this.friendsChat);
			members.remove(this);
			this.sendQuietly(FRIENDSCHAT_CHANNEL, -2, new byte[0]);
			if (members.isEmpty()) {
				GameServer.this.friendsChats.remove(this.friendsChat);
			} else {
				GameServer.this.sendFriendsChat(this.friendsChat, members);
			}
			this.friendsChat = null;
		}

		/** A Grand Exchange offer in the first free slot: status 2, nothing done yet; it also goes to the history. */
		void placeOffer(int item, boolean sell) throws IOException {
			int slot = 0;
			while (slot < Interfaces.GE_SLOTS && this.account.offers[slot] != null) {
				slot++;
			}
			if (slot == Interfaces.GE_SLOTS) {
				this.message(CHAT_GAME, null, "All Grand Exchange slots are taken.");
				return;
			}
			byte[] offer = new Out().b((sell ? 8 : 0) | 2).s(item).i(1).i(1).i(0).i(0).bytes();
			this.account.offers[slot] = offer;
			this.send(GE_OFFER, 20, new Out().b(slot).raw(offer).bytes());
			this.account.history.add(new Out().s(WORLD).l(System.currentTimeMillis()).raw(offer).str(this.name).str("").bytes());
			this.sendHistory();
			System.out.println("game server: " + this.name + ": Grand Exchange " + (sell ? "sell" : "buy") + " offer for item " + item
					+ " in slot " + slot);
		}

		void sendHistory() throws IOException {
			Out history = new Out().l(System.currentTimeMillis());
			for (byte[] event : this.account.history) {
				history.raw(event);
			}
			this.send(GE_HISTORY, -2, history.bytes());
		}

		/**
		 * The reply to REFLECTION_CHECKER (HttpMethod.writeReflectiveData): the check's id, then per
		 * check a result byte (0 done, negative an error) and for types 0, 2 and 4 an int, for type 3
		 * a kind (0 null, 1 a long, 2 a string, 4 another object) and its value; then a CRC.
		 */
		String reflectionReply(ClientPackets.In in) {
			StringBuilder text = new StringBuilder("id " + in.i32());
			for (int type : this.reflectionTypes) {
				int result = (byte) in.u8();
				text.append(", check type ").append(type).append(": ");
				if (type == 3 && result >= 0) {
					text.append(result == 0 ? "null" : result == 1 ? "long " + in.buffer.getLong() : result == 2 ? "\"" + in.str() + "\"" : "object");
				} else if (result < 0) {
					text.append("error ").append(result);
				} else if (type != 1) {
					text.append("value ").append(in.i32());
				} else {
					text.append("set");
				}
			}
			return text + (in.buffer.remaining() >= 4 ? ", crc " + Integer.toHexString(in.i32()) : "");
		}

		void message(int type, String from, String text) throws IOException {
			Out message = new Out().b(type).b(from != null ? 1 : 0);
			if (from != null) {
				message.str(from);
			}
			this.send(MESSAGE_GAME, -1, message.str(text).bytes());
		}

		/** Sends one packet; length -1 or -2 for a variable one (a byte or short length first). */
		synchronized void send(int opcode, int length, byte[] payload) throws IOException {
			int header = length == -1 ? 2 : length == -2 ? 3 : 1;
			byte[] packet = new byte[header + payload.length];
			packet[0] = (byte) (opcode + this.outCipher.nextBufferedWord((byte) 5));
			if (length == -1) {
				packet[1] = (byte) payload.length;
			} else if (length == -2) {
				packet[1] = (byte) (payload.length >> 8);
				packet[2] = (byte) payload.length;
			}
			System.arraycopy(payload, 0, packet, header, payload.length);
			this.out.write(packet);
			this.out.flush();
		}

		/** Sends one packet to a player whose connection may have closed (its reader then ends the session). */
		void sendQuietly(int opcode, int length, byte[] payload) {
			try {
				this.send(opcode, length, payload);
			} catch (IOException e) {
				// The reader sees the closed connection.
			}
		}

		/** LOCAL_PLAYER_INIT: the player's 30-bit position, 18 bits (region 0) for every other index. */
		byte[] localPlayerInit() {
			Arrays.fill(this.flags, 0);
			Arrays.fill(this.active, false);
			this.active[this.index] = true;
			Bits bits = new Bits();
			bits.write(30, this.position[0] << 14 | this.position[1]);
			for (int other = 1; other < 2048; other++) {
				if (other != this.index) {
					bits.write(18, 0);
				}
			}
			return bits.toBytes();
		}

		/**
		 * PLAYER_INFO (PlayerManager.readPlayerFrameStatic): four passes over the indices in order,
		 * the active ones (those the client has) then the others, each split by the low bit of the
		 * index's flag. An active player that stepped or has a block gets its update (1, the block
		 * bit, then 2 bits: 1 and the 3-bit direction, or 0), one that logged out its removal (1, 0,
		 * 0, 0); a logged-in player the client lacks is added (1, type 0, no nested entry, 13-bit x
		 * and y, 1: its block follows, with its appearance). Runs of other indices are skipped. Then
		 * the blocks, in the order of their players ({@link #block}).
		 */
		byte[] playerInfo() {
			Bits bits = new Bits();
			List<byte[]> blocks = new ArrayList<>();
			boolean[] wasActive = this.active.clone();
			for (int pass = 0; pass < 4; pass++) {
				boolean activePass = pass < 2;
				int low = pass == 1 || pass == 2 ? 1 : 0;
				int run = 0;
				for (int index = 1; index < 2048; index++) {
					if (wasActive[index] != activePass || (this.flags[index] & 1) != low) {
						continue;
					}
					Session player = GameServer.this.players[index];
					if (index == this.index) {
						player = this;
					}
					byte[] block = null;
					boolean update;
					if (activePass) {
						block = player == null ? null : player.block(player == this && this.ownAppearance);
						update = player == null || player.step >= 0 || block != null;
					} else {
						update = player != null;
					}
					if (!update) {
						this.flags[index] |= 2;
						run++;
						continue;
					}
					if (run > 0) {
						skip(bits, run);
						run = 0;
					}
					bits.write(1, 1);
					if (!activePass) {
						bits.write(2, 0);
						bits.write(1, 0);
						bits.write(13, player.position[0]);
						bits.write(13, player.position[1]);
						bits.write(1, 1);
						blocks.add(player.block(true));
						this.flags[index] |= 2;
						this.active[index] = true;
					} else if (player == null) {
						bits.write(1, 0);
						bits.write(2, 0);
						bits.write(1, 0);
						this.active[index] = false;
					} else {
						bits.write(1, block != null ? 1 : 0);
						if (block != null) {
							blocks.add(block);
						}
						if (player.step >= 0) {
							bits.write(2, 1);
							bits.write(3, player.step);
						} else {
							bits.write(2, 0);
						}
					}
				}
				if (run > 0) {
					skip(bits, run);
				}
				bits.align();
			}
			for (int index = 1; index < 2048; index++) {
				this.flags[index] >>= 1;
			}
			this.ownAppearance = false;
			for (byte[] block : blocks) {
				bits.bytes(block);
			}
			return bits.toBytes();
		}

		/**
		 * This player's update block: its chat line of the tick, the blocks the console queued and,
		 * when asked, its appearance; null for none. The mask is one to three bytes (bit 32 of the
		 * first: a second follows, bit 2048 in the second: a third), the blocks follow in the order
		 * PlayerManager.readUpdateBlocks reads them.
		 */
		byte[] block(boolean withAppearance) {
			int mask = (this.chat != null ? 512 : 0) | (withAppearance ? 64 : 0);
			for (int bit : this.pending.keySet()) {
				mask |= bit;
			}
			if (mask == 0) {
				return null;
			}
			Out block = new Out();
			if (mask > 0xffff) {
				block.b(mask & 255 | 32).b(mask >> 8 & 255 | 8).b(mask >> 16);
			} else if (mask > 255) {
				block.b(mask & 255 | 32).b(mask >> 8);
			} else {
				block.b(mask);
			}
			for (int bit : new int[] {2, 0x4000, 128, 4096, 16, 512, 4, 256, 8, 1, 1024, 8192, 65536, 64}) {
				if (bit == 512 && this.chat != null) {
					block.raw(this.chat);
				} else if (bit == 64 && withAppearance) {
					byte[] appearance = appearance(this.name);
					block.b(appearance.length).raw(appearance);
				} else if (this.pending.containsKey(bit)) {
					block.raw(this.pending.get(bit));
				}
			}
			return block.bytes();
		}

		/**
		 * NPC_INFO_LARGE (PathGrid.readState, ClanChat.readUpdates), when an NPC was added, moved,
		 * removed or has blocks: the count of the NPCs the client has, each in its order: 0, or 1 and
		 * a block only (0), a move (1, a 3-bit direction, 1 when a block follows) or a removal (3);
		 * then the NPCs it lacks: 16-bit index, 14-bit definition, 8-bit x and y offsets from the
		 * player's tile, 1 (placed at once), 0, the 3-bit orientation, 1 when a block follows. With
		 * blocks, index 65535 ends the list and the blocks follow in the same order (Npc.block);
		 * without, the client stops when fewer bits than an entry's are left. NPC_INFO_SMALL
		 * (smallNpcInfo) is the same with 6-bit offsets.
		 */
		void sendNpcs() throws IOException {
			boolean changed = false;
			int offsetBits = GameServer.this.smallNpcInfo ? 6 : 8;
			Bits bits = new Bits();
			List<byte[]> blocks = new ArrayList<>();
			bits.write(8, this.knownNpcs.size());
			List<Npc> kept = new ArrayList<>();
			for (Npc npc : this.knownNpcs) {
				byte[] block = npc.block();
				if (!GameServer.this.npcs.contains(npc)) {
					bits.write(1, 1);
					bits.write(2, 3);
					changed = true;
				} else if (npc.step >= 0 || block != null) {
					bits.write(1, 1);
					if (npc.step >= 0) {
						bits.write(2, 1);
						bits.write(3, NPC_DIRECTIONS[npc.step]);
						bits.write(1, block != null ? 1 : 0);
					} else {
						bits.write(2, 0);
					}
					if (block != null) {
						blocks.add(block);
					}
					kept.add(npc);
					changed = true;
				} else {
					bits.write(1, 0);
					kept.add(npc);
				}
			}
			for (Npc npc : GameServer.this.npcs) {
				if (!kept.contains(npc)) {
					byte[] block = npc.block();
					bits.write(16, npc.index);
					bits.write(14, npc.id);
					bits.write(offsetBits, npc.position[0] - this.position[0]);
					bits.write(offsetBits, npc.position[1] - this.position[1]);
					bits.write(1, 1);
					bits.write(1, 0);
					bits.write(3, 0);
					bits.write(1, block != null ? 1 : 0);
					if (block != null) {
						blocks.add(block);
					}
					kept.add(npc);
					changed = true;
				}
			}
			if (!blocks.isEmpty()) {
				bits.write(16, 65535);
				bits.align();
				for (byte[] block : blocks) {
					bits.bytes(block);
				}
			}
			this.knownNpcs.clear();
			this.knownNpcs.addAll(kept);
			if (changed) {
				this.send(GameServer.this.smallNpcInfo ? NPC_INFO_SMALL : NPC_INFO_LARGE, -2, bits.toBytes());
			}
		}
	}

	/**
	 * One record of UPDATE_FRIENDLIST (FriendList.readEntriesStatic): byte 0 (no previous name
	 * follows as a rename), the name, the previous name (empty), short world (0 when logged out),
	 * byte rank, byte flags (2: members); for a world, the world's activity, a byte and an int;
	 * then a note.
	 */
	static Out friendRecord(Out out, String name, boolean online) {
		out.b(0).str(name).str("").s(online ? WORLD : 0).b(0).b(2);
		if (online) {
			out.str("").b(0).i(0);
		}
		return out.str("");
	}

	/**
	 * FRIENDSCHAT_CHANNEL to each member: the owner and the channel name (both the name joined), kick
	 * rank 0, own rank 0, then each member: name, world, rank 0.
	 */
	void sendFriendsChat(String channel, List<Session> members) {
		Out packet = new Out().str(channel).str(channel).b(0).b(0);
		for (Session member : members) {
			packet.str(member.name).s(WORLD).b(0);
		}
		byte[] payload = packet.bytes();
		for (Session member : members) {
			member.sendQuietly(FRIENDSCHAT_CHANNEL, -2, payload);
		}
	}

	/** OBJ_ADD on plane 0: scene x and y, item, quantity, ownership 0, spawn now, despawn in 65535 cycles, display 0, visible. */
	static byte[] objAdd(int x, int y, int item, int quantity) {
		return new Out().b(0).b(x - VIEW_BASE).b(y - VIEW_BASE).s(item).i(quantity).b(0).s(0).s(65535).b(0).b(1).bytes();
	}

	/**
	 * WORLDENTITY_INFO (NpcOverrideData.decodeEntityUpdates, layout version 7): the world entities
	 * the client keeps, each {id, x, y, size} (world tiles) in its list order; each stays (kind 1)
	 * but the one of the given id, which gets kind (0 removed, 2 moves to its x, y) and, with a
	 * facing 0-255, turns; then added, a new entity (appearance 1, definition 0, facing 0), or null.
	 */
	static byte[] worldEntityInfo(List<int[]> kept, int id, int kind, int facing, int[] added) {
		Out out = new Out().b(kept.size());
		for (int[] entity : kept) {
			boolean changed = entity[0] == id;
			out.b(changed ? kind : 1);
			if (changed && kind == 0) {
				continue;
			}
			if (changed && kind == 2) {
				worldEntityPosition(out, entity);
			}
			out.b(changed && facing >= 0 ? 1 : 0);
			if (changed && facing >= 0) {
				out.b(facing);
			}
		}
		if (added != null) {
			out.b(added[0]).b(added[0] >> 8).b(added[3] / 8 << 4 | added[3] / 8).b(1).b(1).s(128);
			worldEntityPosition(out, added);
			out.b(0);
		}
		return out.bytes();
	}

	/** A world entity's position: mask 15 (x and y as ints, no further values), fine units of the loaded area. */
	static void worldEntityPosition(Out out, int[] entity) {
		out.b(15).i((entity[1] - VIEW_BASE) * 128).i((entity[2] - VIEW_BASE) * 128);
	}

	/**
	 * REBUILD_WORLDVIEW (RegionLoader.loadMapRegion) of a world entity {id, x, y, size}: its view
	 * shows the size x size tiles of the map around its tile in an area of its own, away from the
	 * map (a player counts as in a view when on its area: PlayerManager.updateRegionPlayers): the
	 * view id, the base of the area (its south-west tile, {@link #WORLD_VIEW_AREAS} and 128 tiles
	 * east for each id), the region count, the chunks of plane 0 (bit 1 and the 26-bit chunk, the
	 * others bit 0), the XTEA keys (all 0) of each region.
	 */
	static byte[] worldViewRebuild(int[] entity) {
		int baseX = WORLD_VIEW_AREAS + entity[0] % 64 * 128;
		int baseY = WORLD_VIEW_AREAS;
		List<Integer> regions = new ArrayList<>();
		Bits chunks = new Bits();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < entity[3] / 8; x++) {
				for (int y = 0; y < entity[3] / 8; y++) {
					int chunkX = (entity[1] - entity[3] / 2 >> 3) + x;
					int chunkY = (entity[2] - entity[3] / 2 >> 3) + y;
					chunks.write(1, plane == 0 ? 1 : 0);
					if (plane == 0) {
						chunks.write(26, chunkX << 14 | chunkY << 3);
						if (!regions.contains(chunkX / 8 << 8 | chunkY / 8)) {
							regions.add(chunkX / 8 << 8 | chunkY / 8);
						}
					}
				}
			}
		}
		return new Out().s(entity[0]).s(baseX).s(baseY).s(regions.size()).raw(chunks.toBytes()).raw(new byte[regions.size() * 16]).bytes();
	}

	/** A packet's payload, big-endian, strings 0-terminated. */
	static final class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out b(int value) {
			this.bytes.write(value);
			return this;
		}

		Out s(int value) {
			return this.b(value >> 8).b(value);
		}

		Out i(int value) {
			return this.s(value >> 16).s(value);
		}

		Out l(long value) {
			return this.i((int) (value >> 32)).i((int) value);
		}

		Out str(String text) {
			return this.raw(text.getBytes(StandardCharsets.ISO_8859_1)).b(0);
		}

		Out raw(byte[] data) {
			this.bytes.write(data, 0, data.length);
			return this;
		}

		byte[] bytes() {
			return this.bytes.toByteArray();
		}
	}

	/** A run of skipped indices: bit 0, then the run length - 1 in 0, 5, 8 or 11 bits. */
	static void skip(Bits bits, int run) {
		int value = run - 1;
		bits.write(1, 0);
		if (value == 0) {
			bits.write(2, 0);
		} else if (value < 32) {
			bits.write(2, 1);
			bits.write(5, value);
		} else if (value < 256) {
			bits.write(2, 2);
			bits.write(8, value);
		} else {
			bits.write(2, 3);
			bits.write(11, value);
		}
	}

	/**
	 * REBUILD_NORMAL (MapSceneRenderer.loadMapRegions): chunk y, chunk x as a little-endian short
	 * with its low byte + 128, a short, then the XTEA keys (all 0) of each region within 6 chunks.
	 */
	static byte[] rebuild(int chunkX, int chunkY) {
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		ByteBuffer out = ByteBuffer.allocate(8 + regions * 16);
		out.putShort((short) chunkY);
		out.put((byte) (chunkX + 128));
		out.put((byte) (chunkX >> 8));
		out.putShort((short) 0);
		out.putShort((short) regions);
		return out.array();
	}

	/**
	 * REBUILD_REGION (MapSceneRenderer.loadMapRegions(true)): chunk y and x as REBUILD_NORMAL's, a
	 * byte 1 sent negated (the client reads 0 - byte; 1 loads the map even at the same centre
	 * chunk), the count of source regions, then for each plane, chunk x and chunk y of the 13 x 13
	 * grid a bit 1 and 26 bits of its source chunk (plane << 24 | x << 14 | y << 3 | rotation << 1)
	 * or a bit 0 for none (-1 in chunks), then the XTEA keys (all 0) of each source region.
	 */
	static byte[] rebuildRegion(int chunkX, int chunkY, int[][][] chunks) {
		Set<Integer> regions = new HashSet<>();
		for (int[][] plane : chunks) {
			for (int[] column : plane) {
				for (int chunk : column) {
					if (chunk != -1) {
						regions.add((chunk >> 14 & 1023) >> 3 << 8 | (chunk >> 3 & 2047) >> 3);
					}
				}
			}
		}
		Bits out = new Bits();
		out.bytes(chunkY >> 8, chunkY, chunkX + 128, chunkX >> 8, -1, regions.size() >> 8, regions.size());
		for (int[][] plane : chunks) {
			for (int[] column : plane) {
				for (int chunk : column) {
					out.write(1, chunk == -1 ? 0 : 1);
					if (chunk != -1) {
						out.write(26, chunk);
					}
				}
			}
		}
		out.bytes(new int[regions.size() * 16]);
		return out.toBytes();
	}

	/**
	 * The appearance block (Player.attachRegion): gender, identity kit 0 (a box: ClientCache) in the
	 * first of the 7 body parts and none in the others, 5 colours,
	 * no head icons, nothing worn, no movement sequences (the stand-in cache has no
	 * animations), the name, combat level 3, skill level 0, not hidden.
	 */
	static byte[] appearance(String name) {
		Bits block = new Bits();
		block.bytes(0, 0, 0);
		for (int part = 1; part < 7; part++) {
			block.bytes(255, 255);
		}
		block.bytes(0, 0, 0, 0, 0);
		block.bytes(255, 255);
		for (int slot = 0; slot < 5 + 7; slot++) {
			block.bytes(255, 255);
		}
		block.bytes(name.getBytes(StandardCharsets.ISO_8859_1));
		block.bytes(0, 3, 0, 0, 0);
		return block.toBytes();
	}

	/** Bits, most significant first (as PacketBuffer2 reads them), and bytes. */
	static final class Bits {
		byte[] data = new byte[1024];
		int bitPosition;

		void write(int count, int value) {
			for (int i = count - 1; i >= 0; i--) {
				int at = this.bitPosition >> 3;
				if (at == this.data.length) {
					this.data = Arrays.copyOf(this.data, at * 2);
				}
				if ((value >>> i & 1) != 0) {
					this.data[at] |= (byte) (0x80 >> (this.bitPosition & 7));
				}
				this.bitPosition++;
			}
		}

		void align() {
			this.bitPosition = this.bitPosition + 7 & ~7;
		}

		void bytes(int... values) {
			this.align();
			for (int v : values) {
				this.write(8, v);
			}
		}

		void bytes(byte[] values) {
			for (byte v : values) {
				this.write(8, v);
			}
		}

		byte[] toBytes() {
			this.align();
			return Arrays.copyOf(this.data, this.bitPosition >> 3);
		}
	}

	static String cString(ByteBuffer in) {
		StringBuilder text = new StringBuilder();
		while (in.hasRemaining()) {
			int c = in.get() & 255;
			if (c == 0) {
				break;
			}
			text.append((char) c);
		}
		return text.toString();
	}

	static byte[] sha256(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static int leadingZeroBits(byte[] digest) {
		int bits = 0;
		for (byte b : digest) {
			if (b != 0) {
				return bits + Integer.numberOfLeadingZeros(b & 255) - 24;
			}
			bits += 8;
		}
		return bits;
	}

	/** XTEA deciphering (32 rounds) of each whole 8-byte block. */
	static byte[] xteaDecipher(byte[] data, int[] key) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int at = 0; at + 8 <= data.length; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			int delta = 0x9E3779B9;
			int sum = delta * 32;
			for (int i = 0; i < 32; i++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= delta;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			buffer.putInt(at, v0);
			buffer.putInt(at + 4, v1);
		}
		return data;
	}
}
