/*
 * Decides whether one named field of a record context equals a configured value: compare reads the
 * field, trims it and hands it with the already trimmed expected value to internalCompare, which
 * subclasses override to change the test. The field and value are set through setField and
 * setValue before compare runs.
 */
package nl.syrira.pseudonym.hash.validation.compare.impl;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldCompareEquals implements FieldCompare {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(FieldCompareEquals.class);

	private String field;

	private String expectedValue;

	@Override
	public boolean compare(PseudonimizationRecordContext pc) {
		String actualValue = pc.getValue(field);

		// A field the record context has no value for never matches, whatever the expected value
		// is.
		if (actualValue == null) {
			return false;
		}
		String trimmedActualValue = actualValue.trim();

		boolean valuesEqual = internalCompare(trimmedActualValue, expectedValue);
		// The guard keeps the source-ref bracket string from being built when debug logging is
		// off; a blank source ref is left out of the message.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Field {}{}'s actual value {} reference value \"{}\".",
					field,
					StringUtils.isBlank(pc.getSourceRef()) ? "" : "["
							+ pc.getSourceRef() + "]",
					valuesEqual ? "matches" : "doesn't match", expectedValue);
		}
		return valuesEqual;
	}

	/**
	 * Package-private hook; both arguments are already trimmed, so a field holding " 42 " matches
	 * a configured "42".
	 */
	boolean internalCompare(String trimmedActual, String expected) {
		return trimmedActual.equals(expected);
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return expectedValue;
	}

	public void setValue(String value) {
		// Trims once at configuration time, so compare only has to trim the actual value; a null
		// value throws here.
		this.expectedValue = value.trim();
	}

}
