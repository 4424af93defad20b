package unnamed;

/** Accumulated movement: raw offsets, positions and smoothed (fractional tile) positions. */
public class MoveState {

	/** Read as offsetX * 1633632769 ... see MapUtils.addOffset for the multipliers. */
	int offsetX;

	int offsetY;

	int posX;

	int posY;

	double smoothX;

	double smoothY;

	/**
	 * Zeroes every field, offsets and smoothed positions alike, for reuse.
	 */
	void reset() {
		this.offsetX = 0;
		this.offsetY = 0;
		this.posX = 0;
		this.posY = 0;
		this.smoothX = 0.0D;
		this.smoothY = 0.0D;
	}
}
