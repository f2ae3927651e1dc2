package nl.syrira.pseudonym.hash;

/**
 * Used in some PseudonymGenerators, defines what field from pc should be used as input, or combined input.
 * Generic interface can be re-factored to field specific ones should the need arise for a different signature.
 * ie. This could have literal strings returned for test purposes.
 *
 */
public interface FieldSelector {

	/**
	 * @param pc
	 * @return the contents of the field or concatenated fields, might be stub as eg initial or sex.
	 */
	String getField(PseudonimizationRecordContext pc);

}
