/*
 * Requires the birthdate to be strictly before today, so today itself fails.
 */
package nl.syrira.pseudonym.hash.validation;

import java.time.LocalDate;

public class BirthdateBeforeSystemTimeValidator extends BirthdateValidator {

    public BirthdateBeforeSystemTimeValidator() {
        check = -1;
    }

    /**
     * Ignores the reference argument and uses the current system date on every call.
     */
    @Override
    ValidationDescription compareDates(LocalDate value, LocalDate reference, int check, boolean inverse, String sourceRef, String additionalSourceRef) {
        return super.compareDates(value, LocalDate.now(), check, inverse, sourceRef, additionalSourceRef);
    }
}
