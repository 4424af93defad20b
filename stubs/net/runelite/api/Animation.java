// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface Animation {
	int getId();
	int getNumFrames();
	int[] getFrameLengths();
	int getFrameStep();
	int getDuration();
	boolean isMayaAnim();
	int getRestartMode();
	void setRestartMode(int mode);
}
