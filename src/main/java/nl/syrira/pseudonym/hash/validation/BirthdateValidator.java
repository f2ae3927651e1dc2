package nl.syrira.pseudonym.hash.validation;

/**
 * A date validator bound to the date-of-birth label by default.
 */
public class BirthdateValidator extends DateValidator {
	
	public BirthdateValidator() {
		label = "built-in:dateOfBirth";
	}
}
