/*
 * Runs a list of child tasks side by side as one Task. run, process, update, advance and step each
 * make one pass over the list with the same logic, and drop any null entry. When a child's step
 * returns true, it either completes the whole group, or it is removed, has its own child appended
 * and hands its next pointer to this task. The group reports true when a child completes or when
 * the list has emptied.
 */
package unnamed;

import java.util.ArrayList;

public class ConcurrentMidiTask extends Task {

    /**
     * Children still running. The constructor stores the caller's list reference, so that list
     * shrinks and grows with this task.
     */
    ArrayList tasks;

    /**
     * Steps each child once. When a child's step returns true and isComplete holds, its result
     * goes to finish, the remaining children are dropped and true returns at once. Otherwise the
     * child is removed, and any getChild result is appended.
     */
    @Override
    public boolean run() {
        for (int index = 0; index < tasks.size(); index++) {
            Task task = (Task) tasks.get(index);
            if (task == null) {
                // Removing shifts later entries left, so the index steps back to visit the entry
                // that moved into this slot.
                tasks.remove(index);
                index--;
            } else if (task.step(-1563055431)) {
                if (task.isComplete((byte) -101)) {
                    finish(Task.resultOf(task, (byte) 64), -1885801062);
                    tasks.clear();
                    return true;
                }
                if (task.getChild((short) 9372) != null) {
                    // The appended child lands past the current index, and the size is re-read on
                    // each loop, so it is stepped in this same pass.
                    tasks.add(task.getChild((short) 21959));
                }
                // When several children finish in one pass, the last one to finish sets next.
                next = task.next;
                tasks.remove(index);
                index--;
            }
        }
        // Also true for a list that started empty.
        if (tasks.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same pass as run.
     */
    @Override
    public boolean process() {
        for (int index = 0; index < tasks.size(); index++) {
            Task task = (Task) tasks.get(index);
            if (task == null) {
                tasks.remove(index);
                index--;
            } else if (task.step(-1696125726)) {
                if (task.isComplete((byte) -56)) {
                    finish(Task.resultOf(task, (byte) 107), 711291019);
                    tasks.clear();
                    return true;
                }
                if (task.getChild((short) 18846) != null) {
                    tasks.add(task.getChild((short) 21578));
                }
                next = task.next;
                tasks.remove(index);
                index--;
            }
        }
        if (tasks.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same pass as run.
     */
    @Override
    public boolean update() {
        for (int index = 0; index < tasks.size(); index++) {
            Task task = (Task) tasks.get(index);
            if (task == null) {
                tasks.remove(index);
                index--;
            } else if (task.step(-1550027805)) {
                if (task.isComplete((byte) -59)) {
                    finish(Task.resultOf(task, (byte) 124), 1049532392);
                    tasks.clear();
                    return true;
                }
                if (task.getChild((short) 14706) != null) {
                    tasks.add(task.getChild((short) 16096));
                }
                next = task.next;
                tasks.remove(index);
                index--;
            }
        }
        if (tasks.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same pass as run; any failure is rethrown wrapped by ErrorWrapper.
     */
    @Override
    public boolean step(int mode) {
        try {
            for (int index = 0; index < tasks.size(); index++) {
                if (mode >= -1212905361) {
                    throw new IllegalStateException();
                }
                Task task = (Task) tasks.get(index);
                if (task == null) {
                    if (mode >= -1212905361) {
                        throw new IllegalStateException();
                    }
                    tasks.remove(index);
                    index--;
                } else if (task.step(-1623260125)) {
                    if (mode >= -1212905361) {
                        throw new IllegalStateException();
                    }
                    if (task.isComplete((byte) -93)) {
                        if (mode >= -1212905361) {
                            throw new IllegalStateException();
                        }
                        finish(Task.resultOf(task, (byte) 127), 1574023820);
                        tasks.clear();
                        return true;
                    }
                    if (task.getChild((short) 4769) != null) {
                        if (mode >= -1212905361) {
                            throw new IllegalStateException();
                        }
                        tasks.add(task.getChild((short) 4581));
                    }
                    next = task.next;
                    tasks.remove(index);
                    index--;
                }
            }
            if (tasks.isEmpty()) {
                if (mode >= -1212905361) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sj.ac(" + ')');
        }
    }

    /**
     * Same pass as run.
     */
    @Override
    public boolean advance() {
        for (int index = 0; index < tasks.size(); index++) {
            Task task = (Task) tasks.get(index);
            if (task == null) {
                tasks.remove(index);
                index--;
            } else if (task.step(-1407099426)) {
                if (task.isComplete((byte) -25)) {
                    finish(Task.resultOf(task, (byte) 95), -697144068);
                    tasks.clear();
                    return true;
                }
                if (task.getChild((short) 7589) != null) {
                    tasks.add(task.getChild((short) 5095));
                }
                next = task.next;
                tasks.remove(index);
                index--;
            }
        }
        if (tasks.isEmpty()) {
            return true;
        }
        return false;
    }

    public ConcurrentMidiTask(Task parent, ArrayList tasks) {
        super(parent);
        this.tasks = tasks;
        name = "ConcurrentMidiTask";
    }

    /**
     * Reads blinkTicks, adds one and keeps it below 60 with the modulo, so 59 becomes 0.
     * clickTimer is stepped down only while it reads above 0.
     */
    public static void advanceClock(ElementRef element) {
        element.blinkTicks = -110913035 * ((1 + -878212515 * element.blinkTicks) % 60);
        if (element.clickTimer * 1366813675 > 0) {
            element.clickTimer -= -98638653;
        }
    }

    /**
     * Copies the base position, the first offsets, size and pixel array, the first BitCodec.buffer
     * entry and the palette from shared static state into a new ByteStream. Then it clears the
     * model caches. Copying first means the returned object holds the references taken before the
     * clear.
     */
    static ByteStream buildTrackState(int ignored) {
        try {
            ByteStream slot = new ByteStream();
            slot.baseX = -95603049 * ModelCache3.baseX;
            slot.baseY = ModelCache3.baseY * -159584303;
            slot.offsetY = ModelCache3.offsetsY[0];
            slot.offsetX = ModelCache3.offsetsX[0];
            slot.width = ModelCache3.sizes[0];
            slot.height = BitCodec.buffer[0];
            slot.palette = RenderFactory.lookupTable;
            slot.pixels = ModelCache3.pixelData[0];
            ComparatorRegistryHolder.clearModelCaches(1786963897);
            return slot;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sj.as(" + ')');
        }
    }
}
