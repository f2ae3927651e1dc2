package nl.syrira.pseudonym.hash;

import nl.syrira.pseudonym.hash.validation.ValidationDescription;
import nl.syrira.pseudonym.hash.validation.ValidationDescriptionFactory;

/**
 * Validator of record contexts, called per record as well as before the first and after the last record.
 *
 */
public interface PseudonimizationRecordContextValidator {


	/**
	 * Validates the PseudonimizationRecordContext.
	 *
	 * @param pc the PseudonimizationRecordContext to validate
	 * @return ValidationDescription implementation, with error field set, if validation error occurred
	 */
	ValidationDescription validate(PseudonimizationRecordContext pc);

	/**
	 * Meant to enable a validator to report an error before the first record has been read.
	 * Reasons could be:
	 *
	 * the input-data cannot be trusted because:
	 * <ul>
	 * <li>the file is ordered on the wrong field, so can contain twins.
	 * <li>there are mandatory fields that are all missing
	 * </ul>
	 *
	 *
	 * for these or other structural errors no line number is to be reported
	 *
	 */
	ValidationDescription beforeFirstRecord();

	/**
	 * Meant to enable a validator to report an error after having read all of the records.
	 * Reasons could be:
	 *
	 * the input-data is tainted in that it contains
	 * <ul>
	 * <li>twins, note that only the primary is marked
	 * <li>duplicates, exact copies of other items any lines
	 * </ul>
	 *
	 * for these or other structural errors no line number is to be reported
	 *
	 */
	ValidationDescription afterLastRecord();

	/**
	 * Sets the factory used to create validation descriptions.
	 *
	 * @param validationDescriptionFactory the factory
	 */
	void setValidationDescriptionFactory(ValidationDescriptionFactory validationDescriptionFactory);

}
