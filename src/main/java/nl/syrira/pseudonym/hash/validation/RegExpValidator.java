/*
 * Checks each non-blank value against a regular expression that is compiled in beforeFirstRecord.
 * With inverse set, the outcome is reversed. When no pattern is set, every value passes.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

/**
 * Checks whether the value must (not) match the provided expression. 
 * If this field is not specified, or left blank, all values are allowed to pass. 
 *
 */
public class RegExpValidator extends SingleValueValidator {
	protected String pattern;
	protected Pattern patternCompiled;
	protected boolean inverse = false;
	
	/**
	 * Empty constructor.
	 */
	public RegExpValidator() {
		// nothing defined here
	}

	@Override
	public ValidationDescription beforeFirstRecord(){
		// compile the pattern once, before the first record
		if(pattern != null){
			// A pattern set after this call only takes effect at the next beforeFirstRecord. An
			// invalid expression fails here with a PatternSyntaxException.
			patternCompiled = Pattern.compile(pattern);
		}
		return null;
	}
	
	@Override
	protected ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
		if(isValueBlank(value))
			return null;
		
		if(patternCompiled != null){
			Matcher matcher = patternCompiled.matcher(value);
			// matches() requires the whole value to match. The XOR means a match passes when
			// inverse is false and fails when inverse is true; a non-match does the opposite.
			if(matcher.matches() ^ inverse){
				return null;
			}else{
				return createError(value, sourceRef, additionalSourceRef);
			}
		}
		
		return null;
	}
	
	/**
	 * Sets whether this validator should behave an inverse pattern
	 * @param inverse whether this validator should behave an inverse pattern
	 */
	public void setInverse(boolean inverse){
		this.inverse = inverse;
	}
	
	/**
	 * Sets the pattern this validator should check for
	 * @param pattern the pattern that should be checked for
	 */
	public void setPattern(String pattern){
		this.pattern = pattern;
	}
	
	
}
