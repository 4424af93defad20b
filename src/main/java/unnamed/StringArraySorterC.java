package unnamed;

/**
 * Easing with five fixed instances. Both code and value are stored multiplied by constants.
 */
public class StringArraySorterC implements Easing {

    static final int SLOT_LIMIT = 15;
    static final int BUFFER_SIZE = 78;
    /**
     * NONE is the fallback that forId, forCode and forKey return for unregistered keys, so those
     * lookups never return null.
     */
    static final StringArraySorterC NONE = new StringArraySorterC(0, 0);
    static final StringArraySorterC FIRST = new StringArraySorterC(1, 1);
    static final StringArraySorterC SECOND = new StringArraySorterC(2, 2);
    static final StringArraySorterC THIRD = new StringArraySorterC(3, 3);
    static final StringArraySorterC FOURTH = new StringArraySorterC(4, 4);
    static int loadCount;
    final int code;
    final int value;

    @Override
    public int size() {
        return value * -224931019;
    }

    @Override
    public int mapIndex(int dummy) {
        try {
            return value * -1282948639;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.ax(" + ')');
        }
    }

    /**
     * Recursive quicksort of arr over the inclusive range lo..hi. Every swap in arr is mirrored in
     * values, so values[k] stays paired with arr[k]. Pass dummy as -807946932, as the recursive
     * calls do.
     */
    public static void sortPairs(String[] arr, Object[] values, int lo, int hi, int dummy) {
        try {
            if (lo < hi) {
                int mid = (hi + lo) / 2;
                int store = lo;

                // The middle element becomes the pivot and is parked at hi while the range is
                // partitioned.
                String pivot = arr[mid];
                arr[mid] = arr[hi];
                arr[hi] = pivot;

                Object pivotValue = values[mid];
                values[mid] = values[hi];
                values[hi] = pivotValue;

                for (int i = lo; i < hi; i++) {
                    // With a null pivot, every element moves to the left side. With a non-null
                    // pivot, null elements stay on the right.
                    if (null != pivot) {
                        if (dummy != -807946932) throw new IllegalStateException();
                        if (null == arr[i]) {
                            continue;
                        }
                        if (dummy != -807946932) throw new IllegalStateException();
                        // Ties alternate by index parity. At i = 2 a compare result of 0 meets 0
                        // >= 0, so the element stays right. At i = 3 the test is 0 >= 1, which
                        // fails, so the element moves left. Equal keys therefore spread across
                        // both halves.
                        if (arr[i].compareTo(pivot) >= (i & 1)) {
                            continue;
                        }
                        if (dummy != -807946932) return;
                    }
                    String tmp = arr[i];
                    arr[i] = arr[store];
                    arr[store] = tmp;

                    Object tmpValue = values[i];
                    values[i] = values[store];
                    values[store++] = tmpValue;
                }
                // The pivot lands at store. The left part holds the elements moved during the
                // loop, and the right part holds the rest.
                arr[hi] = arr[store];
                arr[store] = pivot;

                values[hi] = values[store];
                values[store] = pivotValue;

                sortPairs(arr, values, lo, store - 1, -807946932);
                sortPairs(arr, values, 1 + store, hi, -807946932);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.ao(" + ')');
        }
    }

    static StringArraySorterC[] values() {
        return new StringArraySorterC[]{NONE, FIRST, SECOND, THIRD, FOURTH};
    }

    static StringArraySorterC forId(int id) {
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(Keys.getAllFoo(-669571405), id, -928945329);
        if (null == result) {
            result = NONE;
        }
        return result;
    }

    static StringArraySorterC forCode(int code) {
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(Keys.getAllFoo(-669571405), code, -971678482);
        if (null == result) {
            result = NONE;
        }
        return result;
    }

    static StringArraySorterC forKey(int key) {
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(Keys.getAllFoo(-669571405), key, -295477228);
        if (null == result) {
            result = NONE;
        }
        return result;
    }


    StringArraySorterC(int code, int value) {
        this.code = code * 361839595;
        this.value = value * 1409565217;
    }

    /**
     * Reads one opcode's payload from data into def. Each branch must consume exactly its own
     * fields in order so the next opcode starts at the right byte. An opcode not listed reads
     * nothing and changes nothing.
     */
    public static void decodeOpcode(ObjectDefinition def, Buffer data, int opcode) {
        if (def == null) {
            def.reportUnknown(opcode);
        }
        if (opcode == 1) {
            int size = data.readUnsignedByte(1866830181);
            if (size > 0) {
                // When ids are already present and caching is off, the entries are skipped by
                // advancing data.position rather than parsed.
                if (def.idList != null && !ObjectDefinition.cacheEnabled) {
                    data.position += 1407798091 * size;
                } else {
                    // For opcode 1, each entry is an unsigned short id followed by an unsigned
                    // byte value, and both arrays have length size.
                    def.valueList = new int[size];
                    def.idList = new int[size];
                    for (int i = 0; i < size; i++) {
                        def.idList[i] = data.readUnsignedShortReversed(-986513430);
                        def.valueList[i] = data.readUnsignedByte(1301648621);
                    }
                }
            }
        } else if (opcode == 2) {
            def.description = data.readCString(1400431138);
        } else if (opcode == 5) {
            int size = data.readUnsignedByte(1024009991);
            if (size > 0) {
                if (def.idList != null && !ObjectDefinition.cacheEnabled) {
                    data.position += -1924779470 * size;
                } else {
                    // Opcode 5 carries ids only. valueList is cleared so that values from an
                    // earlier opcode 1 are not paired with the new ids.
                    def.valueList = null;
                    def.idList = new int[size];
                    for (int i = 0; i < size; i++) {
                        def.idList[i] = data.readUnsignedShortReversed(-986513430);
                    }
                }
            }
        } else if (14 == opcode) {
            def.width = data.readUnsignedByte(624231036) * 1320853163;
        } else if (15 == opcode) {
            def.height = data.readUnsignedByte(753989234) * -136133547;
        } else if (opcode == 17) {
            def.mapSetting = 0;
            def.decoded = false;
        } else if (18 == opcode) {
            def.decoded = false;
        } else if (19 == opcode) {
            def.rotation = data.readUnsignedByte(900810107) * -682112843;
        } else if (opcode == 21) {
            def.animationIndex = 0;
        } else if (opcode == 22) {
            def.solid = true;
        } else if (opcode == 23) {
            def.blocksRoute = true;
        } else if (opcode == 24) {
            def.mapIcon = data.readUnsignedShortReversed(-986513430) * 1824366031;
            // 65535 is not stored as read. It is replaced by -1 in the same scaled form as the
            // read above.
            if (298862895 * def.mapIcon == 65535) {
                def.mapIcon = -1824366031;
            }
        } else if (27 == opcode) {
            def.mapSetting = -1135262255;
        } else if (28 == opcode) {
            def.ambient = data.readUnsignedByte(566463900) * 1193646995;
        } else if (29 == opcode) {
            def.contour = data.readSignedByte(-1015530770) * -471055819;
        } else if (39 == opcode) {
            def.shadow = data.readSignedByte(-1015530770) * -1181726941;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill actions[0] to actions[4]. A string equal to NULL_LABEL,
            // ignoring case, is stored as null.
            def.actions[opcode - 30] = data.readCString(1400431138);
            if (def.actions[opcode - 30].equalsIgnoreCase(LabelConstants.NULL_LABEL)) {
                def.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int size = data.readUnsignedByte(1294204559);
            // A size of 0 leaves empty arrays. Each read short is cast to short, so values above
            // 32767 become negative.
            def.ids = new short[size];
            def.values = new short[size];
            for (int i = 0; i < size; i++) {
                def.ids[i] = (short) data.readUnsignedShortReversed(-986513430);
                def.values[i] = (short) data.readUnsignedShortReversed(-986513430);
            }
        } else if (41 == opcode) {
            int size = data.readUnsignedByte(1783035601);
            def.idsB = new short[size];
            def.valuesB = new short[size];
            for (int i = 0; i < size; i++) {
                def.idsB[i] = (short) data.readUnsignedShortReversed(-986513430);
                def.valuesB[i] = (short) data.readUnsignedShortReversed(-986513430);
            }
        } else if (opcode == 61) {
            // The payload is read and discarded only to keep the stream aligned.
            data.readUnsignedShortReversed(-986513430);
        } else if (62 == opcode) {
            def.clipped = true;
        } else if (opcode == 64) {
            def.castsShadow = false;
        } else if (65 == opcode) {
            def.offsetX = data.readUnsignedShortReversed(-986513430) * -532158529;
        } else if (66 == opcode) {
            def.offsetY = data.readUnsignedShortReversed(-986513430) * 354014327;
        } else if (opcode == 67) {
            def.offsetZ = data.readUnsignedShortReversed(-986513430) * 736143331;
        } else if (68 == opcode) {
            def.mirrorFlag = data.readUnsignedShortReversed(-986513430) * -11083487;
        } else if (69 == opcode) {
            data.readUnsignedByte(1189933537);
        } else if (opcode == 70) {
            def.scaleX = data.readSignedShortChecked((byte) -26) * -451031125;
        } else if (71 == opcode) {
            def.scaleY = data.readSignedShortChecked((byte) -123) * 725778357;
        } else if (opcode == 72) {
            def.scaleZ = data.readSignedShortChecked((byte) -28) * 340674405;
        } else if (opcode == 73) {
            def.hollow = true;
        } else if (74 == opcode) {
            def.ambientSound = true;
        } else if (opcode == 75) {
            def.mapArea = data.readUnsignedByte(1461887477) * 691697371;
        } else if (opcode == 77 || opcode == 92) {
            def.anchorX = data.readUnsignedShortReversed(-986513430) * 320086217;
            if (65535 == def.anchorX * -934151815) {
                def.anchorX = -320086217;
            }
            def.anchorY = data.readUnsignedShortReversed(-986513430) * 947554237;
            if (-1150325867 * def.anchorY == 65535) {
                def.anchorY = -947554237;
            }
            int minusOne = -1;
            if (opcode == 92) {
                minusOne = data.readUnsignedShortReversed(-986513430);
                if (65535 == minusOne) {
                    minusOne = -1;
                }
            }
            int size = data.readUnsignedByte(656801758);
            // The loop is inclusive, so size + 1 entries are read, and one extra trailing slot
            // holds the default. For example, size 2 gives length 4: indices 0 to 2 are read and
            // index 3 gets the opcode 92 value, or -1.
            def.sequence = new int[size + 2];
            for (int i = 0; i <= size; i++) {
                def.sequence[i] = data.readUnsignedShortReversed(-986513430);
                if (65535 == def.sequence[i]) {
                    def.sequence[i] = -1;
                }
            }
            def.sequence[size + 1] = minusOne;
        } else if (78 == opcode) {
            def.soundA = data.readUnsignedShortReversed(-986513430) * -966097837;
            def.soundB = data.readUnsignedByte(1423595456) * -769038617;
            def.soundRange = data.readUnsignedByte(1479866909) * 1533503619;
        } else if (opcode == 79) {
            def.soundC = data.readUnsignedShortReversed(-986513430) * 36127741;
            def.soundD = data.readUnsignedShortReversed(-986513430) * 906756543;
            def.soundB = data.readUnsignedByte(1820705597) * -769038617;
            def.soundRange = data.readUnsignedByte(634995669) * 1533503619;
            int size = data.readUnsignedByte(1205802735);
            def.soundList = new int[size];
            for (int i = 0; i < size; i++) {
                def.soundList[i] = data.readUnsignedShortReversed(-986513430);
            }
        } else if (81 == opcode) {
            def.animationIndex = data.readUnsignedByte(1684546407) * -1153328896;
        } else if (opcode == 82) {
            def.recolorCount = data.readUnsignedShortReversed(-986513430) * -2047382243;
        } else if (89 == opcode) {
            def.visible = false;
        } else if (90 == opcode) {
            def.interactive = true;
        } else if (opcode == 91) {
            int code = data.readUnsignedByte(1343565567);
            // The byte read indexes EaseType.byId directly, so a code past the table's end throws
            // ArrayIndexOutOfBoundsException.
            def.easeIn = EaseType.byId[code];
        } else if (opcode == 93) {
            int classCode = data.readUnsignedByte(619803038);
            def.easeA = EaseType.byId[classCode];
            def.tintA = data.readUnsignedShortReversed(-986513430) * -602112417;
            int classCodeb = data.readUnsignedByte(734199772);
            def.easeB = EaseType.byId[classCodeb];
            def.tintB = data.readUnsignedShortReversed(-986513430) * 1357519533;
        } else if (opcode == 249) {
            // decodeGroup receives the current modelData, and its result replaces it.
            def.modelData = GameUtils2.decodeGroup(data, def.modelData, -907685007);
        } else if (opcode == 94) {
            // opcode 94 carries no payload
            ;
        } else if (opcode == 95) {
            def.animator = (AbsExtentZ) ChannelTable.findById(OptionSlot.getTypes(-1347626561), data.readUnsignedByte(579879053), -1373817701);
        } else if (96 == opcode) {
            def.sizeFactor = data.readUnsignedByte(1646002503) * 2003262351;
        }
    }

    /**
     * Returns the summed quantity of itemId in the container. It returns 0 for an unknown
     * container or an itemId of -1. Passing dummy 0 throws.
     */
    static int sumWeights(int containerId, int itemId, byte dummy) {
        try {
            ItemContainerStore container = (ItemContainerStore) ItemContainerStore.containers.get(containerId);
            if (null == container) {
                if (dummy == 0) throw new IllegalStateException();
                return 0;
            }
            if (itemId == -1) {
                if (dummy == 0) throw new IllegalStateException();
                return 0;
            }
            int sum = 0;
            // The loop is bounded by quantities.length, so itemIds must be at least that long.
            for (int i = 0; i < container.quantities.length; i++) {
                if (container.itemIds[i] == itemId) {
                    if (dummy == 0) throw new IllegalStateException();
                    sum += container.quantities[i];
                }
            }
            return sum;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.ah(" + ')');
        }
    }

    /**
     * Unlinks only the first location whose scaled id and quantity both match. If dummy is 8 or
     * less, nothing changes.
     */
    static void removeLocItem(Renderer players, int plane, int x, int y, int id, int quantity, byte dummy) {
        try {
            LinkedQueue loc = players.groundItems[plane][x][y];
            if (loc != null) {
                if (dummy <= 8) return;
                for (SceneLocation gl = (SceneLocation) loc.peekNextFront(); gl != null; gl = (SceneLocation) LinkedQueue.pollCursorOf(loc)) {
                    if (dummy <= 8) throw new IllegalStateException();
                    if (id == -1647683001 * gl.id) {
                        if (dummy <= 8) throw new IllegalStateException();
                        if (quantity == gl.quantity * -36448485) {
                            if (dummy <= 8) throw new IllegalStateException();
                            gl.unlink();
                            break;
                        }
                    }
                }
                // An emptied queue is replaced with null. placeTileLocations then runs even if
                // nothing was removed.
                if (loc.peekNextFront() == null) {
                    if (dummy <= 8) throw new IllegalStateException();
                    players.groundItems[plane][x][y] = null;
                }
                SceneTileUtil.placeTileLocations(players, plane, x, y, 166023597);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.jr(" + ')');
        }
    }

}
