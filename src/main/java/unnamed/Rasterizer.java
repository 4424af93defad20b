/*
 * Holds a nullable name plus two signed bytes read from a Buffer and copies them into a ClanChat.
 * Every apply method sets the name, and sets joinRank and talkRank from flagX and flagY only when
 * the name is non-null. Static helpers on the same class sort a shared key and priority table in
 * RenderHelper, blend three float values by computed weights, create a SecureRandom and fetch one
 * item from a FrameSet.
 */
package unnamed;

import java.security.SecureRandom;

public class Rasterizer extends ScriptCommandBase {

	/** One of the client-wide map load tables (the primary region data files); ClientStateSnapshot captures and restores it. */
	static byte[][] primaryLandscapeData;
	String name;
	byte flagX;
	byte flagY;
	final ConfigGroup outer;
	public static Buffer2 defaultArchive;

	public static final int PRIORITY = 7;
	static Sprite[] sprites;
	static byte[][] dataBlocks;

	public static ModelGroup getChild(FrameSet frames, int index) {
		if (frames == null) {
			frames.itemsArray();
		}

		// Returns null for an index at or past the length; otherwise returns the item stored at
		// that index.
		if (index >= frames.length((byte) -59)) {
			return null;
		} else {
			return frames.items[index];
		}
	}

	@Override
	void applyDefault(ClanChat target) {
		target.name = this.name;
		// With a null name, the target keeps whatever ranks it held before.
		if (this.name != null) {
			target.joinRank = this.flagX;
			target.talkRank = this.flagY;
		}
	}

	@Override
	void readBody(Buffer reader, int mode) {
		try {
			this.name = reader.readNullableStringChecked((byte) 11);
			if (null != this.name) {
				if (mode >= 748372986) {
					return;
				}
				// This byte is read and dropped so that flagX and flagY come from the positions
				// that follow it.
				reader.readUnsignedByte(1034072225);
				this.flagX = reader.readSignedByte(-1015530770);
				this.flagY = reader.readSignedByte(-1015530770);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gg.ac(" + ')');
		}
	}

	@Override
	void applyAlt(ClanChat target) {
		target.name = this.name;
		if (this.name != null) {
			target.joinRank = this.flagX;
			target.talkRank = this.flagY;
		}
	}

	@Override
	void readHeader(Buffer reader) {
		this.name = reader.readNullableStringChecked((byte) -23);
		if (null != this.name) {
			reader.readUnsignedByte(955631810);
			this.flagX = reader.readSignedByte(-1015530770);
			this.flagY = reader.readSignedByte(-1015530770);
		}
	}

	Rasterizer(ConfigGroup outer) {
		this.outer = outer;
	}

	@Override
	void applyFast(ClanChat target) {
		target.name = this.name;
		if (this.name != null) {
			target.joinRank = this.flagX;
			target.talkRank = this.flagY;
		}
	}

	@Override
	void applyLinked(ClanChat target) {
		target.name = this.name;
		if (this.name != null) {
			target.joinRank = this.flagX;
			target.talkRank = this.flagY;
		}
	}

	@Override
	void applyTo(ClanChat target, byte mode) {
		try {
			target.name = this.name;
			if (this.name != null) {
				if (mode == -1) {
					throw new IllegalStateException();
				}
				target.joinRank = this.flagX;
				target.talkRank = this.flagY;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gg.ax(" + ')');
		}
	}

	// sorts the entries by descending priority, then marks repeated keys with -1
	public static void sortByKey(byte args) {
		try {
			// Bubble sort: each pass swaps neighbours whose priority is lower than the next one's,
			// moving key and priority together, and the loop ends after a pass with no swap. Both
			// this loop and the duplicate scan read the slot just past the count, so the arrays
			// need one entry beyond it.
			for (; ; ) {
				boolean sorted = true;

				int n;
				for (int i = 0; i < RenderHelper.entryCount * 1802056723; i++) {
					if (args >= 9) {
						throw new IllegalStateException();
					}
					if (RenderHelper.entryPriorities[i] < RenderHelper.entryPriorities[1 + i]) {
						long key = RenderHelper.entryKeys[i];
						RenderHelper.entryKeys[i] = RenderHelper.entryKeys[i + 1];
						RenderHelper.entryKeys[i + 1] = key;
						n = RenderHelper.entryPriorities[i];
						RenderHelper.entryPriorities[i] = RenderHelper.entryPriorities[1 + i];
						RenderHelper.entryPriorities[1 + i] = n;
						sorted = false;
					}
				}

				if (sorted == true) {
					int other;
					for (n = 0; n < 1802056723 * RenderHelper.entryCount; n++) {
						for (other = n + 1; other <= RenderHelper.entryCount * 1802056723; other++) {
							// Each earlier copy of a key becomes -1 and the later copy keeps the
							// key; keys 5, 7, 5 end as -1, 7, 5 when the extra slot holds another
							// key.
							if (RenderHelper.entryKeys[other] == RenderHelper.entryKeys[n]) {
								RenderHelper.entryKeys[n] = -1L;
								break;
							}
						}
					}

					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gg.az(" + ')');
		}
	}

	public static float interpolate(int x, int y, int x1, int y1, int x2, int y2, int x3, int y3, float v02, float v12, float v22, int unused) {
		try {
			// The products are formed in int before becoming float, so very large coordinates
			// wrap. A zero den gives Infinity or NaN rather than an exception.
			float den = (y2 - y3) * (x2 - y1) + (x1 - x2) * (x3 - y3);
			float a = ((x2 - y1) * (y - y3) + (x - x2) * (x3 - y3)) / den;
			float b = ((y - y3) * (x1 - x2) + (x - x2) * (y3 - y2)) / den;
			// The three weights sum to one, so equal inputs v02 = v12 = v22 = 4 return 4, up to
			// rounding, whatever the point.
			float c = 1.0F - a - b;
			return a * v02 + b * v12 + c * v22;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gg.aw(" + ')');
		}
	}

	static SecureRandom createRandom(byte unused) {
		try {
			SecureRandom random = new SecureRandom();
			// Drawing and discarding one value makes the generator seed itself here rather than at
			// its first real use.
			random.nextInt();
			return random;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gg.ad(" + ')');
		}
	}
}
