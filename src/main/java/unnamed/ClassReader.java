/*
 * Decodes a byte array into an OpcodeContext, holding an instruction stream, per-instruction
 * operands, local and argument counts, and lookup tables. The data is parsed from its end first: a
 * two-byte length locates a 12-byte footer and the switch-table section that follows it. The
 * reader then rewinds to decode opcodes from the start up to that footer.
 */
package unnamed;

public class ClassReader {
	public char character;
	public int classIndex;
	public int methodArrayLength;
	static Buffer2 buffer;
	static int count;

	public static int readBlockLength(Bzip2Decoder header) {
		return 876948379 * header.blockLength;
	}

	public static void assignIndex(Component2 component, int index) {
		if (component == null) {
			component.prepare(index);
		}
		component.index = 397854265 * index;
		ValueCodec.savePreferences(-2010139000);
	}

	public static void resetField(FriendsIgnoreManager manager) {
		if (manager == null) {
			manager.clearAllLists();
		}
		manager.state = 131206019;
	}

	/**
	 * Layout: a marker byte, then the opcodes, then a footer (an int instruction count and four
	 * ushort counts), then the switch tables, then a ushort table-section length. For example,
	 * with 100 bytes and a trailer value of 10, the code ends at 100-2-10-12=76. b must exceed 4
	 * whenever a table or instruction is read, otherwise IllegalStateException is thrown.
	 */
	static OpcodeContext parseClassData(byte[] data, byte b) {
		try {
			OpcodeContext context = new OpcodeContext();

			// The trailer is read first; its length is stored in the last two bytes.
			Buffer reader = new Buffer(data);
			reader.position = -962389735 * (reader.buffer.length - 2);

			int constantPoolLength = reader.readUShort(-986513430);

			// Despite its name, this is the byte offset where the opcode stream ends and the
			// footer begins.
			int methodsCount = reader.buffer.length - 2 - constantPoolLength
					- 12;

			reader.position = 0 + methodsCount * -962389735;
			int instructionCount = reader.readInt(1321647523);
			context.intLocalCount = -1831079437 * reader
					.readUShort(-986513430);
			context.objectLocalCount = -1863692263 * reader
					.readUShort(-986513430);
			context.intArgCount = 1828554901 * reader
					.readUShort(-986513430);
			context.objectArgCount = 1372546933 * reader
					.readUShort(-986513430);
			
			// Number of switch tables. Each table has a ushort entry count followed by int key and
			// int value pairs. Its bucket count comes from BitUtil3.ceilLog2 of the entry count,
			// or is 1 when the table is empty.
			int smart1 = reader.readSmart(1146710582);
			if (smart1 > 0) {
				if (b <= 4) {
					throw new IllegalStateException();
				}
				context.switchTables = context.allocSwitchTableChecked(
						smart1, -2055377735);
				for (int i = 0; i < smart1; ++i) {
					if (b <= 4)
						throw new IllegalStateException();
					int k;
					int j = reader.readUShort(-986513430);
					if (j > 0) {
						if (b <= 4) {
							throw new IllegalStateException();
						}
						k = BitUtil3.ceilLog2(j,
								(byte) -60);
					} else {
						k = 1;
					}
					NodeHashTable descriptor = new NodeHashTable(k);
					context.switchTables[i] = descriptor;
					while (j-- > 0) {
						if (b <= 4)
							throw new IllegalStateException();
						int l = reader.readInt(818962441);
						NodeHashTable.insertNode(descriptor, new IntegerLinkedNode(
								reader.readInt(-1711523071)), l);
					}
				}
			}
			// Rewinds to the start. The first byte is the marker, so opcodes begin at offset 1.
			reader.position = 0;
			context.marker = reader
					.readByte((byte) -85);
			// All three arrays are sized from the footer's instruction count. A stream holding
			// more opcodes than that count throws on indexing.
			context.instructions = new int[instructionCount];
			context.intOperands = new int[instructionCount];
			context.stringOperands = new String[instructionCount];
			int index = 0;

			while (reader.position * 1342780201 < methodsCount) {
				if (b <= 4) {
					throw new IllegalStateException();
				}
				int opcode = reader.readUShort(-986513430);
				
				
				// Opcode 3 carries a string. Opcodes 21, 38, 39, 63 and any above 99 carry a smart
				// value, and the rest carry a 4-byte int. Slots that an opcode does not use stay 0
				// or null.
				switch (opcode) {
				case 3:
					context.stringOperands[index] = reader.readString(
							1400431138);
					break;
				case 38:
				case 21:
				case 39:
				case 63:
					context.intOperands[index] = reader.readSmart(1298377423);
					break;
				default:
					if (opcode > 99) {
						context.intOperands[index] = reader.readSmart(1642157085);

					} else {
						if (b <= 4) {
							throw new IllegalStateException();
						}
						context.intOperands[index] = reader.readInt(-738814872);


					}
				}

				context.instructions[index++] = opcode;
			}

			return context;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"sy.af(" + ')');
		}
	}

	ClassReader() {}
}
