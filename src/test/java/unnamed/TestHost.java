package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for tests: the client instance whose callbacks the chat and list code posts to.
 * An applet can't be constructed headless, so the instance is allocated without its constructor
 * and given its callbacks and a same-thread task executor by hand; the events it posts are collected in {@link #events}.
 */
final class TestHost {
	static final List<Object> events = new ArrayList<>();

	static void install() throws Exception {
		Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		client host = (client) unsafe.allocateInstance(client.class);
		Field callbacks = client.class.getDeclaredField("callbacks");
		callbacks.setAccessible(true);
		net.runelite.api.hooks.Callbacks hooks = new net.runelite.api.hooks.Callbacks();
		hooks.subscribe(events::add);
		callbacks.set(host, hooks);
		Field tasks = client.class.getDeclaredField("taskExecutor");
		tasks.setAccessible(true);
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

	private TestHost() {
	}
}
