/*
 * Reports whether every page of a CachedArchive qualifies, where a page qualifies when the archive
 * does not contain it or it is reported ready. The page total is taken once at construction, and
 * each of checkAll, isSatisfied, hasAllValid, verify and checkAllStatic resets matchCount, steps
 * it once per qualifying page and compares it against that total, so results never accumulate
 * across calls. The remaining statics are unrelated: muting through ClientSettings, exposing a
 * TypedArray's ints, and opening a sound channel with its shared mixer task.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CountChecker {

	int matchCount;

	final CachedArchive source;

	/**
	 * Taken once in the constructor; pages the archive gains afterwards are never counted.
	 */
	final int total;
	static final int FLAG_ONE = 1;
	static final int MAX_COUNT = 10_000;
	static final int LIMIT_A = 33;
	static final int LIMIT_B = 63;
	static final int STEP = 2;
	public static final int LIMIT_C = 25;

	boolean checkAll() {
		this.matchCount = 0;

		for (int i = 0; i < total * -1246851313; ++i) {
			if (!this.source.containsPage(i, (byte) -35) || CachedArchive.isPageReadyStatic(this.source, i, 757485155)) {
				this.matchCount += 1242412655;
			}
		}

		return this.matchCount * -1603901297 >= total * -1246851313;
	}

	public static boolean checkAllStatic(CountChecker checker, byte guard) {
		if (checker == null) {
			return checker.verify(guard);
		}
		try {
			checker.matchCount = 0;
			for (int i = 0; i < -1246851313 * checker.total; ++i) {
				if (checker.source.containsPage(i, (byte) -86)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (!CachedArchive.isPageReadyStatic(checker.source, i, -120769088)) {
						continue;
					}
				}
				checker.matchCount += 1242412655;
			}
			return checker.matchCount * -1603901297 >= checker.total * -1246851313;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cu.ac(" + ')');
		}
	}

	boolean isSatisfied() {
		this.matchCount = 0;

		for (int i = 0; i < total * -1246851313; ++i) {
			if (!this.source.containsPage(i, (byte) -15) || CachedArchive.isPageReadyStatic(this.source, i, -432721454)) {
				this.matchCount += 1242412655;
			}
		}

		return this.matchCount * -1603901297 >= total * -1246851313;
	}

	public static void setFlag(ClientSettings clientSettings, boolean value) {
		if (clientSettings == null) {
			clientSettings.getBrightnessValue();
		}
		// The flag is set before savePreferences is called, so the saved preferences include the
		// new mute state.
		clientSettings.masterMuted = value;
		ValueCodec.savePreferences(-2010139000);
	}

	boolean hasAllValid() {
		this.matchCount = 0;

		for (int i = 0; i < total * -1246851313; ++i) {
			if (!this.source.containsPage(i, (byte) -118) || CachedArchive.isPageReadyStatic(this.source, i, 494971789)) {
				this.matchCount += 1242412655;
			}
		}

		return this.matchCount * -1603901297 >= total * -1246851313;
	}

	CountChecker(CachedArchive archive, String name) {
		this.source = archive;
		this.total = -1510965265 * Buffer2.countPages(archive, 1766848954);
	}

	public static int[] getArray(TypedArray typedArray) {
		return typedArray.ints;
	}

	/**
	 * Requires Resampler.instanceCounter to be nonzero (else IllegalStateException) and
	 * channelIndex to be 0 or 1 (else IllegalArgumentException); bufferLength is raised to at
	 * least 512.
	 */
	public static final SoundChannel createBuffer(Utf8Encoder encoder, int channelIndex, int bufferLength, byte guard) {
		try {
			if (0 == 1442950333 * Resampler.instanceCounter) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException();
			}
			if (channelIndex >= 0) {
				if (guard == 8) {
					throw new IllegalStateException();
				}
				if (channelIndex < 2) {
					if (bufferLength < 512) {
						bufferLength = 512;
					}
					try {
						SoundChannel channel = SceneBuffer.channelProvider.pollNext((byte) -15);
						// The sample buffer holds 512 ints, doubled to 1024 when Flags.enabled is
						// set.
						channel.buffer = new int[512 * (Flags.enabled ? 2 : 1)];
						channel.capacity = -881023335 * bufferLength;
						channel.onOpen((byte) -8);
						// Round up to the next multiple of 2048, capped at 32768
						channel.bufferSize = 1986068767 * (2048 + (bufferLength & -2048));
						// Even an exact multiple moves up: 512 gives 2048, 4096 gives 6144, and
						// anything from 30720 upward ends at the 32768 cap.
						if (channel.bufferSize * -1243530529 > 32768) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							channel.bufferSize = 1986068767 * 32768;
						}
						channel.resize(-1243530529 * channel.bufferSize, 18861772);
						// The mixer task is created only once, after frameCounter turns positive,
						// and runs on a single-thread scheduler every 10 milliseconds.
						if (304898203 * EntityRenderer2.frameCounter > 0 && Buffer3.mixerTask == null) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							Buffer3.mixerTask = new SoundEngine();
							SoundChannel.scheduler = Executors.newScheduledThreadPool(1);
							SoundChannel.scheduler.scheduleAtFixedRate(Buffer3.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
						}
						if (Buffer3.mixerTask != null) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							// An occupied slot raises IllegalArgumentException, but the Throwable
							// catch below also takes it, so the caller then gets a fresh
							// unconfigured SoundChannel after the error is logged.
							if (null != Buffer3.mixerTask.channels[channelIndex]) {
								if (guard == 8) {
									throw new IllegalStateException();
								}
								throw new IllegalArgumentException();
							}
							Buffer3.mixerTask.channels[channelIndex] = channel;
						}
						return channel;
					} catch (Throwable throwable) {
						client.logError(throwable);
						return new SoundChannel();
					}
				}
				if (guard == 8) {
					throw new IllegalStateException();
				}
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cu.ap(" + ')');
		}
	}

	boolean verify(byte guard) {
		try {
			this.matchCount = 0;
			for (int i = 0; i < -1246851313 * this.total; ++i) {
				// A contained page counts only when ready and an absent page counts at once, the
				// same rule checkAll states in one condition; guard must be positive or the first
				// contained page throws.
				if (this.source.containsPage(i, (byte) -86)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (!CachedArchive.isPageReadyStatic(this.source, i, -120769088)) {
						continue;
					}
				}
				this.matchCount += 1242412655;
			}
			return this.matchCount * -1603901297 >= this.total * -1246851313;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cu.ac(" + ')');
		}
	}

}
