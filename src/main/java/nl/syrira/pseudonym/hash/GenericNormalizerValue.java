package nl.syrira.pseudonym.hash;

/**
 * Used in generic constructions to process fields upfront.
 * Used to create an unique basis for the computation of a hash-based pseudonym.
 * Generic interface can be re-factored to field specific ones should the need arise for a different signature.
 *
 */
public interface GenericNormalizerValue {

	/**
	 * @param value to be normalized
	 * @return a normalized variant of value
	 */
	String normalize(String value, boolean ignoreCase);

}
