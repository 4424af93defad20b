/*
 * Checks proof-of-work candidates by joining a text key with the lowercase hex form of a nonce,
 * encoding it as UTF-8, hashing it with SHA-256 and counting the leading zero bits of the 32-byte
 * result. The hashing methods share the one MessageDigest in the digest field and reset it before
 * each use, so a checker must not be used from several threads at once. The meets... methods
 * combine hashing with zeroBitCount to answer whether a nonce reaches the required count.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestChecker implements HashVerifier {

    final static String ALGORITHM = "SHA-256";
    /**
     * Created once per checker by createDigest, which gives null if SHA-256 cannot be obtained.
     */
    final MessageDigest digest = createDigest();


    /**
     * A fixed charset, so the same key gives the same bytes, and so the same digest, whatever the
     * platform default encoding.
     */
    private final static String UTF8 = "UTF-8";

    MessageDigest createSha256Digest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sums the leading zero bits of each byte until it reaches the first byte that is not all
     * zero. For example, 0x00 0x00 0x1F gives 8 + 8 + 3 = 19, and an empty array gives 0.
     */
    static int zeroBitCount(final byte[] arr) {
        int best = 0;
        for(byte b : arr) {
            int nb = zeroBitsInByte(b);
            best = best + nb;
            if(nb != 8)
                break;
        }
        return best;
    }

    byte[] digestOf(String secondary, long nonce) {
        StringBuilder sb = new StringBuilder();
            // Long.toHexString writes the nonce unsigned, lowercase and without leading zeros, so
            // key "abc" with nonce 255 hashes "abcff", and a negative nonce gives 16 hex digits.
            sb.append(secondary).append(Long.toHexString(nonce));
            // Clears any partial input left in the shared digest before this hash starts.
            digest.reset();
            try {
                digest.update(sb.toString().getBytes(UTF8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Returns the 32-byte result, and digest() also resets the instance for the next call.
            return digest.digest();
    }

    boolean meetsDifficulty(int secondary, String key, long nonce) {
        // The count is never negative, so a required count of zero or less accepts every nonce.
        return(zeroBitCount(digestOf(key, nonce)) >= secondary);
    }

    boolean meetsTarget(int secondary, String key, long nonce) {
        byte[] coin = digestOf(key, nonce);
        return (DigestChecker.zeroBitCount(coin) >= secondary);
    }

    static int zeroBitsInByte(byte b) {
        // Without this case, the shift loop below would never reach a set top bit in a zero byte
        // and would not stop.
        if(b == 0)
            return 8;
        int i = b & 0xFF;
        int count = 0;
        // Shifts left, counting the steps, until bit 0x80 is set. For example, 0x1F gives 3, and
        // any byte with its high bit already set gives 0.
        while((i & 0x80) == 0) {
            count++;
            i = i << 1;
        }
        return count;
    }

    static int countZeroBits(byte[] digest) {
        int bits = 0;
        for(byte b : digest) {
            int nb = zeroBitsInByte(b);
            bits = bits + nb;
            if(nb != 8) break;
        }
        return bits;
    }

    DigestChecker(ObjectKey k) {

    }

    /**
     * Returns a new SHA-256 instance of its own, not the digest field of any checker.
     */
    public static MessageDigest createDigestFor(DigestChecker md) {
        if (md == null) md.newSha256Digest();
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    boolean meetsRequirement(int difficulty, String key, long nonce) {
        byte[] coin = digestOf(key, nonce);
        return (zeroBitCount(coin) >= difficulty);
    }

    /**
     * Builds and hashes its input the same way as digestOf.
     */
    byte[] digestWithSalt(String salt, long nonce) {
        StringBuilder sb = new StringBuilder();
        sb.append(salt).append(Long.toHexString(nonce));
        digest.reset();
        try {
            digest.update(sb.toString().getBytes(UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    byte[] digestWithNonce(String text, long nonce) {
        StringBuilder sb = new StringBuilder();
        sb.append(text).append(Long.toHexString(nonce));
        digest.reset();
        try {
            digest.update(sb.toString().getBytes(UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    byte[] digestBlob(String text, long nonce) {
        StringBuilder sb = new StringBuilder();
        sb.append(text).append(Long.toHexString(nonce));
        digest.reset();
        try {
            digest.update(sb.toString().getBytes(UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    byte[] digestText(String text, long nonce) {
        StringBuilder sb = new StringBuilder();
        sb.append(text).append(Long.toHexString(nonce));
        digest.reset();
        try {
            digest.update(sb.toString().getBytes(UTF8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }

    MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    MessageDigest newSha256Digest() {
        try{
            return MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
