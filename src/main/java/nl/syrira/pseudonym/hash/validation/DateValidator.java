/*
 * Checks a date field of applicable records against a reference date. The text is parsed through
 * the record context, compared using check and inverse, and any failure marks the field invalid in
 * the context. Unparsable dates pass when lenient and fail otherwise.
 */
package nl.syrira.pseudonym.hash.validation;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.std.SingleValueValidator;

public class DateValidator extends SingleValueValidator {

	protected String patternKeyword = "pattern";
	protected LocalDate reference; //the date to compare with
	/**
	 * Required sign of the value compared with the reference: 1 after, -1 before, 0 equal.
	 */
	protected int check;

	protected boolean inverse = false; // if true, it is expected NOT to be after or before (e.g. "not in future")
	protected boolean lenient = true;

	/**
	 * Formats the offending date in errors and is also the pattern setReferenceAsString parses
	 * with.
	 */
	protected String reportingPattern = "dd-MM-yyyy";

	//optional explicit date pattern
	protected String datePattern = null;

	/**
	 * Dates are checked through validate with the whole record context, so this single-value hook
	 * throws if reached.
	 */
	@Override
	protected final ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
		throw new IllegalAccessError("We're not to be called!");
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	protected LocalDate valueAsDate(PseudonimizationRecordContext pc) {
		try {
			return pc.getValueAsDate(datePattern, patternKeyword, label);
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	protected boolean isValueProvided(PseudonimizationRecordContext pc) {
		return pc.isValueProvided(label);
	}

	/**
	 * Example: check 1, inverse true, value one day after the reference. compareTo is positive and
	 * Integer.compare yields 1, which equals check, and inverse turns that into an error.
	 */
	ValidationDescription compareDates(LocalDate value, LocalDate reference, int check, boolean inverse, String sourceRef, String additionalSourceRef) {
		boolean happy = Integer.compare(value.compareTo(reference), 0) == check;
		if (inverse) {
			happy = !happy;
		}

		if (!happy) {
			return createError(value.format(DateTimeFormatter.ofPattern(reportingPattern)), sourceRef, additionalSourceRef);
		}
		return null;
	}

	@Override
	public ValidationDescription validate(PseudonimizationRecordContext pc) {
		if (!apply(pc.getType())) {
			return null;
		}
		ValidationDescription result = null;
		// Missing or blank values are left alone; only provided, non-blank values are parsed.
		if (validationNeeded(pc) && isValueProvided(pc) && !isValueBlank(pc.getValue(label))) {
			LocalDate value = valueAsDate(pc);
			if (value != null) {
				result = compareDates(value, reference, check, inverse, pc.getSourceRef(), pc.getAdditionalSourceRef());
			} else if (!lenient) {
				result = createError(pc.getValue(label), pc.getSourceRef(), pc.getAdditionalSourceRef());
			}
		}
		// An error from either the comparison or the parse marks the label's value invalid in the
		// record context.
		if (result != null) {
			invalidateValue(pc, label);
		}
		return result;
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
	}

	public void setReferenceAsDate(LocalDate ref) {
		this.reference = ref;
	}

	public void setReportingPattern(String reportingPattern) {
		this.reportingPattern = reportingPattern;
	}

	/**
	 * Set reportingPattern first when changing it, because the reference string is parsed with the
	 * current pattern.
	 */
	public void setReferenceAsString(String ref) {
		try {
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern(reportingPattern);
			setReferenceAsDate(LocalDate.parse(ref, dtf));
		} catch (DateTimeParseException dateTimeParseException) {
			// An unparsable reference string is a configuration error.
			throw new IllegalArgumentException("Reference '" + ref + "' does not match " + reportingPattern + ".", dateTimeParseException);
		}
	}

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}

	public void setPatternKeyword(String patternKeyword) {
		this.patternKeyword = patternKeyword;
	}

	/**
	 * Subclass constructors assign check directly and so skip this range check.
	 */
	public void setCheck(int check) {
		if(check < -1 || check > 1)
			throw new IllegalArgumentException("-1, 0, 1 are the only permitted values for check.");
		this.check = check;
	}

}
