/*
 * Fails a birthdate later than today; today and earlier dates pass because inverse flips the
 * after-check.
 */
package nl.syrira.pseudonym.hash.validation;

import java.time.LocalDate;

public class BirthdateNotAfterSystemTimeValidator extends BirthdateValidator {
    public BirthdateNotAfterSystemTimeValidator() {
        check = 1;
        inverse = true;
    }

    /**
     * The current system date replaces any configured reference on each call.
     */
    @Override
    ValidationDescription compareDates(LocalDate value, LocalDate reference, int check, boolean inverse, String sourceRef, String additionalSourceRef) {
        return super.compareDates(value, LocalDate.now(), check, inverse, sourceRef, additionalSourceRef);
    }
}
