/*
 * Builds the static LongCodec.handlers table with one EntryNode per file that
 * loader.getFileCount(35, …) reports, filling each node from getFile(35, index, …) when bytes come
 * back, and separately blends a Buffer3's position and orientation between two others by a
 * progress value. Each load call replaces both LongCodec.handlers and EntryNode.archive.
 */
package unnamed;

public final class DefinitionLoader4 {

	public static final int KIND_THIRTY_FOUR = 34;

	public static final int KIND_ONE = 1;
	public static final int KIND_EIGHT = 8;
	public static final int KIND_FOURTEEN = 14;
	public static final int KIND_FOUR = 4;
	
	
	
	/**
	 * Every slot gets an EntryNode, even when the file is missing, so the array holds no nulls.
	 * Guard must be -1634997918.
	 */
	public static void loadDefinitions(Buffer2 loader, Buffer2 tracker, int guard) {
		try {
			EntryNode.archive = tracker;
			// EntryNode.count keeps the file count multiplied by 986974159; the array length and
			// the loop bound both multiply it by 1333239599, so they always agree.
			EntryNode.count = loader.getFileCount(35, (byte) -75) * 986974159;
			LongCodec.handlers = new EntryNode[1333239599 * EntryNode.count];

			for (int index = 0; index < 1333239599 * EntryNode.count; ++index) {
				if (guard != -1634997918) {
					throw new IllegalStateException();
				}

				// When getFile gives null, the slot keeps a freshly constructed node with no
				// fields read.
				byte[] data = loader.getFile(35, index, -1387722187);

				LongCodec.handlers[index] = new EntryNode(index);

				if(null != data) {
					if (guard != -1634997918) {
						return;
					}

					LongCodec.handlers[index].readFields(new Buffer(data), -29053280);
					// Bounds are computed only after readFields has filled the node from the file
					// bytes.
					LongCodec.handlers[index].computeBounds((short) 3432);

				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "od.ac(" + ')');
		}

	}

	
	public static final int KIND_FIVE = 5;

	DefinitionLoader4() throws Throwable {
		throw new Error();
	}

	static void moveAlongLine(Buffer3 from, Buffer3 to, float progress, Buffer3 target, byte guard) {
		try {
			// Progress is clamped to 0..1, so any value outside snaps to the start or end pose; x
			// and y are linear blends that equal from's at 0 and to's at 1.
			progress = Math.max(0.0F, Math.min(progress, 1.0F));
			int x = (int)((float)(to.getX(-1720246340) - from.getX(-1297925613)) * progress) + from.getX(85319747);
			int y = (int)((float)(to.getY(2084132012) - from.getY(2084132012)) * progress) + from.getY(2084132012);
			target.setPosition(x, y, -1870514764);
			int startAngle = from.getOrientation((byte) 11);
			// Masking with 2047 puts the difference in 0..2047 even when the subtraction is
			// negative; for example from 2000 to 100 gives 148, a forward turn of 148 units.
			int angleDelta = to.getOrientation((byte) 11) - startAngle & 2047;
			int turn;
			// take the shorter way around the 2048-unit circle
			if (angleDelta > 1024) {
				if (guard != 3) {
					throw new IllegalStateException();
				}

				// From 100 to 2000 the difference is 1900, so the turn becomes -148 and progress
				// 0.5 gives 100 - 74 = 26; guard must be 3 on this branch.
				turn = -(2048 - angleDelta);
			} else {
				turn = angleDelta;
			}

			turn = (int)((float)turn * progress) + from.getOrientation((byte) 11);
			Buffer3.setOrientation(target, turn, (byte) -84);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "od.ai(" + ')');
		}
	}

}
