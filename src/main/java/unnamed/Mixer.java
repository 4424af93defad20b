/*
 * Mixes a list of child AudioSinks (outputs) while running a time-ordered queue of TimedEvents
 * (events) at sample-accurate positions. render and mixInto draw every output into an int buffer,
 * and the advance, advanceBy, advanceTo and skip methods move the outputs forward without drawing.
 * Each of these splits the requested span at the next event time: it plays up to that point,
 * rebases all event times by pendingDelta, fires the head event, then either drops it or reinserts
 * it at the time it returns. nextEventTime caches the head's time, or -1 when the queue is empty.
 * Public entry points synchronize on the mixer, and firing also locks the event.
 */
package unnamed;

public class Mixer extends AudioSink {
    /**
     * Time of the earliest queued event relative to the last rebase, or -1 when none is queued;
     * the render loops test it before touching the queue.
     */
    int nextEventTime;
    EventList outputs;
    /**
     * Samples consumed since event times were last rebased, so pendingDelta + length is compared
     * against nextEventTime instead of rewriting every event on each call.
     */
    int pendingDelta;
    EventList events;

    /**
     * Removes the event from both links it may hold, then recomputes nextEventTime from the new
     * first event.
     */
    void refreshNextTime(TimedEvent event) {
        event.unlink();
        event.unlinkSecondary();
        // The list is circular with a sentinel head, so head.next == head means it is empty.
        Node head = this.events.head.next;
        if(head == this.events.head) {
            this.nextEventTime = -1;
        } else {
            this.nextEventTime = ((TimedEvent) head).time;
        }

    }

    @Override
    protected AudioSink firstChild() {
        // Child traversal goes through the outputs list's cursor: peekNextFront starts it and
        // nextCursorFront continues, returning null at the end.
        return (AudioSink) this.outputs.peekNextFront();
    }

    /**
     * pushFront puts the newest sink first, so it is drawn or advanced before older ones.
     */
    public final synchronized void registerOutput(AudioSink sink) {
        this.outputs.pushFront(sink);
    }

    /**
     * Subtracts pendingDelta from every event and from nextEventTime, then zeroes pendingDelta;
     * relative order is unchanged, and nothing happens when pendingDelta is 0.
     */
    void rebaseEvents() {
        if(this.pendingDelta > 0) {
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            while(true) {
                if(event == null) {
                    break;
                }

                event.time -= this.pendingDelta;
                event = (TimedEvent) this.events.nextCursorFront();
            }

            this.nextEventTime -= this.pendingDelta;
            this.pendingDelta = 0;
        }

    }

    /**
     * Scans forward from node to the first event with a strictly greater time and links the event
     * before it, or at the tail when the sentinel is reached.
     */
    void insertEvent(Node node, TimedEvent event) {
        while(true) {
            if(node != this.events.head) {
                TimedEvent current = (TimedEvent) node;
                // Using > rather than >= places the event after existing events with an equal
                // time, so ties fire in insertion order.
                if(current.time > event.time) {
                    break;
                }

                node = node.next;
                continue;
            }
            break;
        }

        EventList.linkBefore(event, node);
        // The head may have changed, so the cached time is refreshed from the first event.
        this.nextEventTime = ((TimedEvent) this.events.head.next).time;
    }

    @Override
    protected AudioSink firstChildAlt() {
        return (AudioSink) this.outputs.peekNextFront();
    }

    @Override
    protected AudioSink nextChild() {
        return (AudioSink) this.outputs.nextCursorFront();
    }

    @Override
    protected int length() {
        return 0;
    }

    // Renders in chunks up to each queued event's time, firing the event in between.
    @Override
    public final synchronized void mixInto(int[] buffer, int offset, int length) {
        // Example: nextEventTime 100, pendingDelta 30, length 256. Since 286 >= 100, chunk = 70 is
        // drawn and pendingDelta reaches 100. The rebase then brings the head's time to 0 and
        // fires it. If it returns 50, it is requeued at 50, and the next pass draws 50 more of the
        // remaining 186.
        do {
            if(this.nextEventTime < 0) {
                this.writeOutputs(buffer, offset, length);
                return;
            }

            // The strict < means an event falling exactly at the end of this span still fires in
            // this call, after the whole span is drawn.
            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.writeOutputs(buffer, offset, length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.writeOutputs(buffer, offset, chunk);
            offset += chunk;
            length -= chunk;
            this.pendingDelta += chunk;
            // After the rebase the head event's time becomes 0 and pendingDelta is 0, so the
            // returned nextTime is measured from this sample position.
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                // A negative result from fire removes the event from the queue; otherwise it is
                // rescheduled.
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    // Because the fired event was at the head, searching from its successor covers
                    // every other event.
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    /**
     * Same ordered insertion as insertEvent.
     */
    void insertSorted(Node node, TimedEvent event) {
        while(true) {
            if(node != this.events.head) {
                TimedEvent current = (TimedEvent) node;
                if(current.time > event.time) {
                    break;
                }

                node = node.next;
                continue;
            }
            break;
        }

        EventList.linkBefore(event, node);
        this.nextEventTime = ((TimedEvent) this.events.head.next).time;
    }

    /**
     * Same event splitting as mixInto, but it only advances the outputs, so there is no buffer
     * offset to move.
     */
    @Override
    public final synchronized void advance(int length) {
        do {
            if(this.nextEventTime < 0) {
                this.advanceOutputs(length);
                return;
            }

            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.advanceOutputs(length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.advanceOutputs(chunk);
            length -= chunk;
            this.pendingDelta += chunk;
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    /**
     * Advances every output by the same number of samples.
     */
    void advanceOutputs(int length) {
        AudioSink sink;
        for(sink = (AudioSink) this.outputs.peekNextFront(); sink != null; sink = (AudioSink) this.outputs.nextCursorFront()) {
            sink.advance(length);
        }

    }

    public final synchronized void addOutput(AudioSink sink) {
        this.outputs.pushFront(sink);
    }

    /**
     * Detaches the sink from the list it is linked in, so the traversal stops reaching it.
     */
    public final synchronized void stopOutput(AudioSink sink) {
        sink.unlink();
    }

    /**
     * Each output draws the same span of the shared buffer, in list order.
     */
    void writeOutputs(int[] buffer, int offset, int length) {
        AudioSink sink;
        for(sink = (AudioSink) this.outputs.peekNextFront(); sink != null; sink = (AudioSink) this.outputs.nextCursorFront()) {
            sink.drawSpan(buffer, offset, length);
        }

    }

    public final synchronized void haltOutput(AudioSink sink) {
        sink.unlink();
    }

    public final synchronized void closeOutput(AudioSink sink) {
        sink.unlink();
    }

    /**
     * Static form of rebaseEvents for the given mixer.
     */
    public static void rebaseEventsOf(Mixer mixer) {
        if(mixer == null) {
            mixer.nextChildAlt();
        }

        if(mixer.pendingDelta > 0) {
            TimedEvent event = (TimedEvent) mixer.events.peekNextFront();
            while(true) {
                if(event == null) {
                    break;
                }

                event.time -= mixer.pendingDelta;
                event = (TimedEvent) mixer.events.nextCursorFront();
            }

            mixer.nextEventTime -= mixer.pendingDelta;
            mixer.pendingDelta = 0;
        }

    }

    public final synchronized void endOutput(AudioSink sink) {
        sink.unlink();
    }

    /**
     * Same removal and head refresh as refreshNextTime.
     */
    void refreshFirstTime(TimedEvent event) {
        event.unlink();
        event.unlinkSecondary();
        Node head = this.events.head.next;
        if(head == this.events.head) {
            this.nextEventTime = -1;
        } else {
            this.nextEventTime = ((TimedEvent) head).time;
        }

    }

    /**
     * Same as advanceOutputs.
     */
    void advanceAll(int length) {
        AudioSink sink;
        for(sink = (AudioSink) this.outputs.peekNextFront(); sink != null; sink = (AudioSink) this.outputs.nextCursorFront()) {
            sink.advance(length);
        }

    }

    /**
     * The rebase step called by every render and advance loop before it fires the head event.
     */
    void shiftEventTimes() {
        if(this.pendingDelta > 0) {
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            while(true) {
                if(event == null) {
                    break;
                }

                event.time -= this.pendingDelta;
                event = (TimedEvent) this.events.nextCursorFront();
            }

            this.nextEventTime -= this.pendingDelta;
            this.pendingDelta = 0;
        }

    }

    /**
     * Same ordered insertion as insertEvent.
     */
    void insertOrdered(Node node, TimedEvent event) {
        while(true) {
            if(node != this.events.head) {
                TimedEvent current = (TimedEvent) node;
                if(current.time > event.time) {
                    break;
                }

                node = node.next;
                continue;
            }
            break;
        }

        EventList.linkBefore(event, node);
        this.nextEventTime = ((TimedEvent) this.events.head.next).time;
    }

    @Override
    protected int lengthAlt() {
        return 0;
    }

    // Directions 0-7 select one of the eight cells around the current path head.
    public static void stepCursor(Mover buffer, int direction, Region region) {
        // The path's entry at index 0 is the origin that the direction offsets.
        int x = buffer.pathX[0];
        int y = buffer.pathY[0];
        // Example: from (10, 20), direction 2 gives (11, 21) and direction 5 gives (9, 19); a
        // value outside 0..7 matches no branch, so the origin itself is queued.
        if(direction == 0) {
            --x;
            ++y;
        }

        if(direction == 1) {
            ++y;
        }

        if(direction == 2) {
            ++x;
            ++y;
        }

        if(direction == 3) {
            --x;
        }

        if(direction == 4) {
            ++x;
        }

        if(direction == 5) {
            --x;
            --y;
        }

        if(6 == direction) {
            --y;
        }

        if(direction == 7) {
            ++x;
            --y;
        }

        // When the mover has a current sequence whose speedIn passes this check, Cursors.interrupt
        // runs before the step is added.
        if(buffer.animation.hasSequence(676171520) && buffer.animation.getSequence(-537870497).speedIn * 941029213 == 1) {
            Cursors.interrupt(buffer, -342828709);
        }

        // The computed cell is queued as a new step in the given region.
        buffer.addStep(x, y, region, -1280424287);
    }

    /**
     * Same as shiftEventTimes.
     */
    void shiftEventTimesAlt() {
        if(this.pendingDelta > 0) {
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            while(true) {
                if(event == null) {
                    break;
                }

                event.time -= this.pendingDelta;
                event = (TimedEvent) this.events.nextCursorFront();
            }

            this.nextEventTime -= this.pendingDelta;
            this.pendingDelta = 0;
        }

    }

    /**
     * Same ordered insertion as insertEvent.
     */
    void insertByTime(Node node, TimedEvent event) {
        while(true) {
            if(node != this.events.head) {
                TimedEvent current = (TimedEvent) node;
                if(current.time > event.time) {
                    break;
                }

                node = node.next;
                continue;
            }
            break;
        }

        EventList.linkBefore(event, node);
        this.nextEventTime = ((TimedEvent) this.events.head.next).time;
    }

    /**
     * Same front insertion as registerOutput.
     */
    public final synchronized void linkOutput(AudioSink sink) {
        this.outputs.pushFront(sink);
    }

    @Override
    protected AudioSink firstTarget() {
        return (AudioSink) this.outputs.peekNextFront();
    }

    @Override
    protected AudioSink rootOutput() {
        return (AudioSink) this.outputs.peekNextFront();
    }

    @Override
    protected AudioSink tailTarget() {
        return (AudioSink) this.outputs.nextCursorFront();
    }

    /**
     * Goes through the synchronized queueOutput, so it also takes the mixer's lock.
     */
    public void connect(AudioSink sink) {
        this.queueOutput(sink);
    }

    @Override
    protected AudioSink nextChildAlt() {
        return (AudioSink) this.outputs.nextCursorFront();
    }

    @Override
    protected AudioSink endTarget() {
        return (AudioSink) this.outputs.nextCursorFront();
    }

    /**
     * Both lists start empty, and nextEventTime starts at -1 so that render and advance skip event
     * handling until an event is inserted.
     */
    public Mixer() {
        this.outputs = new EventList();
        this.events = new EventList();
        this.pendingDelta = 0;
        this.nextEventTime = -1;
    }

    @Override
    protected int delay() {
        return 0;
    }

    /**
     * Same chunked drawing and event firing as mixInto.
     */
    @Override
    public final synchronized void render(int[] buffer, int offset, int length) {
        do {
            if(this.nextEventTime < 0) {
                this.writeOutputs(buffer, offset, length);
                return;
            }

            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.writeOutputs(buffer, offset, length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.writeOutputs(buffer, offset, chunk);
            offset += chunk;
            length -= chunk;
            this.pendingDelta += chunk;
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    void writeOutputsTo(int[] buffer, int offset, int length) {
        AudioSink sink;
        for(sink = (AudioSink) this.outputs.peekNextFront(); sink != null; sink = (AudioSink) this.outputs.nextCursorFront()) {
            sink.drawSpan(buffer, offset, length);
        }

    }

    /**
     * Static form of refreshNextTime: removes the event and resets nextEventTime to the new head's
     * time, or to -1 if none is left.
     */
    public static void refreshNextTimeOf(Mixer mixer, TimedEvent event) {
        if(mixer == null) {
            mixer.refreshFrom(event);
            return;
        }

        event.unlink();
        event.unlinkSecondary();
        Node head = mixer.events.head.next;
        if(head == mixer.events.head) {
            mixer.nextEventTime = -1;
        } else {
            mixer.nextEventTime = ((TimedEvent) head).time;
        }

    }

    /**
     * Same loop as advance.
     */
    @Override
    public final synchronized void advanceBy(int length) {
        do {
            if(this.nextEventTime < 0) {
                this.advanceOutputs(length);
                return;
            }

            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.advanceOutputs(length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.advanceOutputs(chunk);
            length -= chunk;
            this.pendingDelta += chunk;
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    /**
     * Same loop as advance.
     */
    @Override
    public final synchronized void advanceTo(int length) {
        do {
            if(this.nextEventTime < 0) {
                this.advanceOutputs(length);
                return;
            }

            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.advanceOutputs(length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.advanceOutputs(chunk);
            length -= chunk;
            this.pendingDelta += chunk;
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    /**
     * Same loop as advance.
     */
    @Override
    public final synchronized void skip(int length) {
        do {
            if(this.nextEventTime < 0) {
                this.advanceOutputs(length);
                return;
            }

            if(this.pendingDelta + length < this.nextEventTime) {
                this.pendingDelta += length;
                this.advanceOutputs(length);
                return;
            }

            int chunk = this.nextEventTime - this.pendingDelta;
            this.advanceOutputs(chunk);
            length -= chunk;
            this.pendingDelta += chunk;
            this.shiftEventTimes();
            TimedEvent event = (TimedEvent) this.events.peekNextFront();
            synchronized(event) {
                int nextTime = event.fire(this);
                if(nextTime < 0) {
                    event.time = 0;
                    refreshNextTimeOf(this, event);
                }
                else {
                    event.time = nextTime;
                    this.insertEvent(event.next, event);
                }
            }
        } while(length != 0);
    }

    /**
     * Returns the mixer's own outputs list, so changes to it affect what the mixer draws.
     */
    public EventList getOutputs() {
        return this.outputs;
    }

    /**
     * Same front insertion as registerOutput.
     */
    public final synchronized void queueOutput(AudioSink sink) {
        this.outputs.pushFront(sink);
    }

    /**
     * Same as advanceOutputs.
     */
    void notifyAdvance(int length) {
        AudioSink sink;
        for(sink = (AudioSink) this.outputs.peekNextFront(); sink != null; sink = (AudioSink) this.outputs.nextCursorFront()) {
            sink.advance(length);
        }

    }

    void refreshFrom(TimedEvent event) {
        event.detach();
        event.release();
        Node head = this.events.head.next;
        if(head == this.outputs.head) {
            this.nextEventTime = -1;
        } else {
            this.nextEventTime = ((TimedEvent) head).time;
        }

    }
}
