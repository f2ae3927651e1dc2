/*
 * Tests how field objects pick and shape a value from a record. A selector chooses which label to
 * read through a field compare, and the manipulators then run in list order on that value.
 * NameField normalises by the record's gender before justifying. DateField reformats a date using
 * the pattern stored beside the value. The equals helper builds the FieldCompareEquals used by
 * both selector tests.
 */
package nl.syrira.pseudonym.hash.impl;

import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.Gender_LABEL;
import static nl.syrira.pseudonym.hash.PseudonimizationRecordContext.Name_LABEL;
import static nl.syrira.pseudonym.hash.Records.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.syrira.pseudonym.hash.justifiers.RightPadJustifier;
import nl.syrira.pseudonym.hash.justifiers.ToUpperJustifier;
import nl.syrira.pseudonym.hash.justifiers.TrimJustifier;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;
import nl.syrira.pseudonym.hash.validation.compare.impl.FieldCompareEquals;

import org.junit.jupiter.api.Test;

class FieldTest {

	@Test
	void genericFieldRunsItsJustifiersInOrderOnTheSelectedField() {
		FieldSelectorImpl selector = new FieldSelectorImpl();
		// Label "a" is chosen when the record's kind equals "x", otherwise label "b".
		selector.setFieldCompare(equals("kind", "x"));
		selector.setTrueField("a");
		selector.setFalseField("b");
		GenericField field = new GenericField();
		field.setFieldSelector(selector);
		field.setManipulators(List.of(new TrimJustifier(), new ToUpperJustifier()));
		// Trim runs before uppercasing: " aa " becomes "aa" and then "AA".
		assertEquals("AA", field.getValue(record("kind", "x", "a", " aa ", "b", "bb")));
		assertEquals("BB", field.getValue(record("kind", "y", "a", " aa ", "b", "bb")));
		selector.setFalseField(null);
		assertNull(selector.getField(record("kind", "x")));
	}

	@Test
	void switchSelectorTakesTheFirstMatchingFieldOrTheDefault() {
		// LinkedHashMap keeps the compares in insertion order, so the first one that matches
		// decides the field.
		Map<String, FieldCompare> compares = new LinkedHashMap<>();
		compares.put("a", equals("kind", "x"));
		compares.put("b", equals("kind", "y"));
		SwitchFieldSelectorImpl selector = new SwitchFieldSelectorImpl();
		selector.setFieldCompares(compares);
		selector.setDefaultValue("z");
		assertEquals("b", selector.getField(record("kind", "y")));
		// No compare matches "q", so the default label is returned.
		assertEquals("z", selector.getField(record("kind", "q")));
	}

	@Test
	void nameFieldNormalisesByGenderThenJustifies() {
		NameField field = new NameField();
		field.setLabel(Name_LABEL);
		field.setManipulators(List.of(new RightPadJustifier(8, "*")));
		// The prefix "van der" is dropped and the result uppercased, then four stars pad "BERG" to
		// 8 characters.
		assertEquals("BERG****", field.getValue(record(Name_LABEL, " van der Berg", Gender_LABEL, "M")));
		// For gender V only the part after the hyphen is kept: "VRIES" plus 3 stars.
		assertEquals("VRIES***", field.getValue(record(Name_LABEL, "Jansen-de Vries", Gender_LABEL, "V")));
		// For gender M both parts are kept. At 15 characters the result exceeds 8, so padding
		// leaves it unchanged.
		assertEquals("JANSEN DE VRIES", field.getValue(record(Name_LABEL, "Jansen-de Vries", Gender_LABEL, "M")));
	}

	@Test
	void dateFieldReformatsByTheRecordsPatternAndGivesEmptyForABadDate() {
		DateField field = new DateField();
		field.setLabel("d");
		// The value is parsed with the pattern from "d/@pattern" and written as yyyyMMdd.
		assertEquals("19800115", field.getValue(record("d", "15-01-1980", "d/@pattern", "dd-MM-yyyy")));
		// An impossible date gives "" here, while getBirthdateAsDate on the context throws.
		assertEquals("", field.getValue(record("d", "19800230")));
		BirthdateField birthdate = new BirthdateField();
		birthdate.setOutFormatPattern("dd.MM.yyyy");
		// BirthdateField reads the built-in:dateOfBirth label, and its output pattern can be
		// changed.
		assertEquals("15.01.1980", birthdate.getValue(record("built-in:dateOfBirth", "19800115")));
		// The label is fixed, so setLabel throws.
		assertThrows(IllegalAccessError.class, () -> birthdate.setLabel("d"));
	}

	private static FieldCompare equals(String field, String value) {
		FieldCompareEquals compare = new FieldCompareEquals();
		compare.setField(field);
		compare.setValue(value);
		return compare;
	}
}
