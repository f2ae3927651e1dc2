/*
 * Inverts the equality test, so a field with no value in the record context counts as not equal
 * and passes.
 */
package nl.syrira.pseudonym.hash.validation.compare.impl;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;

public class FieldCompareNotEquals extends FieldCompareEquals {

	@Override
	public boolean compare(PseudonimizationRecordContext pc) {
		return !super.compare(pc);
	}

}
