// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface FloatProjection {
	/** Projects a point through the camera and returns {x, y, depth}. */
	float[] project(float x, float y, float z);
	/** Same, into the given array, which is returned. */
	float[] project(float x, float y, float z, float[] out);
	/** The camera matrix, 16 values. */
	float[] getProjection();
}
