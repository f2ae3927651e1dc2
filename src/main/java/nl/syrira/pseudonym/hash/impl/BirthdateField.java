/*
 * Date field permanently bound to the birthdate label: the constructor sets it through the
 * superclass, and any later setLabel call throws.
 */
package nl.syrira.pseudonym.hash.impl;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;

public class BirthdateField extends DateField {
    public BirthdateField() {
        super.setLabel(PseudonimizationRecordContext.Birthdate_LABEL);
    }

    @Override
    public final void setLabel(String label) {
        throw new IllegalAccessError("BirthdateField only accesses the... birthdatefield");
    }
}
