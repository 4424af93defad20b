/*
 * Declares key and mouse input queries for implementers. It also has two static helpers: one gives
 * how many font lines fit a buffer's line width, and one reads a corner x value from an
 * orientation table.
 */
package unnamed;

public interface InputHandler {

    boolean isPressed(int key);

    boolean isReleased(int key);

    boolean matchesKey(char code, int matchType);

    boolean setFlagState(boolean a, int b);

    boolean isHeld(int key);

    boolean isCharTyped(char a);

    boolean checkCombo(int a, int b);

    static int getRatio(TextBuffer fg) {
        // Calling a method on null raises the NullPointerException.
        if (fg == null) {
            fg.peekLast();
        }

        // Integer division truncates: a width of 100 with a lineHeight of 12 gives 8.
        return fg.getLineWidth(1664537112) / fg.font.lineHeight;
    }

    boolean isToggled(int key);

    boolean isDragged(int key);

    boolean isScrolled(int key, byte modifiers);

    boolean setLocked(boolean active);

    boolean setVisible(boolean set);

    static int getCell(Orientation orientation, int direction, int side) {
        // Calling a method on null raises the NullPointerException.
        if (orientation == null) {
            orientation.cornerXForSide(direction, direction);
        }

        // Indices outside the cornerX table throw ArrayIndexOutOfBoundsException.
        return orientation.cornerX[direction][side];
    }
}
