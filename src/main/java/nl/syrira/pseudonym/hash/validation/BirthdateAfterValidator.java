/*
 * Requires the birthdate to be strictly after the reference date.
 */
package nl.syrira.pseudonym.hash.validation;

public class BirthdateAfterValidator extends BirthdateValidator {
    public BirthdateAfterValidator() {
        check = 1;
    }
}
