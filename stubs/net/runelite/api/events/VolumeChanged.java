// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A volume setting changed. */
public class VolumeChanged {
	private final Type type;

	/** Which volume changed. */
	public enum Type {
		MUSIC,
		EFFECTS,
		AREA
	}

	public VolumeChanged(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
