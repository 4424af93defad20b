/*
 * Abstract Node subtype for events that carry an integer time, the key ActionType.insertSorted
 * uses to keep a Mixer's event list in time order. Subclasses implement fire, findNext and
 * findPrevious against a Mixer, as well as release and unlinkSecondary.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

public abstract class TimedEvent extends Node {
    /**
     * Returns the decoded soundEffectId field of source.
     */
    public static int getCapacity(AmbientSoundSource source) {
        return -193794747 * source.soundEffectId;
    }

    abstract int findPrevious(Mixer mixer);

    abstract void unlinkSecondary();

    abstract void release();

    abstract int findNext(Mixer mixer);

    /**
     * Sort key for the mixer's event list; the first event's time is copied into
     * mixer.nextEventTime.
     */
    int time;

    TimedEvent() throws Throwable {
        throw new Error();
    }

    abstract int fire(Mixer mixer);

    /**
     * For a non-null session it returns null without reading the session's certificates.
     */
    public static X509Certificate[] getPeerCertificates(SSLSession session) throws SSLPeerUnverifiedException {
        if (session == null) {
            session.getPacketBufferSize();
        }

        return null;
    }
}
