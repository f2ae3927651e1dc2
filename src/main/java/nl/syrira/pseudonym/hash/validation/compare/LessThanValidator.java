/*
 * Passes values strictly less than the compare value: with 5, 4 passes and 5 fails.
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a 'less than' comparison.
 *
 */
public class LessThanValidator extends CompareValidator {
	public LessThanValidator() {
		super(CompareValidator.CompareResult.NEGATIVE, false);
	}
}
