/*
 * Decodes a byte array into per-entry offsets, per-entry lists of byte values and an optional
 * FrameSet, and exposes the count and group through several equivalent accessors. Static helpers
 * fill a range of a TypedArray and register a paint callback at most once. Others write a
 * length-prefixed UTF-8 string into a Buffer and load file streams from an archive by group and
 * file name.
 */
package unnamed;

import java.util.Arrays;

public class ItemNode extends Node {

	public static final int MODE_A = 2;

	public static final int MODE_B = 3;

	public static final int MODE_C = 1;

	public static final int MODE_D = 5;

	static final int MAX_SLOTS = 11;

	static final int UNUSED_KEY = 1076101624;

	public static int scaledCount(ItemNode node) {
		return -547253971 * node.entryCount;
	}

	FrameSet group;

	/**
	 * One row per entry, each row sized by its own length byte from the input.
	 */
	int[][] groupTable;

	/**
	 * Stored scaled: every accessor multiplies it by -547253971 to get the entry count, which also
	 * sizes offsets and groupTable.
	 */
	int entryCount;

	int[] offsets;

	public FrameSet getGroup() {
		return group;
	}

	public FrameSet peekGroup() {
		return group;
	}

	public int getCount() {
		return -547253971 * entryCount;
	}

	public static int valueAt(Context2 table, int index) {
		return table.values[index];
	}

	public int getCountChecked(int unused) {
		try {
			return -547253971 * entryCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ac(" + ')');
		}
	}

	public static FrameSet groupOf(ItemNode node, int unused) {
		if (node == null) {
			return node.groupAt(unused);
		}

		try {
			return node.group;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ax(" + ')');
		}
	}

	public int countEntries() {
		return -547253971 * entryCount;
	}

	/**
	 * A start below 0 is raised to 0. A negative length, or an end that overflows or passes the
	 * array size, fills to the end. Example: size 10, start 8 and length 5 give end 13, clipped to
	 * 10. Integer and long arrays need value boxed as Integer or Long, or the cast fails and is
	 * rethrown wrapped.
	 */
	public static void fillRange(TypedArray array, Object value, int start, int length, int check) {
		try {
			MaskRange.dispatchUpdate(array, -740063901);
			if (start < 0) {
				if (check != -878722487) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			int end = length + start;
			if (length >= 0) {
				if (check != -878722487) {
					throw new IllegalStateException();
				}

				if (end < 0 || end > TypedArray.sizeOf(array, -226974897)) {
					end = TypedArray.sizeOf(array, -226974897);
				}
			} else {
				end = TypedArray.sizeOf(array, -226974897);
			}

			if (ArrayType.INTEGER == array.kind) {
				if (check != -878722487) {
					throw new IllegalStateException();
				}

				Arrays.fill(array.getInts(-321694453), start, end, ((Integer) value).intValue());
			} else if (array.kind == ArrayType.LONG) {
				if (check != -878722487) {
					throw new IllegalStateException();
				}

				Arrays.fill(array.getLongs(-1754882735), start, end, ((Long) value).longValue());
			} else {
				Arrays.fill(array.getObjects(1336470458), start, end, value);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ay(" + ')');
		}
	}

	/**
	 * Layout: one count byte, then one offset byte per entry, then one length byte per entry, then
	 * each entry's bytes in order. A two-byte group count is read only if bytes remain. A count of
	 * zero leaves group null; otherwise FrameSet keeps reading from the same reader.
	 */
	public ItemNode(int key, byte[] buf) {
		Buffer reader = new Buffer(buf);
		entryCount = reader.readUnsignedByte(2082755436) * -1681135963;

		int el;
		this.offsets = new int[-547253971 * this.entryCount];
		this.groupTable = new int[this.entryCount * -547253971][];

		for (el = 0; el < this.entryCount * -547253971; ++el) {
			this.offsets[el] = reader.readUnsignedByte(1332361292);
		}

		for (el = 0; el < this.entryCount * -547253971; ++el) {
			this.groupTable[el] = new int[reader.readUnsignedByte(559444036)];
		}

		for (el = 0; el < this.entryCount * -547253971; ++el) {
			for (int j = 0; j < this.groupTable[el].length; ++j) {
				this.groupTable[el][j] = reader.readUnsignedByte(1944485270);
			}
		}

		if (1342780201 * reader.position < reader.buffer.length) {
			el = reader.readUnsignedShortReversed(-986513430);
			if (el > 0) {
				this.group = new FrameSet(reader, el);
			}
		}

	}

	/**
	 * Checks contains before add, so a callback already in MidiManager.listeners is not added
	 * twice. The guard throws unless unused is 2006899047.
	 */
	public static void register(PaintCallback callback, int unused) {
		try {
			if (!MidiManager.listeners.contains(callback)) {
				if (unused != 2006899047) {
					throw new IllegalStateException();
				}

				MidiManager.listeners.add(callback);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ax(" + ')');
		}
	}

	/**
	 * Writes the UTF-8 encoded length of the string followed by its bytes.
	 * @param buffer
	 *            buffer
	 * @param string
	 *            string
	 */
	public static void writeUtf(Buffer buffer, CharSequence string) {
		if (buffer == null) {
			buffer.readVarIntRaw();
		}

		int length = string.length();
		int byteCount = 0;

		// count the bytes the string takes in UTF-8
		for (int i = 0; i < length; ++i) {
			char ch = string.charAt(i);
			// Characters up to 127 take one byte, up to 2047 two, and all others three, so "aé€"
			// counts 1+2+3 = 6. Each half of a surrogate pair is counted as three bytes.
			if (ch <= 127) {
				++byteCount;
			} else if (ch <= 2047) {
				byteCount += 2;
			} else {
				byteCount += 3;
			}
		}


		buffer.buffer[(buffer.position -= 962389735) * 1342780201 - 1] = 0;
		// The varint length goes before the encoded bytes. The position then advances by the byte
		// count that Utf8Encoder.encode returns, multiplied by -962389735 as the position field is
		// stored.
		buffer.writeVarInt(byteCount, (byte) 45);
		buffer.position += Utf8Encoder.encode(buffer.buffer, 1342780201 * buffer.position, string, 481874682) * -962389735;
	}

	public FrameSet getGroupAlt() {
		return group;
	}

	/**
	 * Returns null if the archive lacks the named file, but that path throws instead unless unused
	 * is -174287321. Otherwise the group name resolves to an id and the file name to an index in
	 * that group, and both go to RestRequest.loadModels.
	 */
	public static ByteStream[] loadFiles(Buffer2 archive, String group, String file, int unused) {
		try {
			if (!archive.hasFile(group, file, -1387590156)) {
				if (unused != -174287321) {
					throw new IllegalStateException();
				}

				return null;
			}

			int gid = Buffer2.findFileId(archive, group, 1932607168);
			int fid = Buffer2.getFileIndex(archive, gid, file, (byte) 124);
			return RestRequest.loadModels(archive, gid, fid, (byte) 80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ao(" + ')');
		}
	}

	public FrameSet groupAt(int unused) {
		try {
			return group;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ia.ax(" + ')');
		}
	}
}
