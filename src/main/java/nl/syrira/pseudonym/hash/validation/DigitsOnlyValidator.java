/*
 * The pattern accepts digits with optional surrounding whitespace, including empty input.
 */
package nl.syrira.pseudonym.hash.validation;

public class DigitsOnlyValidator extends RegExpValidator {
	
	public DigitsOnlyValidator() {
		pattern = "\\s*[0-9]*\\s*";
	}
}
