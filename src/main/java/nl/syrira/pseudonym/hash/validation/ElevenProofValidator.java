/*
 * Applies the ElevenProofImpl check to single values, letting blank values and the configured skip
 * value through.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.formulas.impl.ElevenProof;
import nl.syrira.pseudonym.hash.formulas.impl.ElevenProofImpl;
import nl.syrira.pseudonym.hash.std.SingleValueValidator;

public class ElevenProofValidator extends SingleValueValidator {
	ElevenProof elevenProof = new ElevenProofImpl();
	private String skipValue = null;

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
		// Blank and skipped values pass before the check runs, so they never reach
		// ElevenProofImpl.
		if (isValueBlank(value) || isToBeSkipped(value)) {
			return null;
		}
		if (!elevenProof.isValid(value)) {
			return createError(value, sourceRef, additionalSourceRef);
		}
		return null;
	}

	/**
	 * Matches ignoring case; a null skipValue disables skipping.
	 */
	protected boolean isToBeSkipped(String value) {
		return (skipValue != null && skipValue.equalsIgnoreCase(value));
	}

	public void setSkipValue(String skipValue) {
		this.skipValue = skipValue;
	}
}
