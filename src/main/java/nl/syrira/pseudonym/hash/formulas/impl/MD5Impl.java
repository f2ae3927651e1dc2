/*
 * Computes the MD5 digest of a byte array and returns it as lowercase hex, using one MessageDigest
 * held per instance. Each getInstance call builds a new instance with its own MessageDigest.
 */
package nl.syrira.pseudonym.hash.formulas.impl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * MD5 hashing with the JDK's MessageDigest; one instance is not thread-safe.
 */
public class MD5Impl implements MD5 {

	private final MessageDigest digest;

	public MD5Impl() throws NoSuchAlgorithmException {
		digest = MessageDigest.getInstance("MD5");
	}

	public static MD5 getInstance() throws NoSuchAlgorithmException {
		return new MD5Impl();
	}

	@Override
	public String hashData(byte[] data) {
		// digest(data) also resets the MessageDigest, so consecutive calls do not mix their
		// inputs.
		return Hex.encodeHexString(digest.digest(data));
	}
}
