/*
 * Static helpers: setLevel stores a scaled level in the settings' musicIndex and saves
 * preferences, and isSelfLinked tests whether a list's sentinel points to itself.
 */
package unnamed;

public class FlagUtil extends StateFlags {

    public static void setLevel(ClientSettings settings, int level) {
        if (null == settings) {
            settings.resetScale();
        }

        settings.musicIndex = level * 891639769;
        CacheEntry.syncSelfName((byte) 23);
        ValueCodec.savePreferences(-2010139000);
    }

    public static boolean isSelfLinked(NodeList list) {
        if (null == list) {
            return list.isLastEnd();
        } else {
            return list.sentinel.next == list.sentinel;
        }
    }

    FlagUtil() throws Throwable {
        throw new Error();
    }

    public static final int NONE = -3;

}
