/*
 * Passes values not less than the compare value: with 5, values 5 and 6 pass, 4 fails.
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a negated 'less than' comparison.
 *
 */
public class GreaterThanOrEqualsValidator extends CompareValidator {
	public GreaterThanOrEqualsValidator() {
		super(CompareValidator.CompareResult.NEGATIVE, true);
	}
}
