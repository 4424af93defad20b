/*
 * Holds fixed integer constants, a shared state reference and one float formula. The constructor
 * always throws, so the class is used only through its static members.
 */
package unnamed;

public class Calc {
    static final int LIMIT_A = 20;
    static final int STEP = 1;
    static final int LIMIT_B = 100;
    static final int COLOR_YELLOW = 16776960;
    static final int COLOR_PINK = 15574765;
    static final int PAD = 32;
    static final int BASE_INDEX = 77;
    static final int DEFAULT_SIZE = 60;
    static SharedState sharedState;
    static final int LIMIT_C = 100;

    static final float computeRatio(float value, short scale) {
        try {
            // Float division cannot throw here: a value of 75 gives infinity, and 76 gives about
            // 150.26.
            return (150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ce.ao(" + ')');
        }
    }

    Calc() throws Throwable {
        throw new Error();
    }

}
