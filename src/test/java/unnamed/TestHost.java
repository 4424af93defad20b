package unnamed;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for tests: the client instance whose callbacks the chat and list code posts to.
 * An applet can't be constructed headless, so the instance is allocated without its constructor
 * and given its callbacks and a same-thread task executor by hand; the events it posts are collected in {@link #events}.
 */
final class TestHost {
	/**
	 * Shared by every test; install() clears it.
	 */
	static final List<Object> events = new ArrayList<>();

	static void install() throws Exception {
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		// allocateInstance skips the constructor; the fields the tests need are set by reflection
		// below.
		client host = (client) unsafe.allocateInstance(client.class);
		Field callbacks = client.class.getDeclaredField("callbacks");
		callbacks.setAccessible(true);
		net.runelite.api.hooks.Callbacks hooks = new net.runelite.api.hooks.Callbacks();
		// Every event the client posts is appended to events.
		hooks.subscribe(events::add);
		callbacks.set(host, hooks);
		Field tasks = client.class.getDeclaredField("taskExecutor");
		tasks.setAccessible(true);
		// execute runs each task at once on the caller's thread, so a save handed to it is done
		// when the setter returns. Shutdown does nothing.
		tasks.set(host, new java.util.concurrent.AbstractExecutorService() {
			public void execute(Runnable task) {
				task.run();
			}

			public void shutdown() {
			}

			public List<Runnable> shutdownNow() {
				return new ArrayList<>();
			}

			public boolean isShutdown() {
				return false;
			}

			public boolean isTerminated() {
				return false;
			}

			public boolean awaitTermination(long timeout, java.util.concurrent.TimeUnit unit) {
				return true;
			}
		});
		// Cleared before the host is published, so events from an earlier test are not seen.
		events.clear();
		client.instance = host;
	}

	/** A packet writer with an ISAAC cipher seeded {0, 0, 0, 0}, as the tests decipher opcodes with. */
	static void installWriter() {
		client.packetWriter = new StreamWriter();
		client.packetWriter.cipher = new RandomState(new int[4]);
	}

	/** The next queued outgoing packet; its opcode byte is left ciphered. */
	static Message nextPacket() {
		return (Message) client.packetWriter.packetQueue.poll();
	}

	/** Sets a Buffer's read position (stored encoded: real = position * 1342780201). */
	static void seek(Buffer buffer, int position) {
		buffer.position = position * -962389735;
	}

	/** A main view with its plane-0 map loaded, the local player on (30, 40) and the mouse over the 3D view. */
	static Renderer gameScreen() throws Exception {
		install();
		installWriter();
		client.menu = new WidgetUtil(false);
		client.menuOpen = false;
		client.rootGroupId = 1752048033;             // -1: no interface
		client.entityLookup = new EntityLookup();
		// A 104 by 104 view on plane 0.
		Renderer view = client.entityLookup.createRootView(104, 104, 0, 0);
		LoginState.defaultHandler = view;
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				MapTile.setFlagsAt(view.collisionMaps[0], x, y, 1073741824, -135938218);
			}
		}
		Player local = new Player(1);
		// The centre of tile (30, 40): 30 * 128 + 64 = 3904 and 40 * 128 + 64 = 5184, then scaled
		// as the fields are stored.
		local.x = (30 * 128 + 64) * -1960393713;
		local.y = (40 * 128 + 64) * -1695982841;
		LocalPlayer.localPlayer = local;
		client.localPlayerIndex = 1 * -684314599;
		// The last frame drew the view with the mouse in it and picked nothing but the ground.
		RenderHelper.renderEnabled = true;
		RenderHelper.entryCount = 0;
		RenderHelper.entryKeys[0] = -1L;
		return view;
	}

	/** A mouse press as AWT delivers it, then the cycle's input copy and the menu step of client.doCycle. */
	static void click(int button, int x, int y) {
		// Click count 1, not a popup trigger. The source is a new canvas, not client.canvas.
		MouseInput.handler.mousePressed(new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, button));
		// The press only queues input. The copy must run before process() sees the click.
		AscendingComparator.commitPending(0);
		MenuAction.process();
	}

	private TestHost() {
	}
}
