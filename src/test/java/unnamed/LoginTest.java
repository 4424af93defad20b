package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.TestLoginServer.Login;

/** The title's login box, LoginSession's handshake against a server played here, the response codes. */
class LoginTest {
	static TestLoginServer server;
	/**
	 * The client is static and shared. Its state is saved once here and restored after all tests.
	 */
	static client oldClient;
	static int oldState;
	static StreamWriter oldWriter;
	static boolean oldTitle;

	@BeforeAll
	static void setUp() throws Exception {
		server = new TestLoginServer();
		oldClient = client.instance;
		oldState = client.gameState;
		oldWriter = client.packetWriter;
		oldTitle = BitFields.initialized;
		HeadlessClient.install();
	}

	@AfterAll
	static void tearDown() throws Exception {
		server.close();
		// The socket opened by a successful login is stopped so it does not outlive the tests.
		if (client.packetWriter != null && client.packetWriter.socket != null) {
			client.packetWriter.socket.stop();
		}
		client.instance = oldClient;
		client.gameState = oldState;
		client.packetWriter = oldWriter;
		BitFields.initialized = oldTitle;
	}

	static int gameState() {
		return client.gameState * 258007965;
	}

	static int page() {
		return SessionConfig.stateCode * -206446459;
	}

	/** Runs the login a cycle at a time, as client.doCycle does in state 20. */
	static void runLogin() throws InterruptedException {
		// Bounded at 4 s. The loop ends as soon as the state leaves 20.
		long end = System.currentTimeMillis() + 4000;
		while (gameState() == 20 && System.currentTimeMillis() < end) {
			LoginSession.process();
			Thread.sleep(5);
		}
	}

	static void type(String text) {
		for (char c : text.toCharArray()) {
			LoginScreen.typed(c);
		}
	}

	/** The title screen as the client shows it once built (the build itself needs the cache's art). */
	static void onTitle() {
		BitFields.initialized = true;
		SceneObjectLayer.sceneCache = new SceneCache(new ByteStream[0], new int[3][5]);
		client.gameState = 10 * -756303179;
		AccountState.settings = new ClientSettings();
		LoginScreen.username = "";
		LoginScreen.password = "";
		SessionConfig.loginStep = 0;
		// Page 24 is the name and password page the tests expect to return to.
		Message.setScreen(24, 0);
		LoginScreen.handleInput(); // a cycle of the title with no key typed
	}

	@Test
	void logsInThroughTheHandshake() throws Exception {
		onTitle();
		client.accountFlag = 0;
		// The answer is queued before Enter, because Enter starts the connection.
		Future<Login> login = server.answer(2);
		type("tester");
		// The first Enter moves from name to password. Only the second starts the login and sets
		// state 20.
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		type("secret");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		assertEquals(20, gameState());
		runLogin();
		Login read = login.get();
		assertEquals("tester", read.username);
		assertEquals("secret", read.password);
		assertEquals(client.BUILD, read.build);
		assertEquals(1, read.kind, "LoginState.SECOND: a name not remembered");
		assertEquals(30, gameState());
		assertEquals(1, -271519351 * client.accountFlag, "members, from the byte after code 2");
		// ISAAC: outgoing keyed by the seeds, incoming by each seed + 50.
		RandomState out = new RandomState(read.seeds.clone());
		// A separate copy leaves read.seeds unchanged for the outgoing cipher above.
		int[] plus50 = read.seeds.clone();
		for (int i = 0; i < 4; i++) {
			plus50[i] += 50;
		}
		RandomState in = new RandomState(plus50);
		assertEquals(out.nextBufferedWord((byte) 5), client.packetWriter.cipher.nextBufferedWord((byte) 5));
		assertEquals(in.nextBufferedWord((byte) 5), client.packetWriter.inBuffer.cipher.nextBufferedWord((byte) 5));
	}

	@Test
	void showsResponseCodes() throws Exception {
		onTitle();
		// An empty password does not connect.
		type("tester");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		// With an empty password the second Enter shows a message and stays on the title.
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		assertEquals(10, gameState());
		assertEquals(StringTable.emptyPasswordLine1, SessionConfig.loginName);

		// Code 7 is shown on page 9.
		Future<Login> full = server.answer(7);
		type("secret");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		runLogin();
		full.get();
		assertEquals(10, gameState());
		assertEquals(9, page());
		assertEquals("This world is full.", SessionConfig.loginName);

		// Code 3 (invalid name or password) has its own page.
		Future<Login> third = server.answer(3);
		// No key is typed before this Enter. The name and password from before stay and are sent
		// again.
		LoginScreen.pressed(LoginScreen.KEY_ENTER); // "Ok": back to the name and password page
		assertEquals(24, page());
		LoginScreen.pressed(LoginScreen.KEY_ENTER); // still on the password field: log in
		runLogin();
		third.get();
		assertEquals(3, page());

		// No server: code -3.
		int port = LoginSession.port;
		// Bind a free port and close it again, so nothing listens there and the connection is
		// refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			LoginSession.port = closed.getLocalPort();
		}
		try {
			// The login is restarted without typing, so the name and password from before are
			// used.
			ObjectDefinition2.processLogin(401204750);
			runLogin();
			assertEquals(10, gameState());
			assertEquals("Error connecting to server.", SessionConfig.loginName);
		} finally {
			LoginSession.port = port;
		}

		// A server that takes the connection and never answers: code -1 once the wait runs out.
		server.thread.submit(() -> {
			try (java.net.Socket socket = server.server.accept()) {
				socket.setSoTimeout(4000);
				socket.getInputStream().read(); // 14
				socket.getInputStream().read(); // the end, once the client gives up
			}
			return null;
		});
		ObjectDefinition2.processLogin(401204750);
		// Ten cycles past the timeout give margin. Only the first pass sleeps, so the wait runs
		// out quickly.
		for (int i = 0; i < LoginSession.TIMEOUT_CYCLES + 10 && gameState() == 20; i++) {
			LoginSession.process();
			Thread.sleep(i == 0 ? 50 : 0);
		}
		assertEquals(StringTable.loginResponseMinus1Line1, SessionConfig.loginName);
	}

	/** A server that refuses at once sends its response code alone, in place of the 0 and the challenge. */
	@Test
	void showsACodeSentInPlaceOfTheChallenge() throws Exception {
		onTitle();
		Future<?> refused = server.thread.submit(() -> {
			try (java.net.Socket socket = server.server.accept()) {
				socket.setSoTimeout(4000);
				assertEquals(14, socket.getInputStream().read());
				// A single 7 where the 0 and the challenge would come.
				socket.getOutputStream().write(7);
				socket.getOutputStream().flush();
				socket.getInputStream().read(); // the end, once the client closes
			}
			return null;
		});
		type("tester");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		type("secret");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		runLogin();
		assertEquals(10, gameState());
		assertEquals("This world is full.", SessionConfig.loginName);
		// get rethrows any assert that failed in the server thread.
		refused.get();
	}

	/**
	 * The server answers as one that requires the code 123456: a login with name and password gets 56 (state 11,
	 * the code page, page 4), five digits the invalid-code lines, a wrong code 57, the right one
	 * logs in. The code goes in the RSA block with login kind THIRD (code 4, not trusted).
	 */
	@Test
	void logsInThroughTheAuthenticatorCodePage() throws Exception {
		onTitle();
		Future<Login> first = server.answer(56);
		type("tester");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		type("secret");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		runLogin();
		assertEquals(1, first.get().kind);
		assertEquals(11, gameState());
		assertEquals(4, page());
		assertEquals(StringTable.loginResponse56Line1, SessionConfig.loginName);

		// Five digits are rejected before connecting: no answer is queued and the state stays 11.
		type("12345");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		assertEquals(11, gameState());
		assertEquals(StringTable.invalidCodeLine2, SessionConfig.loginSecret);

		// The five digits stay; a sixth makes a wrong code.
		Future<Login> wrong = server.answer(57);
		type("9");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		assertEquals(20, gameState());
		runLogin();
		// 123459 is the kept 12345 followed by the 9.
		assertEquals(123459, wrong.get().code);
		assertEquals(11, gameState());
		assertEquals(4, page());
		assertEquals(StringTable.loginResponse57Line1, SessionConfig.loginName);

		// Six digits are kept, letters dropped.
		Future<Login> right = server.answer(2);
		// The letter is dropped and typing stops at six digits: 123456, and the 7 is not kept.
		type("12x34567");
		LoginScreen.pressed(LoginScreen.KEY_ENTER);
		runLogin();
		Login read = right.get();
		assertEquals(123456, read.code);
		assertEquals(4, read.kind);
		assertEquals("tester", read.username);
		assertEquals(30, gameState());
	}
}
