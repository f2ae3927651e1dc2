/*
 * Fails a non-blank value longer than max after optional trimming, while the error still reports
 * the value as passed in.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractLengthValidator;

public class MaxLengthValidator extends AbstractLengthValidator {

	private int max;

	@Override
	protected ValidationDescription validateNonBlankValue(String value, String sourceRef, String additionalSourceRef) {
		if (getOptionallyTrimmedValue(value).length() > max) {
			return createError(value, sourceRef, additionalSourceRef);
		}
		return null;
	}

	public void setMax(int max) {
		this.max = max;
	}

}
