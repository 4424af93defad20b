/*
 * Holds one fixed scheme word, and shared BASIC and BEARER instances carry "Basic" and "Bearer".
 * getName, getScheme, getLabel, schemeName and getSchemeName all return that word as given.
 * applyAuth forwards its arguments to AccentNormalizer.validateSlot.
 */
package unnamed;

public class Tags {

    final String scheme;

    /**
     * Assigned in the static block after BASIC is built, so both instances exist once the class is
     * initialised.
     */
    static final Tags BEARER;

    static final Tags BASIC = new Tags("Basic");

    static {
        BEARER = new Tags("Bearer");
    }

    String getName() {
        return scheme;
    }

    String getScheme() {
        return scheme;
    }

    String getLabel() {
        return scheme;
    }

    /**
     * Returns the scheme of tags; a failure while reading it is rethrown wrapped by ErrorWrapper.
     */
    public static String getSchemeName(Tags tags, short ignored) {
        if (tags == null) {
            return tags.schemeName(ignored);
        }
        try {
            return tags.scheme;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "si.ac(" + ')');
        }
    }

    /**
     * Forwards array and type to AccentNormalizer.validateSlot with true. flag is not read, and
     * failures are rethrown wrapped by ErrorWrapper.
     */
    static void applyAuth(TypedArray array, ArrayType type, byte flag) {
        try {
            AccentNormalizer.validateSlot(array, type, true, -1433610698);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "si.aj(" + ')');
        }
    }

    Tags(String scheme) {
        this.scheme = scheme;
    }

    String schemeName(short ignored) {
        try {
            return scheme;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "si.ac(" + ')');
        }
    }
}
