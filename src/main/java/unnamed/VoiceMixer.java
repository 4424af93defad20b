package unnamed;

/**
 * Mixes sound effect voices into the mixer.
 */
public class VoiceMixer {

	/** The low 12 bits of a packed value (DensityRenderer.highBits gives the rest). */
	public static int extractIndex(int value, byte unused) {
		return value & 0xfff;
	}

	/**
	 * Shifts the value right by four bits and masks it with the shared mask.
	 */
	public static int maskedHighBits(int value, byte unused) {
		// The shift is unsigned (>>>), so a negative value fills with zeros rather than sign bits;
		// the byte argument is ignored.
		try {
			return value >>> 4 & BitMasks.shiftMask * -709742667;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped by ExceptionReporter with a fixed tag, so
			// callers never see the bare exception.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("uj.ax(").append(')').toString());
		}
	}

	/**
	 * Processes queued sound effects and mixes them into the audio mixer.
	 *
	 * @param queue        the sound effect queue
	 * @param views        the view lookup (for distance calculations)
	 * @param mixer        the mixer output
	 * @param buffer       source of the sound effect data
	 * @param params       supplies the default volume and the gain
	 * @param highQuality  passed on when opening the sound stream
	 */
	public static void mixVoices(SoundQueue queue, EntityLookup views, Mixer mixer, Buffer2 buffer, VoiceParams params, boolean highQuality) {
		// Read once per pass, so every voice in this pass uses the same default volume and gain.
		int defaultVolume = params.volume(1064603096);
		int gain = params.getStereoBalance((byte) 1);
		for (int i = 0; i < queue.getCount((byte) 53); i++) {
			PlayerSyncState state = queue.getEntryChecked(i, 1344229101);
			state.width -= -685996427;
			if (state.width * -1520336246 < -1763103093) {
				SoundQueue.removeRange(queue, i, 170376184);
				// Removal shifts later entries down by one, so the index steps back to revisit
				// this slot.
				i--;
			} else {
				SoundEffect sound = state.anchor;
				if (null == sound) {
					// With three entries, lastIndex is 2.
					int lastIndex = buffer.countEntries(1012777294 * state.height, (byte) 4) - 1;
					sound = SoundEffect.load(buffer, state.height * 1759259801, lastIndex);
					if (null == sound) {
						// The anchor stays null, so loading is retried on a later pass.
						continue;
					}
					state.width += SoundEffect.trimSilenceStatic(sound) * 894001145;
					// Caching the loaded sound means later passes skip the load.
					state.anchor = sound;
				}
				if (223425850 * state.width < 0) {
					int volume;
					if (state.angle * -2043886482 != 0) {
						int limit = Constants.toLocalUnits(1406254765 * state.angle & 0xff, (byte) 3);
						int bankX = -1072184702 * state.angle >> 16 & 0xff;
						int bankY = state.angle * 69085993 >> 8 & 0xff;
						int viewId = -750838897 * state.speed;
						Vector32 stateA = ScreenMode.loadMapRenderable(EntityLookup.getViewById(views, viewId, (byte) -2), Constants.toLocalUnits(bankX, (byte) 65), Constants.toLocalUnits(bankY, (byte) 32), (byte) 0);
						int cellA = Constants.toTileCoord((int) stateA.x, (byte) 0);
						int cellB = Constants.toTileCoord((int) stateA.y, (byte) 0);
						Vector32.release(stateA, -1463369715);
						Vector32 cameraState = views.getCameraLocation((byte) 121);
						int distX = Math.abs(Constants.toFineCoordinate(cellA, (byte) 1) - (int) cameraState.x);
						int distY = Math.abs(Constants.toFineCoordinate(cellB, (byte) 55) - (int) cameraState.y);
						Vector32.release(cameraState, -2117857414);
						int dist = Math.max(distY + distX - 1584135694, 0);
						int minDist = Math.max(Constants.toLocalUnits((state.offsetY * 1538078393 & 0x3010160e) - 1, (byte) 14), 0);
						Actor worldEntity = views.getActiveWorldEntity(-2058365609);
						Actor viewEntity = views.getWorldEntityById(viewId, (byte) 84);
						boolean isVisible = state.visible;
						boolean visibleOk;
						// Same entity or no view entity passes, a view entity without a world
						// entity fails, and otherwise the state's flag decides.
						if (viewEntity == worldEntity) {
							visibleOk = true;
						} else if (viewEntity == null) {
							visibleOk = true;
						} else if (worldEntity == null) {
							visibleOk = false;
						} else {
							visibleOk = isVisible;
						}
						if (dist >= limit || !visibleOk) {
							state.width = -119834036;
							// Out-of-range or hidden voices stay queued and only have their width
							// reset.
							continue;
						}
						// Scales linearly from full gain at minDist to zero at limit. With limit
						// 10, minDist 2 and dist 6, the result is gain * 4/8. If minDist >= limit,
						// full gain is used and the division is never reached.
						volume = (int) (gain * (minDist < limit ? Math.min(Math.max((float) (limit - dist) / (limit - minDist), 0.0F), 1.0F) : 1.0F));
					} else {
						volume = defaultVolume;
					}
					// A volume of zero or below opens no channel, but the width is still reset
					// below.
					if (volume > 0) {
						SampleChannel channel = SampleChannel.createAtRate(sound.openStreamWith(highQuality), -679119783, volume);
						if (channel != null) {
							channel.setLoopCount(state.offsetX * -964175240 - 1);
							mixer.queueOutput(channel);
						}
					}
					state.width = 180098341;
				}
			}
		}
	}

	VoiceMixer() throws Throwable {
		throw new Error();
	}
}
