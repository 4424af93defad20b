package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Plays the login server of LoginSession's class comment on a loopback socket, with its own RSA
 * key pair (handed to the client through -Dclient.rsaExponent/-Dclient.rsaModulus, which
 * ServerTargets reads once, when first used).
 */
final class TestLoginServer implements AutoCloseable {
	final KeyPair keys;
	final ServerSocket server;
	/**
	 * One thread, so answer() calls run in order, each accepting one connection.
	 */
	final ExecutorService thread = Executors.newSingleThreadExecutor();

	/** What the server read from one login block. */
	static final class Login {
		int build;
		int[] seeds = new int[4];
		int kind;
		int code;
		String password;
		String username;
	}

	TestLoginServer() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		RSAPublicKey key = (RSAPublicKey) keys.getPublic();
		System.setProperty("client.rsaExponent", key.getPublicExponent().toString(16));
		System.setProperty("client.rsaModulus", key.getModulus().toString(16));
		// ServerTargets reads the properties only once. If it already holds another key, its
		// fields are overwritten so the client encrypts to this pair.
		if (!ServerTargets.modulus.equals(key.getModulus())) {
			// Another test loaded ServerTargets before the properties were set: its key is put in
			// place as it would have read it from them.
			setStatic("publicExponent", key.getPublicExponent());
			setStatic("modulus", key.getModulus());
		}
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		LoginSession.host = "127.0.0.1";
		LoginSession.port = server.getLocalPort();
	}

	static void setStatic(String name, Object value) throws Exception {
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		Field field = ServerTargets.class.getDeclaredField(name);
		// Unsafe writes the static directly, which a Field.set on a static final field would
		// refuse.
		unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
	}

	@Override
	public void close() throws IOException {
		server.close();
		thread.shutdownNow();
		System.clearProperty("client.rsaExponent");
		System.clearProperty("client.rsaModulus");
		// Back to the values from the system properties, localhost and 43594 when they are unset.
		LoginSession.host = System.getProperty("client.gameHost", "localhost");
		LoginSession.port = Integer.getInteger("client.gamePort", 43594);
	}

	/** Plays one login connection and answers the block with the response code (2: then members 1, index 1). */
	Future<Login> answer(int response) {
		return thread.submit(() -> {
			try (Socket socket = server.accept()) {
				socket.setSoTimeout(4000);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				assertEquals(14, in.read());
				// 0, the challenge's length, then int, int difficulty (8 bits), C string key.
				byte[] challenge = {0, 0, 0x12, 0x34, 0, 0, 0, 8, 's', 'e', 'e', 'd', 0};
				// 0, then the challenge's length as a short, then the challenge.
				out.write(0);
				out.writeShort(challenge.length);
				out.write(challenge);
				out.flush();

				assertEquals(16, in.read());
				byte[] block = new byte[in.readUnsignedShort()];
				in.readFully(block);
				DataInputStream b = new DataInputStream(new ByteArrayInputStream(block));
				Login login = new Login();
				login.build = b.readInt();
				assertEquals(8, b.read());
				long nonce = b.readLong();
				// SHA-256 of both ints in hex, the key and the nonce in hex must start with 8 zero bits.
				byte[] digest = MessageDigest.getInstance("SHA-256").digest(("12348seed" + Long.toHexString(nonce)).getBytes("UTF-8"));
				assertEquals(0, digest[0], "proof of work");
				byte[] rsa = new byte[b.readUnsignedShort()];
				b.readFully(rsa);
				BigInteger d = ((RSAPrivateKey) keys.getPrivate()).getPrivateExponent();
				DataInputStream secure = new DataInputStream(new ByteArrayInputStream(
						new BigInteger(rsa).modPow(d, ((RSAPublicKey) keys.getPublic()).getModulus()).toByteArray()));
				assertEquals(1, secure.read());
				for (int i = 0; i < 4; i++) {
					login.seeds[i] = secure.readInt();
				}
				login.kind = secure.read();
				login.code = secure.readInt();
				login.password = cString(secure);
				// The bytes after the RSA part are XTEA-ciphered with the four seeds as key, and
				// the username is in them.
				login.username = cString(new DataInputStream(new ByteArrayInputStream(xteaDecrypt(b.readAllBytes(), login.seeds))));
				out.write(response);
				// Only response 2 is followed by the members byte and the player index.
				if (response == 2) {
					out.write(1); // a members account
					out.writeShort(1); // the local player's index
				}
				out.flush();
				return login;
			}
		});
	}

	static String cString(DataInputStream in) throws IOException {
		StringBuilder text = new StringBuilder();
		// Stops on 0 or at end of stream (-1), so a string cut short ends instead of looping.
		for (int c = in.read(); c > 0; c = in.read()) {
			text.append((char) c);
		}
		return text.toString();
	}

	/** XTEA deciphering, 32 rounds, of each whole 8-byte block (the reference algorithm). */
	static byte[] xteaDecrypt(byte[] data, int[] key) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// A trailing part-block of under 8 bytes is left as it is.
		for (int at = 0; at + 8 <= data.length; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			int delta = 0x9E3779B9;
			// delta * 32 wraps in int to 0xC6EF3720, the starting sum for deciphering.
			int sum = delta * 32;
			for (int i = 0; i < 32; i++) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
				sum -= delta;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
			}
			buffer.putInt(at, v0);
			buffer.putInt(at + 4, v1);
		}
		// Deciphered in place, so the array passed in is changed and returned.
		return data;
	}
}
