package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

/**
 * Checks RandomState's buffered words against the ISAAC stream.
 */
class RandomStateTest {

	private static int[] words(RandomState cipher, int count) {
		int[] words = new int[count];
		for (int i = 0; i < count; i++) {
			words[i] = cipher.nextBufferedWord((byte) 5);
		}
		return words;
	}

	/** The words of the ISAAC stream for the seed {1, 2, 3, 4}, across the first refill. */
	@Test
	void givesTheIsaacStreamAcrossARefill() {
		// 259 words cross the 256-word refill: index 255 ends the first batch, and 256 to 258 come
		// from the next.
		int[] words = words(new RandomState(new int[] {1, 2, 3, 4}), 259);
		assertArrayEquals(new int[] {-621246914, 1957022519, -1345000077, -2021884860},
				new int[] {words[0], words[1], words[2], words[3]});
		assertArrayEquals(new int[] {681500538, 1010642953, -660738816, -1435067980},
				new int[] {words[255], words[256], words[257], words[258]});
	}
}
