package unnamed;

/**
 * The frames of one animation group: one file of the frame archive per frame, each naming the
 * skeleton (a file of the base archive) it moves.
 */
public class AnimationBase extends RegionBase {
	AnimationFrame[] frames;
	/** A client setting of the login block (LabelSetting.setupDefaults), as the other ConfigGroup defaults. */
	static ConfigGroup defaultAnimation = new ConfigGroup(0);

	/**
	 * Decodes every file of the group. The skeletons are shared between frames that name the same
	 * one.
	 */
	AnimationBase(Buffer2 frameArchive, Buffer2 baseArchive, int id) {
		int[] fileIds = frameArchive.getFileIds(id, (byte) 83);
		int count = 0;
		// File ids may have gaps, so the array is sized by the highest id plus one, and slots
		// without a file stay null. Ids 0, 1 and 4 give five slots.
		for (int fileId : fileIds) {
			count = Math.max(count, fileId + 1);
		}
		this.frames = new AnimationFrame[count];
		java.util.HashMap<Integer, ItemNode> loaded = new java.util.HashMap<>();
		for (int fileId : fileIds) {
			byte[] data = frameArchive.getFile(id, fileId, (byte) 90);
			// The first two bytes of a frame file name its skeleton, big-endian.
			int baseId = (data[0] & 255) << 8 | data[1] & 255;
			// Each skeleton is read once per group and shared by all frames that name it.
			ItemNode skeleton = loaded.get(baseId);
			if (skeleton == null) {
				skeleton = new ItemNode(baseId, baseArchive.getFile(baseId, 0, (byte) 85));
				loaded.put(baseId, skeleton);
			}
			this.frames[fileId] = new AnimationFrame(data, skeleton);
		}
	}

	/** Whether the frame at index changes face alpha (its copy then needs its own alpha). */
	boolean isAlphaFrame(int index) {
		// index must be a frame that exists; a gap slot throws NullPointerException.
		return this.frames[index].transformsAlpha;
	}

	static boolean hasAlphaTransform(AnimationBase frames, int index, byte guard) {
		return frames.frames[index].transformsAlpha;
	}
}
