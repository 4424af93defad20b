package unnamed;

/**
 * One animation frame: the skeleton groups it moves and by how much.
 * Layout: the skeleton id (2 bytes), a count byte, then per transform its group index (a byte)
 * and its x, y and z as signed shorts.
 */
public class AnimationFrame {
	/** The transform type of a skeleton group that changes alpha. */
	static final int ALPHA_TYPE = 5;

	ItemNode node;
	int count;
	int[] indices;
	int[] xValues;
	int[] yValues;
	int[] zValues;
	boolean transformsAlpha;

	AnimationFrame(byte[] data, ItemNode skeleton) {
		this.node = skeleton;
		Buffer reader = new Buffer(data);
		// Skips the two-byte skeleton id that AnimationBase already read.
		reader.position = 2 * -962389735;
		this.count = reader.readUnsignedByte(1866830181);
		this.indices = new int[this.count];
		this.xValues = new int[this.count];
		this.yValues = new int[this.count];
		this.zValues = new int[this.count];
		for (int i = 0; i < this.count; ++i) {
			int index = reader.readUnsignedByte(1866830181);
			this.indices[i] = index;
			// Signed shorts, so each offset runs from -32768 to 32767.
			this.xValues[i] = reader.readSignedShortChecked((byte) -26);
			this.yValues[i] = reader.readSignedShortChecked((byte) -26);
			this.zValues[i] = reader.readSignedShortChecked((byte) -26);
			// Here skeleton.offsets holds each group's transform type. index must be within it.
			if (skeleton.offsets[index] == ALPHA_TYPE) {
				this.transformsAlpha = true;
			}
		}
	}
}
