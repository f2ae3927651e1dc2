/*
 * Requires the date field to be strictly after the reference date.
 */
package nl.syrira.pseudonym.hash.validation;

public class DateAfterValidator extends DateValidator {
	public DateAfterValidator() {
		check = 1;
	}
}
