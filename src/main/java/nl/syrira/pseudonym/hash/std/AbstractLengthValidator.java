package nl.syrira.pseudonym.hash.std;

import nl.syrira.pseudonym.hash.validation.ValidationDescription;

public abstract class AbstractLengthValidator extends SingleValueValidator {

  /**
   * The trimmed flag. Values are whitespace trimmed before validation.
   */
  boolean trimmed = true;

  /**
   * The lenient flag. NULL, empty and blank values are acceptable.
   */
  boolean lenient = true;

  /**
   * Validate non blank value.
   *
   * @param value the value
   * @param sourceRef the source reference
   * @param additionalSourceRef the additional source reference
   * @return the validation description
   */
  protected abstract ValidationDescription validateNonBlankValue(String value, String sourceRef,
      String additionalSourceRef);

  @Override
  protected ValidationDescription validateValue(String value, String sourceRef,
      String additionalSourceRef) {
    // Blank input, meaning null, empty or whitespace only, passes when lenient and is an error
    // otherwise. Subclasses only ever see non-blank values.
    if (isValueBlank(value)) { // NULL, empty and blank
      return lenient ? null : createError(value, sourceRef, additionalSourceRef); // lenient -> OK
    }
    return validateNonBlankValue(getOptionallyTrimmedValue(value), sourceRef, additionalSourceRef);
  }

  /**
   * Gets the optionally trimmed value.
   *
   * @param value the value
   * @return the optionally trimmed value
   */
  protected String getOptionallyTrimmedValue(String value) {
    // With trimmed (the default), surrounding whitespace is removed before the length check.
    if (trimmed && value != null) {
      return value.trim();
    }
    return value;
  }

  /**
   * Sets the trimmed flag.
   *
   * @param trimmed the new trimmed flag
   */
  public void setTrimmed(boolean trimmed) {
    this.trimmed = trimmed;
  }

  /**
   * Sets the lenient flag.
   *
   * @param lenient the new lenient flag
   */
  public void setLenient(boolean lenient) {
    this.lenient = lenient;
  }

}
