/*
 * Tests the record validators through validate, which returns null for a valid record and
 * otherwise a ValidationDescription with code, content and source reference. Several validators
 * also invalidate the value in the record's scope, and later validators and generators read that
 * state. It covers the options that change an outcome: skip values, leniency, strictness, scopes,
 * validateAlways, notProvidedIsValid, and include and exclude lists. The on helper sets only the
 * label, so the other settings come from each validator's defaults unless a test changes them.
 */
package nl.syrira.pseudonym.hash.validation;

import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.Birthdate_LABEL;
import static nl.syrira.pseudonym.hash.Records.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.syrira.pseudonym.hash.PseudonimizationScope;
import nl.syrira.pseudonym.hash.std.ConditionalValidationDelegator;
import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.std.SingleValueValidator;
import nl.syrira.pseudonym.hash.validation.compare.CompareValidator;
import nl.syrira.pseudonym.hash.validation.compare.EqualsValidator;
import nl.syrira.pseudonym.hash.validation.compare.GreaterThanOrEqualsValidator;
import nl.syrira.pseudonym.hash.validation.compare.GreaterThanValidator;
import nl.syrira.pseudonym.hash.validation.compare.LessThanOrEqualsValidator;
import nl.syrira.pseudonym.hash.validation.compare.LessThanValidator;
import nl.syrira.pseudonym.hash.validation.compare.NotEqualsValidator;

import org.junit.jupiter.api.Test;

class RecordValidatorTest {

	@Test
	void elevenProofReportsAndInvalidatesInItsScope() {
		ElevenProofValidator validator = on("bsn", new ElevenProofValidator());
		validator.setCode(9);
		DefaultPseudonimizationRecordContext pc = record("bsn", "123456789");
		pc.setSourceRef("src");
		ValidationDescription error = validator.validate(pc);
		// The content is the rejected value, and the source reference is copied from the record.
		assertEquals("123456789", error.getContent());
		assertEquals("src", error.getSourceRef());
		assertEquals(9, error.getCode());
		// A failing check also invalidates the value in the record.
		assertFalse(pc.isValueValid("bsn"));
		assertNull(validator.validate(record("bsn", "123456782")));
		validator.setSkipValue("unknown");
		// The skip value is compared ignoring case, so "UNKNOWN" is skipped.
		assertNull(validator.validate(record("bsn", "UNKNOWN")));

		PseudonimizationScope other = new PseudonimizationScope() {
		};
		validator.setScope(other);
		DefaultPseudonimizationRecordContext scoped = record("bsn", "1");
		// "1" still fails and is reported, but the invalidation lands only in the configured
		// scope.
		assertNotNull(validator.validate(scoped));
		assertTrue(scoped.isValueValid("bsn"));
		assertFalse(scoped.isValueValid("bsn", other));
	}

	@Test
	void lengthValidators() {
		LengthValidator length = on("a", new LengthValidator());
		length.setLength(3);
		// The value is trimmed before its length is counted, so " abc " has length 3.
		assertNull(length.validate(record("a", " abc ")));
		assertNotNull(length.validate(record("a", "abcd")));
		// A lenient validator lets a blank value pass, and the non-lenient one below reports it.
		assertNull(length.validate(record("a", "  ")));
		length.setLenient(false);
		assertNotNull(length.validate(record("a", "  ")));
		MinLengthValidator min = on("a", new MinLengthValidator());
		min.setMin(3);
		assertNotNull(min.validate(record("a", "ab")));
		// Both bounds are inclusive: "abc" passes min 3 and max 3.
		assertNull(min.validate(record("a", "abc")));
		MaxLengthValidator max = on("a", new MaxLengthValidator());
		max.setMax(3);
		assertNotNull(max.validate(record("a", "abcd")));
		assertNull(max.validate(record("a", "abc")));
	}

	@Test
	void notEmptyReportsBlankValuesNotYetInvalid() {
		NotEmptyValidator validator = on("a", new NotEmptyValidator());
		// An absent label is not reported.
		assertNull(validator.validate(record()));
		DefaultPseudonimizationRecordContext pc = record("a", " ");
		pc.invalidateValue("a");
		// By default an already-invalid blank value is still reported.
		assertNotNull(validator.validate(pc));
		validator.setValidateAlways(false);
		// With validateAlways off, a value already invalid is skipped.
		assertNull(validator.validate(pc));
	}

	@Test
	void numericRegExpAndDigitsOnly() {
		NumericValidator numeric = on("a", new NumericValidator());
		// "1e3" counts as numeric, so exponent notation passes.
		assertNull(numeric.validate(record("a", "1e3")));
		assertNotNull(numeric.validate(record("a", "12a")));
		RegExpValidator regExp = on("a", new RegExpValidator());
		regExp.setPattern("[A-Z]+");
		// beforeFirstRecord is called after setPattern and before the first validate.
		regExp.beforeFirstRecord();
		assertNull(regExp.validate(record("a", "ABC")));
		assertNotNull(regExp.validate(record("a", "abc")));
		regExp.setInverse(true);
		// Inverse reports values that match the pattern.
		assertNotNull(regExp.validate(record("a", "ABC")));
		DigitsOnlyValidator digits = on("a", new DigitsOnlyValidator());
		digits.beforeFirstRecord();
		// A trailing space is ignored, while a letter fails.
		assertNull(digits.validate(record("a", "12 ")));
		assertNotNull(digits.validate(record("a", "1a")));
	}

	@Test
	void mandatoryFieldReportsAnAbsentValue() {
		MandatoryFieldValidator validator = on("a", new MandatoryFieldValidator());
		// An empty string counts as present, and only an absent label is reported.
		assertNull(validator.validate(record("a", "")));
		ValidationDescription error = validator.validate(record());
		assertNotNull(error);
		// With no value to show, the content is null.
		assertNull(error.getContent());
	}

	@Test
	void dateValidatorsCompareWithTheReferenceOrToday() {
		BirthdateBeforeValidator before = new BirthdateBeforeValidator();
		// The reference is written dd-MM-yyyy, while the birth date is read as yyyyMMdd.
		before.setReferenceAsString("01-01-2000");
		assertNull(before.validate(record(Birthdate_LABEL, "19991231")));
		// The check is strictly before, so the reference day itself fails. The content shown is
		// the reference string, not the value.
		assertEquals("01-01-2000", before.validate(record(Birthdate_LABEL, "20000101")).getContent());
		// A reference in another format is rejected when it is set.
		assertThrows(IllegalArgumentException.class, () -> before.setReferenceAsString("2000-01-01"));

		DateAfterValidator after = on("d", new DateAfterValidator());
		after.setReferenceAsDate(LocalDate.of(2000, 1, 1));
		assertNull(after.validate(record("d", "20000102")));
		// Strictly after: the reference day fails.
		assertNotNull(after.validate(record("d", "20000101")));
		// An unparseable date passes while lenient, and is reported with the raw value once
		// leniency is off.
		assertNull(after.validate(record("d", "2000-01-02")));
		after.setLenient(false);
		assertEquals("2000-01-02", after.validate(record("d", "2000-01-02")).getContent());

		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		BirthdateNotAfterSystemTimeValidator notAfter = new BirthdateNotAfterSystemTimeValidator();
		assertNull(notAfter.validate(record(Birthdate_LABEL, today)));
		// Today passes the not-after check, and tomorrow fails.
		assertNotNull(notAfter.validate(record(Birthdate_LABEL, tomorrow)));
		DateBeforeSystemTimeValidator beforeToday = on("d", new DateBeforeSystemTimeValidator());
		// Strictly before today, so today fails.
		assertNotNull(beforeToday.validate(record("d", today)));
		assertNull(beforeToday.validate(record("d", "20000101")));
	}

	@Test
	void compareValidators() {
		Map<CompareValidator, String> passing = new LinkedHashMap<>();
		// Each value string lists which of 4, 5 and 6 should pass against 5. For example, "46" for
		// NotEqualsValidator means 4 and 6 pass and 5 fails.
		passing.put(new EqualsValidator(), "5");
		passing.put(new NotEqualsValidator(), "46");
		passing.put(new GreaterThanValidator(), "6");
		passing.put(new GreaterThanOrEqualsValidator(), "56");
		passing.put(new LessThanValidator(), "4");
		passing.put(new LessThanOrEqualsValidator(), "45");
		passing.forEach((validator, values) -> {
			on("n", validator).setCompareValue("5");
			for (String value : List.of("4", "5", "6")) {
				assertEquals(values.contains(value), validator.validate(record("n", value)) == null,
						validator.getClass().getSimpleName() + " " + value);
			}
		});

		EqualsValidator equals = on("n", new EqualsValidator());
		equals.setCompareValue("1.234,50");
		// The test expects "1.234,50" to compare equal to "1234.5", so both sides parse to the
		// same number.
		assertNull(equals.validate(record("n", "1234.5")));
		// A non-number passes unless strict is on.
		assertNull(equals.validate(record("n", "abc")));
		equals.setStrict(true);
		assertNotNull(equals.validate(record("n", "abc")));
		// With no compare value set, validate throws.
		assertThrows(IllegalStateException.class, () -> on("n", new EqualsValidator()).validate(record("n", "1")));
	}

	@Test
	void atLeastOneValid() {
		AtLeastOneValidValidator validator = new AtLeastOneValidValidator();
		validator.setLabels(List.of("a", "b"));
		DefaultPseudonimizationRecordContext pc = record("a", "x");
		pc.invalidateValue("a");
		pc.setSourceRef("src");
		// Label "a" is invalid and "b" is absent, and an absent label counts as valid by default.
		assertNull(validator.validate(pc));
		validator.setNotProvidedIsValid(false);
		// With notProvidedIsValid off both labels fail, and the content lists them joined by ", ".
		assertEquals("a, b", validator.validate(pc).getContent());
		validator.setValidateAlways(false);
		validator.beforeFirstRecord();
		assertNotNull(validator.validate(pc));
		// With validateAlways off, a repeat call on the same record after beforeFirstRecord is not
		// reported.
		assertNull(validator.validate(pc));
		AtLeastOneValidValidator other = new AtLeastOneValidValidator();
		other.setLabels(List.of("a", "b"));
		other.setNotProvidedIsValid(false);
		other.setValidateAlways(false);
		// A second instance still reports that record, so the state that suppressed the repeat is
		// kept per validator instance.
		assertNotNull(other.validate(pc));
	}

	@Test
	void conditionalDelegationByRecordType() {
		ConditionalValidationDelegator delegator = new ConditionalValidationDelegator();
		delegator.setDelegate(on("a", new NotEmptyValidator()));
		delegator.setInclude(List.of("T1"));
		DefaultPseudonimizationRecordContext pc = record("a", " ");
		pc.setType("T2");
		// Type T2 is not included, so the delegate is not run.
		assertNull(delegator.validate(pc));
		pc.setType("T1");
		assertNotNull(delegator.validate(pc));
		delegator.setExclude(List.of("T1"));
		// Exclude wins over include for the same type.
		assertNull(delegator.validate(pc));
	}

	/**
	 * Sets only the label and returns the same instance, typed as passed in, so setters can be
	 * chained on it.
	 */
	private static <T extends SingleValueValidator> T on(String label, T validator) {
		validator.setLabel(label);
		return validator;
	}
}
