/*
 * Keeps a chat player's world, level and index as ints multiplied by constants, so each setter
 * multiplies its input before storing and each getter multiplies the stored value again on read.
 * Several getters read world with different multipliers. Some accessors rethrow any
 * RuntimeException through ErrorWrapper.wrapError with a short tag string.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class PlayerData extends SortableNode implements ChatPlayer {
    // Fields are stored scaled by constant multipliers; getters undo the scaling.
    public int level;
    /**
     * world starts at a preset scaled value rather than zero.
     */
    public int world = 756448873;
    public int index;

    public int getIndex() {
        return index * -1819053219;
    }

    @Override
    public int getWorld() {
        // Uses the same multiplier as getWorldSafe and hasWorldId, unlike getWorldRaw,
        // getWorldNumber and getWorldCode.
        return world * -1639903705;
    }

    public int getWorldRaw() {
        return world * -953638701;
    }

    public int getWorldSafe(byte guard) {
        try {
            return world * -1639903705;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "tl.bp(" + ')');
        }
    }

    public boolean hasWorldId(int guard) {
        try {
            // A decoded world of zero or below counts as not set.
            return -1639903705 * world > 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "tl.bi(" + ')');
        }
    }

    public static void setPosition(PlayerData player, int worldId, int levelValue) {
        if (player == null) {
            player.getIndex();
        }

        // Uses the same multipliers as setPositionUnchecked and setIndexLevel.
        player.world = -756448873 * worldId;
        player.level = levelValue * -1856225965;
    }

    public static void setPositionChecked(PlayerData player, int worldId, int levelValue, byte guard) {
        if (player == null) {
            player.setIndexLevel(worldId, worldId, guard);
        } else {
            try {
                player.world = worldId * -756448873;
                player.level = levelValue * -1856225965;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrapError(e, "tl.bw(" + ')');
            }
        }
    }

    PlayerData() {
    }

    public boolean isWorldSet() {
        // Tests the sign of world times its own constant, not the one hasWorldId uses.
        return 1411761722 * world > 0;
    }

    public int getWorldNumber() {
        return world * 367598961;
    }

    public int getWorldCode() {
        return world * 1985482965;
    }

    void setPositionUnchecked(int worldId, int levelValue) {
        world = -756448873 * worldId;
        level = levelValue * -1856225965;
    }

    void setIndexLevel(int indexValue, int levelValue, byte guard) {
        try {
            // indexValue is written into world, not index.
            world = indexValue * -756448873;
            level = levelValue * -1856225965;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "tl.bw(" + ')');
        }
    }
}
