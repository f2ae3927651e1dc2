/*
 * Parses a reference date once at construction and compares other date strings against it with the
 * same SimpleDateFormat, reporting whether each is after, before or equal to the reference.
 */
package nl.syrira.pseudonym.hash.std;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AbstractDateValidator {
	
	/**
	 * Compare result.
	 */
	protected static enum DateCompareResult {AFTER, BEFORE, EQUAL};
	protected Date date;
	protected SimpleDateFormat simpleDateFormat;
	protected static final String PATTERN = "yyyyddmm";
	
	public AbstractDateValidator(String date) {
		simpleDateFormat = new SimpleDateFormat(PATTERN);
		try {
			this.date = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			// A reference date that does not parse makes construction fail with an unchecked
			// exception wrapping the ParseException.
			throw new RuntimeException(e);
		}
	}


	/**
	 * Compare.
	 *
	 * @param comparedDateString the compared date string
	 * @return the compare result
	 */
	protected DateCompareResult compare(String comparedDateString) {
		Date comparedDate = null;
		try {
			comparedDate = simpleDateFormat.parse(comparedDateString);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
		// Any parse failure is rethrown unchecked.
		if (comparedDate.after(date)) {
			return DateCompareResult.AFTER;
		}
		else if(comparedDate.before(date)) {
			return DateCompareResult.BEFORE;
		} else {
			// Reached only when both strings parse to the same millisecond instant.
			return DateCompareResult.EQUAL;
		}
	}

}
