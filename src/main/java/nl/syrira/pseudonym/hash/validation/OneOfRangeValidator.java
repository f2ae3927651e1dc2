/*
 * Adds a rule on top of the counts that ValueRangeValidator keeps per expected value: by the end
 * of a run, exactly one distinct expected value may have occurred. Blank values can be left out of
 * counting. After the last record, validateRange passes when exactly one expected value was seen
 * and no unexpected value was seen, or when nothing was counted at all and no records are allowed.
 * Otherwise it builds an error that names the extra values.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * This validator checks if exactly one of the specified values is observed. Observing none of the
 * values is valid when configured so (default allows it). All other values are reported as errors,
 * while observed null/empty values pass when blanks are allowed (default).
 */
public class OneOfRangeValidator extends ValueRangeValidator {
	private boolean allowBlanks = true;

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef,
			String additionalSourceRef) {
		// A blank value skipped here adds neither to an expected count nor to the count of
		// unexpected values.
		if (isValueBlank(value) && allowBlanks) {
			return null;
		}
		// When blanks are not allowed, a blank value is counted like any other value, so it counts
		// as unexpected unless the blank value itself is in the expected range.
		return super.validateValue(value, sourceRef, additionalSourceRef);		
	}

	/**
	 * Do the validation of observed counts.
	 * <p>
	 * The mutually exclusive nature of expected counts and other is ensured by the counting
	 * procedure in present().
	 *
	 * @param counts            the observed counts
	 * @param other             the number of other (unexpected) values seen
	 * @param noRecordsValid    valid if no records present
	 * @return null if valid, a validation description otherwise
	 */
	@Override
	protected ValidationDescription validateRange(Map<String, Long> counts, long other,
			boolean noRecordsValid) {

		// A single pass finds the most common value, the set of values with a non-zero count and
		// the total count. For example, {a:3, b:3, c:0} gives mostCommon a, present {a, b} and sum
		// 6.
		String mostCommon = null;
		long max = 0;
		Set<String> present = new HashSet<>();
		long sum = 0;
		for (Map.Entry<String, Long> entry : counts.entrySet()) {
			long count = entry.getValue();
			// The strict comparison keeps the earlier key on a tie, in the map's iteration order.
			if (count > max) {
				mostCommon = entry.getKey();
				max = count;
			}
			if (count > 0) {
				present.add(entry.getKey());
			}
			sum = sum + count;
		}
		if (valid(present.size(), other, sum, noRecordsValid, this.allowBlanks)) {
			return null;
		}
		return returnError(counts, other, mostCommon, present);
	}

	/**
	 * Predicate to check if this combination of expected and unexpected counts is valid.
	 *
	 * @param range          the number of different values present (must be 1 for valid).
	 * @param other          the number of unexpected values seen (must be 0 for valid)
	 * @param sum total      count of all
	 * @param noRecordsValid means valid if no records present
	 * @param allowBlanks    if blanks are allowed to be present
	 *
	 * @return true if input conforms to criteria for validity
	 */
	protected boolean valid(int range, long other, long sum, boolean noRecordsValid,
			boolean allowBlanks) {
		// Traced examples: {a:2, b:0} with other 0 is valid; {a:0, b:0} with other 0 is valid only
		// if noRecordsValid is set; {a:1} with other 1 is invalid.
		return ((range == 1 && other == 0) || (sum == 0 && other == 0 && noRecordsValid));
	}

	/**
	 * Create a ValidationDescription.
	 *
	 * @param counts      the observed counts
	 * @param other       the number of other values seen
	 * @param mostCommon  the most common value
	 * @param present     the set of values present
	 * @return the validation description
	 */
	protected ValidationDescription returnError(Map<String, Long> counts, long other,
			String mostCommon, Set<String> present) {
		// Works on a copy so the caller's present set stays unchanged.
		Set<String> otherValues = new HashSet<>(present);
		if (mostCommon != null) {
			otherValues.remove(mostCommon);
		}
		// When several expected values occurred, the message lists all of them except the most
		// common, and adds " plus unexpected" if other values were also seen. For example, present
		// {a, b, c} with mostCommon a gives "b, c", in HashSet order.
		if (present.size() > 1) {
			return createError(
					StringUtils.join(otherValues, ", ") + (other == 0 ? "" : " plus unexpected"),
					"", "");
		}			
		// When no expected value or only one expected value occurred, the message lists every
		// configured expected value instead.
		return createError(StringUtils.join(counts.keySet(), ", "), "", "");
	}

	/**
	 * Set whether null/empty values are allowed (default is yes).
	 *
	 * @param allow whether null or empty values are allowed?
	 */
	public void setAllowBlanks(boolean allow) {
		this.allowBlanks = allow;
	}

}
