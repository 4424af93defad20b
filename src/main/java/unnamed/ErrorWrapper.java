package unnamed;

public class ErrorWrapper {

    static Loader[] loaders;
    /** The name kind that player names are cleaned with (SortKey); the default one. */
    static Category2 cache = Category2.NONE;
    /** The rune sprites of the title screen's flames, loaded with the title sprites. */
    static ByteStream[] runeSprites;
    static final int DEPTH = 12;

    /**
     * An existing WrappedException is reused, so names build up on one message as the error passes
     * up the call chain.
     */
    public static WrappedException wrapError(Throwable error, String name) {
        final WrappedException exception;
        if (error instanceof WrappedException) {
            exception = (WrappedException) error;
        } else {
            exception = new WrappedException(error, "");
        }
        // Names ending in "()", like those passed from MapUtils, leave the message unchanged. Any
        // other name is added after a space, unless the message is still empty.
        if (!name.endsWith("()")) {
            if (exception.message.length() != 0) {
                exception.message += " ";
            }
            exception.message += name;
        }

        return exception;
    }

    ErrorWrapper() throws Throwable {
        throw new Error();
    }
}
