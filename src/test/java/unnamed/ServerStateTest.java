package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.CRC32;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Varps and varbits set by the server's varp packets, and the reflection check answered,
 * through the packet loop (FeatureToggle.readPackets) on a connection set up as LoginSession leaves
 * it; a bad packet drops the connection and returns to the title.
 */
class ServerStateTest {
	static final int[] SEEDS = {1, 2, 3, 4};

	/** Varbit 3: varp 7, bits 4 to 7 (definition opcode 1: short varp, byte low bit, byte high bit). */
	static class VarbitArchive extends CachedArchive {
		VarbitArchive() {
			super(null, null, null, 0, false, false, false, false, false);
		}

		@Override
		public byte[] getFile(int group, int file, int guard) {
			return group == 14 && file == 3 ? new byte[] {1, 0, 7, 4, 7, 0} : null;
		}
	}

	/** Writes one server packet: the opcode ciphered with the server's ISAAC, the length field, the payload. */
	static void send(OutputStream out, RandomState cipher, int opcode, int lengthBytes, byte[] payload) throws Exception {
		out.write(opcode + cipher.nextBufferedWord((byte) 5));
		if (lengthBytes == 2) {
			out.write(payload.length >> 8);
		}
		if (lengthBytes > 0) {
			out.write(payload.length);
		}
		out.write(payload);
		out.flush();
	}

	StreamWriter oldWriter;
	CachedArchive oldConfigs;
	int oldState;
	boolean oldTitle;

	@BeforeEach
	void save() {
		oldWriter = client.packetWriter;
		oldConfigs = PrimaryHolder.configArchive;
		oldState = client.gameState;
		oldTitle = BitFields.initialized;
	}

	@AfterEach
	void restore() {
		if (client.packetWriter.socket != null) {
			client.packetWriter.socket.stop();
		}
		client.packetWriter = oldWriter;
		PrimaryHolder.configArchive = oldConfigs;
		BlockInfo.cache.clear();
		client.gameState = oldState;
		BitFields.initialized = oldTitle;
	}

	static void cycles(int count) throws InterruptedException {
		for (int i = 0; i < count && client.packetWriter.socket != null; i++) {
			FeatureToggle.readPackets();
			Thread.sleep(5);
		}
	}

	/** The connection as LoginSession leaves it after response code 2. */
	static void connect(Socket socket) throws Exception {
		NetworkStream stream = NetworkStream.openSocket(socket, 40000, 5000);
		client.packetWriter = new StreamWriter();
		client.packetWriter.setStream(stream);
		client.packetWriter.socket = stream;
		client.packetWriter.cipher = new RandomState(SEEDS.clone());
		client.packetWriter.inBuffer.setCipher(new RandomState(new int[] {51, 52, 53, 54}), 0);
	}

	@Test
	void setsVarpsAndAnswersTheReflectionCheck() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			connect(socket);
			// The loading stage's allocation of the varps; varbit definitions from the config archive.
			BufferCounts.resetPixelBuffers(2000, 378212020);
			java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			unsafeField.setAccessible(true);
			PrimaryHolder.configArchive = (CachedArchive) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(VarbitArchive.class);
			BlockInfo.cache.clear();

			RandomState serverOut = new RandomState(new int[] {51, 52, 53, 54});
			OutputStream out = server.getOutputStream();
			send(out, serverOut, 12, 0, new byte[] {0, 5, (byte) 0xFD});
			send(out, serverOut, 13, 0, new byte[] {0, 7, 0x12, 0x34, 0x56, 0x78});
			// Reflection check 99: the int of ServerList.BIT_CAPACITY (131072), a JDK class (refused,
			// -2) and a class that is not there (-1).
			ByteArrayOutputStream check = new ByteArrayOutputStream();
			DataOutputStream c = new DataOutputStream(check);
			c.writeByte(3);
			c.writeInt(99);
			for (String[] field : new String[][] {{"unnamed.ServerList", "BIT_CAPACITY"}, {"java.lang.Integer", "MAX_VALUE"}, {"unnamed.NoSuchClass", "x"}}) {
				c.writeByte(0);
				c.write(field[0].getBytes("ISO-8859-1"));
				c.writeByte(0);
				c.write(field[1].getBytes("ISO-8859-1"));
				c.writeByte(0);
			}
			send(out, serverOut, 16, 2, check.toByteArray());
			cycles(50);

			assertEquals(-3, ServerList.bitValues[5]);
			assertEquals(0x12345678, ServerList.bitValues[7]);
			assertEquals(7, ServerList.readBitField(3)); // 0x12345678 >> 4 & 15
			int last = client.scriptCounter * 2126544393;
			assertArrayEquals(new int[] {5, 7}, new int[] {client.varpIds[last - 2 & 31], client.varpIds[last - 1 & 31]});

			// The reply: opcode 48 ciphered with the client's outgoing ISAAC, byte size, int id,
			// per entry 0 + int or the error byte, then the CRC-32 of what came before it.
			server.setSoTimeout(2000);
			DataInputStream in = new DataInputStream(server.getInputStream());
			assertEquals(48 + new RandomState(SEEDS.clone()).nextBufferedWord((byte) 5) & 255, in.read());
			byte[] reply = new byte[in.read()];
			in.readFully(reply);
			DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(reply));
			assertEquals(99, r.readInt());
			assertEquals(0, r.read());
			assertEquals(131072, r.readInt());
			assertEquals(-2, r.readByte());
			assertEquals(-1, r.readByte());
			CRC32 crc = new CRC32();
			crc.update(reply, 0, reply.length - 4);
			assertEquals((int) crc.getValue(), r.readInt());
		}
	}

	/**
	 * Outgoing packets that together pass the 5000-byte staging buffer go out over two cycles: 22
	 * reflection replies of 240 bytes each (opcode, size byte, 238 payload bytes), 20 of which fill
	 * the first write (4800 bytes); the 21st, which does not fit, and the 22nd follow in the next.
	 */
	@Test
	void packetsPastTheStagingBufferGoOutOnTheNextCycle() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			connect(socket);
			ByteArrayOutputStream sent = new ByteArrayOutputStream();
			for (int i = 0; i < 22; i++) {
				Message packet = Rotation.createPacket(FeatureToggle.REFLECTION_REPLY, client.packetWriter.cipher, -1779200100);
				packet.buffer.writeByte(238, 0);
				for (int j = 0; j < 238; j++) {
					packet.buffer.writeByte(i + j, 0);
				}
				sent.write(packet.buffer.buffer, 0, 240);
				client.packetWriter.queueMessage(packet, (byte) 0);
			}

			server.setSoTimeout(2000);
			DataInputStream in = new DataInputStream(server.getInputStream());
			byte[] received = new byte[22 * 240];
			cycles(1);
			in.readFully(received, 0, 20 * 240);
			cycles(1);
			in.readFully(received, 20 * 240, 2 * 240);
			assertArrayEquals(sent.toByteArray(), received);
		}
	}

	/**
	 * A packet whose payload has not all arrived waits for the rest (here the small varp packet cut
	 * after its first byte); an opcode not in the table drops the connection and goes back to the
	 * title (game state 10).
	 */
	@Test
	void aPartPacketWaitsAndABadOneDropsTheConnection() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			connect(socket);
			client.gameState = 30 * -756303179;
			client.mapLoader = new ChunkLoader(); // as client.init makes it
			BitFields.initialized = true; // the title's art is not rebuilt (it needs the cache)
			BufferCounts.resetPixelBuffers(2000, 378212020);
			RandomState serverOut = new RandomState(new int[] {51, 52, 53, 54});
			OutputStream out = server.getOutputStream();
			out.write(new byte[] {(byte) (12 + serverOut.nextBufferedWord((byte) 5)), 0});
			out.flush();
			cycles(10);
			assertEquals(0, ServerList.bitValues[5], "the varp waits for the rest of its packet");
			out.write(new byte[] {5, (byte) 0xFD});
			out.flush();
			for (int i = 0; i < 400 && ServerList.bitValues[5] == 0; i++) {
				cycles(1);
			}
			assertEquals(-3, ServerList.bitValues[5]);

			send(out, serverOut, 100, 0, new byte[0]);
			cycles(50);
			assertEquals(null, client.packetWriter.socket);
			assertEquals(10, client.gameState * 258007965);
			server.setSoTimeout(2000);
			assertEquals(-1, server.getInputStream().read(), "closed by the client");
		}
	}
}
