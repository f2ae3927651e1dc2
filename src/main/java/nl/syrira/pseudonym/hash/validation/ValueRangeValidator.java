/*
 * Counts, per run, how often each configured value occurs, after optional lower-casing and
 * trimming. beforeFirstRecord resets the counts, validateValue only counts and never reports per
 * record, and afterLastRecord judges the whole run once. setExpectedRange must be called before a
 * run starts, or every value counts as unexpected.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

import org.apache.commons.lang3.StringUtils;

/**
 * This validator checks if the observed values are within an expected range.
 * <p>
 * The range of expected values is configured using the setter setExpectedRange(). <br>
 * The validation-errors in the observed values are reported using the afterLastRecord() method. <br>
 * The check passes when at least one expected value is seen in the file, or when no unexpected
 * values were seen and no records are allowed.<br>
 *
 *
 */
public class ValueRangeValidator extends SingleValueValidator {
	/**
	 * Keys are the normalized expected values. Insertion order is kept, so error messages list
	 * values in the order they were configured.
	 */
	private Map<String, Long> expectedFieldCount = new LinkedHashMap<>();

	/**
	 * Number of values seen that are not in the expected range.
	 */
	private long other = 0;
	private boolean normalizeValues = true;
	private boolean noRecordsValid = true;

	/**
	 * Initialize a ValueRangeValidator.
	 */
	public ValueRangeValidator() {
		// nothing defined here
	}

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef,
			String additionalSourceRef) {
		present(value);
		return null;
	}

	/**
	 * Do the validation of observed counts.
	 * <p>
	 * The mutually exclusive nature of expected counts and other is ensured by the counting
	 * procedure in present().
	 *
	 * @param counts         the observed counts
	 * @param other          the number of other values seen
	 * @param noRecordsValid valid if no records present
	 * @return null if valid, a validation description otherwise
	 */
	protected ValidationDescription validateRange(Map<String, Long> counts, long other,
			boolean noRecordsValid) {
		// Any expected value with a positive count passes, even if unexpected values were also
		// seen. For example, {a:1, b:0} with other 5 passes.
		for(Long count : counts.values()) {
			if(count.intValue() > 0) {
				return null;
			}
		}
		// No expected value was seen: this passes only if nothing unexpected was seen either and
		// an empty result is allowed.
		if(other == 0 && noRecordsValid) {
			return null;
		}
		// The error content lists the configured values. With an empty range it is an empty
		// string.
		return createError(StringUtils.join(counts.keySet(), ", "), "", "");
	}

	/**
	 * Gathers the misconfigurations/errors.
	 */
	@Override
	public ValidationDescription afterLastRecord() {
		return validateRange(expectedFieldCount, other, noRecordsValid);
	}

	/**
	 * Resets all counts to zero.
	 */
	@Override
	public ValidationDescription beforeFirstRecord() {
		other = 0;
		// The configured keys are kept and only their counts return to zero.
		for(String key : expectedFieldCount.keySet()) {
			expectedFieldCount.put(key, 0l);
		}
		return super.beforeFirstRecord();
	}

	/**
	 * Present the value to the validator (assign it to correct counter)
	 *
	 * @param value to be counted
	 */
	private void present(String value) {
		// count returns at least 1 for every expected value, so 0 here always means the value is
		// not in the range.
		if(count(normalize(value)) == 0) {
			other = other + 1;
		}
	}

	/**
	 * Count the seen value.
	 *
	 * @param normalizedValue the value seen
	 * @return the new count if the value is expected, 0 otherwise.
	 */
	private long count(String normalizedValue) {
		Long count = expectedFieldCount.get(normalizedValue);
		if(count == null) {
			return 0;
		}
		// For example, a key at 2 becomes 3, and 3 is returned.
		expectedFieldCount.put(normalizedValue, count + 1);
		return count + 1;
	}

	/**
	 * Sets the expected range of values present in the column this validator is part of
	 *
	 * @param expected the list of values needed to be present in the data
	 */
	public void setExpectedRange(List<String> expected) {
		// Replaces any earlier range. Values that normalize to the same key, such as "Yes" and "
		// yes", collapse into one counter.
		expectedFieldCount.clear();
		for(String s : expected) {
			// Expected values are normalized the same way as observed ones, so " Yes " in the data
			// matches "yes" in the range.
			expectedFieldCount.put(normalize(s), 0l);
		}
	}

	/**
	 * null is returned unchanged. Keys are normalized when setExpectedRange runs, so changing
	 * normalizeValues afterwards leaves the stored keys as they were.
	 */
	protected String normalize(String s) {
		if(s != null && normalizeValues) {
			return s.toLowerCase().trim();
		}
		return s;
	}

	public void setNormalizeValues(boolean normalizeValues) {
		this.normalizeValues = normalizeValues;
	}

	public void setNoRecordsValid(boolean noRecordsValid) {
		this.noRecordsValid = noRecordsValid;
	}
}
