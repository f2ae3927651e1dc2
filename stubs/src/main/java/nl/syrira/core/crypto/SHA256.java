/*
 * Stand-in for the maker's core class of the same name, which is not served: a SHA-256 digest
 * handed on to the JDK's MessageDigest. One instance is not thread-safe.
 */
package nl.syrira.core.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {

	private final MessageDigest digest;

	public SHA256() throws NoSuchAlgorithmException {
		digest = MessageDigest.getInstance("SHA-256");
	}

	public byte[] hash(byte[] data) {
		return digest.digest(data);
	}
}
