/*
 * Solves proof-of-work by brute force: an ObjectKey built from the block supplies the key string
 * and the required zero-bit count, and nonces are tried from 0 upward until DigestChecker accepts
 * one. mine, solve, computeNonce and proveWork each run searchNonce into a new Buffer(100) and
 * return it, so all of them give the same nonce for the same block.
 */
package unnamed;

public class NonceMiner implements Miner {
    @Override
    public Buffer mine(Buffer b) {
        Buffer res = new Buffer(100);
        searchNonce(b, res);
        return res;
    }
    void findNonce(Buffer block, Buffer out) {
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        Buffer.writeLong(out, nonce);
    }
    @Override
    public Buffer solve(Buffer b) {
        Buffer res = new Buffer(100);
        searchNonce(b, res);
        return res;
    }

    /**
     * Finds the nonce for the given block that satisfies its difficulty
     * requirement and writes it to out.
     */
    public static void mineBlock(NonceMiner miner, Buffer block, Buffer out) {
        if (miner == null) miner.proveWork(block);
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        Buffer.writeLong(out, nonce);
    }
    void searchNonce(Buffer block, Buffer out) {
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        // The loop has no upper bound, and each extra required bit doubles the expected number of
        // tries; a count of 20 needs about 2^20 hashes on average.
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        // The first nonce that passes is the smallest non-negative one, and it is written to out.
        Buffer.writeLong(out, nonce);
    }
    @Override
    public Buffer computeNonce(Buffer b) {
        Buffer res = new Buffer(100);
        searchNonce(b, res);
        return res;
    }
    @Override
    public Buffer proveWork(Buffer b) {
        Buffer res = new Buffer(100);
        searchNonce(b, res);
        return res;
    }

    NonceMiner() {
    }

}
