package unnamed;

import java.lang.reflect.Field;

import net.runelite.api.hooks.Callbacks;

/**
 * The client's instance for tests: {@code new client()} needs a display (an Applet), so the
 * instance is allocated without its constructor and given the one instance field the code
 * reads through it, its host callbacks.
 */
final class HeadlessClient {

	private HeadlessClient() {
	}

	/** Makes a fresh client.instance with empty callbacks, and returns the callbacks. */
	static Callbacks install() throws Exception {
		// allocateInstance skips constructors and field initialisers; every other field keeps its
		// default.
		Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		client instance = (client) unsafe.allocateInstance(client.class);
		Callbacks callbacks = new Callbacks();
		Field callbacksField = client.class.getDeclaredField("callbacks");
		callbacksField.setAccessible(true);
		// The field is private, so it is set by reflection.
		callbacksField.set(instance, callbacks);
		// Each call replaces the shared instance, so every test gets fresh callbacks.
		client.instance = instance;
		return callbacks;
	}
}
