/*
 * Holds a count, a short array with offset and length, and two flags, all set by the constructor.
 * resetScene empties a Geometry's slot arrays and the lists of its chunks.
 */
package unnamed;

import java.util.Arrays;

public class SceneReset extends BufferOwner {

	int length;
	public short[] data;
	public int offset;
	public boolean flagA;
	boolean flagB = false;
	public int count;

	SceneReset(int count, short[] data, int offset, int length, boolean flagA, boolean flagB) {
		this.count = count;
		this.data = data;
		this.offset = offset;
		this.length = length;
		this.flagA = flagA;
		this.flagB = flagB;
	}

	/**
	 * Resets the slot arrays in place to 0 or null; chunks stay allocated, so chunks[x][y] must be
	 * non-null across the scanned range.
	 */
	public static void resetScene(Geometry geometry) {
		if (geometry == null) {
			geometry.checkLoaded();
		}

		Arrays.fill(geometry.slotIds, 0);
		Arrays.fill(geometry.playerSlots, null);
		Arrays.fill(geometry.npcSlots, null);
		Arrays.fill(geometry.objectSlots, null);
		Arrays.fill(geometry.itemSlots, null);
		Arrays.fill(geometry.projectileSlots, null);
		Arrays.fill(geometry.graphicSlots, null);
		Arrays.fill(geometry.soundSlots, null);
		Arrays.fill(geometry.slotFlags, (byte) 0);
		Arrays.fill(geometry.overlaySlots, null);
		geometry.slotCount = 0;
		Arrays.fill(geometry.pendingSlots, null);

		// Clears both lists of every 8x8 chunk
		for (int x = 0; x < geometry.sizeX >> 3; ++x) {
			for (int y = 0; y < geometry.sizeY >> 3; ++y) {
				SceneChunk region = geometry.chunks[x][y];
				region.entities.clear();
				region.objects.clear();
			}
		}
	}

	boolean isFlagB() {
		return flagB;
	}
}
