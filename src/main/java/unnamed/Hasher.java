package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 @t Holds four integer fields tied to an owning {@link ArrayFactory}; also provides a SHA-256 digest factory.
 */
public final class Hasher {

	int startX;
	int startY;
	int endX;
	int endY;
	final ArrayFactory arrayFactory;
	static ByteStream logger;

	public static MessageDigest sha256(DigestChecker digestChecker) {
		if (digestChecker == null) digestChecker.createSha256Digest();

		try {
			// Every Java platform is required to provide SHA-256. Callers must still handle the
			// null that the catch branch returns.
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	Hasher(ArrayFactory owner) {
		// The owning ArrayFactory is fixed for this object's lifetime.
		arrayFactory = owner;
	}
}
