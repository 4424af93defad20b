/*
 * Holds nine fixed instances (ZERO to EIGHT) that implement IndexedEnum, plus two static helpers
 * used by the wider client. layoutWidget inverts a matrix and transforms two depth-scaled camera
 * points and the origin through it. It stores the transformed origin in the ProjectionOrigin
 * fields and passes both points, relative to that origin, to ScriptCommands.setBounds.
 * executeScriptOp pops a scene id from the interpreter's int stack and looks the scene up. It then
 * pushes one property for opcodes 2600–2634, or returns 2 so a caller can try another handler. All
 * stack work goes through the shared Interpreter arrays and their size counters, so calls must
 * happen in interpreter order.
 */
package unnamed;

/**
 * Each instance carries an opcode and a value, both fixed at construction, and all nine are
 * created here at class initialisation.
 */
public class IntEnumValue implements IndexedEnum {

    /**
     * Stored as the constructor argument times a constant; mapIndex and size read it back through
     * another constant, so it is never used raw.
     */
    final int value;

    /**
     * Each constant passes the same number as opcode and value, so index N in the arrays below
     * holds the instance built from N.
     */
    static final IntEnumValue ZERO = new IntEnumValue(0, 0);
    static final IntEnumValue ONE = new IntEnumValue(1, 1);
    static final IntEnumValue TWO = new IntEnumValue(2, 2);
    static final IntEnumValue THREE = new IntEnumValue(3, 3);
    static final IntEnumValue FOUR = new IntEnumValue(4, 4);
    static final IntEnumValue FIVE = new IntEnumValue(5, 5);
    static final IntEnumValue SIX = new IntEnumValue(6, 6);
    static final IntEnumValue SEVEN = new IntEnumValue(7, 7);
    static final IntEnumValue EIGHT = new IntEnumValue(8, 8);

    /**
     * Builds a fresh array on every call, so a caller may reorder or overwrite it without touching
     * the constants or other callers' arrays.
     */
    static IntEnumValue[] values() {
        return new IntEnumValue[] {ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT};
    }

    /**
     * Ignores i entirely and returns the same product as size, so every index maps to one result
     * per instance.
     */
    @Override
    public int mapIndex(int i) {
        try {
            return this.value * -749208623;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ErrorWrapper with a fixed tag naming this
            // method, which keeps the origin visible in wrapped traces.
            throw ErrorWrapper.wrapError(e, "fy.ax(" + ')');
        }
    }

    /**
     * Computes the same expression as mapIndex; the two must stay in step if the stored encoding
     * of value ever changes.
     */
    @Override
    public int size() {
        return this.value * -749208623;
    }

    /**
     * Same contents and order as values(), again a new array per call.
     */
    static IntEnumValue[] valuesCopy() {
        return new IntEnumValue[] {ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT};
    }

    /**
     * A third identical builder; all three return ZERO to EIGHT in ascending order.
     */
    static IntEnumValue[] valueArray() {
        return new IntEnumValue[] {ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT};
    }

    /**
     * Set once in the constructor from its argument times a constant.
     */
    final int opcode;
    static String[] labels;


    /**
     * Both arguments are scaled before storage, so comparisons against raw ints must go through
     * the matching read expressions.
     */
    IntEnumValue(int opcode, int value) {
        this.opcode = opcode * 9656193;
         this.value = value * 346570033;
    }

    /**
     * Does nothing while RenderHelper.frozen is set, except for the guard check below; otherwise
     * it rebuilds the projection origin and bounds from the camera, the given offset and z.
     */
    static void layoutWidget(Matrix42 matrix, int x, int y, int z, int guard) {
        try {
            if (!RenderHelper.frozen) {
                int halfPlane = 50;
                // The first point is scaled by the fixed 50 and the second by the current draw
                // distance, giving two depths along the same camera ray.
                int fullPlane = Camera.getDrawDistance();
                // Each coordinate is the camera position as read minus the argument, times the
                // plane, divided by z. For example, a difference of 100 with z of 10 gives x1 =
                // 100 * 50 / 10 = 500. A z of 0 raises ArithmeticException, which the catch below
                // wraps.
                int x1 = (-1260829679 * RenderHelper.cameraX - x) * halfPlane / z;
                int y1 = halfPlane * (-2141793005 * RenderHelper.cameraY - y) / z;
                // Same ray as x1 and y1, only scaled by the draw distance. With a draw distance of
                // 3000, the difference of 100 and z of 10 give x2 = 30000.
                int x2 = fullPlane * (-1260829679 * RenderHelper.cameraX - x) / z;
                int y2 = fullPlane * (-2141793005 * RenderHelper.cameraY - y) / z;
                Matrix42 inverse;
                // reuse a pooled matrix when one is free
                synchronized (Matrix42.POOL) {
                    // With an empty pool a new matrix is built from matrix; otherwise the count
                    // is lowered first and the freed slot is filled from matrix.
                    if (184680741 * Matrix42.poolCount == 0) {
                        // This guard value makes the call throw before any matrix is taken, both
                        // here and in the frozen branch below.
                        if (guard == 386359294) {
                            throw new IllegalStateException();
                        }
                        inverse = new Matrix42(matrix);
                    } else {
                        // The count is lowered before it is used as an index, so the slot read is
                        // the last filled one. Holding the POOL lock keeps another thread from
                        // taking the same slot between the decrement and the read.
                        Matrix42.POOL[(Matrix42.poolCount -= 1878799021) * 184680741].copyFrom(matrix, 370028043);
                        inverse = Matrix42.POOL[184680741 * Matrix42.poolCount];
                    }
                }

                // The inverse is taken on the copy, never on matrix, which the code only reads.
                inverse.invert(-962389735);
                float[] point = new float[3];
                // The same point buffer serves all three transforms, so each result is read out
                // before the next call overwrites it.
                inverse.transformPointInto(x1, y1, halfPlane, point, (byte) 31);
                int halfMinX = (int) point[0];
                int halfMinY = (int) point[1];
                int halfMinZ = (int) point[2];
                inverse.transformPointInto(x2, y2, fullPlane, point, (byte) -51);
                int halfMaxX = (int) point[0];
                int halfMaxY = (int) point[1];
                int halfMaxZ = (int) point[2];
                inverse.transformPointInto(0.0F, 0.0F, 0.0F, point, (byte) 15);
                // The origin (0,0,0) mapped through the inverse becomes the shared projection
                // origin, which is written before setBounds reads it back below.
                ProjectionOriginX.value = 2049428669 * (int) point[0];
                ProjectionOriginY.value = (int) point[1] * 84281081;
                ProjectionOriginZ.value = 1456054263 * (int) point[2];
                // Passes both transformed points relative to the origin just stored, in the order
                // minX, minY, minZ, maxX, maxY, maxZ, followed by a fixed trailing argument.
                ScriptCommands.setBounds(halfMinX - 1026133653 * ProjectionOriginX.value, halfMinY - ProjectionOriginY.value * 1394203465,
                        halfMinZ - ProjectionOriginZ.value * 750047687, halfMaxX - ProjectionOriginX.value * 1026133653, halfMaxY - ProjectionOriginY.value * 1394203465,
                        halfMaxZ - 750047687 * ProjectionOriginZ.value, 2116849971);
                // This is the last use of inverse. Because it may be a pooled instance, nothing
                // here keeps a reference to it afterwards.
                inverse.recycle(-696123893);
            } else if (guard == 386359294) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fy.as(" + ')');
        }
    }

    /**
     * Returns 1 when the opcode was handled here and 2 when it is outside 2600–2634. For 2615 and
     * 2616 it returns whatever the delegate returns. Many branches throw IllegalStateException
     * when isCtx is at most 99; the branches without that check run for any isCtx.
     */
    static int executeScriptOp(int opcode, OpcodeContext ctx, boolean flag, byte isCtx) {
        try {
            // Pops the scene id first by lowering the int stack counter and reading the slot it
            // now points at, so every branch below starts one element shorter. The id is popped
            // even when the opcode turns out to be unhandled.
            SceneEntity scene = EntityRenderer2.spriteLoader.get(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 427585241);
            // The int branches push by raising the counter and writing the slot just below it, so
            // the pushed value becomes the new top.
            if (opcode == 2600) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.scrollX * -179914719;
                return 1;
            }

            if (2601 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.scrollY * -1117844689;
                return 1;
            }

            if (opcode == 2602) {
                // Writes the display name into the string stack slot just below the adjusted
                // stringStackSize; this branch has no isCtx check.
                Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = scene.displayName;
                return 1;
            }

            if (opcode == 2603) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1570263221 * scene.screenWidth;
                return 1;
            }

            if (opcode == 2604) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.scrollHeight * 871558989;
                return 1;
            }

            if (2605 == opcode) {
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.zoom * -1828301683;
                return 1;
            }

            if (opcode == 2606) {
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.rotationX * 1278628841;
                return 1;
            }

            if (2607 == opcode) {
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.rotationZ * 1665212293;
                return 1;
            }

            if (2608 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.rotationY * 67473085;
                return 1;
            }

            if (2609 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.transparency * -251593933;
                return 1;
            }

            if (opcode == 2610) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.transparencyBottom * 1955197667;
                return 1;
            }

            if (2611 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.color * 2085876989;
                return 1;
            }

            if (2612 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.activeColor * -729245181;
                return 1;
            }

            if (2613 == opcode) {
                // Pushes the id of the fill mode object, not the object itself; a null fillMode
                // would fail here and be wrapped by the catch.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = scene.fillMode.id * -1464285459;
                return 1;
            }

            if (2614 == opcode) {
                // The push slot is claimed before the check, so when a running scene meets isCtx
                // at most 99, the counter has already moved when the exception is thrown.
                int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                if (scene.running && isCtx <= 99)
                    throw new IllegalStateException();
                // Booleans are pushed as 1 or 0, matching the convention of the other flag
                // opcodes.
                Interpreter.intStack[index] = scene.running ? 1 : 0;
                return 1;
            }

            if (2615 == opcode) {
                // Handling is handed off with the popped scene, and its return value is passed
                // straight through instead of a fixed 1.
                return CounterHolder.executeScriptOp(scene, (byte) 1);
            }

            if (2616 == opcode) {
                // Also delegates, passing 0 as the second argument, and returns the delegate's
                // result.
                return AnimationDef.handleStringCommand(scene, 0);
            }

            // this opcode returns 1 like the others
            if (2617 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Vector3 parallax = SceneEntity.getParallax(scene, -2021711128);
                // A scene without parallax pushes 0 rather than failing, so scripts cannot tell a
                // missing parallax from a zero originZ.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = parallax != null ? -1894086097 * parallax.originZ : 0;
                return 1;
            }

            if (2618 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Vector3 parallax = SceneEntity.getParallax(scene, -487117890);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = parallax != null ? -1954424963 * parallax.originY : 0;
                return 1;
            }

            if (2619 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1478786017);
                // With no element an empty string is pushed; otherwise the text comes from the
                // element's undo buffer.
                Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = element != null ? element.undoBufferOf(1467845940).getText() : "";
                return 1;
            }


            if (2620 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                Vector3 parallax = SceneEntity.getParallax(scene, -1977975135);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = parallax != null ? parallax.originX * 898187535 : 0;
                return 1;
            }

            if (2621 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1389939316);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? element.lineCountOf(528899356) : 0;
                return 1;
            }

            if (opcode == 2622) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1761245946);
                // Uses the static line-count helper, unlike 2621, which calls lineCountOf on the
                // element; both push 0 when there is no element.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? ElementRef.getLineCountStatic(element, 2055716127) : 0;
                return 1;
            }

            if (opcode == 2623) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1288115352);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? ElementRef.getPrefHeight(element, -1528784468) : 0;
                return 1;
            }

            if (opcode == 2624) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1448972562);
                // Pushes 1 only when an element exists and reports dirty; a missing element counts
                // as not dirty.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null && element.isDirty(-252262548) ? 1 : 0;
                return 1;
            }

            if (2625 == opcode) {
                ElementRef element = SceneEntity.getElement(scene, -1702607366);
                // As in 2614, the slot is claimed before the check, which here fires only when an
                // element exists.
                int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                if (element != null && isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[index] =
                        element != null &&
                                element.isEditableFlag(2126793435) ? 1 : 0;
                return 1;
            }

            if (opcode == 2626) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1354425030);
                // The selected text is formatted through Selection before it is pushed; a missing
                // element pushes an empty string.
                Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = element != null ? Selection.format(element.selectedText((byte) 8), 810131945) : "";
                return 1;
            }

            if (2627 == opcode) {
                ElementRef element = SceneEntity.getElement(scene, -1910035827);
                if (element != null && isCtx <= 99)
                    throw new IllegalStateException();
                int index1 = element != null ? element.getAnchor((byte) -104) : 0;
                int index2 = element != null ? element.getCaret(682634167) : 0;
                // Pushes two values, start then end, whichever way the selection was made. For
                // example, anchor 7 and caret 3 push 3 and then 7, leaving 7 on top. With no
                // element both are 0.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Math.min(index1, index2);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Math.max(index1, index2);
                return 1;
            }

            if (opcode == 2628) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1559345851);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? element.getCaret(682634167) : 0;
                return 1;
            }

            if (2629 == opcode) {
                ElementRef element = SceneEntity.getElement(scene, -1731447611);
                int index = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
                if (element != null && isCtx <= 99)
                    throw new IllegalStateException();
                Interpreter.intStack[index] = element != null ? element.getPageWidth(-232762797) : 0;
                return 1;
            }

            if (2630 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1971446709);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? element.getCaretC((byte) -13) : 0;
                return 1;
            }

            if (opcode == 2631) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1304895572);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? element.getInputModeByte((byte) 1) : 0;
                return 1;
            }

            if (2632 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                ElementRef element = SceneEntity.getElement(scene, -1537773535);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = element != null ? element.getLineMark(1646748633) : 0;
                return 1;
            }

            // replaces the top of the int stack in place
            if (2633 == opcode) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                TileData tileData = scene.getTileData((short) 23023);
                // The current top is read as the lookup argument and overwritten with the result,
                // so the stack size does not change; with no tile data the top becomes 0.
                Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1] = tileData != null ? TileData.valueAt(tileData,
                        Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 - 1], -1182991530) : 0;
                return 1;
            }

            if (opcode == 2634) {
                if (isCtx <= 99)
                    throw new IllegalStateException();
                TileData tileData = scene.getTileData((short) 21429);
                Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1] =
                        tileData != null ? tileData.valueForChar((char)
                                Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId - 1], (byte) 88) : 0;
                return 1;
            }

            // Reached only for opcodes not matched above; the scene id has still been popped.
            return 2;
        } catch (RuntimeException e) {
            // Wraps failures from any branch, including a null scene or an out-of-range stack
            // index, with this method's tag.
            throw ErrorWrapper.wrapError(e, "fy.bd(" + ')');
        }
    }
}
