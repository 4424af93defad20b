/*
 * Mixes active note voices into an int sample buffer, on top of a shared Mixer; each voice is a
 * PlaybackState that holds a SampleChannel player. Each render or advance call runs the Mixer over
 * the window first, then walks the voices list. It splits each voice's window at its fadeTicks
 * boundary and, at each boundary, passes control to the ChannelTable through renderVoiceChunk. On
 * channels with the general-purpose controller flag and a negative releaseTime, the sample
 * restarts each time the voice's phase wraps; the outgoing player fades out and is queued on the
 * Mixer if still fading. The child accessors expose each voice's player as an AudioSink, walking
 * the same voices list.
 */
package unnamed;

public class AudioMixer extends AudioSink {

    /**
     * Plays the players queued by queueOutput while they fade out; every render and advance path
     * runs it before any voice, so it covers the same window.
     */
    Mixer mixer;
    /**
     * Supplies per-channel controllerFlags, channelTuneFactor and channelEffect, and decides when
     * voices end or reach their next chunk boundary.
     */
    ChannelTable channels;
    /**
     * Holds the PlaybackState of each voice; its cursor is moved both by the mixing loops and by
     * the child accessors.
     */
    EventList voices;

    /**
     * Adds one window of count samples starting at offset; a RuntimeException is rethrown through
     * ErrorWrapper.wrapError with a tag string.
     */
    @Override
    protected void mixInto(int[] buffer, int offset, int count) {
        try {
            mixer.mixInto(buffer, offset, count);

            // Every voices voice is mixed on top of the mixer output already written into the
            // buffer, so the mixer must run first.
            for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
                // A voice for which tryReleaseVoice returns true gets no samples in this pass; the
                // loop moves straight to the next voice.
                if (!channels.tryReleaseVoice(state, (byte) 0)) {
                    int pos = offset;
                    int remaining = count;

                    while (true) {
                        // If the rest of the window fits before the voice's fadeTicks boundary,
                        // the whole rest is mixed and fadeTicks is reduced by it. For example,
                        // with count 512 and fadeTicks 600, all 512 samples are mixed and the
                        // boundary is then 88 samples away.
                        if (remaining <= -205684963 * state.fadeTicks) {
                            mixVoice(state, buffer, pos, remaining, remaining + pos, (byte) -100);
                            state.fadeTicks -= remaining * -1123206347;
                            break;
                        }

                        // Otherwise only the samples up to the boundary are mixed. The end
                        // argument stays at offset plus count so that a faded-out player can still
                        // write up to the end of the window.
                        mixVoice(state, buffer, pos, state.fadeTicks * -205684963, remaining + pos, (byte) -20);
                        pos += -205684963 * state.fadeTicks;
                        remaining -= state.fadeTicks * -205684963;
                        // At the boundary, renderVoiceChunk gets the rest of the window; true
                        // stops this voice for the pass. Because the loop reads fadeTicks again
                        // afterwards, whatever value renderVoiceChunk leaves sets the next chunk's
                        // length.
                        if (channels.renderVoiceChunk(state, buffer, pos, remaining, 1185068964)) {
                            break;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.as(" + ')');
        }
    }

    /**
     * Returns the first voice's player, or, if that voice has none, the next voice that has one
     * through nextChild; null when the list is empty.
     */
    @Override
    protected AudioSink firstChild() {
        try {
            PlaybackState state = (PlaybackState) voices.peekNextFront();
            if (state == null) {
                return null;
            } else {
                return state.player != null ? state.player : nextChild();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.ad(" + ')');
        }
    }

    /**
     * Skips sampleCount samples of one voice, keeping the phase accumulator in step so that a
     * restart falling inside the skipped span happens here too.
     */
    void advanceVoiceRate(PlaybackState state, int sampleCount) {
        // The phase logic applies only on channels with the general-purpose flag and to voices
        // whose releaseTime is negative; any other voice just skips on its current player.
        if (0 != (channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) && 434317637 * state.releaseTime < 0) {
            // The phase step per output sample is the channel's tune factor divided by the scaled
            // Resampler.instanceCounter; a zero here would make the divisions below throw
            // ArithmeticException.
            int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);
            // The phase wraps at 1048576, so this is the ceiling of (1048576 - phase) / period,
            // the number of samples before the next wrap. For example, period 4096 and phase 0
            // give 256.
            int newSampleCount = (1048575 + period - state.phase * -1265641507) / period;
            // The new phase keeps only the low 20 bits of phase plus period times sampleCount.
            // With period 4096, phase 0 and 300 samples, 1228800 masks to 180224.
            state.phase = (period * sampleCount + state.phase * -1265641507 & 0xfffff) * -1819133835;

            // The wrap falls inside the skipped span, so a fresh player is made from the voice's
            // sample with the old player's rate and pan.
            if (newSampleCount <= sampleCount) {
                // With no channel effect the new player keeps the old volume. Otherwise it starts
                // at volume 0 and updateVoiceRate sets it up, told whether the note's pitch entry
                // is negative.
                if (channels.channelEffect[state.channel * -229031787] == 0) {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), state.player.getVolumeRaw(), state.player.getPanValue());
                } else {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), 0, state.player.getPanValue());
                    channels.updateVoiceRate(state, state.instrument.notePitches[state.note * -1524159733] < 0, (byte) 76);
                }
                // A negative notePitches entry for the note gives the new player a loop count of
                // -1.
                if (state.instrument.notePitches[-1524159733 * state.note] < 0) {
                    state.player.setLoopCount(-1);
                }

                // Only the samples after the wrap are skipped on the new player: 180224 / 4096 =
                // 44, which is 300 minus the 256 played before the wrap.
                period = state.phase * -1265641507 / period;
                sampleCount = period;
            }
        }

        state.player.skipSamples(sampleCount);
    }

    /**
     * Always reports a length of 0.
     */
    @Override
    protected int length() {
        try {
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.al(" + ')');
        }
    }

    /**
     * Moves every voice and the mixer forward by count samples without writing output. The chunk
     * splitting is the same as in mixInto, with skipVoice in place of mixVoice and a null buffer.
     */
    @Override
    protected void advance(int count) {
        try {
            mixer.advance(count);

            for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
                if (!channels.tryReleaseVoice(state, (byte) 0)) {
                    int remaining = count;

                    while (true) {
                        // If the rest fits before the fadeTicks boundary, it is skipped and
                        // subtracted from fadeTicks, as in the mixing loop.
                        if (remaining <= -205684963 * state.fadeTicks) {
                            skipVoice(state, remaining, -1225987739);
                            state.fadeTicks -= -1123206347 * remaining;
                            break;
                        }

                        skipVoice(state, state.fadeTicks * -205684963, -1402110981);
                        remaining -= -205684963 * state.fadeTicks;
                        // renderVoiceChunk gets a null buffer and offset 0 because nothing is
                        // written while skipping.
                        if (channels.renderVoiceChunk(state, null, 0, remaining, 1859969404)) {
                            break;
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.ab(" + ')');
        }
    }

    /**
     * Does the same as advance but without the error wrapping: mixer first, then each voice split
     * at its fadeTicks boundaries.
     */
    @Override
    protected void advanceBy(int count) {
        mixer.advance(count);

        for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
            if (!channels.tryReleaseVoice(state, (byte) 0)) {
                int remaining = count;

                while (true) {
                    if (remaining <= -205684963 * state.fadeTicks) {
                        skipVoice(state, remaining, -1635563989);
                        state.fadeTicks -= -1123206347 * remaining;
                        break;
                    }

                    skipVoice(state, state.fadeTicks * -205684963, -1159173158);
                    remaining -= -205684963 * state.fadeTicks;
                    if (channels.renderVoiceChunk(state, null, 0, remaining, 963482228)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes count samples of one voice into buffer from offset; end marks the end of the caller's
     * window, so a faded-out player's tail can reach past count.
     */
    void mixVoice(PlaybackState state, int[] buffer, int offset, int count, int end, byte guard) {
        try {
            if ((channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) != 0) {
                if (guard >= 32) {
                    throw new IllegalStateException();
                }

                if (state.releaseTime * 434317637 < 0) {
                    if (guard >= 32) {
                        throw new IllegalStateException();
                    }

                    // Same per-sample phase step as in advanceVoiceRate; it is fixed for the whole
                    // call.
                    int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);

                    // At each loop point restart the sample and fade out the previous voice
                    while (true) {
                        // Samples left before the phase reaches 1048576. Each pass of the loop
                        // plays up to one wrap, then swaps in a fresh player.
                        int sampleCount = (period + 1048575 - -1265641507 * state.phase) / period;
                        if (sampleCount > count) {
                            if (guard >= 32) {
                                return;
                            }

                            // No wrap falls within count, so the phase just advances by count
                            // times period and the remaining samples are played after the loop.
                            state.phase += -1819133835 * (count * period);
                            break;
                        }

                        // Plays up to the wrap on the current player, then moves the write
                        // position and subtracts 1048576 from the phase. For example, phase 0,
                        // period 4096 and 256 samples leave the phase at 0 again.
                        state.player.readSamples(buffer, offset, sampleCount);
                        offset += sampleCount;
                        count -= sampleCount;
                        state.phase += (sampleCount * period - 1048576) * -1819133835;
                        // The crossfade length is the scaled Resampler.instanceCounter divided by
                        // 100, capped at 262144 / period. For example, 22050 gives 220, but period
                        // 2048 caps it at 128.
                        int fadeSamples = 1442950333 * Resampler.instanceCounter / 100;
                        int maxFade = 262144 / period;
                        if (maxFade < fadeSamples) {
                            if (guard >= 32) {
                                throw new IllegalStateException();
                            }

                            fadeSamples = maxFade;
                        }

                        // The outgoing player is kept so that it can fade out and overlap the
                        // start of the new one.
                        SampleChannel previous = state.player;
                        if (0 == channels.channelEffect[-229031787 * state.channel]) {
                            if (guard >= 32) {
                                throw new IllegalStateException();
                            }

                            // With no channel effect the new player starts at the old volume, so
                            // no fade-in is set.
                            state.player = SampleChannel.create(state.sample, previous.getRate(), previous.getVolumeRaw(), previous.getPanValue());
                        } else {
                            // With a channel effect the new player starts silent. After
                            // updateVoiceRate, setFadeAndPan takes it over fadeSamples samples
                            // toward the old player's volume.
                            state.player = SampleChannel.create(state.sample, previous.getRate(), 0, previous.getPanValue());
                            ChannelTable table = channels;
                            boolean looping;
                            if (state.instrument.notePitches[-1524159733 * state.note] < 0) {
                                if (guard >= 32) {
                                    throw new IllegalStateException();
                                }

                                looping = true;
                            } else {
                                looping = false;
                            }

                            table.updateVoiceRate(state, looping, (byte) 109);
                            state.player.setFadeAndPan(fadeSamples, previous.getVolumeRaw());
                        }

                        if (state.instrument.notePitches[state.note * -1524159733] < 0) {
                            if (guard >= 32) {
                                throw new IllegalStateException();
                            }

                            state.player.setLoopCount(-1);
                        }

                        // The outgoing player fades over fadeSamples and writes from the current
                        // position to the end of the window, overlapping the new player's first
                        // samples.
                        previous.fadeOutTwo(fadeSamples);
                        previous.readSamples(buffer, offset, end - offset);
                        // If the old player is still fading at the end of the window, the mixer
                        // takes it over, so later mixInto calls on the mixer finish its tail.
                        if (previous.isFading()) {
                            if (guard >= 32) {
                                throw new IllegalStateException();
                            }

                            mixer.queueOutput(previous);
                        }
                    }
                }
            }

            // Whatever remains after the last wrap, or the whole count when no phase logic
            // applies, is played on the current player.
            state.player.readSamples(buffer, offset, count);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.ac(" + ')');
        }
    }

    /**
     * Skips count samples of one voice. It applies the same phase rule as advanceVoiceRate,
     * recreating the player when a wrap falls inside the span.
     */
    void skipVoice(PlaybackState state, int count, int guard) {
        try {
            if (0 != (channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE)) {
                if (guard >= -962389735) {
                    return;
                }

                if (434317637 * state.releaseTime < 0) {
                    int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);
                    // Samples before the next wrap, computed before the phase is replaced by its
                    // masked, advanced value.
                    int newSampleCount = (1048575 + period - state.phase * -1265641507) / period;
                    state.phase = (period * count + state.phase * -1265641507 & 0xfffff) * -1819133835;
                    if (newSampleCount <= count) {
                        if (guard >= -962389735) {
                            throw new IllegalStateException();
                        }
                        if (channels.channelEffect[state.channel * -229031787] == 0) {
                            if (guard >= -962389735) {
                                throw new IllegalStateException();
                            }

                            state.player = SampleChannel.create(state.sample, state.player.getRate(), state.player.getVolumeRaw(), state.player.getPanValue());
                        } else {
                            state.player = SampleChannel.create(state.sample, state.player.getRate(), 0, state.player.getPanValue());
                            channels.updateVoiceRate(state, state.instrument.notePitches[state.note * -1524159733] < 0, (byte) 92);
                        }

                        if (state.instrument.notePitches[-1524159733 * state.note] < 0) {
                            if (guard >= -962389735) {
                                throw new IllegalStateException();
                            }

                            state.player.setLoopCount(-1);
                        }

                        // After a wrap, only the samples past the wrap are skipped on the new
                        // player; the ones before it belong to the discarded player.
                        period = state.phase * -1265641507 / period;
                        count = period;
                    }
                }
            }

            state.player.skipSamples(count);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.ax(" + ')');
        }
    }

    @Override
    protected AudioSink nextChildAlt() {
        // Steps the voices list from its current cursor, skipping voices with no player; null
        // means the list is exhausted.
        PlaybackState state;
        do {
            state = (PlaybackState) voices.nextCursorFront();
            if (state == null) {
                return null;
            }
        } while (null == state.player);

        return state.player;
    }

    /**
     * Steps the voices cursor forward, passing over voices whose player is null, and returns the
     * first player found, or null at the end of the list.
     */
    @Override
    protected AudioSink nextChild() {
        try {
            PlaybackState state;
            do {
                state = (PlaybackState) voices.nextCursorFront();
                if (state == null) {
                    return null;
                }
            } while (null == state.player);

            return state.player;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "nz.ay(" + ')');
        }
    }

    @Override
    protected AudioSink firstChildAlt() {
        // The first voices voice's player is returned directly; a voice without a player falls
        // through to the next voice that has one.
        PlaybackState state = (PlaybackState) voices.peekNextFront();
        if (state == null) {
            return null;
        } else {
            return state.player != null ? state.player : nextChild();
        }
    }

    /**
     * Plays one voice like mixVoice, restarting and crossfading at each phase wrap, but has no
     * guard argument and no error wrapping.
     */
    void mixVoiceSegment(PlaybackState state, int[] buffer, int offset, int count, int end) {
        if ((channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) != 0 && state.releaseTime * 434317637 < 0) {
            int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);

            int sampleCount;
            while (true) {
                sampleCount = (period + 1048575 - -1265641507 * state.phase) / period;
                if (sampleCount > count) {
                    break;
                }

                state.player.readSamples(buffer, offset, sampleCount);
                offset += sampleCount;
                count -= sampleCount;
                state.phase += (sampleCount * period - 1048576) * -1819133835;
                int fadeSamples = 1442950333 * Resampler.instanceCounter / 100;
                int maxFade = 262144 / period;
                if (maxFade < fadeSamples) {
                    fadeSamples = maxFade;
                }

                SampleChannel previous = state.player;
                if (0 == channels.channelEffect[-229031787 * state.channel]) {
                    state.player = SampleChannel.create(state.sample, previous.getRate(), previous.getVolumeRaw(), previous.getPanValue());
                } else {
                    state.player = SampleChannel.create(state.sample, previous.getRate(), 0, previous.getPanValue());
                    channels.updateVoiceRate(state, state.instrument.notePitches[-1524159733 * state.note] < 0, (byte) 76);
                    state.player.setFadeAndPan(fadeSamples, previous.getVolumeRaw());
                }

                if (state.instrument.notePitches[state.note * -1524159733] < 0) {
                    state.player.setLoopCount(-1);
                }

                previous.fadeOutTwo(fadeSamples);
                previous.readSamples(buffer, offset, end - offset);
                if (previous.isFading()) {
                    mixer.queueOutput(previous);
                }
            }

            // Only reached after the loop stops with count samples left before the next wrap, so
            // the phase grows by count times period.
            state.phase += -1819133835 * (count * period);
        }

        state.player.readSamples(buffer, offset, count);
    }

    /**
     * Returns the next voice's player in the same way as nextChild, skipping voices with no
     * player.
     */
    @Override
    protected AudioSink tailTarget() {
        PlaybackState state;
        do {
            state = (PlaybackState) voices.nextCursorFront();
            if (state == null) {
                return null;
            }
        } while (null == state.player);

        return state.player;
    }

    /**
     * Same cursor walk as nextChild; null once the voices list is exhausted.
     */
    @Override
    protected AudioSink endTarget() {
        PlaybackState state;
        do {
            state = (PlaybackState) voices.nextCursorFront();
            if (state == null) {
                return null;
            }
        } while (null == state.player);

        return state.player;
    }

    /**
     * Always 0, as length is.
     */
    @Override
    protected int lengthAlt() {
        return 0;
    }

    /**
     * Always 0.
     */
    @Override
    protected int delay() {
        return 0;
    }

    /**
     * Mixes one window like mixInto but lets RuntimeExceptions pass unwrapped; the mixer runs
     * first and each voice is split at its fadeTicks boundaries.
     */
    @Override
    protected void render(int[] buffer, int offset, int count) {
        mixer.mixInto(buffer, offset, count);

        for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
            if (!channels.tryReleaseVoice(state, (byte) 0)) {
                int pos = offset;
                int remaining = count;

                while (true) {
                    if (remaining <= -205684963 * state.fadeTicks) {
                        mixVoice(state, buffer, pos, remaining, remaining + pos, (byte) 17);
                        state.fadeTicks -= remaining * -1123206347;
                        break;
                    }

                    mixVoice(state, buffer, pos, state.fadeTicks * -205684963, remaining + pos, (byte) -86);
                    pos += -205684963 * state.fadeTicks;
                    remaining -= state.fadeTicks * -205684963;
                    if (channels.renderVoiceChunk(state, buffer, pos, remaining, 1781489446)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Advances the mixer and every voice by count samples without output, like advance.
     */
    @Override
    protected void advanceTo(int count) {
        mixer.advance(count);

        for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
            if (!channels.tryReleaseVoice(state, (byte) 0)) {
                int remaining = count;

                while (true) {
                    if (remaining <= -205684963 * state.fadeTicks) {
                        skipVoice(state, remaining, -1443922016);
                        state.fadeTicks -= -1123206347 * remaining;
                        break;
                    }

                    skipVoice(state, state.fadeTicks * -205684963, -1209482164);
                    remaining -= -205684963 * state.fadeTicks;
                    if (channels.renderVoiceChunk(state, null, 0, remaining, -1124925015)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starts with an empty voices list and its own Mixer; the ChannelTable passed in is the one
     * all per-channel lookups read.
     */
    AudioMixer(ChannelTable channels) {
        voices = new EventList();
        mixer = new Mixer();
        this.channels = channels;
    }

    /**
     * Same restart-and-crossfade playback as mixVoiceSegment; it adds the leftover phase inside
     * the loop before breaking.
     */
    void mixVoiceSegmentAlt(PlaybackState state, int[] buffer, int offset, int count, int end) {
        if ((channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) != 0 && 434317637 * state.releaseTime < 0) {
            int period = channels.channelTuneFactor[-229031787 * state.channel] / (Resampler.instanceCounter * 1442950333);

            while (true) {
                int sampleCount = (period + 1048575 - -1265641507 * state.phase) / period;
                if (sampleCount > count) {
                    // The remaining count ends before the next wrap, so the phase advances by
                    // count times period and the rest is played after the loop.
                    state.phase += -1819133835 * (count * period);
                    break;
                }

                state.player.readSamples(buffer, offset, sampleCount);
                offset += sampleCount;
                count -= sampleCount;
                state.phase += (sampleCount * period - 1048576) * -1819133835;
                int fadeSamples = 1442950333 * Resampler.instanceCounter / 100;
                int maxFade = 262144 / period;
                if (maxFade < fadeSamples) {
                    fadeSamples = maxFade;
                }

                SampleChannel previous = state.player;
                if (0 == channels.channelEffect[-229031787 * state.channel]) {
                    state.player = SampleChannel.create(state.sample, previous.getRate(), previous.getVolumeRaw(), previous.getPanValue());
                } else {
                    state.player = SampleChannel.create(state.sample, previous.getRate(), 0, previous.getPanValue());
                    channels.updateVoiceRate(state, state.instrument.notePitches[-1524159733 * state.note] < 0, (byte) 50);
                    state.player.setFadeAndPan(fadeSamples, previous.getVolumeRaw());
                }

                if (state.instrument.notePitches[state.note * -1524159733] < 0) {
                    state.player.setLoopCount(-1);
                }

                previous.fadeOutTwo(fadeSamples);
                previous.readSamples(buffer, offset, end - offset);
                if (previous.isFading()) {
                    mixer.queueOutput(previous);
                }
            }
        }

        state.player.readSamples(buffer, offset, count);
    }

    /**
     * Skips count samples for the mixer and every voice. At each fadeTicks boundary,
     * renderVoiceChunk runs with a null buffer and may end the voice.
     */
    @Override
    protected void skip(int count) {
        mixer.advance(count);

        for (PlaybackState state = (PlaybackState) voices.peekNextFront(); null != state; state = (PlaybackState) voices.nextCursorFront()) {
            if (!channels.tryReleaseVoice(state, (byte) 0)) {
                int remaining = count;

                while (true) {
                    if (remaining <= -205684963 * state.fadeTicks) {
                        skipVoice(state, remaining, -1437929464);
                        state.fadeTicks -= -1123206347 * remaining;
                        break;
                    }

                    // This call scales pitch by the same multiplier as the comparison and
                    // decrement around it.
                    skipVoice(state, state.fadeTicks * -205684963, -1187097446);
                    remaining -= -205684963 * state.fadeTicks;
                    if (channels.renderVoiceChunk(state, null, 0, remaining, -505362160)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first voice's player, falling back to nextChild when that voice has none.
     */
    @Override
    protected AudioSink firstTarget() {
        PlaybackState state = (PlaybackState) voices.peekNextFront();
        if (state == null) {
            return null;
        } else {
            return state.player != null ? state.player : nextChild();
        }
    }

    /**
     * Skips sampleCount samples on one voice. When the phase wraps inside the span, a fresh player
     * is made and only the samples past the wrap are skipped on it.
     */
    void advanceVoiceAlt(PlaybackState state, int sampleCount) {
        if (0 != (channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) && 434317637 * state.releaseTime < 0) {
            int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);
            int newSampleCount = (1048575 + period - state.phase * -1265641507) / period;
            state.phase = (period * sampleCount + state.phase * -1265641507 & 0xfffff) * -1819133835;
            if (newSampleCount <= sampleCount) {
                if (channels.channelEffect[state.channel * -229031787] == 0) {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), state.player.getVolumeRaw(), state.player.getPanValue());
                } else {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), 0, state.player.getPanValue());
                    channels.updateVoiceRate(state, state.instrument.notePitches[state.note * -1524159733] < 0, (byte) 118);
                }

                if (state.instrument.notePitches[-1524159733 * state.note] < 0) {
                    state.player.setLoopCount(-1);
                }

                period = state.phase * -1265641507 / period;
                sampleCount = period;
            }
        }

        state.player.skipSamples(sampleCount);
    }

    /**
     * Returns the player of the first voice that has one, or null when no voice has a player.
     */
    @Override
    protected AudioSink rootOutput() {
        PlaybackState state = (PlaybackState) voices.peekNextFront();
        if (state == null) {
            return null;
        } else {
            return state.player != null ? state.player : nextChild();
        }
    }

    /**
     * Skips sampleCount samples of one voice. When the phase wraps inside the span, the player is
     * swapped for a new one built from the voice's sample.
     */
    void advanceVoiceScaled(PlaybackState state, int sampleCount) {
        // The constants here match those in advanceVoiceRate, so the phase arithmetic matches
        // the other advance methods.
        if (0 != (channels.controllerFlags[state.channel * -229031787] & ChannelTable.FLAG_GENERAL_PURPOSE) && 434317637 * state.releaseTime < 0) {
            int period = channels.channelTuneFactor[state.channel * -229031787] / (Resampler.instanceCounter * 1442950333);
            int newSampleCount = (1048575 + period - state.phase * -1265641507) / period;
            state.phase = (period * sampleCount + state.phase * -1265641507 & 0xfffff) * -1819133835;
            if (newSampleCount <= sampleCount) {
                if (channels.channelEffect[state.channel * -229031787] == 0) {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), state.player.getVolumeRaw(), state.player.getPanValue());
                } else {
                    state.player = SampleChannel.create(state.sample, state.player.getRate(), 0, state.player.getPanValue());
                    channels.updateVoiceRate(state, state.instrument.notePitches[state.note * -1524159733] < 0, (byte) 112);
                }

                if (state.instrument.notePitches[-1524159733 * state.note] < 0) {
                    state.player.setLoopCount(-1);
                }

                // The masked phase divided by period gives the samples left after the wrap, and
                // only those are skipped on the new player.
                period = state.phase * -1265641507 / period;
                sampleCount = period;
            }
        }

        state.player.skipSamples(sampleCount);
    }
}
