/*
 * Contains a login-request step, two ways to run a PendingAction, and a bounds-checked copy
 * between TypedArrays, next to a small record of name, index, count and TextureLoader owner.
 * processLogin trims the username and shows one of three message sets. When both username and
 * password are present, it also sets client.loginState and advances it. Guard arguments are
 * compared with fixed constants, and a mismatch throws or returns early. processLogin, runScript
 * and copyRegion rethrow any RuntimeException wrapped by ErrorWrapper with a short tag.
 */
package unnamed;

public class ObjectDefinition2
{

    public static final int BUFFER_SIZE = 2048;
    final int index;
    final int count;
    final TextureLoader owner;

    public static final int TYPE_COUNT = 4;
    static final byte DEFAULT_MODE = 0;
    static final int DEFAULT_WIDTH = 36;
    final String name;

    static void processLogin(int guard)
    {
        try {
            // The trimmed name is written back before the check, so a username made only of spaces
            // counts as empty.
            LoginScreen.username = LoginScreen.username.trim();
            client.clearLoginResponse(-1);
            if (LoginScreen.username.isEmpty()) {
                // A wrong guard throws here, before the empty-username messages are shown.
                if (guard != 401204750) {
                    throw new IllegalStateException();
                }

                ScriptInterpreter.setLoginMessages(StringTable.emptyUsernameLine1, StringTable.emptyUsernameLine2, StringTable.emptyUsernameLine3, -623167865);
            } else if (LoginScreen.password.isEmpty()) {
                ScriptInterpreter.setLoginMessages(StringTable.emptyPasswordLine1, StringTable.emptyPasswordLine2, StringTable.emptyPasswordLine3, -623167865);
            } else {
                ScriptInterpreter.setLoginMessages(StringTable.connectingLine1, StringTable.connectingLine2, StringTable.connectingLine3, -623167865);
                LoginState state;
                // A username found in AccountState.settings selects LoginState.ZERO, and any other
                // selects SECOND. A wrong guard returns early, leaving the connecting messages
                // shown but the state unchanged.
                if (AccountState.settings.contains(LoginScreen.username, 1752893920)) {
                    if (guard != 401204750) {
                        return;
                    }

                    state = LoginState.ZERO;
                } else {
                    state = LoginState.SECOND;
                }

                // The state must be stored before advanceLoginState runs.
                client.loginState = state;
                ClientUtils.advanceLoginState(20, (byte)4);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lw.al(" + ')');
        }
    }

    // The numeric fields are stored multiplied by fixed keys.
    ObjectDefinition2(String name, int index, int count, TextureLoader owner) {
        this.name = name;
        this.index = -505236673 * index;
        this.count = count * 1814764677;
        this.owner = owner;
    }

    public static void runScript(PendingAction action, int guard)
    {
        try {
            PathGrid.runCallback(action, 500000, 475000, 1177516412);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lw.ac(" + ')');
        }
    }

    /** Runs the action's script now, with the usual op limits. */
    public static void submit(PendingAction action, int guard)
    {
        runScript(action, guard);
    }

    /** Queues the action; the client runs its queued actions in the interface pass. */
    public static void enqueue(PendingAction action, int guard)
    {
        // Inserts at the front of client.actionQueue rather than appending.
        client.actionQueue.pushFront(action);
    }

    // A length of -1 copies everything from sourceOffset to the end of the source.
    public static void copyRegion(TypedArray source, TypedArray dest, int sourceOffset, int destOffset, int length, byte guard)
    {
        try {
            BufferPool.runTask(source, 292685616);
            Tags.applyAuth(dest, source.kind, (byte)64);
            int sourceSize = TypedArray.sizeOf(source, -226974897);
            int destSize = TypedArray.sizeOf(dest, -226974897);
            // A length of -1 is replaced by what remains of the source: with size 10 and
            // sourceOffset 4, length becomes 6.
            if (-1 == length) {
                length = TypedArray.sizeOf(source, -226974897) - sourceOffset;
            }

            // A zero length does nothing, while a nonzero length with guard 1 or less throws.
            if (0 != length) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                // Copying an array onto itself at the same offset changes nothing, so that case is
                // skipped.
                if (dest != source || guard > 1 && destOffset != sourceOffset) {
                    // Both ranges must fit inside their arrays. With sizes of 10, offset 4 and
                    // length 6 pass because 10 <= 10, while length 7 or a negative offset throws.
                    if (guard > 1 && sourceOffset >= 0 && sourceOffset + length <= sourceSize && (guard <= 1 || guard > 1 && destOffset >= 0 && destOffset + length <= destSize)) {
                        CurveKind.copyArray(source, sourceOffset, dest, destOffset, length, (byte)115);
                    } else {
                        throw new RuntimeException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "lw.av(" + ')');
        }
    }
}
