// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface Preferences {
	String getRememberedUsername();
	void setRememberedUsername(String username);
	boolean getHideUsername();
	int getSoundEffectVolume();
	void setSoundEffectVolume(int volume);
	int getAreaSoundEffectVolume();
	void setAreaSoundEffectVolume(int volume);
}
