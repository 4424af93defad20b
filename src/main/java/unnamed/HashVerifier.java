package unnamed;

/**
 * A proof-of-work check; also the CP1252 byte of a char and the touch-input switch.
 */
public interface HashVerifier {
	/** Whether input comes from a touch screen (never on this desktop client). */
	boolean touchInput = false;

	/**
	 * Hands off to ScriptDefinition.toCp1252Byte with a fixed guard value.
	 */
	static byte toCp1252Byte(char c, int guard) {
		return ScriptDefinition.toCp1252Byte(c, -1448128430);
	}
}
