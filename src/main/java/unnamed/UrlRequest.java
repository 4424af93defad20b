/*
 * Holds one fetch: the target URL, the body bytes the fetcher stores (null after an I/O failure)
 * and endTick. The fetcher writes endTick when it finishes. isPending, isComplete, isWaiting and
 * isStarted each return true exactly when the scaled endTick differs from the scaled startTick.
 * Static helpers for theme lookup, entity bounds and listener removal share the file.
 */
package unnamed;

import java.awt.Component;
import java.net.URL;

public class UrlRequest {
	static int startTick;
	static int lastTick;
	final URL url;
	final static int STATE_READY;
	final static int FLAG_CACHED;
	static String debugLabel;
	public final static int PRIORITY_HIGH;
	/**
	 * Volatile because the worker thread writes it and other threads poll it.
	 */
	volatile int endTick;
	/**
	 * Volatile like endTick; null both before the fetch ends and after a failed read.
	 */
	volatile byte[] data;
	/** Set by UrlFetcher.fetchGZipped: the body is gzip data, unpacked by the fetcher. */
	boolean gzipped;

	public byte[] getData() {
		return data;
	}

	/**
	 * Throws when guard equals -388960422 and the two scaled values differ.
	 */
	public boolean isPending(int guard) {
		try {
			if (startTick * 475190181 != this.endTick * 1960544399) {
				if (guard == -388960422) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.ac(" + ')');
		}
	}

	public byte[] getPayload(byte guard) {
		try {
			return this.data;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.ax(" + ')');
		}
	}

	/**
	 * Returns 0 when no Theme is stored for id, otherwise the theme's value.
	 */
	static int cacheLookup(int id, byte guard) {
		try {
			Theme theme = (Theme)Caches.themeTable.get(id);
			if (null == theme) {
				if (guard == 4) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return Theme.getValue(theme, -2032302475);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.ao(" + ')');
		}
	}

	public String urlString(byte guard) {
		try {
			return this.url.toString();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.ah(" + ')');
		}
	}

	public boolean isComplete() {
		return startTick * 475190181 != this.endTick * 1960544399;
	}

	public boolean isWaiting() {
		return startTick * 475190181 != this.endTick * 1960544399;
	}

	public byte[] getBody() {
		return this.data;
	}

	/**
	 * Only for entities of type 0 with a slot above -1, and only when guard equals 389434188.
	 * Keeps the stored first and last child indices as the smallest and largest values passed in.
	 */
	static void updateBounds(SceneEntity entity, int value, int guard) {
		try {
			if (1917044539 * entity.type == 0) {
				if (guard != 389434188) {
					return;
				}

				if (entity.slot * 564201471 > -1) {
					if (value > entity.lastChildIndex * 1240106845) {
						entity.lastChildIndex = value * -1640299275;
					}

					if (value < -475587215 * entity.firstChildIndex) {
						entity.firstChildIndex = value * 687866769;
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.al(" + ')');
		}

	}

	public String getUrlText() {
		return this.url.toString();
	}

	public boolean isStarted() {
		return startTick * 475190181 != this.endTick * 1960544399;
	}

	static void detachListeners(Component component, int guard) {
		try {
			component.removeMouseListener(MouseInput.handler);
			component.removeMouseMotionListener(MouseInput.handler);
			component.removeFocusListener(MouseInput.handler);
			// Cleared so no click stays recorded once the handler stops receiving events.
			CursorState.clickButton = 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "eo.ax(" + ')');
		}
	}

	UrlRequest(URL url) {
		// Derived from startTick as the baseline that the status methods compare against until the
		// fetcher overwrites it.
		this.endTick = -1129287029 * startTick;
		this.url = url;
	}

	static {
		startTick = 937173971;
		lastTick = -364942562;
		STATE_READY = 1;
		FLAG_CACHED = 69;
		PRIORITY_HIGH = 98;
	}
}
