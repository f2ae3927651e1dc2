/*
 * Turns a basis string into a hashed pseudonym: build salts and hashes the basis, keeps 16 bytes,
 * adds a 5-byte checksum, Base64-encodes internal header, hash and checksum, and puts the readable
 * external header in front before wrapping with drmlabel. afterPropertiesSet builds both headers
 * and the empty pseudonym from the values the setters hold, so it must run after every setter and
 * before build or empty.
 */
package nl.syrira.pseudonym.hash.vws;

import java.nio.charset.Charset;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.BaseGenericGenerator;
import nl.syrira.pseudonym.hash.GeneratorFormat;
import nl.syrira.pseudonym.hash.formulas.Formulas;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.InitializingBean;

public class VWSGenericGenerator extends BaseGenericGenerator implements InitializingBean {

	private static final String CHARSET_NAME = "UTF-8";

	protected byte version = 1;
	private short ttpId;
	private String customer;

	private String pdType = "H";
	private String pdKind;

	private byte[] inHeader;
	private byte[] exHeader;
	private String emptyPseudonym;

	private Charset charset = Charset.forName(CHARSET_NAME);

	protected Formulas formulas = new Formulas();

	/**
	 * Defaults the inherited sector salt to empty; build appends sectorSalt to the basis before
	 * hashing.
	 */
	public VWSGenericGenerator() {
		setSectorSalt("");
	}

	/*
	 * 1) header+temppseudo*
	 * 
	 * It is identical to 1): header+pseudo*
	 * 
	 * 2) base64( header + input sha + check sha )
	 * 
	 * 3) header2+base64(header+input sha+check sha)
	 */
	@Override
	public String build(String cBasis) {

		// temp pseudo
		byte[] input = getBytes(cBasis + sectorSalt);
		// Goes through the overridable shaDigest, while the checksum below always calls
		// formulas.sha256 directly.
		byte[] shaDigest = shaDigest(input);
		byte[] inputSHA = truncate(shaDigest, 16);

		// pseudo* = header+temppseudo*
		// checksum sha
		byte[] payload = concatenate(inHeader, inputSHA);

		// The checksum input includes the external header, though only the internal header and
		// hash are encoded, so the prefixed customer, type and kind still feed into the checksum.
		byte[] checksumSHA256 = formulas.sha256(concatenate(exHeader, payload));
		byte[] checksumSHA256truncated = truncate(checksumSHA256, 5);

		// final pseudo
		byte[] authPayload = concatenate(inHeader, inputSHA,
				checksumSHA256truncated);
		// With full-length truncations this encodes 3 + 16 + 5 = 24 bytes, a multiple of 3, so the
		// Base64 text is 32 characters with no "=" padding.
		byte[] authPayloadBase64e = Base64.encodeBase64(authPayload);
		return GeneratorFormat.wrap(drmlabel, new String(concatenate(exHeader,
				authPayloadBase64e), charset));
	}

	protected byte[] shaDigest(byte[] input) {
		return formulas.sha256(input);
	}

	@Override
	public String empty() {
		return emptyPseudonym;
	}

	/**
	 * Keeps the first no bytes; a shorter input comes back whole rather than padded.
	 */
	public byte[] truncate(byte[] input, int no) {
		return ArrayUtils.subarray(input, 0, no);
	}

	/**
	 * Copies the arrays one after another in argument order; ArrayUtils.addAll treats a null array
	 * as empty.
	 */
	public byte[] concatenate(byte[]... arrays) {
		byte[] concatenate = new byte[] {};
		for (byte[] array : arrays) {
			concatenate = ArrayUtils.addAll(concatenate, array);
		}
		return concatenate;
	}

	private byte[] getBytes(String input) {
		return input.getBytes(charset);
	}

	/**
	 * Generator version, written as the first byte of the internal header.
	 * 
	 * @param version
	 *            either 1 or 2.
	 */
	public void setVersion(byte version) {
		// Only 1 or 2 are accepted; a change after afterPropertiesSet leaves the already built
		// internal header untouched.
		if (version != 1 && version != 2) {
			throw new IllegalArgumentException(
					"Version byte is not 0x1 or 0x2.");
		}
		this.version = version;
	}

	public void setTtpId(short ttpId) {
		this.ttpId = ttpId;
	}

	public void setPdKind(String pdKind) {
		this.pdKind = pdKind;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public void setCharset(String charset) {
		this.charset = Charset.forName(charset);
	}

	public void setPdType(String pdType) {
		this.pdType = pdType;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		inHeader = constructInternalHeader(version, ttpId);
		exHeader = constructExternalHeader(customer, pdType, pdKind);
		// The empty value is the external header, then "1" and 31 dashes: 32 characters, the same
		// length as the Base64 part of a built pseudonym.
		this.emptyPseudonym = GeneratorFormat.wrap(
				drmlabel,
				new String(exHeader, charset) + "1"
						+ StringUtils.repeat('-', 31));
	}

	protected byte[] constructInternalHeader(byte version, short ttpId) {
		byte[] result = new byte[3];
		result[0] = version;
		// Writes ttpId big-endian; the mask keeps only 8 bits after the sign-extending shift, e.g.
		// 258 gives 0x01 0x02 and -1 gives 0xFF 0xFF.
		result[1] = (byte) (ttpId >> 8 & 255);
		result[2] = (byte) (ttpId & 255);
		return result;
	}

	protected byte[] constructExternalHeader(String customer, String pdType,
			String pdKind) {
		// For customer "ABC", the default type "H" and kind "X" this yields "ABC-H-X-"; a null
		// part shows up as "null".
		return getBytes(customer + "-" + pdType + "-" + pdKind + "-");
	}

	@Override
	protected PseudonymType generatedType() {
		return PseudonymType.SHA;
	}

	public String getKind() {
		return pdKind;
	}

	public String getDrmLabel() {
		return drmlabel;
	}
	
}
