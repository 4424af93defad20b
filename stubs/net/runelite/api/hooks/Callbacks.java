// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.hooks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * The client's way to the host: events go to the listeners the host subscribes, errors to the
 * error handler it sets, and drawAboveOverheads runs the overlay it sets.
 */
public class Callbacks {
	private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();
	private final List<Object> deferred = new ArrayList<>();
	private volatile BiConsumer<String, Throwable> errorHandler;
	private volatile Runnable overheadsDrawer;

	public void subscribe(Consumer<Object> listener) {
		listeners.add(listener);
	}

	public void unsubscribe(Consumer<Object> listener) {
		listeners.remove(listener);
	}

	public void setErrorHandler(BiConsumer<String, Throwable> errorHandler) {
		this.errorHandler = errorHandler;
	}

	public void setOverheadsDrawer(Runnable overheadsDrawer) {
		this.overheadsDrawer = overheadsDrawer;
	}

	/** Hands the event to every listener now, in the order they subscribed. */
	public void post(Object event) {
		for (Consumer<Object> listener : listeners) {
			listener.accept(event);
		}
	}

	/** Keeps the event until the host calls {@link #postDeferredEvents()}. */
	public void postDeferred(Object event) {
		synchronized (deferred) {
			deferred.add(event);
		}
	}

	/** Posts the deferred events, oldest first. */
	public void postDeferredEvents() {
		List<Object> events;
		synchronized (deferred) {
			events = new ArrayList<>(deferred);
			deferred.clear();
		}
		for (Object event : events) {
			post(event);
		}
	}

	/** A client error; the message may be null. Without a handler it goes nowhere. */
	public void error(String message, Throwable error) {
		BiConsumer<String, Throwable> handler = errorHandler;
		if (handler != null) {
			handler.accept(message, error);
		}
	}

	/** Called when the overheads are drawn, so the host can draw above them. */
	public void drawAboveOverheads() {
		Runnable drawer = overheadsDrawer;
		if (drawer != null) {
			drawer.run();
		}
	}
}
