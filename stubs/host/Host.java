// Stand-in for the host program that loads the client (the real one is not available): it does
// the host's part and no more.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.runelite.api.hooks.Callbacks;
import unnamed.client;

/**
 * Creates the client, gives it a window, starts it as an applet container would, and prints the
 * events and errors it reports through its callbacks.
 * <p>
 * The applet parameters the client reads come from system properties named
 * {@code client.param.<name>}: 13, the cookie domain (default localhost), and 18, the cookie name
 * prefix (default empty). The code and document base is {@code client.codebase} (default
 * http://localhost/).
 * <p>
 * The client flags that the stand-in servers wrote (server.StandIn: the world list's address, the
 * login key, the ports) are read first from {@code client.flagsFile} (default
 * target/stand-in-client.properties) when it exists; a flag given on the command line wins.
 */
public final class Host implements AppletStub {
	private final Applet applet;
	private final URL base;

	private Host(Applet applet, URL base) {
		this.applet = applet;
		this.base = base;
	}

	public static void main(String[] args) throws IOException {
		Path flagsFile = Path.of(System.getProperty("client.flagsFile", "target/stand-in-client.properties"));
		if (Files.exists(flagsFile)) {
			Properties flags = new Properties();
			try (Reader in = Files.newBufferedReader(flagsFile)) {
				flags.load(in);
			}
			flags.forEach((name, value) -> {
				if (System.getProperty((String) name) == null) {
					System.setProperty((String) name, (String) value);
				}
			});
			System.out.println("host: client flags from " + flagsFile);
		}
		client game = new client();
		Host host = new Host(game, new URL(System.getProperty("client.codebase", "http://localhost/")));
		game.setStub(host);

		Callbacks callbacks = game.getCallbacks();
		callbacks.subscribe(event -> System.out.println("event: " + describe(event)));
		callbacks.setErrorHandler((message, error) -> {
			System.err.println("client error: " + message);
			if (error != null) {
				error.printStackTrace();
			}
		});

		Frame frame = new Frame("Client");
		frame.add(game);
		frame.addWindowListener(game);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				frame.dispose();
				System.exit(0);
			}
		});
		frame.pack();
		Insets insets = frame.getInsets();
		frame.setSize(765 + insets.left + insets.right, 503 + insets.top + insets.bottom);
		frame.setMinimumSize(new Dimension(765 + insets.left + insets.right, 503 + insets.top + insets.bottom));
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);

		game.init();
		game.start();

		// Events posted for later are handed on every 20 ms, once per client cycle.
		Thread deferred = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(20L);
				} catch (InterruptedException e) {
					return;
				}
				callbacks.postDeferredEvents();
			}
		}, "Host events");
		deferred.setDaemon(true);
		deferred.start();
	}

	@Override
	public boolean isActive() {
		// This always returns true, even after the window closes. A browser's AppletStub turns
		// inactive just before stop, and stop is never called here.
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return base;
	}

	@Override
	public URL getCodeBase() {
		return base;
	}

	@Override
	public String getParameter(String name) {
		String fallback = "13".equals(name) ? "localhost" : "18".equals(name) ? "" : null;
		return System.getProperty("client.param." + name, fallback);
	}

	/** There is no page around the client. */
	@Override
	public AppletContext getAppletContext() {
		return null;
	}

	@Override
	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	/** An event's class and the values of its getters that return text, numbers or constants. */
	static String describe(Object event) {
		StringBuilder text = new StringBuilder(event.getClass().getSimpleName());
		for (Method getter : event.getClass().getDeclaredMethods()) {
			Class<?> type = getter.getReturnType();
			if (getter.getParameterCount() == 0 && Modifier.isPublic(getter.getModifiers()) && !Modifier.isStatic(getter.getModifiers())
					&& (type.isPrimitive() && type != void.class || type == String.class || type.isEnum())) {
				try {
					text.append(' ').append(getter.getName()).append('=').append(getter.invoke(event));
				} catch (ReflectiveOperationException e) {
					text.append(' ').append(getter.getName()).append("=?");
				}
			}
		}
		return text.toString();
	}
}
