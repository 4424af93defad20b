/*
 * Static helpers that can never be instantiated: showDateOfBirthMessages sets a status and passes
 * three message lines on, wrapping any runtime failure with a label.
 */
package unnamed;

public abstract class ArgUtils {


    static final int LIMIT = 5;

    static void showDateOfBirthMessages(String first, String second, String third, byte seed) {
        try {
            Message.setStatus(7, 2047276144);
            ScriptInterpreter.setLoginMessages(first, second, third, -623167865);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ww.ab(" + ')');
        }
    }

    public static final int MODE_DEFAULT = 1;

    ArgUtils() throws Throwable {
        throw new Error();
    }
}
