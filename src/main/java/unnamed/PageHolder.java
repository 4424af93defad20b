package unnamed;

import java.nio.ByteBuffer;

/**
 * Holds a large group or file outside the Java heap, in a direct buffer; CachedArchive.wrapPageData
 * makes one for arrays longer than 136 bytes.
 */
public class PageHolder {
	ByteBuffer buffer;

	public void setData(byte[] data) {
		// The direct buffer is sized exactly to data, so getData can take the length back from its
		// capacity.
		this.buffer = ByteBuffer.allocateDirect(data.length);
		this.buffer.position(0);
		this.buffer.put(data);
	}

	public byte[] getData() {
		byte[] data = new byte[this.buffer.capacity()];
		// Rewinds first, because put left the position at the end.
		this.buffer.position(0);
		this.buffer.get(data);
		return data;
	}
}
