package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays a web server on a loopback socket for the tests. */
final class TestWeb {
	private TestWeb() {
	}

	/**
	 * Answers one connection per status and body pair, in order, on a daemon thread; returns the
	 * request lines (with a "header: value" line for each header), one string per request.
	 */
	static List<String> serve(ServerSocket server, Object... answers) {
		// The server thread adds while the test thread reads, so the list must be safe to use from
		// both.
		List<String> requests = new CopyOnWriteArrayList<>();
		Thread thread = new Thread(() -> {
			for (int i = 0; i < answers.length; i += 2) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
					StringBuilder request = new StringBuilder();
					// Reading stops at the blank line that ends the headers, so a request body is
					// never read.
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
						request.append(line).append('\n');
					}
					byte[] body = (byte[]) answers[i + 1];
					String status = (String) answers[i];
					// A status ending in '*' is sent without Content-Length (the body ends with the connection).
					String length = status.endsWith("*") ? "" : "Content-Length: " + body.length + "\r\n";
					OutputStream out = socket.getOutputStream();
					out.write(("HTTP/1.1 " + status.replace("*", "") + "\r\n" + length + "Connection: close\r\n\r\n")
							.getBytes(StandardCharsets.ISO_8859_1));
					out.write(body);
					out.flush();
					// A request is added only after its answer is flushed, so a test that has just
					// got a reply may not see it in the list yet.
					requests.add(request.toString());
				} catch (Exception e) {
					// Any failure, such as the test closing the server socket, ends the thread and
					// leaves the later answers unsent.
					return;
				}
			}
		}, "test web server");
		// A daemon thread still blocked in accept does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		return requests;
	}
}
