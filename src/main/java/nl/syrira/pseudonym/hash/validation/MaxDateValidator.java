/*
 * Wraps AbstractDateValidator with an upper bound: isOlder is true when compare reports BEFORE or
 * EQUAL, so the bound itself passes.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractDateValidator;

public class MaxDateValidator extends AbstractDateValidator {

	public MaxDateValidator(String maxDate) {
		super(maxDate);
	}

	public boolean isOlder(String comparedDateString) {
		DateCompareResult result = compare(comparedDateString);
		return result.equals(DateCompareResult.BEFORE) || result.equals(DateCompareResult.EQUAL);
	}
}
