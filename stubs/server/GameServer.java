// Stand-in for the game server (the real one can't be had): accepts the client's login and keeps
// its player standing in a blank region of the stand-in cache, walking it where the client asks.
package server;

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
import java.util.Arrays;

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
 * <li>it answers code 2, 1 (a members account), the short index of the local player; from then
 * on the packets to the client are ciphered with ISAAC keyed by each seed + 50, those from it
 * with ISAAC keyed by the seeds;</li>
 * <li>it sends the region rebuild around the player (REBUILD_NORMAL: the four blank regions of
 * ClientCache, XTEA keys 0), the local player's position (LOCAL_PLAYER_INIT) and a player update
 * with the local player's appearance, then a player update every tick (600 ms): one step a tick
 * towards the tile of the last walk packet, until the client asks to log out (LOGOUT) and the
 * server closes the connection.</li>
 * </ol>
 * The server packets (numbers and layouts in FeatureToggle's class comment): the opcode plus the
 * next ISAAC word as one byte, for a variable packet its length (a byte or a short), the payload.
 * The client's packets are read by their sizes (CLIENT_SIZES, the ranks of CurveKind).
 */
public final class GameServer {
	/** The login request's first byte. */
	static final int LOGIN = 14;
	/** Leading zero bits of the proof-of-work digest. */
	static final int DIFFICULTY = 8;

	/** The player's index and start tile (plane 0), in chunk 406 x 406. */
	static final int LOCAL_INDEX = 1;
	static final int START_X = 3250;
	static final int START_Y = 3250;
	/** The 104 x 104 tiles the client loads around the rebuild's chunk: 8 * (406 - 6). */
	static final int VIEW_BASE = 3200;
	static final int VIEW_SIZE = 104;

	/** Server packets (FeatureToggle). */
	static final int PLAYER_INFO = 0;
	static final int REBUILD_NORMAL = 3;
	static final int LOCAL_PLAYER_INIT = 7;

	/** The walk packet (CurveKind.moveRequest). */
	static final int MOVE_REQUEST = 10;
	/** The logout request (CurveKind.kind100, ResourceStreamer.sendLogout): the server closes the connection. */
	static final int LOGOUT = 100;

	/** The size of each client packet by opcode (CurveKind's ranks): -1 a byte length, -2 a short length. */
	static final int[] CLIENT_SIZES = {11, -1, -1, 3, 1, 5, 26, 10, -1, -1, -1, 3, -1, -1, -1, 1, 15, 2, 2, 6, -2, 15,
			3, 7, -2, 7, 15, 3, 6, -1, 7, -2, 3, -1, -1, -1, 3, -1, 4, 7, 7, 11, -1, 0, 7, 7, 4, 0, -1, 3, 15, 9, 11, 11,
			-1, 16, 2, 4, 11, 0, 16, -1, -1, 3, 3, 7, 3, 3, -1, -1, 3, 3, 1, 3, 0, 3, 4, 7, -2, 11, 22, 1, 4, 3, 2, 7, 2, 4,
			7, 1, 6, 9, 3, 2, -1, 10, 3, 7, 3, 0, -1};

	/** The step of each walk direction (PlayerManager.readMovementDelta): dx, dy. */
	static final int[][] DIRECTIONS = {{-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1}};

	final RsaKey key;
	final SecureRandom random = new SecureRandom();

	GameServer(RsaKey key) {
		this.key = key;
	}

	/** Serves one connection whose first byte (14) has been read, until it closes. */
	void serve(Socket socket, DataInputStream in) {
		try (Socket s = socket) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			Login login = this.login(in, out);
			if (login == null) {
				return;
			}
			System.out.println("game server: " + login.username + " logged in");
			new Session(login, in, out).run();
		} catch (IOException e) {
			// The client closed the connection.
		}
	}

	/** What the login block held. */
	static final class Login {
		int[] seeds = new int[4];
		String username;
		String password;
	}

	/** The handshake; null (after a response code) when the block is refused. */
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
		secure.get(); // the login kind
		secure.getInt(); // the authenticator code
		login.password = cString(secure);
		byte[] named = new byte[b.remaining()];
		b.get(named);
		login.username = cString(ByteBuffer.wrap(xteaDecipher(named, login.seeds)));
		System.out.println("game server: login of " + login.username + ", build " + build);

		out.write(2);
		out.write(1);
		out.writeShort(LOCAL_INDEX);
		out.flush();
		return login;
	}

	/** The logged-in player: its packets in, a player update out every tick. */
	final class Session {
		final DataInputStream in;
		final OutputStream out;
		final RandomState inCipher;
		final RandomState outCipher;
		final String name;
		/** The client's EntityGroup.flag of each player index, as the player updates leave it. */
		final int[] flags = new int[2048];
		int x = START_X;
		int y = START_Y;
		volatile int destX = START_X;
		volatile int destY = START_Y;
		volatile boolean closed;

		Session(Login login, DataInputStream in, OutputStream out) {
			this.in = in;
			this.out = out;
			this.inCipher = new RandomState(login.seeds.clone());
			int[] outSeeds = new int[4];
			for (int i = 0; i < 4; i++) {
				outSeeds[i] = login.seeds[i] + 50;
			}
			this.outCipher = new RandomState(outSeeds);
			this.name = login.username;
		}

		void run() throws IOException {
			Thread reader = new Thread(this::readPackets, "game " + this.name);
			reader.setDaemon(true);
			reader.start();
			// The client reads no more packets until the rebuild's map is built (FeatureToggle), so
			// the player is placed by the new base.
			this.send(REBUILD_NORMAL, -2, rebuild(START_X >> 3, START_Y >> 3));
			this.send(LOCAL_PLAYER_INIT, -2, this.localPlayerInit());
			this.send(PLAYER_INFO, -2, this.playerInfo(-1, appearance(this.name)));
			this.send(24, 2, new byte[] {0, (byte) Interfaces.ROOT}); // IF_OPENTOP: the root interface
			while (!this.closed) {
				try {
					Thread.sleep(600);
				} catch (InterruptedException e) {
					return;
				}
				this.send(PLAYER_INFO, -2, this.playerInfo(this.step(), null));
			}
		}

		/** Moves the player one tile towards the destination; the direction, or -1 when it is there. */
		int step() {
			int dx = Integer.signum(this.destX - this.x);
			int dy = Integer.signum(this.destY - this.y);
			if (dx == 0 && dy == 0) {
				return -1;
			}
			this.x += dx;
			this.y += dy;
			for (int d = 0; d < DIRECTIONS.length; d++) {
				if (DIRECTIONS[d][0] == dx && DIRECTIONS[d][1] == dy) {
					return d;
				}
			}
			throw new IllegalStateException();
		}

		/** Reads the client's packets by their sizes until the connection closes, logging each; takes the walk packets' tiles. */
		void readPackets() {
			try {
				while (true) {
					int opcode = this.in.readUnsignedByte() - this.inCipher.nextBufferedWord((byte) 5) & 255;
					int size = opcode < CLIENT_SIZES.length ? CLIENT_SIZES[opcode] : -3;
					if (size == -1) {
						size = this.in.readUnsignedByte();
					} else if (size == -2) {
						size = this.in.readUnsignedShort();
					} else if (size < 0) {
						System.out.println("game server: unknown client packet " + opcode);
						break;
					}
					byte[] payload = new byte[size];
					this.in.readFully(payload);
					System.out.println("game server: client packet " + opcode + ", " + size + " bytes");
					if (opcode == LOGOUT) {
						System.out.println("game server: " + this.name + " logged out");
						break;
					}
					if (opcode == MOVE_REQUEST) {
						// ClanChat.sendChannelPacket: short tile y, short tile x, then the keys held,
						// the click's kind, the camera angle and the player's position.
						ByteBuffer move = ByteBuffer.wrap(payload);
						int toY = move.getShort() & 65535;
						int toX = move.getShort() & 65535;
						this.destX = Math.max(VIEW_BASE, Math.min(VIEW_BASE + VIEW_SIZE - 1, toX));
						this.destY = Math.max(VIEW_BASE, Math.min(VIEW_BASE + VIEW_SIZE - 1, toY));
						System.out.println("game server: walk to " + toX + ", " + toY);
					}
				}
			} catch (EOFException e) {
				// The client closed the connection.
			} catch (IOException e) {
				// The connection broke.
			}
			this.closed = true;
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

		/** LOCAL_PLAYER_INIT: the local player's 30-bit position, 18 bits (region 0) for every other index. */
		byte[] localPlayerInit() {
			Arrays.fill(this.flags, 0);
			Bits bits = new Bits();
			bits.write(30, this.x << 14 | this.y);
			for (int other = 1; other < 2048; other++) {
				if (other != LOCAL_INDEX) {
					bits.write(18, 0);
				}
			}
			return bits.toBytes();
		}

		/**
		 * PLAYER_INFO (PlayerManager.readPlayerFrameStatic): four passes over the indices, the
		 * active ones (the local player alone) then the others, each split by the low bit of the
		 * index's flag; in each, the local player's update (a step in direction, or none, with its
		 * block when appearance is given) or runs of indices skipped. Then the local player's block.
		 */
		byte[] playerInfo(int direction, byte[] appearance) {
			Bits bits = new Bits();
			boolean update = direction >= 0 || appearance != null;
			for (int pass = 0; pass < 4; pass++) {
				boolean active = pass < 2;
				int low = pass == 1 || pass == 2 ? 1 : 0;
				int run = 0;
				for (int index = 1; index < 2048; index++) {
					if ((index == LOCAL_INDEX) != active || (this.flags[index] & 1) != low) {
						continue;
					}
					if (index == LOCAL_INDEX && update) {
						if (run > 0) {
							skip(bits, run);
							run = 0;
						}
						bits.write(1, 1);
						bits.write(1, appearance != null ? 1 : 0);
						if (direction >= 0) {
							bits.write(2, 1);
							bits.write(3, direction);
						} else {
							bits.write(2, 0);
						}
						continue;
					}
					this.flags[index] |= 2;
					run++;
				}
				if (run > 0) {
					skip(bits, run);
				}
				bits.align();
			}
			for (int index = 1; index < 2048; index++) {
				this.flags[index] >>= 1;
			}
			if (appearance != null) {
				bits.bytes(64, appearance.length);
				bits.bytes(appearance);
			}
			return bits.toBytes();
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
	 * The appearance block (Player.attachRegion): gender, no kit in the 7 body parts, 5 colours,
	 * no head icons, nothing worn, no movement sequences (the stand-in cache has no models nor
	 * animations), the name, combat level 3, skill level 0, not hidden.
	 */
	static byte[] appearance(String name) {
		Bits block = new Bits();
		block.bytes(0);
		for (int part = 0; part < 7; part++) {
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
