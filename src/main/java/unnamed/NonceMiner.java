package unnamed;

public class NonceMiner implements Miner {
    @Override
    public BitReader mine(BitReader b) {
        BitReader res = new BitReader(100);
        searchNonce(b, res);
        return res;
    }
    void findNonce(BitReader block, BitReader out) {
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        // Tries nonces 0, 1, 2, ... in order, so the result is the smallest nonce whose digest
        // meets the block's difficulty. The loop has no upper bound.
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        // Only the winning nonce goes into out, as a long.
        BitReader.writeLong(out, nonce);
    }
    @Override
    public BitReader solve(BitReader b) {
        BitReader res = new BitReader(100);
        searchNonce(b, res);
        return res;
    }

    /**
     * Finds the nonce for the given block that satisfies its difficulty
     * requirement and writes it to out.
     */
    public static void mineBlock(NonceMiner miner, BitReader block, BitReader out) {
        if (miner == null) miner.proveWork(block);
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        BitReader.writeLong(out, nonce);
    }
    void searchNonce(BitReader block, BitReader out) {
        final ObjectKey ok = new ObjectKey(block);
        DigestChecker checker = new DigestChecker(ok);
        long nonce = 0;
        // Same linear search as findNonce. If getSecondary() is 0 or less, nonce 0 is accepted at
        // once.
        while(!checker.meetsDifficulty(ok.getSecondary(), ok.keyString(), nonce))
            nonce++;
        BitReader.writeLong(out, nonce);
    }
    @Override
    public BitReader computeNonce(BitReader b) {
        BitReader res = new BitReader(100);
        searchNonce(b, res);
        return res;
    }
    @Override
    public BitReader proveWork(BitReader b) {
        BitReader res = new BitReader(100);
        searchNonce(b, res);
        return res;
    }

    NonceMiner() {
    }

}
