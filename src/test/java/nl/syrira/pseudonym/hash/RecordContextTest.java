/*
 * Tests DefaultPseudonimizationRecordContext built through Records.record. Named setters write
 * labelled values, and a label counts as provided even with a null value. Invalidation is tied to
 * a scope, dates parse strictly unless lenient parsing is on, and disabling one pseudonym type
 * leaves the others enabled.
 */
package nl.syrira.pseudonym.hash;

import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.BSN_LABEL;
import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.Name_LABEL;
import static nl.syrira.pseudonym.hash.Records.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;

import org.junit.jupiter.api.Test;

class RecordContextTest {

	@Test
	void namedFieldsAreLabelledValues() {
		// A null value still marks "extra" as provided: provided means the label is present.
		DefaultPseudonimizationRecordContext pc = record("extra", null);
		pc.setBSN("123456782");
		// setBSN writes the same value that getValue reads under BSN_LABEL.
		assertEquals("123456782", pc.getValue(BSN_LABEL));
		assertTrue(pc.isBSNProvided());
		assertTrue(pc.isValueProvided("extra"));
		assertNull(pc.getValue("extra"));
		assertFalse(pc.isNameProvided());
	}

	@Test
	void invalidationHoldsOnlyInItsScope() {
		PseudonimizationScope other = new PseudonimizationScope() {
		};
		DefaultPseudonimizationRecordContext pc = record(Name_LABEL, "Berg");
		pc.invalidateName(other);
		// Invalidating in one scope leaves the name valid in DEFAULT_SCOPE.
		assertFalse(pc.isNameValid(other));
		assertTrue(pc.isNameValid(PseudonimizationScope.DEFAULT_SCOPE));
		pc.invalidateValue(Name_LABEL);
		assertFalse(pc.isValueValid(Name_LABEL));
	}

	@Test
	void datesParseStrictlyUnlessLenient() {
		// The pattern is stored as its own value under "d/@pattern".
		DefaultPseudonimizationRecordContext pc = record("d", "15-01-1980", "d/@pattern", "dd-MM-yyyy");
		// With no explicit pattern, the attribute name "pattern" makes the context read it from
		// "d/@pattern".
		assertEquals(LocalDate.of(1980, 1, 15), pc.getValueAsDate(null, "pattern", "d"));
		assertEquals(LocalDate.of(1980, 1, 15), pc.getValueAsDate("dd-MM-yyyy", null, "d"));
		pc.setBirthdate("19800115");
		assertEquals(LocalDate.of(1980, 1, 15), pc.getBirthdateAsDate());
		pc.setBirthdate("19800230");
		// 30 February does not exist, so strict yyyyMMdd parsing throws.
		assertThrows(DateTimeParseException.class, pc::getBirthdateAsDate);
		pc.setLenientDateParsing(true);
		// Lenient parsing rolls over: February 1980 has 29 days, so 30 February becomes 1 March.
		assertEquals(LocalDate.of(1980, 3, 1), pc.getBirthdateAsDate());
	}

	@Test
	void disabledPseudonymTypeStaysDisabled() {
		DefaultPseudonimizationRecordContext pc = record();
		pc.disablePseudonymType(PseudonymType.SHA);
		assertFalse(pc.isPseudonymTypeEnabled(PseudonymType.SHA));
		assertTrue(pc.isPseudonymTypeEnabled(PseudonymType.SYRIRA));
	}
}
