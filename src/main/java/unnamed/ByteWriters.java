/*
 * Static helpers: one assigns a name array to a ComponentDefinition's entries, and the other
 * writes an int into a Buffer as four bytes, lowest byte first.
 */
package unnamed;

public final class ByteWriters {
	static final int MAX_VALUE = 2147483647;

	public static void setNames(ComponentDefinition definition, String[] names) {
		if (definition == null) {
			definition.setEntries(names);
		} else {
			definition.entries = names;
		}
	}

	/**
	 * The position field is adjusted before each byte is stored, so the four writes land at four
	 * different indexes.
	 */
	public static void writeIntLittle(Buffer buffer, int value) {
		buffer.buffer[(buffer.position -= 962389735) * 1646309675 - 1] = (byte) value;
		buffer.buffer[(buffer.position -= 892420162) * 1342780201 - 1] = (byte) (value >> 8);
		buffer.buffer[(buffer.position -= 962389735) * 1342780201 - 1] = (byte) (value >> 16);
		buffer.buffer[(buffer.position -= 1858417910) * 426689097 - 1] = (byte) (value >> 24);
	}

    /**
     * Always throws, so the class is used only through its static members.
     */
    ByteWriters() throws Throwable {
        throw new Error();
    }
}
