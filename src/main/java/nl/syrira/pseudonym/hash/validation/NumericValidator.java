/*
 * Accepts blank values and any value that Double.parseDouble can parse. Other values are logged at
 * debug level and reported as errors.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The validator asserts that provided values only contain numbers.
 *
 */
public class NumericValidator extends SingleValueValidator {
	private static final Logger LOGGER = LoggerFactory.getLogger(NumericValidator.class);

	/**
	 * Empty constructor.
	 */
	public NumericValidator() {
		// nothing defined here
	}

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef,
			String additionalSourceRef) {
		if (isValueBlank(value))
			return null;

		try {
			// The parsed number is discarded, since parsing only tests the form. Double also
			// accepts forms such as "1e3", "NaN" and "Infinity", so these pass too.
			Double.parseDouble(value);
			return null;
		} catch (NumberFormatException nfe) {
			LOGGER.debug(nfe.getClass().getName() + ": " + nfe.getMessage());
		}
		return createError(value, sourceRef, additionalSourceRef);
	}

}
