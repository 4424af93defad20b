/*
 * Holds one integer setting for a list of game nodes and moves it between Buffer and
 * SettingSource. The header, body and footer readers all take the same unsigned short from the
 * buffer, and every writer hands the same product to SettingSource.write. The value field never
 * holds the plain number: each read stores the short times one constant, and each write multiplies
 * the field by a second constant, so both constants must change together.
 */
package unnamed;

public class IntSetting extends ProtocolCodec {
	/** A client setting written in the login block (LabelSetting.setupDefaults). */
	static ConfigGroup cachedPuRef = new ConfigGroup(0);

    int value = 1868919935;
    final GameNodeList nodeList;
    static int instanceCount;
    static int totalCount;
    static final String passwordFileName = "passwordchoice.ws";
    static CachedArchive cachedArchive;
    static String cachedString;
    static final int DEFAULT_SIZE = 32;

    @Override
    void flush(SettingSource source) {
        source.write(-796281727 * value, 1981623758);
    }

    @Override
    void readBody(Buffer buffer, byte b) {
        try {
            value = -1868919935 * buffer.readUnsignedShortReversed(-986513430);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fe.ac(").append(')').toString());
        }
    }

    @Override
    void writeBody(SettingSource source, int i) {
        try {
            source.write(-796281727 * value, 1977598432);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fe.ax(").append(')').toString());
        }
    }

    @Override
    void readFooter(Buffer buffer) {
        value = -1868919935 * buffer.readUnsignedShortReversed(-986513430);
    }

    IntSetting(GameNodeList list) {
        nodeList = list;
    }

    @Override
    void writeHeader(SettingSource source) {
        source.write(-796281727 * value, -1708538639);
    }

    @Override
    void readHeader(Buffer buffer) {
        value = -1868919935 * buffer.readUnsignedShortReversed(-986513430);
    }
}
