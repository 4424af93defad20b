/*
 * Runs camera and slot script opcodes against Interpreter.intStack. The stack top is kept in
 * ItemContainerStore.lastContainerId as a scaled value. The class also holds small helpers for a
 * bit test, id lookup and model access. executeOp returns 1 when it handles an opcode and 2 for
 * any opcode outside its five, leaving the stack untouched then. The class cannot be instantiated.
 */
package unnamed;

import java.util.HashMap;

public class ScriptOps4 {
    static final int flagBits = 116;
    public static final int maxSlots = 256;
    static final int mode = 7;
    static final int shiftBits = 56;

    static int executeOp(int opcode, OpcodeContext context, boolean flag, int check) {
        try {
            // Every handled opcode except 5505 throws, wrapped, unless check is -1861133544.
            if (5504 == opcode) {
                if (check != -1861133544) {
                    throw new IllegalStateException();
                } else {
                    // Lowers the scaled top by twice the amount the push opcodes add, popping two
                    // values that are read in push order.
                    ItemContainerStore.lastContainerId -= 153761830;
                    int first = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
                    int second = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
                    // While loading, the two popped values are thrown away. Otherwise the camera pitch is
                    // set, the view refreshes, and then the yaw is set.
                    if (!client.isLoading) {
                        if (check != -1861133544) {
                            throw new IllegalStateException();
                        } else {
                            client.cameraPitch = first * 329413037;
                            client.refreshView(-1);
                            // Pitch is stored and the view refreshed before yaw is assigned, so
                            // refreshView sees the new pitch with the old yaw.
                            client.cameraYaw = -535580381 * second;
                        }
                    }
                    return 1;
                }
            } else if (5505 == opcode) {
                // Push: the scaled top is raised first, then the value is written one below it.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -182314459 * client.cameraPitch;
                return 1;
            } else if (5506 == opcode) {
                if (check != -1861133544) {
                    throw new IllegalStateException();
                } else {
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 448267915 * client.cameraYaw;
                    return 1;
                }
            } else if (opcode == 5530) {
                if (check != -1861133544) {
                    throw new IllegalStateException();
                } else {
                    int slot = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                    // Negative slots clamp to 0: -3 stores 0 and 5 stores 5, each then scaled.
                    if (slot < 0) {
                        if (check != -1861133544) {
                            throw new IllegalStateException();
                        }

                        slot = 0;
                    }

                    client.selectedSlot = 95059541 * slot;
                    return 1;
                }
            } else if (5531 == opcode) {
                if (check != -1861133544) {
                    throw new IllegalStateException();
                } else {
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.selectedSlot * -189362435;
                    return 1;
                }
            } else {
                // 2 tells the caller this handler did not take the opcode.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qe.bf(" + ')');
        }
    }

    // True when the value is non-zero and bit 19 is not set
    public static boolean isNonZeroAndBit19Clear(long value) {
        try {
            boolean result = value != 0L;
            if (result) {
                // For example, 1 gives true, 0x80000 (only bit 19 set) gives false, and 0 gives
                // false without the bit being tested.
                result = (int) (value >>> 19 & 1L) == 1;
                result = !result;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qe.ax(" + ')');
        }
    }

    /**
     * Scans in order and returns the first entry whose mapIndex equals id, or null when none does.
     * An empty array gives null.
     */
    public static IndexedEnum findById(IndexedEnum[] entries, int id) {
        for (int index = 0; index < entries.length; ++index) {
            IndexedEnum entry = entries[index];
            if (id == entry.mapIndex(1338021724)) {
                return entry;
            }
        }

        return null;
    }

    public static boolean isFlagged(ClientSettings settings) {
        return settings.soundEnabled;
    }

    static {
        new HashMap();
    }

    ScriptOps4() throws Throwable {
        // Any attempt to construct the class throws Error.
        throw new Error();
    }

    public static Matrix42 getFrame(ModelGroup group, int index) {
        // Returns the matrix at index directly from the group's models array.
        return group.models[index];
    }
}
