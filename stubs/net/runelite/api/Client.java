// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/**
 * The camera and viewport of the client, as {@link Perspective} reads them. Positions are in
 * local units (128 per tile), x and y across the ground and z the height; angles are in 2048ths
 * of a turn.
 */
public interface Client {
	int getCameraX();

	int getCameraY();

	int getCameraZ();

	int getCameraPitch();

	int getCameraYaw();

	/** The zoom: canvas pixels per local unit at depth 1. */
	int getScale();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();
}
