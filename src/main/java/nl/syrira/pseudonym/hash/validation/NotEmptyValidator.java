/*
 * Reports an error for each value that the inherited isValueBlank check treats as blank, and
 * returns null, meaning no error, for every other value.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

/**
 * The validator asserts that provided values are not empty.
 *
 *
 */
public class NotEmptyValidator extends SingleValueValidator {
	/**
	 * Empty constructor.
	 */
	public NotEmptyValidator() {
		// nothing defined here
	}

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef,
			String additionalSourceRef) {
		if(isValueBlank(value))
			return createError(value, sourceRef, additionalSourceRef);
		return null;
	}

}
