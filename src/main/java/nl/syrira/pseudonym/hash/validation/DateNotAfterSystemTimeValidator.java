/*
 * Fails a date later than today; today and earlier pass because inverse negates the strictly-after
 * check.
 */
package nl.syrira.pseudonym.hash.validation;

import java.time.LocalDate;

public class DateNotAfterSystemTimeValidator extends DateValidator {
    public DateNotAfterSystemTimeValidator() {
        check = 1;
        inverse = true;
    }

    /**
     * Each call reads the current system date, so the configured reference has no effect.
     */
    @Override
    ValidationDescription compareDates(LocalDate value, LocalDate reference, int check, boolean inverse, String sourceRef, String additionalSourceRef) {
        return super.compareDates(value, LocalDate.now(), check, inverse, sourceRef, additionalSourceRef);
    }

}
