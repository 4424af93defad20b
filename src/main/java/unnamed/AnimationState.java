/*
 * Tracks one actor's current animation: the id, the loaded AnimSequence, the frame position, a
 * frame delay and a tick counter. Each numeric field is stored multiplied by one fixed constant
 * and read back through another. Code outside the accessors must therefore copy the raw field, as
 * the copy methods do with a factor of 1, rather than assign or compare plain numbers. setAnimId
 * and its duplicates change the id without side effects. setAnimationSafe applies the same change
 * and then posts an animation-change event for the attached actor, or marks the actor when events
 * are deferred. The wrapped variants rethrow failures through ErrorWrapper with a tag string.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class AnimationState {

    public static final int DEFAULT_DELAY = 30;

    /**
     * Tick counter, written through -2042028433 and read through 1767374991; it restarts at 0
     * whenever a new animation id is applied.
     */
    int ticks;
    /**
     * Current animation id in stored form. The initial value equals -2111274915 * -1, which is
     * what the id setters write for a negative id, so a fresh state matches a cleared one.
     */
    int animId = 2111274915;
    /**
     * Sequence loaded for animId, or null when no animation is set; the random-frame and
     * tick-range methods do nothing or answer false while it is null.
     */
    AnimSequence sequence = null;
    int frame;
    /**
     * Frame index in stored form. The initial -2004949203 is 2004949203 * -1, the stored form of
     * -1 that the id setters test for before resetting it to 0.
     */
    int frameIndex = -2004949203;
    /**
     * Actor that receives the change event; with no actor, notifyAnimationChanged does nothing.
     */
    public Mover actor;
    /**
     * Frame delay, written through 1860709911 and read through -1652430425.
     */
    int delay = 0;

    /**
     * Picks a random start point in the current sequence. When AnimSequence.isFrameValid is false,
     * it chooses a frame index below frameIndexes.length, then a frame below that entry's
     * frameLengths value. Otherwise it picks only a frame index below computeDuration and leaves
     * frame as it was. For example, with four frame indexes the index is 0 to 3. With no sequence
     * nothing changes.
     */
    public void randomizeFrames() {
        if (null != sequence) {
            if (!AnimSequence.isFrameValid(sequence, 2016441221)) {
                frameIndex = (int) (Math.random() * sequence.frameIndexes.length) * 2004949203;
                // Reads the index just stored back through the getter's multiplier, so the lookup
                // uses the plain index.
                frame = (int) (Math.random() * sequence.frameLengths[frameIndex * -2687141]) * -365931097;
            } else {
                frameIndex = (int) (Math.random() * sequence.computeDuration(-1367951695)) * 2004949203;
            }
        }
    }

    public AnimationState() {
        ticks = 0;
    }

    public int getAnimIdRaw() {
        return -701803531 * animId;
    }

    /**
     * Copies every field except actor from other in raw stored form, so no value is re-encoded;
     * the sequence is shared by reference.
     */
    public void copyFromSequence(AnimationState other) {
        sequence = other.sequence;
        animId = 1 * other.animId;
        frame = other.frame * 1;
        frameIndex = 1 * other.frameIndex;
        delay = other.delay * 1;
        ticks = other.ticks * 1;
    }

    /**
     * Same raw copy as copyFromSequence; actor keeps its own value.
     */
    public void copyState(AnimationState other) {
        sequence = other.sequence;
        animId = 1 * other.animId;
        frame = other.frame * 1;
        frameIndex = 1 * other.frameIndex;
        delay = other.delay * 1;
        ticks = other.ticks * 1;
    }

    /**
     * Posts an AnimationChanged event for actor through the client's callbacks. While
     * Mover.deferEvents is set, it instead sets the bit with value 2 in actor.flags and returns
     * without posting.
     */
    public void notifyAnimationChanged(int ignored) {
        if (actor == null) {
            return;
        }
        if (Mover.deferEvents) {
            actor.flags |= 2;
            return;
        }
        AnimationChanged changed = new AnimationChanged();
        changed.setActor(actor);
        client.instance.getCallbacks().post(changed);
    }

    /**
     * For a non-negative id that differs from the current one, it stores the id, loads the
     * sequence through ScreenMode.loadObjectDef, restarts ticks and fixes a cleared frame index.
     * Repeating the current id changes nothing. A negative id resets id, sequence and frame index
     * to their cleared forms. No event is posted.
     */
    public static void setAnimationStatic(AnimationState state, int animationId) {
        if (state == null) {
            state.clearDelayOnly();
        }
        if (animationId >= 0) {
            if (-701803531 * state.animId != animationId) {
                state.animId = -2111274915 * animationId;
                state.sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                state.ticks = 0;
                // Resets the frame index to 0 only when it still reads -1 from an earlier clear; a
                // position that is already set carries over to the new animation.
                if (-1 == -2687141 * state.frameIndex) {
                    state.frameIndex = 0;
                }
            }
        } else {
            state.animId = 2111274915;
            state.sequence = null;
            state.frameIndex = -2004949203;
        }
    }

    public boolean isSequenceLoaded() {
        return null != sequence;
    }

    /**
     * True when no sequence is loaded or the sequence reports isSimple.
     */
    public boolean isFinished() {
        return sequence == null || sequence.isSimple(1825567420);
    }

    public boolean isDone() {
        return sequence == null || sequence.isSimple(862421768);
    }

    /**
     * Same id change as setAnimationStatic, applied to this instance; posts no event.
     */
    public void setAnimId(int animationId) {
        if (animationId >= 0) {
            if (-701803531 * animId != animationId) {
                animId = -2111274915 * animationId;
                sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                ticks = 0;
                if (-1 == -2687141 * frameIndex) {
                    frameIndex = 0;
                }
            }
        } else {
            animId = 2111274915;
            sequence = null;
            frameIndex = -2004949203;
        }
    }

    /**
     * Duplicate of setAnimId.
     */
    public void setAnimationId(int animationId) {
        if (animationId >= 0) {
            if (-701803531 * animId != animationId) {
                animId = -2111274915 * animationId;
                sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                ticks = 0;
                if (-1 == -2687141 * frameIndex) {
                    frameIndex = 0;
                }
            }
        } else {
            animId = 2111274915;
            sequence = null;
            frameIndex = -2004949203;
        }
    }

    /**
     * Returns delay read through its multiplier; the argument is not read.
     */
    int getDelay(byte ignored) {
        try {
            return -1652430425 * delay;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.as(" + ')');
        }
    }

    /**
     * True only while a sequence is loaded and ticks reads from 1 up to limit - 1; see
     * isTicksBelow.
     */
    public boolean isReady(int limit) {
        return isTicksBelow(limit, -1956246541);
    }

    /**
     * Duplicate of setAnimId.
     */
    public void setAnimationIndex(int animationId) {
        if (animationId >= 0) {
            if (-701803531 * animId != animationId) {
                animId = -2111274915 * animationId;
                sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                ticks = 0;
                if (-1 == -2687141 * frameIndex) {
                    frameIndex = 0;
                }
            }
        } else {
            animId = 2111274915;
            sequence = null;
            frameIndex = -2004949203;
        }
    }

    /**
     * Stores value in ticks' stored form; the second argument is not read.
     */
    void setTicks(int value, int ignored) {
        try {
            ticks = -2042028433 * value;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ai(" + ')');
        }
    }

    void setTicksValue(int value) {
        ticks = -2042028433 * value;
    }

    public int getAnimIdValue() {
        return -701803531 * animId;
    }

    /**
     * Returns true only when a sequence is loaded and ticks reads above 0 and below limit. For
     * example, ticks 3 with limit 5 gives true, while ticks 0 or 5 gives false.
     */
    public boolean isTicksBelow(int limit, int guard) {
        try {
            if (hasSequence(1056046962) && 1767374991 * ticks > 0) {
                if (guard >= -921449747) {
                    throw new IllegalStateException();
                }
                if (1767374991 * ticks < limit) {
                    if (guard >= -921449747) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ag(" + ')');
        }
    }

    int getDelayValue() {
        return -1652430425 * delay;
    }

    public int getFrameValue() {
        return frame * 1555759639;
    }

    int getDelayField() {
        return -1652430425 * delay;
    }

    /**
     * Applies animationId through setAnimationSafe, so unlike setAnimId it also posts the change
     * event.
     */
    public void resetTo(int animationId) {
        setAnimationSafe(this, animationId, (byte) 13);
    }

    /**
     * Zeroes frame index, frame and delay, and keeps id, sequence and ticks. Zero needs no
     * encoding, since any multiple of 0 is 0.
     */
    public void clearAll() {
        frameIndex = 0;
        frame = 0;
        delay = 0;
    }

    /**
     * Applies id -1 through setAnimationSafe, which nulls the sequence and posts a change event.
     */
    public void clearAnimation(int ignored) {
        try {
            setAnimationSafe(this, -1, (byte) 13);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ax(" + ')');
        }
    }

    public void zeroFrames() {
        frameIndex = 0;
        frame = 0;
        delay = 0;
    }

    public void clearDelayField() {
        delay = 0;
    }

    public void clearDelayOnly() {
        delay = 0;
    }

    /**
     * Clears only delay; the argument is not read.
     */
    public void clearDelay(int ignored) {
        try {
            delay = 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ab(" + ')');
        }
    }

    /**
     * Calls clearAnimation; the number passed is not read there.
     */
    public void clearAnimationDefault() {
        clearAnimation(1521427152);
    }

    public void zeroAll() {
        frameIndex = 0;
        frame = 0;
        delay = 0;
    }

    /**
     * Same random pick as randomizeFrames.
     */
    public void randomizeFramesAlt() {
        if (null != sequence) {
            if (!AnimSequence.isFrameValid(sequence, 2094912464)) {
                frameIndex = (int) (Math.random() * sequence.frameIndexes.length) * 2004949203;
                frame = (int) (Math.random() * sequence.frameLengths[frameIndex * -2687141]) * -365931097;
            } else {
                frameIndex = (int) (Math.random() * sequence.computeDuration(-1235425709)) * 2004949203;
            }
        }
    }

    public int getTicksRemaining() {
        return 1767374991 * ticks;
    }

    public int getTicksValue() {
        return 1767374991 * ticks;
    }

    /**
     * Same range test as isTicksBelow: a sequence is loaded and 0 < ticks < limit.
     */
    public boolean isTicksInRange(int limit) {
        return hasSequence(712149195) && 1767374991 * ticks > 0 && 1767374991 * ticks < limit;
    }

    /**
     * Writes primary into entity.optionKeys[index] and secondary into entity.optionOffsets[index].
     * A null optionKeys array ends in an exception wrapped by ErrorWrapper. So does an
     * out-of-range index, and if only optionOffsets is too short, the key is written before the
     * failure.
     */
    static final void setEntryPair(SceneEntity entity, int index, int primary, int secondary, byte flag) {
        try {
            if (entity.optionKeys == null) {
                if (flag == 0) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException();
            }
            entity.optionKeys[index] = primary;
            entity.optionOffsets[index] = secondary;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.aa(" + ')');
        }
    }

    public static int getAnimIdStatic(AnimationState state) {
        return -701803531 * state.animId;
    }

    /**
     * Zeroes frame index, frame and delay of state, as clearAll does.
     */
    public static void resetStatic(AnimationState state) {
        if (state == null) {
            state.clearDelayOnly();
            return;
        }
        state.frameIndex = 0;
        state.frame = 0;
        state.delay = 0;
    }

    /**
     * Stores value as state's ticks, in stored form.
     */
    public static void setTicksStatic(AnimationState state, int value) {
        if (state == null) {
            state.reset(value);
        }
        state.ticks = -2042028433 * value;
    }

    /**
     * Sets frame index and delay from plain values and leaves frame untouched; setFrameDelay,
     * setFramePair and setFramePairB do the same.
     */
    void setFrameIndices(int frameIndex, int delayValue) {
        this.frameIndex = 2004949203 * frameIndex;
        delay = delayValue * 1860709911;
    }

    /**
     * Sets frame index, frame and delay from plain values; applyFrameState and the setFrameTriple
     * methods do the same, and the last argument is not read.
     */
    void setAll(int frameIndex, int frame, int delay, int ignored) {
        try {
            this.frameIndex = 2004949203 * frameIndex;
            this.frame = -365931097 * frame;
            this.delay = 1860709911 * delay;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.aq(" + ')');
        }
    }

    public void applyFrameState(int frameIndex, int frame, int delay) {
        setAll(frameIndex, frame, delay, 1328936890);
    }

    /**
     * Raw copy as in copyFromSequence; any failure is rethrown wrapped.
     */
    public void copyFrom(AnimationState other, byte ignored) {
        try {
            sequence = other.sequence;
            animId = 1 * other.animId;
            frame = other.frame * 1;
            frameIndex = 1 * other.frameIndex;
            delay = other.delay * 1;
            ticks = other.ticks * 1;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ac(" + ')');
        }
    }

    /**
     * Random frame pick on state, with the same choice as randomizeAnim.
     */
    public static void randomizeFramesStatic(AnimationState state, int guard) {
        if (state == null) {
            state.randomizeAnim(guard);
        }
        try {
            if (null != state.sequence) {
                if (guard <= 1146115092) {
                    throw new IllegalStateException();
                }
                if (!AnimSequence.isFrameValid(state.sequence, 1891453803)) {
                    if (guard <= 1146115092) {
                        throw new IllegalStateException();
                    }
                    state.frameIndex = (int) (Math.random() * state.sequence.frameIndexes.length) * 2004949203;
                    state.frame = (int) (Math.random() * state.sequence.frameLengths[state.frameIndex * -2687141]) * -365931097;
                } else {
                    state.frameIndex = (int) (Math.random() * state.sequence.computeDuration(-1122839691)) * 2004949203;
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.az(" + ')');
        }
    }

    public int getAnimId(short ignored) {
        try {
            return -701803531 * animId;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ad(" + ')');
        }
    }

    public int getFrameIndex(int ignored) {
        try {
            return -2687141 * frameIndex;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ay(" + ')');
        }
    }

    public int getFrame(byte ignored) {
        try {
            return frame * 1555759639;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.al(" + ')');
        }
    }

    public int getTicks(byte ignored) {
        try {
            return 1767374991 * ticks;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.av(" + ')');
        }
    }

    public int getTicksCount() {
        return 1767374991 * ticks;
    }

    void setTicksField(int value) {
        ticks = -2042028433 * value;
    }

    /**
     * Returns false only for a loaded sequence that is not simple; with no sequence it returns
     * true.
     */
    public boolean canAdvance(int guard) {
        try {
            if (sequence != null) {
                if (guard >= -2118523779) {
                    throw new IllegalStateException();
                }
                if (!sequence.isSimple(1217246099)) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.au(" + ')');
        }
    }

    public boolean hasSequence(int ignored) {
        try {
            return null != sequence;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.af(" + ')');
        }
    }

    void setFrameDelay(int frameIndex, int delayValue, int ignored) {
        try {
            this.frameIndex = 2004949203 * frameIndex;
            delay = delayValue * 1860709911;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.aa(" + ')');
        }
    }

    public AnimSequence getSequence(int ignored) {
        try {
            return sequence;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ao(" + ')');
        }
    }

    void setFramePair(int frameIndex, int delayValue) {
        this.frameIndex = 2004949203 * frameIndex;
        delay = delayValue * 1860709911;
    }

    int getDelayRaw() {
        return -1652430425 * delay;
    }

    void setFramePairB(int frameIndex, int delayValue) {
        this.frameIndex = 2004949203 * frameIndex;
        delay = delayValue * 1860709911;
    }

    void setFrameTriple(int frameIndex, int frame, int delay) {
        this.frameIndex = 2004949203 * frameIndex;
        this.frame = -365931097 * frame;
        this.delay = 1860709911 * delay;
    }

    void setFrameTripleB(int frameIndex, int frame, int delay) {
        this.frameIndex = 2004949203 * frameIndex;
        this.frame = -365931097 * frame;
        this.delay = 1860709911 * delay;
    }

    void setFrameTripleC(int frameIndex, int frame, int delay) {
        this.frameIndex = 2004949203 * frameIndex;
        this.frame = -365931097 * frame;
        this.delay = 1860709911 * delay;
    }

    public int getTicksLeft() {
        return 1767374991 * ticks;
    }

    /**
     * Zeroes frame index, frame and delay; the argument is not read.
     */
    public void reset(int ignored) {
        try {
            frameIndex = 0;
            frame = 0;
            delay = 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.aw(" + ')');
        }
    }

    /**
     * Applies the id change as setAnimId does, then calls resetTo with the same id. resetTo runs
     * setAnimationSafe on this state, which also posts the change event.
     */
    public void setAnimationUnsafe(int animationId, byte flag) {
        try {
            if (animationId >= 0) {
                if (-701803531 * animId != animationId) {
                    if (flag == 0) {
                        throw new IllegalStateException();
                    }
                    animId = -2111274915 * animationId;
                    sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                    ticks = 0;
                    if (-1 == -2687141 * frameIndex) {
                        if (flag == 0) {
                            throw new IllegalStateException();
                        }
                        frameIndex = 0;
                    }
                }
            } else {
                animId = 2111274915;
                sequence = null;
                frameIndex = -2004949203;
            }
            resetTo(animationId);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ah(" + ')');
        }
    }

    /**
     * Main path for changing animation. It applies the same id logic as setAnimId and then calls
     * notifyAnimationChanged whether or not the id changed, so repeating the current id still
     * posts an event or sets the deferred flag.
     */
    public static void setAnimationSafe(AnimationState state, int animationId, byte flag) {
        if (state == null) {
            state.setAnimationUnsafe(animationId, flag);
        }
        try {
            if (animationId >= 0) {
                if (-701803531 * state.animId != animationId) {
                    if (flag == 0) {
                        throw new IllegalStateException();
                    }
                    state.animId = -2111274915 * animationId;
                    state.sequence = ScreenMode.loadObjectDef(animationId, -822478762);
                    state.ticks = 0;
                    if (-1 == -2687141 * state.frameIndex) {
                        if (flag == 0) {
                            throw new IllegalStateException();
                        }
                        state.frameIndex = 0;
                    }
                }
            } else {
                state.animId = 2111274915;
                state.sequence = null;
                state.frameIndex = -2004949203;
            }
            state.notifyAnimationChanged(animationId);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.ah(" + ')');
        }
    }

    /**
     * Random frame pick as in randomizeFrames; any failure is rethrown wrapped.
     */
    public void randomizeAnim(int guard) {
        try {
            if (null != sequence) {
                if (guard <= 1146115092) {
                    throw new IllegalStateException();
                }
                if (!AnimSequence.isFrameValid(sequence, 1891453803)) {
                    if (guard <= 1146115092) {
                        throw new IllegalStateException();
                    }
                    frameIndex = (int) (Math.random() * sequence.frameIndexes.length) * 2004949203;
                    frame = (int) (Math.random() * sequence.frameLengths[frameIndex * -2687141]) * -365931097;
                } else {
                    frameIndex = (int) (Math.random() * sequence.computeDuration(-1122839691)) * 2004949203;
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sh.az(" + ')');
        }
    }
}
