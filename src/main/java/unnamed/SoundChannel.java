package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SoundChannel
{
    /**
     * Set whenever the device is reopened or a flush is requested; an update that closes a
     * 2000-unit window while this is set only clears it, so that window's drain figures are
     * neither used for writePos nor allowed to trigger the idle pause.
     */
    boolean dirty;
    /**
     * Upper bound for the fill target plus one block and for the device size; targets are cut to
     * 32256 so that target + BLOCK_SIZE lands exactly on this value.
     */
    static final int MAX_BUFFER_SIZE = 32768;
    static final int DEFAULT_MODE = 3;
    /**
     * Single-thread executor that runs Buffer3.mixerTask every 10 ms; created by the factories
     * together with the task, and shut down and nulled when the last registered channel is closed.
     */
    static ScheduledExecutorService scheduler;
    int workLimit = -726442208;
    public static final int FORMAT_ID = 17;
    /**
     * Root of the sink tree; each mix pass schedules from it and mixes it into the block, and
     * while it is null a mix only clears the block.
     */
    AudioSink source;
    /**
     * Clock time of the most recent mix; the update methods compare it with the current time to
     * advance the source silently when no block was mixed for a while.
     */
    long timestamp = Clock.now(580460642) * -2144183335011429721L;
    /**
     * Samples per mixed block; buffer holds one block, doubled in stereo, and the update loops
     * count queued samples up in steps of this size.
     */
    protected static final int BLOCK_SIZE = 512;
    /**
     * Size requested from the factory, raised to at least BLOCK_SIZE; it is the base of every
     * update's fill target.
     */
    int capacity;
    /**
     * Extra samples added to capacity in the fill target; each closing window sets it to the
     * smaller of the last two windows' largest drains, and a device resize sets it so the target
     * fits bufferSize.
     */
    int writePos;
    /**
     * Zero while active; otherwise the clock time before which every update returns at once, after
     * which the device is resized back and the window marked dirty.
     */
    long pauseUntil = 0L;
    /**
     * Last node of each slot's list, so appends need no walk; whenever a node is unlinked it is
     * moved back to keep it in step with heads.
     */
    AudioSink[] tails;
    /**
     * One block of mix output; null marks a channel that is closed or was never opened, and each
     * update method returns at once in that case.
     */
    protected int[] buffer;
    /**
     * Queued sample count left after the previous update's fill; the next update subtracts the
     * freshly reported count from it to measure how much played in between.
     */
    int lastPosition;
    /**
     * Device buffer length handed to resize; starts at 2048 plus size rounded down to a multiple
     * of 2048 and is stepped, with a cap, whenever the fill target no longer fits.
     */
    int bufferSize;
    /**
     * End of the current 2000-unit measuring window.
     */
    long nextTick;
    /**
     * Samples left before the next scheduling pass; each mix subtracts count, a pass adds rate >>
     * 4, and it is clamped at zero after each block.
     */
    int delay;
    /**
     * Head of each of the eight slot lists; nodes are chained through AudioSink.parent, and a
     * node's slot is time >> 5, so times 0..255 map to slots 0..7.
     */
    AudioSink[] heads;
    /**
     * Largest drop in queued samples seen during the current window; reset to zero when the window
     * closes.
     */
    int pending = 0;
    public static final int LIMIT = 99;
    /**
     * The previous window's pending value, kept so writePos can take the smaller of two
     * consecutive windows.
     */
    int pendingAux = 0;

    /**
     * Mixes count frames of the source tree into samples, running the scheduling pass first when
     * the countdown has expired; it follows the same steps as mixDirect but uses fillZeroAlt and
     * the Alt forms of the node length and child iteration.
     */
    final void mixInternal(int[] samples, int count)
    {
        int length = count;
        // In stereo the block holds interleaved pairs, so twice count entries are cleared; for
        // example count 512 clears 1024 ints.
        if(Flags.enabled)
        {
            length <<= 1;
        }

        Arrays2.fillZeroAlt(samples, 0, length);
        // The countdown drops by the frames about to be mixed before it is tested, so the block
        // that crosses zero is the one that runs the pass.
        this.delay -= count * 1394371105;
        // A pass runs only when the countdown is at or below zero. Worked example with a read rate
        // of 22050: from 0 the first block gives -512 and runs a pass, leaving 866; the next gives
        // 354 and skips; the third gives -158 and runs again, leaving 1220.
        if(this.source != null && -277243423 * this.delay <= 0)
        {
            // Adding rate >> 4 instead of assigning it carries the overshoot into the next
            // interval, so passes average one per rate/16 frames.
            this.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            // Clears enabled and owner row counts across the whole tree first, so any node the
            // pass does not reach stays disabled for this block.
            resetNode(this.source);
            // Seeds the queue with the root, using its own getMaxValue as its time; that time
            // picks its starting slot and is what its children scale from.
            this.insert(this.source, this.source.getMaxValue(), -369094175);
            // work sums the lengths granted so far; mask has one bit per slot that may still hold
            // nodes; level counts down, starting at slot 7.
            int work = 0;
            int mask = 255;
            int level = 7;

            levels:
            while(0 != mask)
            {
                int slot;
                int depth;
                // Levels 7..0 visit slot = level at depth 0. Below zero, level & 3 and -(level >>
                // 2) revisit slots with a growing depth: level -1 gives slot 3 at depth 1, -4
                // gives slot 0 at depth 1, and -5 gives slot 3 at depth 2.
                if(level < 0)
                {
                    slot = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    slot = level;
                    depth = 0;
                }

                // Moves the mask bits for slot, slot + 4 and so on into the low bit of successive
                // nibbles, so one scan can take slot 3 and then slot 7 one depth deeper; for
                // example level 3 with mask 0x88 gives bits 0x11.
                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true)
                {
                    // Nothing marked is left along this chain, so the walk drops to the next lower
                    // level.
                    if(0 == bits)
                    {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1))
                    {
                        // The slot's bit is cleared before the walk and set again only when a node
                        // has to stay queued, so an emptied slot drops out of mask and the outer
                        // loop can end.
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = this.heads[slot];

                        while(null != node)
                        {
                            BufferOwner info = node.owner;
                            // A node whose owner has already been granted more than depth is
                            // skipped and left in the list; re-marking its slot makes a deeper
                            // pass return to it. With one owner, a node of length 3 at depth 0
                            // leaves rowIndex 3, so a second node of that owner waits until depth
                            // reaches 3.
                            if(info != null && info.rowIndex > depth)
                            {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            // Enabling happens before the budget test, so the node that pushes
                            // work over the limit still plays.
                            node.enabled = true;
                            int nodeLength = node.lengthAlt();
                            work += nodeLength;
                            if(info != null)
                            {
                                info.rowIndex += nodeLength;
                            }

                            // Reaching the budget leaves both loops; this node's children are not
                            // queued and it is not unlinked, and the cleanup below empties the
                            // lists.
                            if(work >= this.workLimit * 1616512841)
                            {
                                break scan;
                            }

                            AudioSink child = node.firstChildAlt();
                            if(child != null)
                            {
                                // Children scale from the node's own stored time rather than the
                                // root's, so scaling compounds down the tree; for example time 192
                                // with a child scale of 64 gives 48, slot 1.
                                int time = node.depth;

                                for(; null != child; child = node.nextChildAlt())
                                {
                                    // Each child is queued at the parent's time scaled by
                                    // child.getMaxValue() / 256. For example, time 64 with scale 128
                                    // gives 32, which is slot 1. The result must stay within
                                    // 0..255 because insert indexes slot = time >> 5 into arrays
                                    // of eight.
                                    this.insert(child, time * child.getMaxValue() >> 8, -1306922984);
                                }
                            }

                            // Reads the successor before clearing the link, then bypasses the node
                            // from its predecessor or the head; tails moves back when it was last,
                            // so children appended to this slot later still chain correctly.
                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null)
                            {
                                this.heads[slot] = next;
                            }
                            else
                            {
                                previous.parent = next;
                            }

                            if(null == next)
                            {
                                this.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                // Reached only through break scan, once the budget has been used up.
                break;
            }

            // Empties all eight slots and clears the links of nodes still queued, so no chain
            // survives into the next pass and a node can be appended again with a null parent.
            for(int index = 0; index < 8; ++index)
            {
                AudioSink node = this.heads[index];
                this.heads[index] = this.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next)
                {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        // The delay counter is never left negative after a block.
        if(this.delay * -277243423 < 0)
        {
            this.delay = 0;
        }

        // The source mixes into the cleared block whether or not a pass ran for it.
        if(this.source != null)
        {
            this.source.mixInto(samples, 0, count);
        }

        // Stamps the mix time so the catch-up loops in the update methods see no lag after a real
        // mix.
        this.timestamp = Clock.now(546635938) * -2144183335011429721L;
    }

    /**
     * Tops up the output device under the channel lock: returns at once when closed or paused,
     * mixes blocks until the queued count reaches the target, re-evaluates headroom each 2000
     * units of clock time, then advances the source silently if mixing has fallen behind.
     */
    public final synchronized void updateBuffer()
    {
        if(this.buffer == null)
        {
            return;
        }

        long now = Clock.now(1460656132);

        try
        {
            // A nonzero pauseUntil suspends the channel; once the clock passes it, the device is
            // resized back to bufferSize, the pause cleared and the window marked dirty.
            if(0L != this.pauseUntil * 2974497726761231383L)
            {
                if(now < this.pauseUntil * 2974497726761231383L)
                {
                    return;
                }

                this.resize(-1243530529 * this.bufferSize, -1850256554);
                this.pauseUntil = 0L;
                this.dirty = true;
            }

            // mixed starts at the count getAvailable reports and is treated as samples already
            // queued; the loop below adds one block per mix.
            int mixed = this.getAvailable(597291443);
            // lastPosition minus the current count is how much drained since the last update; for
            // example 4096 then 3072 is a drain of 1024, which replaces pending if it is the
            // largest this window.
            if(this.lastPosition * -1290904093 - mixed > this.pending * -953671109)
            {
                this.pending = -846436621 * (this.lastPosition * -1290904093 - mixed);
            }

            // The goal is capacity plus measured headroom, for example 4096 + 1024 = 5120; the cut
            // keeps target + BLOCK_SIZE within MAX_BUFFER_SIZE because 32256 + 512 = 32768.
            int target = this.capacity * -1012249175 + 1761336059 * this.writePos;
            if(BLOCK_SIZE + target > MAX_BUFFER_SIZE)
            {
                target = 32256;
            }

            // When the goal plus one block exceeds the device size, bufferSize is stepped and
            // capped, the device reset and resized, and mixed set to 0 since the reopened device
            // holds nothing. If the goal still does not fit, it becomes bufferSize - BLOCK_SIZE
            // and writePos is recomputed so capacity + writePos equals it.
            if(BLOCK_SIZE + target > -1243530529 * this.bufferSize)
            {
                this.bufferSize -= 2080080896;
                if(this.bufferSize * -1243530529 > MAX_BUFFER_SIZE)
                {
                    this.bufferSize = -2138079232;
                }

                this.onReset((byte) -86);
                this.resize(-1243530529 * this.bufferSize, -694174354);
                mixed = 0;
                this.dirty = true;
                if(BLOCK_SIZE + target > this.bufferSize * -1243530529)
                {
                    target = this.bufferSize * -1243530529 - BLOCK_SIZE;
                    this.writePos = (target - this.capacity * -1012249175) * 1159471155;
                }
            }

            // Whole blocks only, so the queue can end up to BLOCK_SIZE - 1 past the target; for
            // example mixed 1000 and target 2048 runs three blocks to 2536. onBlock runs after
            // each mix, before the next one overwrites buffer.
            for(; mixed < target; mixed += BLOCK_SIZE)
            {
                mixDirect(this, this.buffer, BLOCK_SIZE);
                this.onBlock();
            }

            // Closing a window. Without a reset in it, nothing drained in this window and the
            // previous one means the device is reset and paused for 2000 units; otherwise writePos
            // takes the smaller of the two windows' peak drains and this peak becomes pendingAux.
            if(now > 8686492462896691745L * this.nextTick)
            {
                if(!this.dirty)
                {
                    if(this.pending * -953671109 == 0 && 0 == this.pendingAux * 1305662841)
                    {
                        this.onReset((byte) -94);
                        this.pauseUntil = (2000L + now) * 3130572501625082791L;
                        return;
                    }

                    this.writePos = Math.min(this.pendingAux * 1305662841, this.pending * -953671109) * 1159471155;
                    this.pendingAux = 496323667 * this.pending;
                }
                else
                {
                    // After a reset the window's figures are discarded: writePos and pendingAux
                    // keep their values and only the flag is cleared.
                    this.dirty = false;
                }

                this.pending = 0;
                this.nextTick = (2000L + now) * -468282729661117983L;
            }

            // Saves the post-fill count as the baseline for the next drain measurement.
            this.lastPosition = -1034170421 * mixed;
        }
        catch (Exception e)
        {
            this.onReset((byte) 2);
            this.pauseUntil = 3130572501625082791L * (2000L + now);
        }

        try
        {
            // If the last mix is more than 500000 units old, now is pulled back to the timestamp
            // so the loop below does nothing; such a gap is never replayed.
            if(now > -6658469279473093353L * this.timestamp + 500000L)
            {
                now = -6658469279473093353L * this.timestamp;
            }

            // Advances the source one block at a time without output until it is within 5000 units
            // of the clock; each step adds 512000 / rate, for example 23 per block at a read rate
            // of 22050.
            while(now > -6658469279473093353L * this.timestamp + 5000L)
            {
                this.advance(BLOCK_SIZE, -1619057541);
                this.timestamp += -2144183335011429721L * (512000 / (Resampler.instanceCounter * 1442950333));
            }
        }
        catch (Exception e)
        {
            // On failure the timestamp jumps to now, abandoning the rest of the catch-up.
            this.timestamp = -2144183335011429721L * now;
        }
    }

    /**
     * Runs the same fill, window and catch-up steps as updateBuffer with different reset codes; a
     * change to the fill rules has to be made in updateBuffer, tick, updateTick and flush alike.
     */
    public final synchronized void tick()
    {
        if(this.buffer == null)
        {
            return;
        }

        long now = Clock.now(2146732881);

        try
        {
            if(0L != this.pauseUntil * 2974497726761231383L)
            {
                if(now < this.pauseUntil * 2974497726761231383L)
                {
                    return;
                }

                this.resize(-1243530529 * this.bufferSize, -1763111193);
                this.pauseUntil = 0L;
                this.dirty = true;
            }

            // As in updateBuffer, the reported count seeds the queued total and is set against
            // lastPosition to track this window's largest drain.
            int mixed = this.getAvailable(1576587085);
            if(this.lastPosition * -1290904093 - mixed > this.pending * -953671109)
            {
                this.pending = -846436621 * (this.lastPosition * -1290904093 - mixed);
            }

            int target = this.capacity * -1012249175 + 1761336059 * this.writePos;
            if(BLOCK_SIZE + target > MAX_BUFFER_SIZE)
            {
                target = 32256;
            }

            if(BLOCK_SIZE + target > -1243530529 * this.bufferSize)
            {
                this.bufferSize -= 2080080896;
                if(this.bufferSize * -1243530529 > MAX_BUFFER_SIZE)
                {
                    this.bufferSize = -2138079232;
                }

                this.onReset((byte) -127);
                this.resize(-1243530529 * this.bufferSize, -1123011252);
                mixed = 0;
                this.dirty = true;
                if(BLOCK_SIZE + target > this.bufferSize * -1243530529)
                {
                    target = this.bufferSize * -1243530529 - BLOCK_SIZE;
                    this.writePos = (target - this.capacity * -1012249175) * 1159471155;
                }
            }

            // Each mixed block is handed to onBlock before the loop counts it as queued.
            for(; mixed < target; mixed += BLOCK_SIZE)
            {
                mixDirect(this, this.buffer, BLOCK_SIZE);
                this.onBlock();
            }

            if(now > 8686492462896691745L * this.nextTick)
            {
                if(!this.dirty)
                {
                    // Both peaks at zero means nothing played for two windows; the early return
                    // also skips the lastPosition update and the catch-up below.
                    if(this.pending * -953671109 == 0 && 0 == this.pendingAux * 1305662841)
                    {
                        this.onReset((byte) -127);
                        this.pauseUntil = (2000L + now) * 3130572501625082791L;
                        return;
                    }

                    this.writePos = Math.min(this.pendingAux * 1305662841, this.pending * -953671109) * 1159471155;
                    this.pendingAux = 496323667 * this.pending;
                }
                else
                {
                    this.dirty = false;
                }

                this.pending = 0;
                this.nextTick = (2000L + now) * -468282729661117983L;
            }

            this.lastPosition = -1034170421 * mixed;
        }
        catch (Exception e)
        {
            this.onReset((byte) 6);
            this.pauseUntil = 3130572501625082791L * (2000L + now);
        }

        try
        {
            if(now > -6658469279473093353L * this.timestamp + 500000L)
            {
                now = -6658469279473093353L * this.timestamp;
            }

            // The catch-up runs even when the fill step failed, since it sits in its own try.
            while(now > -6658469279473093353L * this.timestamp + 5000L)
            {
                this.advance(BLOCK_SIZE, -1676622431);
                this.timestamp += -2144183335011429721L * (512000 / (Resampler.instanceCounter * 1442950333));
            }
        }
        catch (Exception e)
        {
            this.timestamp = -2144183335011429721L * now;
        }
    }

    /**
     * Static mix pass for a given channel, using fillZero and the plain node methods; the steps
     * match mixInternal.
     */
    public static void mixSamples(SoundChannel channel, int[] samples, int count)
    {
        if(channel == null)
        {
            channel.mixInternal(samples, count);
        }

        int length = count;
        if(Flags.enabled)
        {
            length <<= 1;
        }

        // Clears count entries in mono and twice that in stereo before anything is mixed in.
        Arrays2.fillZero(samples, 0, length);
        channel.delay -= count * 1394371105;
        if(channel.source != null && -277243423 * channel.delay <= 0)
        {
            channel.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            resetNode(channel.source);
            channel.insert(channel.source, channel.source.getMaxValue(), -352324870);
            int work = 0;
            int mask = 255;
            int level = 7;

            levels:
            while(0 != mask)
            {
                int slot;
                int depth;
                if(level < 0)
                {
                    slot = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    slot = level;
                    depth = 0;
                }

                // At level 7 only slot 7 is tested, since slot + 4 lies above the eight mask bits.
                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true)
                {
                    if(0 == bits)
                    {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1))
                    {
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = channel.heads[slot];

                        while(null != node)
                        {
                            BufferOwner info = node.owner;
                            if(info != null && info.rowIndex > depth)
                            {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            node.enabled = true;
                            int nodeLength = node.length();
                            work += nodeLength;
                            if(info != null)
                            {
                                info.rowIndex += nodeLength;
                            }

                            // The budget is tested after the node's length is added, so one long
                            // node can carry work past the limit.
                            if(work >= channel.workLimit * 1616512841)
                            {
                                break scan;
                            }

                            AudioSink child = node.firstChild();
                            if(child != null)
                            {
                                int time = node.depth;

                                // A child landing in the slot being walked is appended at its tail
                                // and is reached later in this same walk, because the successor is
                                // read only after the children are queued.
                                for(; null != child; child = node.nextChild())
                                {
                                    channel.insert(child, time * child.getMaxValue() >> 8, -712960005);
                                }
                            }

                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null)
                            {
                                channel.heads[slot] = next;
                            }
                            else
                            {
                                previous.parent = next;
                            }

                            if(null == next)
                            {
                                channel.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                break;
            }

            for(int index = 0; index < 8; ++index)
            {
                AudioSink node = channel.heads[index];
                channel.heads[index] = channel.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next)
                {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        // Clamping here undoes any negative countdown left after a block too short to trigger a
        // pass.
        if(channel.delay * -277243423 < 0)
        {
            channel.delay = 0;
        }

        if(channel.source != null)
        {
            channel.source.mixInto(samples, 0, count);
        }

        // Stamps the clock so the update methods treat this block as current.
        channel.timestamp = Clock.now(1782128409) * -2144183335011429721L;
    }

    /**
     * Mix pass the update methods use for each BLOCK_SIZE block into the channel's own buffer; the
     * steps match mixSamples.
     */
    public static void mixDirect(SoundChannel channel, int[] samples, int count)
    {
        if(channel == null)
        {
            channel.mixInternal(samples, count);
        }

        int length = count;
        if(Flags.enabled)
        {
            length <<= 1;
        }

        Arrays2.fillZero(samples, 0, length);
        // Frames, not array entries, are counted down, so stereo does not halve the interval
        // between passes.
        channel.delay -= count * 1394371105;
        if(channel.source != null && -277243423 * channel.delay <= 0)
        {
            // Re-arming with rate >> 4 rather than a fixed count keeps passes at about sixteen per
            // rate's worth of frames whatever the rate.
            channel.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            resetNode(channel.source);
            channel.insert(channel.source, channel.source.getMaxValue(), -369094175);
            int work = 0;
            int mask = 255;
            int level = 7;

            // walk the queued nodes level by level until the work limit is reached
            levels:
            while(0 != mask)
            {
                int slot;
                int depth;
                if(level < 0)
                {
                    slot = level & 3;
                    depth = -(level >> 2);
                }
                else
                {
                    slot = level;
                    depth = 0;
                }

                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true)
                {
                    if(0 == bits)
                    {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1))
                    {
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = channel.heads[slot];

                        while(null != node)
                        {
                            BufferOwner info = node.owner;
                            // rowIndex counts the length already granted to an owner during this
                            // pass; resetNode zeroed it just before the pass began.
                            if(info != null && info.rowIndex > depth)
                            {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            node.enabled = true;
                            int nodeLength = node.length();
                            work += nodeLength;
                            if(info != null)
                            {
                                info.rowIndex += nodeLength;
                            }

                            if(work >= channel.workLimit * 1616512841)
                            {
                                break scan;
                            }

                            AudioSink child = node.firstChild();
                            if(child != null)
                            {
                                int time = node.depth;

                                for(; null != child; child = node.nextChild())
                                {
                                    channel.insert(child, time * child.getMaxValue() >> 8, -1306922984);
                                }
                            }

                            // The successor is read before parent is cleared, which keeps the walk
                            // going after the unlink.
                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null)
                            {
                                channel.heads[slot] = next;
                            }
                            else
                            {
                                previous.parent = next;
                            }

                            if(null == next)
                            {
                                channel.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                break;
            }

            // Nodes still queued here are dropped from the lists; the ones skipped for their owner
            // keep the false enabled flag set by resetNode.
            for(int index = 0; index < 8; ++index)
            {
                AudioSink node = channel.heads[index];
                channel.heads[index] = channel.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next)
                {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        if(channel.delay * -277243423 < 0)
        {
            channel.delay = 0;
        }

        // The tree is mixed after scheduling, so enabled flags set in this pass already apply to
        // this block.
        if(channel.source != null)
        {
            channel.source.mixInto(samples, 0, count);
        }

        channel.timestamp = Clock.now(546635938) * -2144183335011429721L;
    }

    /**
     * Replaces the root sink under the channel lock, so an update already mixing finishes with the
     * old tree before the swap takes effect.
     */
    public final synchronized void setSource(AudioSink sink, byte guard) {
        try {
            this.source = sink;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bm(" + ')');
        }
    }

    /**
     * Only for a channel with no buffer, clears the outputs of ConfigRunner.configRoot while
     * holding that mixer's lock.
     */
    public void clearCache() {
        if(this.buffer == null) {
            Mixer mixer = ConfigRunner.configRoot;
            synchronized(mixer) {
                mixer.getOutputs().clear();
            }
        }
    }

    /**
     * Sets dirty, so the next closing window keeps writePos and pendingAux unchanged and skips the
     * idle pause.
     */
    public final void markClean(int guard) {
        try {
            this.dirty = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bd(" + ')');
        }
    }

    /**
     * Moves a Mover one step toward its next waypoint, the last entry of pathX and pathY, choosing
     * facing, a walk, run or crawl animation and a speed, and pops the waypoint on arrival. A
     * waypoint more than 256 away on either axis is reached by snapping instead of walking.
     */
    static final void updateMover(Mover mover, int guard) {
        try {
            // With no waypoints left the mover stands idle and its stall counter is cleared.
            int idle = -1804262973 * mover.idleSequence;
            if(mover.pathLength * -859513317 == 0) {
                mover.stalledCycles = 0;
                mover.setMovementSequence(idle, -915588148);
                return;
            }

            // While the current animation is ready, a mover holds still if sequencePathLength is
            // positive and the sequence's fadeOut is 0, or if it is not positive and speedIn is 0;
            // stalledCycles is then stepped opposite to the decrement applied further down and
            // idle is set.
            if(Mover.isReady(mover, -432176079)) {
                if(guard == 782970102) {
                    return;
                }

                AnimSequence seq = mover.animation.getSequence(-1727495594);
                if(mover.sequencePathLength * -1510543953 > 0 && 0 == 721945921 * seq.fadeOut) {
                    mover.stalledCycles -= 244145461;
                    mover.setMovementSequence(idle, -1443456086);
                    return;
                }

                if(-1510543953 * mover.sequencePathLength <= 0) {
                    if(guard == 782970102) {
                        throw new IllegalStateException();
                    }

                    if(0 == seq.speedIn * 941029213) {
                        if(guard == 782970102) {
                            throw new IllegalStateException();
                        }

                        mover.stalledCycles -= 244145461;
                        mover.setMovementSequence(idle, -568105445);
                        return;
                    }
                }
            }

            // Target position is the last waypoint's grid entries scaled by 128 plus an offset
            // that depends on size.
            int currentX = mover.x * -57431313;
            int currentY = mover.y * -1226890569;
            int targetX = -323707712 * mover.size + 128 * mover.pathX[-859513317 * mover.pathLength - 1];
            int targetY = 128 * mover.pathY[mover.pathLength * -859513317 - 1] + -323707712 * mover.size;
            // Facing comes from the signs of the two differences: each of the eight directions
            // sets its own targetOrientation, and when both differences are zero the old value is
            // kept.
            if(currentX < targetX) {
                if(guard == 782970102) {
                    throw new IllegalStateException();
                }

                if(currentY < targetY) {
                    if(guard == 782970102) {
                        throw new IllegalStateException();
                    }

                    mover.targetOrientation = 120486656;
                } else if(currentY > targetY) {
                    if(guard == 782970102) {
                        throw new IllegalStateException();
                    }

                    mover.targetOrientation = -1549305600;
                } else {
                    mover.targetOrientation = -714409472;
                }
            } else if(currentX > targetX) {
                if(guard == 782970102) {
                    throw new IllegalStateException();
                }

                if(currentY < targetY) {
                    if(guard == 782970102) {
                        throw new IllegalStateException();
                    }

                    mover.targetOrientation = 1790278912;
                } else if(currentY > targetY) {
                    if(guard == 782970102) {
                        throw new IllegalStateException();
                    }

                    mover.targetOrientation = -834896128;
                } else {
                    mover.targetOrientation = -1669792256;
                }
            } else if(currentY < targetY) {
                if(guard == 782970102) {
                    throw new IllegalStateException();
                }

                mover.targetOrientation = 955382784;
            } else if(currentY > targetY) {
                mover.targetOrientation = 0;
            }

            // Region of the waypoint being approached; used below to double or halve speed.
            Region region = mover.pathTraversed[-859513317 * mover.pathLength - 1];
            // Walking needs both axes within 256 of the target; otherwise control falls through to
            // the snap at the end.
            if(targetX - currentX <= 256 && targetX - currentX >= -256) {
                if(guard == 782970102) {
                    throw new IllegalStateException();
                }

                if(targetY - currentY <= 256) {
                    if(guard == 782970102) {
                        return;
                    }

                    if(targetY - currentY >= -256) {
                        // Turn still needed, masked to 0..2047 and wrapped into -1023..1024; for
                        // example a target of 1800 from 200 gives 1600, which wraps to -448.
                        int delta = -1312455809 * mover.targetOrientation - mover.orientation * -1517311265 & 0x7ff;
                        if(delta > 1024) {
                            if(guard == 782970102) {
                                throw new IllegalStateException();
                            }

                            delta -= 2048;
                        }

                        // choose the walk animation for the turn direction
                        int anim = mover.walkBackSequence * 1152921105;
                        // Within 256 either way picks walkSequence, 256 up to 767 picks
                        // walkRightSequence, -768 through -256 picks walkLeftSequence, and a
                        // larger turn keeps walkBackSequence; a turn of exactly 256 or -256
                        // matches the forward range first.
                        pickAnim: {
                            if(delta >= -256) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(delta <= 256) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    anim = -355125629 * mover.walkSequence;
                                    break pickAnim;
                                }
                            }

                            if(delta >= 256) {
                                if(guard == 782970102) {
                                    return;
                                }

                                if(delta < 768) {
                                    anim = mover.walkRightSequence * 1658224231;
                                    break pickAnim;
                                }
                            }

                            if(delta >= -768) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(delta <= -256) {
                                    anim = 889511567 * mover.walkLeftSequence;
                                }
                            }
                        }

                        // A missing animation, marked -1, falls back to the plain walk.
                        if(-1 == anim) {
                            if(guard == 782970102) {
                                throw new IllegalStateException();
                            }

                            anim = mover.walkSequence * -355125629;
                        }

                        // Base speed is 4. An Npc whose definition is not enabled uses the lower
                        // path-length thresholds of the else branch.
                        int speed = 4;
                        boolean ownerEnabled = true;
                        if(mover instanceof Npc) {
                            if(guard == 782970102) {
                                throw new IllegalStateException();
                            }

                            ownerEnabled = ((Npc) mover).definition.enabled;
                        }

                        if(ownerEnabled) {
                            if(guard == 782970102) {
                                throw new IllegalStateException();
                            }

                            // Turning with no targetIndex and a nonzero turnSpeed slows to 2; more
                            // than two queued waypoints raises speed to 6 and more than three to
                            // 8, later checks overriding earlier ones.
                            if(-1517311265 * mover.orientation != mover.targetOrientation * -1312455809) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(mover.targetIndex * 1522989067 == -1) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    if(0 != 2067373969 * mover.turnSpeed) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        speed = 2;
                                    }
                                }
                            }

                            if(mover.pathLength * -859513317 > 2) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                speed = 6;
                            }

                            if(-859513317 * mover.pathLength > 3) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                speed = 8;
                            }

                            // A stalled mover with more than one waypoint catches up at speed 8
                            // and steps stalledCycles back by one.
                            if(1659515619 * mover.stalledCycles > 0) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(mover.pathLength * -859513317 > 1) {
                                    if(guard == 782970102) {
                                        return;
                                    }

                                    speed = 8;
                                    mover.stalledCycles -= -244145461;
                                }
                            }
                        } else {
                            if(-859513317 * mover.pathLength > 1) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                speed = 6;
                            }

                            if(mover.pathLength * -859513317 > 2) {
                                speed = 8;
                            }

                            if(mover.stalledCycles * 1659515619 > 0) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(-859513317 * mover.pathLength > 1) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    speed = 8;
                                    mover.stalledCycles -= -244145461;
                                }
                            }
                        }

                        // FAST and SLOW regions double or halve the chosen speed; for example 6
                        // becomes 12 or 3, and 3 then counts as crawling.
                        if(Region.FAST == region) {
                            if(guard == 782970102) {
                                return;
                            }

                            speed <<= 1;
                        } else if(Region.SLOW == region) {
                            if(guard == 782970102) {
                                return;
                            }

                            speed >>= 1;
                        }

                        // swap in the run or crawl variant of the animation
                        pickVariant: {
                            // Speed 8 or more looks for the run form of the chosen animation and 2
                            // or less for the crawl form; a variant of -1 leaves the walk
                            // animation in place.
                            if(speed >= 8) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(anim == -355125629 * mover.walkSequence) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    if(-1 != -1787013639 * mover.runSequence) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        anim = -1787013639 * mover.runSequence;
                                        break pickVariant;
                                    }
                                }

                                if(1152921105 * mover.walkBackSequence == anim) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    if(395315827 * mover.runBackSequence != -1) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        anim = mover.runBackSequence * 395315827;
                                        break pickVariant;
                                    }
                                }

                                if(anim == mover.walkLeftSequence * 889511567) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    if(-1 != -1862236651 * mover.runLeftSequence) {
                                        if(guard == 782970102) {
                                            return;
                                        }

                                        anim = -1862236651 * mover.runLeftSequence;
                                        break pickVariant;
                                    }
                                }

                                if(1658224231 * mover.walkRightSequence == anim) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    if(-1 != mover.runRightSequence * -2087297523) {
                                        anim = -2087297523 * mover.runRightSequence;
                                    }
                                }
                            } else if(speed <= 2) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(anim == -355125629 * mover.walkSequence) {
                                    if(guard == 782970102) {
                                        return;
                                    }

                                    if(-1432642837 * mover.crawlSequence != -1) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        anim = mover.crawlSequence * -1432642837;
                                        break pickVariant;
                                    }
                                }

                                if(mover.walkBackSequence * 1152921105 == anim && -1 != mover.crawlBackSequence * 1690989823) {
                                    anim = mover.crawlBackSequence * 1690989823;
                                } else {
                                    if(anim == 889511567 * mover.walkLeftSequence) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        if(mover.crawlLeftSequence * 662334763 != -1) {
                                            if(guard == 782970102) {
                                                throw new IllegalStateException();
                                            }

                                            anim = mover.crawlLeftSequence * 662334763;
                                            break pickVariant;
                                        }
                                    }

                                    if(1658224231 * mover.walkRightSequence == anim) {
                                        if(guard == 782970102) {
                                            throw new IllegalStateException();
                                        }

                                        if(mover.crawlRightSequence * -773922053 != -1) {
                                            if(guard == 782970102) {
                                                throw new IllegalStateException();
                                            }

                                            anim = mover.crawlRightSequence * -773922053;
                                        }
                                    }
                                }
                            }
                        }

                        // Each axis moves by speed toward the target and is clamped so it never
                        // overshoots; x at 100 toward 110 at speed 8 goes to 108, then 110. The
                        // branches test the positions read before the move.
                        move: {
                            if(currentX == targetX) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                if(targetY == currentY) {
                                    break move;
                                }

                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }
                            }

                            if(currentX < targetX) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                mover.x += -1960393713 * speed;
                                if(-57431313 * mover.x > targetX) {
                                    mover.x = -1960393713 * targetX;
                                }
                            } else if(currentX > targetX) {
                                if(guard == 782970102) {
                                    throw new IllegalStateException();
                                }

                                mover.x -= speed * -1960393713;
                                if(-57431313 * mover.x < targetX) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    mover.x = -1960393713 * targetX;
                                }
                            }

                            if(currentY < targetY) {
                                mover.y += -1695982841 * speed;
                                if(mover.y * -1226890569 > targetY) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    mover.y = -1695982841 * targetY;
                                }
                            } else if(currentY > targetY) {
                                mover.y -= speed * -1695982841;
                                if(mover.y * -1226890569 < targetY) {
                                    if(guard == 782970102) {
                                        throw new IllegalStateException();
                                    }

                                    mover.y = -1695982841 * targetY;
                                }
                            }
                        }

                        // Arrival pops the waypoint by shortening pathLength and counts
                        // sequencePathLength down while it is positive.
                        if(targetX == -57431313 * mover.x && -1226890569 * mover.y == targetY) {
                            if(guard == 782970102) {
                                throw new IllegalStateException();
                            }

                            mover.pathLength -= -745354221;
                            if(-1510543953 * mover.sequencePathLength > 0) {
                                if(guard == 782970102) {
                                    return;
                                }

                                mover.sequencePathLength -= -427390641;
                            }
                        }

                        // The animation chosen above is applied even when the waypoint was not
                        // reached.
                        mover.setMovementSequence(anim, 336113473);
                        return;
                    }
                }
            }

            // too far from the next step: snap to it
            mover.x = -1960393713 * targetX;
            mover.y = targetY * -1695982841;
            // Snapping also pops the waypoint and leaves the mover idle for this call.
            mover.pathLength -= -745354221;
            if(mover.sequencePathLength * -1510543953 > 0) {
                if(guard == 782970102) {
                    throw new IllegalStateException();
                }

                mover.sequencePathLength -= -427390641;
            }

            mover.setMovementSequence(idle, 182521327);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.hf(" + ')');
        }
    }

    /**
     * Recomputes a widget's width and height from its base values and the parent size, records the
     * hooked widget, resizes a linked object for type 12, and queues a PendingAction when notify
     * is set and the size changed.
     */
    static void updateWidget(SceneEntity widget, int parentWidth, int parentHeight, boolean notify, int guard) {
        try {
            int oldX = 627778459 * widget.width;
            int oldY = -453512179 * widget.height;
            // modeX 0 uses baseX directly, 1 subtracts it from parentWidth, 2 treats it as a
            // fraction of parentWidth out of 16384; for example 8192 of a 512 parent gives 256.
            // Any other mode leaves width unchanged at this point.
            if(0 == widget.modeX * 594042007) {
                if(guard >= 16316664) {
                    return;
                }

                widget.width = -630760147 * widget.baseX;
            } else if(1 == 594042007 * widget.modeX) {
                if(guard >= 16316664) {
                    return;
                }

                widget.width = (parentWidth - -786329281 * widget.baseX) * -370439533;
            } else if(widget.modeX * 594042007 == 2) {
                if(guard >= 16316664) {
                    throw new IllegalStateException();
                }

                widget.width = (widget.baseX * -786329281 * parentWidth >> 14) * -370439533;
            }

            // Height follows the same three modes against parentHeight.
            if(1223804685 * widget.modeY == 0) {
                if(guard >= 16316664) {
                    throw new IllegalStateException();
                }

                widget.height = widget.baseY * 218991579;
            } else if(1 == widget.modeY * 1223804685) {
                if(guard >= 16316664) {
                    throw new IllegalStateException();
                }

                widget.height = -2035320123 * (parentHeight - -1890986465 * widget.baseY);
            } else if(widget.modeY * 1223804685 == 2) {
                widget.height = (parentHeight * (widget.baseY * -1890986465) >> 14) * -2035320123;
            }

            // Mode 4 derives one dimension from the other after both base modes have run, width
            // first, so a widget with both modes at 4 computes height from the new width.
            if(4 == 594042007 * widget.modeX) {
                if(guard >= 16316664) {
                    throw new IllegalStateException();
                }

                widget.width = widget.width * 489971209 * (widget.height * -453512179) / (1413718669 * widget.height) * -370439533;
            }

            if(1223804685 * widget.modeY == 4) {
                widget.height = -2035320123 * (widget.height * 1413718669 * (widget.width * 627778459) / (489971209 * widget.width));
            }

            // Content type 1337 makes this widget the client's hookedWidget.
            if(1337 == widget.contentType * -852257533) {
                if(guard >= 16316664) {
                    return;
                }

                client.hookedWidget = widget;
            }

            // Type 12 widgets pass the new width and height to the object found by
            // SceneEntity.lookup.
            if(widget.type * 1917044539 == 12) {
                SceneEntity.lookup(widget, -2089129044).setPosition(widget.width * 627778459, -453512179 * widget.height, -650973462);
            }

            // With notify set and a target present, an unchanged width and height stop here; any
            // change queues a PendingAction carrying the widget as source and its target as args.
            if(notify) {
                if(guard >= 16316664) {
                    return;
                }

                if(null != widget.target) {
                    if(guard >= 16316664) {
                        throw new IllegalStateException();
                    }

                    if(627778459 * widget.width == oldX) {
                        if(guard >= 16316664) {
                            return;
                        }

                        if(oldY == -453512179 * widget.height) {
                            return;
                        }

                        if(guard >= 16316664) {
                            throw new IllegalStateException();
                        }
                    }

                    PendingAction action = new PendingAction();
                    action.source = widget;
                    action.args = widget.target;
                    client.actionQueue.push(action);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.mg(" + ')');
        }
    }

    /**
     * Clamps the volume into 0..127 before storing it raw; 200 stores 127 and -5 stores 0.
     */
    static final void setVolume(int volume, byte guard) {
        try {
            int clamped = Math.min(Math.max(volume, 0), 127);
            AccountState.settings.setEffectsVolumeRaw(clamped);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.na(" + ')');
        }
    }

    /**
     * Advances a channel's source by count frames without mixing and draws the same count off the
     * scheduling countdown, clamped at zero.
     */
    public static void advanceStatic(SoundChannel channel, int count) {
        if(channel == null) {
            channel.onEnd();
            return;
        }

        channel.delay -= count * 1394371105;
        if(channel.delay * -277243423 < 0) {
            channel.delay = 0;
        }

        if(null != channel.source) {
            channel.source.advance(count);
        }
    }

    /**
     * Unregisters this channel from the shared SoundEngine, stops the scheduler once neither slot
     * is in use, then resets the device and drops buffer so later updates return at once.
     */
    public final synchronized void reset(int guard) {
        try {
            if(null != Buffer3.mixerTask) {
                if(guard == 748256646) {
                    return;
                }

                boolean unused = true;

                // Both slots are scanned: this channel's own entry is cleared, and unused survives
                // only when the other slot is empty too.
                for(int i = 0; i < 2; ++i) {
                    if(guard == 748256646) {
                        throw new IllegalStateException();
                    }

                    if(this == Buffer3.mixerTask.channels[i]) {
                        if(guard == 748256646) {
                            throw new IllegalStateException();
                        }

                        Buffer3.mixerTask.channels[i] = null;
                    }

                    if(null != Buffer3.mixerTask.channels[i]) {
                        if(guard == 748256646) {
                            throw new IllegalStateException();
                        }

                        unused = false;
                    }
                }

                if(unused) {
                    if(guard == 748256646) {
                        throw new IllegalStateException();
                    }

                    scheduler.shutdownNow();
                    scheduler = null;
                    Buffer3.mixerTask = null;
                }
            }

            this.onReset((byte) -38);
            this.buffer = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bq(" + ')');
        }
    }

    /**
     * Starts dirty with an empty countdown and eight empty slot lists; buffer stays null until a
     * factory sets it, so a bare instance never mixes.
     */
    protected SoundChannel() {
        this.lastPosition = 0;
        this.nextTick = 0L;
        this.dirty = true;
        this.delay = 0;
        this.heads = new AudioSink[8];
        this.tails = new AudioSink[8];
    }

    /**
     * Replaces the root sink under the channel lock, like setSource.
     */
    public final synchronized void setTarget(AudioSink sink) {
        this.source = sink;
    }

    /**
     * Opens a channel for slot 0 or 1; configure must already have set a nonzero rate, size is
     * raised to at least BLOCK_SIZE, and any other slot throws IllegalArgumentException.
     */
    public static final SoundChannel createShared(Utf8Encoder handle, int slot, int size) {
        if(0 == 1442950333 * Resampler.instanceCounter) {
            throw new IllegalStateException();
        }

        if(slot >= 0 && slot < 2) {
            if(size < BLOCK_SIZE) {
                size = BLOCK_SIZE;
            }

            try {
                // The channel comes from SceneBuffer.channelProvider; its buffer holds one block,
                // two entries per frame in stereo, and onOpen runs before the device size is set.
                SoundChannel channel = SceneBuffer.channelProvider.pollNext((byte) 103);
                channel.buffer = new int[BLOCK_SIZE * (Flags.enabled ? 2 : 1)];
                channel.capacity = size * -881023335;
                channel.onOpen((byte) 21);
                // Device size is size rounded down to a multiple of 2048, plus 2048; 5000 gives
                // 4096 + 2048 = 6144 and 512 gives 2048.
                channel.bufferSize = (2048 + (size & ~0x7ff)) * 1986068767;
                if(-1243530529 * channel.bufferSize > MAX_BUFFER_SIZE) {
                    channel.bufferSize = -2138079232;
                }

                channel.resize(-1243530529 * channel.bufferSize, 248405972);
                // With a positive mode from configure, the first channel opened creates the
                // SoundEngine and a one-thread scheduler that runs it every 10 ms; later channels
                // reuse both.
                if(304898203 * EntityRenderer2.frameCounter > 0 && Buffer3.mixerTask == null) {
                    Buffer3.mixerTask = new SoundEngine();
                    scheduler = Executors.newScheduledThreadPool(1);
                    scheduler.scheduleAtFixedRate(Buffer3.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(Buffer3.mixerTask != null) {
                    // An occupied slot throws inside the try, so the catch reports it and returns
                    // a bare SoundChannel, the same as for any other failure here.
                    if(null != Buffer3.mixerTask.channels[slot]) {
                        throw new IllegalArgumentException();
                    }

                    Buffer3.mixerTask.channels[slot] = channel;
                }

                return channel;
            } catch (Throwable e) {
                client.reportError(e);
                // The bare channel has no buffer, so each update on it returns at once.
                return new SoundChannel();
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Hook with an empty body in this class.
     */
    protected void onEnd() {
    }

    protected void onInit() throws Exception {
    }

    /**
     * Same steps as createShared, including the bare channel returned when anything fails.
     */
    public static final SoundChannel createPooled(Utf8Encoder handle, int slot, int size) {
        if(0 == 1442950333 * Resampler.instanceCounter) {
            throw new IllegalStateException();
        }

        if(slot >= 0 && slot < 2) {
            if(size < BLOCK_SIZE) {
                size = BLOCK_SIZE;
            }

            try {
                SoundChannel channel = SceneBuffer.channelProvider.pollNext((byte) -5);
                channel.buffer = new int[BLOCK_SIZE * (Flags.enabled ? 2 : 1)];
                channel.capacity = size * -881023335;
                channel.onOpen((byte) 81);
                channel.bufferSize = (2048 + (size & ~0x7ff)) * 1986068767;
                if(-1243530529 * channel.bufferSize > MAX_BUFFER_SIZE) {
                    channel.bufferSize = -2138079232;
                }

                channel.resize(-1243530529 * channel.bufferSize, 740953857);
                if(304898203 * EntityRenderer2.frameCounter > 0 && Buffer3.mixerTask == null) {
                    Buffer3.mixerTask = new SoundEngine();
                    scheduler = Executors.newScheduledThreadPool(1);
                    scheduler.scheduleAtFixedRate(Buffer3.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(Buffer3.mixerTask != null) {
                    if(null != Buffer3.mixerTask.channels[slot]) {
                        throw new IllegalArgumentException();
                    }

                    Buffer3.mixerTask.channels[slot] = channel;
                }

                return channel;
            } catch (Throwable e) {
                client.reportError(e);
                return new SoundChannel();
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Replaces the root sink under the channel lock, like setSource.
     */
    public final synchronized void setStream(AudioSink sink) {
        this.source = sink;
    }

    /**
     * Used by the catch-up loops: counts a block off the scheduling countdown, clamps it at zero,
     * and advances the source without mixing.
     */
    final void advance(int count, int guard) {
        try {
            this.delay -= count * 1394371105;
            if(this.delay * -277243423 < 0) {
                if(guard >= -490140334) {
                    throw new IllegalStateException();
                }

                this.delay = 0;
            }

            if(null != this.source) {
                this.source.advance(count);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bh(" + ')');
        }
    }

    /**
     * Returns bufferSize here; the update methods treat the result as the number of samples still
     * queued on the device.
     */
    protected int getAvailable(int guard) throws Exception {
        try {
            return this.bufferSize * -1243530529;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.ah(" + ')');
        }
    }

    /**
     * Same steps as createShared under another name.
     */
    public static final SoundChannel of(Utf8Encoder handle, int slot, int size) {
        if(0 == 1442950333 * Resampler.instanceCounter) {
            throw new IllegalStateException();
        }

        if(slot >= 0 && slot < 2) {
            if(size < BLOCK_SIZE) {
                size = BLOCK_SIZE;
            }

            try {
                SoundChannel channel = SceneBuffer.channelProvider.pollNext((byte) 51);
                channel.buffer = new int[BLOCK_SIZE * (Flags.enabled ? 2 : 1)];
                channel.capacity = size * -881023335;
                channel.onOpen((byte) 122);
                channel.bufferSize = (2048 + (size & ~0x7ff)) * 1986068767;
                if(-1243530529 * channel.bufferSize > MAX_BUFFER_SIZE) {
                    channel.bufferSize = -2138079232;
                }

                channel.resize(-1243530529 * channel.bufferSize, -209537898);
                if(304898203 * EntityRenderer2.frameCounter > 0 && Buffer3.mixerTask == null) {
                    Buffer3.mixerTask = new SoundEngine();
                    scheduler = Executors.newScheduledThreadPool(1);
                    scheduler.scheduleAtFixedRate(Buffer3.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(Buffer3.mixerTask != null) {
                    if(null != Buffer3.mixerTask.channels[slot]) {
                        throw new IllegalArgumentException();
                    }

                    Buffer3.mixerTask.channels[slot] = channel;
                }

                return channel;
            } catch (Throwable e) {
                client.reportError(e);
                return new SoundChannel();
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Called by the factories after buffer and capacity are set but before bufferSize and resize;
     * empty here.
     */
    protected void onOpen(byte guard) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.ac(" + ')');
        }
    }

    /**
     * Mix pass writing into the given array, following the same scheduling and mixing steps as
     * mixDirect.
     */
    final void mixChunk(int[] samples, int count) {
        int length = count;
        if(Flags.enabled) {
            length <<= 1;
        }

        Arrays2.fillZero(samples, 0, length);
        this.delay -= count * 1394371105;
        if(this.source != null && -277243423 * this.delay <= 0) {
            this.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            // Resets the whole tree before seeding, so enabled flags from the previous pass never
            // leak into this one.
            resetNode(this.source);
            this.insert(this.source, this.source.getMaxValue(), -1386007319);
            int work = 0;
            int mask = 255;
            int level = 7;

            levels:
            while(0 != mask) {
                int slot;
                int depth;
                if(level < 0) {
                    slot = level & 3;
                    depth = -(level >> 2);
                } else {
                    slot = level;
                    depth = 0;
                }

                // 0x11111111 keeps one bit per nibble, one nibble per depth step of the scan.
                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true) {
                    if(0 == bits) {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1)) {
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = this.heads[slot];

                        while(null != node) {
                            BufferOwner info = node.owner;
                            // A deferred node stays in place, so previous must advance with it to
                            // keep the unlink below correct.
                            if(info != null && info.rowIndex > depth) {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            node.enabled = true;
                            int nodeLength = node.length();
                            work += nodeLength;
                            if(info != null) {
                                info.rowIndex += nodeLength;
                            }

                            if(work >= this.workLimit * 1616512841) {
                                break scan;
                            }

                            // Children are queued only for nodes that received budget, so a
                            // skipped subtree is not scheduled this pass.
                            AudioSink child = node.firstChild();
                            if(child != null) {
                                int time = node.depth;

                                for(; null != child; child = node.nextChild()) {
                                    this.insert(child, time * child.getMaxValue() >> 8, -291964328);
                                }
                            }

                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null) {
                                this.heads[slot] = next;
                            } else {
                                previous.parent = next;
                            }

                            if(null == next) {
                                this.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                break;
            }

            // Clearing parent on leftovers is what keeps later appends from inheriting stale
            // chains.
            for(int index = 0; index < 8; ++index) {
                AudioSink node = this.heads[index];
                this.heads[index] = this.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next) {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        if(this.delay * -277243423 < 0) {
            this.delay = 0;
        }

        if(this.source != null) {
            this.source.mixInto(samples, 0, count);
        }

        this.timestamp = Clock.now(-1514939620) * -2144183335011429721L;
    }

    /**
     * Marks dirty and calls onFlush; a failing flush resets the device and suspends the channel
     * for 2000 units, the same recovery the update methods use.
     */
    public final synchronized void flushLater() {
        this.dirty = true;

        try {
            this.onFlush((byte) -2);
        } catch (Exception e) {
            this.onReset((byte) -32);
            this.pauseUntil = (Clock.now(461782811) + 2000L) * 3130572501625082791L;
        }
    }

    /**
     * Called with bufferSize whenever a factory opens the device, a pause ends or the size is
     * stepped; empty here.
     */
    protected void resize(int size, int guard) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.ax(" + ')');
        }
    }

    /**
     * Same teardown as reset: leaves the engine slot, stops the scheduler when both slots are
     * empty, resets and drops buffer.
     */
    public final synchronized void shutdown() {
        if(null != Buffer3.mixerTask) {
            boolean unused = true;

            for(int i = 0; i < 2; ++i) {
                if(this == Buffer3.mixerTask.channels[i]) {
                    Buffer3.mixerTask.channels[i] = null;
                }

                if(null != Buffer3.mixerTask.channels[i]) {
                    unused = false;
                }
            }

            if(unused) {
                scheduler.shutdownNow();
                scheduler = null;
                Buffer3.mixerTask = null;
            }
        }

        this.onReset((byte) -19);
        this.buffer = null;
    }

    protected void onAfter() throws Exception {
    }

    /**
     * Marks dirty and calls onFlush, suspending the channel for 2000 units if the flush throws.
     */
    public final synchronized void requestFlush(int guard) {
        try {
            this.dirty = true;

            try {
                this.onFlush((byte) -13);
            } catch (Exception e) {
                this.onReset((byte) -83);
                this.pauseUntil = (Clock.now(65593405) + 2000L) * 3130572501625082791L;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bt(" + ')');
        }
    }

    /**
     * Static form of insert: appends sink to slot time >> 5 and stores time in its depth.
     */
    public static void insertStatic(SoundChannel channel, AudioSink sink, int time) {
        if(channel == null) {
            channel.markClean(time);
            return;
        }

        int slot = time >> 5;
        AudioSink last = channel.tails[slot];
        if(null == last) {
            channel.heads[slot] = sink;
        } else {
            last.parent = sink;
        }

        channel.tails[slot] = sink;
        sink.depth = time;
    }

    /**
     * Called before a stepped resize, after failures, when an idle window pauses the channel, and
     * on close; empty here.
     */
    protected void onReset(byte guard) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.ao(" + ')');
        }
    }

    /**
     * Appends sink at the tail of slot time >> 5 and stores time in depth, which its children
     * later scale from. time must lie in 0..255 to index the eight slots, for example 200 goes to
     * slot 6, and the sink's parent must already be null since it becomes the tail.
     */
    final void insert(AudioSink sink, int time, int guard) {
        try {
            int slot = time >> 5;
            AudioSink last = this.tails[slot];
            if(null == last) {
                if(guard >= 524544) {
                    throw new IllegalStateException();
                }

                this.heads[slot] = sink;
            } else {
                last.parent = sink;
            }

            this.tails[slot] = sink;
            sink.depth = time;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bj(" + ')');
        }
    }

    /**
     * Replaces the root sink under the channel lock, like setSource.
     */
    public final synchronized void setOwner(AudioSink sink) {
        this.source = sink;
    }

    /**
     * Called by the flush methods after dirty is set; an exception from it triggers the
     * reset-and-pause recovery.
     */
    protected void onFlush(byte guard) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.ad(" + ')');
        }
    }

    /**
     * Same fill, window and catch-up steps as updateBuffer with different reset codes.
     */
    public final synchronized void updateTick() {
        if(this.buffer == null) {
            return;
        }

        long now = Clock.now(175657120);

        try {
            if(0L != this.pauseUntil * 2974497726761231383L) {
                if(now < this.pauseUntil * 2974497726761231383L) {
                    return;
                }

                this.resize(-1243530529 * this.bufferSize, -649164331);
                this.pauseUntil = 0L;
                this.dirty = true;
            }

            // The reported count becomes both the starting queued total and the figure the drain
            // is measured against.
            int mixed = this.getAvailable(397579927);
            if(this.lastPosition * -1290904093 - mixed > this.pending * -953671109) {
                this.pending = -846436621 * (this.lastPosition * -1290904093 - mixed);
            }

            int target = this.capacity * -1012249175 + 1761336059 * this.writePos;
            if(BLOCK_SIZE + target > MAX_BUFFER_SIZE) {
                target = 32256;
            }

            if(BLOCK_SIZE + target > -1243530529 * this.bufferSize) {
                this.bufferSize -= 2080080896;
                if(this.bufferSize * -1243530529 > MAX_BUFFER_SIZE) {
                    this.bufferSize = -2138079232;
                }

                this.onReset((byte) -85);
                this.resize(-1243530529 * this.bufferSize, -1344566199);
                mixed = 0;
                this.dirty = true;
                if(BLOCK_SIZE + target > this.bufferSize * -1243530529) {
                    target = this.bufferSize * -1243530529 - BLOCK_SIZE;
                    this.writePos = (target - this.capacity * -1012249175) * 1159471155;
                }
            }

            for(; mixed < target; mixed += BLOCK_SIZE) {
                mixDirect(this, this.buffer, BLOCK_SIZE);
                this.onBlock();
            }

            // Window bookkeeping runs at most once per 2000 units because nextTick moves to now +
            // 2000 each time it fires.
            if(now > 8686492462896691745L * this.nextTick) {
                if(!this.dirty) {
                    if(this.pending * -953671109 == 0 && 0 == this.pendingAux * 1305662841) {
                        this.onReset((byte) -119);
                        this.pauseUntil = (2000L + now) * 3130572501625082791L;
                        return;
                    }

                    this.writePos = Math.min(this.pendingAux * 1305662841, this.pending * -953671109) * 1159471155;
                    this.pendingAux = 496323667 * this.pending;
                } else {
                    this.dirty = false;
                }

                this.pending = 0;
                this.nextTick = (2000L + now) * -468282729661117983L;
            }

            this.lastPosition = -1034170421 * mixed;
        } catch (Exception e) {
            this.onReset((byte) -61);
            this.pauseUntil = 3130572501625082791L * (2000L + now);
        }

        try {
            if(now > -6658469279473093353L * this.timestamp + 500000L) {
                now = -6658469279473093353L * this.timestamp;
            }

            // Catch-up advances in whole blocks, so the source can trail the clock by up to 5000
            // units plus one block.
            while(now > -6658469279473093353L * this.timestamp + 5000L) {
                this.advance(BLOCK_SIZE, -1853751268);
                this.timestamp += -2144183335011429721L * (512000 / (Resampler.instanceCounter * 1442950333));
            }
        } catch (Exception e) {
            this.timestamp = -2144183335011429721L * now;
        }
    }

    /**
     * Same update steps as updateBuffer, with runtime failures rethrown through ErrorWrapper.
     */
    public final synchronized void flush(short guard) {
        try {
            if(this.buffer == null) {
                return;
            }

            long now = Clock.now(-1788819522);

            try {
                if(0L != this.pauseUntil * 2974497726761231383L) {
                    if(guard != 240) {
                        throw new IllegalStateException();
                    }

                    if(now < this.pauseUntil * 2974497726761231383L) {
                        if(guard != 240) {
                            throw new IllegalStateException();
                        }

                        return;
                    }

                    this.resize(-1243530529 * this.bufferSize, 223547155);
                    this.pauseUntil = 0L;
                    this.dirty = true;
                }

                int mixed = this.getAvailable(-547064171);
                if(this.lastPosition * -1290904093 - mixed > this.pending * -953671109) {
                    if(guard != 240) {
                        return;
                    }

                    this.pending = -846436621 * (this.lastPosition * -1290904093 - mixed);
                }

                int target = this.capacity * -1012249175 + 1761336059 * this.writePos;
                if(BLOCK_SIZE + target > MAX_BUFFER_SIZE) {
                    if(guard != 240) {
                        throw new IllegalStateException();
                    }

                    target = 32256;
                }

                if(BLOCK_SIZE + target > -1243530529 * this.bufferSize) {
                    if(guard != 240) {
                        throw new IllegalStateException();
                    }

                    this.bufferSize -= 2080080896;
                    if(this.bufferSize * -1243530529 > MAX_BUFFER_SIZE) {
                        if(guard != 240) {
                            return;
                        }

                        this.bufferSize = -2138079232;
                    }

                    this.onReset((byte) 5);
                    this.resize(-1243530529 * this.bufferSize, -1718082624);
                    mixed = 0;
                    this.dirty = true;
                    if(BLOCK_SIZE + target > this.bufferSize * -1243530529) {
                        if(guard != 240) {
                            throw new IllegalStateException();
                        }

                        target = this.bufferSize * -1243530529 - BLOCK_SIZE;
                        this.writePos = (target - this.capacity * -1012249175) * 1159471155;
                    }
                }

                for(; mixed < target; mixed += BLOCK_SIZE) {
                    if(guard != 240) {
                        throw new IllegalStateException();
                    }

                    mixDirect(this, this.buffer, BLOCK_SIZE);
                    this.onBlock();
                }

                if(now > 8686492462896691745L * this.nextTick) {
                    if(!this.dirty) {
                        if(guard != 240) {
                            throw new IllegalStateException();
                        }

                        // The idle test is split into two nested checks here but still requires
                        // both peaks to be zero.
                        if(this.pending * -953671109 == 0) {
                            if(guard != 240) {
                                throw new IllegalStateException();
                            }

                            if(0 == this.pendingAux * 1305662841) {
                                if(guard != 240) {
                                    return;
                                }

                                this.onReset((byte) -22);
                                this.pauseUntil = (2000L + now) * 3130572501625082791L;
                                return;
                            }
                        }

                        this.writePos = Math.min(this.pendingAux * 1305662841, this.pending * -953671109) * 1159471155;
                        this.pendingAux = 496323667 * this.pending;
                    } else {
                        this.dirty = false;
                    }

                    this.pending = 0;
                    this.nextTick = (2000L + now) * -468282729661117983L;
                }

                this.lastPosition = -1034170421 * mixed;
            } catch (Exception e) {
                this.onReset((byte) -86);
                this.pauseUntil = 3130572501625082791L * (2000L + now);
            }

            try {
                if(now > -6658469279473093353L * this.timestamp + 500000L) {
                    now = -6658469279473093353L * this.timestamp;
                }

                while(now > -6658469279473093353L * this.timestamp + 5000L) {
                    if(guard != 240) {
                        return;
                    }

                    this.advance(BLOCK_SIZE, -937457425);
                    this.timestamp += -2144183335011429721L * (512000 / (Resampler.instanceCounter * 1442950333));
                }
            } catch (Exception e) {
                this.timestamp = -2144183335011429721L * now;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.bk(" + ')');
        }
    }

    /**
     * Sets the global rate, stereo flag and mode read by the factories and mix passes; it must run
     * before any factory, which refuses a zero rate. A rate outside the accepted range throws
     * IllegalArgumentException before anything is changed.
     */
    public static final void configure(int rate, boolean stereo, int mode) {
        if(rate >= -634651699 && rate <= 557575294) {
            Resampler.instanceCounter = rate * -527629000;
            Flags.enabled = stereo;
            EntityRenderer2.frameCounter = 2050786707 * mode;
            return;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Marks dirty and calls onFlush whatever the channel's state, suspending the channel for 2000
     * units if the flush throws.
     */
    public final synchronized void flushIfIdle() {
        this.dirty = true;

        try {
            this.onFlush((byte) -34);
        } catch (Exception e) {
            this.onReset((byte) -7);
            this.pauseUntil = (Clock.now(1815662470) + 2000L) * 3130572501625082791L;
        }
    }

    protected void onIdle() {
    }

    /**
     * Replaces the root sink under the channel lock, like setSource.
     */
    public final synchronized void setSink(AudioSink sink) {
        this.source = sink;
    }

    /**
     * Called after each BLOCK_SIZE block is mixed into buffer and before the next block overwrites
     * it; empty here.
     */
    protected void onBlock() throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dy.af(" + ')');
        }
    }

    /**
     * Same steps as createShared under another name.
     */
    public static final SoundChannel openChannel(Utf8Encoder handle, int slot, int size) {
        if(0 == 1442950333 * Resampler.instanceCounter) {
            throw new IllegalStateException();
        }

        if(slot >= 0 && slot < 2) {
            if(size < BLOCK_SIZE) {
                size = BLOCK_SIZE;
            }

            try {
                SoundChannel channel = SceneBuffer.channelProvider.pollNext((byte) 20);
                channel.buffer = new int[BLOCK_SIZE * (Flags.enabled ? 2 : 1)];
                channel.capacity = size * -881023335;
                channel.onOpen((byte) -19);
                channel.bufferSize = (2048 + (size & ~0x7ff)) * 1986068767;
                if(-1243530529 * channel.bufferSize > MAX_BUFFER_SIZE) {
                    channel.bufferSize = -2138079232;
                }

                channel.resize(-1243530529 * channel.bufferSize, 93653251);
                if(304898203 * EntityRenderer2.frameCounter > 0 && Buffer3.mixerTask == null) {
                    Buffer3.mixerTask = new SoundEngine();
                    scheduler = Executors.newScheduledThreadPool(1);
                    scheduler.scheduleAtFixedRate(Buffer3.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
                }

                if(Buffer3.mixerTask != null) {
                    if(null != Buffer3.mixerTask.channels[slot]) {
                        throw new IllegalArgumentException();
                    }

                    Buffer3.mixerTask.channels[slot] = channel;
                }

                return channel;
            } catch (Throwable e) {
                client.reportError(e);
                return new SoundChannel();
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Returns bufferSize in this class.
     */
    protected int getBufferLength() throws Exception {
        return this.bufferSize * -1243530529;
    }

    /**
     * Clears enabled and zeroes the owner's rowIndex for a node and, recursively, all its
     * descendants; a shared owner is zeroed more than once but ends at zero either way.
     */
    static final void resetNode(AudioSink node) {
        node.enabled = false;
        if(null != node.owner) {
            node.owner.rowIndex = 0;
        }

        for(AudioSink child = node.firstChild(); null != child; child = node.nextChild()) {
            resetNode(child);
        }
    }

    protected void onStart() throws Exception {
    }

    protected void onStop() throws Exception {
    }

    /**
     * Mix pass writing into the given array, following the same steps as mixDirect.
     */
    final void mixBlock(int[] samples, int count) {
        int length = count;
        if(Flags.enabled) {
            length <<= 1;
        }

        Arrays2.fillZero(samples, 0, length);
        this.delay -= count * 1394371105;
        if(this.source != null && -277243423 * this.delay <= 0) {
            // The pass interval is derived from the rate read at each pass, so a later configure
            // call changes it from the next pass on.
            this.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            resetNode(this.source);
            this.insert(this.source, this.source.getMaxValue(), -103957398);
            int work = 0;
            int mask = 255;
            int level = 7;

            levels:
            while(0 != mask) {
                int slot;
                int depth;
                if(level < 0) {
                    slot = level & 3;
                    // Arithmetic shift keeps depth positive for negative levels: -8 >> 2 is -2,
                    // giving depth 2 at slot 0.
                    depth = -(level >> 2);
                } else {
                    slot = level;
                    depth = 0;
                }

                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true) {
                    if(0 == bits) {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1)) {
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = this.heads[slot];

                        while(null != node) {
                            BufferOwner info = node.owner;
                            // Owner limits compare accumulated length with depth, so a long first
                            // node delays its owner's other nodes for more depth steps than a
                            // short one.
                            if(info != null && info.rowIndex > depth) {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            node.enabled = true;
                            int nodeLength = node.length();
                            work += nodeLength;
                            if(info != null) {
                                info.rowIndex += nodeLength;
                            }

                            if(work >= this.workLimit * 1616512841) {
                                break scan;
                            }

                            AudioSink child = node.firstChild();
                            if(child != null) {
                                int time = node.depth;

                                for(; null != child; child = node.nextChild()) {
                                    this.insert(child, time * child.getMaxValue() >> 8, -973701165);
                                }
                            }

                            // Unlinking here keeps the slot list holding only nodes still waiting
                            // for budget.
                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null) {
                                this.heads[slot] = next;
                            } else {
                                previous.parent = next;
                            }

                            if(null == next) {
                                this.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                break;
            }

            for(int index = 0; index < 8; ++index) {
                AudioSink node = this.heads[index];
                this.heads[index] = this.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next) {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        if(this.delay * -277243423 < 0) {
            this.delay = 0;
        }

        if(this.source != null) {
            this.source.mixInto(samples, 0, count);
        }

        // The timestamp is stamped after mixing, so a slow mix still counts as current.
        this.timestamp = Clock.now(-1547208915) * -2144183335011429721L;
    }

    protected void onPause() throws Exception {
    }

    protected void onResume(int value) throws Exception {
    }

    /**
     * Same teardown as shutdown and reset.
     */
    public final synchronized void close() {
        if(null != Buffer3.mixerTask) {
            boolean unused = true;

            for(int i = 0; i < 2; ++i) {
                if(this == Buffer3.mixerTask.channels[i]) {
                    Buffer3.mixerTask.channels[i] = null;
                }

                if(null != Buffer3.mixerTask.channels[i]) {
                    unused = false;
                }
            }

            if(unused) {
                scheduler.shutdownNow();
                scheduler = null;
                Buffer3.mixerTask = null;
            }
        }

        this.onReset((byte) -4);
        this.buffer = null;
    }

    protected int getQueueLength() throws Exception {
        return this.bufferSize * -1243530529;
    }

    protected int getFreeLength() throws Exception {
        return this.bufferSize * -1243530529;
    }

    protected int getLatency() throws Exception {
        return this.bufferSize * 879010690;
    }

    protected int getDelayLength() throws Exception {
        return this.bufferSize * -1243530529;
    }

    protected void onOpenDevice() throws Exception {
    }

    protected void onWrite() throws Exception {
    }

    protected void onLevel(int value) throws Exception {
    }

    /**
     * Resets node the same way resetNode does, recursing into children through resetNode; slot
     * lists and parent links are left alone.
     */
    static final void resetTree(AudioSink node) {
        node.enabled = false;
        if(null != node.owner) {
            node.owner.rowIndex = 0;
        }

        for(AudioSink child = node.firstChild(); null != child; child = node.nextChild()) {
            resetNode(child);
        }
    }

    /**
     * Resets flags and owner counts like resetNode; it does not touch slot lists or parent links.
     */
    static final void unlinkNode(AudioSink node) {
        node.enabled = false;
        if(null != node.owner) {
            node.owner.rowIndex = 0;
        }

        for(AudioSink child = node.firstChild(); null != child; child = node.nextChild()) {
            resetNode(child);
        }
    }

    /**
     * Resets flags and owner counts like resetNode; slot lists and parent links are left alone.
     */
    static final void releaseNode(AudioSink node) {
        node.enabled = false;
        if(null != node.owner) {
            node.owner.rowIndex = 0;
        }

        for(AudioSink child = node.firstChild(); null != child; child = node.nextChild()) {
            resetNode(child);
        }
    }

    /**
     * Resets flags and owner counts like resetNode; slot lists and parent links are left alone.
     */
    static final void detachNode(AudioSink node) {
        node.enabled = false;
        if(null != node.owner) {
            node.owner.rowIndex = 0;
        }

        for(AudioSink child = node.firstChild(); null != child; child = node.nextChild()) {
            resetNode(child);
        }
    }

    /**
     * Marks dirty and calls onFlush, suspending the channel for 2000 units if the flush throws.
     */
    public final synchronized void flushNow() {
        this.dirty = true;

        try {
            this.onFlush((byte) 101);
        } catch (Exception e) {
            this.onReset((byte) -123);
            this.pauseUntil = (Clock.now(-1710189326) + 2000L) * 3130572501625082791L;
        }
    }

    /**
     * Mix pass writing into the given array, following the same steps as mixDirect.
     */
    final void mixFrame(int[] samples, int count) {
        int length = count;
        if(Flags.enabled) {
            length <<= 1;
        }

        Arrays2.fillZero(samples, 0, length);
        this.delay -= count * 1394371105;
        if(this.source != null && -277243423 * this.delay <= 0) {
            // A pass is skipped entirely when source is null, leaving delay to be clamped at zero
            // below.
            this.delay += (Resampler.instanceCounter * 1442950333 >> 4) * 1394371105;
            resetNode(this.source);
            this.insert(this.source, this.source.getMaxValue(), -922396141);
            int work = 0;
            int mask = 255;
            int level = 7;

            levels:
            while(0 != mask) {
                int slot;
                int depth;
                if(level < 0) {
                    slot = level & 3;
                    depth = -(level >> 2);
                } else {
                    slot = level;
                    depth = 0;
                }

                // Only slots still marked in mask contribute bits, so emptied slots are passed
                // over without walking their lists.
                int bits = mask >>> slot & 0x11111111;

                scan:
                while(true) {
                    if(0 == bits) {
                        level--;
                        continue levels;
                    }

                    if(0 != (bits & 1)) {
                        mask &= ~(1 << slot);
                        AudioSink previous = null;
                        AudioSink node = this.heads[slot];

                        while(null != node) {
                            BufferOwner info = node.owner;
                            if(info != null && info.rowIndex > depth) {
                                mask |= 1 << slot;
                                previous = node;
                                node = node.parent;
                                continue;
                            }

                            node.enabled = true;
                            int nodeLength = node.length();
                            work += nodeLength;
                            if(info != null) {
                                info.rowIndex += nodeLength;
                            }

                            // The budget check ends all slots at once, so lower slots get nothing
                            // once higher ones use it up.
                            if(work >= this.workLimit * 1616512841) {
                                break scan;
                            }

                            AudioSink child = node.firstChild();
                            if(child != null) {
                                int time = node.depth;

                                for(; null != child; child = node.nextChild()) {
                                    this.insert(child, time * child.getMaxValue() >> 8, -881905694);
                                }
                            }

                            AudioSink next = node.parent;
                            node.parent = null;
                            if(previous == null) {
                                this.heads[slot] = next;
                            } else {
                                previous.parent = next;
                            }

                            if(null == next) {
                                this.tails[slot] = previous;
                            }

                            node = next;
                        }
                    }

                    slot += 4;
                    depth++;
                    bits >>>= 4;
                }

                break;
            }

            // Heads and tails are cleared together so the empty-list test in insert, which looks
            // at tails, stays valid.
            for(int index = 0; index < 8; ++index) {
                AudioSink node = this.heads[index];
                this.heads[index] = this.tails[index] = null;
                AudioSink next;

                for(; node != null; node = next) {
                    next = node.parent;
                    node.parent = null;
                }
            }
        }

        if(this.delay * -277243423 < 0) {
            this.delay = 0;
        }

        if(this.source != null) {
            this.source.mixInto(samples, 0, count);
        }

        this.timestamp = Clock.now(-50244424) * -2144183335011429721L;
    }

    /**
     * Appends sink to slot time >> 5 like insert, without the error wrapping; time must lie in
     * 0..255.
     */
    final void append(AudioSink sink, int time) {
        int slot = time >> 5;
        AudioSink last = this.tails[slot];
        if(null == last) {
            this.heads[slot] = sink;
        } else {
            last.parent = sink;
        }

        this.tails[slot] = sink;
        sink.depth = time;
    }

    protected void onClose() throws Exception {
    }
}
