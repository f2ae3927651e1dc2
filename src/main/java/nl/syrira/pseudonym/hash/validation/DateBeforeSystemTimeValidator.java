/*
 * Requires the date field to be strictly before today; today itself fails.
 */
package nl.syrira.pseudonym.hash.validation;

import java.time.LocalDate;

public class DateBeforeSystemTimeValidator extends DateValidator {

    public DateBeforeSystemTimeValidator() {
        check = -1;
    }

    /**
     * Compares with the current system date, ignoring the configured reference.
     */
    @Override
    ValidationDescription compareDates(LocalDate value, LocalDate reference, int check, boolean inverse, String sourceRef, String additionalSourceRef) {
        return super.compareDates(value, LocalDate.now(), check, inverse, sourceRef, additionalSourceRef);
    }
}
