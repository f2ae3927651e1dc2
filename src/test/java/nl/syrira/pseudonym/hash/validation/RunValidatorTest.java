/*
 * Tests the record validators, mostly through the run helper. The helper wraps each value in a
 * record context and tags it with a 1-based "line N" source reference. It then drives one
 * beforeFirstRecord, validate and afterLastRecord cycle and returns the description from
 * afterLastRecord, or null. Tests reuse one validator across several runs, so each run relies on
 * beforeFirstRecord starting it afresh.
 */
package nl.syrira.pseudonym.hash.validation;

import static nl.syrira.pseudonym.hash.Records.record;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContextValidator;
import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;

import org.junit.jupiter.api.Test;

class RunValidatorTest {

	@Test
	void duplicatesAboveTheThresholdAreReportedAtTheirSecondOccurrence() {
		DuplicatesValidator validator = new DuplicatesValidator();
		validator.setLabel("v");
		assertNull(run(validator, "a", "a", "a"));
		validator.setLowerbound(1);
		ValidationDescription error = run(validator, "a", "b", "a ", "c", "d");
		assertEquals("a", error.getContent());
		assertEquals("line 3", error.getSourceRef());
		assertNull(run(validator, "a", "b", "c", "d", "e"));
		validator.setThresholdPercentage(0);
		assertEquals("line 1", run(validator, "a").getSourceRef());
	}

	@Test
	void duplicateRecord() {
		DuplicateRecordValidator validator = new DuplicateRecordValidator();
		// checkIfExists answers false on a value's first sighting and true afterwards, until reset
		// forgets it.
		assertFalse(validator.checkIfExists("r"));
		assertTrue(validator.checkIfExists("r"));
		validator.reset();
		assertFalse(validator.checkIfExists("r"));
	}

	@Test
	void recordCounts() {
		MatchingRecordCountValidator matching = new MatchingRecordCountValidator();
		matching.setExpected(2);
		ValidationDescription error = run(matching, "x", "y", "z");
		assertEquals("3", error.getContent());
		assertEquals("Het aantal verwachte records is 2.", error.getErrorMsg());
		assertEquals("line 1", error.getSourceRef());
		assertNull(run(matching, "x", "y"));

		NoRecordsValidator none = new NoRecordsValidator();
		assertNotNull(run(none));
		assertNull(run(none, "x"));
		// NoRecordsValidator fails an empty run and passes one record, and it refuses any other
		// expected count.
		assertThrows(IllegalArgumentException.class, () -> none.setExpected(1));
	}

	@Test
	void valueRange() {
		ValueRangeValidator validator = new ValueRangeValidator();
		validator.setLabel("v");
		validator.setExpectedRange(List.of("Yes", "No"));
		// " yes" matches "Yes" despite case and spacing, so this run passes even with "maybe" in
		// it. A run of only "maybe" fails and lists the range in lower case.
		assertNull(run(validator, " yes", "maybe"));
		assertEquals("yes, no", run(validator, "maybe").getContent());
		assertNull(run(validator));
		validator.setNoRecordsValid(false);
		assertNotNull(run(validator));
	}

	@Test
	void oneOfRange() {
		OneOfRangeValidator validator = new OneOfRangeValidator();
		validator.setLabel("v");
		validator.setExpectedRange(List.of("a", "b"));
		// Repeats of "a" plus a blank value pass.
		assertNull(run(validator, "a", "a", " "));
		assertEquals("a", run(validator, "a", "b", "b").getContent());
		assertEquals("a plus unexpected", run(validator, "a", "b", "b", "x").getContent());
		assertEquals("a, b", run(validator, "a", "x").getContent());
	}

	@Test
	void singleDomainLearnsTheFirstDomainPerRun() {
		SingleDomainValidator validator = new SingleDomainValidator();
		validator.setLabel("v");
		validator.beforeFirstRecord();
		// The first record of each run fixes the "AB" prefix. The second beforeFirstRecord lets
		// "CD" take its place.
		assertNull(validator.validate(record("v", "AB-P-SHA-abcdEF12+==")));
		assertNotNull(validator.validate(record("v", "CD-P-SHA-abcdEF12+==")));
		assertNotNull(validator.validate(record("v", "CD-P-SHA-ab/cdEF12+==")));
		assertNull(validator.validate(record("v", "AB-P-SHA-ab/cdEF12+==")));
		validator.beforeFirstRecord();
		assertNull(validator.validate(record("v", "CD2X" + "x".repeat(28))));
		assertNotNull(validator.validate(record("v", "AB2X" + "x".repeat(28))));
	}

	@Test
	void minAndMaxDate() {
		MinDateValidator min = new MinDateValidator("20240115");
		assertTrue(min.isNewer("20240201"));
		// Both bounds are inclusive: the same date is newer for the minimum and older for the
		// maximum.
		assertTrue(min.isNewer("20240115"));
		assertFalse(min.isNewer("20240110"));
		MaxDateValidator max = new MaxDateValidator("20240115");
		assertTrue(max.isOlder("20240115"));
		assertFalse(max.isOlder("20240116"));
		assertThrows(RuntimeException.class, () -> new MinDateValidator("bad"));
	}

	private static ValidationDescription run(PseudonimizationRecordContextValidator validator, String... values) {
		validator.beforeFirstRecord();
		for (int i = 0; i < values.length; i++) {
			DefaultPseudonimizationRecordContext pc = record("v", values[i]);
			pc.setSourceRef("line " + (i + 1));
			validator.validate(pc);
		}
		return validator.afterLastRecord();
	}
}
