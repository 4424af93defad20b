package unnamed;

/**
 * A Task whose hooks each swap the first two entries of MidiManager.activeRequests when both
 * exist, are non-null and report their player as playing, and then return true. nameOf and
 * mixState are unrelated static helpers.
 */
public class SwapSongTask extends Task {
	final static int FLAG_MASK = -65536;
	public static final int SWAP_CODE_A = 86;
	public static final int SWAP_CODE_B = 67;

	/**
	 * The && order matters: the size check guards get(0) and get(1), and the null checks guard the
	 * player access. The result is true whether or not a swap happens.
	 */
	@Override
	public boolean run() {
		if (MidiManager.activeRequests.size() > 1 && MidiManager.activeRequests.get(0) != null
				&& MidiManager.activeRequests.get(0).player.isPlaying(2041424014)
				&& MidiManager.activeRequests.get(1) != null
				&& MidiManager.activeRequests.get(1).player.isPlaying(1847213275)) {
			ActionRequest task = MidiManager.activeRequests.get(0);
			MidiManager.activeRequests.set(0, MidiManager.activeRequests.get(1));
			MidiManager.activeRequests.set(1, task);
		}
		return true;
	}

	@Override
	public boolean step(int n) {
		try {
			if (MidiManager.activeRequests.size() > 1) {
				if (n >= -1212905361)
					throw new IllegalStateException();
				if (MidiManager.activeRequests.get(0) != null) {
					if (n >= -1212905361)
						throw new IllegalStateException();
					if (MidiManager.activeRequests.get(0).player.isPlaying(389181407)) {
						if (n >= -1212905361)
							throw new IllegalStateException();
						if (MidiManager.activeRequests.get(1) != null) {
							if (n >= -1212905361)
								throw new IllegalStateException();
							if (MidiManager.activeRequests.get(1).player.isPlaying(1448217801)) {
								if (n >= -1212905361)
									throw new IllegalStateException();
								ActionRequest task = MidiManager.activeRequests
										.get(0);
								MidiManager.activeRequests.set(0, MidiManager.activeRequests.get(1));
								MidiManager.activeRequests.set(1, task);
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "sx.ac(" + ')');
		}
	}

	@Override
	public boolean process() {
		if (MidiManager.activeRequests.size() > 1 && MidiManager.activeRequests.get(0) != null
				&& MidiManager.activeRequests.get(0).player.isPlaying(994153825)
				&& MidiManager.activeRequests.get(1) != null
				&& MidiManager.activeRequests.get(1).player.isPlaying(1563990022)) {
			ActionRequest task = MidiManager.activeRequests.get(0);
			MidiManager.activeRequests.set(0, MidiManager.activeRequests.get(1));
			MidiManager.activeRequests.set(1, task);
		}
		return true;
	}

	/**
	 * A null item throws NullPointerException.
	 */
	public static String nameOf(NamedItem item) {
		return item.name;
	}

	/**
	 * Makes one pass over 256 words. carry is first raised from the updated counter. For each i,
	 * the low two bits choose how accumulator is mixed: i&3 of 0, 1, 2 and 3 use a left shift of
	 * 13, a right shift of 6, a left shift of 2 and a right shift of 16. For example, i=5 takes
	 * the right-shift-6 branch.
	 */
	public static void mixState(RandomState state) {
		if (state == null) {
			state.mixState();
		}
		state.carry += (state.counter -= 1005992475) * 1739902695;
		for (int i = 0; i < 256; i++) {
			int j = state.state[i];
			if (0 == (i & 2))
				if (0 == (i & 1)) {
					state.accumulator = 1683813530 * ((625145143 * state.accumulator) ^ (state.accumulator * 15080718 << 13));
				} else {
					state.accumulator = -735540796 * (625145143 * state.accumulator ^ state.accumulator * -1748591242 >>> 6);
				}
			else if ((i & 1) == 0)
				state.accumulator = -660416026 * (1891038341 * state.accumulator ^ -1868480156 * state.accumulator << 2);
			else
				state.accumulator = -1068890034 * (625145143 * state.accumulator ^ 625145143 * state.accumulator >>> 16);
			// A word from the index derived from i+128 is folded in, so each step draws on the
			// other half of the table.
			state.accumulator += 455921799 * state.state[i + 128 & 0x662806d7];
			// (j & 1020) >> 2 keeps bits 2 to 9 of j, giving an index from 0 to 255. For example,
			// j=1028 gives (1028&1020)>>2 = 1. So state must hold at least 256 words.
			state.state[i] = state.state[(j & 1020) >> 2] + -715614677
					* state.accumulator + -1392434266 * state.carry;
			// The output word and the new carry come from a word picked by bits 2 to 9 of
			// (state[i] >> 8), plus the old value j.
			state.output[i] = (state.carry = 1344101201 * (state.state[(state.state[i] >> 8 & 1020) >> 2] + j))
					* 1620251704;
		}
	}

	/**
	 * Passes task2 to Task and sets the inherited name field.
	 */
	public SwapSongTask(Task task2) {
		super(task2);
		super.name = "SwapSongTask";
	}

	@Override
	public boolean update() {
		if (MidiManager.activeRequests.size() > 1 && MidiManager.activeRequests.get(0) != null
				&& MidiManager.activeRequests.get(0).player.isPlaying(43071498)
				&& MidiManager.activeRequests.get(1) != null
				&& MidiManager.activeRequests.get(1).player.isPlaying(1104616382)) {
			ActionRequest task = MidiManager.activeRequests.get(0);
			MidiManager.activeRequests.set(0, MidiManager.activeRequests.get(1));
			MidiManager.activeRequests.set(1, task);
		}
		return true;
	}

	@Override
	public boolean advance() {
		if (MidiManager.activeRequests.size() > 1 && MidiManager.activeRequests.get(0) != null
				&& MidiManager.activeRequests.get(0).player.isPlaying(404127487)
				&& MidiManager.activeRequests.get(1) != null
				&& MidiManager.activeRequests.get(1).player.isPlaying(127357757)) {
			ActionRequest task = MidiManager.activeRequests.get(0);
			MidiManager.activeRequests.set(0, MidiManager.activeRequests.get(1));
			MidiManager.activeRequests.set(1, task);
		}
		return true;
	}
}
