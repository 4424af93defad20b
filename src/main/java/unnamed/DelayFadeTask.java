/*
 * Task that waits a given number of calls before it finishes. run, process, update, step and
 * advance each compare elapsed with remaining. While elapsed is lower, the call advances elapsed
 * and returns false; once it has caught up, the call returns true. The class also holds a static
 * packRegion helper that packs two coordinates and a shade value into one int.
 */
package unnamed;

public class DelayFadeTask extends Task {

    static final int UPPER_LIMIT = 499;

    /**
     * Number of calls to wait, taken from the constructor's ticks, in stored form.
     */
    int remaining;

    static final int LOWER_LIMIT = 10;

    /**
     * Calls counted so far; starts at 0 and changes only while the wait is unfinished.
     */
    long elapsed;

    static final int STEP_LIMIT = 34;

    static ResourceTable table;

    /** The 11-point font, and the font that map labels fall back on. */
    static DecodeResult p11Font;

    /**
     * With ticks 0, both sides read 0, so the first call already returns true.
     */
    @Override
    public boolean process() {
        if (5028118419845379585L * elapsed < -352619271 * remaining) {
            elapsed += -7018738899251328511L;
            return false;
        }
        return true;
    }

    @Override
    public boolean update() {
        if (5028118419845379585L * elapsed < -352619271 * remaining) {
            elapsed += -7018738899251328511L;
            return false;
        }
        return true;
    }

    @Override
    public boolean step(int mode) {
        try {
            if (5028118419845379585L * elapsed < -352619271 * remaining) {
                if (mode >= -1212905361) {
                    throw new IllegalStateException();
                }
                elapsed += -7018738899251328511L;
                return false;
            }
            return true;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sl.ac(" + ')');
        }
    }

    @Override
    public boolean advance() {
        if (5028118419845379585L * elapsed < -352619271 * remaining) {
            elapsed += -7018738899251328511L;
            return false;
        }
        return true;
    }

    /**
     * Halves y once for each of the thresholds 179, 192, 217 and 243 that shade exceeds. It then
     * adds y/32 shifted to bit 7, x/4 shifted to bit 10 and shade/2. For x 8, y 64 and shade 100:
     * (2 << 7) + (2 << 10) + 50 = 2354. With shade 200, y 256 becomes 64. The parts stay separate
     * only while y/32 is below 8 and shade/2 is below 128, because they are summed.
     */
    static final int packRegion(int x, int y, int shade, int guard) {
        try {
            if (shade > 179) {
                if (guard == -1923361394) {
                    throw new IllegalStateException();
                }
                y /= 2;
            }
            if (shade > 192) {
                y /= 2;
            }
            if (shade > 217) {
                if (guard == -1923361394) {
                    throw new IllegalStateException();
                }
                y /= 2;
            }
            if (shade > 243) {
                y /= 2;
            }
            return (y / 32 << 7) + (x / 4 << 10) + (shade / 2);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "sl.ak(" + ')');
        }
    }

    @Override
    public boolean run() {
        if (5028118419845379585L * elapsed < -352619271 * remaining) {
            elapsed += -7018738899251328511L;
            return false;
        }
        return true;
    }

    /**
     * Stores ticks as the number of calls to wait.
     */
    public DelayFadeTask(Task parent, int ticks) {
        super(parent);
        remaining = ticks * -101511863;
        name = "DelayFadeTask";
    }
}
