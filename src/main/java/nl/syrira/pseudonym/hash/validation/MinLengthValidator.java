package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractLengthValidator;

public class MinLengthValidator extends AbstractLengthValidator {

	private int min;

	@Override
	protected ValidationDescription validateNonBlankValue(String value, String sourceRef, String additionalSourceRef) {
		// The value arrives optionally trimmed, so surrounding spaces only count towards the
		// minimum when trimming is off.
		if (value.length() < min) {
			return createError(value, sourceRef, additionalSourceRef);
		}
		return null;
	}

	public void setMin(int min) {
		this.min = min;
	}

}
