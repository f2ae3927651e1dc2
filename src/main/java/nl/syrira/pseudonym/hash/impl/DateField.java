/*
 * Produces a field's value as a date string in a configurable output pattern, by wrapping the
 * record context before handing it to GenericField.getValue. The wrapper's getValue does not read
 * a plain string value. Instead it asks the wrapped context for a LocalDate through getValueAsDate
 * and formats that date with outFormat, so whichever field name the label or field selector
 * supplies is read as a date. Parse and format failures become an empty string rather than an
 * exception. The manipulator list starts empty, so the formatted date passes through unchanged
 * unless justifiers are configured.
 */
package nl.syrira.pseudonym.hash.impl;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateField extends GenericField {

  private final static Logger LOGGER = LoggerFactory.getLogger(DateField.class);

  /**
   * Used only for formatting here; the era default and the strict resolver style affect parsing
   * only, so they do not change the output. With the default pattern, 7 March 1985 becomes
   * 19850307.
   */
  private DateTimeFormatter outFormat;
  /**
   * Passed as the second argument of getValueAsDate on the wrapped context, with the field's label
   * as the third argument.
   */
  private String patternKeyword = "pattern";

  public DateField() {
    outFormat = new DateTimeFormatterBuilder().
                          appendPattern("yyyyMMdd").
                          parseDefaulting(ChronoField.ERA, 1).
                          toFormatter().
                          withResolverStyle(ResolverStyle.STRICT);
    // GenericField.getValue iterates this list, so it must not be null; an empty list makes that
    // loop a no-op until justifiers are set.
    super.setManipulators(new ArrayList<>());
  }

  @Override
  public String getValue(final PseudonimizationRecordContext prc) {
    // A new wrapper is made for each call. GenericField resolves the field name using the wrapper,
    // calls the wrapper's getValue, which returns the formatted date, and then applies the
    // manipulators.
    return super.getValue(new DateFormatterPseudonimizationRecordContext(prc));
  }

  /**
   * Builds the formatter the same way as the constructor. An invalid pattern makes appendPattern
   * throw IllegalArgumentException, and the previous formatter is kept. The inner class reads
   * outFormat on each call, so the new pattern applies to every later getValue.
   */
  public void setOutFormatPattern(String pattern) {
    outFormat = new DateTimeFormatterBuilder().
                        appendPattern(pattern).
                        parseDefaulting(ChronoField.ERA, 1).
                        toFormatter().
                        withResolverStyle(ResolverStyle.STRICT);
  }

  public void setPatternKeyword(String patternKeyword) {
    this.patternKeyword = patternKeyword;
  }

  /**
   * A non-static inner class, so it reads the owning field's current outFormat and patternKeyword;
   * it keeps the original context only to delegate getValueAsDate.
   */
  private final class DateFormatterPseudonimizationRecordContext implements PseudonimizationRecordContext {
    private final PseudonimizationRecordContext prc;

    private DateFormatterPseudonimizationRecordContext(PseudonimizationRecordContext prc) {
      this.prc = prc;
    }

    @Override
    public String getValue(String label) {
      try {
        // Null is passed as the fixed pattern. If the wrapped context returns a null date,
        // DateTimeFormatter.format throws NullPointerException, and the RuntimeException branch
        // turns that into an empty string.
        return outFormat.format(prc.getValueAsDate(null, patternKeyword, label));
      }
      catch (DateTimeException dte) {
        return handleException(dte, "Could not parse string as date for label: " + label);
      }
      catch (RuntimeException rte) {
        return handleException(rte, "Error occurred while formatting date for label: " + label);
      }
    }

    /**
     * Logs the message with its stack trace only at debug level, then returns the empty string
     * that stands for an unusable date, so callers never see an exception.
     */
    private String handleException(Exception e, String logMessage) {
      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug(logMessage, e);
      }
      return "";
    }

    /**
     * This and the remaining overrides return null or false, or do nothing. As shown, GenericField
     * calls only getValue on the wrapper, and it also passes the wrapper to the field selector
     * when no label is set.
     */
    @Override
    public LocalDate getValueAsDate(String optionalFixedPattern, String label, String dateFieldLabel) throws DateTimeParseException {
      return null;
    }

    @Override
    public Date getBirthdateAsUtilDate() {
      return null;
    }

    @Override
    public LocalDate getBirthdateAsDate() throws DateTimeParseException {
      return null;
    }

    @Override
    public Map<String, String> getLabeledValues() {
      return null;
    }

    @Override
    public void setValue(String label, String value) {
    }

    @Override
    public boolean isValueValid(String label, PseudonimizationScope scope) {
      return false;
    }

    @Override
    public boolean isValueValid(String label) {
      return false;
    }

    @Override
    public void invalidateValue(String label, PseudonimizationScope scope) {
    }

    @Override
    public void invalidateValue(String label) {
    }

    @Override
    public boolean isValueProvided(String label) {
      return false;
    }

    @Override
    public boolean isInitialsProvided() {
      return false;
    }

    @Override
    public String getInitials() {
      return null;
    }

    @Override
    public boolean isInitialsValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public void setInitials(String initials) {
    }

    @Override
    public void invalidateInitials(PseudonimizationScope scope) {
    }

    @Override
    public boolean isFirstnameProvided() {
      return false;
    }

    @Override
    public String getFirstname() {
      return null;
    }

    @Override
    public boolean isFirstnameValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public void setFirstname(String firstname) {
    }

    @Override
    public void invalidateFirstname(PseudonimizationScope scope) {
    }

    @Override
    public boolean isNameProvided() {
      return false;
    }

    @Override
    public String getName() {
      return null;
    }

    @Override
    public boolean isNameValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void invalidateName(PseudonimizationScope scope) {
    }

    @Override
    public boolean isGenderProvided() {
      return false;
    }

    @Override
    public String getGender() {
      return null;
    }

    @Override
    public boolean isGenderValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public void setGender(String gender) {
    }

    @Override
    public void invalidateGender(PseudonimizationScope scope) {
    }

    @Override
    public boolean isBirthdateValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public boolean isBirthdateProvided() {
      return false;
    }

    @Override
    public void setBirthdate(String birthdate) {
    }

    @Override
    public void invalidateBirthdate(PseudonimizationScope scope) {
    }

    @Override
    public boolean isBSNValid(PseudonimizationScope scope) {
      return false;
    }

    @Override
    public boolean isBSNProvided() {
      return false;
    }

    @Override
    public void setBSN(String bsn) {
    }

    @Override
    public void invalidateBSN(PseudonimizationScope scope) {
    }

    @Override
    public String getBirthdate() {
      return null;
    }

    @Override
    public void setAdditionalSourceRefLabel(String sourceRefLabel) {
    }

    @Override
    public String getAdditionalSourceRef() {
      return null;
    }

    @Override
    public void setSourceRef(String sourceRef) {
    }

    @Override
    public String getSourceRef() {
      return null;
    }

    @Override
    public void setType(String type) {
    }

    @Override
    public String getType() {
      return null;
    }

    @Override
    public void setPseudonymLineID(String pseudonymLineID) {
    }

    @Override
    public String getPseudonymLineID() {
      return null;
    }

    @Override
    public String getBSN() {
      return null;
    }
  }
}
