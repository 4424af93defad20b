package unnamed;

/**
 * A body of an HTTP request: its bytes and content types.
 */
public interface ContentBody {
	ContentType getCompression(byte guard);

	byte[] toBytes(int guard) throws java.io.UnsupportedEncodingException;

	ContentType getEncoding();

	ContentType getType();

	byte[] toBytes() throws java.io.UnsupportedEncodingException;
}
