/*
 * Tests the formula helpers on fixed inputs: name normalisation rules, byte-level character
 * normalisers, the eleven proof, and the hash and encoding helpers of Formulas. The hash
 * expectations include the well-known SHA-256 and SHA3-256 digests of "abc", so a different
 * algorithm or encoding fails them.
 */
package nl.syrira.pseudonym.hash.formulas;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nl.syrira.pseudonym.hash.formulas.impl.DisCharacterNormalizerImpl;
import nl.syrira.pseudonym.hash.formulas.impl.ElevenProofImpl;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1CharacterNormalizerImpl;
import nl.syrira.pseudonym.hash.formulas.impl.NameNormalisationRulesImpl;

import org.apache.commons.codec.binary.Hex;
import org.junit.jupiter.api.Test;

class FormulasTest {

	private final Formulas formulas = new Formulas();

	@Test
	void nameNormalisationRules() {
		NameNormalisationRulesImpl rules = new NameNormalisationRulesImpl();
		rules.setMaxIterationCount(25);
		// The initial and the prefix VAN DEN are dropped, leaving the last name part.
		assertEquals("BOSCH", rules.applyNormalisationRules("J.VAN DEN BOSCH", "1"));
		// IJ is rewritten to Y.
		assertEquals("DYKSTRA", rules.applyNormalisationRules("DIJKSTRA", "1"));
		// With "2" only the part after the hyphen remains.
		assertEquals("SMIT", rules.applyNormalisationRules("DE GROOT-SMIT", "2"));
		// With "1" the prefix DE is dropped and the hyphen becomes a space.
		assertEquals("GROOT SMIT", rules.applyNormalisationRules("DE GROOT-SMIT", "1"));
	}

	@Test
	void characterNormalisersMapKnownBytesAndReturnTheRest() {
		byte[] iso = "a\u00e91-!".getBytes(ISO_8859_1);
		// normalize returns its own array, here holding only the digit.
		assertArrayEquals("1".getBytes(US_ASCII), new ISO_8859_1CharacterNormalizerImpl().normalize(iso));
		// The input array itself was rewritten in place: letters uppercased without accent, the
		// other three bytes turned into spaces.
		assertEquals("AE   ", new String(iso, ISO_8859_1));
		DisCharacterNormalizerImpl disNormalizer = new DisCharacterNormalizerImpl();
		byte[] dis = "\u0160a!".getBytes(disNormalizer.getCharset());
		// Bytes are produced in the normaliser's own charset, and the returned array holds the
		// exclamation mark.
		assertArrayEquals("!".getBytes(US_ASCII), disNormalizer.normalize(dis));
		assertEquals("SA ", new String(dis, US_ASCII));
	}

	@Test
	void elevenProof() {
		ElevenProofImpl elevenProof = new ElevenProofImpl();
		assertTrue(elevenProof.isValid("123456782"));
		// Eight digits are accepted as well as nine, while the ten-digit value below is not.
		assertTrue(elevenProof.isValid("12345672"));
		assertFalse(elevenProof.isValid("123456789"));
		assertFalse(elevenProof.isValid("1234567820"));
	}

	@Test
	void hashes() {
		assertEquals("902fbdd2b1df0c4f70b4a5d23525e932", formulas.md5("abc"));
		// notUpperMD5 gives the well-known MD5 of "abc", while md5 gives a different digest, so
		// md5 changes its input before hashing.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", formulas.notUpperMD5("abc"));
		// A surrogate pair is one code point and becomes a single '?', as does the other character
		// outside ISO-8859-1.
		assertArrayEquals("??".getBytes(US_ASCII), formulas.encodeTo8859_1("\uD842\uDFB7\u7530"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				Hex.encodeHexString(formulas.sha256("abc".getBytes(US_ASCII))));
		assertEquals("3a985da74fe225b2045c172d6bd390bd855f086e3e9d525b46bfe24511431532",
				Hex.encodeHexString(formulas.sha3("abc".getBytes(US_ASCII))));
	}
}
