/*
 * Requires the birthdate to be strictly before the reference date.
 */
package nl.syrira.pseudonym.hash.validation;

public class BirthdateBeforeValidator extends BirthdateValidator {
    public BirthdateBeforeValidator() {
        check = -1;
    }
}
