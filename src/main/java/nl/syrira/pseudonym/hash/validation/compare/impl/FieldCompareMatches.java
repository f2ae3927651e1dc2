/*
 * Treats the configured value as a regular expression that must cover the whole trimmed field
 * value, e.g. "A.*" accepts " ABC " after trimming.
 */
package nl.syrira.pseudonym.hash.validation.compare.impl;

public class FieldCompareMatches extends FieldCompareEquals {

	@Override
	boolean internalCompare(String trimmedActual, String expected) {
		return trimmedActual.matches(expected);
	}

}
