/*
 * Passes values not greater than the compare value: with 5, values 4 and 5 pass, 6 fails.
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a negated 'greater than' comparison.
 *
 */
public class LessThanOrEqualsValidator extends CompareValidator {
	public LessThanOrEqualsValidator() {
		super(CompareValidator.CompareResult.POSITIVE, true);
	}
}
