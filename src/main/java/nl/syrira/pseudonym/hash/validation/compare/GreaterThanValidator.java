/*
 * Passes values strictly greater than the compare value: with 5, 6 passes and 5 fails.
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a 'greater than' comparison.
 *
 */
public class GreaterThanValidator extends CompareValidator {
	public GreaterThanValidator() {
		super(CompareValidator.CompareResult.POSITIVE, false);
	}
}
