/*
 * Combines an enum-like set of five constants with unrelated static helpers. Each constant is
 * built from a code and a value, listed by values() and looked up through ChannelTable.findById by
 * forId, forCode and forKey, which fall back to NONE on a miss. The helpers sort a String array
 * together with a parallel Object array, decode one opcode of a LocDefinition from a Buffer, total
 * the item quantities in a container, and remove one ground item from a tile before rebuilding
 * that tile.
 */
package unnamed;

public class StringArraySorterC implements IndexedEnum {

    static final int SLOT_LIMIT = 15;
    static final int BUFFER_SIZE = 78;
    /**
     * NONE is what the three lookups return when nothing matches.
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
        return value * -1282948639;
    }

    @Override
    public int mapIndex(int dummy) {
        try {
            // Returns the same value as size(); only this path wraps runtime failures.
            return value * -1282948639;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.ax(" + ')');
        }
    }

    /**
     * Recursive quicksort over arr[lo..hi] inclusive that mirrors every swap into values, so each
     * value stays beside its key. Null keys end up after all non-null keys. Both arrays must reach
     * index hi. Example ["b","a","c"], lo 0, hi 2: pivot "a" is parked at index 2, neither "b" nor
     * "c" moves left, store stays 0, and the pivot lands first, giving ["a","c","b"] before the
     * right half recurses.
     */
    public static void sortPairs(String[] arr, Object[] values, int lo, int hi, int dummy) {
        try {
            if (lo < hi) {
                // The middle element is the pivot, and it is parked at hi so the scan over
                // lo..hi-1 never moves it.
                int mid = (hi + lo) / 2;
                int store = lo;

                String pivot = arr[mid];
                arr[mid] = arr[hi];
                arr[hi] = pivot;

                Object pivotValue = values[mid];
                values[mid] = values[hi];
                values[hi] = pivotValue;

                for (int i = lo; i < hi; i++) {
                    // With a null pivot every element is moved left of it, which places the null
                    // at the end of the range.
                    if (null != pivot) {
                        // Callers must pass -807946932, as the recursive calls do; any other value
                        // throws as soon as a non-null pivot is compared.
                        if (dummy != -807946932) throw new IllegalStateException();
                        // A null key never moves left of a non-null pivot.
                        if (null == arr[i]) {
                            continue;
                        }
                        if (dummy != -807946932) throw new IllegalStateException();
                        // Keys below the pivot move left. A key equal to the pivot (compareTo 0)
                        // moves left only at odd i, because 0 >= 1 fails there but 0 >= 0 holds at
                        // even i, which spreads ties across both sides.
                        if (arr[i].compareTo(pivot) >= (i & 1)) {
                            continue;
                        }
                        if (dummy != -807946932) return;
                    }
                    // Keys that belong before the pivot are swapped into the prefix that ends at
                    // store; store counts them.
                    String tmp = arr[i];
                    arr[i] = arr[store];
                    arr[store] = tmp;

                    Object tmpValue = values[i];
                    values[i] = values[store];
                    values[store++] = tmpValue;
                }
                // The pivot moves to store, its final place: lower or tied keys sit before it, and
                // higher, tied or null keys sit after it.
                arr[hi] = arr[store];
                arr[store] = pivot;

                values[hi] = values[store];
                values[store] = pivotValue;

                // The pivot at store is left out of both halves, so each range shrinks and
                // recursion stops once lo >= hi.
                sortPairs(arr, values, lo, store - 1, -807946932);
                sortPairs(arr, values, 1 + store, hi, -807946932);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.ao(" + ')');
        }
    }

    static StringArraySorterC[] values() {
        // A new array is built on every call, so a caller changing it cannot alter the order the
        // lookups see.
        return new StringArraySorterC[]{NONE, FIRST, SECOND, THIRD, FOURTH};
    }

    static StringArraySorterC forId(int id) {
        // forId, forCode and forKey pass the same array to the same lookup and differ only in the
        // trailing int; each maps a miss to NONE, so none of them returns null.
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(values(), id, -928945329);
        if (null == result) {
            result = NONE;
        }
        return result;
    }

    static StringArraySorterC forCode(int code) {
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(values(), code, -971678482);
        if (null == result) {
            result = NONE;
        }
        return result;
    }

    static StringArraySorterC forKey(int key) {
        StringArraySorterC result = (StringArraySorterC) ChannelTable.findById(values(), key, -295477228);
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
     * Applies one opcode's payload to def and reads exactly the bytes that branch expects. An
     * opcode with no branch reads nothing and leaves def unchanged.
     */
    public static void decodeOpcode(LocDefinition def, Buffer data, int opcode) {
        if (def == null) {
            def.decodeOpcode(data, opcode);
        }
        if (opcode == 1) {
            int size = data.readUnsignedByte(1866830181);
            // A size of zero reads no entries and keeps any existing model arrays.
            if (size > 0) {
                // When models are already set and LocDefinition.cacheEnabled is false, the entries
                // are skipped by advancing position instead of being parsed, and the existing
                // arrays are kept.
                if (def.modelIds != null && !LocDefinition.cacheEnabled) {
                    data.position += 1407798091 * size;
                } else {
                    // Each entry is an unsigned short model id followed by an unsigned byte type.
                    def.modelTypes = new int[size];
                    def.modelIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        def.modelIds[i] = data.readUnsignedShortReversed(-986513430);
                        def.modelTypes[i] = data.readUnsignedByte(1301648621);
                    }
                }
            }
        } else if (opcode == 2) {
            def.name = data.readCString(1400431138);
        } else if (opcode == 5) {
            int size = data.readUnsignedByte(1024009991);
            if (size > 0) {
                if (def.modelIds != null && !LocDefinition.cacheEnabled) {
                    data.position += -1924779470 * size;
                } else {
                    // Opcode 5 entries carry no type bytes, so any earlier type array is dropped.
                    def.modelTypes = null;
                    def.modelIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        def.modelIds[i] = data.readUnsignedShortReversed(-986513430);
                    }
                }
            }
        } else if (14 == opcode) {
            def.sizeX = data.readUnsignedByte(624231036) * 1320853163;
        } else if (15 == opcode) {
            def.sizeY = data.readUnsignedByte(753989234) * -136133547;
        } else if (opcode == 17) {
            def.clipType = 0;
            def.blocksProjectile = false;
        } else if (18 == opcode) {
            def.blocksProjectile = false;
        } else if (19 == opcode) {
            def.interactType = data.readUnsignedByte(900810107) * -682112843;
        } else if (opcode == 21) {
            def.animationIndex = 0;
        } else if (opcode == 22) {
            def.solid = true;
        } else if (opcode == 23) {
            def.blocksRoute = true;
        } else if (opcode == 24) {
            def.animationId = data.readUnsignedShortReversed(-986513430) * 1824366031;
            // An id of 65535 means no animation and is replaced by a sentinel rather than kept as
            // a real id.
            if (298862895 * def.animationId == 65535) {
                def.animationId = -1824366031;
            }
        } else if (27 == opcode) {
            def.clipType = -1135262255;
        } else if (28 == opcode) {
            def.decorOffset = data.readUnsignedByte(566463900) * 1193646995;
        } else if (29 == opcode) {
            def.ambient = data.readSignedByte(-1015530770) * -471055819;
        } else if (39 == opcode) {
            def.contrast = data.readSignedByte(-1015530770) * -1181726941;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30 to 34 fill actions slots 0 to 4, so actions must already exist with at
            // least five slots. A label equal to LabelConstants.NULL_LABEL, ignoring case, clears
            // its slot.
            def.actions[opcode - 30] = data.readCString(1400431138);
            if (def.actions[opcode - 30].equalsIgnoreCase(LabelConstants.NULL_LABEL)) {
                def.actions[opcode - 30] = null;
            }
        } else if (opcode == 40) {
            int size = data.readUnsignedByte(1294204559);
            // Each from/to value is read unsigned and narrowed to short, so values above 32767
            // turn negative; for example, 40000 becomes -25536.
            def.recolorFrom = new short[size];
            def.recolorTo = new short[size];
            for (int i = 0; i < size; i++) {
                def.recolorFrom[i] = (short) data.readUnsignedShortReversed(-986513430);
                def.recolorTo[i] = (short) data.readUnsignedShortReversed(-986513430);
            }
        } else if (41 == opcode) {
            int size = data.readUnsignedByte(1783035601);
            def.retextureFrom = new short[size];
            def.retextureTo = new short[size];
            for (int i = 0; i < size; i++) {
                def.retextureFrom[i] = (short) data.readUnsignedShortReversed(-986513430);
                def.retextureTo[i] = (short) data.readUnsignedShortReversed(-986513430);
            }
        } else if (opcode == 61) {
            // Opcodes 61 and 69 read their payload and discard it, so the next opcode starts at
            // the correct byte.
            data.readUnsignedShortReversed(-986513430);
        } else if (62 == opcode) {
            def.mirrored = true;
        } else if (opcode == 64) {
            def.castsShadow = false;
        } else if (65 == opcode) {
            def.modelSizeX = data.readUnsignedShortReversed(-986513430) * -532158529;
        } else if (66 == opcode) {
            def.modelHeight = data.readUnsignedShortReversed(-986513430) * 354014327;
        } else if (opcode == 67) {
            def.modelSizeY = data.readUnsignedShortReversed(-986513430) * 736143331;
        } else if (68 == opcode) {
            def.mapSceneId = data.readUnsignedShortReversed(-986513430) * -11083487;
        } else if (69 == opcode) {
            data.readUnsignedByte(1189933537);
        } else if (opcode == 70) {
            def.offsetX = data.readSignedShortChecked((byte) -26) * -451031125;
        } else if (71 == opcode) {
            def.offsetHeight = data.readSignedShortChecked((byte) -123) * 725778357;
        } else if (opcode == 72) {
            def.offsetY = data.readSignedShortChecked((byte) -28) * 340674405;
        } else if (opcode == 73) {
            def.occludes = true;
        } else if (74 == opcode) {
            def.hollow = true;
        } else if (opcode == 75) {
            def.contourMode = data.readUnsignedByte(1461887477) * 691697371;
        } else if (opcode == 77 || opcode == 92) {
            def.varbitId = data.readUnsignedShortReversed(-986513430) * 320086217;
            // A value of 65535 in either id marks it as absent.
            if (65535 == def.varbitId * -934151815) {
                def.varbitId = -320086217;
            }
            def.varpId = data.readUnsignedShortReversed(-986513430) * 947554237;
            if (-1150325867 * def.varpId == 65535) {
                def.varpId = -947554237;
            }
            // This default goes in the last transforms slot: -1 for opcode 77, or for opcode 92 an
            // extra unsigned short in which 65535 also means -1.
            int minusOne = -1;
            if (opcode == 92) {
                minusOne = data.readUnsignedShortReversed(-986513430);
                if (65535 == minusOne) {
                    minusOne = -1;
                }
            }
            int size = data.readUnsignedByte(656801758);
            // The array holds size+1 read entries plus the default. For size 2 its length is 4:
            // indexes 0 to 2 are read and index 3 gets the default.
            def.transforms = new int[size + 2];
            for (int i = 0; i <= size; i++) {
                def.transforms[i] = data.readUnsignedShortReversed(-986513430);
                if (65535 == def.transforms[i]) {
                    def.transforms[i] = -1;
                }
            }
            def.transforms[size + 1] = minusOne;
        } else if (78 == opcode) {
            def.ambientSoundId = data.readUnsignedShortReversed(-986513430) * -966097837;
            def.ambientSoundDistance = data.readUnsignedByte(1423595456) * -769038617;
            def.ambientSoundMinDistance = data.readUnsignedByte(1479866909) * 1533503619;
        } else if (opcode == 79) {
            def.ambientSoundMinDelay = data.readUnsignedShortReversed(-986513430) * 36127741;
            def.ambientSoundMaxDelay = data.readUnsignedShortReversed(-986513430) * 906756543;
            def.ambientSoundDistance = data.readUnsignedByte(1820705597) * -769038617;
            def.ambientSoundMinDistance = data.readUnsignedByte(634995669) * 1533503619;
            int size = data.readUnsignedByte(1205802735);
            // Each occurrence of opcode 79 replaces the ids array. The distance fields are shared
            // with opcode 78, so whichever of the two comes later wins.
            def.ambientSoundIds = new int[size];
            for (int i = 0; i < size; i++) {
                def.ambientSoundIds[i] = data.readUnsignedShortReversed(-986513430);
            }
        } else if (81 == opcode) {
            def.animationIndex = data.readUnsignedByte(1684546407) * -1153328896;
        } else if (opcode == 82) {
            def.mapIconId = data.readUnsignedShortReversed(-986513430) * -2047382243;
        } else if (89 == opcode) {
            def.randomizeAnimStart = false;
        } else if (90 == opcode) {
            def.keepInLowDetail = true;
        } else if (opcode == 91) {
            int code = data.readUnsignedByte(1343565567);
            // The byte indexes EaseType.byId directly, so a code past the end of that array throws
            // ArrayIndexOutOfBoundsException.
            def.ambientSoundCurve = EaseType.byId[code];
        } else if (opcode == 93) {
            int classCode = data.readUnsignedByte(619803038);
            def.ambientSoundFadeInCurve = EaseType.byId[classCode];
            def.ambientSoundFadeInDuration = data.readUnsignedShortReversed(-986513430) * -602112417;
            int classCodeb = data.readUnsignedByte(734199772);
            def.ambientSoundFadeOutCurve = EaseType.byId[classCodeb];
            def.ambientSoundFadeOutDuration = data.readUnsignedShortReversed(-986513430) * 1357519533;
        } else if (opcode == 249) {
            // The current params go in, and the returned value replaces them.
            def.params = GameUtils2.decodeGroup(data, def.params, -907685007);
        } else if (opcode == 94) {
            // opcode 94 carries no payload
            ;
        } else if (opcode == 95) {
            // The byte is resolved against OptionSlot.getTypes through ChannelTable.findById, and
            // the result is cast to TileRenderer.
            def.ambientSoundVolumeMode = (TileRenderer) ChannelTable.findById(OptionSlot.getTypes(-1347626561), data.readUnsignedByte(579879053), -1373817701);
        } else if (96 == opcode) {
            def.sizeFactor = data.readUnsignedByte(1646002503) * 2003262351;
        }
    }

    /**
     * Totals the quantities of every slot in the container whose item id equals itemId. It returns
     * 0 when the container is not in ItemContainerStore.containers or when itemId is -1.
     */
    static int sumWeights(int containerId, int itemId, byte dummy) {
        try {
            ItemContainerStore container = (ItemContainerStore) ItemContainerStore.containers.get(containerId);
            if (null == container) {
                // A dummy of 0 throws on each path that returns or adds a quantity.
                if (dummy == 0) throw new IllegalStateException();
                return 0;
            }
            if (itemId == -1) {
                if (dummy == 0) throw new IllegalStateException();
                return 0;
            }
            int sum = 0;
            // The loop is bounded by quantities.length, so itemIds must be at least as long.
            // Example: itemIds [5,7,5] with quantities [2,1,3] and itemId 5 gives 2 + 3 = 5.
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
     * Removes the first ground item at plane, x, y whose decoded id and quantity both match, then
     * rebuilds that tile. Nothing happens when the tile has no list.
     */
    static void removeLocItem(Renderer players, int plane, int x, int y, int id, int quantity, byte dummy) {
        try {
            EventList loc = players.groundItems[plane][x][y];
            if (loc != null) {
                // A dummy of 8 or less returns at once without touching the tile.
                if (dummy <= 8) return;
                // Walks the tile's list from the front. The break means only the first match is
                // unlinked, so further identical stacks stay.
                for (GroundItem gl = (GroundItem) loc.peekNextFront(); gl != null; gl = (GroundItem) EventList.pollCursorOf(loc)) {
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
                // An emptied list is dropped so the tile slot becomes null rather than holding an
                // empty list.
                if (loc.peekNextFront() == null) {
                    if (dummy <= 8) throw new IllegalStateException();
                    players.groundItems[plane][x][y] = null;
                }
                // The tile is rebuilt whenever a list existed, even if no item matched.
                SceneTileUtil.placeTileLocations(players, plane, x, y, 166023597);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fo.jr(" + ')');
        }
    }

}
