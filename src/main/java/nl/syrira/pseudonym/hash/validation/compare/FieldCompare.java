package nl.syrira.pseudonym.hash.validation.compare;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;

/**
 * Indicates whether or not the value of the current field should be compared to the value in
 * another field.
 *
 */
public interface FieldCompare {
	/**
	 * Compares the value of a field to the value of another field
	 *
	 * @param record the PseudonimizationRecordContext
	 * @return true if the conditions are met, false otherwise
	 */
	boolean compare(PseudonimizationRecordContext record);
}
