/*
 * Runs script opcodes against client state and options, picks notice text from client flag bits,
 * loads stored settings and keeps a small table of layout ids. runStateOp and runOptionOp take an
 * opcode and pop their arguments from Interpreter.intStack, using the shared
 * ItemContainerStore.lastContainerId counter. They act, push any results through the same counter,
 * and return 1 when they handle the opcode or 2 when it is not theirs. Option opcodes resolve ids
 * against the device list from ChildHolder.listDeviceOptions and the game list from
 * ExpiringCache.getSupportedModes, then read or write AccountState.settings. The three slot
 * lookups share slotValues, which the first of them to run fills from the seven OptionSlot
 * constants and the Layout ids.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds one scaled slot number. zeroSlot to sixSlot are built with 0 to 6, and the
 * slot lookups read them to decide where each Layout id is stored in slotValues.
 */
public class OptionSlot {
    /**
     * Built in its field initialiser, before the static block runs. Java runs static initialisers
     * in textual order, so zeroSlot and oneSlot exist first and the block then adds slots two to
     * six.
     */
    static final OptionSlot zeroSlot = new OptionSlot(0);
    static String text;
    static final OptionSlot twoSlot;
    static final OptionSlot threeSlot;
    static final OptionSlot fourSlot;
    static final OptionSlot fiveSlot;
    /**
     * Null until the first call of getSlotValue, getSlotSetting or getSlotLevel. Whichever runs
     * first allocates SLOT_COUNT entries and fills all seven, and later calls reuse that same
     * array.
     */
    static int[] slotValues;
    /**
     * The length of slotValues; must match the number of slot instances.
     */
    public static final int SLOT_COUNT = 7;
    static final OptionSlot oneSlot = new OptionSlot(1);
    /**
     * Holds the constructor argument times 644594429. Every read in this class multiplies it by
     * -565988779 before indexing slotValues, so the constructor and the readers must keep these
     * constants together.
     */
    final int index;
    static final OptionSlot sixSlot;
    static List entries;

    // Pushes a property of the looked-up entity onto the int stack; returns 2 for unknown opcodes.
    static int runStateOp(int opcode, OpcodeContext context, boolean flag, byte guard) {
        // The entity id is popped before the opcode is tested, so every call lowers the stack by
        // one, even one that returns 2. The handled opcodes push exactly one value back, so their
        // net depth is unchanged. A null entity from lookup ends in a NullPointerException inside
        // this try and is rethrown through wrapError.
        try {
            // Subtracting 76880915 from the shared counter is one pop: the new counter times
            // 502205979 is the index of the top value, and that value is the id passed to
            // spriteLoader.lookup.
            SceneEntity entity = EntityRenderer2.spriteLoader.lookup(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1273490405);
            // Opcodes 2500 to 2503 push the entity's xPos, yPos, width and height, each field
            // multiplied by its own constant as it is read.
            if (opcode == 2500) {
                // Every branch that tests guard needs it above -1; -1 or less throws
                // IllegalStateException, which the outer catch wraps like any other failure.
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                // The push mirrors the pop: adding 76880915 and subtracting 1 from the scaled
                // counter writes into the slot the id has just vacated.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entity.xPos * -278344495;
                return 1;
            } else if (opcode == 2501) {
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1344029017 * entity.yPos;
                return 1;
            } else if (2502 == opcode) {
                // 2502 has no guard test, so it succeeds for any guard value, unlike its
                // neighbours.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 627778459 * entity.width;
                return 1;
            } else if (opcode == 2503) {
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entity.height * -453512179;
                return 1;
            } else if (2504 == opcode) {
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                // Booleans reach scripts as ints, so hidden becomes 1 and visible becomes 0.
                int[] stack = Interpreter.intStack;
                int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                int flagValue;
                if (entity.hidden) {
                    if (guard <= -1) {
                        throw new IllegalStateException();
                    }

                    flagValue = 1;
                } else {
                    flagValue = 0;
                }

                stack[slot] = flagValue;
                return 1;
            } else if (2505 == opcode) {
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                // 2505 pushes the parent id as stored, and that can be -1. 2506 below looks for a
                // substitute in that case.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 866954779 * entity.parentId;
                return 1;
            } else if (2506 == opcode) {
                if (guard <= -1) {
                    throw new IllegalStateException();
                }

                // If the entity has a direct parent, this value is pushed unchanged and the node
                // scan is skipped.
                int parentId = entity.parentId * 866954779;
                if (parentId == -1) {
                    if (guard <= -1) {
                        throw new IllegalStateException();
                    }

                    // No direct parent: find the node whose widget id matches the entity's group
                    for (WidgetNodeData node = (WidgetNodeData) client.widgetNodes.first(); null != node; node = (WidgetNodeData) client.widgetNodes.next()) {
                        if (guard <= -1) {
                            throw new IllegalStateException();
                        }

                        // Multiplication binds tighter than >>, so the scaled entity id is shifted
                        // right by 16 before it is compared with the node's scaled widget id. For
                        // example, an id of 10813443 (0x00A50003) shifts to 165 and matches a node
                        // whose widget id works out to 165.
                        if (node.widgetId * 651065617 == -117435851 * entity.id >> 16) {
                            if (guard <= -1) {
                                throw new IllegalStateException();
                            }

                            // The node's hash, cast to int, becomes the parent and break keeps the
                            // first match. If no node matches, parentId stays -1 and -1 is what
                            // gets pushed.
                            parentId = (int) node.hash;
                            break;
                        }
                    }
                }

                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = parentId;
                return 1;
            } else {
                // 2 tells the caller that the opcode belongs to another handler. No value is
                // pushed back in place of the popped id.
                return 2;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException is replaced by what wrapError returns, labelled with a fixed
            // string. This includes a null entity, a bad stack index or a guard
            // IllegalStateException.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.bk(").append(')').toString());
        }
    }

    /**
     * Returns the Layout id stored at slot and fills slotValues first if needed. guard is tested
     * only during that fill and must be below -1737280045, or the first call throws. A slot
     * outside 0 to 6 raises ArrayIndexOutOfBoundsException, which is rethrown through wrapError.
     */
    public static int getSlotValue(int slot, int guard) {
        try {
            if (slotValues == null) {
                if (guard >= -1737280045) {
                    throw new IllegalStateException();
                }

                // Each constant's scaled index, multiplied back, chooses where its Layout id goes,
                // and the id itself is scaled by -1411715161. zeroSlot takes FIRST, oneSlot takes
                // SECOND, and so on up to sixSlot with SEVENTH.
                slotValues = new int[SLOT_COUNT];
                slotValues[zeroSlot.index * -565988779] = Layout.FIRST.id * -1411715161;
                slotValues[-565988779 * oneSlot.index] = -1411715161 * Layout.SECOND.id;
                slotValues[twoSlot.index * -565988779] = Layout.THIRD.id * -1411715161;
                slotValues[threeSlot.index * -565988779] = -1411715161 * Layout.FOURTH.id;
                slotValues[-565988779 * fourSlot.index] = Layout.FIFTH.id * -1411715161;
                slotValues[fiveSlot.index * -565988779] = Layout.SIXTH.id * -1411715161;
                slotValues[-565988779 * sixSlot.index] = -1411715161 * Layout.SEVENTH.id;
            }

            // After the first fill, all three lookups read the same array, so it does not matter
            // which of them built it.
            return slotValues[slot];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.ac(").append(')').toString());
        }
    }

    /**
     * Returns the result of element.text.sizeOf with a fixed argument. A null element ends in a
     * NullPointerException rather than a value.
     */
    public static int readLevel(ElementRef element) {
        if (element == null) {
            element.isBusy(0);
        }

        return element.text.sizeOf(-1787970339);
    }

    /**
     * Uses the same lazy fill and lookup as getSlotValue, but with no guard test and no wrapping.
     * An out-of-range slot throws ArrayIndexOutOfBoundsException straight to the caller.
     */
    public static int getSlotSetting(int slot) {
        if (slotValues == null) {
            slotValues = new int[SLOT_COUNT];
            slotValues[zeroSlot.index * -565988779] = Layout.FIRST.id * -1411715161;
            slotValues[-565988779 * oneSlot.index] = -1411715161 * Layout.SECOND.id;
            slotValues[twoSlot.index * -565988779] = Layout.THIRD.id * -1411715161;
            slotValues[threeSlot.index * -565988779] = -1411715161 * Layout.FOURTH.id;
            slotValues[-565988779 * fourSlot.index] = Layout.FIFTH.id * -1411715161;
            slotValues[fiveSlot.index * -565988779] = Layout.SIXTH.id * -1411715161;
            slotValues[-565988779 * sixSlot.index] = -1411715161 * Layout.SEVENTH.id;
        }

        return slotValues[slot];
    }

    /**
     * Works exactly like getSlotSetting, and either of them may be the one that first fills
     * slotValues.
     */
    public static int getSlotLevel(int slot) {
        if (slotValues == null) {
            slotValues = new int[SLOT_COUNT];
            slotValues[zeroSlot.index * -565988779] = Layout.FIRST.id * -1411715161;
            slotValues[-565988779 * oneSlot.index] = -1411715161 * Layout.SECOND.id;
            slotValues[twoSlot.index * -565988779] = Layout.THIRD.id * -1411715161;
            slotValues[threeSlot.index * -565988779] = -1411715161 * Layout.FOURTH.id;
            slotValues[-565988779 * fourSlot.index] = Layout.FIFTH.id * -1411715161;
            slotValues[fiveSlot.index * -565988779] = Layout.SIXTH.id * -1411715161;
            slotValues[-565988779 * sixSlot.index] = -1411715161 * Layout.SEVENTH.id;
        }

        return slotValues[slot];
    }

    // Picks the notice lines matching the client's flag bits; returns false when none apply.
    static boolean applyDisplayPreset(byte guard) {
        // client.iv times 348752371 gives the flag word, and FlagMask.mapIndex supplies each bit
        // to test. The tests run in a fixed order and the first hit wins: FLAG_33554432, then
        // FLAG_4, then FLAG_1024 on its own.
        try {
            if ((348752371 * client.iv & FlagMask.FLAG_33554432.mapIndex(1622299635)) != 0) {
                // This branch clears the title, while the two branches below set it to the shared
                // notice header.
                TileConstant.titleMessage = "";
                SessionConfig.loginLine1 = StringTable.firstNoticeLine1;
                SessionConfig.loginLine2 = StringTable.firstNoticeLine2;
                SessionConfig.loginLine3 = StringTable.firstNoticeLine3;
                // Each matching branch sets all three lines before switching to screen 1. The
                // false path leaves the lines, the title and the screen untouched.
                Message.setScreen(1, 1898619323);
                return true;
            } else if ((client.iv * 348752371 & FlagMask.FLAG_4.mapIndex(-379892904)) != 0) {
                if ((348752371 * client.iv & FlagMask.FLAG_1024.mapIndex(-1628259234)) != 0) {
                    // On this path guard must be above 104, or IllegalStateException is thrown and
                    // wrapped.
                    if (guard <= 104) {
                        throw new IllegalStateException();
                    }

                    SessionConfig.loginLine1 = StringTable.secondNoticeLine1;
                    SessionConfig.loginLine2 = StringTable.secondNoticeLine2;
                    SessionConfig.loginLine3 = StringTable.secondNoticeLine3;
                } else {
                    SessionConfig.loginLine1 = StringTable.thirdNoticeLine1;
                    SessionConfig.loginLine2 = StringTable.thirdNoticeLine2;
                    SessionConfig.loginLine3 = StringTable.thirdNoticeLine3;
                }

                TileConstant.titleMessage = StringTable.noticeHeader;
                Message.setScreen(1, 1832684964);
                return true;
            } else if ((client.iv * 348752371 & FlagMask.FLAG_1024.mapIndex(1686952770)) != 0) {
                SessionConfig.loginLine1 = StringTable.fourthNoticeLine1;
                SessionConfig.loginLine2 = StringTable.fourthNoticeLine2;
                SessionConfig.loginLine3 = StringTable.fourthNoticeLine3;
                TileConstant.titleMessage = StringTable.noticeHeader;
                Message.setScreen(1, 1800962914);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.as(").append(')').toString());
        }
    }

    // Reads the stored settings; falls back to defaults on any failure.
    static ClientSettings loadConfigFile(short guard) {
        // settings starts as a default ClientSettings, so any failure below still leaves a usable
        // object to return.
        try {
            FileBackend file = null;
            ClientSettings settings = new ClientSettings();

            try {
                // Opens the preferences store named by TitleSetting.handler.cacheName. If the open
                // throws, file stays null and the close step below is skipped.
                file = CacheLoader.openPreferences("", TitleSetting.handler.cacheName, false, 1070674515);
                // The file's long length is cast to int to size one buffer that holds the whole
                // file.
                byte[] data = new byte[(int) file.getLengthOrThrow(-1239728238)];

                int read;
                // readCheckedStatic may return fewer bytes than asked for, so offset grows by each
                // count until the buffer is full. For example, a 40-byte file read as 32 and then
                // 8 finishes after two passes. For an empty file the loop never runs and the empty
                // array is parsed directly.
                for (int offset = 0; offset < data.length; offset += read) {
                    // A guard of 5000 throws at each test in this method. Inside this try the
                    // catch below swallows the exception, so the call returns the default
                    // settings.
                    if (guard == 5000) {
                        throw new IllegalStateException();
                    }

                    read = FileBackend.readCheckedStatic(file, data, offset, data.length - offset, -1179256821);
                    // -1 means the stream ended before the buffer was full. The IOException is
                    // swallowed just below, so a short file gives the defaults, never partly read
                    // data.
                    if (read == -1) {
                        if (guard == 5000) {
                            throw new IllegalStateException();
                        }

                        throw new IOException();
                    }
                }

                // The defaults are replaced only after every byte has arrived. If parsing the
                // buffer throws, the defaults stay in place.
                settings = new ClientSettings(new Buffer(data));
            } catch (Exception ignored) {
            }

            // Closing runs in its own try, so an error while closing cannot change the settings
            // already chosen.
            try {
                if (null != file) {
                    if (guard == 5000) {
                        throw new IllegalStateException();
                    }

                    file.closeSilently(632411916);
                }
            } catch (Exception ignored) {
            }

            return settings;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.ac(").append(')').toString());
        }
    }

    // Reads and writes device and game options from the int stack; returns 2 for unknown opcodes.
    static int runOptionOp(int opcode, OpcodeContext context, boolean flag, int guard) {
        // Opcodes 3200 to 3202 and 3220 to 3222 pop fixed numbers of arguments and call audio
        // helpers, and 3211 is accepted but does nothing. The remaining option opcodes fall into
        // one of three shared blocks: set a value, get a value, or get a value's range. The chain
        // of != tests sends each group to its block by skipping past the inner returns. Every
        // guard test in this method requires a value below 521642871.
        try {
            if (3200 == opcode) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                // 230642745 is three single-pop steps (3 × 76880915), so three values come off at
                // once. They are read at offsets 0, 1 and 2 from the new top, which is the order
                // in which they were pushed.
                ItemContainerStore.lastContainerId -= 230642745;
                SoundQueue.queueSoundWrapped(PriceComparator.lookup, Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId], Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1], Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2], 317449080);
                return 1;
            } else if (3201 == opcode) {
                // 384404575 is five pops (5 × 76880915). The deepest value is the id put into the
                // list, and the other four are passed on unchanged.
                ItemContainerStore.lastContainerId -= 384404575;
                int itemId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
                int secondArg = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
                int thirdArg = Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
                int fourthArg = Interpreter.intStack[3 + ItemContainerStore.lastContainerId * 502205979];
                int fifthArg = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 4];
                // playSongs takes a list of ids, and here the list holds just the one.
                ArrayList ids = new ArrayList();
                ids.add(Integer.valueOf(itemId));
                GroundItem.playSongs(ids, secondArg, thirdArg, fourthArg, fifthArg, 1356705087);
                return 1;
            } else if (opcode == 3202) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                // 153761830 is two pops (2 × 76880915), and the two values go to playSong in push
                // order.
                ItemContainerStore.lastContainerId -= 153761830;
                NodeOrderComparator.playSong(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId], Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId], 1128936584);
                return 1;
            } else if (3212 != opcode) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                if (opcode != 3213 && 3209 != opcode) {
                    if (guard >= 521642871) {
                        throw new IllegalStateException();
                    }

                    if (opcode != 3181 && 3203 != opcode) {
                        if (guard >= 521642871) {
                            throw new IllegalStateException();
                        }

                        if (opcode != 3205) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            if (opcode != 3207) {
                                if (opcode != 3214) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    if (3215 != opcode) {
                                        if (guard >= 521642871) {
                                            throw new IllegalStateException();
                                        }

                                        if (opcode != 3210) {
                                            if (guard >= 521642871) {
                                                throw new IllegalStateException();
                                            }

                                            if (3182 != opcode) {
                                                if (guard >= 521642871) {
                                                    throw new IllegalStateException();
                                                }

                                                if (opcode != 3204) {
                                                    if (guard >= 521642871) {
                                                        throw new IllegalStateException();
                                                    }

                                                    if (opcode != 3206) {
                                                        if (guard >= 521642871) {
                                                            throw new IllegalStateException();
                                                        }

                                                        if (opcode != 3208) {
                                                            // 3211 pops nothing and pushes nothing. It only
                                                            // reports the opcode as handled.
                                                            if (opcode == 3211) {
                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                return 1;
                                                            }

                                                            if (3216 == opcode) {
                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                // Pops one option id and looks it up in the device
                                                                // list. It pushes 1 for any match other than
                                                                // Bounds.NONE and 0 otherwise, and an unknown id is
                                                                // not an error here: it also gives 0.
                                                                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                                                int result = 0;
                                                                Bounds option = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2100262728), optionId, -48711300);
                                                                if (null != option) {
                                                                    if (guard >= 521642871) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    int flagValue;
                                                                    if (Bounds.NONE != option) {
                                                                        if (guard >= 521642871) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        flagValue = 1;
                                                                    } else {
                                                                        flagValue = 0;
                                                                    }

                                                                    result = flagValue;
                                                                }

                                                                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = result;
                                                                return 1;
                                                            }

                                                            if (3218 == opcode) {
                                                                // Works like 3216 but searches the game option list
                                                                // and compares against BitMath.NONE.
                                                                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                                                int result = 0;
                                                                BitMath option = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(1413348670), optionId, -674794573);
                                                                if (null != option) {
                                                                    if (guard >= 521642871) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    int flagValue;
                                                                    if (option != BitMath.NONE) {
                                                                        if (guard >= 521642871) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        flagValue = 1;
                                                                    } else {
                                                                        flagValue = 0;
                                                                    }

                                                                    result = flagValue;
                                                                }

                                                                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = result;
                                                                return 1;
                                                            }

                                                            if (3217 != opcode) {
                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                if (3219 != opcode) {
                                                                    if (opcode == 3220) {
                                                                        // Two pops, with both values passed to
                                                                        // TimedNode.rebuildLists in push order.
                                                                        ItemContainerStore.lastContainerId -= 153761830;
                                                                        TimedNode.rebuildLists(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979], Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1], 912346757);
                                                                        return 1;
                                                                    }

                                                                    if (3221 == opcode) {
                                                                        if (guard >= 521642871) {
                                                                            throw new IllegalStateException();
                                                                        }

                                                                        // 461285490 is six pops (6 × 76880915). The two
                                                                        // deepest values form the id list and the remaining
                                                                        // four go to playSongs, the same shape as 3201 with
                                                                        // one more id.
                                                                        ItemContainerStore.lastContainerId -= 461285490;
                                                                        int firstId = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
                                                                        int secondId = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
                                                                        int thirdArg = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2];
                                                                        int fourthArg = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 3];
                                                                        int fifthArg = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 4];
                                                                        int sixthArg = Interpreter.intStack[5 + ItemContainerStore.lastContainerId * 502205979];
                                                                        ArrayList ids = new ArrayList();
                                                                        ids.add(Integer.valueOf(firstId));
                                                                        ids.add(Integer.valueOf(secondId));
                                                                        GroundItem.playSongs(ids, thirdArg, fourthArg, fifthArg, sixthArg, 946478934);
                                                                        return 1;
                                                                    }

                                                                    if (3222 == opcode) {
                                                                        // 307523660 is four pops (4 × 76880915), and all
                                                                        // four values go to MidiManager.swapTracks in push
                                                                        // order.
                                                                        ItemContainerStore.lastContainerId -= 307523660;
                                                                        MidiManager.swapTracks(Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId], Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979], Interpreter.intStack[2 + ItemContainerStore.lastContainerId * 502205979], Interpreter.intStack[3 + 502205979 * ItemContainerStore.lastContainerId]);
                                                                        return 1;
                                                                    }

                                                                    // Opcodes that reach this point belong to another
                                                                    // handler, so the call returns 2 without touching
                                                                    // the stack.
                                                                    return 2;
                                                                }

                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }
                                                            }

                                                            // 3217 / 3219: push the value range of an option
                                                            Bounds deviceOption = Bounds.NONE;
                                                            // Both options start as NONE and at most one lookup
                                                            // below replaces one of them. The test of gameOption
                                                            // against NONE then chooses which range switch runs.
                                                            BitMath gameOption = BitMath.NONE;
                                                            int value = -1;
                                                            int maxValue = -1;
                                                            // 3217 pops an id and searches only the device list.
                                                            // An unknown id throws with the id in the message,
                                                            // unlike the 1/0 answer that 3216 gives.
                                                            if (3217 == opcode) {
                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                                                deviceOption = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2137855996), optionId, -881796938);
                                                                if (deviceOption == null) {
                                                                    if (guard >= 521642871) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                                                                }
                                                            }

                                                            // 3219 does the same as 3217 against the game list.
                                                            if (3219 == opcode) {
                                                                if (guard >= 521642871) {
                                                                    throw new IllegalStateException();
                                                                }

                                                                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                                                gameOption = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(-903646787), optionId, -1955247513);
                                                                if (gameOption == null) {
                                                                    if (guard >= 521642871) {
                                                                        throw new IllegalStateException();
                                                                    }

                                                                    throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                                                                }
                                                            }

                                                            int minValue;
                                                            // Device ranges are chosen by scaled ordinal: 1 to 3
                                                            // are on/off (0 to 1), 4 runs from 0 to
                                                            // Integer.MAX_VALUE, and 5 runs from 0 to 100. Any
                                                            // other ordinal throws.
                                                            if (gameOption == BitMath.NONE) {
                                                                switch (deviceOption.ordinal * -2111208419) {
                                                                    case 1:
                                                                    case 2:
                                                                    case 3:
                                                                        minValue = 0;
                                                                        maxValue = 1;
                                                                        break;
                                                                    case 4:
                                                                        minValue = 0;
                                                                        maxValue = Integer.MAX_VALUE;
                                                                        break;
                                                                    case 5:
                                                                        minValue = 0;
                                                                        maxValue = 100;
                                                                        break;
                                                                    default:
                                                                        String message = String.format("Unkown device option: %s.", deviceOption);
                                                                        throw new RuntimeException(message);
                                                                }
                                                            } else {
                                                                // Game ranges: id 1 is on/off, and ids 2 to 4 are
                                                                // percentages from 0 to 100, the same scale that the
                                                                // getter and setter below convert to and from.
                                                                switch (gameOption.id * -2095078587) {
                                                                    case 1:
                                                                        minValue = 0;
                                                                        maxValue = 1;
                                                                        break;
                                                                    case 2:
                                                                    case 3:
                                                                    case 4:
                                                                        minValue = 0;
                                                                        maxValue = 100;
                                                                        break;
                                                                    default:
                                                                        String message = String.format("Unkown game option: %s.", gameOption);
                                                                        throw new RuntimeException(message);
                                                                }
                                                            }

                                                            // Two pushes in a row. The minimum goes down first,
                                                            // so the maximum ends up on top and is the first
                                                            // value a script pops.
                                                            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = minValue;
                                                            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = maxValue;
                                                            return 1;
                                                        }

                                                        if (guard >= 521642871) {
                                                            throw new IllegalStateException();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // 3214, 3215, 3210, 3182, 3204, 3206, 3208: push an option's current value
                                Bounds deviceOption = Bounds.NONE;
                                // 3214 and 3215 look up a popped id in one list each, and 3210
                                // tries both lists. 3182, 3204, 3206 and 3208 pop nothing and use
                                // a fixed option.
                                BitMath gameOption = BitMath.NONE;
                                int value = 0;
                                // 3214 searches only the device list, and 3215 below searches only
                                // the game list. Each throws on an unknown id.
                                if (opcode == 3214) {
                                    int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                    deviceOption = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2128508478), optionId, 193050885);
                                    if (deviceOption == null) {
                                        if (guard >= 521642871) {
                                            throw new IllegalStateException();
                                        }

                                        throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                                    }
                                }

                                if (opcode == 3215) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                    gameOption = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(103619995), optionId, -126381533);
                                    if (gameOption == null) {
                                        if (guard >= 521642871) {
                                            throw new IllegalStateException();
                                        }

                                        throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                                    }
                                }

                                if (opcode == 3210) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    // 3210 takes an id found in the device list as a device
                                    // option. The game list is searched only when the device
                                    // search returns null, and failing both throws "Unrecognized
                                    // client option".
                                    int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                                    deviceOption = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2074925144), optionId, -1447091776);
                                    if (deviceOption == null) {
                                        if (guard >= 521642871) {
                                            throw new IllegalStateException();
                                        }

                                        gameOption = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(1518032774), optionId, -36981787);
                                        if (gameOption == null) {
                                            if (guard >= 521642871) {
                                                throw new IllegalStateException();
                                            }

                                            throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
                                        }
                                    }
                                } else if (3182 == opcode) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    // Fixed option: 3182 reads Bounds.FIFTH, the same option that
                                    // its setter 3181 writes.
                                    deviceOption = Bounds.FIFTH;
                                } else if (opcode == 3204) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    // 3204 reads BitMath.LOW, which 3203 writes. 3206 and 3208
                                    // pair with 3205 and 3207 in the same way.
                                    gameOption = BitMath.LOW;
                                } else if (3206 == opcode) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    gameOption = BitMath.MID_HIGH;
                                } else if (opcode == 3208) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    gameOption = BitMath.MID;
                                }

                                int result;
                                if (BitMath.NONE == gameOption) {
                                    if (guard >= 521642871) {
                                        throw new IllegalStateException();
                                    }

                                    // Device getters turn settings into ints. Ordinals 1 to 3 and
                                    // 6 push 1 or 0 from their flags, 4 pushes the stored limit,
                                    // and 5 pushes whatever EntityRenderer2.randomJitter returns.
                                    switch (deviceOption.ordinal * -2111208419) {
                                        case 1: {
                                            int flagValue;
                                            if (AccountState.settings.isPrimaryFlag(1457062562)) {
                                                if (guard >= 521642871) {
                                                    throw new IllegalStateException();
                                                }

                                                flagValue = 1;
                                            } else {
                                                flagValue = 0;
                                            }

                                            result = flagValue;
                                            break;
                                        }
                                        case 2: {
                                            int flagValue;
                                            if (AccountState.settings.isSecondaryFlag(1531067939)) {
                                                if (guard >= 521642871) {
                                                    throw new IllegalStateException();
                                                }

                                                flagValue = 1;
                                            } else {
                                                flagValue = 0;
                                            }

                                            result = flagValue;
                                            break;
                                        }
                                        case 3: {
                                            int flagValue;
                                            if (AccountState.settings.isTertiaryFlag(2022978327)) {
                                                if (guard >= 521642871) {
                                                    throw new IllegalStateException();
                                                }

                                                flagValue = 1;
                                            } else {
                                                flagValue = 0;
                                            }

                                            result = flagValue;
                                            break;
                                        }
                                        case 4:
                                            // Pushes the limit as stored. The setter clamps
                                            // negatives, so a value written through this class is
                                            // never below 0.
                                            result = ClientSettings.getLimit(AccountState.settings, -310825911);
                                            break;
                                        case 5:
                                            result = EntityRenderer2.randomJitter(-2097721751);
                                            break;
                                        case 6:
                                            result = ClientSettings.isExtraFlag(AccountState.settings, 1599861297) ? 1 : 0;
                                            break;
                                        default:
                                            String message = String.format("Unkown device option: %s.", deviceOption);
                                            throw new RuntimeException(message);
                                    }
                                } else {
                                    // Game getters: id 1 pushes a flag as 1 or 0, and ids 2 to 4
                                    // turn stored levels into whole percentages.
                                    switch (gameOption.id * -2095078587) {
                                        case 1: {
                                            int flagValue;
                                            if (AccountState.settings.isGameFlag(887954520)) {
                                                if (guard >= 521642871) {
                                                    throw new IllegalStateException();
                                                }

                                                flagValue = 1;
                                            } else {
                                                flagValue = 0;
                                            }

                                            result = flagValue;
                                            break;
                                        }
                                        case 2:
                                            // A stored level of 0 to 255 is scaled to a percentage
                                            // with rounding: 255 gives 100, and 128 gives
                                            // round(50.2) = 50.
                                            result = Math.round(AccountState.settings.getFirstLevel(151498254) * 100 / 255.0F);
                                            break;
                                        case 3:
                                            // A stored level of 0 to 127 is scaled to a
                                            // percentage: 64 gives round(50.39) = 50, and 127
                                            // gives 100.
                                            result = Math.round(AccountState.settings.getSecondLevel(1238817515) * 100 / 127.0F);
                                            break;
                                        case 4:
                                            // Uses the same 0 to 127 percentage mapping as case 3.
                                            result = Math.round(AccountState.settings.getThirdLevel((byte) 1) * 100 / 127.0F);
                                            break;
                                        default:
                                            String message = String.format("Unkown game option: %s.", gameOption);
                                            throw new RuntimeException(message);
                                    }
                                }

                                // One push of the converted value. The fixed-option opcodes popped
                                // nothing, so for them the stack grows by one.
                                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = result;
                                return 1;
                            }

                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }
            }

            // 3212, 3213, 3209, 3181, 3203, 3205, 3207: set an option from the popped value
            Bounds deviceOption = Bounds.NONE;
            BitMath gameOption = BitMath.NONE;
            // The value is popped first, so it must be on top. Where an option id is needed, it
            // lies beneath the value and is popped next, so scripts push the id and then the
            // value.
            int value = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            // 3212 resolves the id only in the device list, and 3213 below only in the game list.
            // Each throws on an unknown id.
            if (opcode == 3212) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                deviceOption = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2103425725), optionId, -932669433);
                if (deviceOption == null) {
                    if (guard >= 521642871) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                }
            }

            if (opcode == 3213) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                gameOption = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(1461236403), optionId, -67411346);
                if (gameOption == null) {
                    if (guard >= 521642871) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                }
            }

            // 3209 is the setter twin of 3210: it searches the device list first and falls back to
            // the game list.
            if (3209 == opcode) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                int optionId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
                deviceOption = (Bounds) ChannelTable.findById(ChildHolder.listDeviceOptions(2094522046), optionId, -339288056);
                if (deviceOption == null) {
                    if (guard >= 521642871) {
                        throw new IllegalStateException();
                    }

                    gameOption = (BitMath) ChannelTable.findById(ExpiringCache.getSupportedModes(837656859), optionId, 260583814);
                    if (gameOption == null) {
                        if (guard >= 521642871) {
                            throw new IllegalStateException();
                        }

                        throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
                    }
                }
            } else if (3181 == opcode) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                // 3181 pops only the value and always writes Bounds.FIFTH. 3203, 3205 and 3207
                // below do the same for LOW, MID_HIGH and MID.
                deviceOption = Bounds.FIFTH;
            } else if (3203 == opcode) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                gameOption = BitMath.LOW;
            } else if (opcode == 3205) {
                gameOption = BitMath.MID_HIGH;
            } else if (opcode == 3207) {
                gameOption = BitMath.MID;
            }

            // gameOption stays NONE for every device path, so this test chooses between the device
            // and game setter switches.
            if (BitMath.NONE == gameOption) {
                if (guard >= 521642871) {
                    throw new IllegalStateException();
                }

                switch (-2111208419 * deviceOption.ordinal) {
                    case 1: {
                        ClientSettings settings = AccountState.settings;
                        boolean enabled;
                        // Only exactly 1 enables the flag, so 0, 2 and -1 all disable it. The same
                        // rule holds for every on/off setter below.
                        if (value == 1) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        ClientSettings.setPrimaryFlag(settings, enabled, 2046999903);
                        break;
                    }
                    case 2: {
                        ClientSettings settings = AccountState.settings;
                        boolean enabled;
                        if (value == 1) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        settings.setSecondaryFlag(enabled, -1614084134);
                        break;
                    }
                    case 3: {
                        ClientSettings settings = AccountState.settings;
                        boolean enabled;
                        if (1 == value) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        settings.setTertiaryFlag(enabled, -2088541217);
                        break;
                    }
                    case 4:
                        // A negative limit is clamped to 0. There is no upper clamp, which matches
                        // the 0 to Integer.MAX_VALUE range that 3217 reports for this ordinal.
                        if (value < 0) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            value = 0;
                        }

                        AccountState.settings.setLimit(value, -868543062);
                        break;
                    case 5:
                        // The value is passed to MenuEntry.setBrightness as popped, with no
                        // clamping at this point.
                        MenuEntry.setBrightness(value, (short) 415);
                        break;
                    case 6: {
                        ClientSettings settings = AccountState.settings;
                        boolean enabled;
                        if (value == 1) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        settings.setExtraFlag(enabled, 1752341811);
                        break;
                    }
                    default:
                        String message = String.format("Unkown device option: %s.", deviceOption);
                        throw new RuntimeException(message);
                }
            } else {
                switch (gameOption.id * -2095078587) {
                    case 1: {
                        ClientSettings settings = AccountState.settings;
                        boolean enabled;
                        if (1 == value) {
                            if (guard >= 521642871) {
                                throw new IllegalStateException();
                            }

                            enabled = true;
                        } else {
                            enabled = false;
                        }

                        settings.setGameFlag(enabled, (byte) -110);
                        break;
                    }
                    case 2:
                        // The percentage is clamped to 0 to 100 and scaled to 0 to 255 with
                        // rounding. For example, 50 gives round(127.5) = 128, 150 clamps to 100
                        // and gives 255, and -5 gives 0.
                        CollisionMap.setMusicVolume(Math.round(Math.min(Math.max(value, 0), 100) * 255 / 100.0F), 966188564);
                        break;
                    case 3:
                        // Same clamp, scaled to 0 to 127: 50 gives round(63.5) = 64, which the
                        // getter turns back into 50.
                        SoundChannel.setVolume(Math.round(Math.min(Math.max(value, 0), 100) * 127 / 100.0F), (byte) 1);
                        break;
                    case 4:
                        // Uses the same 0 to 127 mapping as case 3, but writes the result straight
                        // into the settings through setAreaVolumeRaw instead of through a helper.
                        AccountState.settings.setAreaVolumeRaw(Math.round(127 * Math.min(Math.max(value, 0), 100) / 100.0F));
                        break;
                    default:
                        String message = String.format("Unkown game option: %s.", gameOption);
                        throw new RuntimeException(message);
                }
            }

            // Every setter path returns 1 after consuming the value and, where needed, the id.
            // Nothing is pushed.
            return 1;
        } catch (RuntimeException e) {
            // Errors for unknown options and bad guard values both leave through here, wrapped by
            // wrapError.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.bo(").append(')').toString());
        }
    }

    /**
     * Returns a new array on each call, in the order TWO, ZERO, ONE. guard plays no part in the
     * result.
     */
    public static TileRenderer[] getTypes(int guard) {
        try {
            return new TileRenderer[]{TileRenderer.TWO, TileRenderer.ZERO, TileRenderer.ONE};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hx.ac(").append(')').toString());
        }
    }

    /**
     * Only the scaled form of slot is kept. The seven constants in this class pass 0 to 6.
     */
    OptionSlot(int slot) {
        this.index = 644594429 * slot;
    }

    static {
        // Runs after zeroSlot and oneSlot have been built, because static initialisers run in
        // textual order. It also sets slotValues to null, so the first slot lookup fills the
        // array.
        twoSlot = new OptionSlot(2);
        threeSlot = new OptionSlot(3);
        fourSlot = new OptionSlot(4);
        fiveSlot = new OptionSlot(5);
        sixSlot = new OptionSlot(6);
        slotValues = null;
    }
}
