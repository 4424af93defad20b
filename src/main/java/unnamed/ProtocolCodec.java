/*
 * Abstract Node subtype that declares header, body and footer hooks reading from a Buffer or
 * writing from a SettingSource, plus a flush, for subclasses to implement.
 */
package unnamed;

public abstract class ProtocolCodec extends Node
{
	static final int VERSION_COUNT = 3;

	abstract void readHeader(Buffer buffer);

	abstract void readBody(Buffer buffer, byte dummy);

	abstract void writeBody(SettingSource source, int depth);

	abstract void readFooter(Buffer buffer);

	abstract void writeHeader(SettingSource source);

	ProtocolCodec()
	{
	}

	abstract void flush(SettingSource source);
}
