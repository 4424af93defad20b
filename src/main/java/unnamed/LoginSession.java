package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.concurrent.Future;

/**
 * The login connection to the game server. client.doCycle calls process() once a cycle while the
 * game state is 20 (login in progress), which ObjectDefinition2.processLogin (name and password)
 * and OffsetSetting.applyInput (authenticator code) enter. Each call does what the data that has
 * arrived allows and returns; the steps are:
 * <ol>
 * <li>connect to the world's server (-Dclient.gameHost, default localhost, and -Dclient.gamePort,
 * default 43594) and send the login request, one byte 14;</li>
 * <li>read the reply: one byte, 0 to go on (any other value is a response code), then an unsigned
 * short length and the proof-of-work challenge (int, int difficulty, C string key, as ObjectKey
 * reads it);</li>
 * <li>solve the challenge on a worker (RestClient, NonceMiner);</li>
 * <li>send the login block: byte 16, unsigned short length, then int build, byte length and the
 * challenge answer, the RSA block (ServerTargets key: byte 1, the four ISAAC seed ints, byte
 * login kind (client.loginState), int authenticator code, C string password) and the XTEA block
 * (keyed by the seeds, padded to 8 bytes: C string username);</li>
 * <li>read the response code: 2 logs in: one more byte follows, 1 for a members account
 * (client.accountFlag, which lifts the friends and ignore list limits), and the unsigned short
 * index of the local player (client.localPlayerIndex, 1 to 2047), then ISAAC ciphers on
 * both streams (outgoing keyed by the seeds, incoming by each seed + 50) and game state 30; any
 * other code goes to GameUtils2.handleMessage (codes 56 and 57 ask for the authenticator code).</li>
 * </ol>
 * A failed connection gives response code -3, no reply within 10 seconds -1.
 */
public class LoginSession {
	static final int CONNECT = 0;
	static final int STATUS = 1;
	static final int CHALLENGE = 2;
	static final int SOLVING = 3;
	static final int RESPONSE = 4;
	static final int ACCOUNT = 5;
	/**
	 * LENGTH is 6 but runs between STATUS and CHALLENGE. The order of the blocks in process sets
	 * the sequence, not these values.
	 */
	static final int LENGTH = 6;
	/** Cycles (20 ms each) that a reply may take. */
	static final int TIMEOUT_CYCLES = 500;

	static String host = System.getProperty("client.gameHost", "localhost");
	static int port = Integer.getInteger("client.gamePort", 43594);

	static int step;
	static int waited;
	static int challengeLength;
	static NetworkStream stream;
	static RandomSource random;
	static RestClient solver;
	static Future solution;
	static int[] seeds;

	/** Advances the login by what this cycle allows. */
	static void process() {
		try {
			// Entering state 20 puts the login back at its first step (UiRefresher.current is then
			// WorldUpdater.instance): a connection left from an earlier try is dropped.
			if (UiRefresher.current == WorldUpdater.instance) {
				UiRefresher.current = WorldUpdater.secondInstance;
				close();
			}
			// Without a stream, every try starts over at connecting, whatever step says.
			if (stream == null) {
				step = CONNECT;
			}

			if (step == CONNECT) {
				if (random == null) {
					random = new RandomSource();
				}
				// Waits for the random source, whose SecureRandom later gives the seeds.
				if (!random.isReady()) {
					return;
				}
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), 5000);
				stream = NetworkStream.openSocket(socket, 40000, 5000);
				Buffer hello = new Buffer(1);
				hello.writeByte(14, 0);
				stream.writeFrame(hello.buffer, 0, 1, 0);
				// Each reply gets its own limit, so waited is reset at every step.
				waited = 0;
				step = STATUS;
			}

			// These blocks are not else-if, so several steps can finish in one cycle when the data
			// has already arrived.
			if (step == STATUS) {
				if (!stream.hasCapacity(1, 0)) {
					timeout();
					return;
				}
				int status = stream.readByte();
				if (status != 0) {
					fail(status);
					return;
				}
				waited = 0;
				step = LENGTH;
			}

			if (step == LENGTH) {
				if (!stream.hasCapacity(2, 0)) {
					timeout();
					return;
				}
				// Big-endian. Bytes 0x01, 0x2C give 300.
				challengeLength = stream.readByte() << 8 | stream.readByte();
				waited = 0;
				step = CHALLENGE;
			}

			if (step == CHALLENGE) {
				if (!stream.hasCapacity(challengeLength, 0)) {
					timeout();
					return;
				}
				byte[] challenge = new byte[challengeLength];
				stream.readBytes(challenge, 0, challengeLength, (short) 0);
				if (solver == null) {
					solver = new RestClient();
				}
				// Solving runs on the worker. Meanwhile SOLVING returns each cycle with no timeout
				// counted.
				solution = solver.solve(new Buffer(challenge), new NonceMiner());
				step = SOLVING;
			}

			if (step == SOLVING) {
				if (!solution.isDone()) {
					return;
				}
				// The future is already done, so get does not wait. A solver exception reaches the
				// catch as -3.
				Buffer answer = (Buffer) solution.get();
				solution = null;
				sendLoginBlock(answer);
				waited = 0;
				step = RESPONSE;
			}

			if (step == RESPONSE) {
				if (!stream.hasCapacity(1, 0)) {
					timeout();
					return;
				}
				int code = stream.readByte();
				if (code != 2) {
					fail(code);
					return;
				}
				waited = 0;
				step = ACCOUNT;
			}

			if (step == ACCOUNT) {
				// One byte for the account flag, then two for the player index.
				if (!stream.hasCapacity(3, 0)) {
					timeout();
					return;
				}
				// Read back as -271519351 * accountFlag (FriendsIgnoreManager).
				client.accountFlag = stream.readByte() * -2028153671;
				client.localPlayerIndex = (stream.readByte() << 8 | stream.readByte()) * -684314599;
				int[] incoming = new int[4];
				for (int i = 0; i < 4; i++) {
					// The incoming cipher uses each seed + 50. For example, seed 7 gives 57.
					incoming[i] = seeds[i] + 50;
				}
				if (client.packetWriter == null) {
					client.packetWriter = new StreamWriter();
				}
				// The packet writer takes over the stream from here.
				client.packetWriter.setStream(stream);
				client.packetWriter.socket = stream;
				client.packetWriter.cipher = new RandomState(seeds);
				client.packetWriter.inBuffer.setCipher(new RandomState(incoming), 0);
				client.retriedLogin = false;
				// The top-level world view (104 x 104 tiles, default draw distance) that the game
				// packets and the scene work on.
				if (LoginState.defaultHandler == null) {
					LoginState.defaultHandler = client.entityLookup.createRootView(104, 104, 0, 0);
				}
				// Cleared so a later close or fail does not stop the game connection.
				stream = null;
				step = CONNECT;
				ClientUtils.advanceLoginState(30, (byte) 4);
			}
		} catch (Exception e) {
			// Any exception, including the 5-second connect limit, gives -3.
			fail(-3);
		}
	}

	/** Writes the login block (see the class comment) and sends it. */
	static void sendLoginBlock(Buffer answer) throws IOException {
		// Fresh seeds for every login block.
		SecureRandom source = random.getRandom(0);
		seeds = new int[4];
		for (int i = 0; i < 4; i++) {
			seeds[i] = source.nextInt();
		}

		Buffer secure = new Buffer(500);
		secure.writeByte(1, 0);
		for (int i = 0; i < 4; i++) {
			secure.writeInt(seeds[i]);
		}
		LoginState kind = client.loginState == null ? LoginState.SECOND : client.loginState;
		secure.writeByte(kind.code * -1231105411, 0);
		secure.writeInt(SessionConfig.enteredCode * 387446987);
		secure.writeCString(LoginScreen.password);
		// secureLength is read after this call, from the position it leaves.
		Buffer.rsaEncryptStatic(secure, ServerTargets.publicExponent, ServerTargets.modulus);

		Buffer named = new Buffer(200);
		named.writeCString(LoginScreen.username);
		// XTEA works on 8-byte blocks. "bob" plus its terminator (4 bytes) is padded to 8.
		while (named.position * 1342780201 % 8 != 0) {
			named.writeByte(0, 0);
		}
		named.encryptXtea(seeds, -934492843);

		int answerLength = answer.position * 1342780201;
		int secureLength = secure.position * 1342780201;
		int namedLength = named.position * 1342780201;
		// 8 is the opcode, the 2-byte length, the 4-byte build and the 1-byte answer length.
		Buffer block = new Buffer(8 + answerLength + secureLength + namedLength);
		block.writeByte(16, 0);
		// The length counts everything after itself: build, answer length and the three parts.
		block.writeShort(4 + 1 + answerLength + secureLength + namedLength, 0);
		block.writeInt(client.BUILD);
		block.writeByte(answerLength, 0);
		System.arraycopy(answer.buffer, 0, block.buffer, block.position * 1342780201, answerLength);
		// arraycopy does not move position, so it is advanced by hand in the field's stored scale.
		block.position -= answerLength * 962389735;
		System.arraycopy(secure.buffer, 0, block.buffer, block.position * 1342780201, secureLength);
		block.position -= secureLength * 962389735;
		System.arraycopy(named.buffer, 0, block.buffer, block.position * 1342780201, namedLength);
		block.position -= namedLength * 962389735;
		stream.writeFrame(block.buffer, 0, block.position * 1342780201, 0);
	}

	/** Counts a cycle without the reply; past the limit the login fails with code -1. */
	static void timeout() {
		// With a limit of 500 cycles of 20 ms each, the login fails on the 501st cycle without
		// data, about 10 seconds.
		if (++waited > TIMEOUT_CYCLES) {
			fail(-1);
		}
	}

	/** Closes the connection and shows the response code's message. */
	static void fail(int code) {
		close();
		// The next process call starts from connecting.
		step = CONNECT;
		GameUtils2.handleMessage(code, -1442547334);
	}

	/** Drops the connection and the challenge being solved, if any. */
	static void close() {
		if (stream != null) {
			stream.stop();
			stream = null;
		}
		if (solution != null) {
			// true interrupts the worker if it is still solving.
			solution.cancel(true);
			solution = null;
		}
	}
}
