// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

import java.util.EnumSet;

public interface World {
	int getId();
	void setId(int id);
	String getAddress();
	void setAddress(String address);
	String getActivity();
	void setActivity(String activity);
	int getLocation();
	void setLocation(int location);
	int getPlayerCount();
	void setPlayerCount(int playerCount);
	int getIndex();
	void setIndex(int index);
	EnumSet<WorldType> getTypes();
	void setTypes(EnumSet<WorldType> types);
}
