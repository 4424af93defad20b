package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * State of an editable text field: text buffer, caret and selection, scrolling,
 * input filtering and clipboard handling. Integer fields are kept scrambled and
 * are decoded by multiplying with a constant at each use; the extra trailing
 * parameters of many methods only feed consistency checks.
 */
public class ElementRef {
    /**
     * Fixed end of the selection. The caret is the moving end, and the selected range lies between
     * the two in either order, so anchor may be greater than caret. It is read back by multiplying
     * with -550724893 and written by multiplying with 1991998155.
     */
    int anchor;
    /**
     * Default input mode. isWordChar's default branch accepts every character, so filterText
     * leaves text unchanged in this mode.
     */
    static final int INPUT_ANY = 0;
    public static final int MODE_ALT = 0;
    /**
     * Character limit that clampToText enforces by cutting the tail of the text. rememberColumn
     * and rememberColumnAndUpdate write it; getPrefHeight and getScrollYAlt read it back. The
     * constructor stores its start value already in scrambled form.
     */
    int maxLength;
    /**
     * Input mode that admits digits plus the letters k, m and b in either case, as tested in
     * isWordChar and its copies.
     */
    static final int INPUT_AMOUNT = 4;
    /**
     * Receives setState from notifyChange after edits that change the text content. When it is
     * null, nothing is told.
     */
    Renderable changeListener;
    /**
     * Receives setState from setSelection, but only when the anchor or the caret actually changed.
     * When it is null, nothing is told.
     */
    Renderable selectionListener;
    /**
     * Focus flag. setEditable and its copies let it become true only while editable is set, and
     * turning editable off clears it. isDirty, hasFocus and the isModified variants all report it,
     * and the drag handlers and the caret blink test it.
     */
    boolean focused;
    /**
     * Whether the field may take focus at all; setEditable combines it with the requested focus,
     * and enableEditing and its copies change it.
     */
    boolean editable;
    /**
     * Caret blink phase, kept in 0..59 by tickBlink. The caret counts as visible while the phase
     * is below 30. setSelection resets it to 0 whenever the caret moves, so a moved caret is drawn
     * at once.
     */
    int blinkTicks;
    /**
     * True once a font has been applied through applyFont or loadSourceStatic, and false again
     * after unlock. While it is false, setSelection and setScrollClamped store their arguments
     * raw, clampToText returns false, and the pointer handlers map every click to position 0.
     */
    boolean busy;
    /**
     * Value stored by setLineMark and returned, decoded, by getCaretC. No other method here reads
     * it.
     */
    int lineMark;
    /**
     * Selects the character filter in isWordChar: 1 alphanumeric, 2 ConfigGroup.isAccepted, 3
     * digits, 4 amounts. Any other value places no restriction.
     */
    int inputMode;
    /**
     * Vertical scroll offset in content coordinates. Once busy, it is clamped to 0 through
     * getLineWidth minus viewHeight plus 1.
     */
    int scrollY;
    /**
     * Moving end of the selection. Typed and pasted text is inserted here.
     */
    int caret;
    static int sharedCount;
    /**
     * Text position where the last plain click or shift-click started a selection. Word drags,
     * line drags and ctrl-clicks measure their range from it.
     */
    int dragOrigin;
    static final int INPUT_DIGITS = 3;
    /**
     * Passed to TextBuffer.insert and insertChar for every typed or pasted insertion.
     */
    int insertMode;
    /**
     * Visible width. Together with text.contentWidth it bounds scrollX, and clampScroll uses it to
     * find the view's right edge.
     */
    int viewWidth;
    /**
     * The edited buffer. Every edit, every selection bound and every pointer-to-position mapping
     * works on it.
     */
    TextBuffer text = new TextBuffer();
    /**
     * Visible height. It bounds scrollY, sets how many rows getColumn counts as a page, and gives
     * clampScroll the view's bottom edge.
     */
    int viewHeight;
    /**
     * Horizontal scroll offset. Once busy, it is clamped to 0 through contentWidth minus viewWidth
     * plus 2.
     */
    int scrollX;
    /**
     * Second buffer kept in step with text for font, wrap mode and width limit. Its content is set
     * only through setClipText and setUndoText, and the getUndo methods return it.
     */
    TextBuffer undoBuffer = new TextBuffer();
    static final int INPUT_ACCEPTED = 2;
    /**
     * Drag granularity, decoded in handleDrag. Decoded 0 moves the caret from the fixed anchor by
     * characters, 1 joins whole words and 2 joins whole lines, both measured from dragOrigin.
     */
    int dragMode;
    static boolean sharedFlag;
    /**
     * Repeat-click window. A plain click makes it positive and tickBlink counts it down. A plain
     * click at dragOrigin while it is still positive becomes a word or line selection instead of a
     * caret placement.
     */
    int clickTimer;
    static IndexCache indexCache;
    /** The free camera's y, times 441799583 (written by the camera update, read by nothing yet). */
    static int freeCameraY;

    /**
     * Stores a new view size and re-clamps the current scroll offset against it. Returns true when
     * the size differs from the old one or the offset had to move. The non-short-circuit | makes
     * setScrollClamped run even when the size already changed; with || a shrunk or grown view
     * could keep a scroll offset outside the new range.
     */
    public boolean setViewOffset(int width, int height) {
        boolean changed = -597885845 * viewWidth != width || height != 813582339 * viewHeight;
        viewWidth = width * 1752813635;
        viewHeight = -1688427861 * height;
        return changed | setScrollClamped(-1094344957 * scrollX, 654771521 * scrollY, -963271031);
    }

    /**
     * Moves the caret to the end of the word after it. Searching from caret+1 steps past a blank
     * right at the caret. In "ab cd" with the caret at 2 (the space), findWordBounds(3) gives
     * (3,5) and the caret lands at 5; searching from 2 itself would give end 2 and the caret would
     * never move. Nothing happens at the end of the text.
     */
    public void selectNextLine(boolean extend) {
        if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
            moveCaretTo((Integer) findWordBounds(this, 1 + caret * -1796706371, (byte) 8).second, extend, 994889310);
        }
    }

    /**
     * Moves the caret to just before the next newline, or to the end of the text when the line has
     * none. With extend the anchor stays, so the rest of the line becomes selected.
     */
    public void selectLineEnd(boolean extend) {
        moveCaretTo((Integer) findLineBounds(this, -1796706371 * caret, -947746749).second, extend, 1326197620);
    }

    /**
     * Gives both buffers the font and marks the field busy, then re-runs the clamps that were
     * skipped while busy was false. Returns true on the first call, and on later calls when the
     * scroll, the selection or the text changed.
     */
    boolean applyFont(Font font, int seed) {
        try {
            boolean changed;
            // changed starts true only for the first font, because that is when clamping switches
            // on.
            if (!busy) {
                if (seed == -899497514) {
                    throw new IllegalStateException();
                }
                changed = true;
            } else {
                changed = false;
            }
            text.setFont(font, 236413422);
            undoBuffer.setFont(font, 630653054);
            // busy has to be set before the two clamps below; otherwise setScrollClamped and
            // setSelection would keep storing raw values.
            busy = true;
            // Both sides of | are evaluated, so the selection is re-clamped even when the scroll
            // already moved.
            changed = changed | setScrollClamped(scrollX * -1094344957, scrollY * 654771521, -1138527922)
                    | setSelection(-550724893 * anchor, caret * -1796706371, -171634000);
            // After the font change the text is trimmed again to its length and row limits, and
            // listeners are told only if that cut anything.
            if (clampToText(this, -1210380053)) {
                if (seed == -899497514) {
                    throw new IllegalStateException();
                }
                notifyChange(-1166496431);
                changed = true;
            }
            return changed;
        } catch (RuntimeException e) {
            // Runtime failures leave through ErrorWrapper.wrapError with a short tag for this
            // method; every wrapped method here does the same with its own tag.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ad(").append(')').toString());
        }
    }

    /**
     * Same effect as setViewOffset: store the size, re-clamp the scroll, and report whether either
     * changed. The size test and the final | behave the same way.
     */
    public boolean setViewSize(int width, int height, int seed) {
        try {
            boolean changed;
            if (-597885845 * viewWidth == width) {
                if (height == 813582339 * viewHeight) {
                    changed = false;
                } else {
                    if (seed != -650973462) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            viewWidth = width * 1752813635;
            viewHeight = -1688427861 * height;
            return changed | setScrollClamped(-1094344957 * scrollX, 654771521 * scrollY, -1522911785);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ay(").append(')').toString());
        }
    }

    /**
     * Moves the caret down one page. getColumn gives how many getMargin steps fit in viewHeight
     * (60 / 12 = 5, for example), and that count goes to TextBuffer.findBreakOf together with the
     * caret position. There is no move once the caret is at the end of the text.
     */
    public static void caretNextLine(ElementRef element, boolean extend) {
        if (-1796706371 * element.caret < TextBuffer.size(element.text, 79161313)) {
            int lines = getColumn(element, (byte) 76);
            element.moveCaretTo(TextBuffer.findBreakOf(element.text, -1796706371 * element.caret, lines), extend, 1341444302);
        }
    }

    /**
     * Returns TextBuffer.wrapWidthOf, the same value setLength compares a new limit against.
     */
    public int lineCount() {
        return TextBuffer.wrapWidthOf(text, 1550596711);
    }

    public boolean isModified() {
        return focused;
    }

    /**
     * Stores a new character limit and trims the text to it at once, when busy. Listeners hear
     * about it only if text was cut. Example: limit 5 on "abcdefg" leaves "abcde" and returns
     * true; on "abc" it returns false.
     */
    public boolean rememberColumn(int length, int seed) {
        try {
            maxLength = length * -1790610663;
            if (clampToText(this, -879924606)) {
                if (seed == -426514434) {
                    throw new IllegalStateException();
                }
                notifyChange(-1615102313);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.aw(").append(')').toString());
        }
    }

    /**
     * Static entry point for the same word-forward move as selectNextLine.
     */
    public static void cycleSelectionDown(ElementRef element, boolean extend) {
        if (element == null) {
            element.selectLineEndAlt(extend);
            return;
        }
        if (element.caret * -1796706371 < TextBuffer.size(element.text, 79161313)) {
            element.moveCaretTo((Integer) findWordBounds(element, 1 + element.caret * -1796706371, (byte) 8).second, extend, 752538588);
        }
    }

    /**
     * Replaces the whole text when value differs from the current content, and returns true in
     * that case. The comparison uses the unfiltered value, so a string that differs only in
     * characters the input mode rejects still takes the replace-and-notify path.
     */
    public boolean replaceText(String value, int seed) {
        try {
            if (!text.getTextAll((byte) -50).equals(value)) {
                if (seed >= 2024049477) {
                    throw new IllegalStateException();
                }
                // Filtering first keeps the buffer within the current input mode.
                String filtered = filterText(value, (byte) 22);
                text.replaceText(filtered, -1237254947);
                // The old anchor and caret may now lie past the new end; setSelection caps them at
                // the new length once busy.
                setSelection(anchor * -550724893, -1796706371 * caret, 1717932794);
                setScrollClamped(scrollX * -1094344957, scrollY * 654771521, -1841953603);
                // Trimming to the length and row limits comes after the selection and scroll have
                // been updated for the new text, and the change listener hears last.
                clampToText(this, -1495315498);
                notifyChange(-1729153952);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.af(").append(')').toString());
        }
    }

    /**
     * Accepts the pair only when both values lie in 0..2, then returns whatever text.setCursor
     * reports. Any value outside that range returns false without touching the buffer.
     */
    public boolean isValidRange(int horizontal, int vertical, int seed) {
        try {
            boolean valid = true;
            if (horizontal >= 0) {
                if (horizontal > 2) {
                    if (seed <= 1044911559) {
                        throw new IllegalStateException();
                    }
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (vertical >= 0) {
                if (seed <= 1044911559) {
                    throw new IllegalStateException();
                }
                if (vertical > 2) {
                    if (seed <= 1044911559) {
                        throw new IllegalStateException();
                    }
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (valid) {
                if (seed <= 1044911559) {
                    throw new IllegalStateException();
                }
                return text.setCursor(horizontal, vertical, -829192686);
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.av(").append(')').toString());
        }
    }

    /**
     * Forwards the value to text.setIndent.
     */
    public void setCharAt(int value, int seed) {
        try {
            text.setIndent(value, (byte) 65);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ai(").append(')').toString());
        }
    }

    public int getInputMode() {
        return -1885344601 * inputMode;
    }

    /**
     * Copy of rememberColumn without the error wrapping: store the limit, trim, notify if trimmed.
     */
    public boolean rememberColumnAndUpdate(int length) {
        maxLength = length * -1790610663;
        if (clampToText(this, -893321629)) {
            notifyChange(-2014677564);
            return true;
        }
        return false;
    }

    /**
     * Puts the selected text on the given clipboard as a StringSelection with no owner. An empty
     * selection, or a selection whose text is empty, leaves the clipboard as it was.
     */
    public void copySelection(Clipboard clipboard) {
        Selection selection = TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 1180928748);
        if (!Selection.isEmptySelection(selection, -1044222999)) {
            String selected = Selection.textOf(selection, 270472554);
            if (!selected.isEmpty()) {
                clipboard.setContents(new StringSelection(selected), null);
            }
        }
    }

    /**
     * Backspace. A non-empty selection is deleted instead of a character. Otherwise the character
     * before the caret is removed and the caret collapses to the position removeAt returns. At
     * position 0 nothing happens.
     */
    public void backspace(int seed) {
        try {
            if (!deleteSelection(1287444996)) {
                if (seed >= 2090483191) {
                    throw new IllegalStateException();
                }
                if (caret * -1796706371 > 0) {
                    if (seed >= 2090483191) {
                        throw new IllegalStateException();
                    }
                    int position = text.removeAt(caret * -1796706371 - 1, -16215549);
                    // notifyChange runs before setSelection, so the change listener hears about
                    // the edit before the selection listener hears about the caret.
                    notifyChange(-1656008006);
                    setSelection(position, position, 275981793);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.aa(").append(')').toString());
        }
    }

    /**
     * Forward delete. It deletes the selection if there is one, otherwise the character at the
     * caret, and collapses the caret to the position removeAt returns. At the end of the text
     * nothing happens.
     */
    public void deleteForward(int seed) {
        try {
            if (!deleteSelection(1287444996) && caret * -1796706371 < TextBuffer.size(text, 79161313)) {
                if (seed >= -1852620699) {
                    throw new IllegalStateException();
                }
                int position = text.removeAt(caret * -1796706371, 1544337980);
                notifyChange(-2101524895);
                setSelection(position, position, 1088911355);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.az(").append(')').toString());
        }
    }

    /**
     * Deletes from the start of the word before the caret up to the caret, or deletes the
     * selection if there is one. With "ab cd": caret 5 gives findWordBounds(4) = (3,5) and leaves
     * "ab "; caret 3 gives findWordBounds(2) = (0,2), so the range 0..3 goes, blank included, and
     * "cd" is left.
     */
    public void deleteWordBack(int seed) {
        try {
            if (!deleteSelection(1287444996)) {
                if (seed == 326694287) {
                    throw new IllegalStateException();
                }
                if (caret * -1796706371 > 0) {
                    if (seed == 326694287) {
                        throw new IllegalStateException();
                    }
                    Span word = findWordBounds(this, caret * -1796706371 - 1, (byte) 8);
                    int position = text.deleteRange((Integer) word.first, caret * -1796706371);
                    notifyChange(-1817098758);
                    setSelection(position, position, -524139386);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ar(").append(')').toString());
        }
    }

    /**
     * Anchor at 0 and caret at the end of the text, so the caret ends at the text's end and the
     * scroll follows it.
     */
    public void selectAll(int seed) {
        try {
            setSelection(0, TextBuffer.size(text, 79161313), 710999185);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ak(").append(')').toString());
        }
    }

    /**
     * Central selection setter. Before a font is applied it stores both ends raw and returns
     * false. Afterwards each end is capped at the text size (negative values are not raised), the
     * anchor is written, and the caret is written only if it moved, which also restarts the blink
     * and scrolls it into view. Returns true, and tells selectionListener, when either end
     * changed.
     */
    public boolean setSelection(int start, int end, int seed) {
        try {
            if (!isBusy(-1157739758)) {
                if (seed <= -743223397) {
                    throw new IllegalStateException();
                }
                anchor = 1991998155 * start;
                caret = -89996395 * end;
                return false;
            }
            // Capping example: with a text of length 4, setSelection(2, 9) stores anchor 2 and
            // caret 4.
            if (start > TextBuffer.size(text, 79161313)) {
                if (seed <= -743223397) {
                    throw new IllegalStateException();
                }
                start = TextBuffer.size(text, 79161313);
            }
            if (end > TextBuffer.size(text, 79161313)) {
                if (seed <= -743223397) {
                    throw new IllegalStateException();
                }
                end = TextBuffer.size(text, 79161313);
            }
            boolean changed;
            // changed is computed from the capped values, so a request past the end that caps to
            // the current caret reports no change.
            if (-550724893 * anchor == start) {
                if (-1796706371 * caret == end) {
                    changed = false;
                } else {
                    if (seed <= -743223397) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            anchor = start * 1991998155;
            // caret is stored before clampScroll runs, because clampScroll measures the caret's
            // on-screen box from this field.
            if (end != caret * -1796706371) {
                if (seed <= -743223397) {
                    throw new IllegalStateException();
                }
                caret = end * -89996395;
                // Phase 0 is in the visible half of the 60-tick cycle, so a moved caret is drawn
                // immediately rather than mid-blink.
                blinkTicks = 0;
                clampScroll((byte) -77);
            }
            if (changed) {
                if (seed <= -743223397) {
                    throw new IllegalStateException();
                }
                if (selectionListener != null) {
                    if (seed <= -743223397) {
                        throw new IllegalStateException();
                    }
                    selectionListener.setState(-1689580758);
                }
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.at(").append(')').toString());
        }
    }

    /**
     * Moves the caret to the first character of its line: just after the preceding newline, or 0
     * if there is none.
     */
    public void selectLineCurrent(boolean extend, int seed) {
        try {
            moveCaretTo((Integer) findLineBounds(this, -1796706371 * caret, -947746749).first, extend, 1235295233);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.am(").append(')').toString());
        }
    }

    /**
     * Wrapped copy of lineCount.
     */
    public int lineCountOf(int seed) {
        try {
            return TextBuffer.wrapWidthOf(text, 1550596711);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cb(").append(')').toString());
        }
    }

    /**
     * Moves the caret to position 0. With extend the anchor stays, selecting everything before the
     * caret.
     */
    public void selectAllTo(boolean extend, int seed) {
        try {
            moveCaretTo(0, extend, 788181107);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.aj(").append(')').toString());
        }
    }

    /**
     * Finds the newline-delimited line around position. start is just after the nearest newline
     * before position (0 if none); end is at the next newline at or after position (the text
     * length if none). Example: for "ab", newline, "cd", position 4 gives (3,5), and position 2,
     * on the newline itself, gives (0,2).
     */
    public static Span findLineBounds(ElementRef element, int position, int seed) {
        if (element == null) {
            return element.findLineBoundsAlt(position, position);
        }
        try {
            int length = TextBuffer.size(element.text, 79161313);
            int start = 0;
            int end = length;
            // The leftward scan tests the character before index, so a newline right at position-1
            // makes start equal position.
            for (int index = position; index > 0; index--) {
                if (seed != -947746749) {
                    throw new IllegalStateException();
                }
                if (element.text.charAt(index - 1, (short) -18462).code == '\n') {
                    if (seed != -947746749) {
                        throw new IllegalStateException();
                    }
                    start = index;
                    break;
                }
            }
            // The rightward scan starts at position itself, and the newline it finds is not part
            // of the span.
            for (int index = position; index < length; index++) {
                if (seed != -947746749) {
                    throw new IllegalStateException();
                }
                if (element.text.charAt(index, (short) 7442).code == '\n') {
                    if (seed != -947746749) {
                        throw new IllegalStateException();
                    }
                    end = index;
                    break;
                }
            }
            return new Span(start, end);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.co(").append(')').toString());
        }
    }

    /**
     * Another copy of lineCount.
     */
    public int textLength() {
        return TextBuffer.wrapWidthOf(text, 1550596711);
    }

    /**
     * True when anchor and caret differ, that is, when the selection is non-empty.
     */
    public static boolean hasSelection(ElementRef element) {
        return -550724893 * element.anchor != -1796706371 * element.caret;
    }

    /**
     * Steps the caret back by passing a count of -1 to TextBuffer.findBreakOf. There is no move at
     * position 0.
     */
    public void selectToLineStart(boolean extend) {
        if (-1796706371 * caret > 0) {
            moveCaretTo(TextBuffer.findBreakOf(text, -1796706371 * caret, -1), extend, 912052176);
        }
    }

    public void extendSelectionLeft(boolean extend, byte seed) {
        try {
            if (-1796706371 * caret > 0) {
                if (seed != 114) {
                    throw new IllegalStateException();
                }
                moveCaretTo(TextBuffer.findBreakOf(text, -1796706371 * caret, -1), extend, 1586844227);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bh(").append(')').toString());
        }
    }

    /**
     * Focus is granted only when the field is editable: value true with editable false gives
     * focused false. Losing focus collapses the selection onto the caret. Returns whether the
     * focus flag flipped.
     */
    public boolean setEditable(boolean value) {
        boolean focus = value && editable;
        boolean changed = focus != focused;
        focused = focus;
        // The collapse keeps the caret where it was and drops the anchor onto it, so no selection
        // survives the loss of focus.
        if (!focused) {
            setSelection(-1796706371 * caret, -1796706371 * caret, 1327344779);
        }
        return changed;
    }

    /**
     * Page-up counterpart of caretNextLine: the same getColumn row count, negated, goes to
     * findBreakOf.
     */
    public void extendSelectionUp(boolean extend, byte seed) {
        try {
            if (-1796706371 * caret > 0) {
                if (seed <= 1) {
                    throw new IllegalStateException();
                }
                int lines = getColumn(this, (byte) 122);
                moveCaretTo(TextBuffer.findBreakOf(text, caret * -1796706371, -lines), extend, 1808768779);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bj(").append(')').toString());
        }
    }

    /**
     * The three blank characters that separate words for findWordBounds: space (32), line feed
     * (10) and tab (9). Every other code, carriage return included, counts as part of a word.
     */
    public static boolean isBlankChar(ElementRef element, int ch, int seed) {
        if (element == null) {
            element.isBlankCharB(ch, ch);
        }
        try {
            if (32 != ch) {
                if (seed >= 1915724095) {
                    throw new IllegalStateException();
                }
                if (10 != ch) {
                    if (seed >= 1915724095) {
                        throw new IllegalStateException();
                    }
                    if (ch != 9) {
                        return false;
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cx(").append(')').toString());
        }
    }

    /**
     * Page-down move like caretNextLine, in wrapped form.
     */
    public void extendSelectionDown(boolean extend, byte seed) {
        try {
            if (-1796706371 * caret < TextBuffer.size(text, 79161313)) {
                if (seed <= 1) {
                    return;
                }
                int lines = getColumn(this, (byte) 102);
                moveCaretTo(TextBuffer.findBreakOf(text, -1796706371 * caret, lines), extend, 1856770244);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bv(").append(')').toString());
        }
    }

    /**
     * Scroll setter that clamps once busy. maxX is contentWidth minus viewWidth plus 2, and maxY
     * is getLineWidth minus viewHeight plus 1, each floored at 0. Example: content 300 wide in a
     * 200-wide view gives maxX 102, so a request of 150 stores 102 and a request of -5 stores 0.
     * Returns whether either coordinate changed.
     */
    public boolean setScrollPosition(int x, int y) {
        if (!isBusy(587637655)) {
            scrollX = -1765063765 * x;
            scrollY = y * -1293907263;
            return false;
        }
        int oldX = scrollX * -1094344957;
        int oldY = scrollY * 654771521;
        // When the content is narrower than the view, the difference is negative and the floor
        // makes the only allowed offset 0.
        int maxX = Math.max(0, text.contentWidth(2126800650) - -597885845 * viewWidth + 2);
        int maxY = Math.max(0, text.getLineWidth(474123525) - 813582339 * viewHeight + 1);
        scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
        scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
        return oldX != -1094344957 * scrollX || 654771521 * scrollY != oldY;
    }

    /**
     * Handles a press at view coordinates. The text position comes from adding the scroll offset,
     * subtracting the getCaretPos origin and asking findPos; before a font it is 0. Shift with
     * ctrl extends by words from the word at dragOrigin; shift alone selects the word under the
     * pointer; ctrl alone selects from dragOrigin to the pointer; a plain click places the caret,
     * or repeats.
     */
    public void handleClick(int x, int y, boolean shift, boolean ctrl, byte seed) {
        try {
            int position;
            if (!busy) {
                if (seed >= 7) {
                    return;
                }
                position = 0;
            } else {
                // Pointer to content coordinates: a click at x=15 with scrollX 40 and a
                // getCaretPos origin of 5 asks findPos for x=50.
                int contentX = x + -1094344957 * scrollX;
                int contentY = y + scrollY * 654771521;
                Span offset = getCaretPos((byte) 77);
                position = TextBuffer.findPos(text, contentX - ((Integer) offset.first).intValue(),
                        contentY - ((Integer) offset.second).intValue(), 378511250);
            }
            // Shift together with ctrl is handled first and returns, so the branches below see at
            // most one modifier.
            if (shift) {
                if (seed >= 7) {
                    return;
                }
                if (ctrl) {
                    if (seed >= 7) {
                        return;
                    }
                    dragMode = 685895327;
                    Span word = findWordBounds(this, position, (byte) 8);
                    selectRange(findWordBounds(this, dragOrigin * -1771162515, (byte) 8), word, (byte) 1);
                    return;
                }
            }
            if (shift) {
                if (seed >= 7) {
                    throw new IllegalStateException();
                }
                dragMode = 685895327;
                Span word = findWordBounds(this, position, (byte) 8);
                setSelection((Integer) word.first, (Integer) word.second, -543599889);
                // The word's start becomes the origin for later ctrl-clicks and word drags.
                dragOrigin = ((Integer) word.first).intValue() * 1981674853;
            } else if (ctrl) {
                if (seed >= 7) {
                    throw new IllegalStateException();
                }
                setSelection(-1771162515 * dragOrigin, position, 620854532);
            } else {
                // A plain click at the previous click's position while clickTimer is still
                // positive counts as a repeat. With an empty selection it selects the word; with a
                // word already selected it selects the whole line. Clicking three times at one
                // spot therefore gives caret, then word, then line.
                if (clickTimer * 1366813675 > 0) {
                    if (seed >= 7) {
                        return;
                    }
                    if (dragOrigin * -1771162515 == position) {
                        if (caret * -1796706371 == anchor * -550724893) {
                            if (seed >= 7) {
                                throw new IllegalStateException();
                            }
                            dragMode = 685895327;
                            Span word = findWordBounds(this, position, (byte) 8);
                            setSelection((Integer) word.first, (Integer) word.second, 958792674);
                        } else {
                            dragMode = 1371790654;
                            Span line = findLineBounds(this, position, -947746749);
                            setSelection((Integer) line.first, (Integer) line.second, -155455870);
                        }
                    } else {
                        // A plain click at a different position starts afresh: character drag
                        // mode, collapsed caret and a new origin.
                        dragMode = 0;
                        setSelection(position, position, 1714776813);
                        dragOrigin = 1981674853 * position;
                    }
                } else {
                    dragMode = 0;
                    setSelection(position, position, 1714776813);
                    dragOrigin = 1981674853 * position;
                }
                // Each plain click restarts the repeat window; modifier clicks leave it running.
                clickTimer = 1829000971;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bc(").append(')').toString());
        }
    }

    /**
     * Cut. The copy has to come first, because deleteSelection collapses the selection and a later
     * copy would find nothing. With no selection neither the clipboard nor the text changes.
     */
    public void cutToClipboard(Clipboard clipboard, int seed) {
        try {
            if (hasSelectionNow(987041335)) {
                copyToClipboard(this, clipboard, 1543802067);
                deleteSelection(1287444996);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bw(").append(')').toString());
        }
    }

    /**
     * Static copy of copySelection with the same empty-selection rule.
     */
    public static void copyToClipboardStatic(ElementRef element, Clipboard clipboard) {
        Selection selection = TextBuffer.selectionOf(element.text, -550724893 * element.anchor,
                -1796706371 * element.caret, 1014202671);
        if (!Selection.isEmptySelection(selection, -2085252514)) {
            String selected = Selection.textOf(selection, 28975684);
            if (!selected.isEmpty()) {
                clipboard.setContents(new StringSelection(selected), null);
            }
        }
    }

    /**
     * Pastes clipboard text at the caret. Only the string flavor is used. The text is filtered
     * through the input mode, replaces any selection, and is inserted at the caret with
     * insertMode. The selection is then set from the returned Position before trimming and
     * notifying.
     */
    public void pasteFromClipboard(Clipboard clipboard, int seed) {
        try {
            Transferable contents = clipboard.getContents(null);
            if (contents != null) {
                if (seed != -453512179) {
                    throw new IllegalStateException();
                }
                if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    if (seed != -453512179) {
                        throw new IllegalStateException();
                    }
                    try {
                        // getTransferData can throw UnsupportedFlavorException or IOException; the
                        // inner catch takes those and any other Exception from the paste steps, so
                        // a failed paste does not propagate.
                        String pasted = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 111);
                        deleteSelection(1287444996);
                        // deleteSelection has already collapsed the caret to where the selection
                        // began, so the paste lands in its place.
                        Position inserted = text.insert(pasted, caret * -1796706371, -1024433627 * insertMode, -14431975);
                        // The returned Position's two axes become anchor and caret, so the buffer
                        // decides where the caret sits after the insertion.
                        setSelection(inserted.axis((byte) 53), inserted.axis((byte) 89), -609651315);
                        clampToText(this, -1187332443);
                        notifyChange(-1514116148);
                    } catch (Exception ignored) {
                        // Unreadable clipboard contents are ignored.
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bp(").append(')').toString());
        }
    }

    public static int scrollXOf(ElementRef element) {
        return -1094344957 * element.scrollX;
    }

    /**
     * Replaces any previous change listener; null stops notifyChange from telling anyone.
     */
    public void setChangeListener(Renderable listener, int seed) {
        try {
            this.changeListener = listener;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.by(").append(')').toString());
        }
    }

    /**
     * Passes length to text.setMaxLength, then runs clampToText and notifies when that trimmed the
     * text. Returns whether trimming happened. play calls it after setting the input mode.
     */
    public boolean typeChar(int length) {
        text.setMaxLength(length);
        if (clampToText(this, -557934727)) {
            notifyChange(-856669467);
            return true;
        }
        return false;
    }

    /**
     * Moves the caret one character right. With a selection and no extend, it instead collapses
     * onto the selection's right end: anchor 5 and caret 2 leave the caret at 5 without stepping
     * further.
     */
    public void selectPageDown(boolean extend) {
        if (hasSelectionNow(987041335) && !extend) {
            moveCaretTo(Math.max(anchor * -550724893, caret * -1796706371), extend, 1875186537);
        } else if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
            moveCaretTo(caret * -1796706371 + 1, extend, 1130593794);
        }
    }

    public TextBuffer undoBufferOf(int seed) {
        try {
            return undoBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bz(").append(')').toString());
        }
    }

    /**
     * True when focused and the blink phase is in its first half: phases 0..29 of each 60 show the
     * caret, and 30..59 hide it.
     */
    public static boolean canBlinkVisible(ElementRef element) {
        if (element == null) {
            element.tickBlinkAlt();
        }
        return element.isDirty(529322711) && -878212515 * element.blinkTicks % 60 < 30;
    }

    /**
     * Selection object over anchor..caret, as built by TextBuffer.selectionOf.
     */
    public Selection selectedText(byte seed) {
        try {
            return TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 445711376);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.br(").append(')').toString());
        }
    }

    /**
     * Returns the focus flag. The drag handlers use it to ignore pointer motion while unfocused.
     */
    public boolean isDirty(int seed) {
        try {
            return focused;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ba(").append(')').toString());
        }
    }

    public boolean isEditableFlag(int seed) {
        try {
            return editable;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bb(").append(')').toString());
        }
    }

    /**
     * Wrapped form of canBlinkVisible: focused and blink phase below 30.
     */
    public boolean isCaretVisible(int seed) {
        try {
            if (isDirty(1527579734)) {
                if (seed == 1052688) {
                    throw new IllegalStateException();
                }
                if (-878212515 * blinkTicks % 60 < 30) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bn(").append(')').toString());
        }
    }

    /**
     * Deletes the selected range, if any, and returns whether it did. The caret collapses to the
     * position deleteRange returns. The typing, paste and delete-key paths call this first, so
     * their input replaces a selection.
     */
    boolean deleteSelection(int seed) {
        try {
            if (!hasSelectionNow(987041335)) {
                if (seed != 1287444996) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // anchor is passed first whichever end is smaller, so the range can arrive in either
            // order.
            int position = text.deleteRange(-550724893 * anchor, caret * -1796706371);
            // The listener is told before the caret moves, as in the other delete paths.
            notifyChange(-2064609273);
            setSelection(position, position, 1181860803);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ae(").append(')').toString());
        }
    }

    public boolean isBusy(int seed) {
        try {
            return busy;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cn(").append(')').toString());
        }
    }

    public int getScrollX(int seed) {
        try {
            return -1094344957 * scrollX;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ck(").append(')').toString());
        }
    }

    /**
     * Extends the selection while the pointer is dragged, but only when a font is set and the
     * field is focused. Character mode moves the caret away from the fixed anchor; word and line
     * modes join the unit at dragOrigin with the unit under the pointer through selectRange.
     * Example: in "ab cd ef" with the origin in "ab", dragging into "ef" selects 0..8.
     */
    public void handleDrag(int x, int y) {
        if (busy && isDirty(-46368899)) {
            int contentX = x + scrollX * -1094344957;
            int contentY = y + 654771521 * scrollY;
            Span offset = getCaretPos((byte) 85);
            int position = TextBuffer.findPos(text, contentX - ((Integer) offset.first).intValue(),
                    contentY - ((Integer) offset.second).intValue(), -1940813216);
            // Unknown decoded modes fall to default and leave the selection as it is.
            switch (dragMode * 733588831) {
                case 0:
                    setSelection(-550724893 * anchor, position, -179956089);
                    break;
                case 1:
                    selectRange(findWordBounds(this, -1771162515 * dragOrigin, (byte) 8),
                            findWordBounds(this, position, (byte) 8), (byte) 1);
                    break;
                case 2:
                    selectRange(findLineBounds(this, dragOrigin * -1771162515, -947746749),
                            findLineBounds(this, position, -947746749), (byte) 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the caret to the start of its line, the first bound from findLineBounds.
     */
    public static void selectLineEndStatic(ElementRef element, boolean extend) {
        element.moveCaretTo((Integer) findLineBounds(element, -1796706371 * element.caret, -947746749).first, extend, 798150622);
    }

    /**
     * Clears busy, so clamping and trimming stop until a font is applied again.
     */
    public void unlock(byte seed) {
        try {
            busy = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.au(").append(')').toString());
        }
    }

    /**
     * Returns blank-delimited bounds around position, computed the same way as findWordBounds.
     */
    public static Span findLineRange(ElementRef element, int position) {
        int length = TextBuffer.size(element.text, 79161313);
        int start = 0;
        int end = length;
        for (int index = position; index > 0; index--) {
            if (isBlankChar(element, element.text.charAt(index - 1, (short) 18240).code, -929494169)) {
                start = index;
                break;
            }
        }
        for (int index = position; index < length; index++) {
            if (isBlankChar(element, element.text.charAt(index, (short) -2217).code, 8130300)) {
                end = index;
                break;
            }
        }
        return new Span(start, end);
    }

    /**
     * Advances the blink phase modulo 60, so 59 becomes 0, and counts the repeat-click window down
     * while it is positive.
     */
    void tickBlink() {
        blinkTicks = -110913035 * ((1 + -878212515 * blinkTicks) % 60);
        if (clickTimer * 1366813675 > 0) {
            clickTimer -= -98638653;
        }
    }

    /**
     * Types one character. A character the input mode rejects is dropped without any change. An
     * accepted one replaces the selection, is inserted at the caret with insertMode, and is
     * followed by the selection update, the limit trim and the change notice. Returns true in both
     * cases.
     */
    public boolean typeCharAt(int ch, int seed) {
        try {
            if (isWordChar(ch, (byte) 63)) {
                if (seed != -980106113) {
                    throw new IllegalStateException();
                }
                deleteSelection(1287444996);
                Position inserted = text.insertChar((char) ch, -1796706371 * caret, insertMode * -1024433627, 1265779040);
                setSelection(inserted.axis((byte) 127), inserted.axis((byte) 91), 688708041);
                clampToText(this, -1894549816);
                notifyChange(-873296319);
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.aq(").append(')').toString());
        }
    }

    /**
     * Forwards the value to text.setPadding.
     */
    public void setBufferChar(int value, byte seed) {
        try {
            text.setPadding(value, -1269804588);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cp(").append(')').toString());
        }
    }

    public int getCaret(int seed) {
        try {
            return caret * -1796706371;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cq(").append(')').toString());
        }
    }

    /**
     * Static page-up move, same steps as extendSelectionUp.
     */
    public static void extendLeftStatic(ElementRef element, boolean extend) {
        if (-1796706371 * element.caret > 0) {
            int lines = getColumn(element, (byte) 125);
            element.moveCaretTo(TextBuffer.findBreakOf(element.text, element.caret * -1796706371, -lines), extend, 799159667);
        }
    }

    /**
     * Same steps as typeChar: set the buffer's max length, trim, notify if trimmed.
     */
    public boolean deleteCharAt(int length) {
        text.setMaxLength(length);
        if (clampToText(this, -1305913208)) {
            notifyChange(-1669519733);
            return true;
        }
        return false;
    }

    /**
     * True when getLineCountStatic, the row limit from text.maxLengthValue, exceeds one.
     */
    public boolean hasMultiline(byte seed) {
        try {
            boolean multiline;
            if (getLineCountStatic(this, -240844871) > 1) {
                if (seed != 7) {
                    throw new IllegalStateException();
                }
                multiline = true;
            } else {
                multiline = false;
            }
            return multiline;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cz(").append(')').toString());
        }
    }

    /**
     * Returns text.getPadding; the lineMark field is not read here.
     */
    public int getLineMark(int seed) {
        try {
            return text.getPadding(-1558309561);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cs(").append(')').toString());
        }
    }

    /**
     * Keeps, in order, the characters isWordChar accepts in the current mode. In digit mode "1a2"
     * becomes "12", and an empty string stays empty. The result is never longer than the input,
     * which setModeAndFilter relies on when it compares lengths.
     */
    String filterText(String value, byte seed) {
        try {
            StringBuilder builder = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                if (seed <= 0) {
                    throw new IllegalStateException();
                }
                char ch = value.charAt(i);
                if (isWordChar(ch, (byte) 25)) {
                    if (seed <= 0) {
                        throw new IllegalStateException();
                    }
                    builder.append(ch);
                }
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cc(").append(')').toString());
        }
    }

    /**
     * Selects the union of two spans, with the anchor at the far end of from. If to begins before
     * from, the anchor is from's end and the caret is to's start; otherwise the anchor is from's
     * start and the caret is to's end. Spans (6,8) and (0,2) give anchor 8, caret 0, so the origin
     * word stays selected while dragging backwards.
     */
    void selectRange(Span from, Span to, byte seed) {
        try {
            if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
                setSelection((Integer) from.second, (Integer) to.first, 906960311);
            } else {
                setSelection((Integer) from.first, (Integer) to.second, 1774185684);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ch(").append(')').toString());
        }
    }

    public int getLineCountNow() {
        return text.getPadding(-1707655958);
    }

    public static void moveCaretLineStatic(ElementRef element, boolean extend) {
        element.moveCaretTo((Integer) findLineBounds(element, -1796706371 * element.caret, -947746749).second, extend, 663714110);
    }

    /**
     * How many whole getMargin steps fit in the view height, by integer division: 50 / 12 gives 4.
     * A getMargin of 0 would throw ArithmeticException.
     */
    int getColumnWidth() {
        return viewHeight * 813582339 / text.getMargin(768127762);
    }

    /**
     * Returns text.getRowCount, the row count clampToText compares with the row limit.
     */
    public int getPrefWidth() {
        return text.getRowCount(-795369535);
    }

    /**
     * Static copy of selectRange: anchor at the far end of from, caret at the far end of to.
     */
    public static void setRangeStatic(ElementRef element, Span from, Span to) {
        if (element == null) {
            element.getColumnWidth();
        }
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            element.setSelection((Integer) from.second, (Integer) to.first, 203735669);
        } else {
            element.setSelection((Integer) from.first, (Integer) to.second, 676962387);
        }
    }

    /**
     * Static word-forward move, same steps as selectNextLine.
     */
    public static void moveLineStatic(ElementRef element, boolean extend, int seed) {
        if (element == null) {
            element.moveCaretStaticE(extend, seed);
        }
        try {
            if (element.caret * -1796706371 < TextBuffer.size(element.text, 79161313)) {
                if (seed == -443236103) {
                    return;
                }
                element.moveCaretTo((Integer) findWordBounds(element, 1 + element.caret * -1796706371, (byte) 8).second, extend, 1708793574);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bq(").append(')').toString());
        }
    }

    /**
     * Scrolls so that a box around the caret is in view. The caret's point comes from the bounds
     * of the selection from 0 to caret. The box reaches 10 to the left of it, is 20 wide, starts 3
     * above it and is getMargin plus 6 tall. Each axis moves only as far as needed, with left and
     * top taking priority over right and bottom, and setScrollClamped bounds the result.
     */
    void clampScroll(byte seed) {
        try {
            Span caretBounds = TextBuffer.selectionOf(text, 0, caret * -1796706371, 495237351).bounds((byte) 97);
            int lineHeight = text.getMargin(768127762);
            // The horizontal margin keeps a few pixels on each side of the caret visible, not just
            // its exact point.
            int left = ((Integer) caretBounds.first).intValue() - 10;
            int right = 20 + left;
            int top = ((Integer) caretBounds.second).intValue() - 3;
            int bottom = top + 6 + lineHeight;
            int viewLeft = scrollX * -1094344957;
            int viewRight = -597885845 * viewWidth + viewLeft;
            int viewTop = 654771521 * scrollY;
            int viewBottom = 813582339 * viewHeight + viewTop;
            int newX = scrollX * -1094344957;
            int newY = scrollY * 654771521;
            if (left < viewLeft) {
                if (seed == 0) {
                    throw new IllegalStateException();
                }
                newX = left;
            } else if (right > viewRight) {
                if (seed == 0) {
                    throw new IllegalStateException();
                }
                // Example: caret x 250, view width 200 and scrollX 0 give a box from 240 to 260.
                // Since 260 > 200, newX = 260 - 200 = 60, and the box's right edge meets the
                // view's right edge.
                newX = right - viewWidth * -597885845;
            }
            if (top < viewTop) {
                if (seed == 0) {
                    throw new IllegalStateException();
                }
                newY = top;
            } else if (bottom > viewBottom) {
                if (seed == 0) {
                    throw new IllegalStateException();
                }
                newY = bottom - 813582339 * viewHeight;
            }
            // Passing through setScrollClamped keeps the result inside the content, so a box near
            // the start cannot push the offset below 0.
            setScrollClamped(newX, newY, -1787208405);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cj(").append(')').toString());
        }
    }

    public void setLineMark(int value, byte seed) {
        try {
            lineMark = 532064267 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cy(").append(')').toString());
        }
    }

    /**
     * Tells the change listener, if one is set. It is called after every change to the text
     * content.
     */
    void notifyChange(int seed) {
        try {
            if (changeListener != null) {
                changeListener.setState(-562180614);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.df(").append(')').toString());
        }
    }

    /**
     * Per-mode character filter used by filterText and the typing paths. Mode 1 asks
     * ItemCache.isAlphanumeric, mode 2 asks ConfigGroup.isAccepted, mode 3 asks
     * ParamTables.isDigit, and mode 4 accepts digits or k, K, m, M, b, B. Any other mode accepts
     * everything. Example: in mode 4 "12k" passes whole, while "12x" loses the x.
     */
    boolean isWordChar(int value, byte seed) {
        try {
            switch (inputMode * -1885344601) {
                case 1:
                    return ItemCache.isAlphanumeric((char) value, (byte) 68);
                case INPUT_ACCEPTED:
                    return ConfigGroup.isAccepted((char) value, (byte) -1);
                case INPUT_DIGITS:
                    return ParamTables.isDigit((char) value, -307694508);
                case INPUT_AMOUNT: {
                    // Digits plus the k/m/b amount suffixes
                    char ch = (char) value;
                    if (ParamTables.isDigit(ch, 1356700847)) {
                        return true;
                    }
                    if (ch != 'k') {
                        if (seed <= -1) {
                            throw new IllegalStateException();
                        }
                        if (ch != 'K' && ch != 'm') {
                            if (seed <= -1) {
                                throw new IllegalStateException();
                            }
                            if ('M' != ch) {
                                if (seed <= -1) {
                                    throw new IllegalStateException();
                                }
                                if ('b' != ch) {
                                    if (seed <= -1) {
                                        throw new IllegalStateException();
                                    }
                                    if (ch != 'B') {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.dt(").append(')').toString());
        }
    }

    /**
     * Origin of the text inside the view, from text.scaleFor on the view width and
     * text.alignOffset on the view height. The pointer handlers subtract it before calling
     * findPos.
     */
    Span getCaretPos(byte seed) {
        try {
            int offsetX = text.scaleFor(this.viewWidth * -597885845, (byte) -82);
            int offsetY = text.alignOffset(this.viewHeight * 813582339, 1644491019);
            return new Span(offsetX, offsetY);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.dk(").append(')').toString());
        }
    }

    /**
     * True once client.instance has been set.
     */
    public static boolean isClientReady(int seed) {
        try {
            return client.instance != null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ov(").append(')').toString());
        }
    }

    public static boolean hasRangeSelected(ElementRef element) {
        return -550724893 * element.anchor != -1796706371 * element.caret;
    }

    /**
     * Overwrites the content of undoBuffer and returns true in every case.
     */
    boolean setClipText(String value) {
        undoBuffer.replaceText(value, -1912892427);
        return true;
    }

    /**
     * Unwrapped copy of isValidRange: both values in 0..2, then text.setCursor decides.
     */
    public boolean isValidPosition(int horizontal, int vertical) {
        boolean valid = true;
        if (horizontal < 0 || horizontal > 2) {
            valid = false;
        }
        if (vertical < 0 || vertical > 2) {
            valid = false;
        }
        if (valid) {
            return text.setCursor(horizontal, vertical, -237696886);
        }
        return false;
    }

    /**
     * Forward word delete. It removes from the caret to the end of the word under it, or deletes
     * the selection if there is one. "ab cd" with the caret at 0 loses "ab". On a blank the word
     * end equals the caret, so the deleted range is empty.
     */
    public void selectLineAt(int seed) {
        try {
            if (!deleteSelection(1287444996) && caret * -1796706371 < TextBuffer.size(text, 79161313)) {
                if (seed <= 500739079) {
                    throw new IllegalStateException();
                }
                Span word = findWordBounds(this, caret * -1796706371, (byte) 8);
                int position = text.deleteRange(-1796706371 * caret, (Integer) word.second);
                notifyChange(-934863211);
                setSelection(position, position, -271584385);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.an(").append(')').toString());
        }
    }

    /**
     * Static form of getColumnWidth: the view height divided by getMargin.
     */
    public static int getColumn(ElementRef element, byte seed) {
        if (element == null) {
            return element.getColumnAlt(seed);
        }
        try {
            return element.viewHeight * 813582339 / element.text.getMargin(768127762);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cr(").append(')').toString());
        }
    }

    /**
     * Copy of setEditable: focus only when editable, and the selection collapses when focus is
     * lost.
     */
    public boolean setEditableFlag(boolean value) {
        boolean focus = value && editable;
        boolean changed = focus != focused;
        focused = focus;
        if (!focused) {
            setSelection(-1796706371 * caret, -1796706371 * caret, 1292065548);
        }
        return changed;
    }

    /**
     * Sets editable. Switching it off also clears focus; switching it on leaves focus as it was.
     * Unlike setEditable, it does not collapse the selection.
     */
    public void enableEditing(boolean editable) {
        this.editable = editable;
        focused = editable && focused;
    }

    /**
     * Same steps as enableEditing.
     */
    public void allowEditing(boolean editable) {
        this.editable = editable;
        focused = editable && focused;
    }

    /**
     * Same steps as enableEditing.
     */
    public void restrictEditing(boolean editable) {
        this.editable = editable;
        focused = editable && focused;
    }

    /**
     * Unwrapped copy of replaceText: filter, replace, re-clamp selection and scroll, trim, notify.
     */
    public boolean replaceAll(String value) {
        if (!text.getTextAll((byte) 20).equals(value)) {
            String filtered = filterText(value, (byte) 38);
            text.replaceText(filtered, -677314921);
            setSelection(anchor * -550724893, -1796706371 * caret, 1444943379);
            setScrollClamped(scrollX * -1094344957, scrollY * 654771521, -1983109510);
            clampToText(this, -1753296209);
            notifyChange(-1087250219);
            return true;
        }
        return false;
    }

    /**
     * Sets the width limit on both buffers, a negative limit meaning Integer.MAX_VALUE, then
     * trims. The result starts as whether the limit equals the value wrapWidthOf held before, and
     * it becomes true whenever the trim cut text.
     */
    public boolean setLength(int limit) {
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }
        // wrapWidthOf is read before setWidthLimitOf overwrites it.
        boolean result = limit == TextBuffer.wrapWidthOf(text, 1550596711);
        TextBuffer.setWidthLimitOf(text, limit, (byte) 62);
        TextBuffer.setWidthLimitOf(undoBuffer, limit, (byte) 32);
        if (clampToText(this, -246259845)) {
            notifyChange(-1005686473);
            result = true;
        }
        return result;
    }

    /**
     * Static copy of pasteFromClipboard.
     */
    public static void pasteFromClipboardStatic(ElementRef element, Clipboard clipboard) {
        if (element == null) {
            element.isEditableA();
        }
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = element.filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 84);
                element.deleteSelection(1287444996);
                Position inserted = element.text.insert(pasted, element.caret * -1796706371,
                        -1024433627 * element.insertMode, -1726365022);
                element.setSelection(inserted.axis((byte) 13), inserted.axis((byte) 127), -137822381);
                clampToText(element, -1282344733);
                element.notifyChange(-1158647793);
            } catch (Exception ignored) {
                // Unreadable clipboard contents are ignored.
            }
        }
    }

    /**
     * Copy of setViewOffset: store the view size, re-clamp the scroll, and report a change of
     * either.
     */
    public boolean setScrollClampedAlt(int width, int height) {
        boolean changed = -597885845 * viewWidth != width || height != 813582339 * viewHeight;
        viewWidth = width * 1752813635;
        viewHeight = -1688427861 * height;
        return changed | setScrollClamped(-1094344957 * scrollX, 654771521 * scrollY, -1212083182);
    }

    /**
     * Static copy of tickBlink.
     */
    public static void tickBlinkStatic(ElementRef element, int seed) {
        if (element == null) {
            element.setBufferCharB(seed);
        }
        try {
            element.blinkTicks = -110913035 * ((1 + -878212515 * element.blinkTicks) % 60);
            if (element.clickTimer * 1366813675 > 0) {
                if (seed >= 1320514615) {
                    throw new IllegalStateException();
                }
                element.clickTimer -= -98638653;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ac(").append(')').toString());
        }
    }

    /**
     * Moves the caret one character left. With a selection and no extend, it instead collapses
     * onto the selection's left end.
     */
    public void selectPageDownAlt(boolean extend) {
        if (hasSelectionNow(987041335) && !extend) {
            moveCaretTo(Math.min(-550724893 * anchor, caret * -1796706371), extend, 1935893688);
        } else if (-1796706371 * caret > 0) {
            moveCaretTo(caret * -1796706371 - 1, extend, 1489432376);
        }
    }

    /**
     * Copy of setLength.
     */
    public boolean setSelectionEnd(int limit) {
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }
        boolean result = limit == TextBuffer.wrapWidthOf(text, 1550596711);
        TextBuffer.setWidthLimitOf(text, limit, (byte) 30);
        TextBuffer.setWidthLimitOf(undoBuffer, limit, (byte) -91);
        if (clampToText(this, -1228160090)) {
            notifyChange(-750167521);
            result = true;
        }
        return result;
    }

    /**
     * True when the selection is non-empty.
     */
    boolean hasCaretMoved() {
        return -550724893 * anchor != -1796706371 * caret;
    }

    /**
     * Copy of getCaretPos.
     */
    Span getCaretPosAlt() {
        int offsetX = text.scaleFor(this.viewWidth * -597885845, (byte) -40);
        int offsetY = text.alignOffset(this.viewHeight * 813582339, 694994019);
        return new Span(offsetX, offsetY);
    }

    /**
     * Copy of cutToClipboard: copies the selection, then deletes it.
     */
    public void pasteToEditor(Clipboard clipboard) {
        if (hasSelectionNow(987041335)) {
            copyToClipboard(this, clipboard, 880044267);
            deleteSelection(1287444996);
        }
    }

    /**
     * Copy of tickBlink.
     */
    void tickBlinkAlt() {
        blinkTicks = -110913035 * ((1 + -878212515 * blinkTicks) % 60);
        if (clickTimer * 1366813675 > 0) {
            clickTimer -= -98638653;
        }
    }

    /**
     * Same test as hasSelection; the instance edit paths call this one.
     */
    boolean hasSelectionNow(int seed) {
        try {
            return -550724893 * anchor != -1796706371 * caret;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cv(").append(')').toString());
        }
    }

    /**
     * Wrapped copy of setClipText.
     */
    boolean setUndoText(String value, byte seed) {
        try {
            undoBuffer.replaceText(value, -1745273006);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ao(").append(')').toString());
        }
    }

    /**
     * Copy of isValidPosition.
     */
    public boolean isValidCell(int horizontal, int vertical) {
        boolean valid = true;
        if (horizontal < 0 || horizontal > 2) {
            valid = false;
        }
        if (vertical < 0 || vertical > 2) {
            valid = false;
        }
        if (valid) {
            return text.setCursor(horizontal, vertical, 1519309474);
        }
        return false;
    }

    /**
     * Forwards the value to text.setIndent.
     */
    public void writeChar(int value) {
        text.setIndent(value, (byte) 47);
    }

    public void writeCharAlt(int value) {
        text.setIndent(value, (byte) 12);
    }

    /**
     * Switches the input mode and refilters the current text. Filtering only removes characters,
     * so a change in length is enough to show that something was rejected. "12ab" switched to
     * digit mode becomes "12", is written back, and listeners are told. Returns false when the
     * text already fits the new mode.
     */
    public boolean setModeAndFilter(int mode) {
        inputMode = mode * -925435113;
        String current = text.getTextAll((byte) -37);
        int length = current.length();
        String filtered = filterText(current, (byte) 17);
        // Equal lengths mean filterText kept every character, so the buffer and listeners are left
        // alone.
        if (filtered.length() != length) {
            text.replaceText(filtered, 1269509337);
            setScrollClamped(scrollX * -1094344957, 654771521 * scrollY, -1640960557);
            clampToText(this, -1986992445);
            notifyChange(-1046995200);
            return true;
        }
        return false;
    }

    /**
     * Static word-backward delete, same steps as deleteWordBack.
     */
    public static void deleteBackStatic(ElementRef element) {
        if (element == null) {
            element.lineCount();
        }
        if (!element.deleteSelection(1287444996) && element.caret * -1796706371 > 0) {
            Span word = findWordBounds(element, element.caret * -1796706371 - 1, (byte) 8);
            int position = element.text.deleteRange((Integer) word.first, element.caret * -1796706371);
            element.notifyChange(-2121986318);
            element.setSelection(position, position, -292874137);
        }
    }

    /**
     * Clamped scroll setter used by view resizing, font setup and clampScroll. It clamps the same
     * way as setScrollPosition. Before busy the values are stored raw and the result is false.
     */
    public boolean setScrollClamped(int x, int y, int seed) {
        try {
            if (!isBusy(-855816747)) {
                if (seed >= -919028353) {
                    throw new IllegalStateException();
                }
                scrollX = -1765063765 * x;
                scrollY = y * -1293907263;
                return false;
            }
            // The old decoded values are kept so the result can tell whether clamping moved
            // anything.
            int oldX = scrollX * -1094344957;
            int oldY = scrollY * 654771521;
            int maxX = Math.max(0, text.contentWidth(1536262971) - -597885845 * viewWidth + 2);
            int maxY = Math.max(0, text.getLineWidth(-118646814) - 813582339 * viewHeight + 1);
            scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
            scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
            if (oldX == -1094344957 * scrollX) {
                if (seed >= -919028353) {
                    throw new IllegalStateException();
                }
                if (654771521 * scrollY == oldY) {
                    return false;
                }
                if (seed >= -919028353) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ab(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of deleteWordBack.
     */
    public void deleteBackwardNow() {
        if (!deleteSelection(1287444996) && caret * -1796706371 > 0) {
            Span word = findWordBounds(this, caret * -1796706371 - 1, (byte) 8);
            int position = text.deleteRange((Integer) word.first, caret * -1796706371);
            notifyChange(-2075024966);
            setSelection(position, position, 926605380);
        }
    }

    /**
     * Same as unlock: clamping stops until the next font.
     */
    public void unlockNow() {
        busy = false;
    }

    /**
     * Blank test without the error wrapping: space, line feed, tab.
     */
    boolean isWhitespace(int ch) {
        return 32 == ch || 10 == ch || ch == 9;
    }

    public int getScrollY(int seed) {
        try {
            return 654771521 * scrollY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cg(").append(')').toString());
        }
    }

    /**
     * Copy of getColumnWidth.
     */
    int getPageLines() {
        return viewHeight * 813582339 / text.getMargin(768127762);
    }

    /**
     * Unwrapped copy of deleteSelection.
     */
    boolean deleteCurrent() {
        if (!hasSelectionNow(987041335)) {
            return false;
        }
        int position = text.deleteRange(-550724893 * anchor, caret * -1796706371);
        notifyChange(-1138994538);
        setSelection(position, position, 1069178676);
        return true;
    }

    Span getCaretPosTwo() {
        int offsetX = text.scaleFor(this.viewWidth * -597885845, (byte) 89);
        int offsetY = text.alignOffset(this.viewHeight * 813582339, 624292828);
        return new Span(offsetX, offsetY);
    }

    /**
     * Selects the whole text, with the caret at the end.
     */
    public void selectHome() {
        setSelection(0, TextBuffer.size(text, 79161313), 379618818);
    }

    /**
     * Same selection as selectHome.
     */
    public void selectEnd() {
        setSelection(0, TextBuffer.size(text, 79161313), -600197826);
    }

    /**
     * Unwrapped copy of setSelection with the same capping, blink reset, scrolling and listener
     * rules.
     */
    public boolean setSelectionPos(int start, int end) {
        if (!isBusy(-1246801578)) {
            anchor = 1991998155 * start;
            caret = -89996395 * end;
            return false;
        }
        if (start > TextBuffer.size(text, 79161313)) {
            start = TextBuffer.size(text, 79161313);
        }
        if (end > TextBuffer.size(text, 79161313)) {
            end = TextBuffer.size(text, 79161313);
        }
        boolean changed = -550724893 * anchor != start || -1796706371 * caret != end;
        anchor = start * 1991998155;
        if (end != caret * -1796706371) {
            caret = end * -89996395;
            blinkTicks = 0;
            clampScroll((byte) -37);
        }
        if (changed && selectionListener != null) {
            selectionListener.setState(-870983006);
        }
        return changed;
    }

    /**
     * Another copy of setSelection.
     */
    public boolean setSelectionPosAlt(int start, int end) {
        if (!isBusy(-1680907299)) {
            anchor = 1991998155 * start;
            caret = -89996395 * end;
            return false;
        }
        if (start > TextBuffer.size(text, 79161313)) {
            start = TextBuffer.size(text, 79161313);
        }
        if (end > TextBuffer.size(text, 79161313)) {
            end = TextBuffer.size(text, 79161313);
        }
        boolean changed = -550724893 * anchor != start || -1796706371 * caret != end;
        anchor = start * 1991998155;
        if (end != caret * -1796706371) {
            caret = end * -89996395;
            blinkTicks = 0;
            clampScroll((byte) -90);
        }
        if (changed && selectionListener != null) {
            selectionListener.setState(922191168);
        }
        return changed;
    }

    /**
     * Moves the caret to the start of its line.
     */
    public void selectCurrentLine(boolean extend) {
        moveCaretTo((Integer) findLineBounds(this, -1796706371 * caret, -947746749).first, extend, 1256779999);
    }

    public int getPageWidth(int seed) {
        try {
            return text.getRowCount(-795369535);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cu(").append(')').toString());
        }
    }

    /**
     * Moves the caret to the end of its line.
     */
    public void selectLineTail(boolean extend) {
        moveCaretTo((Integer) findLineBounds(this, -1796706371 * caret, -947746749).second, extend, 1003484667);
    }

    /**
     * Moves the caret to position 0.
     */
    public void selectAllLines(boolean extend) {
        moveCaretTo(0, extend, 2067052361);
    }

    /**
     * Moves the caret to the end of the text.
     */
    public void selectDocEnd(boolean extend) {
        moveCaretTo(TextBuffer.size(text, 79161313), extend, 624635784);
    }

    /**
     * Static copy of applyFont: set the font on both buffers, set busy, then re-clamp scroll,
     * selection and text in that order.
     */
    public static boolean loadSourceStatic(ElementRef element, Font font) {
        boolean changed = !element.busy;
        element.text.setFont(font, 674453311);
        element.undoBuffer.setFont(font, -748688964);
        element.busy = true;
        changed = changed | element.setScrollClamped(element.scrollX * -1094344957, element.scrollY * 654771521, -1146913375)
                | element.setSelection(-550724893 * element.anchor, element.caret * -1796706371, -54363708);
        if (clampToText(element, -750797609)) {
            element.notifyChange(-1405420100);
            changed = true;
        }
        return changed;
    }

    public int getInputModeByte(byte seed) {
        try {
            return -1885344601 * inputMode;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ca(").append(')').toString());
        }
    }

    /**
     * Static copy of setEditable: focus only when editable, the selection collapses on losing
     * focus, and the result tells whether focus flipped.
     */
    public static boolean setEditableStatic(ElementRef element, boolean value, int seed) {
        if (element == null) {
            return element.setEditableCheck(value, seed);
        }
        try {
            boolean focus;
            if (value) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                if (element.editable) {
                    if (seed >= -234750486) {
                        throw new IllegalStateException();
                    }
                    focus = true;
                } else {
                    focus = false;
                }
            } else {
                focus = false;
            }
            boolean changed;
            if (focus != element.focused) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                changed = true;
            } else {
                changed = false;
            }
            element.focused = focus;
            if (!element.focused) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                element.setSelection(-1796706371 * element.caret, -1796706371 * element.caret, 1998616072);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ax(").append(')').toString());
        }
    }

    /**
     * Left-by-one move with collapse, same as selectPageDownAlt.
     */
    public void selectPreviousChar(boolean extend) {
        if (hasSelectionNow(987041335) && !extend) {
            moveCaretTo(Math.min(-550724893 * anchor, caret * -1796706371), extend, 1169557121);
        } else if (-1796706371 * caret > 0) {
            moveCaretTo(caret * -1796706371 - 1, extend, 1312650092);
        }
    }

    /**
     * Right-by-one move with collapse, same as selectPageDown.
     */
    public void selectPageUpAlt(boolean extend) {
        if (hasSelectionNow(987041335) && !extend) {
            moveCaretTo(Math.max(anchor * -550724893, caret * -1796706371), extend, 1437687626);
        } else if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
            moveCaretTo(caret * -1796706371 + 1, extend, 1113862615);
        }
    }

    /**
     * Copy of tickBlink.
     */
    void tickBlinkNow() {
        blinkTicks = -110913035 * ((1 + -878212515 * blinkTicks) % 60);
        if (clickTimer * 1366813675 > 0) {
            clickTimer -= -98638653;
        }
    }

    /**
     * Unwrapped copy of isWordChar.
     */
    boolean isWordCharMode(int value) {
        switch (inputMode * -1885344601) {
            case 1:
                return ItemCache.isAlphanumeric((char) value, (byte) 30);
            case INPUT_ACCEPTED:
                return ConfigGroup.isAccepted((char) value, (byte) -1);
            case INPUT_DIGITS:
                return ParamTables.isDigit((char) value, 431794239);
            case INPUT_AMOUNT: {
                char ch = (char) value;
                if (ParamTables.isDigit(ch, -379657671)) {
                    return true;
                }
                if (ch != 'k' && ch != 'K' && ch != 'm' && 'M' != ch
                        && ('b' != ch && ch != 'B')) {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Static copy step used by the cut paths. It follows the same rules as copySelection.
     */
    public static void copyToClipboard(ElementRef element, Clipboard clipboard, int seed) {
        if (element == null) {
            element.cutToClipboardAlt(clipboard, seed);
        }
        try {
            Selection selection = TextBuffer.selectionOf(element.text, -550724893 * element.anchor,
                    -1796706371 * element.caret, -1749878195);
            if (!Selection.isEmptySelection(selection, -909731384)) {
                if (seed <= 27213729) {
                    return;
                }
                String selected = Selection.textOf(selection, -57458352);
                if (!selected.isEmpty()) {
                    if (seed <= 27213729) {
                        throw new IllegalStateException();
                    }
                    clipboard.setContents(new StringSelection(selected), null);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bg(").append(')').toString());
        }
    }

    /**
     * Word-forward move, same as selectNextLine.
     */
    public void selectPrevLineAlt(boolean extend) {
        if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
            moveCaretTo((Integer) findWordBounds(this, 1 + caret * -1796706371, (byte) 8).second, extend, 1115021476);
        }
    }

    /**
     * Steps the caret forward by passing a count of 1 to findBreakOf. There is no move at the end
     * of the text.
     */
    public void moveCaretLeft(boolean extend) {
        if (-1796706371 * caret < TextBuffer.size(text, 79161313)) {
            moveCaretTo(TextBuffer.findBreakOf(text, caret * -1796706371, 1), extend, 1624213502);
        }
    }

    /**
     * Page-up move, same as extendSelectionUp.
     */
    public void moveCaretRightShift(boolean extend) {
        if (-1796706371 * caret > 0) {
            int lines = getColumn(this, (byte) 85);
            moveCaretTo(TextBuffer.findBreakOf(text, caret * -1796706371, -lines), extend, 488736352);
        }
    }

    /**
     * Static copy of typeCharAt.
     */
    public static boolean typeCharStatic(ElementRef element, int ch) {
        if (element == null) {
            element.getScrollX(ch);
        }
        if (element.isWordChar(ch, (byte) 126)) {
            element.deleteSelection(1287444996);
            Position inserted = element.text.insertChar((char) ch, -1796706371 * element.caret,
                    element.insertMode * -1024433627, 814802417);
            element.setSelection(inserted.axis((byte) 102), inserted.axis((byte) 78), 1197538399);
            clampToText(element, -1596872308);
            element.notifyChange(-1550431855);
        }
        return true;
    }

    /**
     * Moves the caret to the start of the word before it. Searching from caret-1 jumps over a
     * blank just before the caret. In "ab cd" with the caret at 3, findWordBounds(2) gives start
     * 0; searching from 3 would give start 3 and nothing would move.
     */
    public void selectPrevLine(boolean extend) {
        if (-1796706371 * caret > 0) {
            moveCaretTo((Integer) findWordBounds(this, caret * -1796706371 - 1, (byte) 8).first, extend, 1891584303);
        }
    }

    /**
     * Static copy of deleteSelection.
     */
    public static boolean deleteCurrentStatic(ElementRef element) {
        if (element == null) {
            element.getColumnWidth();
        }
        if (!element.hasSelectionNow(987041335)) {
            return false;
        }
        int position = element.text.deleteRange(-550724893 * element.anchor, element.caret * -1796706371);
        element.notifyChange(-1173859542);
        element.setSelection(position, position, 1584747357);
        return true;
    }

    public boolean isModifiedNow() {
        return focused;
    }

    /**
     * Moves the caret to the text position under the caret's x at the top of the view (the current
     * scrollY), as findPos reports it.
     */
    public void selectToCaretColumn(boolean extend) {
        Span bounds = TextBuffer.selectionOf(text, 0, -1796706371 * caret, 86957441).bounds((byte) 18);
        moveCaretTo(TextBuffer.findPos(text, (Integer) bounds.first, scrollY * 654771521, 645331468), extend, 1316975354);
    }

    /**
     * Like selectToCaretColumn, but at the view's bottom edge, scrollY plus viewHeight.
     */
    public void selectToCaretColumnAlt(boolean extend) {
        Span bounds = TextBuffer.selectionOf(text, 0, -1796706371 * caret, -415858307).bounds((byte) 32);
        moveCaretTo(TextBuffer.findPos(text, (Integer) bounds.first, scrollY * 654771521 + 813582339 * viewHeight, 1087077543),
                extend, 882331952);
    }

    /**
     * Replaces any previous selection listener; null stops setSelection from telling anyone.
     */
    public void setSelectionListener(Renderable listener, byte seed) {
        try {
            this.selectionListener = listener;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bf(").append(')').toString());
        }
    }

    /**
     * Same press handling as handleClick, without the error wrapping. It maps the press to a text
     * position, then picks word extension, word selection, ranged selection, or a plain or repeat
     * click from the modifiers and clickTimer.
     */
    public void handleMouseMove(int x, int y, boolean shift, boolean ctrl) {
        // Calculate position where mouse is - the string position
        final int position;
        if (!busy) {
            position = 0;
        } else {
            int scrollOffsetX = x + -1094344957 * scrollX;
            int scrollOffsetY = y + scrollY * 654771521;
            Span offset = getCaretPos((byte) 31);
            position = TextBuffer.findPos(text, scrollOffsetX - ((Integer) offset.first).intValue(),
                    scrollOffsetY - ((Integer) offset.second).intValue(), -756322734);
        }

        // Both modifiers together extend word-wise from the origin's word.
        if (shift && ctrl) {
            dragMode = 685895327;
            Span wordBounds = findWordBounds(this, position, (byte) 8);
            selectRange(findWordBounds(this, dragOrigin * -1771162515, (byte) 8), wordBounds, (byte) 1);
        } else if (shift) {
            dragMode = 685895327;
            Span wordBounds = findWordBounds(this, position, (byte) 8);
            setSelection((Integer) wordBounds.first, (Integer) wordBounds.second, -105080834);
            dragOrigin = ((Integer) wordBounds.first).intValue() * 1981674853;
        } else if (ctrl) {
            setSelection(-1771162515 * dragOrigin, position, 1372018546);
        } else {
            // Both conditions are joined here, so a click at a new position inside the repeat
            // window falls through to the single-click branch.
            if (clickTimer * 1366813675 > 0 && dragOrigin * -1771162515 == position) {
                if (caret * -1796706371 == anchor * -550724893) {
                    dragMode = 685895327;
                    Span wordBounds = findWordBounds(this, position, (byte) 8);
                    setSelection((Integer) wordBounds.first, (Integer) wordBounds.second, 1920822542);
                } else {
                    dragMode = 1371790654;
                    Span lineBounds = findLineBounds(this, position, -947746749);
                    setSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -259340401);
                }
            } else {
                // Single click
                dragMode = 0;
                setSelection(position, position, 1981970307);
                dragOrigin = 1981674853 * position;
            }
            clickTimer = 1829000971;
        }
    }

    /**
     * Copy of handleMouseMove.
     */
    public void handleMouseMoveAlt(int x, int y, boolean shift, boolean ctrl) {
        // Calculate position where mouse is - the string position
        final int position;
        if (!busy) {
            position = 0;
        } else {
            int scrollOffsetX = x + -1094344957 * scrollX;
            int scrollOffsetY = y + scrollY * 654771521;
            Span offset = getCaretPos((byte) 29);
            position = TextBuffer.findPos(text, scrollOffsetX - ((Integer) offset.first).intValue(),
                    scrollOffsetY - ((Integer) offset.second).intValue(), 964434405);
        }

        if (shift && ctrl) {
            dragMode = 685895327;
            Span wordBounds = findWordBounds(this, position, (byte) 8);
            selectRange(findWordBounds(this, dragOrigin * -1771162515, (byte) 8), wordBounds, (byte) 1);
        } else if (shift) {
            dragMode = 685895327;
            Span wordBounds = findWordBounds(this, position, (byte) 8);
            setSelection((Integer) wordBounds.first, (Integer) wordBounds.second, 908165593);
            dragOrigin = ((Integer) wordBounds.first).intValue() * 1981674853;
        } else if (ctrl) {
            setSelection(-1771162515 * dragOrigin, position, 716860450);
        } else {
            if (clickTimer * 1366813675 > 0 && dragOrigin * -1771162515 == position) {
                if (caret * -1796706371 == anchor * -550724893) {
                    dragMode = 685895327;
                    Span wordBounds = findWordBounds(this, position, (byte) 8);
                    setSelection((Integer) wordBounds.first, (Integer) wordBounds.second, 1523695545);
                } else {
                    dragMode = 1371790654;
                    Span lineBounds = findLineBounds(this, position, -947746749);
                    setSelection((Integer) lineBounds.first, (Integer) lineBounds.second, -400358229);
                }
            } else {
                // Single click
                dragMode = 0;
                setSelection(position, position, 1015661601);
                dragOrigin = 1981674853 * position;
            }
            clickTimer = 1829000971;
        }
    }

    /**
     * Same steps as handleDrag: extends the selection to the release point in the current drag
     * mode.
     */
    public void handleMouseRelease(int x, int y) {
        if (busy && isDirty(456904143)) {
            int contentX = x + scrollX * -1094344957;
            int contentY = y + 654771521 * scrollY;
            Span offset = getCaretPos((byte) 28);
            int position = TextBuffer.findPos(text, contentX - ((Integer) offset.first).intValue(),
                    contentY - ((Integer) offset.second).intValue(), -298991603);
            switch (dragMode * 733588831) {
                case 0:
                    setSelection(-550724893 * anchor, position, 929574987);
                    break;
                case 1:
                    selectRange(findWordBounds(this, -1771162515 * dragOrigin, (byte) 8),
                            findWordBounds(this, position, (byte) 8), (byte) 1);
                    break;
                case 2:
                    selectRange(findLineBounds(this, dragOrigin * -1771162515, -947746749),
                            findLineBounds(this, position, -947746749), (byte) 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same steps as handleDrag: maps the point and extends the selection in the current drag mode.
     * Scroll changes only through the clampScroll that setSelection runs.
     */
    public void scrollBy(int x, int y) {
        if (busy && isDirty(-333305876)) {
            int contentX = x + scrollX * -1094344957;
            int contentY = y + 654771521 * scrollY;
            Span offset = getCaretPos((byte) 89);
            int position = TextBuffer.findPos(text, contentX - ((Integer) offset.first).intValue(),
                    contentY - ((Integer) offset.second).intValue(), 1566596784);
            switch (dragMode * 733588831) {
                case 0:
                    setSelection(-550724893 * anchor, position, 1299394997);
                    break;
                case 1:
                    selectRange(findWordBounds(this, -1771162515 * dragOrigin, (byte) 8),
                            findWordBounds(this, position, (byte) 8), (byte) 1);
                    break;
                case 2:
                    selectRange(findLineBounds(this, dragOrigin * -1771162515, -947746749),
                            findLineBounds(this, position, -947746749), (byte) 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scrolls down by one getMargin step, capped at getLineWidth minus viewHeight and never below
     * 0. Example: getLineWidth 200, view height 60, scrollY 135 and step 12 give min(140, 147), so
     * 140 is stored.
     */
    public void scrollToCaret() {
        scrollY = Math.min(Math.max(0, text.getLineWidth(905018750) - viewHeight * 813582339),
                654771521 * scrollY + text.getMargin(768127762)) * -1293907263;
    }

    /**
     * Copy of copySelection.
     */
    public void copyToClipboardAlt(Clipboard clipboard) {
        Selection selection = TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, -1133527955);
        if (!Selection.isEmptySelection(selection, -2024334922)) {
            String selected = Selection.textOf(selection, 388486868);
            if (!selected.isEmpty()) {
                clipboard.setContents(new StringSelection(selected), null);
            }
        }
    }

    /**
     * Static copy of setScrollClamped.
     */
    public static boolean setScrollStatic(ElementRef element, int x, int y) {
        if (element == null) {
            element.clampScrollAlt();
        }
        if (!element.isBusy(-410630618)) {
            element.scrollX = -1765063765 * x;
            element.scrollY = y * -1293907263;
            return false;
        }
        int offsetX = element.scrollX * -1094344957;
        int offsetY = element.scrollY * 654771521;
        int scrollLimitX = Math.max(0, element.text.contentWidth(2033973667) - -597885845 * element.viewWidth + 2);
        int scrollLimitY = Math.max(0, element.text.getLineWidth(-726155930) - 813582339 * element.viewHeight + 1);
        element.scrollX = Math.max(0, Math.min(scrollLimitX, x)) * -1765063765;
        element.scrollY = Math.max(0, Math.min(scrollLimitY, y)) * -1293907263;
        return offsetX != -1094344957 * element.scrollX || 654771521 * element.scrollY != offsetY;
    }

    /**
     * Copy of cutToClipboard.
     */
    public void pasteToEditorAlt(Clipboard clipboard) {
        if (hasSelectionNow(987041335)) {
            copyToClipboard(this, clipboard, 1820298421);
            deleteSelection(1287444996);
        }
    }

    /**
     * Caret move shared by the caret-moving methods. With extend the anchor stays and the
     * selection grows or shrinks; otherwise both ends collapse onto position. setSelection does
     * the capping.
     */
    void moveCaretTo(int position, boolean extend, int seed) {
        try {
            if (extend) {
                if (seed <= 344758260) {
                    throw new IllegalStateException();
                }
                setSelection(anchor * -550724893, position, 924780537);
            } else {
                setSelection(position, position, 370979537);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cd(").append(')').toString());
        }
    }

    /**
     * Scrolls up by one getMargin step, stopping at 0.
     */
    public void scrollUp(int seed) {
        try {
            scrollY = Math.max(0, scrollY * 654771521 - text.getMargin(768127762)) * -1293907263;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bi(").append(')').toString());
        }
    }

    /**
     * Unwrapped copy of pasteFromClipboard.
     */
    public void pasteText(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 63);
                deleteSelection(1287444996);
                Position inserted = text.insert(pasted, caret * -1796706371, -1024433627 * insertMode, 1239446505);
                setSelection(inserted.axis((byte) 12), inserted.axis((byte) 44), -176492725);
                clampToText(this, -1058155742);
                notifyChange(-1401987501);
            } catch (Exception ignored) {
                // Unreadable clipboard contents are ignored.
            }
        }
    }

    /**
     * Another copy of pasteFromClipboard.
     */
    public void pasteTextAlt(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = filterText((String) contents.getTransferData(DataFlavor.stringFlavor), (byte) 122);
                deleteSelection(1287444996);
                Position inserted = text.insert(pasted, caret * -1796706371, -1024433627 * insertMode, -1492290408);
                setSelection(inserted.axis((byte) 31), inserted.axis((byte) 98), 1115477357);
                clampToText(this, -1190320615);
                notifyChange(-899633696);
            } catch (Exception ignored) {
                // Unreadable clipboard contents are ignored.
            }
        }
    }

    /**
     * Returns the decoded character limit that clampToText enforces.
     */
    public static int getPrefHeight(ElementRef element, int seed) {
        if (element == null) {
            element.getLinesAlt(seed);
        }
        try {
            return element.maxLength * 322976041;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ct(").append(')').toString());
        }
    }

    public int getAnchor(byte seed) {
        try {
            return anchor * -550724893;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ci(").append(')').toString());
        }
    }

    /**
     * Character backspace without the error wrapping.
     */
    public void deleteBackwardAlt() {
        if (!deleteSelection(1287444996) && caret * -1796706371 > 0) {
            int position = text.removeAt(caret * -1796706371 - 1, -1378005852);
            notifyChange(-753279135);
            setSelection(position, position, -42100266);
        }
    }

    /**
     * Moves the caret to the end of its line.
     */
    public void moveCaretToAlt(boolean extend, int seed) {
        try {
            moveCaretTo((Integer) findLineBounds(this, -1796706371 * caret, -947746749).second, extend, 1542230757);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ap(").append(')').toString());
        }
    }

    /**
     * Word-backward move, same as selectPrevLine.
     */
    public void moveCaretPrev(boolean extend, int seed) {
        try {
            if (-1796706371 * caret > 0) {
                moveCaretTo((Integer) findWordBounds(this, caret * -1796706371 - 1, (byte) 8).first, extend, 485167027);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bt(").append(')').toString());
        }
    }

    public void setChangeListenerB(Renderable listener) {
        this.changeListener = listener;
    }

    public TextBuffer getText() {
        return text;
    }

    public TextBuffer getTextAlt() {
        return text;
    }

    public TextBuffer getUndoAlt() {
        return undoBuffer;
    }

    public TextBuffer getUndoAltB() {
        return undoBuffer;
    }

    public TextBuffer getUndoAltC() {
        return undoBuffer;
    }

    public Selection getSelectedText() {
        return TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 367091566);
    }

    public Selection getSelectedTextAlt() {
        return TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 994759383);
    }

    /**
     * Static move of the caret to the end of the text.
     */
    public static void setCaretStatic(ElementRef element, boolean extend, byte seed) {
        if (element == null) {
            element.moveCaretToBufferEnd(extend, seed);
        }
        try {
            element.moveCaretTo(TextBuffer.size(element.text, 79161313), extend, 858998920);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bm(").append(')').toString());
        }
    }

    public Selection getSelectedTextB() {
        return TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 475317292);
    }

    public Selection getSelectedTextC() {
        return TextBuffer.selectionOf(text, -550724893 * anchor, -1796706371 * caret, 611704659);
    }

    /**
     * Wrapped copy of scrollToCaret: one getMargin step down, capped.
     */
    public void scrollDown(byte seed) {
        try {
            scrollY = Math.min(Math.max(0, text.getLineWidth(136359221) - viewHeight * 813582339),
                    654771521 * scrollY + text.getMargin(768127762)) * -1293907263;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bx(").append(')').toString());
        }
    }

    /**
     * Right-by-one move with collapse onto the selection's right end; see selectPageDown.
     */
    public void moveCaretRight(boolean extend, int seed) {
        try {
            if (hasSelectionNow(987041335)) {
                if (seed <= -550142509) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (seed <= -550142509) {
                        throw new IllegalStateException();
                    }
                    moveCaretTo(Math.max(anchor * -550724893, caret * -1796706371), extend, 1451441257);
                    return;
                }
            }
            if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
                if (seed <= -550142509) {
                    throw new IllegalStateException();
                }
                moveCaretTo(caret * -1796706371 + 1, extend, 1872174652);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bd(").append(')').toString());
        }
    }

    public boolean isEditableA() {
        return editable;
    }

    public boolean isEditableB() {
        return editable;
    }

    /**
     * Copy of selectToCaretColumn.
     */
    public void moveCaretLeftAlt(boolean extend, byte seed) {
        try {
            Span bounds = TextBuffer.selectionOf(text, 0, -1796706371 * caret, -1863760212).bounds((byte) 43);
            moveCaretTo(TextBuffer.findPos(text, (Integer) bounds.first, scrollY * 654771521, 451761975), extend, 1630290134);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bu(").append(')').toString());
        }
    }

    /**
     * Enforces the field's limits once busy. First it cuts characters past maxLength. Then, if the
     * buffer has more rows than getLineCountStatic allows, it cuts everything from one before the
     * start of the first excess row. Any cut pulls anchor and caret back to the new length.
     * Returns whether anything was cut; before a font it does nothing.
     */
    public static boolean clampToText(ElementRef element, int seed) {
        if (element == null) {
            return element.isSeparator(seed);
        }
        try {
            if (!element.isBusy(-1605783432)) {
                if (seed >= 8396800) {
                    throw new IllegalStateException();
                }
                return false;
            }
            boolean changed = false;
            // Example: a limit of 5 with "abcdefg" deletes 5..7 and leaves "abcde".
            if (TextBuffer.size(element.text, 79161313) > 322976041 * element.maxLength) {
                if (seed >= 8396800) {
                    throw new IllegalStateException();
                }
                element.text.deleteRange(322976041 * element.maxLength, TextBuffer.size(element.text, 79161313));
                changed = true;
            }
            // The row check runs after the length cut, so it counts the rows of the already
            // shortened text.
            int maxLines = getLineCountStatic(element, -715596126);
            if (element.text.getRowCount(-1266743652) > maxLines) {
                if (seed >= 8396800) {
                    throw new IllegalStateException();
                }
                // findBreakOf from 0 by maxLines rows gives where the first excess row starts; the
                // -1 also drops the character just before it.
                int cut = TextBuffer.findBreakOf(element.text, 0, maxLines) - 1;
                element.text.deleteRange(cut, TextBuffer.size(element.text, 79161313));
                changed = true;
            }
            if (changed) {
                if (seed >= 8396800) {
                    throw new IllegalStateException();
                }
                // Ends past the new length are pulled back to it, ends inside it stay, and
                // setSelection then applies its own capping and listener rules.
                int end = element.caret * -1796706371;
                int start = element.anchor * -550724893;
                int length = TextBuffer.size(element.text, 79161313);
                if (-1796706371 * element.caret > length) {
                    end = length;
                }
                if (element.anchor * -550724893 > length) {
                    start = length;
                }
                element.setSelection(start, end, -8976687);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ce(").append(')').toString());
        }
    }

    public int getCaretA() {
        return caret * -1796706371;
    }

    public int getCaretB() {
        return caret * -1796706371;
    }

    /**
     * Static getter for undoBuffer.
     */
    public static TextBuffer getUndoStatic(ElementRef element) {
        if (element == null) {
            element.getUndoBuffer();
        }
        return element.undoBuffer;
    }

    /**
     * True when the row limit from text.maxLengthValue exceeds one.
     */
    public boolean hasMultipleLines() {
        return getLineCountStatic(this, -38632169) > 1;
    }

    public int getAnchorA() {
        return anchor * -550724893;
    }

    public boolean isLockedA() {
        return busy;
    }

    public boolean isLockedB() {
        return busy;
    }

    /**
     * Finds the run of non-blank characters around position, blanks being space, line feed and
     * tab. start is just after the nearest blank before position (0 if none); end is the first
     * blank at or after position (the length if none). Example "ab cd": position 4 gives (3,5),
     * position 2 (on the space) gives (0,2), and empty text gives (0,0).
     */
    public static Span findWordBounds(ElementRef element, int position, byte seed) {
        if (element == null) {
            return element.findWordBoundsAlt(position, seed);
        }
        try {
            int length = TextBuffer.size(element.text, 79161313);
            int start = 0;
            int end = length;
            // Looking at index-1 means a blank directly before position stops the scan at once, so
            // position itself becomes start.
            for (int index = position; index > 0; index--) {
                if (seed != 8) {
                    throw new IllegalStateException();
                }
                if (isBlankChar(element, element.text.charAt(index - 1, (short) -9125).code, -206501374)) {
                    start = index;
                    break;
                }
            }
            // A blank at position stops this scan immediately, which is why the word-forward moves
            // search from caret+1.
            for (int index = position; index < length; index++) {
                if (!isBlankChar(element, element.text.charAt(index, (short) -19584).code, 393253306)) {
                    continue;
                }
                if (seed != 8) {
                    throw new IllegalStateException();
                }
                end = index;
                break;
            }
            return new Span(start, end);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cw(").append(')').toString());
        }
    }

    public boolean isLockedC() {
        return busy;
    }

    public int getScrollXAlt() {
        return -1094344957 * scrollX;
    }

    public int getLengthAlt() {
        return TextBuffer.wrapWidthOf(text, 1550596711);
    }

    public void unlockAlt() {
        busy = false;
    }

    /**
     * Static copy of typeCharAt.
     */
    public static boolean typeCharStaticB(ElementRef element, int ch) {
        if (element == null) {
            element.deleteWordBack(ch);
        }
        if (element.isWordChar(ch, (byte) 85)) {
            element.deleteSelection(1287444996);
            Position inserted = element.text.insertChar((char) ch, -1796706371 * element.caret,
                    element.insertMode * -1024433627, 1571510021);
            element.setSelection(inserted.axis((byte) 110), inserted.axis((byte) 25), 744569018);
            clampToText(element, -2006881187);
            element.notifyChange(-767166780);
        }
        return true;
    }

    /**
     * Wrapped copy of typeChar.
     */
    public boolean setScrollBy(int length, int seed) {
        try {
            text.setMaxLength(length);
            if (clampToText(this, -808732264)) {
                if (seed != -98892625) {
                    throw new IllegalStateException();
                }
                notifyChange(-1955455307);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.as(").append(')').toString());
        }
    }

    /**
     * Returns text.getRowCount.
     */
    public int getCount() {
        return text.getRowCount(875961200);
    }

    /**
     * Static setter that forwards the value to text.setWrapMode.
     */
    public static void setBufferCharStatic(ElementRef element, int value, byte seed) {
        if (element == null) {
            element.setBufferCharAlt(value, seed);
            return;
        }
        try {
            element.text.setWrapMode(value, -1772092883);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cm(").append(')').toString());
        }
    }

    /**
     * Static blank test: space, line feed, tab.
     */
    public static boolean isSpaceStatic(ElementRef element, int ch) {
        if (element == null) {
            element.getLengthAlt();
        }
        return 32 == ch || 10 == ch || ch == 9;
    }

    /**
     * Returns the decoded maxLength, like getPrefHeight.
     */
    public int getScrollYAlt() {
        return maxLength * 322976041;
    }

    public TextBuffer getTextE(int seed) {
        try {
            return text;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.be(").append(')').toString());
        }
    }

    /**
     * Copy of setScrollClamped without the wrapping.
     */
    public boolean setScrollXY(int x, int y) {
        if (!isBusy(-1531941828)) {
            scrollX = -1765063765 * x;
            scrollY = y * -1293907263;
            return false;
        }
        int oldX = scrollX * -1094344957;
        int oldY = scrollY * 654771521;
        int maxX = Math.max(0, text.contentWidth(1533602124) - -597885845 * viewWidth + 2);
        int maxY = Math.max(0, text.getLineWidth(927864139) - 813582339 * viewHeight + 1);
        scrollX = Math.max(0, Math.min(maxX, x)) * -1765063765;
        scrollY = Math.max(0, Math.min(maxY, y)) * -1293907263;
        return oldX != -1094344957 * scrollX || 654771521 * scrollY != oldY;
    }

    /**
     * Static copy of setLength.
     */
    public static boolean setLengthStatic(ElementRef element, int limit) {
        if (element == null) {
            element.isSpaceAlt(limit);
        }
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }
        boolean result = limit == TextBuffer.wrapWidthOf(element.text, 1550596711);
        TextBuffer.setWidthLimitOf(element.text, limit, (byte) 47);
        TextBuffer.setWidthLimitOf(element.undoBuffer, limit, (byte) -53);
        if (clampToText(element, -834540747)) {
            element.notifyChange(-1898064904);
            result = true;
        }
        return result;
    }

    /**
     * Forwards the value to text.setWrapMode.
     */
    public void setCharAtAlt(int value) {
        text.setWrapMode(value, -1772092883);
    }

    public int getInputModeAlt() {
        return -1885344601 * inputMode;
    }

    /**
     * Returns text.getPadding.
     */
    public int getTextLen() {
        return text.getPadding(-1645981088);
    }

    public static boolean isSpaceStaticAlt(ElementRef element, int ch) {
        if (element == null) {
            return element.isDirtyAlt();
        }
        return 32 == ch || 10 == ch || ch == 9;
    }

    /**
     * Static forward step via findBreakOf with a count of 1, same as moveCaretLeft.
     */
    public static void moveCaretLineAlt(ElementRef element, boolean extend, int seed) {
        if (element == null) {
            element.moveCaretLineB(extend, seed);
            return;
        }
        try {
            if (-1796706371 * element.caret < TextBuffer.size(element.text, 79161313)) {
                element.moveCaretTo(TextBuffer.findBreakOf(element.text, element.caret * -1796706371, 1), extend, 1709610129);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bo(").append(')').toString());
        }
    }

    /**
     * Static copy of clampScroll: scroll just far enough to show the box around the caret.
     */
    public static void adjustScrollStatic(ElementRef element) {
        Span caretBounds = TextBuffer.selectionOf(element.text, 0, element.caret * -1796706371, -1599801179).bounds((byte) 92);
        int lineHeight = element.text.getMargin(768127762);
        int left = ((Integer) caretBounds.first).intValue() - 10;
        int right = 20 + left;
        int top = ((Integer) caretBounds.second).intValue() - 3;
        int bottom = top + 6 + lineHeight;
        int viewLeft = element.scrollX * -1094344957;
        int viewRight = -597885845 * element.viewWidth + viewLeft;
        int viewTop = 654771521 * element.scrollY;
        int viewBottom = 813582339 * element.viewHeight + viewTop;
        int newX = element.scrollX * -1094344957;
        int newY = element.scrollY * 654771521;
        if (left < viewLeft) {
            newX = left;
        } else if (right > viewRight) {
            newX = right - element.viewWidth * -597885845;
        }
        if (top < viewTop) {
            newY = top;
        } else if (bottom > viewBottom) {
            newY = bottom - 813582339 * element.viewHeight;
        }
        element.setScrollClamped(newX, newY, -1586969174);
    }

    /**
     * Copy of scrollUp.
     */
    public void scrollUpAlt() {
        scrollY = Math.max(0, scrollY * 654771521 - text.getMargin(768127762)) * -1293907263;
    }

    /**
     * Forwards the value to text.setPadding.
     */
    public void writeCharB(int value) {
        text.setPadding(value, -874035255);
    }

    /**
     * Same as writeCharB.
     */
    public void writeCharC(int value) {
        text.setPadding(value, -1144396308);
    }

    /**
     * Same as writeCharB.
     */
    public void writeCharD(int value) {
        text.setPadding(value, -32344732);
    }

    /**
     * Copy of typeChar.
     */
    public boolean typeCharWithAlt(int length) {
        text.setMaxLength(length);
        if (clampToText(this, -1940818861)) {
            notifyChange(-2104676741);
            return true;
        }
        return false;
    }

    /**
     * Static copy of scrollToCaret.
     */
    public static void scrollDownStatic(ElementRef element) {
        element.scrollY = Math.min(Math.max(0, element.text.getLineWidth(86851375) - element.viewHeight * 813582339),
                654771521 * element.scrollY + element.text.getMargin(768127762)) * -1293907263;
    }

    /**
     * Same test as hasMultipleLines.
     */
    public boolean isDirtyAlt() {
        return getLineCountStatic(this, -911873376) > 1;
    }

    /**
     * Static copy of setModeAndFilter.
     */
    public static boolean setModeStatic(ElementRef element, int mode, byte seed) {
        if (element == null) {
            return element.setCharAtRange(mode, seed);
        }
        try {
            element.inputMode = mode * -925435113;
            String current = element.text.getTextAll((byte) -71);
            int length = current.length();
            String filtered = element.filterText(current, (byte) 89);
            if (filtered.length() != length) {
                if (seed == 1) {
                    throw new IllegalStateException();
                }
                element.text.replaceText(filtered, 20750844);
                element.setScrollClamped(element.scrollX * -1094344957, 654771521 * element.scrollY, -1877500816);
                clampToText(element, -766925222);
                element.notifyChange(-1047614008);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ag(").append(')').toString());
        }
    }

    public boolean isModifiedAlt() {
        return focused;
    }

    /**
     * Unwrapped copy of filterText.
     */
    String filterTextAlt(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (isWordChar(ch, (byte) 19)) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Wrapped form of enableEditing: focus survives only while editable is true.
     */
    public void setEditableAlt(boolean editable, int seed) {
        try {
            this.editable = editable;
            boolean focus;
            if (editable) {
                if (seed >= -1315090644) {
                    throw new IllegalStateException();
                }
                if (focused) {
                    if (seed >= -1315090644) {
                        return;
                    }
                    focus = true;
                } else {
                    focus = false;
                }
            } else {
                focus = false;
            }
            focused = focus;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ah(").append(')').toString());
        }
    }

    /**
     * Static character backspace, same steps as backspace.
     */
    public static void deleteBackwardStatic(ElementRef element) {
        if (element == null) {
            element.textLength();
        }
        if (!element.deleteSelection(1287444996) && element.caret * -1796706371 > 0) {
            int position = element.text.removeAt(element.caret * -1796706371 - 1, 587167207);
            element.notifyChange(-1568967202);
            element.setSelection(position, position, 2111130708);
        }
    }

    /**
     * Copy of selectRange.
     */
    void selectRangeAlt(Span from, Span to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelection((Integer) from.second, (Integer) to.first, 1924772499);
        } else {
            setSelection((Integer) from.first, (Integer) to.second, 403052198);
        }
    }

    /**
     * Copy of selectRange.
     */
    void selectRangeAltB(Span from, Span to) {
        if (((Integer) to.first).intValue() < ((Integer) from.first).intValue()) {
            setSelection((Integer) from.second, (Integer) to.first, -527075184);
        } else {
            setSelection((Integer) from.first, (Integer) to.second, 54672074);
        }
    }

    /**
     * Instance copy of findWordBounds.
     */
    Span findBounds(int position) {
        int length = TextBuffer.size(text, 79161313);
        int start = 0;
        int end = length;
        for (int index = position; index > 0; index--) {
            if (isBlankChar(this, text.charAt(index - 1, (short) 1651).code, 889217390)) {
                start = index;
                break;
            }
        }
        for (int index = position; index < length; index++) {
            if (isBlankChar(this, text.charAt(index, (short) 16127).code, 1106155077)) {
                end = index;
                break;
            }
        }
        return new Span(start, end);
    }

    public void setChangeListenerAlt(Renderable listener) {
        this.changeListener = listener;
    }

    /**
     * Static page-down move, same as caretNextLine.
     */
    public static void isWordCharAltStatic(ElementRef element, boolean extend) {
        if (-1796706371 * element.caret < TextBuffer.size(element.text, 79161313)) {
            int lines = getColumn(element, (byte) 77);
            element.moveCaretTo(TextBuffer.findBreakOf(element.text, -1796706371 * element.caret, lines), extend, 1845782658);
        }
    }

    /**
     * Copy of clampToText's trimming.
     */
    boolean clampScrollAlt() {
        if (!isBusy(-1693220179)) {
            return false;
        }
        boolean changed = false;
        if (TextBuffer.size(text, 79161313) > 322976041 * maxLength) {
            text.deleteRange(322976041 * maxLength, TextBuffer.size(text, 79161313));
            changed = true;
        }
        int maxLines = getLineCountStatic(this, -623944657);
        if (text.getRowCount(-661718539) > maxLines) {
            int cut = TextBuffer.findBreakOf(text, 0, maxLines) - 1;
            text.deleteRange(cut, TextBuffer.size(text, 79161313));
            changed = true;
        }
        if (changed) {
            int end = caret * -1796706371;
            int start = anchor * -550724893;
            int length = TextBuffer.size(text, 79161313);
            if (-1796706371 * caret > length) {
                end = length;
            }
            if (anchor * -550724893 > length) {
                start = length;
            }
            setSelection(start, end, 1934967636);
        }
        return changed;
    }

    /**
     * Character backspace, same steps as backspace.
     */
    public void deleteNow() {
        if (!deleteSelection(1287444996) && caret * -1796706371 > 0) {
            int position = text.removeAt(caret * -1796706371 - 1, 101752277);
            notifyChange(-895491412);
            setSelection(position, position, 258686760);
        }
    }

    /**
     * Another copy of clampToText's trimming.
     */
    boolean clampScrollB() {
        if (!isBusy(-998194827)) {
            return false;
        }
        boolean changed = false;
        if (TextBuffer.size(text, 79161313) > 322976041 * maxLength) {
            text.deleteRange(322976041 * maxLength, TextBuffer.size(text, 79161313));
            changed = true;
        }
        int maxLines = getLineCountStatic(this, 1285842635);
        if (text.getRowCount(1297981101) > maxLines) {
            int cut = TextBuffer.findBreakOf(text, 0, maxLines) - 1;
            text.deleteRange(cut, TextBuffer.size(text, 79161313));
            changed = true;
        }
        if (changed) {
            int end = caret * -1796706371;
            int start = anchor * -550724893;
            int length = TextBuffer.size(text, 79161313);
            if (-1796706371 * caret > length) {
                end = length;
            }
            if (anchor * -550724893 > length) {
                start = length;
            }
            setSelection(start, end, 1944609837);
        }
        return changed;
    }

    /**
     * Copy of getColumnWidth.
     */
    int getPageLinesAlt() {
        return viewHeight * 813582339 / text.getMargin(768127762);
    }

    /**
     * Static wrapped copy of handleDrag.
     */
    public static void handleDragStatic(ElementRef element, int x, int y, byte seed) {
        if (element == null) {
            element.handleDragAlt(x, x, seed);
        }
        try {
            if (element.busy) {
                if (seed >= 4) {
                    throw new IllegalStateException();
                }
                if (element.isDirty(-835993688)) {
                    if (seed >= 4) {
                        return;
                    }
                    int contentX = x + element.scrollX * -1094344957;
                    int contentY = y + 654771521 * element.scrollY;
                    Span offset = element.getCaretPos((byte) 93);
                    int position = TextBuffer.findPos(element.text, contentX - ((Integer) offset.first).intValue(),
                            contentY - ((Integer) offset.second).intValue(), 649660897);
                    switch (element.dragMode * 733588831) {
                        case 0:
                            element.setSelection(-550724893 * element.anchor, position, 963753653);
                            break;
                        case 1:
                            element.selectRange(findWordBounds(element, -1771162515 * element.dragOrigin, (byte) 8),
                                    findWordBounds(element, position, (byte) 8), (byte) 1);
                            break;
                        case 2:
                            element.selectRange(findLineBounds(element, element.dragOrigin * -1771162515, -947746749),
                                    findLineBounds(element, position, -947746749), (byte) 1);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bs(").append(')').toString());
        }
    }

    /**
     * Returns the decoded lineMark that setLineMark stored.
     */
    public int getCaretC(byte seed) {
        try {
            return lineMark * 832349091;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cf(").append(')').toString());
        }
    }

    int getPageLinesB() {
        return viewHeight * 813582339 / text.getMargin(768127762);
    }

    /**
     * Static copy of selectToCaretColumnAlt: moves the caret to the position under its x at the
     * view's bottom edge.
     */
    public static void moveCaretStatic(ElementRef element, boolean extend, byte seed) {
        if (element == null) {
            element.moveCaretStaticF(extend, seed);
        }
        try {
            Span bounds = TextBuffer.selectionOf(element.text, 0, -1796706371 * element.caret, -1850791751).bounds((byte) 60);
            element.moveCaretTo(TextBuffer.findPos(element.text, (Integer) bounds.first,
                    element.scrollY * 654771521 + 813582339 * element.viewHeight, 1029138722), extend, 2061480442);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bl(").append(')').toString());
        }
    }

    /**
     * Static left-by-one move with collapse onto the selection's left end.
     */
    public static void moveCaretStaticB(ElementRef element, boolean extend, int seed) {
        if (element == null) {
            element.moveCaretBack(extend, seed);
        }
        try {
            if (element.hasSelectionNow(987041335)) {
                if (seed >= -1434093472) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (seed >= -1434093472) {
                        return;
                    }
                    element.moveCaretTo(Math.min(-550724893 * element.anchor, element.caret * -1796706371), extend, 2138221362);
                    return;
                }
            }
            if (-1796706371 * element.caret > 0) {
                element.moveCaretTo(element.caret * -1796706371 - 1, extend, 1679451114);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bk(").append(')').toString());
        }
    }

    /**
     * Copy of clampScroll without the wrapping.
     */
    void ensureCaretVisible() {
        Span caretBounds = TextBuffer.selectionOf(text, 0, caret * -1796706371, -204289549).bounds((byte) 98);
        int lineHeight = text.getMargin(768127762);
        int left = ((Integer) caretBounds.first).intValue() - 10;
        int right = 20 + left;
        int top = ((Integer) caretBounds.second).intValue() - 3;
        int bottom = top + 6 + lineHeight;
        int viewLeft = scrollX * -1094344957;
        int viewRight = -597885845 * viewWidth + viewLeft;
        int viewTop = 654771521 * scrollY;
        int viewBottom = 813582339 * viewHeight + viewTop;
        int newX = scrollX * -1094344957;
        int newY = scrollY * 654771521;
        if (left < viewLeft) {
            newX = left;
        } else if (right > viewRight) {
            newX = right - viewWidth * -597885845;
        }
        if (top < viewTop) {
            newY = top;
        } else if (bottom > viewBottom) {
            newY = bottom - 813582339 * viewHeight;
        }
        setScrollClamped(newX, newY, -1784554957);
    }

    /**
     * Copy of clampToText's trimming.
     */
    boolean trimToLimits() {
        if (!isBusy(-1638106004)) {
            return false;
        }
        boolean changed = false;
        if (TextBuffer.size(text, 79161313) > 322976041 * maxLength) {
            text.deleteRange(322976041 * maxLength, TextBuffer.size(text, 79161313));
            changed = true;
        }
        int maxLines = getLineCountStatic(this, -1291651883);
        if (text.getRowCount(986908149) > maxLines) {
            int cut = TextBuffer.findBreakOf(text, 0, maxLines) - 1;
            text.deleteRange(cut, TextBuffer.size(text, 79161313));
            changed = true;
        }
        if (changed) {
            int end = caret * -1796706371;
            int start = anchor * -550724893;
            int length = TextBuffer.size(text, 79161313);
            if (-1796706371 * caret > length) {
                end = length;
            }
            if (anchor * -550724893 > length) {
                start = length;
            }
            setSelection(start, end, -280563776);
        }
        return changed;
    }

    /**
     * Copy of notifyChange.
     */
    void notifyListener() {
        if (changeListener != null) {
            changeListener.setState(1124308099);
        }
    }

    /**
     * Copy of notifyChange.
     */
    void notifyListenerAlt() {
        if (changeListener != null) {
            changeListener.setState(353502457);
        }
    }

    /**
     * Copy of filterText.
     */
    String filterTextB(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (isWordChar(ch, (byte) 59)) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Copy of isWordChar.
     */
    boolean isWordCharAlt(int value) {
        switch (inputMode * -1885344601) {
            case 1:
                return ItemCache.isAlphanumeric((char) value, (byte) 112);
            case INPUT_ACCEPTED:
                return ConfigGroup.isAccepted((char) value, (byte) -1);
            case INPUT_DIGITS:
                return ParamTables.isDigit((char) value, 2065908210);
            case INPUT_AMOUNT: {
                char ch = (char) value;
                if (ParamTables.isDigit(ch, -447757034)) {
                    return true;
                }
                if (ch != 'k' && (ch != 'K' && ch != 'm' && ('M' != ch && 'b' != ch && ch != 'B'))) {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Both buffers start wrapping at word ends (wrap mode 1), with TextBuffer's default row limit
     * until one is set. The field starts editable but unfocused, with no font, so scrolling and
     * selection are stored raw until applyFont.
     */
    ElementRef() {
        focused = false;
        editable = true;
        blinkTicks = 0;
        busy = false;
        lineMark = 0;
        dragMode = 0;
        inputMode = 0;
        caret = 0;
        anchor = 0;
        dragOrigin = 0;
        clickTimer = 0;
        // insertMode and maxLength start from scrambled values. They are read back through
        // -1024433627 on insertion and through 322976041 in clampToText and getPrefHeight.
        insertMode = 483202643;
        maxLength = -356872985;
        viewWidth = 0;
        viewHeight = 0;
        scrollX = 0;
        scrollY = 0;
        text.setWrapMode(1, -1772092883);
        undoBuffer.setWrapMode(1, -1772092883);
    }

    /**
     * Page-up move, same as extendSelectionUp.
     */
    public void pageUpNow(boolean extend) {
        if (-1796706371 * caret > 0) {
            int lines = getColumn(this, (byte) 81);
            moveCaretTo(TextBuffer.findBreakOf(text, caret * -1796706371, -lines), extend, 980875995);
        }
    }

    /**
     * Returns the length of Tables.keyCodeMap; no field of this class is read.
     */
    static int getBucketCount(int seed) {
        try {
            return Tables.keyCodeMap.length;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ah(").append(')').toString());
        }
    }

    /**
     * Forwards the value to text.setWrapMode.
     */
    void setBufferCharB(int value) {
        text.setWrapMode(value, -1772092883);
    }

    /**
     * Moves the caret to the end of the text.
     */
    public void moveCaretToBufferEnd(boolean extend, byte seed) {
        try {
            moveCaretTo(TextBuffer.size(text, 79161313), extend, 858998920);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bm(").append(')').toString());
        }
    }

    /**
     * Left-by-one move with collapse, same as moveCaretStaticB.
     */
    public void moveCaretBack(boolean extend, int seed) {
        try {
            if (hasSelectionNow(987041335)) {
                if (seed >= -1434093472) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (seed >= -1434093472) {
                        return;
                    }
                    moveCaretTo(Math.min(-550724893 * anchor, caret * -1796706371), extend, 2138221362);
                    return;
                }
            }
            if (-1796706371 * caret > 0) {
                moveCaretTo(caret * -1796706371 - 1, extend, 1679451114);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bk(").append(')').toString());
        }
    }

    /**
     * Word-forward move, same as selectNextLine.
     */
    public void moveCaretStaticE(boolean extend, int seed) {
        try {
            if (caret * -1796706371 < TextBuffer.size(text, 79161313)) {
                if (seed == -443236103) {
                    return;
                }
                moveCaretTo((Integer) findWordBounds(this, 1 + caret * -1796706371, (byte) 8).second, extend, 1708793574);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bq(").append(')').toString());
        }
    }

    /**
     * Wrapped instance copy of handleDrag.
     */
    public void handleDragAlt(int x, int y, byte seed) {
        try {
            if (busy) {
                if (seed >= 4) {
                    throw new IllegalStateException();
                }
                if (isDirty(-835993688)) {
                    if (seed >= 4) {
                        return;
                    }
                    int contentX = x + scrollX * -1094344957;
                    int contentY = y + 654771521 * scrollY;
                    Span offset = getCaretPos((byte) 93);
                    int position = TextBuffer.findPos(text, contentX - ((Integer) offset.first).intValue(),
                            contentY - ((Integer) offset.second).intValue(), 649660897);
                    switch (dragMode * 733588831) {
                        case 0:
                            setSelection(-550724893 * anchor, position, 963753653);
                            break;
                        case 1:
                            selectRange(findWordBounds(this, -1771162515 * dragOrigin, (byte) 8),
                                    findWordBounds(this, position, (byte) 8), (byte) 1);
                            break;
                        case 2:
                            selectRange(findLineBounds(this, dragOrigin * -1771162515, -947746749),
                                    findLineBounds(this, position, -947746749), (byte) 1);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bs(").append(')').toString());
        }
    }

    /**
     * Copy of cutToClipboard.
     */
    public void cutToClipboardAlt(Clipboard clipboard, int seed) {
        try {
            if (hasSelectionNow(987041335)) {
                copyToClipboard(this, clipboard, 1543802067);
                deleteSelection(1287444996);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bw(").append(')').toString());
        }
    }

    /**
     * Wrapped copy of setModeAndFilter.
     */
    public boolean setModeAndFilterAlt(int mode, byte seed) {
        try {
            inputMode = mode * -925435113;
            String current = text.getTextAll((byte) -71);
            int length = current.length();
            String filtered = filterText(current, (byte) 89);
            if (filtered.length() != length) {
                if (seed == 1) {
                    throw new IllegalStateException();
                }
                text.replaceText(filtered, 20750844);
                setScrollClamped(scrollX * -1094344957, 654771521 * scrollY, -1877500816);
                clampToText(this, -766925222);
                notifyChange(-1047614008);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ag(").append(')').toString());
        }
    }

    /**
     * Returns the same per-mode acceptance test as isWordChar; it sets nothing.
     */
    public boolean setCharAtRange(int value, byte seed) {
        try {
            switch (inputMode * -1885344601) {
                case 1:
                    return ItemCache.isAlphanumeric((char) value, (byte) 68);
                case 2:
                    return ConfigGroup.isAccepted((char) value, (byte) -1);
                case 3:
                    return ParamTables.isDigit((char) value, -307694508);
                case 4: {
                    char ch = (char) value;
                    if (ParamTables.isDigit(ch, 1356700847)) {
                        return true;
                    }
                    if (ch != 'k') {
                        if (seed <= -1) {
                            throw new IllegalStateException();
                        }
                        if (ch != 'K' && ch != 'm') {
                            if (seed <= -1) {
                                throw new IllegalStateException();
                            }
                            if ('M' != ch) {
                                if (seed <= -1) {
                                    throw new IllegalStateException();
                                }
                                if ('b' != ch) {
                                    if (seed <= -1) {
                                        throw new IllegalStateException();
                                    }
                                    if (ch != 'B') {
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
                default:
                    return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.dt(").append(')').toString());
        }
    }

    /**
     * Static copy of setLength: a negative limit becomes Integer.MAX_VALUE, both buffers get the
     * limit, and clampToText trims.
     */
    public static boolean setFlagState(ElementRef element, int limit, byte seed) {
        if (element == null) {
            element.setModeAndFilterAlt(limit, seed);
        }
        try {
            if (limit < 0) {
                if (seed != 3) {
                    throw new IllegalStateException();
                }
                limit = Integer.MAX_VALUE;
            }
            boolean result;
            if (limit == TextBuffer.wrapWidthOf(element.text, 1550596711)) {
                if (seed != 3) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            TextBuffer.setWidthLimitOf(element.text, limit, (byte) 88);
            TextBuffer.setWidthLimitOf(element.undoBuffer, limit, (byte) -54);
            if (clampToText(element, -1722522256)) {
                if (seed != 3) {
                    throw new IllegalStateException();
                }
                element.notifyChange(-1288622740);
                result = true;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.al(").append(')').toString());
        }
    }

    /**
     * Forwards the value to text.setWrapMode.
     */
    public void setBufferCharAlt(int value, byte seed) {
        try {
            text.setWrapMode(value, -1772092883);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cm(").append(')').toString());
        }
    }

    /**
     * Instance copy of findLineBounds.
     */
    Span findLineBoundsAlt(int position, int seed) {
        try {
            int length = TextBuffer.size(text, 79161313);
            int start = 0;
            int end = length;
            for (int index = position; index > 0; index--) {
                if (seed != -947746749) {
                    throw new IllegalStateException();
                }
                if (text.charAt(index - 1, (short) -18462).code == '\n') {
                    if (seed != -947746749) {
                        throw new IllegalStateException();
                    }
                    start = index;
                    break;
                }
            }
            for (int index = position; index < length; index++) {
                if (seed != -947746749) {
                    throw new IllegalStateException();
                }
                if (text.charAt(index, (short) 7442).code == '\n') {
                    if (seed != -947746749) {
                        throw new IllegalStateException();
                    }
                    end = index;
                    break;
                }
            }
            return new Span(start, end);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.co(").append(')').toString());
        }
    }

    /**
     * Copy of getColumnWidth.
     */
    int getColumnAlt(byte seed) {
        try {
            return viewHeight * 813582339 / text.getMargin(768127762);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cr(").append(')').toString());
        }
    }

    /**
     * Returns text.getRowCount.
     */
    public int getLinesAlt(int seed) {
        try {
            return text.getRowCount(-795369535);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cu(").append(')').toString());
        }
    }

    public boolean isSpaceAlt(int ch) {
        return 32 == ch || 10 == ch || ch == 9;
    }

    /**
     * Reads the row limit through text.maxLengthValue. clampToText cuts rows beyond it, and
     * hasMultiline compares it with one.
     */
    public static int getLineCountStatic(ElementRef element, int seed) {
        if (element == null) {
            element.getScrollXC(seed);
        }
        try {
            return element.text.maxLengthValue(1869747544);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cl(").append(')').toString());
        }
    }

    /**
     * Left-by-one move with collapse onto the selection's left end.
     */
    public void moveCaretLineB(boolean extend, int seed) {
        try {
            if (hasSelectionNow(987041335)) {
                if (seed >= -1434093472) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (seed >= -1434093472) {
                        return;
                    }
                    moveCaretTo(Math.min(-550724893 * anchor, caret * -1796706371), extend, 2138221362);
                    return;
                }
            }
            if (-1796706371 * caret > 0) {
                moveCaretTo(caret * -1796706371 - 1, extend, 1679451114);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bk(").append(')').toString());
        }
    }

    /**
     * Copy of setEditable with the same focus rule and selection collapse.
     */
    public boolean setEditableCheck(boolean value, int seed) {
        try {
            boolean result;
            if (value) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                if (editable) {
                    if (seed >= -234750486) {
                        throw new IllegalStateException();
                    }
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            boolean changed;
            if (result != focused) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                changed = true;
            } else {
                changed = false;
            }
            focused = result;
            if (!focused) {
                if (seed >= -234750486) {
                    throw new IllegalStateException();
                }
                setSelection(-1796706371 * caret, -1796706371 * caret, 1998616072);
            }
            return changed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.ax(").append(')').toString());
        }
    }

    /**
     * Static copy of handleDrag without the wrapping.
     */
    public static void handleDragStaticAlt(ElementRef element, int x, int y) {
        if (element.busy && element.isDirty(872951344)) {
            int contentX = x + element.scrollX * -1094344957;
            int contentY = y + 654771521 * element.scrollY;
            Span offset = element.getCaretPos((byte) 110);
            int position = TextBuffer.findPos(element.text, contentX - ((Integer) offset.first).intValue(),
                    contentY - ((Integer) offset.second).intValue(), 1601528812);
            switch (element.dragMode * 733588831) {
                case 0:
                    element.setSelection(-550724893 * element.anchor, position, 1768190575);
                    break;
                case 1:
                    element.selectRange(findWordBounds(element, -1771162515 * element.dragOrigin, (byte) 8),
                            findWordBounds(element, position, (byte) 8), (byte) 1);
                    break;
                case 2:
                    element.selectRange(findLineBounds(element, element.dragOrigin * -1771162515, -947746749),
                            findLineBounds(element, position, -947746749), (byte) 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same as selectToCaretColumn.
     */
    public void selectLineEndAlt(boolean extend) {
        Span bounds = TextBuffer.selectionOf(text, 0, -1796706371 * caret, 86957441).bounds((byte) 18);
        moveCaretTo(TextBuffer.findPos(text, (Integer) bounds.first, scrollY * 654771521, 645331468), extend, 1316975354);
    }

    /**
     * Copy of findWordBounds.
     */
    Span findWordBoundsAlt(int position, byte seed) {
        try {
            int length = TextBuffer.size(text, 79161313);
            int start = 0;
            int end = length;
            for (int index = position; index > 0; index--) {
                if (seed != 8) {
                    throw new IllegalStateException();
                }
                if (isBlankChar(this, text.charAt(index - 1, (short) -9125).code, -206501374)) {
                    start = index;
                    break;
                }
            }
            for (int index = position; index < length; index++) {
                if (!isBlankChar(this, text.charAt(index, (short) -19584).code, 393253306)) {
                    continue;
                }
                if (seed != 8) {
                    throw new IllegalStateException();
                }
                end = index;
                break;
            }
            return new Span(start, end);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cw(").append(')').toString());
        }
    }

    /**
     * Returns the decoded vertical scroll offset.
     */
    public int getScrollXC(int seed) {
        try {
            return 654771521 * scrollY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cg(").append(')').toString());
        }
    }

    /**
     * Static forward delete, same steps as deleteForward.
     */
    public static void deleteForwardStatic(ElementRef element) {
        if (element == null) {
            element.getInputMode();
        }
        if (!element.deleteSelection(1287444996) && element.caret * -1796706371 < TextBuffer.size(element.text, 79161313)) {
            int position = element.text.removeAt(element.caret * -1796706371, 1665213460);
            element.notifyChange(-980900415);
            element.setSelection(position, position, 1740113255);
        }
    }

    public TextBuffer getUndoBuffer() {
        return undoBuffer;
    }

    /**
     * Blank test: space, line feed, tab.
     */
    boolean isSeparator(int ch) {
        return 32 == ch || 10 == ch || ch == 9;
    }

    /**
     * Step-back move via findBreakOf with a count of -1.
     */
    public void moveCaretStaticF(boolean extend, byte seed) {
        try {
            if (-1796706371 * caret > 0) {
                if (seed != 114) {
                    throw new IllegalStateException();
                }
                moveCaretTo(TextBuffer.findBreakOf(text, -1796706371 * caret, -1), extend, 1586844227);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.bh(").append(')').toString());
        }
    }

    /**
     * Static copy of findLineBounds without the wrapping.
     */
    public static Span findLineRangeStatic(ElementRef element, int position) {
        int length = TextBuffer.size(element.text, 79161313);
        int start = 0;
        int end = length;
        for (int index = position; index > 0; index--) {
            if (element.text.charAt(index - 1, (short) -3013).code == '\n') {
                start = index;
                break;
            }
        }
        for (int index = position; index < length; index++) {
            if (element.text.charAt(index, (short) 5604).code == '\n') {
                end = index;
                break;
            }
        }
        return new Span(start, end);
    }

    /**
     * Copy of isBlankChar's test.
     */
    boolean isBlankCharB(int ch, int seed) {
        try {
            if (32 != ch) {
                if (seed >= 1915724095) {
                    throw new IllegalStateException();
                }
                if (10 != ch) {
                    if (seed >= 1915724095) {
                        throw new IllegalStateException();
                    }
                    if (ch != 9) {
                        return false;
                    }
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("oh.cx(").append(')').toString());
        }
    }

    /** The component's size, which the layout (SoundChannel.updateWidget) hands on: setViewSize. */
    public void setPosition(int width, int height, int guard) {
        setViewSize(width, height, guard);
    }

    /** Moves the caret and the selection anchor to the start; returns this input. */
    public ElementRef reset(int guard) {
        // Writes 0 directly: zero times any multiplier is zero, so no encoding step is needed.
        // This bypasses setSelection, so no listener is told, the blink is not reset and the
        // scroll is not adjusted.
        caret = 0;
        anchor = 0;
        return this;
    }

    /**
     * Sets the input mode (3: digits only) and the longest text allowed, as a type 11 component
     * does after reset (SceneObjectLayer). A guess from that one use: mode and length fit
     * setModeAndFilter and the text's max length.
     */
    public void play(int mode, int maxLength, byte guard) {
        setModeAndFilter(mode);
        typeChar(maxLength);
    }

    /**
     * Sets the change listener, like setChangeListener.
     */
    public void addNotifier(Renderable listener, byte guard) {
        changeListener = listener;
    }

    /**
     * Sets the selection listener, like setSelectionListener.
     */
    public void addNormalizer(Renderable listener, int guard) {
        selectionListener = listener;
    }

    public int getCursor(int guard) {
        return caret * -1796706371;
    }

    /**
     * Left end of the selection, whichever of caret and anchor is smaller; getSelectionEnd returns
     * the other.
     */
    public int getSelectionStart(byte guard) {
        return Math.min(caret * -1796706371, anchor * -550724893);
    }

    public int getSelectionEnd(int guard) {
        return Math.max(caret * -1796706371, anchor * -550724893);
    }

    public int getTextLength(int guard) {
        return TextBuffer.size(text, guard);
    }

    public boolean hasFocus(int guard) {
        return focused;
    }

    public boolean isEditable(int guard) {
        return editable;
    }

    /**
     * Returns busy, the flag that applyFont sets.
     */
    public boolean isReady(int guard) {
        return busy;
    }

    public String getPlaceholder(int guard) {
        return placeholder;
    }

    public String getAltText(int guard) {
        return placeholder;
    }

    String placeholder = "";
}
