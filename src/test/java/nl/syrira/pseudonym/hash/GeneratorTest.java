/*
 * Tests the pseudonym generators against outputs worked out independently: expected rebuilds a
 * hashed pseudonym from JDK digests, so a change in header bytes, truncation, checksum or Base64
 * layout fails the first two tests. The other tests fix when a generator returns a real pseudonym,
 * a fixed-length empty pseudonym, or null. The cases covered are invalid or missing input, scopes,
 * disabled pseudonym types, field compares, conversion of older pseudonyms, fallback to an
 * alternate, and suppression by an optional wrapper. The helpers configure each generator
 * completely and call afterPropertiesSet last.
 */
package nl.syrira.pseudonym.hash;

import static java.nio.charset.StandardCharsets.UTF_8;
import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.BSN_LABEL;
import static nl.syrira.pseudonym.hash.Records.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.impl.GenericField;
import nl.syrira.pseudonym.hash.justifiers.TrimJustifier;
import nl.syrira.pseudonym.hash.sha.GenericSHA3Generator;
import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.vws.VWSGeneratorDomainConversion;
import nl.syrira.pseudonym.hash.vws.VWSGenericGenerator;

import org.junit.jupiter.api.Test;

class GeneratorTest {

	private static final String OUTPUT = "CONSTANT-PSEUDONYM-OF-THE-RU";
	/**
	 * One plus 31 dashes fills the 32 Base64 characters that a 24-byte payload (3 + 16 + 5) takes,
	 * so the empty pseudonym is as long as a real one.
	 */
	private static final String EMPTY_BSN = "EX-H-BSN-1" + "-".repeat(31);

	@Test
	void vwsGeneratorHashesTheSaltedBasisWithSha256() throws Exception {
		VWSGenericGenerator generator = bsnGenerator();
		// ttpId 258 is 0x0102, so the header bytes are 1, 1, 2. The basis is the trimmed BSN
		// followed by the salt: " 123456782 " becomes "123456782salt".
		assertEquals(expected("SHA-256", "EX-H-BSN-", new byte[] { 1, 1, 2 }, "123456782salt"),
				generator.generate(record(BSN_LABEL, " 123456782 ")));
	}

	@Test
	void sha3GeneratorHashesTheConcatenatedFieldsWithSha3() throws Exception {
		GenericSHA3Generator generator = new GenericSHA3Generator();
		generator.setLabels(List.of(field("a"), field("b")));
		generator.setCustomer("EX");
		generator.setPdKind("P2");
		generator.setTtpId((short) 7);
		generator.setDrmlabel("lab");
		generator.afterPropertiesSet();
		// The SHA3 generator leads with 3 instead of 1, and ttpId 7 becomes 0, 7. The field values
		// are joined without a separator into "xy", and the drmlabel is added as the "[lab]"
		// prefix.
		assertEquals("[lab]" + expected("SHA3-256", "EX-H-P2-", new byte[] { 3, 0, 7 }, "xy"),
				generator.generate(record("a", "x", "b", "y")));
	}

	@Test
	void genericGeneratorGivesEmptyOrNullUnlessAllInputIsProvidedAndValid() throws Exception {
		VWSGenericGenerator generator = bsnGenerator();
		DefaultPseudonimizationRecordContext invalid = record(BSN_LABEL, "123456782");
		invalid.invalidateBSN(PseudonimizationScope.DEFAULT_SCOPE);
		// A BSN invalidated in the default scope gives the empty pseudonym, not null.
		assertEquals(EMPTY_BSN, generator.generate(invalid));
		// While onlyIfProvided is still on, a record without a BSN gives null. Turning it off
		// gives the empty pseudonym instead.
		assertNull(generator.generate(record()));
		generator.setOnlyIfProvided(false);
		assertEquals(EMPTY_BSN, generator.generate(record()));

		generator.setScope(new PseudonimizationScope() {
		});
		// Invalidation in DEFAULT_SCOPE is not seen by a generator with another scope, so the
		// invalid record hashes like a valid one.
		assertEquals(bsnGenerator().generate(record(BSN_LABEL, "123456782")), generator.generate(invalid));

		DefaultPseudonimizationRecordContext disabled = record(BSN_LABEL, "123456782");
		disabled.disablePseudonymType(PseudonymType.SHA);
		// Disabling SHA suppresses this generator, so it counts as the SHA pseudonym type.
		assertNull(generator.generate(disabled));
		generator.setFieldCompare(pc -> false);
		// A field compare that fails gives null even for a valid BSN.
		assertNull(generator.generate(record(BSN_LABEL, "123456782")));
	}

	@Test
	void constantGeneratorWrapsItsOutputAndChecksItsConfiguration() throws Exception {
		GeneratorConstant generator = constant("lab");
		// The result is the drmlabel in brackets, then the prefix, 1, the type and the output.
		assertEquals("[lab]EX1C" + OUTPUT, generator.generate(record()));
		DefaultPseudonimizationRecordContext disabled = record();
		disabled.disablePseudonymType(PseudonymType.SYRIRA);
		// Disabling SYRIRA suppresses the constant generator.
		assertNull(constant(null).generate(disabled));
		generator.setType("CC");
		// A two-letter type is rejected by afterPropertiesSet, not by setType.
		assertThrows(IllegalStateException.class, generator::afterPropertiesSet);
	}

	@Test
	void domainConversionPassesSecondGenerationPseudonymsOnly() throws Exception {
		GeneratorDomainConversion generator = domainConversion();
		// 4 + 28 = 32 characters. A value whose third character is 2 passes unchanged, even with
		// another prefix, while a 1 there gives the generator's own empty pseudonym.
		String old = "AB2D" + "x".repeat(28);
		String empty = "EX2D" + PseudonymConstants.EMPTY_PSEUDONYM;
		assertEquals(old, generator.generate(record("old", old)));
		assertEquals(empty, generator.generate(record("old", "AB1D" + "x".repeat(28))));
		DefaultPseudonimizationRecordContext invalid = record("old", old);
		invalid.invalidateValue("old");
		assertEquals(empty, generator.generate(invalid));
		// A blank value is treated like an invalid one and gives the empty pseudonym.
		assertEquals(empty, generator.generate(record("old", " ")));
		generator.setMandatory(false);
		// When not mandatory, an absent label gives null.
		assertNull(generator.generate(record()));
	}

	@Test
	void vwsDomainConversionChecksTheConfiguredType() throws Exception {
		VWSGeneratorDomainConversion generator = new VWSGeneratorDomainConversion();
		generator.setPrefix("EX");
		generator.setType("K");
		generator.setLabel("old");
		generator.setDrmlabel("lab");
		generator.afterPropertiesSet();
		// 7 + 40 + 4 = 51 characters: a 44-character Base64 tail after the "AB-P-K-" header.
		String old = "AB-P-K-" + "a/+9".repeat(10) + "ab==";
		assertEquals("[lab]" + old, generator.generate(record("old", old)));
		// A type other than K gives the empty pseudonym, 1 and 43 dashes, keeping the 44-character
		// tail length.
		assertEquals("[lab]EX-P-K-1" + "-".repeat(43), generator.generate(record("old", old.replace("-K-", "-X-"))));
		generator.setPrefix(" ");
		// A blank prefix set after afterPropertiesSet is caught only when generate runs.
		assertThrows(IllegalStateException.class, () -> generator.generate(record("old", "bad")));
	}

	@Test
	void alternateIsUsedWhenPrimaryGivesNoRealPseudonym() throws Exception {
		GeneratorWithAlternate generator = new GeneratorWithAlternate();
		generator.setPrimary(bsnGenerator());
		generator.setAlternate(constant(null));
		DefaultPseudonimizationRecordContext invalid = record(BSN_LABEL, "123456782");
		invalid.invalidateBSN(PseudonimizationScope.DEFAULT_SCOPE);
		// The primary's empty pseudonym for an invalid BSN counts as no real pseudonym, so the
		// alternate's output is used.
		assertEquals("EX1C" + OUTPUT, generator.generate(invalid));
		// The primary does no eleven proof itself, so BSN "1" still hashes and the primary's
		// result is kept.
		assertEquals(bsnGenerator().generate(record(BSN_LABEL, "1")), generator.generate(record(BSN_LABEL, "1")));
	}

	@Test
	void optionalWrapperSuppressesEmptyPseudonymsWithoutRequiredInput() throws Exception {
		OptionalPseudonymWrapper wrapper = new OptionalPseudonymWrapper();
		wrapper.setDelegate(domainConversion());
		wrapper.setRequiredLabels(List.of("old", "other"));
		// Neither required label is present, so the delegate is not asked and null results.
		assertNull(wrapper.generate(record()));
		// One required label is enough by default. The delegate then gives its empty pseudonym
		// because "old" is absent.
		assertEquals("EX2D" + PseudonymConstants.EMPTY_PSEUDONYM, wrapper.generate(record("other", "x")));
		wrapper.setIfAnyProvided(false);
		// With ifAnyProvided off, every required label must be present.
		assertNull(wrapper.generate(record("other", "x")));
	}

	/**
	 * ttpId 258 puts a nonzero value in both ttpId bytes, so the expected 1, 2 order checks their
	 * byte order.
	 */
	private static VWSGenericGenerator bsnGenerator() throws Exception {
		VWSGenericGenerator generator = new VWSGenericGenerator();
		generator.setLabels(List.of(field(BSN_LABEL)));
		generator.setCustomer("EX");
		generator.setPdKind("BSN");
		generator.setTtpId((short) 258);
		generator.setSectorSalt("salt");
		generator.afterPropertiesSet();
		return generator;
	}

	private static GeneratorDomainConversion domainConversion() throws Exception {
		GeneratorDomainConversion generator = new GeneratorDomainConversion();
		generator.setPrefix("EX");
		generator.setType("D");
		generator.setLabel("old");
		generator.afterPropertiesSet();
		return generator;
	}

	private static GeneratorConstant constant(String drmlabel) throws Exception {
		GeneratorConstant generator = new GeneratorConstant();
		generator.setDrmlabel(drmlabel);
		generator.setPrefix("EX");
		generator.setType("C");
		generator.setOutput(OUTPUT);
		generator.afterPropertiesSet();
		return generator;
	}

	private static GenericField field(String label) {
		GenericField field = new GenericField();
		field.setLabel(label);
		field.setManipulators(List.of(new TrimJustifier()));
		return field;
	}

	/** The pseudonym worked out from its description: header, truncated hash, truncated SHA-256 checksum, Base64. */
	private static String expected(String digest, String exHeader, byte[] inHeader, String basis) throws Exception {
		// Payload: the binary header, then the first 16 bytes of the digest of the UTF-8 basis.
		byte[] payload = concat(inHeader, Arrays.copyOf(MessageDigest.getInstance(digest).digest(basis.getBytes(UTF_8)), 16));
		// The checksum covers the text header and the payload; only its first 5 bytes are kept.
		byte[] checksum = MessageDigest.getInstance("SHA-256").digest(concat(exHeader.getBytes(UTF_8), payload));
		// 24 bytes encode to exactly 32 Base64 characters with no padding.
		return exHeader + Base64.getEncoder().encodeToString(concat(payload, Arrays.copyOf(checksum, 5)));
	}

	private static byte[] concat(byte[] a, byte[] b) {
		// The buffer is sized to both arrays, so array() returns exactly their joined bytes.
		return ByteBuffer.allocate(a.length + b.length).put(a).put(b).array();
	}
}
