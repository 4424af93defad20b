// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface ActorSpotAnim {
	int getId();
	void setId(int id);
	int getHeight();
	void setHeight(int height);
	int getFrame();
	void setFrame(int frame);
	int getCycle();
	void setCycle(int cycle);
	int getStartCycle();
	void setStartCycle(int cycle);
}
