package unnamed;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Keeps the update-server stream of Theme.themeIndex connected. client.doCycle calls process()
 * every cycle: while the streamer has no stream it connects (-Dclient.updateHost, default
 * localhost, and -Dclient.updatePort, default 43594), sends byte 15 and the int build, and waits
 * for one byte: 0 hands the stream to the streamer, any other value closes it and tries again
 * after a pause. Then the streamer is pumped, which sends the archives' group requests and takes
 * in their blocks.
 */
public class UpdateConnection {
	/** Cycles (20 ms each) between tries, and that a reply may take. */
	static final int RETRY_CYCLES = 250;

	static String host = System.getProperty("client.updateHost", "localhost");
	static int port = Integer.getInteger("client.updatePort", 43594);

	static NetworkStream pending;
	static int waited;
	static int pause;

	static void process() {
		ResourceStreamer streamer = Theme.themeIndex;
		// Tries to connect only while the streamer has no stream.
		if (streamer.stream == null) {
			connect(streamer);
		}
		// Pumped every cycle, even while a connection is still being made.
		streamer.pump(1732764575);
	}

	static void connect(ResourceStreamer streamer) {
		// Counts down one cycle at a time after a drop before the next try.
		if (pause > 0) {
			--pause;
			return;
		}
		try {
			// The hello is sent once per socket; later cycles only poll for the reply.
			if (pending == null) {
				Socket socket = new Socket();
				// Gives up connecting after 5000 ms; the exception leads to drop.
				socket.connect(new InetSocketAddress(host, port), 5000);
				pending = NetworkStream.openSocket(socket, 40000, 5000);
				Buffer hello = new Buffer(5);
				hello.writeByte(15, 0);
				hello.writeInt(client.BUILD);
				pending.writeFrame(hello.buffer, 0, 5, 0);
				waited = 0;
			}
			// No reply byte yet: waits up to RETRY_CYCLES cycles, then drops.
			if (!pending.hasCapacity(1, 0)) {
				if (++waited > RETRY_CYCLES) {
					drop();
				}
				return;
			}
			int reply = pending.readByte();
			if (reply != 0) {
				drop();
				return;
			}
			// The flag is true when gameState is above 20.
			streamer.setStream(pending, client.gameState * 258007965 > 20, (byte) 12);
			// Cleared so that a later drop cannot stop the stream now owned by the streamer.
			pending = null;
		} catch (Exception e) {
			// Any failure closes the socket and pauses before the next try.
			drop();
		}
	}

	static void drop() {
		if (pending != null) {
			pending.stop();
			pending = null;
		}
		pause = RETRY_CYCLES;
	}
}
