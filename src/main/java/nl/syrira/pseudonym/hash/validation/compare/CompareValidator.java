/*
 * Validates each non-blank value by parsing its trimmed text as a BigDecimal and comparing it with
 * compareValue. The sign of compareTo is mapped to a CompareResult, and the outcome can be
 * negated. Subclasses fix the result and negation, while setCompareValue must be called before any
 * value is validated. Values that cannot be parsed pass unless strict mode is on.
 */
package nl.syrira.pseudonym.hash.validation.compare;

import java.math.BigDecimal;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;
import nl.syrira.pseudonym.hash.validation.ValidationDescription;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Compares values via a configurable comparison function, but only when numerical values are given.
 * The comparison checks for a positive, equal or negative result and can be negated. In strict mode
 * non-numerical values are reported as errors.
 */
public class CompareValidator extends SingleValueValidator {
	/** Indicate whether the observed value must be positive, negative or equal */
	public enum CompareResult {
		POSITIVE, EQUAL, NEGATIVE
	}

	private static final Logger LOGGER = LoggerFactory.getLogger(CompareValidator.class);

	private BigDecimal compareValue;
	private boolean strict = false;
	private CompareResult compare_result;
	private boolean compare_neg;

	/**
	 * Initialize the comparison.
	 *
	 * @param compare_result whether value must be positive, negative, or equal to the 'compare to'
	 *                       value
	 * @param compare_neg    whether comparison must be negated or not
	 */
	protected CompareValidator(CompareResult compare_result, boolean compare_neg) {
		this.compare_result = compare_result;
		this.compare_neg = compare_neg;
	}

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef,
			String additionalSourceRef) {
		// This check comes before the blank check, so even a blank value fails when no compare
		// value is configured.
		if(compareValue == null) {
			throw new IllegalStateException("Configuration error: compareValue is empty");
		}
		// permit explicitly blank values
		if(isValueBlank(value)) {
			return null;
		}
		try {
			Comparable<BigDecimal> cpValue = createComparableObject(value.trim());

			// compareTo ignores scale, so "2.50" and "2.5" compare as equal.
			int compare = cpValue.compareTo(compareValue);

			boolean result = false;
			if(compare_result == CompareResult.NEGATIVE && compare < 0) {
				result = true;
			} else if(compare_result == CompareResult.EQUAL && compare == 0) {
				result = true;
			} else if(compare_result == CompareResult.POSITIVE && compare > 0) {
				result = true;
			}

			// For example, GreaterThanOrEqualsValidator uses NEGATIVE with negation. With value 5
			// against 5, compare is 0, result is false and is then negated to true, so the value
			// passes.
			if(compare_neg) {
				result = !result;
			}
			if(result) {
				return null;
			}
			return createError(value, sourceRef, additionalSourceRef);
		} catch(NumberFormatException e) {
			if(strict) {
				return createError(value, sourceRef, additionalSourceRef);
			}
			return null;
		}
	}

	/**
	 * Create Comparable object from String, using only Big Decimal values, to prevent errors
	 * introduced by floats/doubles. A bit of normalization is included to recognize both "," and
	 * "." as decimal separators.
	 *
	 * @param value the String including the number to be compared
	 * @return the BigDecimal representation of 'value'
	 * @throws NumberFormatException when the String could not be interpreted as a number
	 */
	protected BigDecimal createComparableObject(String value) throws NumberFormatException {
		String normalized = value;
		// Comma-decimal form: "1.234,5" becomes "1234.5" and "12,5" becomes "12.5". This branch is
		// tried first, so "1,234" is read as 1.234, not 1234.
		if(value.matches("[-+]?\\d{1,3}(\\.?\\d{3})*,\\d+")) {
			normalized = value.replaceAll("\\.", "").replaceFirst(",", ".");
		} else if(value.matches("[-+]?\\d{1,3}(\\,\\d{3})*(\\.\\d+)?")) {
			normalized = value.replaceAll(",", "");
		}
		// Any other text is passed on as is, and BigDecimal throws NumberFormatException for text
		// such as "abc".
		return new BigDecimal(normalized);
	}

	public void setCompareValue(String compareValue) {
		try {
			// On failure the field is left null before the exception is rethrown, so a later
			// validateValue call fails with IllegalStateException instead of comparing against an
			// old value.
			this.compareValue = createComparableObject(compareValue.trim());
		} catch(NumberFormatException e) {
			this.compareValue = null;
			throw e;
		}
	}

	public void setStrict(boolean strict) {
		this.strict = strict;
	}

}
