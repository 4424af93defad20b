/*
 * Builds and draws from a table of square byte masks: eight shape rows with four orientations
 * each, where a cell holds -1 when the shape covers it and 0 otherwise. An initMasks method
 * allocates masks as an 8 by 4 array and then calls one builder per row, 0 to 7 in order. Each
 * builder takes a side from size, allocates side*side bytes and walks y and x in chosen directions
 * while a running index advances once per cell, so the loop directions decide how the stored shape
 * is flipped. Rows pair up on shared lines: rows 1 and 3, rows 2 and 4, and rows 6 and 7 test
 * opposite sides of the same line, and both rows of a pair include the cells on that line. The
 * drawMasked methods turn a shape code and rotation into a table entry through rotateOrientation
 * and mapShapeType and pass it to Graphics.drawMask, drawing nothing while masks is still null.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

public class ShapeMaskTable {

	static final int LEVEL_COUNT = 5;
	/**
	 * Indexed as masks[row][orientation], with rows 0 to 7 and orientations 0 to 3. It stays null
	 * until an initMasks method runs, and the draw methods test it before indexing. Each filled
	 * entry is a flat row-major array whose length is the square of the side.
	 */
	byte[][][] masks;
	static NetworkStream sharedInstance;
	/**
	 * Holds the constructor argument multiplied by -913664243. Readers multiply it again, most
	 * often by -1887432763, to get the mask side used for array lengths, loop bounds and the side
	 * passed to Graphics.drawMask.
	 */
	int size;
	static final String TOKEN_PATH = "shield/oauth/token";
	public static final int DEFAULT_FLAG = 1;

	/**
	 * Fills row 4 with the wedge x >= y>>1 for orientations 0 and 2 and the test y <= x<<1 for
	 * orientations 1 and 3. For orientations 1 and 3, x is the outer loop, so the shape is written
	 * one column at a time rather than one row at a time.
	 */
	void buildMaskType4() {
		{
			byte[] mask = new byte[size * -470307897 * (1277832490 * size)];
			int idx = 0;
			for (int y = size * -4033711 - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					// Worked case with a side of 4: the first stored row is y=3, where y>>1 is 1,
					// so x=3, 2 and 1 are set and x=0 is left clear. Row y=0 sets all four cells,
					// and the mask ends with 14 of its 16 cells set.
					if (x >= y >> 1)
						mask[idx] = -1;
					idx++;
				}
			}
			masks[4][0] = mask;
		}
		{
			byte[] mask = new byte[986954863 * size * (size * -948497597)];
			int idx = 0;
			// With x in the outer loop descending, stored row k holds column x = side-1-k, and
			// within it y runs upward. The test y <= 2x then fills each stored row from its start.
			for (int x = size * -1887432763 - 1; x >= 0; x--) {
				for (int y = 0; y < -902732160 * size; y++) {
					if (y <= x << 1)
						mask[idx] = -1;
					idx++;
				}
			}
			masks[4][1] = mask;
		}
		{
			byte[] mask = new byte[size * -332112886 * (1066500207 * size)];
			int idx = 0;
			for (int y = 0; y < size * -387491493; y++) {
				for (int x = 0; x < 833178522 * size; x++) {
					if (x >= y >> 1)
						mask[idx] = -1;
					idx++;
				}
			}
			masks[4][2] = mask;
		}
		{
			byte[] mask = new byte[size * -1344493297 * (size * -1887432763)];
			int idx = 0;
			// Here x runs upward in the outer loop while y runs downward inside it, so stored row
			// k is column k with its y values reversed. This gives a mirror of orientation 1.
			for (int x = 0; x < size * -1887432763; x++) {
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					if (y <= x << 1)
						mask[idx] = -1;
					idx++;
				}
			}
			masks[4][3] = mask;
		}
	}

	/**
	 * Draws one mask at x,y by passing color, secondColor, width, height, the chosen mask and its
	 * side to Graphics.drawMask. Shape 0 or a zero side draws nothing. While the table is null
	 * nothing is drawn either, unless check is 1520787950 or more, in which case an
	 * IllegalStateException is raised and then wrapped.
	 */
	void drawMasked(int x, int y, int width, int height, int color, int secondColor,
			int shape, int rotation, int check) {
		try {
			if (0 != shape && -1887432763 * size != 0) {
				if (masks != null) {
					// rotateOrientation has to see the raw shape code before mapShapeType folds
					// codes 9 to 11 into other rows, because the rotation shift depends on which
					// of those codes was given.
					int rotationIndex = rotateOrientation(rotation, shape,
							-1173757502);
					int shapeIndex = mapShapeType(shape, (short) -19075);
					// shapeIndex is 1-based, hence the -1: code 1 reads row 0 and code 11, mapped
					// to 8, reads row 7. A code above 11 or below 0, or a rotation outside 0 to 3
					// for codes 1 to 8, indexes past the 8 by 4 table, and the resulting exception
					// is wrapped below.
					Graphics.drawMask(x, y, color, secondColor, width, height,
							masks[shapeIndex - 1][rotationIndex], size * -1887432763, true);
				} else if (check >= 1520787950)
					throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			// The RuntimeException is rethrown as whatever ErrorWrapper.wrapError returns for it,
			// tagged with this method's short label. The other try blocks in this class follow the
			// same pattern, each with its own tag.
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ac(" + ')');
		}
	}

	/**
	 * Fills row 3 of another instance's table through its fields, using the same per-cell tests
	 * and loop directions as buildMaskType3. t.masks must already hold its 8 by 4 array, because
	 * the method stores into t.masks[3][0..3].
	 */
	public static void buildMaskType3Static(ShapeMaskTable t) {
		if (t == null) {
			t.buildMaskType7C();
			return;
		}

		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			index0 = 0;
			for (int y = 384189431 * t.size - 1; y >= 0; y--) {
				for (int x = 0; x < 1674106592 * t.size; x++) {
					// Worked case with a side of 4 and y running downward: y=3 and y=2 have a
					// threshold of 1, so three cells each are set; y=1 and y=0 have a threshold of
					// 0, so all four are set. That gives 14 cells, with the narrow rows stored
					// first.
					if (x >= y >> 1) {
						mask0[index0] = -1;
					}
					index0++;
				}
			}
			t.masks[3][0] = mask0;
		}
		{
			mask1 = new byte[t.size * -1887432763 * (-530688931 * t.size)];
			index1 = 0;
			for (int y = 0; y < -2141306058 * t.size; y++) {
				for (int x = 0; x < -183282235 * t.size; x++) {
					// Worked case with a side of 4 and y running upward: y=0 allows only x=0, y=1
					// allows x up to 2, and y=2 and y=3 fill the whole row. That gives 1+3+4+4 =
					// 12 cells.
					if (x <= y << 1) {
						mask1[index1] = -1;
					}
					index1++;
				}
			}
			t.masks[3][1] = mask1;
		}
		{
			mask2 = new byte[1005157824 * t.size * (-1887432763 * t.size)];
			index2 = 0;
			for (int y = 0; y < t.size * 394473551; y++) {
				for (int x = -1887432763 * t.size - 1; x >= 0; x--) {
					if (x >= y >> 1) {
						mask2[index2] = -1;
					}
					index2++;
				}
			}
			t.masks[3][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * t.size * (-1887432763 * t.size)];
			index3 = 0;
			for (int y = t.size * -67063982 - 1; y >= 0; y--) {
				for (int x = t.size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y << 1) {
						mask3[index3] = -1;
					}
					index3++;
				}
			}
			t.masks[3][3] = mask3;
		}
	}

	/**
	 * Adjusts a rotation for the special shape codes. Code 9 moves it one step forward, codes 10
	 * and 11 move it one step back, and each result is reduced with & 3. Any other code returns
	 * rotation unchanged, so for those codes the caller must already supply a value from 0 to 3.
	 */
	int rotateOrientation(int rotation, int shape, int check) {
		try {
			if (9 == shape) {
				// The + binds tighter than &, so this is (1 + rotation) & 3. Rotation 3 with code
				// 9 gives 4 & 3 = 0, which wraps around to the first orientation.
				rotation = 1 + rotation & 3;
			}
			if (shape == 10)
				rotation = 3 + rotation & 3;
			if (11 == shape) {
				// For code 11, a check equal to 732377184 throws. The four draw methods pass
				// -1173757502, -335246278, 2000424978 and 1596393164, so none of them trips this
				// test.
				if (check == 732377184)
					throw new IllegalStateException();
				rotation = 3 + rotation & 3;
			}
			return rotation;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ax(" + ')');
		}
	}

	/**
	 * Maps a shape code to a 1-based table row. Codes 9 and 10 share row 1 with code 1, code 11
	 * shares row 8 with code 8, and every other code passes through unchanged, so callers subtract
	 * 1 before indexing masks.
	 */
	int mapShapeType(int shape, short flags) {
		try {
			if (shape == 9 || 10 == shape)
				return 1;
			if (shape == 11) {
				// flags of 2049 or more throw for code 11. The draw methods pass -19075, -5032,
				// -24717 and -21750, all far below that limit.
				if (flags >= 2049)
					throw new IllegalStateException();
				return 8;
			}
			return shape;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ah(" + ')');
		}
	}

	/**
	 * Runs the same lookup and draw as drawMasked, without the check argument or the exception
	 * wrapper. It draws only when the shape is nonzero, the side product is nonzero and the table
	 * is built, and a bad shape or rotation surfaces to the caller unwrapped.
	 */
	void drawMaskedB(int x, int y, int width, int height, int color, int secondColor,
			int shape, int rotation) {
		if (0 != shape && -1887432763 * size != 0 && masks != null) {
			int rotationIndex = rotateOrientation(rotation, shape, -335246278);
			int shapeIndex = mapShapeType(shape, (short) -5032);
			Graphics.drawMask(x, y, color, secondColor, width, height,
					masks[shapeIndex - 1][rotationIndex], size * -1887432763, true);
		}
	}

	/**
	 * Runs WorldUpdater.addPlayerToScene for every index in client.playerIndexList except the local
	 * player and the current target. A flag of 16 returns before any update.
	 */
	static void addPlayersToScene(Renderer renderer, byte flag) {
		try {
			// The loop visits only the first count entries of activeIndices. count is the list's
			// activeCount multiplied by a constant, in the same way as the other client fields
			// compared below.
			int count = client.playerIndexList.activeCount * -1912688021;
			int[] indices = client.playerIndexList.activeIndices;
			for (int index = 0; index < count; index++) {
				// The flag test sits inside the loop, so when count is 0 the body never runs and
				// flag 16 makes no difference: the method simply returns.
				if (flag == 16)
					return;
				if (indices[index] != 1272901769 * client.localPlayerIndex) {
					if (flag == 16)
						throw new IllegalStateException();
					// The target player is left out, and only other non-local indices reach
					// addPlayerToScene.
					if (1648241705 * client.targetPlayerIndex == indices[index]) {
						if (flag == 16)
							throw new IllegalStateException();
					} else
						WorldUpdater.addPlayerToScene(renderer, indices[index], true, (short) 6603);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.il(" + ')');
		}
	}

	/**
	 * Another unwrapped entry to the lookup-and-draw path. It draws nothing when shape is 0, when
	 * the size product in its guard is 0, or when the table is still null.
	 */
	void drawMaskedC(int x, int y, int width, int height, int color, int secondColor,
			int shape, int rotation) {
		if (0 != shape && 514243511 * size != 0 && masks != null) {
			int rotationIndex = rotateOrientation(rotation, shape, 2000424978);
			int shapeIndex = mapShapeType(shape, (short) -24717);
			Graphics.drawMask(x, y, color, secondColor, width, height,
					masks[shapeIndex - 1][rotationIndex], size * -1887432763, true);
		}
	}

	/**
	 * Fills row 2 with the shallow wedge x <= y>>1 for orientations 0 and 2 and the steep wedge x
	 * >= y<<1 for orientations 1 and 3. Loop direction picks the flip. flag must be above 9,
	 * otherwise the first guard throws before any cell is set; every init method passes a larger
	 * value (35, 10, 126, 12 or 86).
	 */
	void buildMaskType2(byte flag) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[size * -1887432763 * (size * -1887432763)];
				index0 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (flag <= 9)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (flag <= 9)
							throw new IllegalStateException();
						// Worked case with a side of 4 and both loops descending: at y=3 the
						// threshold is 1, so x=3 and x=2 stay clear while x=1 and x=0 are set. The
						// covered cells therefore sit at the end of each stored row, six cells in
						// all.
						if (x <= y >> 1) {
							if (flag <= 9)
								throw new IllegalStateException();
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[2][0] = mask0;
			}
			{
				mask1 = new byte[size * -1887432763 * (-1887432763 * size)];
				index1 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (flag <= 9)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (flag <= 9)
							throw new IllegalStateException();
						// Worked case with a side of 4 and y descending: y=3 and y=2 need x >= 6
						// or x >= 4, so nothing is set. y=1 sets x=2 and x=3, and y=0 sets the
						// whole row. The first two stored rows stay empty.
						if (x >= y << 1) {
							if (flag <= 9)
								throw new IllegalStateException();
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[2][1] = mask1;
			}
			{
				mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (flag <= 9)
						throw new IllegalStateException();
					for (int x = 0; x < size * -1887432763; x++) {
						if (flag <= 9)
							return;
						if (x <= y >> 1) {
							if (flag <= 9)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[2][2] = mask2;
			}
			{
				mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
				index3 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					if (flag <= 9)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (x >= y << 1) {
							if (flag <= 9)
								throw new IllegalStateException();
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[2][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ay(" + ')');
		}
	}

	/**
	 * Fills row 3 on the opposite side of the same lines used by row 1, with matching loop
	 * directions: x >= y>>1 and x <= y<<1. check must be below -739739189, otherwise the first
	 * inner guard throws before any write. Every init method passes a more negative value.
	 */
	void buildMaskType3(int check) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
				index0 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= -739739189)
							throw new IllegalStateException();
						// Row 1's orientation 0 covers 6 cells of a 4 by 4 mask and this one
						// covers 14. They share the 4 cells where x equals y>>1, so 6 + 14 - 4 =
						// 16, which covers the whole square.
						if (x >= y >> 1) {
							if (check >= -739739189)
								return;
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[3][0] = mask0;
			}
			{
				mask1 = new byte[size * -1887432763 * (-1887432763 * size)];
				index1 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= -739739189)
							return;
						if (x <= y << 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[3][1] = mask1;
			}
			{
				mask2 = new byte[-1887432763 * size * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check >= -739739189)
							throw new IllegalStateException();
						if (x >= y >> 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[3][2] = mask2;
			}
			{
				mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
				index3 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (check >= -739739189)
							return;
						if (x <= y << 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[3][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.al(" + ')');
		}
	}

	/**
	 * Fills row 5 of t's table with half-square masks. Orientation 0 sets columns up to side/2 and
	 * orientation 2 sets columns from side/2 upward. check must differ from -1948247025, which
	 * every caller satisfies.
	 */
	public static void buildMaskType5Static(ShapeMaskTable t, int check) {
		if (t == null) {
			t.buildMaskType3C(check);
			return;
		}
		try {
			byte[] unusedMask = new byte[-1887432763 * t.size * (-1887432763 * t.size)];
			int unusedIndex = 0;

			byte[] mask0 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			int index0 = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				if (check == -1948247025)
					throw new IllegalStateException();
				for (int x = 0; x < -1887432763 * t.size; x++) {
					// The product is taken first and then divided, and integer division makes the
					// halves unequal on even sides. With a side of 4, side/2 is 2, so this mask
					// covers columns 0 to 2 (12 cells) while orientation 2 covers columns 2 and 3
					// (8 cells).
					if (x <= -1887432763 * t.size / 2) {
						if (check == -1948247025)
							throw new IllegalStateException();
						mask0[index0] = -1;
					}
					index0++;
				}
			}
			t.masks[5][0] = mask0;

			byte[] mask1 = new byte[-1887432763 * t.size * (t.size * -1887432763)];
			int index1 = 0;
			// x is the outer loop here, so index1 equals x*side + y. The test on x therefore fills
			// whole stored rows: the first side/2+1 rows are set and the rest stay clear.
			for (int x = 0; x < t.size * -1887432763; x++) {
				if (check == -1948247025)
					return;
				for (int y = 0; y < -1887432763 * t.size; y++) {
					if (x <= -1887432763 * t.size / 2) {
						if (check == -1948247025)
							throw new IllegalStateException();
						mask1[index1] = -1;
					}
					index1++;
				}
			}
			t.masks[5][1] = mask1;

			byte[] mask2 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			int index2 = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				if (check == -1948247025)
					return;
				for (int x = 0; x < t.size * -1887432763; x++) {
					if (check == -1948247025)
						throw new IllegalStateException();
					if (x >= -1887432763 * t.size / 2) {
						if (check == -1948247025)
							throw new IllegalStateException();
						mask2[index2] = -1;
					}
					index2++;
				}
			}
			t.masks[5][2] = mask2;

			byte[] mask3 = new byte[t.size * -1887432763 * (t.size * -1887432763)];
			int index3 = 0;
			// As in orientation 1, x is the outer loop, so x >= side/2 sets the trailing stored
			// rows; with a side of 4 these are the last two rows.
			for (int x = 0; x < -1887432763 * t.size; x++) {
				if (check == -1948247025)
					return;
				for (int y = 0; y < t.size * -1887432763; y++) {
					if (check == -1948247025)
						throw new IllegalStateException();
					if (x >= -1887432763 * t.size / 2) {
						if (check == -1948247025)
							throw new IllegalStateException();
						mask3[index3] = -1;
					}
					index3++;
				}
			}
			t.masks[5][3] = mask3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.aw(" + ')');
		}
	}

	/**
	 * Fills row 4 on the opposite side of row 2's lines, using the same loop directions as
	 * buildMaskType2: x >= y>>1 and x <= y<<1. check must differ from -2086366831, and none of the
	 * init methods passes that value.
	 */
	void buildMaskType4B(int check) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[-1887432763 * size * (-1887432763 * size)];
				index0 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (check == -2086366831)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (check == -2086366831)
							throw new IllegalStateException();
						// Worked case with a side of 4 and both loops descending: at y=3, x=3, 2
						// and 1 are set and x=0 is clear. Row 2's matching mask had only x=1 and
						// x=0 set there, so the two overlap on the line cell x=1.
						if (x >= y >> 1) {
							if (check == -2086366831)
								return;
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[4][0] = mask0;
			}
			{
				mask1 = new byte[-1887432763 * size * (size * -1887432763)];
				index1 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (check == -2086366831)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check == -2086366831)
							throw new IllegalStateException();
						if (x <= y << 1) {
							if (check == -2086366831)
								throw new IllegalStateException();
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[4][1] = mask1;
			}
			{
				mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					if (check == -2086366831)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check == -2086366831)
							throw new IllegalStateException();
						if (x >= y >> 1) {
							if (check == -2086366831)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[4][2] = mask2;
			}
			{
				mask3 = new byte[size * -1887432763 * (size * -1887432763)];
				index3 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					if (check == -2086366831)
						throw new IllegalStateException();
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check == -2086366831)
							throw new IllegalStateException();
						if (x <= y << 1) {
							if (check == -2086366831)
								return;
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[4][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.as(" + ')');
		}
	}

	/**
	 * Builds the table once. If masks is already non-null the method returns at once, so repeated
	 * calls leave the existing masks in place.
	 */
	void initMasks() {
		if (masks != null)
			return;
		// The outer 8 by 4 array must exist before any builder runs, because each builder stores
		// its result into masks[row][orientation] instead of returning it.
		masks = new byte[8][4][];
		// Rows are filled in order 0 to 7, and each argument passes its builder's guard. For
		// example, 35 is above buildMaskType2's limit of 9, and 768370247 is above
		// buildMaskType7's limit of 76880915.
		buildMaskType0((byte) 56);
		buildMaskType1(-1139549912);
		buildMaskType2((byte) 35);
		buildMaskType3(-1713907952);
		buildMaskType4B(487438116);
		buildMaskType5Static(this, 1553444823);
		buildMaskType6Static(this, 172058358);
		buildMaskType7(768370247);
	}

	/**
	 * Fills row 7 with x >= y - side/2, the opposite side of row 6's line using the same loop
	 * directions, so the line cells belong to both rows. check must be above 76880915.
	 */
	void buildMaskType7(int check) {
		try {
			byte[] mask3;
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;

			int index3;
			int index0;
			int index1;
			int index2;
			{
				mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
				index3 = 0;
				mask0 = new byte[-1887432763 * size * (-1887432763 * size)];
				index0 = 0;
				// Worked case with a side of 4: the threshold is y - 2, so rows y=0, 1 and 2 are
				// full and row y=3 sets x=1 to 3. That gives 15 of the 16 cells.
				for (int y = 0; y < size * -1887432763; y++) {
					if (check <= 76880915)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check <= 76880915)
							throw new IllegalStateException();
						// Because * and / bind tighter than -, this reads as y minus half the
						// side, rounded toward zero. With a side of 5 the threshold is y - 2, the
						// same as for a side of 4.
						if (x >= y - size * -1887432763 / 2) {
							if (check <= 76880915)
								throw new IllegalStateException();
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[7][0] = mask0;
			}
			{
				mask1 = new byte[size * -1887432763 * (size * -1887432763)];
				index1 = 0;
				// Walking y downward stores the rows in reverse, so the one short row, y = side-1,
				// comes first. This mask is orientation 0 flipped top to bottom.
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check <= 76880915)
							return;
						if (x >= y - size * -1887432763 / 2) {
							if (check <= 76880915)
								throw new IllegalStateException();
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[7][1] = mask1;
			}

			{
				mask2 = new byte[size * -1887432763 * (size * -1887432763)];
				index2 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					if (check <= 76880915)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (check <= 76880915)
							throw new IllegalStateException();
						if (x >= y - size * -1887432763 / 2) {
							if (check <= 76880915)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[7][2] = mask2;
			}

			{
				mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
				index3 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check <= 76880915)
							return;
						if (x >= y - -1887432763 * size / 2)
							mask3[index3] = -1;
						index3++;
					}
				}
				masks[7][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.av(" + ')');
		}
	}

	/**
	 * Fills row 4 of t's table with the same tests and loop directions as buildMaskType4B, storing
	 * into t.masks, which must already be allocated.
	 */
	public static void buildMaskType4Static(ShapeMaskTable t) {
		if (t == null) {
			t.buildMaskType7C();
			return;
		}
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * t.size * (-1887432763 * t.size)];
			index0 = 0;
			for (int y = t.size * -1887432763 - 1; y >= 0; y--) {
				for (int x = t.size * -1887432763 - 1; x >= 0; x--) {
					if (x >= y >> 1) {
						mask0[index0] = -1;
					}
					index0++;
				}
			}
			t.masks[4][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * t.size * (t.size * -1887432763)];
			index1 = 0;
			for (int y = t.size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * t.size; x++) {
					if (x <= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			t.masks[4][1] = mask1;
		}
		{
			mask2 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			index2 = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * t.size; x++) {
					if (x >= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			t.masks[4][2] = mask2;
		}
		{
			mask3 = new byte[t.size * -1887432763 * (t.size * -1887432763)];
			index3 = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				for (int x = -1887432763 * t.size - 1; x >= 0; x--) {
					if (x <= y << 1) {
						mask3[index3] = -1;
					}
					index3++;
				}
			}
			t.masks[4][3] = mask3;
		}
	}

	/**
	 * Fills row 3 with the same tests and loop directions as buildMaskType3, but without the check
	 * guards or the exception wrapper.
	 */
	void buildMaskType3B() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
			index0 = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[3][0] = mask0;
		}
		{
			mask1 = new byte[size * -1887432763 * (-1887432763 * size)];
			index1 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[3][1] = mask1;
		}
		{
			mask2 = new byte[-1887432763 * size * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[3][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
			index3 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[3][3] = mask3;
		}
	}

	void drawMaskedD(int x, int y, int width, int height, int color, int secondColor,
			int shape, int rotation) {
		if (0 != shape && -1887432763 * size != 0 && masks != null) {
			int rotationIndex = rotateOrientation(rotation, shape,
					1596393164);
			int shapeIndex = mapShapeType(shape, (short) -21750);
			Graphics.drawMask(x, y, color, secondColor, width, height,
					masks[shapeIndex - 1][rotationIndex], size * -1887432763, true);
		}
	}

	/**
	 * Same adjustment as rotateOrientation without the check or the wrapper: code 9 adds one,
	 * codes 10 and 11 subtract one, and the result is masked to 0..3.
	 */
	int rotateOrientationB(int rotation, int shape) {
		if (9 == shape) {
			rotation = 1 + rotation & 3;
		}
		if (shape == 10)
			rotation = 3 + rotation & 3;
		if (11 == shape)
			rotation = 3 + rotation & 3;
		return rotation;
	}

	int rotateOrientationC(int rotation, int shape) {
		if (9 == shape)
			rotation = 1 + rotation & 3;
		if (shape == 10)
			rotation = 3 + rotation & 3;
		if (11 == shape)
			rotation = 3 + rotation & 3;
		return rotation;
	}

	/**
	 * Same mapping as mapShapeType without the flags guard: codes 9 and 10 map to 1, code 11 maps
	 * to 8, and all other codes come back unchanged.
	 */
	int mapShapeTypeB(int shape) {
		if (shape == 9 || 10 == shape)
			return 1;
		if (shape == 11) {
			return 8;
		}
		return shape;
	}

	/**
	 * Only size is set here. masks stays null until an initMasks method runs, so any draw call
	 * before then draws nothing.
	 */
	ShapeMaskTable(int i) {
		size = -913664243 * i;
	}

	/**
	 * Same one-time build as initMasks with other guard arguments, each of which still passes. For
	 * example, 10 is just above buildMaskType2's limit of 9, and 77107705 is just above
	 * buildMaskType7's limit of 76880915.
	 */
	void initMasksB() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskType0((byte) -5);
		buildMaskType1(-1552539491);
		buildMaskType2((byte) 10);
		buildMaskType3(-2004198211);
		buildMaskType4B(-1020910538);
		buildMaskType5Static(this, -1512973281);
		buildMaskType6Static(this, -1182438615);
		buildMaskType7(77107705);
	}

	/**
	 * Same one-time build, again with arguments that pass each builder's guard. For example,
	 * -1369829268 is below buildMaskType3's limit of -739739189.
	 */
	void initMasksC() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskType0((byte) 66);
		buildMaskType1(-1240940257);
		buildMaskType2((byte) 126);
		buildMaskType3(-1369829268);
		buildMaskType4B(2023369284);
		buildMaskType5Static(this, 1447624826);
		buildMaskType6Static(this, -1471077398);
		buildMaskType7(230037615);
	}

	/**
	 * Same one-time build. Here -4 is nonzero, as buildMaskType0 requires, and -2053360005 is
	 * below buildMaskType1's limit of -999949208.
	 */
	void initMasksD() {
		if (masks != null)
			return;
		masks = new byte[8][4][];
		buildMaskType0((byte) -4);
		buildMaskType1(-2053360005);
		buildMaskType2((byte) 12);
		buildMaskType3(-1964506758);
		buildMaskType4B(-1718371200);
		buildMaskType5Static(this, 785508731);
		buildMaskType6Static(this, -1926282451);
		buildMaskType7(2111808146);
	}

	/**
	 * Fills row 5 with half-square masks, with y as the outer loop for all four orientations. It
	 * tests x against half the side for orientations 0 and 2 and tests y for orientations 1 and 3,
	 * so those two come out as top and bottom halves without swapping the loop order.
	 */
	void buildMaskType5B() {
		byte[] mask3;
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;

		int index3;
		int index0;
		int index1;
		int index2;
		{
			mask3 = new byte[311279332 * size * (1014954842 * size)];
			index3 = 0;

			mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
			index0 = 0;
			for (int y = 0; y < size * -2003676098; y++) {
				for (int x = 0; x < 1087075698 * size; x++) {
					if (x <= -1887432763 * size / 2)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[5][0] = mask0;
		}
		{

			mask1 = new byte[1138957977 * size * (size * -1474509427)];
			index1 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < -396204728 * size; x++) {
					if (y <= 307633038 * size / 2)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[5][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-2125599730 * size)];
			index2 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < size * -1739857634; x++) {
					if (x >= -1887432763 * size / 2)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[5][2] = mask2;
		}
		{
			mask3 = new byte[size * -1887432763 * (size * -1887432763)];
			index3 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (y >= -527528485 * size / 2)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[5][3] = mask3;
		}
	}

	/**
	 * Fills row 3 of t's table using the same per-cell tests and loop directions as
	 * buildMaskType3, with no guard or wrapper.
	 */
	public static void buildMaskType3Alt(ShapeMaskTable t) {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[t.size * -1887432763 * (-576858531 * t.size)];
			index0 = 0;
			for (int y = -1887432763 * t.size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * t.size; x++) {
					if (x >= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			t.masks[3][0] = mask0;
		}
		{
			mask1 = new byte[t.size * -1707358820 * (1406976891 * t.size)];
			index1 = 0;
			for (int y = 0; y < -1971361407 * t.size; y++) {
				for (int x = 0; x < 1479445243 * t.size; x++) {
					if (x <= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			t.masks[3][1] = mask1;
		}
		{
			mask2 = new byte[-1887432763 * t.size * (290764878 * t.size)];
			index2 = 0;
			for (int y = 0; y < t.size * -247570136; y++) {
				for (int x = 1370844569 * t.size - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			t.masks[3][2] = mask2;
		}
		{
			mask3 = new byte[-1983305899 * t.size * (1876030321 * t.size)];
			index3 = 0;
			for (int y = t.size * -1887432763 - 1; y >= 0; y--) {
				for (int x = t.size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			t.masks[3][3] = mask3;
		}
	}

	/**
	 * Fills row 0 with the same triangle tests and loop directions as buildMaskType0, without its
	 * flag guard.
	 */
	void buildMaskType0B() {
		{
			byte[] mask = new byte[size * -1887432763 * (-1887432763 * size)];
			int index = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					// Worked case with a side of 4: row y sets x=0 to y, giving 1+2+3+4 = 10
					// cells, which is side*(side+1)/2 with the diagonal included.
					if (x <= y)
						mask[index] = -1;
					index++;
				}
			}
			masks[0][0] = mask;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (size * -1887432763)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (x <= y)
						mask[index] = -1;
					index++;
				}
			}
			masks[0][1] = mask;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (-1887432763 * size)];
			int index = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					// The opposite triangle, which also has 10 cells for a side of 4. The two
					// triangles overlap on the 4 diagonal cells.
					if (x >= y)
						mask[index] = -1;
					index++;
				}
			}
			masks[0][2] = mask;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (-1887432763 * size)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y)
						mask[index] = -1;
					index++;
				}
			}
			masks[0][3] = mask;
		}
	}

	/**
	 * Fills row 2 using the same tests and loop directions as buildMaskType2, with no guard.
	 */
	void buildMaskType2B() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (size * 2043563086)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = size * 1283753223 - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[2][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = size * 1487868559 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[2][1] = mask1;
		}
		{
			mask2 = new byte[size * 63400031 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < -1493183400 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[2][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * size * (size * 1961101552)];
			index3 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -677107648 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[2][3] = mask3;
		}
	}

	/**
	 * Fills row 1 using the same tests and loop directions as buildMaskType1, with no check
	 * guards.
	 */
	void buildMaskType1B() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[10048433 * size * (size * 1657519333)];
			index0 = 0;
			for (int y = size * -95197397 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[1][0] = mask0;
		}
		{
			mask1 = new byte[-413370104 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * 189255145; x++) {
					// A position outside 0..length-1 is passed over without a write, but the
					// counter still moves on, so later cells keep their place in the row-major
					// layout.
					if (index1 < 0 || index1 >= mask1.length)
						index1++;
					else {
						if (x >= y << 1)
							mask1[index1] = -1;
						index1++;
					}
				}
			}
			masks[1][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-2028738366 * size)];
			index2 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 2014769281 * size - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[1][2] = mask2;
		}
		{
			mask3 = new byte[size * -703230288 * (size * -1887432763)];
			index3 = 0;
			for (int y = size * -1675603438 - 1; y >= 0; y--) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[1][3] = mask3;
		}
	}

	/**
	 * Fills row 1 with buildMaskType1's tests and loop directions, keeping the same index range
	 * check for orientation 1.
	 */
	void buildMaskType1C() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;

		{
			mask0 = new byte[-1887432763 * size * (size * -1887432763)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < 1749935846 * size; x++) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[1][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = 0; y < 148471800 * size; y++) {
				for (int x = 0; x < size * -805424814; x++) {
					if (index1 < 0 || index1 >= mask1.length)
						index1++;
					else {
						if (x >= y << 1)
							mask1[index1] = -1;
						index1++;
					}
				}
			}
			masks[1][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[1][2] = mask2;
		}
		{
			mask3 = new byte[size * 692076207 * (size * -1922414215)];
			index3 = 0;
			for (int y = size * -1192656535 - 1; y >= 0; y--) {
				for (int x = 773997242 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[1][3] = mask3;
		}
	}

	/**
	 * Fills row 1 with buildMaskType1's tests, loop directions and bounds, without its check
	 * guards.
	 */
	void buildMaskType1D() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (size * -1887432763)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[1][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (index1 < 0 || index1 >= mask1.length)
						index1++;
					else {
						if (x >= y << 1)
							mask1[index1] = -1;
						index1++;
					}
				}
			}
			masks[1][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[1][2] = mask2;
		}
		{
			mask3 = new byte[size * -1887432763 * (size * -1887432763)];
			index3 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[1][3] = mask3;
		}
	}

	/**
	 * Fills row 2 with buildMaskType2's tests, loop directions and bounds, without the flag
	 * guards.
	 */
	void buildMaskType2C() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (size * -1887432763)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[2][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[2][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[2][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * size * (size * -1887432763)];
			index3 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[2][3] = mask3;
		}
	}

	/**
	 * Fills row 2 using buildMaskType2's tests and loop directions, with no guard.
	 */
	void buildMaskType2D() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (size * -1887432763)];
			index0 = 0;
			for (int y = size * 1831064201 - 1; y >= 0; y--) {
				for (int x = size * -1419670496 - 1; x >= 0; x--) {
					if (x <= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[2][0] = mask0;
		}
		{
			mask1 = new byte[-1072887336 * size * (-1887432763 * size)];
			index1 = 0;
			for (int y = size * -1380823925 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[2][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < size * -1887432763; x++) {
					if (x <= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[2][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * size * (size * 1025091216)];
			index3 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[2][3] = mask3;
		}
	}

	/**
	 * Fills row 1 with the shallow wedge x <= y>>1 for orientations 0 and 2 and the steep wedge x
	 * >= y<<1 for orientations 1 and 3. check must be below -999949208, otherwise the first outer
	 * guard throws; every init method passes a value below it.
	 */
	void buildMaskType1(int check) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[-1887432763 * size * (size * -1887432763)];
				index0 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (check >= -999949208)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= -999949208)
							return;
						// Worked case with a side of 4, y descending and x ascending: y=3 and y=2
						// set x=0 and x=1, while y=1 and y=0 set only x=0. That gives six cells,
						// packed at the start of each stored row with the wider rows first.
						if (x <= y >> 1) {
							if (check >= -999949208)
								throw new IllegalStateException();
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[1][0] = mask0;
			}

			{
				mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
				index1 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (check >= -999949208)
						throw new IllegalStateException();
					for (int x = 0; x < size * -1887432763; x++) {
						if (check >= -999949208)
							throw new IllegalStateException();
						// The write is allowed only for 0 <= index1 < length. Otherwise the index
						// just advances and the cell is left clear.
						if (index1 >= 0) {
							if (check >= -999949208)
								throw new IllegalStateException();
							if (index1 < mask1.length) {
								if (x >= y << 1) {
									if (check >= -999949208)
										throw new IllegalStateException();
									mask1[index1] = -1;
								}
								index1++;
								// continue skips the shared index1++ below, so each cell advances
								// the index exactly once on either path.
								continue;
							}
							if (check >= -999949208)
								throw new IllegalStateException();
						}
						index1++;
					}
				}
				masks[1][1] = mask1;
			}

			{
				mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (check >= -999949208)
						throw new IllegalStateException();
					// x runs downward here, so the same cells as orientation 0 are stored at the
					// end of each row, and with y ascending the narrow rows come first.
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (x <= y >> 1) {
							if (check >= -999949208)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[1][2] = mask2;
			}

			{
				mask3 = new byte[size * -1887432763 * (size * -1887432763)];
				index3 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check >= -999949208)
							throw new IllegalStateException();
						// Worked case with a side of 4, both loops descending: y=3 and y=2 set
						// nothing, y=1 sets x=3 and x=2, and y=0 sets all four. The cells fill the
						// last two stored rows.
						if (x >= y << 1) {
							if (check >= -999949208)
								throw new IllegalStateException();
							mask3[index3] = -1;
						}
						index3++;
					}
				}

				masks[1][3] = mask3;
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ad(" + ')');
		}
	}

	/**
	 * Fills row 0 with the triangles x <= y (orientations 0 and 1) and x >= y (orientations 2 and
	 * 3). The orientations in each pair differ only in whether y runs up or down. flag must be
	 * nonzero, otherwise a guard throws, and the values passed by the init methods (56, -5, 66,
	 * -4, 75) are all nonzero.
	 */
	void buildMaskType0(byte flag) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
				index0 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					for (int x = 0; x < size * -1887432763; x++) {
						if (flag == 0)
							throw new IllegalStateException();
						if (x <= y) {
							if (flag == 0)
								throw new IllegalStateException();
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[0][0] = mask0;
			}
			{
				mask1 = new byte[-1887432763 * size * (size * -1887432763)];
				index1 = 0;
				// With y descending, the first stored row is y = side-1, which is full, so this is
				// orientation 0 flipped top to bottom.
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					for (int x = 0; x < size * -1887432763; x++) {
						if (flag == 0)
							throw new IllegalStateException();
						if (x <= y) {
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[0][1] = mask1;
			}
			{
				mask2 = new byte[-1887432763 * size * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					for (int x = 0; x < size * -1887432763; x++) {
						if (flag == 0)
							throw new IllegalStateException();
						if (x >= y) {
							if (flag == 0)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[0][2] = mask2;
			}

			{
				mask3 = new byte[size * -1887432763 * (-1887432763 * size)];
				index3 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					if (flag == 0)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (flag == 0)
							throw new IllegalStateException();
						if (x >= y) {
							if (flag == 0)
								return;
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[0][3] = mask3;
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ao(" + ')');
		}
	}

	/**
	 * Builds the table once, like initMasks. If masks already exists, check must equal 1030172819,
	 * otherwise an IllegalStateException is raised and wrapped. If masks is null, the table is
	 * allocated and rows 0 to 7 are filled in order.
	 */
	void initMasksIfNeeded(int check) {
		try {
			if (masks != null) {
				if (check != 1030172819)
					throw new IllegalStateException();
				return;
			}
			masks = new byte[8][4][];
			buildMaskType0((byte) 75);
			buildMaskType1(-1740464547);
			buildMaskType2((byte) 86);
			buildMaskType3(-1486502707);
			buildMaskType4B(817972427);
			buildMaskType5Static(this, -2138968423);
			buildMaskType6Static(this, -926924113);
			buildMaskType7(1635614363);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.af(" + ')');
		}
	}

	/**
	 * Fills row 4 with the same tests, loop directions and bounds as buildMaskType4B, without the
	 * check guards.
	 */
	void buildMaskType4C() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (-1887432763 * size)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[4][0] = mask0;
		}

		{
			mask1 = new byte[-1887432763 * size * (size * -1887432763)];
			index1 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[4][1] = mask1;
		}

		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[4][2] = mask2;
		}

		{
			mask3 = new byte[size * -1887432763 * (size * -1887432763)];
			index3 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[4][3] = mask3;
		}
	}

	/**
	 * Same mapping as mapShapeType without the flags argument: codes 9 and 10 map to 1, code 11
	 * maps to 8, and all others pass through.
	 */
	int mapShapeTypeC(int shape) {
		if (shape == 9 || 10 == shape)
			return 1;
		if (shape == 11)
			return 8;
		return shape;
	}

	/**
	 * Fills row 4 with buildMaskType4B's tests, loop directions and bounds, unguarded.
	 */
	void buildMaskType4D() {
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;
		byte[] mask3;

		int index0;
		int index1;
		int index2;
		int index3;
		{
			mask0 = new byte[-1887432763 * size * (-1887432763 * size)];
			index0 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x >= y >> 1)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[4][0] = mask0;
		}
		{
			mask1 = new byte[-1887432763 * size * (size * -1887432763)];
			index1 = 0;
			for (int y = size * -1887432763 - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y << 1)
						mask1[index1] = -1;
					index1++;
				}
			}
			masks[4][1] = mask1;
		}
		{
			mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
			index2 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y >> 1)
						mask2[index2] = -1;
					index2++;
				}
			}
			masks[4][2] = mask2;
		}
		{
			mask3 = new byte[size * -1887432763 * (size * -1887432763)];
			index3 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x <= y << 1)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[4][3] = mask3;
		}
	}

	/**
	 * Fills row 5 with y as the outer loop for all four orientations. It tests x against half the
	 * side for orientations 0 and 2 and tests y for orientations 1 and 3.
	 */
	void buildMaskType5C() {
		byte[] mask3;
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;

		int index3;
		int index0;
		int index1;
		int index2;
		{
			mask3 = new byte[1715625957 * size * (-1832681483 * size)];
			index3 = 0;

			{
				mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
				index0 = 0;
				for (int y = 0; y < size * -631211313; y++) {
					for (int x = 0; x < -1887432763 * size; x++) {
						if (x <= -1887432763 * size / 2)
							mask0[index0] = -1;
						index0++;
					}
				}
				masks[5][0] = mask0;
			}

			{
				mask1 = new byte[506538844 * size * (size * -2058733311)];
				index1 = 0;
				for (int y = 0; y < size * -747619983; y++) {
					for (int x = 0; x < -1887432763 * size; x++) {
						if (y <= -2008898728 * size / 2)
							mask1[index1] = -1;
						index1++;
					}
				}
				masks[5][1] = mask1;
			}
			{
				mask2 = new byte[size * 283152905 * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					for (int x = 0; x < size * -1887432763; x++) {
						if (x >= -1887432763 * size / 2)
							mask2[index2] = -1;
						index2++;
					}
				}
				masks[5][2] = mask2;
			}
			{
				mask3 = new byte[size * -1887432763 * (size * 756606056)];
				index3 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					for (int x = 0; x < size * -1887432763; x++) {
						if (y >= -992704355 * size / 2)
							mask3[index3] = -1;
						index3++;
					}
				}
				masks[5][3] = mask3;
			}
		}
	}

	/**
	 * Fills row 6 with the small corner triangle x <= y - side/2. The four orientations differ
	 * only in the directions of y and x.
	 */
	void buildMaskType6() {
		{
			byte[] mask = new byte[size * -1887432763 * (-1887432763 * size)];
			int index = 0;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (size * -1887432763)];
			int index = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					// Worked case with a side of 4: the threshold is y - 2, so only y=2 (x=0) and
					// y=3 (x=0 and 1) set cells, 3 in total. With a side of 5 the threshold is
					// still y - 2 and y=4 adds three more, giving 6.
					if (x <= y - -1887432763 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][0] = mask;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (-1887432763 * size)];
			int index = 0;
			// Descending y stores the bottom rows first, so the triangle moves to the start of the
			// array. Orientation 2 also reverses x, which moves the triangle to the end of each
			// row.
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x <= y - -1887432763 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][1] = mask;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (-1887432763 * size)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y - -1887432763 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][2] = mask;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (size * -1887432763)];
			int index = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x <= y - size * -1887432763 / 2)
						mask[index] = -1;
					index++;

				}
			}
			masks[6][3] = mask;
		}
	}

	/**
	 * Fills row 6 with buildMaskType6's per-cell tests and loop directions, computing its bounds
	 * and thresholds from size with its own constants.
	 */
	void buildMaskType6B() {
		{
			byte[] mask = new byte[size * -224870681 * (-1887432763 * size)];
			int index = 0;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (size * 135312758)];
			int index = 0;
			for (int y = 0; y < -1356608866 * size; y++) {
				for (int x = 0; x < -1069935438 * size; x++) {
					if (x <= y - -1887432763 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][0] = mask;
		}
		{
			byte[] mask = new byte[-375095502 * size * (-1948607950 * size)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < 1688745592 * size; x++) {
					if (x <= y - -632647938 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][1] = mask;
		}
		{
			byte[] mask = new byte[size * 1776707514 * (-1887432763 * size)];
			int index = 0;
			for (int y = 1767983910 * size - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x <= y - -992458124 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][2] = mask;
		}
		{
			byte[] mask = new byte[size * -310413968 * (size * -1494829229)];
			int index = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 2005897488 * size - 1; x >= 0; x--) {
					if (x <= y - size * 1387703415 / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[6][3] = mask;
		}
	}

	/**
	 * Fills row 7 with the same tests, loop directions and bounds as buildMaskType7, without the
	 * check guards.
	 */
	void buildMaskType7B() {
		{
			byte[] mask = new byte[-1887432763 * size * (-1887432763 * size)];
			int index = 0;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (-1887432763 * size)];
			int index = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y - size * -1887432763 / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[7][0] = mask;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (size * -1887432763)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y - size * -1887432763 / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[7][1] = mask;
		}
		{
			byte[] mask = new byte[size * -1887432763 * (size * -1887432763)];
			int index = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x >= y - size * -1887432763 / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[7][2] = mask;
		}
		{
			byte[] mask = new byte[-1887432763 * size * (-1887432763 * size)];
			int index = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y - -1887432763 * size / 2)
						mask[index] = -1;
					index++;
				}
			}
			masks[7][3] = mask;
		}
	}

	/**
	 * Fills row 0 of t's table with buildMaskType0's triangle tests and loop directions, storing
	 * into t.masks, which must already be allocated.
	 */
	public static void buildMaskType0Static(ShapeMaskTable t) {
		{
			byte[] mask = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			int index = 0;
			for (int y = 0; y < -1887432763 * t.size; y++) {
				for (int x = 0; x < t.size * -1887432763; x++) {
					if (x <= y)
						mask[index] = -1;
					index++;
				}
			}
			t.masks[0][0] = mask;
		}
		{
			byte[] mask = new byte[-1887432763 * t.size * (t.size * -1887432763)];
			int index = 0;
			for (int y = -1887432763 * t.size - 1; y >= 0; y--) {
				for (int x = 0; x < t.size * -1887432763; x++) {
					if (x <= y)
						mask[index] = -1;
					index++;
				}
			}
			t.masks[0][1] = mask;
		}

		{
			byte[] mask = new byte[-1887432763 * t.size * (-1887432763 * t.size)];
			int index = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				for (int x = 0; x < t.size * -1887432763; x++) {
					if (x >= y)
						mask[index] = -1;
					index++;
				}
			}
			t.masks[0][2] = mask;
		}

		{
			byte[] mask = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			int index = 0;
			for (int y = -1887432763 * t.size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * t.size; x++) {
					if (x >= y)
						mask[index] = -1;
					index++;
				}
			}
			t.masks[0][3] = mask;
		}
	}

	/**
	 * Fills row 7 with the test x >= y - half the side and buildMaskType7's loop directions, with
	 * bounds taken from size through several constants.
	 */
	void buildMaskType7C() {
		byte[] mask3;
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;

		int index3;
		int index0;
		int index1;
		int index2;
		{
			mask3 = new byte[909434043 * size * (-1831298356 * size)];
			index3 = 0;

			mask0 = new byte[-1175954435 * size * (-517724675 * size)];
			index0 = 0;
			for (int y = 0; y < size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y - size * -1887432763 / 2)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[7][0] = mask0;
		}
		{
			mask1 = new byte[size * -1887432763 * (size * -1976608597)];
			index1 = 0;
			for (int y = -590107693 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -422283433 * size; x++) {
					if (x >= y - size * -1887432763 / 2)
						mask1[index1] = -1;
					index1++;

				}
			}
			masks[7][1] = mask1;
		}
		{
			mask2 = new byte[size * -759756127 * (size * 15438647)];
			index2 = 0;
			for (int y = 682913688 * size - 1; y >= 0; y--) {
				for (int x = size * -1887432763 - 1; x >= 0; x--) {
					if (x >= y - size * -1887432763 / 2)
						mask2[index2] = -1;
					index2++;

				}
			}
			masks[7][2] = mask2;
		}
		{
			mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
			index3 = 0;
			for (int y = 0; y < -1887432763 * size; y++) {
				for (int x = 515123266 * size - 1; x >= 0; x--) {
					if (x >= y - -381597730 * size / 2)
						mask3[index3] = -1;
					index3++;
				}
			}
			masks[7][3] = mask3;
		}
	}

	/**
	 * Fills row 7 using buildMaskType7's loop directions and the x >= y - threshold test, with its
	 * thresholds computed from size through its own constants.
	 */
	void buildMaskType7D() {
		byte[] mask3;
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;

		int index3;
		int index0;
		int index1;
		int index2;
		{
			mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
			index3 = 0;

			mask0 = new byte[-1887432763 * size * (248906733 * size)];
			index0 = 0;
			for (int y = 0; y < size * 2137032638; y++) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y - size * 1477612127 / 2)
						mask0[index0] = -1;
					index0++;
				}
			}
			masks[7][0] = mask0;
		}
		{
			mask1 = new byte[size * -1887432763 * (size * -2098351726)];
			index1 = 0;
			for (int y = -1673149187 * size - 1; y >= 0; y--) {
				for (int x = 0; x < -1887432763 * size; x++) {
					if (x >= y - size * -1887432763 / 2)
						mask1[index1] = -1;
					index1++;

				}
			}
			masks[7][1] = mask1;
		}
		{
			mask2 = new byte[size * 1969592884 * (size * -469268307)];
			index2 = 0;
			for (int y = -1887432763 * size - 1; y >= 0; y--) {
				for (int x = size * 549239898 - 1; x >= 0; x--) {
					if (x >= y - size * -1418913768 / 2)
						mask2[index2] = -1;
					index2++;

				}
			}
			masks[7][2] = mask2;
		}
		{
			mask3 = new byte[-736213755 * size * (1555167116 * size)];
			index3 = 0;
			for (int y = 0; y < -1715337092 * size; y++) {
				for (int x = -1887432763 * size - 1; x >= 0; x--) {
					if (x >= y - 1199272165 * size / 2)
						mask3[index3] = -1;
					index3++;

				}
			}
			masks[7][3] = mask3;
		}
	}

	/**
	 * Fills row 5 of t's table: x is tested for orientations 0 and 2 and y for orientations 1 and
	 * 3, with y as the outer loop each time.
	 */
	public static void buildMaskType5Alt(ShapeMaskTable t) {
		byte[] mask3;
		byte[] mask0;
		byte[] mask1;
		byte[] mask2;

		int index3;
		int index0;
		int index1;
		int index2;
		{
			mask3 = new byte[-1887432763 * t.size * (-150167147 * t.size)];
			index3 = 0;

			mask0 = new byte[t.size * -1887432763 * (316008208 * t.size)];
			index0 = 0;
			for (int y = 0; y < t.size * -1887432763; y++) {
				for (int x = 0; x < -1887432763 * t.size; x++) {
					if (x <= -1887432763 * t.size / 2)
						mask0[index0] = -1;
					index0++;
				}
			}
			t.masks[5][0] = mask0;
		}
		{
			mask1 = new byte[-1976258419 * t.size * (t.size * 1227425985)];
			index1 = 0;
			for (int y = 0; y < t.size * -1138616897; y++) {
				for (int x = 0; x < 2023337473 * t.size; x++) {
					if (y <= -1887432763 * t.size / 2) {
						mask1[index1] = -1;
					}
					index1++;
				}
			}
			t.masks[5][1] = mask1;
		}

		{
			mask2 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
			index2 = 0;
			for (int y = 0; y < t.size * 1247733934; y++) {
				for (int x = 0; x < t.size * 162639246; x++) {
					if (x >= -2072721410 * t.size / 2) {
						mask2[index2] = -1;
					}
					index2++;
				}
			}
			t.masks[5][2] = mask2;
		}

		{
			mask3 = new byte[t.size * 1090060592 * (t.size * -244798446)];
			index3 = 0;
			for (int y = 0; y < 2120404618 * t.size; y++) {
				for (int x = 0; x < t.size * -1107835166; x++) {
					if (y >= -1887432763 * t.size / 2)
						mask3[index3] = -1;
					index3++;
				}
			}
			t.masks[5][3] = mask3;
		}
	}

	/**
	 * Returns whatever ClipboardSupport gives for Connection.clipboardHandle. The check argument is not
	 * read.
	 */
	public static Clipboard getSystemClipboard(int check) {
		try {
			// The byte 1 is passed through as given; whatever ClipboardSupport.getClipboard
			// returns is handed straight back.
			return (ClipboardSupport.getClipboard(Connection.clipboardHandle,
					(byte) 1));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "mh.on(" + ')');
		}
	}

	/**
	 * Fills row 6 of t's table with x <= y - side/2 in four loop orders. check must be below
	 * 538633050, otherwise the first guard throws; the init methods pass 172058358 or negative
	 * values, all below it.
	 */
	public static void buildMaskType6Static(ShapeMaskTable t, int check) {
		if (t == null) {
			t.buildMaskType6C(check);
			return;
		}
		try {
			byte[] mask3;
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;

			int index3;
			int index0;
			int index1;
			int index2;
			{
				mask3 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
				index3 = 0;

				mask0 = new byte[t.size * -1887432763 * (t.size * -1887432763)];
				index0 = 0;
				for (int y = 0; y < -1887432763 * t.size; y++) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					for (int x = 0; x < -1887432763 * t.size; x++) {
						// The threshold is y minus half the side, so for the first side/2 rows it
						// is negative and nothing is set; only the lower rows hold cells.
						if (x <= y - -1887432763 * t.size / 2) {
							if (check >= 538633050) {
								throw new IllegalStateException();
							}
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				t.masks[6][0] = mask0;
			}
			{
				mask1 = new byte[-1887432763 * t.size * (-1887432763 * t.size)];
				index1 = 0;
				for (int y = -1887432763 * t.size - 1; y >= 0; y--) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					for (int x = 0; x < -1887432763 * t.size; x++) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - -1887432763 * t.size / 2) {
							if (check >= 538633050) {
								throw new IllegalStateException();
							}
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				t.masks[6][1] = mask1;
			}

			{
				mask2 = new byte[t.size * -1887432763 * (-1887432763 * t.size)];
				index2 = 0;
				for (int y = -1887432763 * t.size - 1; y >= 0; y--) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					// Both loops run downward, so the triangle is stored first in the array and at
					// the end of each stored row.
					for (int x = t.size * -1887432763 - 1; x >= 0; x--) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - -1887432763 * t.size / 2) {
							if (check >= 538633050) {
								return;
							}
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				t.masks[6][2] = mask2;
			}
			{
				mask3 = new byte[t.size * -1887432763 * (t.size * -1887432763)];
				index3 = 0;
				for (int y = 0; y < -1887432763 * t.size; y++) {
					for (int x = -1887432763 * t.size - 1; x >= 0; x--) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - t.size * -1887432763 / 2) {
							if (check >= 538633050) {
								return;
							}
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				t.masks[6][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ab(" + ')');
		}
	}

	/**
	 * Fills row 6 of this instance with the same tests, loop directions, guards and tag as
	 * buildMaskType6Static, storing into masks directly.
	 */
	void buildMaskType6C(int check) {
		try {
			byte[] mask3;
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;

			int index3;
			int index0;
			int index1;
			int index2;
			{
				mask3 = new byte[size * -1887432763 * (-1887432763 * size)];
				index3 = 0;

				mask0 = new byte[size * -1887432763 * (size * -1887432763)];
				index0 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					for (int x = 0; x < -1887432763 * size; x++) {
						if (x <= y - -1887432763 * size / 2) {
							if (check >= 538633050) {
								throw new IllegalStateException();
							}
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[6][0] = mask0;
			}
			{
				mask1 = new byte[-1887432763 * size * (-1887432763 * size)];
				index1 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - -1887432763 * size / 2) {
							if (check >= 538633050) {
								throw new IllegalStateException();
							}
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[6][1] = mask1;
			}

			{
				mask2 = new byte[size * -1887432763 * (-1887432763 * size)];
				index2 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					if (check >= 538633050) {
						throw new IllegalStateException();
					}
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - -1887432763 * size / 2) {
							if (check >= 538633050) {
								return;
							}
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[6][2] = mask2;
			}
			{
				mask3 = new byte[size * -1887432763 * (size * -1887432763)];
				index3 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check >= 538633050) {
							throw new IllegalStateException();
						}
						if (x <= y - size * -1887432763 / 2) {
							if (check >= 538633050) {
								return;
							}
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[6][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.ab(" + ')');
		}
	}

	/**
	 * Fills row 3 with the same tests, loop directions, check limit of -739739189 and tag as
	 * buildMaskType3.
	 */
	void buildMaskType3C(int check) {
		try {
			byte[] mask0;
			byte[] mask1;
			byte[] mask2;
			byte[] mask3;

			int index0;
			int index1;
			int index2;
			int index3;
			{
				mask0 = new byte[size * -1887432763 * (-1887432763 * size)];
				index0 = 0;
				for (int y = -1887432763 * size - 1; y >= 0; y--) {
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= -739739189)
							throw new IllegalStateException();
						if (x >= y >> 1) {
							if (check >= -739739189)
								return;
							mask0[index0] = -1;
						}
						index0++;
					}
				}
				masks[3][0] = mask0;
			}
			{
				mask1 = new byte[size * -1887432763 * (-1887432763 * size)];
				index1 = 0;
				for (int y = 0; y < -1887432763 * size; y++) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = 0; x < -1887432763 * size; x++) {
						if (check >= -739739189)
							return;
						if (x <= y << 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask1[index1] = -1;
						}
						index1++;
					}
				}
				masks[3][1] = mask1;
			}
			{
				mask2 = new byte[-1887432763 * size * (-1887432763 * size)];
				index2 = 0;
				for (int y = 0; y < size * -1887432763; y++) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = -1887432763 * size - 1; x >= 0; x--) {
						if (check >= -739739189)
							throw new IllegalStateException();
						if (x >= y >> 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask2[index2] = -1;
						}
						index2++;
					}
				}
				masks[3][2] = mask2;
			}
			{
				mask3 = new byte[-1887432763 * size * (-1887432763 * size)];
				index3 = 0;
				for (int y = size * -1887432763 - 1; y >= 0; y--) {
					if (check >= -739739189)
						throw new IllegalStateException();
					for (int x = size * -1887432763 - 1; x >= 0; x--) {
						if (check >= -739739189)
							return;
						if (x <= y << 1) {
							if (check >= -739739189)
								throw new IllegalStateException();
							mask3[index3] = -1;
						}
						index3++;
					}
				}
				masks[3][3] = mask3;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"mh.al(" + ')');
		}
	}

}
