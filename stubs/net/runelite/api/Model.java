// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface Model extends Mesh {
	int getVerticesCount();
	float[] getVerticesX();
	float[] getVerticesY();
	float[] getVerticesZ();
	int[] getVertexNormalsX();
	int[] getVertexNormalsY();
	int[] getVertexNormalsZ();
	int getFaceCount();
	int[] getFaceIndices1();
	int[] getFaceIndices2();
	int[] getFaceIndices3();
	int[] getFaceColors1();
	int[] getFaceColors2();
	int[] getFaceColors3();
	short[] getUnlitFaceColors();
	byte[] getFaceTransparencies();
	byte[] getFaceRenderPriorities();
	byte[] getFaceBias();
	short[] getFaceTextures();
	byte[] getTextureFaces();
	int[] getTexIndices1();
	int[] getTexIndices2();
	int[] getTexIndices3();
	byte getOverrideAmount();
	byte getOverrideHue();
	byte getOverrideSaturation();
	byte getOverrideLuminance();
	int getSceneId();
	void setSceneId(int sceneId);
	int getBufferOffset();
	void setBufferOffset(int offset);
	int getUvBufferOffset();
	void setUvBufferOffset(int offset);
	int getRadius();
	int getDiameter();
	int getXYZMag();
	int getBottomY();
	boolean useBoundingBox();
	void calculateBoundsCylinder();
	void calculateExtreme(int orientation);
	/** Axis-aligned bounds at an orientation. */
	Object getAABB(int orientation);
	Model getUnskewedModel();
	Model rotateY90Ccw();
	Model rotateY180Ccw();
	Model rotateY270Ccw();
	Model scale(int x, int y, int z);
	Model translate(int x, int y, int z);
	void drawFrustum(int orientation, int rotation, int diameter, int x, int y, int z, int type);
	void drawOrtho(int rotationA, int rotationB, int rotationC, int rotationD, int offsetX, int offsetY, int offsetZ, int fov);
}
