package nl.syrira.pseudonym.hash.formulas;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Arrays;

import nl.syrira.core.crypto.SHA256;
import nl.syrira.core.crypto.SHA3;
import nl.syrira.pseudonym.hash.formulas.impl.CharacterNormalizer;
import nl.syrira.pseudonym.hash.formulas.impl.ElevenProof;
import nl.syrira.pseudonym.hash.formulas.impl.MD5;
import nl.syrira.pseudonym.hash.formulas.impl.MD5Impl;
import nl.syrira.pseudonym.hash.formulas.impl.NameNormalisationRules;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class met diverse formules voor pseudonimisering.
 * <p>
 *     Tot 'vaardigheden' behoren o.a.
 *     <ul>
 *         <li>SHA256 hashes
 *         <li>Velden trimmen
 *         <li>Naamnormalisatie
 *     </ul>
 * </p>
 */
public class Formulas {

	protected static Logger LOGGER = LoggerFactory.getLogger(Formulas.class);

	private NameNormalisationRules nameNormalisationRules;

	private CharacterNormalizer characterNormalizer;

	private ElevenProof elevenProof;

	private ThreadLocal<MD5> md5 = ThreadLocal.withInitial(() -> {
		try {
			return new MD5Impl();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Could not initialize MD5 digest", e);
		}
	});

	private ThreadLocal<SHA256> sha256 = ThreadLocal.withInitial(() -> {
		try {
			return new SHA256();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Could not initialize SHA256 digest", e);
		}
	});

	private ThreadLocal<SHA3> sha3 = ThreadLocal.withInitial(() -> {
		try {
			return new SHA3();
		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			throw new IllegalStateException("Could not initialize SHA3 digest", e);
		}
	});

	private Charset csIso8859_1 = StandardCharsets.ISO_8859_1;

	public Formulas() {
		if (Security.getProvider("BC") == null) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}

	public void setMd5(MD5 md5) {
		this.md5.set(md5);
	}

	public void setNameNormalisationRules(NameNormalisationRules nameNormalisationRules) {
		this.nameNormalisationRules = nameNormalisationRules;
	}

	/**
	 * SHA256 hash van de input.
	 *
	 * @param input input data
	 * @return SHA256 hash van input
	 */
	public byte[] sha256(byte[] input) {
		return sha256.get().hash(input);
	}

	/**
	 * SHA3 hash van de input.
	 *
	 * @param input data
	 * @return SHA3 hash van input
	 */
	public byte[] sha3(byte[] input) {
		return sha3.get().hash(input);
	}

	/**
	 * Naamnormalisatie volgens de ingestelde normalisatieregels.
	 *
	 * @param inputString naam
	 * @param cgeslacht geslacht
	 * @return genormaliseerde naam
	 */
	public String normalizeName(String inputString, String cgeslacht) {
		return nameNormalisationRules.applyNormalisationRules(inputString, cgeslacht);
	}

	/**
	 * Witruimte aan beide einden verwijderen.
	 *
	 * @param inputString input
	 * @return getrimde input
	 */
	public String allTrim(String inputString) {
		return StringUtils.trim(inputString);
	}

	/**
	 * Decodeer ISO-8859-1 bytes naar een String.
	 *
	 * @param in bytes
	 * @return gedecodeerde String
	 */
	public String decodeFrom8859_1(byte[] in) {
		CharBuffer buf = csIso8859_1.decode(ByteBuffer.wrap(in));
		return buf.toString();
	}

	/**
	 * Controleer of de BSN voldoet aan de elfproef.
	 *
	 * @param inputString BSN string
	 * @return true als de elfproef slaagt
	 */
	public boolean elevenProof(String inputString) {
		return elevenProof.isValid(inputString);
	}


	/**
	 * Encodeer een String naar ISO-8859-1 bytes.
	 */
	public byte[] encodeTo8859_1(String in) {
		ByteBuffer buf = csIso8859_1.encode(in);
		return Arrays.copyOf(buf.array(), buf.limit());
	}

	/**
	 * Geeft aan of de String null of leeg is of alleen uit witruimte bestaat.
	 *
	 * @param testString te testen String
	 * @return true als de String blank is
	 */
	public boolean isConsistsOnlyOfSpaces(String testString) {
		return StringUtils.isBlank(testString);
	}


	/**
	 * Geeft aan of de String leeg is of alleen spaties of nullen bevat.
	 *
	 * @param testString te testen String
	 * @return true als de String alleen spaties of nullen bevat
	 */
	public boolean isConsistsOnlyOfZerosSpaces(String testString) {
		if (testString != null && testString.length() == 0) {
			return true;
		}
		return StringUtils.containsOnly(testString, new char[]{' ', '0'});
	}


	/**
	 * Linkerdeel van de inputString.
	 *
	 * @param inputString input data
	 * @param length      aantal links
	 * @return deel (linksste deel) inputString met lengte length.
	 */
	public String left(String inputString, int length) {
		return StringUtils.left(inputString, length);
	}


	/**
	 * Maak String linksuitgelijnd (links aangesloten, padding van rechts)
	 *
	 * @param inputString input data
	 * @param length      lengte van het resultaat
	 * @return linksuitgelijnde inputString met lengte length
	 * @see nl.syrira.pseudonym.hash.formulas.Formulas#rJust(String, int)
	 */
	public String lJust(String inputString, int length) {
		return left(inputString + space(length), length);
	}

	/**
	 * MD5 hashing van inputString zonder omzetting naar hoofdletters.
	 *
	 * @param inputString input data
	 * @return md5 van input strings
	 */
	public String notUpperMD5(String inputString) {
		return md5.get().hashData(encodeTo8859_1(inputString));
	}

	/**
	 * MD5 hashing van upper (inputString).
	 *
	 * @param inputString input data
	 * @return md5 van de input in hoofdletters
	 */
	public String md5(String inputString) {
		String inputUpper = upper(inputString);
		return md5.get().hashData(encodeTo8859_1(inputUpper));
	}

	/**
	 * Normaliseer de karakters van input (input wordt gewijzigd).
	 *
	 * @param input byte array van input
	 * @return de bytes die niet genormaliseerd konden worden
	 */
	public byte[] universalNameChars(byte[] input) {
		return characterNormalizer.normalize(input);

	}

	/**
	 * Vul inputString links aan met nullen tot lengte length.
	 *
	 * @param inputString input string
	 * @param length      gewenste lengte
	 * @return links met nullen aangevulde inputString
	 */
	public String nullStr(String inputString, int length) {
		return StringUtils.leftPad(inputString, length, '0');
	}

	/**
	 * Rechter deel van de inputString bepalen.
	 *
	 * @param inputString input string
	 * @param length      lengte van het rechter deel
	 * @return rechter deel van inputString met lengte length
	 */
	public String right(String inputString, int length) {
		return StringUtils.right(inputString, length);
	}


	/**
	 * Maak de inputstring rechts-uitgelijnd (rechts aangesloten, links aangevuld met spaties).
	 *
	 * @param inputString input string
	 * @param length      lengte van het resultaat
	 * @return rechter deel van inputString met lengte length.
	 */
	public String rJust(String inputString, int length) {
		return right(space(length) + inputString, length);
	}

	public void setCharacterNormalizer(CharacterNormalizer characterNormalizer) {
		this.characterNormalizer = characterNormalizer;
	}

	/**
	 * Vul een string met het opgegeven aantal spaties.
	 *
	 * @param numberOfSpaces aantal spaties
	 * @return string met numberOfSpaces spaties
	 */
	public String space(int numberOfSpaces) {
		String result = "";
		for (int i = 0; i < numberOfSpaces; i++) {
			result = result + " ";
		}
		return result;
	}


	/**
	 * Maak string in upper case.
	 *
	 * @param inputString input data
	 * @return upper case versie van input data.
	 */
	public String upper(String inputString) {
		return inputString.toUpperCase();
	}

	public void setElevenProof(ElevenProof elevenProof) {
		this.elevenProof = elevenProof;
	}
}
