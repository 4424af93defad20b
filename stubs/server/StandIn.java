// Stand-in for the game's servers (the real ones can't be had): starts the update server, the game
// server and the web server of this directory on this machine's loopback ports, and the game
// server's operator console on standard input.
package server;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The update and game servers share one port (-Dserver.port, default 43594, the client's default
 * for both): each connection goes to the one its first byte names, 15 the update handshake
 * (UpdateServer), 14 the login (GameServer). The web server has its own (-Dserver.webPort,
 * default 8080). The login key is read from -Dserver.keyFile (RsaKey), made on first start.
 * Prints the flags the client needs.
 * <p>
 * Start: {@code java -cp <classes and dependencies> server.StandIn}.
 */
public final class StandIn {
	private StandIn() {
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("server.port", 43594);
		int webPort = Integer.getInteger("server.webPort", 8080);
		RsaKey key = RsaKey.load(Path.of(System.getProperty("server.keyFile", "target/stand-in-key.properties")));
		UpdateServer update = new UpdateServer(ClientCache.make().build());
		GameServer game = new GameServer(key);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		WebServer web = new WebServer(new ServerSocket(webPort, 50, loopback));
		start("web", web::run);
		try (ServerSocket listener = new ServerSocket(port, 50, loopback)) {
			System.out.println("update and game server: port " + port + " (" + update.containers.size() + " groups); web server: port "
					+ webPort);
			String flags = "-Dclient.worldListUrl=http://localhost:" + webPort + "/worldlist.ws " + key.clientFlags()
					+ (port == 43594 ? "" : " -Dclient.updatePort=" + port + " -Dclient.gamePort=" + port);
			Path flagsFile = Path.of(System.getProperty("server.flagsFile", "target/stand-in-client.properties"));
			Files.writeString(flagsFile, flags.replace("-D", "").replace(' ', '\n') + "\n");
			System.out.println("client flags: " + flags + " (written to " + flagsFile + ")");
			if (GameServer.AUTHENTICATOR != null) {
				System.out.println("game server: logins need the authenticator code " + GameServer.AUTHENTICATOR);
			}
			start("game tick", game::tick);
			start("console", new Console(game)::run);
			while (true) {
				Socket socket = listener.accept();
				start("connection " + socket.getRemoteSocketAddress(), () -> {
					try {
						socket.setTcpNoDelay(true);
						DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
						int kind = in.readUnsignedByte();
						if (kind == UpdateServer.UPDATE) {
							update.serve(socket, in);
						} else if (kind == GameServer.LOGIN) {
							game.serve(socket, in);
						} else {
							System.out.println("stand-in: unknown first byte " + kind);
							socket.close();
						}
					} catch (IOException e) {
						// The client closed the connection.
					}
				});
			}
		}
	}

	static void start(String name, Runnable task) {
		Thread thread = new Thread(task, name);
		thread.setDaemon(true);
		thread.start();
	}
}
