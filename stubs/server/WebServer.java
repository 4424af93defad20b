// Stand-in for the game's web services (the real ones can't be had): a plain HTTP server that
// serves the world list.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Answers GET /worldlist.ws with the world list as GameUtils2.loadWorldList decodes it: an int
 * (ignored), the short count, then for each world its short id, int type flags, C string
 * address, C string activity, byte location and short player count. The one world is free
 * (type 0) and its address is this machine, where the game server listens. Any other path
 * gets 404. One request a connection.
 */
final class WebServer {
	/** The world's id and address. */
	static final int WORLD = 301;
	static final String ADDRESS = "localhost";

	final ServerSocket listener;

	WebServer(ServerSocket listener) {
		this.listener = listener;
	}

	/** The world list's bytes. */
	static byte[] worldList() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(0);
			out.writeShort(1);
			out.writeShort(WORLD);
			out.writeInt(0);
			out.write(ADDRESS.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			out.write("-".getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			out.write(0);
			out.writeShort(1);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Accepts connections until the listener closes. */
	void run() {
		byte[] list = worldList();
		while (true) {
			try (Socket socket = this.listener.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
				String request = in.readLine();
				for (String line = request; line != null && !line.isEmpty(); line = in.readLine()) {
				}
				boolean found = request != null && request.startsWith("GET /worldlist.ws");
				byte[] body = found ? list : new byte[0];
				OutputStream out = socket.getOutputStream();
				out.write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: application/octet-stream"
						+ "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(body);
				out.flush();
				System.out.println("web server: " + request + (found ? "" : " (404)"));
			} catch (IOException e) {
				if (this.listener.isClosed()) {
					return;
				}
			}
		}
	}
}
