package unnamed;

/**
 * Solves the proof-of-work challenge of the login server: takes the challenge buffer, returns the answer.
 */
public interface Miner {
	Buffer mine(Buffer challenge);

	Buffer solve(Buffer challenge);

	Buffer computeNonce(Buffer challenge);

	Buffer proveWork(Buffer challenge);

	/**
	 * lookup, process and resolve all defer to mine; solve, computeNonce and proveWork must each
	 * be implemented.
	 */
	default Buffer lookup(Buffer challenge) {
		return this.mine(challenge);
	}

	default Buffer process(Buffer challenge) {
		return this.mine(challenge);
	}

	default Buffer resolve(Buffer challenge) {
		return this.mine(challenge);
	}
}
