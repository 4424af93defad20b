/*
 * Describes an entity the camera can focus on: its position, orientation, scale, animation frame,
 * and height and depth per level, with default methods passing fixed arguments.
 */
package unnamed;

import net.runelite.api.CameraFocusableEntity;

public interface CameraTarget extends CameraFocusableEntity {
	int getHeightAt(byte level);

	int getDepthAt(byte level);

	int getX();

	int getY();

	default int getDefaultHeight() {
		return getHeightFor(-1310315608);
	}

	int getZ();

	int getOrientation();

	float getScale();

	int getHeightFor(int key);

	int getAnimationFrame();

	default int getHeight() {
		return this.getHeightAt((byte) 8);
	}

	default int getDepth() {
		return this.getDepthAt((byte) 10);
	}

	int getPitch();

	float getYaw();

	int getRoll();
}
