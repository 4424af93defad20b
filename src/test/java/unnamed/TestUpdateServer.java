package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.zip.CRC32;

/**
 * The update server that the tests play on a loopback socket, as UpdateConnection and
 * ResourceStreamer describe it: hello (15, the build) answered 0, then 4-byte frames (opcode, 3-byte
 * key archive << 16 | group); a group goes out as an 8-byte header (archive, group, the container's
 * first 5 bytes) and the rest, in 512-byte blocks, each block after the first led by 0xFF.
 * While open, the client's update stream (Theme.themeIndex, UpdateConnection) points at it.
 */
final class TestUpdateServer implements AutoCloseable {

	interface Writes {
		void to(DataOutputStream out) throws IOException;
	}

	final Map<Integer, byte[]> containers = new HashMap<>();
	/**
	 * Served for the first request of its key, then removed, so a second request gets the entry in
	 * containers.
	 */
	final Map<Integer, byte[]> corruptOnce = new HashMap<>();
	/** The answer to the hello: 0 takes the client on, anything else turns it away. */
	volatile int helloReply = 0;
	/** Every frame received, as "opcode:archive/group". */
	final List<String> seen = Collections.synchronizedList(new ArrayList<>());
	final ServerSocket listener;
	final ResourceStreamer oldStreamer = Theme.themeIndex;
	final String oldHost = UpdateConnection.host;
	final int oldPort = UpdateConnection.port;
	final int oldGameState = client.gameState;

	TestUpdateServer() throws IOException {
		listener = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread server = new Thread(this::accept, "update server");
		// A daemon thread, so an accept still blocking when the tests end doesn't keep the JVM
		// alive.
		server.setDaemon(true);
		server.start();
		Theme.themeIndex = new ResourceStreamer();
		UpdateConnection.host = "127.0.0.1";
		UpdateConnection.port = listener.getLocalPort();
		// No connection attempt or pause left over from an earlier test.
		UpdateConnection.pending = null;
		UpdateConnection.pause = 0;
		// Logged out (state 0): the stream's first frame tells it with opcode 3.
		client.gameState = 0;
	}

	@Override
	public void close() throws IOException {
		Theme.themeIndex.closeStream((byte) 3);
		Theme.themeIndex = oldStreamer;
		UpdateConnection.host = oldHost;
		UpdateConnection.port = oldPort;
		client.gameState = oldGameState;
		UpdateConnection.drop();
		UpdateConnection.pause = 0;
		listener.close();
	}

	static byte[] bytes(Writes writes) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		writes.to(new DataOutputStream(bytes));
		return bytes.toByteArray();
	}

	/** A container: compression type, packed length, the raw length when packed, the bytes. */
	static byte[] container(int compression, byte[] packed, int rawLength) throws IOException {
		return bytes(out -> {
			out.writeByte(compression);
			out.writeInt(packed.length);
			// Uncompressed containers have no raw length field.
			if (compression != 0) {
				out.writeInt(rawLength);
			}
			out.write(packed);
		});
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	/** Runs the client's update step (as client.doCycle does) until the file is there, at most 3 s. */
	static byte[] await(Supplier<byte[]> file) throws InterruptedException {
		// Sleeps 2 ms between steps. null means the file did not come within 3 s.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(2)) {
			UpdateConnection.process();
			byte[] data = file.get();
			if (data != null) {
				return data;
			}
		}
		return null;
	}

	void accept() {
		while (!listener.isClosed()) {
			// One connection at a time. A closed socket ends talk with an IOException, and the
			// loop accepts the client's next connection.
			try (Socket socket = listener.accept()) {
				talk(new DataInputStream(socket.getInputStream()), socket.getOutputStream());
			} catch (IOException closed) {
			}
		}
	}

	void talk(DataInputStream in, OutputStream out) throws IOException {
		// A failed assertion here is not an IOException, so it ends the server thread.
		assertEquals(15, in.readUnsignedByte());
		assertEquals(client.BUILD, in.readInt());
		out.write(helloReply);
		int xor = 0;
		byte[] frame = new byte[4];
		while (true) {
			in.readFully(frame);
			// Three bytes, archive in the high one: archive 2, group 5 gives 0x020005.
			int key = (frame[1] & 255) << 16 | (frame[2] & 255) << 8 | frame[3] & 255;
			seen.add(frame[0] + ":" + (key >> 16) + "/" + (key & 0xffff));
			if (frame[0] == 4) {
				// Opcode 4 sets the byte that every later response is xored with.
				xor = frame[1];
			} else if (frame[0] == 0 || frame[0] == 1) {
				byte[] data = corruptOnce.containsKey(key) ? corruptOnce.remove(key) : containers.get(key);
				ByteArrayOutputStream sent = new ByteArrayOutputStream();
				sent.write(key >> 16);
				sent.write(key >> 8);
				sent.write(key);
				// The 3-byte key and the container's first 5 bytes make the 8-byte header.
				sent.write(data, 0, 5);
				for (int i = 5; i < data.length; i++) {
					// sent.size() counts the header and the earlier markers. The first block is
					// the header and 504 container bytes; each later block is 0xFF and then 511
					// bytes.
					if (sent.size() % 512 == 0) {
						sent.write(0xFF);
					}
					sent.write(data[i]);
				}
				byte[] bytes = sent.toByteArray();
				for (int i = 0; i < bytes.length; i++) {
					// The xor covers the whole response, header and markers too.
					bytes[i] ^= xor;
				}
				out.write(bytes);
			}
		}
	}
}
