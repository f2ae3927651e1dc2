/*
 * Fails a non-blank value whose length differs from the configured length, using the value as
 * passed in; length is zero until set.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractLengthValidator;

public class LengthValidator extends AbstractLengthValidator {

	private int length;

	@Override
	protected ValidationDescription validateNonBlankValue(String value, String sourceRef, String additionalSourceRef) {
		if (value.length() != length) {
			return createError(value, sourceRef, additionalSourceRef);
		}
		return null;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
