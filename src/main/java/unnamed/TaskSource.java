/*
 * Declares three ways to obtain the next SoundChannel.
 */
package unnamed;

public interface TaskSource {
	SoundChannel pollNext(byte unused);
	SoundChannel peekNext();
	SoundChannel takeNext();
}
