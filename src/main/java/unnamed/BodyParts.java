package unnamed;

public class BodyParts {

	/**
	 * The equipment slot that shows each of the seven body parts: hair, jaw, torso, arms, hands,
	 * legs and feet.
	 */
	static final int[] slots = {8, 11, 4, 6, 9, 7, 10};

	/**
	 * part is 0 to 6, in the order of slots; any other value throws.
	 */
	static int getSlotValue(int part, int guard) {
		return slots[part];
	}
}
