/*
 * Passes values numerically different from the compare value: with 5, 4 passes and 5.0 fails.
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a negated '=' comparison.
 *
 */
public class NotEqualsValidator extends CompareValidator {
	public NotEqualsValidator() {
		super(CompareValidator.CompareResult.EQUAL, true);
	}
}
