package nl.syrira.pseudonym.hash.impl;

public class BirthdateField extends DateField {
    public BirthdateField() {
        // Uses the superclass setter because the override below always throws.
        super.setLabel("built-in:dateOfBirth");
    }

    @Override
    public final void setLabel(String label) {
        throw new IllegalAccessError("BirthdateField only accesses the... birthdatefield");
    }
}
