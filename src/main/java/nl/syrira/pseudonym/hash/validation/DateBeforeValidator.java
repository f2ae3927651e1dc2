/*
 * Requires the date field to be strictly before the reference date.
 */
package nl.syrira.pseudonym.hash.validation;

public class DateBeforeValidator extends DateValidator {
    public DateBeforeValidator() {
        check = -1;
    }
}
