package unnamed;

/**
 * The definition of a health bar (archive group 33): its sprites and sizes and how long an
 * update stays shown. The int fields are read through the multipliers their callers use.
 */
public class ActionQueue extends Node {

	/** Loaded definitions by id. */
	static LinkedCache cache = new LinkedCache(64);
	/** The config archive the definitions come from. */
	static Buffer2 archive;
	/** The sprite archive. */
	static Buffer2 spriteArchive;

	/** Id of the definition (id * -1904680555). */
	int id;
	/** Width of the bar in pixels (width * 1150704581). */
	int width = 30 * -1843762419;
	/** Padding on each side of the sprites (padding * -15887961). */
	int padding;
	/** Cycles per step of the bar's change (stepCycles * -709617721). */
	int stepCycles = 1 * -805275145;
	/** Cycles an update stays shown (duration * -1264004329). */
	int duration = 70 * 1542689959;
	/** Cycles before the end at which the bar starts to fade, or -1 (fadeStart * -1017074371). */
	int fadeStart = -1 * -307654123;
	/** Sprite ids of the full and the empty bar, or -1. */
	int primarySpriteId = -1;
	int secondarySpriteId = -1;
	Sprite primarySprite;
	Sprite secondarySprite;

	/**
	 * Reads the definition: opcode 1 the width, 2 the padding, 3 the step, 4 how long an update
	 * stays, 5 the fade start, 6 and 7 the two sprite ids; 0 ends it.
	 */
	void decode(Buffer buffer, int guard) {
		// Fields no opcode sets keep their defaults: width 30, step 1, duration 70, no fade start,
		// and no sprites (-1).
		buffer.decodeOpcodes(opcode -> {
			if (opcode == 1) {
				this.width = buffer.readUnsignedByte(0) * -1843762419;
			} else if (opcode == 2) {
				this.padding = buffer.readUnsignedByte(0) * -663615977;
			} else if (opcode == 3) {
				this.stepCycles = buffer.readUnsignedByte(0) * -805275145;
			} else if (opcode == 4) {
				this.duration = buffer.readUnsignedShort(0) * 1542689959;
			} else if (opcode == 5) {
				this.fadeStart = buffer.readUnsignedShort(0) * -307654123;
			} else if (opcode == 6) {
				// A sprite id below 0 means no sprite, and the getters never load one for it.
				this.primarySpriteId = buffer.readBigSmart();
			} else if (opcode == 7) {
				this.secondarySpriteId = buffer.readBigSmart();
			}
		});
	}

	/** The sprite of the full bar, loaded on first use. */
	Sprite getPrimarySprite(int guard) {
		// Loaded once and then kept. A missing sprite archive leaves it null, and a null load
		// result is tried again on the next call.
		if (this.primarySprite == null && this.primarySpriteId >= 0 && spriteArchive != null) {
			this.primarySprite = ArchiveLoader.loadSprite(spriteArchive, this.primarySpriteId, 0, (byte) 0);
		}
		return this.primarySprite;
	}

	/** The sprite of the empty bar, loaded on first use. */
	Sprite getSecondarySprite(int guard) {
		if (this.secondarySprite == null && this.secondarySpriteId >= 0 && spriteArchive != null) {
			this.secondarySprite = ArchiveLoader.loadSprite(spriteArchive, this.secondarySpriteId, 0, (byte) 0);
		}
		return this.secondarySprite;
	}

	/** The int value of a string that the script checked to be a number. */
	static int indexOfName(String text, int guard) {
		// Surrounding spaces are trimmed, so " 42 " gives 42. Text that is still not a number
		// throws NumberFormatException.
		return Integer.parseInt(text.trim());
	}
}
