package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractLengthValidator;

public class MinLengthValidator extends AbstractLengthValidator {

	private int min;

	@Override
	protected ValidationDescription validateNonBlankValue(String value, String sourceRef, String additionalSourceRef) {
		// Length is measured on the untrimmed value, so surrounding spaces count towards the
		// minimum.
		if (value.length() < min) {
			return createError(value, sourceRef, additionalSourceRef);
		}
		return null;
	}

	public void setMin(int min) {
		this.min = min;
	}

}
