package unnamed;

/**
 * Scratch state of model animation: the pivot and accumulated offsets of the transform being
 * applied, the matrices used to blend bone transforms, the per-bone matrix cache and a model and
 * face buffer to copy into. One instance is shared (the client runs models one at a time).
 */
public class ClientState {

	static final ClientState shared = new ClientState();

	/**
	 * Same object as shared; both names reach one instance.
	 */
	static final ClientState current = shared;

	float pivotX;

	float pivotY;

	float pivotZ;

	int queuedA;

	int queuedB;

	int queuedC;

	float accumX;

	float accumY;

	float accumZ;

	final Matrix42 accumulator = new Matrix42();

	final Matrix42 tempTransform = new Matrix42();

	final Matrix42 scaleTransform = new Matrix42();

	/** Cached bone matrices, by bone slot (bone sets have at most 256 bones). */
	ClientSlot[] slots = new ClientSlot[0];

	{
		// Runs after slots is set to the empty array above, so it must stay below that field. 256
		// slots exist from construction.
		this.ensureSlots(256);
	}

	Model2 scratchModel = new Model2();

	byte[] faceBuffer = new byte[1];

	/** The cache slots for a bone set with the given number of bones. */
	void ensureSlots(int count) {
		// Only grows. A smaller count keeps the existing slots and whatever they cache.
		if (this.slots.length < count) {
			ClientSlot[] grown = new ClientSlot[count];
			System.arraycopy(this.slots, 0, grown, 0, this.slots.length);
			for (int i = this.slots.length; i < count; ++i) {
				grown[i] = new ClientSlot();
			}
			this.slots = grown;
		}
	}
}
