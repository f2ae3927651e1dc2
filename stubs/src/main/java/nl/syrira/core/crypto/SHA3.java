/*
 * Stand-in for the maker's core class of the same name, which is not served: a SHA3-256 digest
 * handed on to the Bouncy Castle provider "BC", which the caller registers. One instance is not
 * thread-safe.
 */
package nl.syrira.core.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class SHA3 {

	private final MessageDigest digest;

	public SHA3() throws NoSuchAlgorithmException, NoSuchProviderException {
		digest = MessageDigest.getInstance("SHA3-256", "BC");
	}

	public byte[] hash(byte[] data) {
		return digest.digest(data);
	}
}
