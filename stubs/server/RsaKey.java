// Stand-in for the game server's login key (the real servers' key can't be had): a key pair of
// the stand-in's own, made on first start and kept in a file.
package server;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.List;
import java.util.Properties;

/**
 * The RSA key the game server deciphers the login block with. The file (-Dserver.keyFile, default
 * target/stand-in-key.properties) holds it in hex: exponent, modulus and privateExponent; the
 * client is given the first two as -Dclient.rsaExponent and -Dclient.rsaModulus.
 */
final class RsaKey {
	final BigInteger exponent;
	final BigInteger modulus;
	final BigInteger privateExponent;

	RsaKey(BigInteger exponent, BigInteger modulus, BigInteger privateExponent) {
		this.exponent = exponent;
		this.modulus = modulus;
		this.privateExponent = privateExponent;
	}

	/** Reads the key from the file, or makes a 1024-bit key and writes it there. */
	static RsaKey load(Path file) throws IOException {
		if (Files.exists(file)) {
			Properties p = new Properties();
			p.load(Files.newBufferedReader(file, StandardCharsets.ISO_8859_1));
			return new RsaKey(new BigInteger(p.getProperty("exponent"), 16), new BigInteger(p.getProperty("modulus"), 16),
					new BigInteger(p.getProperty("privateExponent"), 16));
		}
		KeyPairGenerator generator;
		try {
			generator = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		RsaKey key = new RsaKey(pub.getPublicExponent(), pub.getModulus(), ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent());
		if (file.getParent() != null) {
			Files.createDirectories(file.getParent());
		}
		Files.write(file, List.of("exponent=" + key.exponent.toString(16), "modulus=" + key.modulus.toString(16),
				"privateExponent=" + key.privateExponent.toString(16)), StandardCharsets.ISO_8859_1);
		return key;
	}

	/** The client's flags for this key. */
	String clientFlags() {
		return "-Dclient.rsaExponent=" + this.exponent.toString(16) + " -Dclient.rsaModulus=" + this.modulus.toString(16);
	}
}
