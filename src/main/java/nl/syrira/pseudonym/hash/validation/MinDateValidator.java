/*
 * Wraps AbstractDateValidator with a lower bound: isNewer is true when compare reports AFTER or
 * EQUAL, so the bound itself passes.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.std.AbstractDateValidator;

public class MinDateValidator extends AbstractDateValidator{

	public MinDateValidator(String minDate) {
		super(minDate);
	}
	
	public boolean isNewer(String comparedDateString) {
		DateCompareResult result = compare(comparedDateString);
		return result.equals(DateCompareResult.AFTER) || result.equals(DateCompareResult.EQUAL);
	}
}
