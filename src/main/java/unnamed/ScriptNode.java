package unnamed;

/** Reads the machine's random.dat (CacheStores.randomStore), which the login block carries. */
public final class ScriptNode {

	/**
	 * The 24 bytes of random.dat, or 24 bytes of -1 when the file is not open or cannot be read
	 * (ClanMember.readClientCache appends them when client.cachedBytes is not set).
	 */
	static byte[] fetchDefault(byte guard) {
		byte[] data = new byte[24];
		try {
			CacheStores.randomStore.seek(0L);
			CacheStores.randomStore.readBytes(data, 0, data.length);
		} catch (Exception e) {
			// Any failure, even after a partial read, turns the whole block into -1 bytes, so a
			// half-filled block is never returned.
			java.util.Arrays.fill(data, (byte) -1);
		}
		return data;
	}

	private ScriptNode() {
	}
}
