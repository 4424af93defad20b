package unnamed;

/**
 * A definition entry decoded from opcodes: load reads opcode after opcode until 0.
 */
public abstract class ComponentBase extends CacheNode {
	/** The entry's id. */
	final int id;

	ComponentBase(int id) {
		this.id = id;
	}

	abstract void apply2(Buffer buffer, int opcode);

	abstract void apply(Buffer buffer, int opcode, byte guard);

	abstract void apply(Buffer buffer, int opcode);

	/** Decodes the entry from its bytes. */
	void load(Buffer buffer, byte guard) {
		// Every opcode goes to the guarded apply; apply2 and the two-argument apply are not
		// reached from here.
		buffer.decodeOpcodes(opcode -> this.apply(buffer, opcode, guard));
	}
}
