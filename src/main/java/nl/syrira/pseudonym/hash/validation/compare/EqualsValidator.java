/*
 * Passes numeric values equal to the compare value, so "2.50" passes against "2.5".
 */
package nl.syrira.pseudonym.hash.validation.compare;

/**
 * Shorthand/alias for a CompareValidator with a '=' comparison.
 *
 */
public class EqualsValidator extends CompareValidator {
	public EqualsValidator() {
		super(CompareValidator.CompareResult.EQUAL, false);
	}
}
