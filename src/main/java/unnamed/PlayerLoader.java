/*
 * Routes integer key codes and typed characters from the InputHandler callbacks to a text element
 * in the attached SceneEntity, and manages attaching and detaching that scene. Codes 81 and 82 set
 * slowMode and fastMode when they pass the scene's TileData.hasAction check in isScrolled,
 * isReleased and isHeld. isPressed, isToggled, isDragged and checkCombo clear those flags again,
 * and the handleCommand variants read both flags to pick between paired edit, caret and selection
 * calls on the element. Attaching a scene first detaches the previous one through resetScene, then
 * may queue a PendingAction built from the scene's ItemCache value array at the head of
 * client.eventQueue and marks the cache's hash table editable. Detaching clears the scene field,
 * may queue a similar task and marks the table not editable. Two static helpers stand apart:
 * placeOverlay computes a camera-relative draw position for a model, and countMatches counts equal
 * entries in a TypedArray range.
 */
package unnamed;

public class PlayerLoader implements InputHandler {
    static final int LIMIT = 12;

    /**
     * Set to true when code 82 passes hasAction in isScrolled, isReleased or isHeld, and set to
     * false when code 82 reaches isPressed, isToggled, isDragged or checkCombo. While it is true,
     * the command switches take the first call of each pair: selectAll, cut, copy and paste run
     * only in this mode, and code 85 deletes a word instead of one character.
     */
    boolean fastMode;

    /**
     * Tracks code 81 in the same way fastMode tracks 82. The command switches pass it as the
     * boolean argument to every caret and selection call. For code 84 it also allows a newline in
     * a multiline element instead of submitting.
     */
    boolean slowMode;

    /**
     * The scene whose element and caches receive input; null means detached. Handlers return false
     * or stop early while it is null, and each detach path sets it back to null.
     */
    SceneEntity scene;

    /**
     * Returns false when the scene or its TileData is missing, but only if dummy is positive; if
     * dummy is zero or negative it throws instead. When hasAction accepts the code, 81 and 82 only
     * set a flag, and any other code goes to handleCommand. The argument -24158 is below
     * handleCommand's 6600 threshold, so its internal checks do not throw. A handled command marks
     * the scene through FlagEntry.markTarget.
     */
    @Override
    public boolean isScrolled(int code, byte dummy) {
        try {
            if (scene == null) {
                if (dummy <= 0) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            }
            TileData tileData = scene.getTileData((short) 30757);
            if (null == tileData) {
                if (dummy <= 0) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            }
            if (tileData.hasAction(code, 1045777798)) {
                switch (code) {
                    case 81:
                        slowMode = true;
                        break;
                    case 82:
                        fastMode = true;
                        break;
                    default:
                        if (handleCommand(code, (short) -24158)) {
                            // This check comes after handleCommand has already edited the element,
                            // so with dummy at or below zero the edit stays in place and the
                            // exception still propagates.
                            if (dummy <= 0) {
                                throw new IllegalStateException();
                            }
                            FlagEntry.markTarget(scene, (byte) -32);
                        }
                }
            }
            // Reached whether or not hasAction accepted the code, so the return value comes from
            // TileData.consume and not from whether a command ran.
            return TileData.consume(tileData, code, -2137987806);
        } catch (RuntimeException runtimeexception) {
            // Every RuntimeException in the body, including the IllegalStateException thrown
            // above, is passed to ErrorWrapper.wrapError with a method label, and the value it
            // returns is thrown instead. The same wrapping appears in each try block below.
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ac(").append(')').toString());
        }
    }

    /**
     * Detaches the loader's scene without throwing. It returns at once when nothing is attached.
     * The cache is read while the field is still set, because the field is nulled before the cache
     * is checked.
     */
    public static void detach(PlayerLoader loader) {
        if (null == loader.scene) {
            return;
        }

        // Must be read before loader.scene is cleared on the next lines, since afterwards there is
        // no scene left to ask.
        ItemCache cache = loader.scene.getItemCache(1166079879);

        SceneEntity scene = loader.scene;
        // The field is cleared before the null-cache return, so a scene without an ItemCache still
        // ends up detached.
        loader.scene = null;

        if (null == cache) {
            return;
        }
        // A task is queued only when the hash table reports dirty and there is a value array to
        // send; a dirty table with a null array queues nothing and only loses editability.
        if (cache.hashTable.isDirty(-1450165413) && null != cache.valueArray) {
            PendingAction task = new PendingAction();

            // Uses the local copy of the scene, because loader.scene is already null at this
            // point.
            task.setSourceChecked(scene, -1543891425);

            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);

            // getSink ignores its byte and returns client.eventQueue, so pushFront places this
            // task ahead of any already waiting.
            PlayerLoader.getSink((byte) (106 - 71)).pushFront(task);
        }

        // Runs whether or not a task was queued, so after detaching the table is always left not
        // editable, unless the cache was null.
        ElementRef.setEditableStatic(cache.hashTable, false, -1810194372);
    }

    /**
     * Returns false for every argument. The try block only guards that constant return.
     */
    @Override
    public boolean setFlagState(boolean arg, int dummy) {
        try {
            return
                    false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.af(").append(')').toString());
        }
    }

    /**
     * 设置 buffer 原点.
     */
    public static void setOrigin(Buffer3 iBuffer, int x, int y) {
        if (iBuffer == null) {
            iBuffer.reset();
        }
        // The stored value is x times the constant with 32-bit wraparound: x = 1 stores 653219811,
        // and x = 4 gives 2612879244, which wraps to -1682088052. Readers of originX must reverse
        // the same product.
        iBuffer.originX = x * 653219811;
        iBuffer.originY = y * 1604560717;
    }

    /**
     * Detaches the loader's scene like detach, but also uses dummy. When the cache is null or the
     * table is dirty, a dummy at or above -1854903895 throws instead of continuing. Every call in
     * this file passes a value below that threshold, for example -2100068024, so those calls take
     * the normal path. This is the detach step that the attach methods and command code 13 rely
     * on.
     */
    public static void resetScene(PlayerLoader loader, int dummy) {
        if (loader == null) {
            loader.clearSceneOnce(dummy);
        }
        try {
            if (null == loader.scene) {
                return;
            }

            ItemCache sceneCache = loader.scene.getItemCache(1082999827);

            // Keeps the scene for the task below, because the next line nulls the field.
            SceneEntity scene = loader.scene;
            loader.scene = null;

            if (null == sceneCache) {
                if (dummy >= -1854903895) {
                    throw new IllegalStateException();
                }

                return;
            }

            // The dirty check happens before the valueArray check, so the dummy guard fires for a
            // dirty table even when there is nothing to queue.
            if (sceneCache.hashTable.isDirty(-1497617602)) {
                if (dummy >= -1854903895) {
                    throw new IllegalStateException();
                }

                if (null != sceneCache.valueArray) {
                    PendingAction task = new PendingAction();
                    task.setSourceChecked(scene, -1599421446);
                    PendingAction.setArgumentsOn(task, sceneCache.valueArray, -193078829);
                    PlayerLoader.getSink((byte) -26).pushFront(task);
                }
            }
            // Reached for both dirty and clean tables once a cache exists, so every non-null cache
            // ends up not editable.
            ElementRef.setEditableStatic(sceneCache.hashTable, false, -1951830442);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.au(").append(')').toString());
        }
    }

    /**
     * Starts detached, with both modifier flags off, so no handler does anything until a scene is
     * attached.
     */
    public PlayerLoader() {
        this.fastMode = false;
        this.slowMode = false;
        this.scene = null;
    }

    /**
     * Same routing as isScrolled without the dummy argument: a missing scene or TileData simply
     * returns false. Codes 81 and 82 only set flags, other accepted codes go to handleCommand, and
     * the result always comes from TileData.consume.
     */
    @Override
    public boolean isReleased(int code) {
        if (scene == null) {
            return false;
        }

        TileData tileData = scene.getTileData((short) 21601);
        if (null == tileData) {
            return false;
        }

        if (tileData.hasAction(code, 1089075384)) {
            switch (code) {
                case 81:
                    this.slowMode = true;
                    break;
                case 82:
                    this.fastMode = true;
                    break;
                default:
                    if (this.handleCommand(code, (short) -21762)) {
                        // markTarget runs only when handleCommand returned true. That includes
                        // listed codes that did nothing because fastMode was off, such as 48.
                        FlagEntry.markTarget(this.scene, (byte) (74 - 44));
                    }
            }
        }

        return TileData.consume(tileData, code, -2137987806);
    }

    /**
     * Same as isReleased except for the constant passed to getTileData; 81 and 82 set their flags
     * here as well.
     */
    @Override
    public boolean isHeld(int code) {
        if (scene == null) {
            return false;
        }
        TileData td = scene.getTileData((short) 21088);

        if (null == td) {
            return false;
        }

        if (td.hasAction(code, 847094781)) {
            switch (code) {
                case 81:
                    this.slowMode = true;
                    break;
                case 82:
                    this.fastMode = true;
                    break;
                default:
                    if (this.handleCommand(code, (short) -20636)) {
                        FlagEntry.markTarget(this.scene, (byte) (5 - 58));
                    }
            }
        }

        return TileData.consume(td, code, -2137987806);
    }

    /**
     * Static attach. A non-null scene with dummy at or below zero throws before any state changes.
     * A different scene first detaches the current one through resetScene, which may queue its own
     * task, then stores the new one. Attaching the same scene again skips that reset but still
     * runs the cache steps. A null scene just detaches.
     */
    public static void attachScene(PlayerLoader loader, SceneEntity scene, byte dummy) {
        if (loader == null) {
            loader.attachSceneChecked(scene, dummy);
            return;
        }
        try {
            if (scene != null) {
                if (dummy <= 0) {
                    throw new IllegalStateException();
                }
                if (loader.scene != scene) {
                    if (dummy <= 0) {
                        throw new IllegalStateException();
                    }
                    // The argument -2100068024 is below resetScene's threshold, so detaching the
                    // old scene cannot throw here.
                    PlayerLoader.resetScene(loader, -2100068024);

                    loader.scene = scene;
                }

                ItemCache cache = scene.getItemCache(1244947296);

                if (null != cache) {
                    if (dummy <= 0) {
                        throw new IllegalStateException();
                    }
                    // This is the opposite of the detach methods: a task is queued when the table
                    // is not dirty, and detach queues when it is dirty.
                    if (!cache.hashTable.isDirty(1151470094)) {
                        if (dummy <= 0) {
                            throw new IllegalStateException();
                        }
                        if (cache.valueArray != null) {
                            if (dummy <= 0) {
                                throw new IllegalStateException();
                            }
                            PendingAction task = new PendingAction();
                            task.setSourceChecked(scene, -1596328938);
                            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
                            PlayerLoader.getSink((byte) -48).pushFront(task);
                        }
                    }
                    // Runs for any non-null cache, dirty or not, so an attached scene's table is
                    // always marked editable.
                    ElementRef.setEditableStatic(cache.hashTable, true, -1909681807);
                }
            } else {
                // A null scene means detach; the constant -2091912495 keeps resetScene from
                // throwing.
                PlayerLoader.resetScene(loader, -2091912495);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ag(").append(')').toString());
        }
    }

    /**
     * Clears slowMode for 81 and fastMode for 82 and ignores other codes; always returns false, so
     * this callback never reports consuming the code.
     */
    @Override
    public boolean isPressed(int code) {
        switch (code) {
            case 81:
                this.slowMode = false;
                break;
            case 82:
                this.fastMode = false;
                break;
        }

        return false;
    }

    /**
     * Same flag clearing as isPressed, also always returning false.
     */
    @Override
    public boolean isToggled(int code) {
        switch (code) {
            case 81:
                this.slowMode = false;
                break;
            case 82:
                this.fastMode = false;
                break;
        }

        return false;
    }

    /**
     * Same flag clearing as isPressed and isToggled, again always false.
     */
    @Override
    public boolean isDragged(int code) {
        switch (code) {
            case 81:
                this.slowMode = false;
                break;
            case 82:
                this.fastMode = false;
                break;
        }

        return false;
    }

    /**
     * Ignores the flag and always returns false.
     */
    @Override
    public boolean setVisible(boolean flag) {
        return false;
    }

    /**
     * Ignores the flag and always returns false.
     */
    @Override
    public boolean setLocked(boolean flag) {
        return false;
    }

    /**
     * Types a character into the scene's busy element. With dummy at or above 889879650 it throws
     * where it would otherwise give up: no scene, a character that Cp1252Codec does not treat as
     * printable, or a found element. Below the threshold, those cases return false, except that a
     * found element goes on to be processed. A missing TileData returns false whatever the dummy
     * value.
     */
    @Override
    public boolean matchesKey(char chr, int dummy) {
        try {
            if (scene == null) {
                if (dummy >= 889879650) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            }

            if (!Cp1252Codec.isPrintableChar(chr)) {
                if (dummy >= 889879650) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            }
            // The element must exist and report busy; otherwise the method falls through to return
            // false.
            ElementRef ui = SceneEntity.findElement(scene, -1648043686);
            if (null != ui) {
                if (dummy >= 889879650) {
                    throw new IllegalStateException();
                }
                if (ui.isBusy(587069791)) {
                    TileData tileData = scene.getTileData((short) 16663);

                    if (null == tileData) {
                        return false;
                    }
                    // The character is inserted only when the tile data accepts it. markTarget
                    // runs only if typeCharAt reports that the insertion happened.
                    if (tileData.acceptsChar(chr, (byte) 4)) {
                        if (ui.typeCharAt(chr, -980106113)) {
                            if (dummy >= 889879650) {
                                throw new IllegalStateException();
                            }
                            FlagEntry.markTarget(scene, (byte) (77 - 63));
                        }
                    }

                    // Called even when acceptsChar refused the character, so handleChar decides
                    // the result in every busy-element case.
                    return tileData.handleChar(chr, (short) 25727);
                }
            }

            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ah(").append(')').toString());
        }
    }

    public SceneEntity getScene() {
        return scene;
    }

    /**
     * Instance form of attachScene without the dummy checks, so it never throws by itself.
     * resetScene is called with -1916362163, which is below its threshold. Re-attaching the same
     * scene still queues the value-array task again when the table is clean.
     */
    public void setScene(SceneEntity scene) {
        if (scene != null) {
            if (this.scene != scene) {
                PlayerLoader.resetScene(this, -1916362163);

                this.scene = scene;
            }

            ItemCache cache = scene.getItemCache(1717678586);

            if (null != cache) {
                if (!cache.hashTable.isDirty(-1367111931)) {
                    if (cache.valueArray != null) {

                        PendingAction task = new PendingAction();
                        task.setSourceChecked(scene, -1858168137);
                        PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
                        PlayerLoader.getSink((byte) 46).pushFront(task);
                    }
                }
                ElementRef.setEditableStatic(cache.hashTable, true, -665270314);
            }
        } else {
            // A null scene detaches through resetScene, using a constant below its threshold.
            PlayerLoader.resetScene(this, -1972404043);
        }
    }


    /**
     * Ignores its byte and always returns client.eventQueue. Every task in this class is queued
     * through it, so all of them share one list.
     */
    public static EventList getSink(byte dummy) {
        try {
            return
                    client.eventQueue;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ih(").append(')').toString());
        }
    }

    /**
     * Runs one editing command on the scene's busy element and returns true for each listed code,
     * even when a fastMode-only action is skipped. Unlisted codes, a missing scene and a missing
     * or idle element return false. A dummy at or above 6600 throws at any guard it reaches; each
     * caller in this file passes a negative value. For example, code 85 with fastMode off calls
     * backspace and returns true, and code 48 with fastMode off does nothing but still returns
     * true.
     */
    boolean handleCommand(int code, short dummy) {
        try {
            if (null == scene) {
                if (dummy >= 6600) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            }

            ElementRef ui = SceneEntity.findElement(scene, -1171581020);

            if (null != ui) {
                if (dummy >= 6600) {
                    throw new IllegalStateException();
                } else {
                    if (ui.isBusy(-1533135556)) {
                        switch (code) {
                            case 13:
                                // Code 13 only detaches the scene; the element is not edited.
                                PlayerLoader.resetScene(this, -1930095221);

                                break;
                            case 48:
                                if (this.fastMode) {
                                    ui.selectAll(-1059305452);
                                }

                                break;
                            case 65:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    // Cut and paste get their clipboard from ClipboardSupport with
                                    // Connection.clipboardHandle, while copy below uses
                                    // ShapeMaskTable.getSystemClipboard.
                                    ui.cutToClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -359309368);
                                }

                                break;
                            case 66:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ElementRef.copyToClipboard(ui, ShapeMaskTable.getSystemClipboard(2141676535), 1568246586);
                                }

                                break;
                            case 67:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.pasteFromClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -453512179);
                                }

                                break;
                            case 84:
                                // When getCaretC returns 0 a newline is inserted. Otherwise a
                                // newline goes in only if slowMode is on and the element is
                                // multiline; in every other case the content is submitted.
                                if (ui.getCaretC((byte) -19) == 0) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.typeCharAt('\n', -980106113);
                                } else {
                                    if (this.slowMode) {
                                        if (dummy >= 6600) {
                                            throw new IllegalStateException();
                                        }
                                        if (ui.hasMultiline((byte) 7)) {
                                            if (dummy >= 6600) {
                                                throw new IllegalStateException();
                                            }
                                            ui.typeCharAt('\n', -980106113);

                                            // Breaking here skips the submit steps below, so the
                                            // scene stays attached after a multiline newline.
                                            break;
                                        }
                                    }
                                    // Submitting uses the cache's tempArray, not the valueArray
                                    // used by attach and detach.
                                    ItemCache cache = scene.getItemCache(1871965186);
                                    PendingAction task = new PendingAction();

                                    task.setSourceChecked(scene, -2100073904);

                                    PendingAction.setArgumentsOn(task, cache.tempArray, -193078829);

                                    PlayerLoader.getSink((byte) -23).pushFront(task);

                                    // The task is built before resetScene nulls the field. Both
                                    // paths queue with pushFront, so a task queued by resetScene
                                    // for a dirty table lands ahead of this submit task.
                                    PlayerLoader.resetScene(this, -2049642195);
                                }

                                break;
                            case 85:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    // With fastMode on, a whole word is deleted backwards;
                                    // otherwise a single character.
                                    ui.deleteWordBack(557289611);
                                } else {
                                    ui.backspace(753936220);
                                }

                                break;
                            case 96:
                                if (this.fastMode) {
                                    // Codes 96 to 105 each choose between two element calls by
                                    // fastMode and pass slowMode along as the boolean argument.
                                    ui.moveCaretPrev(this.slowMode, 2036051392);
                                } else {
                                    ElementRef.moveCaretStaticB(ui, this.slowMode, -1813514284);
                                }

                                break;
                            case 97:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ElementRef.moveLineStatic(ui, this.slowMode, 1277961166);
                                } else {
                                    ui.moveCaretRight(this.slowMode, 1831196502);
                                }

                                break;
                            case 98:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.scrollUp(1154747926);
                                } else {
                                    ui.moveCaretLeftAlt(this.slowMode, (byte) 114);
                                }

                                break;
                            case 99:
                                if (this.fastMode) {
                                    ui.scrollDown((byte)(98 - 97));
                                } else {
                                    ElementRef.moveCaretLineAlt(ui, this.slowMode, 1946033630);
                                }

                                break;
                            case 101:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.selectLineAt(1573897820);
                                } else {
                                    ui.deleteForward(-2001252448);
                                }

                                break;
                            case 102:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.selectAllTo(this.slowMode, 65535);
                                } else {
                                    ui.selectLineCurrent(this.slowMode, 91529368);
                                }

                                break;
                            case 103:
                                if (this.fastMode) {
                                    ElementRef.setCaretStatic(ui, this.slowMode, (byte) -100);
                                } else {
                                    ui.moveCaretToAlt(this.slowMode, -1414337140);
                                }

                                break;
                            case 104:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ui.extendSelectionLeft(this.slowMode, (byte) 0);
                                } else {
                                    ui.extendSelectionUp(this.slowMode, (byte) 44);
                                }

                                break;
                            case 105:
                                if (this.fastMode) {
                                    if (dummy >= 6600) {
                                        throw new IllegalStateException();
                                    }
                                    ElementRef.moveCaretStatic(ui, this.slowMode, (byte) (1));
                                } else {
                                    ui.extendSelectionDown(this.slowMode, (byte) 102);
                                }

                                break;
                            default:
                                return false;
                        }

                        return true;
                    }

                    // Reached when the element exists but is not busy; with a negative dummy it
                    // falls through to return false.
                    if (dummy >= 6600) {
                        throw new IllegalStateException();
                    }
                }
            }

            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.aq(").append(')').toString());
        }
    }

    /**
     * Returns the loader's current scene, which is null while detached.
     */
    public static SceneEntity getSceneOf(PlayerLoader loader, int dummy) {
        if (loader == null) {
            loader.getSceneAt(dummy);
        }

        try {
            return
                    loader.scene;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ai(").append(')').toString());
        }
    }

    /**
     * Instance form of detach with the same order: read the cache, null the field, queue when
     * dirty with a value array, then mark the table not editable.
     */
    public void closeScene() {
        if (null == scene) {
            return;
        }

        ItemCache cache = scene.getItemCache(1864386012);

        SceneEntity scene = this.scene;
        this.scene = null;

        if (null == cache) {
            return;
        }

        if (cache.hashTable.isDirty(-2083081037) && null != cache.valueArray) {
            PendingAction task = new PendingAction();
            task.setSourceChecked(scene, -1811573904);
            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
            PlayerLoader.getSink((byte) (86 - 46)).pushFront(task);
        }

        ElementRef.setEditableStatic(cache.hashTable, false, -1031074481);
    }

    /**
     * Same detach steps as closeScene. The byte passed to getSink, 79 - 74 - 128 = -123, is
     * ignored there.
     */
    public void dispose() {
        if (null == scene) {
            return;
        }

        ItemCache cache = scene.getItemCache(1377357081);

        SceneEntity scene = this.scene;
        this.scene = null;

        if (null == cache) {
            return;
        }

        if (cache.hashTable.isDirty(939078385) && null != cache.valueArray) {
            PendingAction task = new PendingAction();

            task.setSourceChecked(scene, -1747877523);

            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);

            PlayerLoader.getSink((byte) (79 - 74 - 128)).pushFront(task);
        }

        ElementRef.setEditableStatic(cache.hashTable, false, -1170463879);
    }

    /**
     * Static detach identical in effect to detach, again without dummy checks.
     */
    public static void releaseScene(PlayerLoader loader) {
        if (null == loader.scene) {
            return;
        }

        ItemCache cache = loader.scene.getItemCache(1873641026);

        SceneEntity scene = loader.scene;
        loader.scene = null;

        if (null == cache) {
            return;
        }

        if (cache.hashTable.isDirty(1379529505) && null != cache.valueArray) {
            PendingAction task = new PendingAction();
            task.setSourceChecked(scene, -1797478309);
            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
            PlayerLoader.getSink((byte) (101 - 81)).pushFront(task);
        }

        ElementRef.setEditableStatic(cache.hashTable, false, -1681721606);
    }

    /**
     * Same command table as handleCommand, but without the dummy guards, so it never throws by
     * itself. It returns false for a missing scene or a missing or idle element, and true for
     * every listed code, even when a fastMode-only action is skipped.
     */
    boolean handleCommandAlt(int code) {

        if (null == scene) {
            return false;
        }

        ElementRef ui = SceneEntity.findElement(scene, -1251489265);

        // The empty branch is the path for a busy element; any other case leaves the method with
        // false.
        if (null != ui && ui.isBusy(-265193924)) {
        } else {
            return false;
        }

        switch (code) {
            case 13:
                PlayerLoader.resetScene(this, -2047129927);

                break;
            case 48:
                if (this.fastMode) {
                    ui.selectAll(-873877870);
                }

                break;
            case 65:
                if (this.fastMode) {
                    ui.cutToClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -324385424);
                }

                break;
            case 66:
                if (this.fastMode) {
                    ElementRef.copyToClipboard(ui, ShapeMaskTable.getSystemClipboard(2132983232), 148279178);
                }

                break;
            case 67:
                if (this.fastMode) {
                    ui.pasteFromClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -453512179);
                }

                break;
            case 84:
                if (ui.getCaretC((byte) 251) == 0) {
                    ui.typeCharAt('\n', -980106113);
                } else {
                    if (this.slowMode) {
                        if (ui.hasMultiline((byte) 7)) {
                            ui.typeCharAt('\n', -980106113);

                            break;
                        }
                    }

                    // Submitting reads tempArray from a freshly fetched cache, and resetScene
                    // afterwards detaches the scene.
                    ItemCache cache = scene.getItemCache(944901984);

                    PendingAction task = new PendingAction();

                    task.setSourceChecked(scene, -1740080322);

                    PendingAction.setArgumentsOn(task, cache.tempArray, -193078829);

                    PlayerLoader.getSink((byte) 32).pushFront(task);

                    PlayerLoader.resetScene(this, -2013506634);
                }

                break;
            case 85:
                if (this.fastMode) {
                    ui.deleteWordBack(245394389);
                } else {
                    ui.backspace(-1306533493);
                }

                break;
            case 96:
                if (this.fastMode) {
                    ui.moveCaretPrev(this.slowMode, 2104415526);
                } else {
                    ElementRef.moveCaretStaticB(ui, this.slowMode, -2028479679);
                }

                break;
            case 97:
                if (this.fastMode) {
                    ElementRef.moveLineStatic(ui, this.slowMode, 1667107216);
                } else {
                    ui.moveCaretRight(this.slowMode, 1312716043);
                }

                break;
            case 98:
                if (this.fastMode) {
                    ui.scrollUp(348685703);
                } else {
                    ui.moveCaretLeftAlt(this.slowMode, (byte) 114);
                }

                break;
            case 99:
                if (this.fastMode) {
                    ui.scrollDown((byte) 1);
                } else {
                    ElementRef.moveCaretLineAlt(ui, this.slowMode, 2107308918);
                }

                break;
            case 101:
                if (this.fastMode) {
                    ui.selectLineAt(1126613400);
                } else {
                    ui.deleteForward(-2055642575);
                }

                break;
            case 102:
                if (this.fastMode) {
                    ui.selectAllTo(this.slowMode, 65535);
                } else {
                    ui.selectLineCurrent(this.slowMode, 91529368);
                }

                break;
            case 103:
                if (this.fastMode) {
                    ElementRef.setCaretStatic(ui, this.slowMode, (byte) (- 8));
                } else {
                    ui.moveCaretToAlt(this.slowMode, -1414337140);
                }

                break;
            case 104:
                if (this.fastMode) {
                    ui.extendSelectionLeft(this.slowMode, (byte) 0);
                } else {
                    ui.extendSelectionUp(this.slowMode, (byte) 81);
                }

                break;
            case 105:
                if (this.fastMode) {
                    ElementRef.moveCaretStatic(ui, this.slowMode, (byte) (1));
                } else {
                    ui.extendSelectionDown(this.slowMode, (byte) 22);
                }

                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Dummy-free form of matchesKey. A missing scene, a character that is not printable, or a
     * missing or idle element returns false. Insertion needs acceptsChar and succeeds only if
     * typeCharAt reports it; handleChar gives the result either way.
     */
    @Override
    public boolean isCharTyped(char chr) {
        if (scene == null) {
            return false;
        }

        if (Cp1252Codec.isPrintableChar(chr)) {
        } else {
            return false;
        }

        ElementRef ui = SceneEntity.findElement(scene, -1418045591);

        if (null != ui && ui.isBusy(-510663806)) {
        } else {
            return false;
        }

        TileData tileData = scene.getTileData((short) 25225);

        if (null == tileData) {
            return false;
        }

        if (tileData.acceptsChar(chr, (byte) 4)) {
            if (ui.typeCharAt(chr, -980106113)) {
                FlagEntry.markTarget(scene, (byte) 63);
            }
        }

        return tileData.handleChar(chr, (short) 26922);
    }

    /**
     * Another copy of the handleCommandAlt table that differs only in the constants passed to the
     * element. It reads this instance's flags and scene, returns true for listed codes and false
     * otherwise.
     */
    boolean handleCommandB(int code) {

        if (null == scene) {
            return false;
        }

        ElementRef ui = SceneEntity.findElement(scene, -1393093339);

        if (null != ui && ui.isBusy(-1892425377)) {
        } else {
            return false;
        }

        switch (code) {
            case 13:
                PlayerLoader.resetScene(this, -1917143419);

                break;
            case 48:
                if (this.fastMode) {
                    ui.selectAll(-1723686984);
                }

                break;
            case 65:
                if (this.fastMode) {
                    ui.cutToClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -1237885955);
                }

                break;
            case 66:
                if (this.fastMode) {
                    ElementRef.copyToClipboard(ui, ShapeMaskTable.getSystemClipboard(2133916411), 805063438);
                }

                break;
            case 67:
                if (this.fastMode) {
                    ui.pasteFromClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -453512179);
                }

                break;
            case 84:
                if (ui.getCaretC((byte) 62) == 0) {
                    ui.typeCharAt('\n', -980106113);
                } else {
                    if (this.slowMode) {
                        if (ui.hasMultiline((byte) 7)) {
                            ui.typeCharAt('\n', -980106113);

                            break;
                        }
                    }

                    // As in the other tables, the task is queued before resetScene clears the
                    // scene it was built from.
                    ItemCache cache = scene.getItemCache(1703965493);

                    PendingAction task = new PendingAction();

                    task.setSourceChecked(scene, -1844095195);

                    PendingAction.setArgumentsOn(task, cache.tempArray, -193078829);

                    PlayerLoader.getSink((byte) 78).pushFront(task);

                    PlayerLoader.resetScene(this, -2029546433);
                }

                break;
            case 85:
                if (this.fastMode) {
                    ui.deleteWordBack(1401899436);
                } else {
                    ui.backspace(1791314399);
                }

                break;
            case 96:
                if (this.fastMode) {
                    ui.moveCaretPrev(this.slowMode, 2144807625);
                } else {
                    ElementRef.moveCaretStaticB(ui, this.slowMode, -1840931911);
                }

                break;
            case 97:
                if (this.fastMode) {
                    ElementRef.moveLineStatic(ui, this.slowMode, -949366926);
                } else {
                    ui.moveCaretRight(this.slowMode, 1595258680);
                }

                break;
            case 98:
                if (this.fastMode) {
                    ui.scrollUp(2023891037);
                } else {
                    ui.moveCaretLeftAlt(this.slowMode, (byte) 114);
                }

                break;
            case 99:
                if (this.fastMode) {
                    ui.scrollDown((byte) 1);
                } else {
                    ElementRef.moveCaretLineAlt(ui, this.slowMode, 2130430823);
                }

                break;
            case 101:
                if (this.fastMode) {
                    ui.selectLineAt(827853483);
                } else {
                    ui.deleteForward(-2009576370);
                }

                break;
            case 102:
                if (this.fastMode) {
                    ui.selectAllTo(this.slowMode, 65535);
                } else {
                    ui.selectLineCurrent(this.slowMode, 91529368);
                }

                break;
            case 103:
                if (this.fastMode) {
                    ElementRef.setCaretStatic(ui, this.slowMode, (byte) -42);
                } else {
                    ui.moveCaretToAlt(this.slowMode, -1414337140);
                }

                break;
            case 104:
                if (this.fastMode) {
                    ui.extendSelectionLeft(this.slowMode, (byte) 0);
                } else {
                    ui.extendSelectionUp(this.slowMode, (byte) 84);
                }

                break;
            case 105:
                if (this.fastMode) {
                    ElementRef.moveCaretStatic(ui, this.slowMode, (byte) (1));
                } else {
                    ui.extendSelectionDown(this.slowMode, (byte) 31);
                }

                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Places a model's overlay at a point behind the camera along the yaw direction. The distance
     * grows as the derived pitch value falls and is never less than 512. The draw height comes
     * from the camera's z value.
     */
    static void placeOverlay(Renderer renderer, int yaw, Model2 model, int dummy) {
        try {
            int minDistance = 512;

            // v scales with the viewport zoom value; a larger v shrinks the pitch term below, so
            // the distance moves toward 1400.
            float v = client.viewportZoom * -1930198835 / 334.0F;

            // Worked example with v = 1.0: a derived pitch of 100 gives 1400 - 400 = 1000, and a
            // pitch of 300 gives 1400 - 1200 = 200, which is raised to 512.
            int distance = Math.max(512, (int) (1400.0F - (float) 4 * (client.cameraPitch * 266199759) / v));

            // The x position steps back from the camera by the yaw's scale factor times the
            // distance.
            int x = client.cameraX * -43096211 - (int) (ScreenMode2.getScale(yaw, (byte) 9) * (double) distance);
            // The cosine value is divided by 65536 before scaling by distance. The x offset uses
            // getScale without that division.
            int y = client.cameraY * 2125579783 - (int) ((double) distance * (TrigLookup.cosTable[yaw & TrigLookup.ANGLE_MASK] / 65536.0D));
            // The packed value combines the renderer's plane, the tile coordinates of x and y, the
            // renderer's id and fixed values, and is handed to drawOverlay with the draw call.
            long packed = SampleRecorder.packFlags(renderer.plane * 267563645, Constants.toTileCoord(x, (byte) 0), Constants.toTileCoord(y, (byte) 0), 5, false, -1, renderer.id * 1556374901, (byte) (37 + 45));
            // Draws with the unconverted x and y, while only the packed value uses tile
            // coordinates.
            renderer.scene.drawOverlay(renderer.plane * 267563645, x, y, 871036229 * client.cameraZ, 60, model, yaw, packed, false);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.in(").append(')').toString());
        }
    }

    /**
     * Counts entries in from (inclusive) to to (exclusive) that equal object. A negative from
     * becomes 0, and a to that is negative or past the size becomes the size; if from is not below
     * to, the result is 0. For example, ints [3, 5, 3, 7] with object 3, from -2 and to 10 clamp
     * to 0 and 4 and give 2. A dummy of -776198831 throws at the first guard it meets.
     */
    public static int countMatches(TypedArray typedarray, Object object, int from, int to, int dummy) {
        try {
            if (from < 0) {
                if (dummy == -776198831) {
                    throw new IllegalStateException();
                }
                from = 0;
            }
            if (to < 0 || to > TypedArray.sizeOf(typedarray, -226974897)) {
                to = TypedArray.sizeOf(typedarray, -226974897);
            }
            int count = 0;
            // Integer and long arrays compare unboxed primitives. An object of the wrong type or
            // null fails on the cast or unboxing, and the catch then wraps that failure.
            if (typedarray.kind == ArrayType.INTEGER) {
                if (dummy == -776198831) {
                    throw new IllegalStateException();
                }
                int[] ints = typedarray.getInts(-321694453);
                int target = ((Integer) object).intValue();
                for (int index = from; index < to; index++) {
                    if (dummy == -776198831) {
                        throw new IllegalStateException();
                    }
                    if (ints[index] == target) {
                        if (dummy == -776198831) {
                            throw new IllegalStateException();
                        }
                        count++;
                    }
                }
            } else if (ArrayType.LONG == typedarray.kind) {
                if (dummy == -776198831) {
                    throw new IllegalStateException();
                }
                long[] longs = typedarray.getLongs(-1040166884);
                long target = ((Long) object).longValue();
                for (int index = from; index < to; index++) {
                    if (dummy == -776198831) {
                        throw new IllegalStateException();
                    }
                    if (longs[index] == target) {
                        if (dummy == -776198831) {
                            throw new IllegalStateException();
                        }
                        count++;
                    }
                }
            } else {
                // Any other kind compares by identity first, then by equals on a non-null entry. A
                // null object therefore counts only the null entries.
                Object[] objects = typedarray.getObjects(1336470458);
                for (int index = from; index < to; index++) {
                    if (dummy == -776198831) {
                        throw new IllegalStateException();
                    }
                    if (object != objects[index]) {
                        if (dummy == -776198831) {
                            throw new IllegalStateException();
                        }
                        if (objects[index] == null) {
                            continue;
                        }
                        if (dummy == -776198831) {
                            throw new IllegalStateException();
                        }
                        if (!objects[index].equals(object)) {
                            continue;
                        }
                        if (dummy == -776198831) {
                            throw new IllegalStateException();
                        }
                    }
                    count++;
                }
            }
            return count;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.af(").append(')').toString());
        }
    }

    /**
     * Static table acting on the given loader's flags and scene, with the same results as
     * handleCommandAlt: true for listed codes, false otherwise.
     */
    public static boolean handleCommandStatic(PlayerLoader loader, int code) {

        if (loader == null) {
            loader.checkCombo(code, code);
        }

        if (null == loader.scene) {
            return false;
        }

        ElementRef ui = SceneEntity.findElement(loader.scene, -1925395176);

        if (null != ui && ui.isBusy(-727714144)) {
        } else {
            return false;
        }

        switch (code) {
            case 13:
                PlayerLoader.resetScene(loader, -2084990534);

                break;
            case 48:
                if (loader.fastMode) {
                    ui.selectAll(-1411596943);
                }

                break;
            case 65:
                if (loader.fastMode) {
                    ui.cutToClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -907729709);
                }

                break;
            case 66:
                if (loader.fastMode) {
                    ElementRef.copyToClipboard(ui, ShapeMaskTable.getSystemClipboard(2147051128), 888798329);
                }

                break;
            case 67:
                if (loader.fastMode) {
                    ui.pasteFromClipboard(ClipboardSupport.getClipboard(Connection.clipboardHandle, (byte) 1), -453512179);
                }

                break;
            case 84:
                if (ui.getCaretC((byte) 30) == 0) {
                    ui.typeCharAt('\n', -980106113);
                } else {
                    if (loader.slowMode) {
                        if (ui.hasMultiline((byte) 7)) {
                            ui.typeCharAt('\n', -980106113);

                            break;
                        }
                    }

                    // The task is built from loader.scene before resetScene clears it for the same
                    // loader.
                    ItemCache sceneCache = loader.scene.getItemCache(738196713);

                    PendingAction task = new PendingAction();
                    task.setSourceChecked(loader.scene, -1892334833);

                    PendingAction.setArgumentsOn(task, sceneCache.tempArray, -193078829);

                    PlayerLoader.getSink((byte) 97).pushFront(task);

                    PlayerLoader.resetScene(loader, -2044362535);
                }

                break;
            case 85:
                if (loader.fastMode) {
                    ui.deleteWordBack(1302688921);
                } else {
                    ui.backspace(1291777718);
                }

                break;
            case 96:
                if (loader.fastMode) {
                    ui.moveCaretPrev(loader.slowMode, 2131576151);
                } else {
                    ElementRef.moveCaretStaticB(ui, loader.slowMode, -1913512265);
                }

                break;
            case 97:
                if (loader.fastMode) {
                    ElementRef.moveLineStatic(ui, loader.slowMode, -1542435977);
                } else {
                    ui.moveCaretRight(loader.slowMode, 363498870);
                }

                break;
            case 98:
                if (loader.fastMode) {
                    ui.scrollUp(287217919);
                } else {
                    ui.moveCaretLeftAlt(loader.slowMode, (byte) 114);
                }

                break;
            case 99:
                if (loader.fastMode) {
                    ui.scrollDown((byte) 1);
                } else {
                    ElementRef.moveCaretLineAlt(ui, loader.slowMode, 2115492082);
                }

                break;
            case 101:
                if (loader.fastMode) {
                    ui.selectLineAt(1732153527);
                } else {
                    ui.deleteForward(-2095586370);
                }

                break;
            case 102:
                if (loader.fastMode) {
                    ui.selectAllTo(loader.slowMode, 65535);
                } else {
                    ui.selectLineCurrent(loader.slowMode, 91529368);
                }

                break;
            case 103:
                if (loader.fastMode) {
                    ElementRef.setCaretStatic(ui, loader.slowMode, (byte) 2);
                } else {
                    ui.moveCaretToAlt(loader.slowMode, -1414337140);
                }

                break;
            case 104:
                if (loader.fastMode) {
                    ui.extendSelectionLeft(loader.slowMode, (byte) 0);
                } else {
                    ui.extendSelectionUp(loader.slowMode, (byte) 39);
                }

                break;
            case 105:
                if (loader.fastMode) {
                    ElementRef.moveCaretStatic(ui, loader.slowMode, (byte) (1));
                } else {
                    ui.extendSelectionDown(loader.slowMode, (byte) 111);
                }

                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Clears slowMode on 81 and fastMode on 82 like isPressed and returns false for every code;
     * the dummy argument is not read.
     */
    @Override
    public boolean checkCombo(int code, int dummy) {
        try {
            switch (code) {
                case 81:
                    this.slowMode = false;
                    break;
                case 82:
                    this.fastMode = false;
                    break;
            }

            return
                    false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ax(").append(')').toString());
        }
    }

    /**
     * Returns the current scene; dummy is not read.
     */
    public SceneEntity getSceneAt(int dummy) {
        try {
            return
                    scene;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ai(").append(')').toString());
        }
    }

    /**
     * Instance detach that shares resetScene's dummy threshold of -1854903895. It decides whether
     * to queue with hashTable.typeChar instead of isDirty and adds the task with insertAtHead
     * instead of pushFront. Like the others, it nulls the field before the cache check, so a null
     * cache still leaves the loader detached.
     */
    public void clearSceneOnce(int dummy) {
        try {
            if (null == scene) {
                return;
            }

            ItemCache cache = scene.getItemCache(1082999827);

            SceneEntity scene = this.scene;
            this.scene = null;

            if (null == cache) {
                if (dummy >= -1854903895) {
                    throw new IllegalStateException();
                } else {
                    return;
                }
            }

            if (cache.hashTable.typeChar(-1497617602)) {
                if (dummy >= -1854903895) {
                    throw new IllegalStateException();
                }

                if (null != cache.valueArray) {
                    PendingAction task = new PendingAction();
                    task.setSourceChecked(scene, -1599421446);
                    PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
                    PlayerLoader.getSink((byte) -26).insertAtHead(task);
                }
            }
            ElementRef.setEditableStatic(cache.hashTable, false, -1951830442);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.au(").append(')').toString());
        }
    }

    /**
     * Instance form of attachScene with the same dummy guards: zero or below throws before any
     * change when the scene is non-null. It queues with insertAtHead instead of pushFront, and it
     * still detaches the old scene through the static resetScene rather than clearSceneOnce.
     */
    public void attachSceneChecked(SceneEntity scene, byte dummy) {
        try {
            if (scene != null) {
                if (dummy <= 0) {
                    throw new IllegalStateException();
                }
                if (this.scene != scene) {
                    if (dummy <= 0) {
                        throw new IllegalStateException();
                    }
                    PlayerLoader.resetScene(this, -2100068024);

                    this.scene = scene;
                }

                ItemCache cache = scene.getItemCache(1244947296);

                if (null != cache) {
                    if (dummy <= 0) {
                        throw new IllegalStateException();
                    }
                    // A task is queued only for a clean table with a value array; the table is
                    // then marked editable in either case.
                    if (!cache.hashTable.isDirty(1151470094)) {
                        if (dummy <= 0) {
                            throw new IllegalStateException();
                        }
                        if (cache.valueArray != null) {
                            if (dummy <= 0) {
                                throw new IllegalStateException();
                            }
                            PendingAction task = new PendingAction();
                            task.setSourceChecked(scene, -1596328938);
                            PendingAction.setArgumentsOn(task, cache.valueArray, -193078829);
                            PlayerLoader.getSink((byte) -48).insertAtHead(task);
                        }
                    }
                    ElementRef.setEditableStatic(cache.hashTable, true, -1909681807);
                }
            } else {
                PlayerLoader.resetScene(this, -2091912495);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("kv.ag(").append(')').toString());
        }
    }
}
