/*
 * Holds one spot animation exposed through RuneLite's ActorSpotAnim interface: its id, height,
 * start cycle, and the frame and cycle kept in animState. Each int field stores the value
 * multiplied by one constant, and its getter multiplies by a different constant. Each setter's
 * constant must stay paired with its getter's.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.ActorSpotAnim;

public class SpotAnimation2 extends Node implements ActorSpotAnim {
    /**
     * The initial value equals what setId(-1) stores: -1 × 551471141.
     */
    public int id = -551471141;
    public int startCycle;
    public final AnimationState animState = new AnimationState();
    public int height;
    static int spawnCount;

    @Override
    public void setFrame(int frame) {
        this.animState.frameIndex = frame * 2004949203;
    }

    @Override
    public int getFrame() {
        return this.animState.frameIndex * -2687141;
    }

    @Override
    public void setCycle(int cycle) {
        this.animState.frame = cycle * -365931097;
    }

    public static void seekTo(FileBackend backend, long position) throws IOException {
        // The seek runs first, so a seek that throws IOException leaves position unchanged.
        backend.file.seek(position);
        backend.position = position * 5904027476402536695L;
    }

    @Override
    public void setStartCycle(int cycle) {
        this.startCycle = cycle * 282706407;
    }

    @Override
    public int getCycle() {
        return this.animState.frame * 1555759639;
    }

    @Override
    public void setHeight(int height) {
        this.height = height * 1399360913;
    }

    @Override
    public int getStartCycle() {
        return 1119470039 * this.startCycle;
    }

    @Override
    public void setId(int id) {
        this.id = id * 551471141;
    }

    @Override
    public int getId() {
        return -289926227 * this.id;
    }

    @Override
    public int getHeight() {
        return 1711002481 * this.height;
    }

    public SpotAnimation2(int id, int height, int startCycle) {
        this.startCycle = 0;
        this.height = 0;
        this.id = id * 551471141;
        this.height = height * 1399360913;
        this.startCycle = startCycle * 282706407;
        // Only a non-negative id triggers the lookup, whose modelIndex sets the animation in
        // animState.
        if (-289926227 * this.id >= 0) {
            AnimationState.setAnimationSafe(this.animState, Connection.lookup(-289926227 * this.id, (byte) 81).modelIndex * -1030434629, (byte) -10);
        }

    }
}
