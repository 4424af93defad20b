package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

/**
 * Every subclass constructor must call the constructor below, which always throws Error, so no
 * instance can be created.
 */
public abstract class TimedEvent extends Node {
    public static int getCapacity(AmbientSoundSource source) {
        return -193794747 * source.soundEffectId;
    }

    abstract int findPrevious(Mixer mixer);

    abstract void removeNode();

    abstract void unlink();

    abstract void link();

    abstract int findNext(Mixer mixer);

    int sortKey;

    TimedEvent() throws Throwable {
        throw new Error();
    }

    abstract int findFirst(Mixer mixer);

    public static X509Certificate[] getPeerCertificates(TlsSession session) throws SSLPeerUnverifiedException {
        if (session == null) {
            session.getPacketBufferSize();
        }

        return null;
    }
}
