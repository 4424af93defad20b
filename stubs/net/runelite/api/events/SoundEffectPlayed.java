// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A sound effect with no position is about to play. */
public class SoundEffectPlayed extends SoundEvent {
	public SoundEffectPlayed(Object source) {
		super(source);
	}
}
