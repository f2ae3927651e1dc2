/*
 * Overrides the record-count check so only whether the actual count is non-zero matters, and
 * rejects any attempt to set an expected count.
 */
package nl.syrira.pseudonym.hash.validation;

/**
 * The validator indicates if no records were observed.
 *
 */
public class NoRecordsValidator extends MatchingRecordCountValidator {
	/**
	 * Empty constructor.
	 */
	public NoRecordsValidator() {
		// nothing defined here
	}

	@Override
	protected boolean compareValues(long expected, long actual) {
		return actual != 0;
	}

	@Override
	public void setExpected(long expected) {
		throw new IllegalArgumentException("More than zero records expected.");
	}

}
