/*
 * Date validator preset to the birthdate label; subclasses choose the comparison direction.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;

public class BirthdateValidator extends DateValidator {
	
	public BirthdateValidator() {
		label = PseudonimizationRecordContext.Birthdate_LABEL;
	}
}
