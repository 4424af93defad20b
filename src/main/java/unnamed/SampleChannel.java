package unnamed;

/**
 * Plays one SceneReset (a 16-bit sample: count is its rate, offset and length its loop points,
 * flagA a ping-pong loop) into a mix buffer. The read position and the step are in 1/256 of a
 * sample, a negative step plays backwards. Volume is in 1/64 of a level (16384 = full scale) and
 * pan runs from 0 (left) to 16384 (right); both move in ramps over a given number of output
 * samples. Mixed samples are 24-bit, the scale the output device expects.
 */
public class SampleChannel extends AudioSink {
	int position;
	int step;
	int volume;
	int pan;
	/** Loops still to play; -1 loops for ever, 0 plays on to the end of the data. */
	int loopCount;
	int start;
	int end;
	boolean pingPong;
	boolean ended;
	/** The channel stops when the ramp in progress ends (a fade-out). */
	boolean stopAtRampEnd;
	/** Output samples left of the volume ramp in progress; 0 when the volume is steady. */
	int remaining;
	// Current gains and their per-sample deltas, in 1/256 units of the 0..16384 gain.
	int gainLeft;
	int gainRight;
	int gainMono;
	int deltaLeft;
	int deltaRight;
	int deltaMono;
	// Fade state kept here by AmbientSoundSource: the level the fade starts from, its target, its
	// start time, its length and its curve.
	int flags;
	int tickCursor;
	long timestamp;
	int sampleCursor;
	EaseType mixMode;

	SampleChannel(SceneReset sample, int step, int volume, int pan) {
		this.owner = sample;
		this.start = sample.offset;
		this.end = sample.length;
		this.pingPong = sample.flagA;
		this.step = step;
		this.volume = volume;
		this.pan = pan;
		this.position = 0;
		this.setGainsNow();
	}

	SceneReset sample() {
		return (SceneReset) this.owner;
	}

	public static SampleChannel create(SceneReset sample, int step, int volume, int pan) {
		// Returns null for missing or empty data, so callers must check. A channel never holds an
		// empty sample.
		return sample != null && sample.data != null && sample.data.length != 0 ? new SampleChannel(sample, step, volume, pan) : null;
	}

	public static SampleChannel createVariant(SceneReset sample, int step, int volume, int pan) {
		return create(sample, step, volume, pan);
	}

	public static SampleChannel createDirect(SceneReset sample, int step, int volume, int pan) {
		return create(sample, step, volume, pan);
	}

	/**
	 * A centred channel at ratePercent of the sample's own rate, with a level (0..255) as volume.
	 */
	public static SampleChannel createAtRate(SceneReset sample, int ratePercent, int level) {
		if (sample == null || sample.data == null || sample.data.length == 0) {
			return null;
		}

		// Long arithmetic avoids overflow. Example: count 22050, ratePercent 50 and an output rate
		// of 22050 give step 128, which is half speed.
		int step = (int) ((long) sample.count * 256L * ratePercent / (100L * (Clock.sampleRate * 1442950333)));
		// The level is shifted into volume units, so 255 gives 16320. Pan 8192 is the centre.
		return new SampleChannel(sample, step, level << 6, 8192);
	}

	/** True once playback ran off the data or a fade-out ended. */
	public static boolean isFinished(SampleChannel channel) {
		return channel.ended;
	}

	/** Output samples that one pass over the data takes at the current step. */
	public static int getDurationStatic(SampleChannel channel) {
		int step = Math.abs(channel.step);
		// Loops are ignored. Example: 1000 samples take 1000 output samples at step 256, or 500 at
		// step 512.
		return step == 0 ? 0 : (int) (((long) channel.sample().data.length << 8) / step);
	}

	/** Gain of one side for a pan position, equal power, 1.0 (16384) at the centre. */
	static int sideGain(int volume, int pan) {
		if (pan <= 0) {
			return 0;
		}

		// Pan 8192 gives the volume itself, and pan 16384 gives about 1.414 times it. A pan of 0
		// or less returns 0 rather than taking a negative root.
		return (int) (volume * Math.sqrt(pan / 8192.0) + 0.5);
	}

	void setGainsNow() {
		// Gains are kept shifted by 8 so that ramp deltas keep a fractional part.
		this.gainMono = this.volume << 8;
		this.gainLeft = sideGain(this.volume, 16384 - this.pan) << 8;
		this.gainRight = sideGain(this.volume, this.pan) << 8;
		this.deltaMono = this.deltaLeft = this.deltaRight = 0;
		this.remaining = 0;
	}

	/** Moves volume and pan to the given values over samples output samples. */
	void rampTo(int samples, int volume, int pan) {
		this.stopAtRampEnd = false;
		this.volume = volume;
		this.pan = pan;
		// A length of zero or less applies the new values at once and ends any ramp.
		if (samples <= 0) {
			this.setGainsNow();
			return;
		}

		this.remaining = samples;
		// The deltas truncate. Example: 0 to full volume over 1000 samples adds 4194 per sample,
		// and the final step snaps to the exact target.
		this.deltaMono = ((volume << 8) - this.gainMono) / samples;
		this.deltaLeft = ((sideGain(volume, 16384 - pan) << 8) - this.gainLeft) / samples;
		this.deltaRight = ((sideGain(volume, pan) << 8) - this.gainRight) / samples;
	}

	public void setLoopCount(int count) {
		this.loopCount = count;
	}

	public void setRepeat(int count) {
		this.loopCount = count;
	}

	public int getRate() {
		return this.step;
	}

	public void setRate(int step) {
		// The direction is kept, so a reversed channel stays reversed whatever sign is passed.
		this.step = this.step < 0 ? -Math.abs(step) : step;
	}

	public void setReversed(boolean reversed) {
		if (reversed != this.step < 0) {
			this.step = -this.step;
		}
	}

	public void setPosition(int position) {
		// The clamp is to the last sub-sample position. For 100 samples that is 25599.
		int max = (this.sample().data.length << 8) - 1;
		this.position = position < 0 ? 0 : position > max ? max : position;
	}

	public int getVolumeRaw() {
		return this.volume;
	}

	public int getPanValue() {
		return this.pan;
	}

	/** The volume as a level, the unit that createAtRate takes. */
	public int getVolumeLevel() {
		return this.volume >> 6;
	}

	public void setVolumeScaled(int level) {
		this.volume = level << 6;
		this.setGainsNow();
	}

	public void setVolumeAndPan(int samples, int volume, int pan) {
		this.rampTo(samples, volume, pan);
	}

	/** Ramps the volume to volume over samples output samples, keeping the pan. */
	public void setFadeAndPan(int samples, int volume) {
		this.rampTo(samples, volume, this.pan);
	}

	/** Ramps to silence over samples output samples, then stops. */
	public void fadeOut(int samples) {
		// A length of zero or less stops the channel at once instead of ramping.
		if (samples <= 0) {
			this.stop();
			return;
		}

		this.rampTo(samples, 0, this.pan);
		// This must follow rampTo, because rampTo clears the flag.
		this.stopAtRampEnd = true;
	}

	public void fadeOutTwo(int samples) {
		this.fadeOut(samples);
	}

	public boolean isFading() {
		return this.remaining != 0;
	}

	void stop() {
		this.ended = true;
		this.remaining = 0;
		// Unlinks the channel from the list it is in, so it is no longer mixed.
		this.unlink();
	}

	/**
	 * Moves the read position one output sample on, wrapping at the loop points. Returns false
	 * when the data has run out.
	 */
	boolean stepPosition(int length) {
		this.position += this.step;
		// The channel loops only while loops remain and the loop region is non-empty. Otherwise it
		// plays on to the end of the data.
		boolean looping = this.loopCount != 0 && this.start < this.end;
		int low = looping ? this.start << 8 : 0;
		int high = looping ? this.end << 8 : length << 8;
		if (this.position >= high) {
			if (!looping) {
				return false;
			}

			if (this.pingPong) {
				// Reflects back from the end. Example: high + 5 becomes high - 6, then the channel
				// plays backwards.
				this.position = high + high - 1 - this.position;
				this.step = -this.step;
			} else {
				this.position -= high - low;
			}

			// A count of -1 is never decremented, so it loops for ever.
			if (this.loopCount > 0) {
				--this.loopCount;
			}
		} else if (this.position < low) {
			if (!looping) {
				return false;
			}

			if (this.pingPong) {
				this.position = low + low - this.position;
				this.step = -this.step;
			} else {
				this.position += high - low;
			}

			if (this.loopCount > 0) {
				--this.loopCount;
			}
		}

		// A step longer than the loop can leave the position outside the data. That ends playback
		// instead of reading out of bounds.
		return this.position >= 0 && this.position < length << 8;
	}

	void stepRamp() {
		if (this.remaining > 0) {
			this.gainMono += this.deltaMono;
			this.gainLeft += this.deltaLeft;
			this.gainRight += this.deltaRight;
			// The final step replaces the accumulated gains with the exact targets, or stops a
			// fade-out.
			if (--this.remaining == 0) {
				if (this.stopAtRampEnd) {
					this.stop();
				} else {
					this.setGainsNow();
				}
			}
		}
	}

	@Override
	protected void mixInto(int[] buffer, int offset, int count) {
		// An ended channel adds nothing to the buffer.
		if (this.ended) {
			return;
		}

		short[] data = this.sample().data;
		int length = data.length;
		// Stereo interleaves left and right, so frame i lands at 2 * (offset + i). The buffer must
		// hold 2 * (offset + count) ints.
		boolean stereo = Flags.enabled;
		for (int i = 0; i < count && !this.ended; ++i) {
			int index = this.position >> 8;
			int frac = this.position & 0xff;
			int s = data[index];
			// Linear interpolation toward the next sample, skipped at the last sample.
			if (frac != 0 && index + 1 < length) {
				s += (data[index + 1] - s) * frac >> 8;
			}

			if (stereo) {
				int at = offset + i << 1;
				// A full-scale sample times the widest side gain, shifted by 6, is about 2^23,
				// which fits the 24-bit scale.
				buffer[at] += s * (this.gainLeft >> 8) >> 6;
				buffer[at + 1] += s * (this.gainRight >> 8) >> 6;
			} else {
				buffer[offset + i] += s * (this.gainMono >> 8) >> 6;
			}

			// The ramp advances before the position. A stop in either one ends the loop.
			this.stepRamp();
			if (!this.ended && !this.stepPosition(length)) {
				this.stop();
			}
		}
	}

	@Override
	protected void advance(int count) {
		// Does the same ramp and position steps as mixInto without mixing, so timing matches a
		// mixed pass.
		int length = this.sample().data.length;
		for (int i = 0; i < count && !this.ended; ++i) {
			this.stepRamp();
			if (!this.ended && !this.stepPosition(length)) {
				this.stop();
			}
		}
	}

	public void readSamples(int[] buffer, int offset, int count) {
		this.mixInto(buffer, offset, count);
	}

	public void skipSamples(int count) {
		this.advance(count);
	}

	@Override
	protected void render(int[] buffer, int offset, int count) {
		this.mixInto(buffer, offset, count);
	}

	@Override
	protected void advanceBy(int count) {
		this.advance(count);
	}

	@Override
	protected void advanceTo(int count) {
		this.advance(count);
	}

	@Override
	protected void skip(int count) {
		this.advance(count);
	}

	/** Work for the output walk: a silent channel costs nothing. */
	@Override
	protected int length() {
		// Returns 0 only when the channel is silent and no ramp is running.
		return this.gainMono == 0 && this.remaining == 0 ? 0 : 1;
	}

	@Override
	protected int lengthAlt() {
		return this.length();
	}

	@Override
	protected int delay() {
		return this.length();
	}

	@Override
	protected AudioSink firstChild() {
		// The channel is a leaf, with no children or targets.
		return null;
	}

	@Override
	protected AudioSink firstChildAlt() {
		return null;
	}

	@Override
	protected AudioSink firstTarget() {
		return null;
	}

	@Override
	protected AudioSink rootOutput() {
		return null;
	}

	@Override
	protected AudioSink nextChild() {
		return null;
	}

	@Override
	protected AudioSink nextChildAlt() {
		return null;
	}

	@Override
	protected AudioSink tailTarget() {
		return null;
	}

	@Override
	protected AudioSink endTarget() {
		return null;
	}
}
