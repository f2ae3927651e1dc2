package nl.syrira.pseudonym.hash;

import nl.syrira.pseudonym.hash.std.DefaultPseudonimizationRecordContext;

/**
 * Builds record contexts for the tests from label, value pairs.
 */
public final class Records {

	private Records() {
	}

	public static DefaultPseudonimizationRecordContext record(String... labelsAndValues) {
		DefaultPseudonimizationRecordContext pc = new DefaultPseudonimizationRecordContext();
		for (int i = 0; i < labelsAndValues.length; i += 2) {
			pc.setValue(labelsAndValues[i], labelsAndValues[i + 1]);
		}
		return pc;
	}
}
