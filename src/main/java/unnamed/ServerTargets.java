/*
 * Holds an RSA public exponent and modulus, which are parsed as hex from system properties, with
 * built-in defaults, when the class loads. It also has two static helpers: handleWindowEvent
 * releases a clipboard provider, and resolveTargetSlot chooses a plane from the current world view
 * id, a renderer and an actor.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.math.BigInteger;

public class ServerTargets {


    public static final int DEFAULT_TIMEOUT = 60;

    static final BigInteger publicExponent;

    static final BigInteger modulus;

    static final int FIRST_MODE = 2;

    static final int SECOND_MODE = 21;

    static Renderer cachedTarget;

    static Sprite[] widgetCache;

    static {
        // The key of the login server; -Dclient.rsaExponent and -Dclient.rsaModulus (hex) point the
        // login at another server, such as a stand-in on this machine.
        publicExponent = new BigInteger(System.getProperty("client.rsaExponent", "10001"), 16);
        // A property value that is not valid hex makes the BigInteger constructor throw
        // NumberFormatException, which fails the class's initialization.
        modulus = new BigInteger(System.getProperty("client.rsaModulus", "b2ec8338e052347146c3b09c71a87fed2d28980b8a1fd54090bd881a13501463d6750157201eb454ae9109bf16bc354bf276f7b9947417460c699f26c89f4cc2adf4077700ac99e1cfbdc7cd045dafd3bf21b7a365ce9357ac5c6f6cdfaa3ae3f21c888066782708590991dbb785090d856911ed7cab531d4859fd820a0f5d59"), 16);
    }

    /**
     * Only releases the provider; the event itself is never read, and a null provider is skipped.
     */
    public static void handleWindowEvent(ClipboardProvider clipboardProvider, WindowEvent windowEvent) {
        if (clipboardProvider != null) {
            clipboardProvider.release();
        }
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    ServerTargets() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the renderer's plane when target is the current world view, and the entity's
     * position plane when no world view is active (id -1). Otherwise it checks whether the active
     * world entity's render and position planes agree. Only then does it return that entity's
     * render plane for target -1, or the given entity's position plane for any other target. Every
     * other case leaves -1.
     */
    static int resolveTargetSlot(int target, Actor entity, Renderer renderer, int guard) {
        try {
            int slot = -1;
            if (target == -1898935733 * client.currentWorldViewId) {
                if (guard <= 368292303) {
                    throw new IllegalStateException();
                }

                slot = renderer.plane * 267563645;
            } else if (-1 == client.currentWorldViewId * -1898935733) {
                if (guard <= 368292303) {
                    throw new IllegalStateException();
                }

                slot = entity.position.getPlane(-1459807300);
            } else {
                Actor localEntity = client.entityLookup.getActiveWorldEntity(-2110492287);
                if (localEntity.renderer.plane * 267563645 == localEntity.position.getPlane(-1547411122)) {
                    if (guard <= 368292303) {
                        throw new IllegalStateException();
                    }

                    if (-1 == target) {
                        slot = localEntity.getRenderPlane((byte) 10);
                    } else {
                        slot = entity.position.getPlane(-1159020544);
                    }
                }
            }

            return slot;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("cq.lg(").append(')').toString());
        }
    }
}
