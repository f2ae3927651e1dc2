package nl.syrira.pseudonym.hash.formulas.impl;

import java.nio.charset.Charset;

/**
 * Normaliseert de karakters van namen via een vaste byte-mapping.
 */
public interface CharacterNormalizer {

	/**
	 * Pas karakternormalisatie toe op input.
	 *
	 * @param input Te normaliseren. Deze parameter wordt gemuteerd en gewijzigd
	 * @return de bytes uit input die niet gemapt konden worden, in een separate byteArray
	 */
	byte[] normalize(byte[] input);

	/**
	 * Karakterset waarop de mapping betrekking heeft.
	 */
	Charset getCharset();
}
