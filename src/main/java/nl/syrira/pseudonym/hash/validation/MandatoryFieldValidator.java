/*
 * Fails an applicable record whose label has no provided value and reports a null value; validate
 * is overridden, so the single-value hook is never relied on.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.std.SingleValueValidator;

public class MandatoryFieldValidator extends SingleValueValidator {
	
	@Override
	protected ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
		return null;
	}
	
	@Override
	public ValidationDescription validate(PseudonimizationRecordContext pc) {
		if (!apply(pc.getType())) {
			return null;
		}
		
		if (pc.isValueProvided(label)) {
			return null;
		}
		
		return createError(null, pc.getSourceRef(), pc.getAdditionalSourceRef());
	}

}
