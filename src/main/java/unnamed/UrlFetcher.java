/*
 * Runs a background worker that fetches URLs one at a time in queue order. The constructor starts
 * a low-priority thread on run. The submit-style methods add a UrlRequest to the shared queue
 * while holding the instance lock and notify that thread. The worker polls each request and hands
 * it to the subclass's process. The header helpers set 5-second timeouts, no caching and a closing
 * connection. The read helpers fill request.data and always write request.endTick from the
 * response code. The stop methods set the volatile flag, wake the worker and join it. Static
 * helpers for kernels, script definitions and overhead labels share the file.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public abstract class UrlFetcher implements Runnable {
	/**
	 * Volatile so the worker loop sees a stop requested from another thread without taking the
	 * lock.
	 */
	volatile boolean stopped;
	/**
	 * Shared between callers and the worker; every add and poll happens inside synchronized(this),
	 * and the same monitor carries wait and notify.
	 */
	Queue queue;
	final Thread worker;
	int clientVersion;
	static int counter;

	/**
	 * Fills 2*radius+1 entries with TaskQueue.evaluate at offsets -radius to radius; for radius 2
	 * the offsets -2..2 land in indices 0..4. Throws unless guard is 15, and wraps any
	 * RuntimeException.
	 */
	public static double[] computeKernel(double mean, double deviation, int radius, byte guard) {
		try {
			double[] kernel = new double[radius * 2 + 1];
			int offset = -radius;

			for (int index = 0; offset <= radius; ++index) {
				if (guard != 15) {
					throw new IllegalStateException();
				}
				kernel[index] = TaskQueue.evaluate(offset, mean, deviation);
				++offset;
			}

			return kernel;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ax(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			// A request that throws is reported and the loop goes on, so one failing fetch does
			// not end the worker.
			while(!this.stopped) {
				try {
					UrlRequest request;
					synchronized(this) {
						request = (UrlRequest)this.queue.poll();
						if (null == request) {
							// Rechecking the flag before waiting lets a stop that arrived before
							// this point end the loop instead of sleeping.
							if (this.stopped) {
								continue;
							}
							try {
								// wait releases the lock until enqueue or a stop method calls
								// notify; continue then rechecks both the flag and the queue.
								this.wait();
							} catch (InterruptedException interrupted) {
								;
							}
							continue;
						}
					}

					// Runs outside the lock so callers can keep queueing while network I/O is in
					// progress.
					this.process(request, (byte) 85);
				} catch (Exception exception) {
					client.reportError(null, exception);
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.run(" + ')');
		}
	}

	abstract void process(UrlRequest request, byte guard) throws IOException;

	public UrlRequest enqueue(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.queue.add(request);
			// One worker thread waits on this monitor, so a single notify is enough to wake it.
			this.notify();
			return request;
		}
	}

	/**
	 * Sets 5000 ms connect and read timeouts, turns off caches and asks for the connection to be
	 * closed after the response. The User-Agent suffix is computed from clientVersion.
	 */
	void applyDefaultHeaders(URLConnection connection, byte guard) {
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1330789433 * this.clientVersion);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ah(" + ')');
		}
	}

	/**
	 * When the length is known, reads exactly that many bytes. Otherwise reads 5000-byte chunks
	 * from a pooled buffer and grows the body by copying; chunks of 5000 and 1200 give bodies of
	 * 5000 and then 6200 bytes. Any IOException leaves data null. Throws when guard is nonzero.
	 */
	void readResponse(URLConnection connection, UrlRequest request, byte guard) {
		try {
			DataInputStream stream = null;

			try {
				int contentLength = connection.getContentLength();
				stream = new DataInputStream(connection.getInputStream());
				byte[] body;
				if (contentLength >= 0) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					body = readFixedLength(stream, contentLength);
				} else {
					body = new byte[0];
					byte[] buffer = BufferPool.acquireBuffer(5000, false);

					for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						byte[] grown = new byte[body.length + read];
						System.arraycopy(body, 0, grown, 0, body.length);
						System.arraycopy(buffer, 0, grown, body.length, read);
						body = grown;
					}

					BufferPool.releaseBuffer(buffer);
				}

				request.data = body;
			} catch (IOException exception) {
				request.data = null;
			} finally {
				// In finally so endTick is written after success and after an I/O failure alike,
				// which is what the request's status methods compare.
				request.endTick = this.getResponseCodeOf(connection, -48827525) * 242521711;
			}

			// The stream is closed only after data and endTick are set, and errors on close are
			// ignored.
			if (null != stream) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				try {
					stream.close();
				} catch (IOException exception) {
					;
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.af(" + ')');
		}
	}

	/**
	 * Same queueing as enqueue, with RuntimeExceptions wrapped.
	 */
	public UrlRequest submit(URL url, int guard) {
		try {
			UrlRequest request = new UrlRequest(url);
			synchronized(this) {
				this.queue.add(request);
				this.notify();
				return request;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ao(" + ')');
		}
	}

	/**
	 * notify wakes the worker if it is waiting on an empty queue, and join blocks until run
	 * returns. Calling this from the worker thread would join itself and never return. An
	 * interrupt during join ends the wait early.
	 */
	public void stopAndJoin(int guard) {
		try {
			this.stopped = true;

			try {
				synchronized(this) {
					this.notify();
				}

				this.worker.join();
			} catch (InterruptedException interrupted) {
				;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ad(" + ')');
		}
	}

	/**
	 * Calls resetState on every EntryIndex in ItemRegistry.lookup; a guard of 1 or more throws at
	 * the first element.
	 */
	static void notifyListeners(byte guard) {
		try {
			Iterator iterator = ItemRegistry.lookup.iterator();

			while(iterator.hasNext()) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				EntryIndex index = (EntryIndex)iterator.next();
				index.resetState(-899418632);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ay(" + ')');
		}
	}

	abstract void processError(UrlRequest request) throws IOException;

	abstract void onComplete(UrlRequest request) throws IOException;

	abstract void onStart(UrlRequest request) throws IOException;

	public void shutdown() {
		this.stopped = true;

		try {
			synchronized(this) {
				this.notify();
			}

			this.worker.join();
		} catch (InterruptedException interrupted) {
			;
		}

	}

	/**
	 * Returns bits 24 and 25 of value; 0x05000000 gives 5 & 3 = 1. The mask keeps the result in
	 * 0..3 even for negative input.
	 */
	public static int extractTypeBits(int value, int guard) {
		try {
			return value >> 24 & 3;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ac(" + ')');
		}
	}

	void applyHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + -1059157368 * this.clientVersion);
	}

	void applyHeadersWithTimeouts(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1330789433 * this.clientVersion);
	}

	/**
	 * Same reading and endTick rules as readResponse, without the guard checks.
	 */
	void readInto(URLConnection connection, UrlRequest request) {
		DataInputStream stream = null;

		try {
			int contentLength = connection.getContentLength();
			stream = new DataInputStream(connection.getInputStream());
			byte[] body;
			if (contentLength >= 0) {
				body = readFixedLength(stream, contentLength);
			} else {
				body = new byte[0];
				byte[] buffer = BufferPool.acquireBuffer(5000, false);

				for(int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
					byte[] grown = new byte[body.length + read];
					System.arraycopy(body, 0, grown, 0, body.length);
					System.arraycopy(buffer, 0, grown, body.length, read);
					body = grown;
				}

				BufferPool.releaseBuffer(buffer);
			}

			request.data = body;
		} catch (IOException exception) {
			request.data = null;
		} finally {
			request.endTick = this.getResponseCodeOf(connection, -2105210308) * 242521711;
		}

		if (null != stream) {
			try {
				stream.close();
			} catch (IOException exception) {
				;
			}
		}

	}

	abstract void onRetry(UrlRequest request) throws IOException;

	/**
	 * Starts with min(length, 5000) bytes and doubles up to length, so a large declared length is
	 * not allocated before data arrives; 12000 grows 5000, 10000, 12000. The doubling uses long to
	 * avoid overflow. A length of 0 returns an empty array. EOFException on a short stream makes
	 * the callers store null.
	 */
	private static byte[] readFixedLength(DataInputStream stream, int length) throws IOException {
		byte[] body = new byte[Math.min(length, 5000)];
		int total = 0;
		while (total < length) {
			if (total == body.length) {
				body = Arrays.copyOf(body, (int)Math.min((long)length, body.length * 2L));
			}
			int read = stream.read(body, total, body.length - total);
			if (read < 0) {
				throw new EOFException();
			}
			total += read;
		}
		return body;
	}

	/** Like submit, for a body sent as gzip data: the request holds the unpacked bytes. */
	public UrlRequest fetchGZipped(URL url, int guard) {
		UrlRequest request = new UrlRequest(url);
		// Set before the request is queued under the lock, so the worker sees the flag when it
		// polls.
		request.gzipped = true;
		synchronized(this) {
			this.queue.add(request);
			this.notify();
			return request;
		}
	}

	public UrlRequest requestAsync(URL url) {
		UrlRequest request = new UrlRequest(url);
		synchronized(this) {
			this.queue.add(request);
			this.notify();
			return request;
		}
	}

	/**
	 * Like run, but it does not recheck the flag before waiting, so ending this loop relies on a
	 * notify after the flag is set.
	 */
	public void processQueue() {
		while(!this.stopped) {
			try {
				UrlRequest request;
				synchronized(this) {
					request = (UrlRequest)this.queue.poll();
					if (null == request) {
						try {
							this.wait();
						} catch (InterruptedException interrupted) {
							;
						}
						continue;
					}
				}

				this.process(request, (byte) -26);
			} catch (Exception exception) {
				client.reportError(null, exception);
			}
		}

	}

	public void stop() {
		this.stopped = true;

		try {
			synchronized(this) {
				this.notify();
			}

			this.worker.join();
		} catch (InterruptedException interrupted) {
			;
		}

	}

	public void halt() {
		this.stopped = true;

		try {
			synchronized(this) {
				this.notify();
			}

			this.worker.join();
		} catch (InterruptedException interrupted) {
			;
		}

	}

	public static void configureConnectionFor(UrlFetcher fetcher, URLConnection connection) {
		if (fetcher == null) {
			fetcher.responseCode(connection);
		}

		// Same header set as applyHeadersWithTimeouts, using the given fetcher's clientVersion.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "OldSchoolRuneScape/" + 1330789433 * fetcher.clientVersion);
	}

	/**
	 * Returns the cached definition when present. Otherwise it takes file id from the archive with
	 * first argument 16 and decodes it. A definition is cached even when no bytes exist, so later
	 * lookups for that id skip the archive.
	 */
	public static ScriptDefinition loadFromCache(int id, int guard) {
		try {
			ScriptDefinition cached = (ScriptDefinition)ScriptDefinition.cache.get(id);
			if (null != cached) {
				return cached;
			} else {
				byte[] bytes = ScriptDefinition.archive.takeFile(16, id, -382573042);
				ScriptDefinition entry = new ScriptDefinition();
				if (null != bytes) {
					entry.readOpcodesTerminated(new Buffer(bytes), (byte) 99);
				}

				ScriptDefinition.cache.put(entry, id);
				return entry;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ax(" + ')');
		}
	}

	/**
	 * First draws overlays for each listed player and then each NPC. The local player is drawn
	 * last and the focus entity second to last, so those two end up on top. The method then stacks
	 * the collected overhead labels and draws each with its color and effect. It returns at once
	 * when guard is non-negative.
	 */
	static final void drawLabels(Renderer renderer, int x, int y, int width, int height, byte guard) {
		try {
			client.overheadCount = 0;
			boolean hasLocal = false;
			boolean hasFocus = false;
			int localSlot = -1;
			int focusSlot = -1;
			int listed = -1912688021 * client.playerIndexList.activeCount;
			int[] ids = client.playerIndexList.activeIndices;

			int index;
			for(index = 0; index < listed + renderer.npcs.size((short) 31506); ++index) {
				if (guard >= 0) {
					return;
				}

				Mover entity;
				if (index < listed) {
					entity = (Mover)renderer.players.lookup(ids[index]);
					// The local player's slot is remembered and skipped here, then drawn after the
					// loop.
					if (ids[index] == client.localPlayerIndex * 1272901769) {
						hasLocal = true;
						localSlot = index;
						continue;
					}

					if (LocalState.focusEntity == entity) {
						hasFocus = true;
						focusSlot = index;
						continue;
					}
				} else {
					entity = (Mover)renderer.npcs.lookup(renderer.npcs.get(index - listed, 1855313566));
				}

				MapSceneRenderer.drawEntityOverlays(renderer, entity, index, x, y, width, height, 60631773);
			}

			if (client.showFocusEntity) {
				if (guard >= 0) {
					return;
				}

				if (hasFocus) {
					MapSceneRenderer.drawEntityOverlays(renderer, LocalState.focusEntity, focusSlot, x, y, width, height, 846142304);
				}
			}

			if (hasLocal) {
				MapSceneRenderer.drawEntityOverlays(renderer, (Mover)renderer.players.lookup(client.localPlayerIndex * 1272901769), localSlot, x, y, width, height, -617722571);
			}

			int labelX;
			int labelY;
			int halfWidth;
			int labelHeight;
			for(index = 0; index < client.overheadCount * -1887894471; ++index) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				labelX = client.overheadX[index];
				labelY = client.overheadY[index];
				halfWidth = client.overheadHalfWidth[index];
				labelHeight = client.overheadHeight[index];
				boolean moved = true;

				// push this label above any earlier label it overlaps
				while(moved) {
					moved = false;

					for(int other = 0; other < index; ++other) {
						// Overlap means the vertical spans meet within a 2-pixel margin and the
						// horizontal spans from center ± half-width intersect. The other label's
						// top must also lie above this label's baseline, so the label only ever
						// moves upward.
						if (labelY + 2 > client.overheadY[other] - client.overheadHeight[other] && labelY - labelHeight < client.overheadY[other] + 2 && labelX - halfWidth < client.overheadHalfWidth[other] + client.overheadX[other] && labelX + halfWidth > client.overheadX[other] - client.overheadHalfWidth[other] && client.overheadY[other] - client.overheadHeight[other] < labelY) {
							labelY = client.overheadY[other] - client.overheadHeight[other];
							moved = true;
						}
					}
				}

				client.overheadDrawX = labelX * -158095651;
				// Written back so later labels test against the moved position.
				client.overheadY[index] = labelY;
				client.overheadDrawY = labelY * -788048071;
				String text = client.overheadText[index];
				if (0 == -91276093 * client.disableChatEffects) {
					int color = 16776960;
					// Codes below 6 index chatColors. Codes 6 to 8 alternate between two colors
					// every 10 cycles, since cycle % 20 < 10 picks the first.
					if (client.overheadColor[index] < 6) {
						color = client.chatColors[client.overheadColor[index]];
					}

					if (client.overheadColor[index] == 6) {
						color = client.cycle * 1224452417 % 20 < 10 ? 16711680 : 16776960;
					}

					if (client.overheadColor[index] == 7) {
						color = 1224452417 * client.cycle % 20 < 10 ? 255 : 65535;
					}

					if (client.overheadColor[index] == 8) {
						color = 1224452417 * client.cycle % 20 < 10 ? 45056 : 8454016;
					}

					if (9 == client.overheadColor[index]) {
						// Codes 9 to 11 change with phase, which runs 0..149 over the label's life
						// in three 50-cycle bands. For code 9 at phase 10 the color is 16711680 +
						// 12800 = 16724480.
						int phase = 150 - client.overheadCycle[index];
						if (phase < 50) {
							color = 16711680 + 1280 * phase;
						} else if (phase < 100) {
							color = 16776960 - 327680 * (phase - 50);
						} else if (phase < 150) {
							color = 65280 + 5 * (phase - 100);
						}
					}

					if (10 == client.overheadColor[index]) {
						int phase = 150 - client.overheadCycle[index];
						if (phase < 50) {
							color = 16711680 + 5 * phase;
						} else if (phase < 100) {
							color = 16711935 - 327680 * (phase - 50);
						} else if (phase < 150) {
							color = 255 + 327680 * (phase - 100) - 5 * (phase - 100);
						}
					}

					if (client.overheadColor[index] == 11) {
						int phase = 150 - client.overheadCycle[index];
						if (phase < 50) {
							color = 16777215 - 327685 * phase;
						} else if (phase < 100) {
							color = 65280 + 327685 * (phase - 50);
						} else if (phase < 150) {
							color = 16777215 - 327680 * (phase - 100);
						}
					}

					if (12 == client.overheadColor[index]) {
						// Code 12 builds per-character colors once and caches them per label; for
						// a 4-character text the hues are 0, 16, 32 and 48.
						if (null == client.overheadColors[index]) {
							int length = text.length();
							client.overheadColors[index] = new int[length];

							for(int charIndex = 0; charIndex < length; ++charIndex) {
								int hue = (int)(64.0F * ((float)charIndex / (float)length));
								client.overheadColors[index][charIndex] = ColorUtil2.RGB24_PALETTE[hue << 10 | 896 | 64];
							}
						}
					}

					if (0 == client.overheadEffect[index]) {
						Fonts.bold.drawCentered(text, x + -1723375243 * client.overheadDrawX, y + 299263753 * client.overheadDrawY, color, 0, client.overheadColors[index]);
					}

					if (1 == client.overheadEffect[index]) {
						Font.drawWave(Fonts.bold, text, -1723375243 * client.overheadDrawX + x, y + 299263753 * client.overheadDrawY, color, 0, 1224452417 * client.cycle, client.overheadColors[index]);
					}

					if (2 == client.overheadEffect[index]) {
						Fonts.bold.drawWave2(text, -1723375243 * client.overheadDrawX + x, y + 299263753 * client.overheadDrawY, color, 0, 1224452417 * client.cycle, client.overheadColors[index]);
					}

					if (3 == client.overheadEffect[index]) {
						Fonts.bold.drawShake(text, x + -1723375243 * client.overheadDrawX, y + 299263753 * client.overheadDrawY, color, 0, client.cycle * 1224452417, 150 - client.overheadCycle[index], client.overheadColors[index]);
					}

					if (client.overheadEffect[index] == 4) {
						// The text scrolls leftward inside a 100-pixel clip centered on the label.
						// A width of 60 at phase 75 gives scroll 160*75/150 = 80, so the text
						// starts 30 pixels left of center.
						int scroll = (Fonts.bold.stringWidth(text) + 100) * (150 - client.overheadCycle[index]) / 150;
						RenderState.setClip(x + -1723375243 * client.overheadDrawX - 50, y, x + -1723375243 * client.overheadDrawX + 50, y + height);
						Font.drawText(Fonts.bold, text, x + -1723375243 * client.overheadDrawX + 50 - scroll, y + 299263753 * client.overheadDrawY, color, 0, client.overheadColors[index]);
						// Restores the full view clip so the next label is not cut to this band.
						RenderState.restoreClip(x, y, x + width, y + height);
					}

					if (5 == client.overheadEffect[index]) {
						int phase = 150 - client.overheadCycle[index];
						int offset = 0;
						// The offset is -25 at phase 0 and rises to 0 by phase 25, then grows past
						// phase 125. The clip keeps only a band around the baseline, so the text
						// appears to slide in and out.
						if (phase < 25) {
							offset = phase - 25;
						} else if (phase > 125) {
							offset = phase - 125;
						}

						RenderState.setClip(x, y + 299263753 * client.overheadDrawY - Fonts.bold.ascent - 1, x + width, y + 299263753 * client.overheadDrawY + 5);
						Fonts.bold.drawCentered(text, x + -1723375243 * client.overheadDrawX, y + 299263753 * client.overheadDrawY + offset, color, 0, client.overheadColors[index]);
						RenderState.restoreClip(x, y, x + width, y + height);
					}
				} else {
					// When chat effects are turned off, every label uses the same fixed color with
					// no effect.
					Fonts.bold.drawCenteredPlain(text, x + -1723375243 * client.overheadDrawX, y + 299263753 * client.overheadDrawY, 16776960, 0);
				}

			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ju(" + ')');
		}
	}

	/**
	 * Starts from a default computed from UrlRequest.lastTick. Only an HttpURLConnection replaces
	 * it with the real status, and an IOException keeps the default. Throws when guard equals
	 * 948264168 and the connection is non-null.
	 */
	int getResponseCodeOf(URLConnection connection, int guard) {
		try {
			int code = 140654225 * UrlRequest.lastTick;
			if (null != connection) {
				if (guard == 948264168) {
					throw new IllegalStateException();
				}

				try {
					if (connection instanceof HttpURLConnection) {
						code = ((HttpURLConnection)connection).getResponseCode();
					}
				} catch (IOException exception) {
					;
				}

				return code;
			} else {
				return code;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ax(" + ')');
		}
	}

	int responseCode(URLConnection connection) {
		int code = 140654225 * UrlRequest.lastTick;
		if (null != connection) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection)connection).getResponseCode();
				}
			} catch (IOException exception) {
				;
			}

			return code;
		} else {
			return code;
		}
	}

	UrlFetcher(int version) {
		this.stopped = false;
		// Created before the thread starts, so run never sees a null queue.
		this.queue = new LinkedList<>();
		this.worker = new Thread(this);
		// 1 is the lowest thread priority Java allows.
		this.worker.setPriority(1);
		this.worker.start();
		this.clientVersion = -1096879607 * version;
	}

	public static void flushPending(byte guard) {
		try {
			// Flushes the shared Strings.buffer and wraps any RuntimeException.
			Strings.buffer.flush();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "ep.ac(" + ')');
		}
	}

	/** The fetcher the client uses for world lists and web services; set when the client starts. */
	public static UrlFetcher instance;
}
