/*
 * Holds one record's values as a label-to-string map and tracks, per scope, which labels have been
 * marked invalid. It also parses date fields with a configurable pattern and leniency. The named
 * accessors for BSN, birth date, gender, initials, first name and name delegate to the generic
 * label methods. So a value set through setBirthdate is the same entry that
 * getValue(Birthdate_LABEL) returns. Validity is kept apart from the values: invalidating a label
 * does not remove or change its value, and a label counts as valid until it is invalidated in that
 * scope. Both date parsers read the birth date pattern and the leniency flag, so set those before
 * parsing.
 */
package nl.syrira.pseudonym.hash.std;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationScope;

/**
 * Default {@link PseudonimizationRecordContext}; keeps the labeled values of a
 * record and, per {@link PseudonimizationScope}, which of them are invalid.
 */
public class DefaultPseudonimizationRecordContext implements PseudonimizationRecordContext
{
        /** Default pattern for the date of birth */
        public static final String DEFAULT_DATE_FORMAT = "yyyyMMdd";
        
        private String sourceRef; 
        private String lineID;
        /**
         * This pattern is used by both birth date parsers and is the last fallback of
         * getValueAsDate. It must therefore be valid both as a DateTimeFormatter pattern and as a
         * SimpleDateFormat pattern.
         */
        private String birthDatePattern = DEFAULT_DATE_FORMAT;
        /**
         * With false, java.time parsing is STRICT and SimpleDateFormat is non-lenient, so a date
         * such as 20230231 is rejected instead of rolling over into March.
         */
        private boolean lenientDateParsing = false;
        private String type;
        /**
         * Holds the label whose value getAdditionalSourceRef returns, not the reference itself.
         */
        private String additionalSourceRefLabel;
        
        /**
         * Keys are labels, and a null value may be stored under a key.
         */
        protected Map<String, String> labeledValues = new HashMap<>();
        /**
         * Only Boolean.FALSE entries are written here. A missing scope map or a missing label
         * entry both read as valid.
         */
        protected Map<PseudonimizationScope, Map<String, Boolean>> valid = new HashMap<>();
        /**
         * ConcurrentSkipListSet orders its elements naturally when no comparator is given, so
         * PseudonymType must be Comparable. Adding a null type throws NullPointerException.
         */
        private final Set<PseudonymType> disabledTypes = new ConcurrentSkipListSet<>();
        
        
        /**
         * Create new context
         */
        public DefaultPseudonimizationRecordContext()
        {
                super();
                // The default scope map is created up front, so invalidation in the default scope
                // finds it already present and skips the locked creation branch.
                this.valid.put(PseudonimizationScope.DEFAULT_SCOPE, new HashMap<>());
        }

        @Override
        public String getValue(final String label)
        {
                return this.labeledValues.get(label);
        }

        @Override
        public void setValue(final String label, final String value)
        {
                this.labeledValues.put(label, value);
        }

        @Override
        public boolean isValueValid(final String label, final PseudonimizationScope scope)
        {
                // Three cases yield true: no map for the scope, no entry for the label, or a
                // stored TRUE. Example: after invalidateValue("x", s), isValueValid("x", s) is
                // false, while isValueValid("x", DEFAULT_SCOPE) stays true unless x was also
                // invalidated there.
                return this.valid.get(scope) == null || this.valid.get(scope).get(label) == null || this.valid.get(scope).get(label);
        }

        @Override
        public boolean isValueValid(final String label)
        {
                return isValueValid(label, PseudonimizationScope.DEFAULT_SCOPE);
        }

        @Override
        public boolean isValueProvided(final String label)
        {
                // Checks the key, not the value, so a label set to null or to an empty string
                // still counts as provided.
                return this.labeledValues.containsKey(label);
        }

        @Override
        public void invalidateValue(final String label, final PseudonimizationScope scope)
        {
                // Scope maps are created lazily on the first invalidation in that scope. The
                // second check inside the lock stops two callers that both missed the first check
                // from each putting a fresh map, which would drop the other caller's entry.
                if (!this.valid.containsKey(scope))
                {
                        synchronized (this.valid)
                        {
                                if (!this.valid.containsKey(scope))
                                {
                                        this.valid.put(scope, new HashMap<String, Boolean>());
                                }
                        }
                }
                
                // Repeating this for the same label and scope has no further effect, and the
                // stored value in labeledValues stays as it was.
                this.valid.get(scope).put(label, Boolean.FALSE);
        }
        
        @Override
        public boolean isBSNValid(final PseudonimizationScope scope)
        {
                return isValueValid(BSN_LABEL, scope);
        }

        @Override
        public boolean isBSNProvided()
        {
                return isValueProvided(BSN_LABEL);
        }

        @Override
        public String getBSN()
        {
                return getValue(BSN_LABEL);
        }

        @Override
        public void setBSN(final String bsn)
        {
                setValue(BSN_LABEL, bsn);
        }

        @Override
        public String getSourceRef()
        {
                return this.sourceRef;
        }

        @Override
        public void setSourceRef(final String ref)
        {
                this.sourceRef = ref;
        }
        
        @Override
        public void setPseudonymLineID(String id)
        {
                this.lineID = id;
        }

        @Override
        public String getPseudonymLineID()
        {
                return this.lineID;
        }
        
        @Override
        public String getBirthdate()
        {
                return getValue(Birthdate_LABEL);
        }

        @Override
        public LocalDate getBirthdateAsDate() throws DateTimeParseException
        {
                // The label is null here, so no per-record pattern is looked up and the birth
                // date pattern passed in is used.
                return getValueAsDate(this.birthDatePattern, null, Birthdate_LABEL);
        }
        
        @Override
        public LocalDate getValueAsDate(final String optionalFixedPattern, final String label, final String dateFieldLabel) throws DateTimeParseException
        {
                String pattern = null;
                
                if (label != null)
                {
                        // The per-record pattern is stored as an ordinary value under the key
                        // dateFieldLabel + "/@" + label. For dateFieldLabel "d" and label "fmt",
                        // the key is "d/@fmt".
                        pattern = getValue(dateFieldLabel+"/@"+label);
                }
                
                // Without a per-record pattern the fixed pattern is used, when one was given.
                if (pattern == null)
                {
                        pattern = optionalFixedPattern;
                }
                
                // This is the last fallback, so a pattern is chosen in every case unless
                // birthDatePattern was set to null.
                if (pattern == null)
                {
                        pattern = this.birthDatePattern;
                }

                // The pattern letter y means year-of-era, and STRICT resolution can only turn it
                // into a date when an era is known. Defaulting ERA to 1 (the current era) lets
                // patterns such as yyyyMMdd resolve. An invalid pattern makes appendPattern throw
                // IllegalArgumentException.
                final DateTimeFormatter dateTimeFormatter = new DateTimeFormatterBuilder().appendPattern(pattern)
                                                                                          .parseDefaulting(ChronoField.ERA, 1)
                                                                                          .toFormatter()
                                                                                          .withResolverStyle(this.lenientDateParsing ? ResolverStyle.LENIENT : ResolverStyle.STRICT);
                
                // Throws DateTimeParseException when the text does not match the pattern or, in
                // STRICT mode, names an impossible date. A missing value reaches parse as null and
                // throws NullPointerException.
                return LocalDate.parse(getValue(dateFieldLabel), dateTimeFormatter);
        }
        
        @Override
        public Date getBirthdateAsUtilDate() throws ParseException
        {
                // A new formatter is created on each call because SimpleDateFormat keeps mutable
                // state while parsing, so one instance must not be shared between threads.
                SimpleDateFormat fmt = new SimpleDateFormat(this.birthDatePattern);
                fmt.setLenient(this.lenientDateParsing);
                // Unlike getBirthdateAsDate, this always uses birthDatePattern and ignores any
                // per-record pattern. SimpleDateFormat.parse(String) may also accept trailing text
                // after a matching prefix.
                return fmt.parse(getBirthdate());
        }

        @Override
        public String getType()
        {
                return this.type;
        }

        /**
         * Invalidates the date of birth value for the given {@link PseudonimizationScope}
         */
        @Override
        public void invalidateBirthdate(final PseudonimizationScope scope)
        {
                invalidateValue(Birthdate_LABEL, scope);
        }
        
        @Override
        public void invalidateBSN(final PseudonimizationScope scope)
        {
                invalidateValue(BSN_LABEL, scope);
        }

        @Override
        public boolean isBirthdateValid(final PseudonimizationScope scope)
        {
                return isValueValid(Birthdate_LABEL, scope);
        }

        @Override
        public boolean isBirthdateProvided()
        {
                return isValueProvided(Birthdate_LABEL);
        }

        @Override
        public void setBirthdate(final String birthDate)
        {
                setValue(Birthdate_LABEL, birthDate);
        }

        @Override
        public void setType(final String type)
        {
                this.type = type;
        }

        public void setBirthDatePattern(final String birthDatePattern)
        {
                // Affects getBirthdateAsDate, getBirthdateAsUtilDate and the final fallback of
                // getValueAsDate. It takes effect on the next parse call.
                this.birthDatePattern = birthDatePattern;
        }

        @Override
        public String getGender()
        {
                return getValue(Gender_LABEL);
        }

        @Override
        public String getInitials()
        {
                return getValue(Initials_LABEL);
        }

        
        /**
         * Invalidates the gender value for the given {@link PseudonimizationScope} 
         */
        @Override
        public void invalidateGender(final PseudonimizationScope scope)
        {
                invalidateValue(Gender_LABEL, scope);
        }

        /**
         * Invalidates the initials value for the given {@link PseudonimizationScope} 
         */
        @Override
        public void invalidateInitials(final PseudonimizationScope scope)
        {
                invalidateValue(Initials_LABEL, scope);
        }

        @Override
        public boolean isGenderProvided()
        {
                return isValueProvided(Gender_LABEL);
        }

        @Override
        public boolean isGenderValid(final PseudonimizationScope scope)
        {
                return isValueValid(Gender_LABEL, scope);
        }

        @Override
        public boolean isInitialsProvided()
        {
                return isValueProvided(Initials_LABEL);
        }

        @Override
        public boolean isInitialsValid(final PseudonimizationScope scope)
        {
                return isValueValid(Initials_LABEL, scope);
        }

        @Override
        public void setGender(final String gender)
        {
                setValue(Gender_LABEL, gender);
        }

        @Override
        public void setInitials(final String initials)
        {
                setValue(Initials_LABEL, initials);
        }

        @Override
        public String getFirstname()
        {
                return getValue(Firstname_LABEL);
        }

        @Override
        public void invalidateFirstname(final PseudonimizationScope scope)
        {
                invalidateValue(Firstname_LABEL, scope);
        }

        @Override
        public boolean isFirstnameProvided()
        {
                return isValueProvided(Firstname_LABEL);
        }

        @Override
        public boolean isFirstnameValid(final PseudonimizationScope scope)
        {
                return isValueValid(Firstname_LABEL, scope);
        }

        @Override
        public void setFirstname(final String firstname)
        {
                setValue(Firstname_LABEL, firstname);
        }

        @Override
        public void invalidateName(final PseudonimizationScope scope)
        {
                invalidateValue(Name_LABEL, scope);
        }

        @Override
        public boolean isNameProvided()
        {
                return isValueProvided(Name_LABEL);
        }

        @Override
        public boolean isNameValid(final PseudonimizationScope scope)
        {
                return isValueValid(Name_LABEL, scope);
        }

        @Override
        public void setName(final String name)
        {
                setValue(Name_LABEL, name);
        }

        @Override
        public String getName()
        {
                return getValue(Name_LABEL);
        }
        
        @Override
        public void invalidateValue(final String label)
        {
                // Same as the scoped form with DEFAULT_SCOPE, which is also the scope
                // isValueValid(label) reads.
                invalidateValue(label, PseudonimizationScope.DEFAULT_SCOPE);
        }

        public void setLenientDateParsing(final boolean lenientDateParsing)
        {
                this.lenientDateParsing = lenientDateParsing;
        }

        public boolean isLenientDateParsing()
        {
                return lenientDateParsing;
        }

        @Override
        public Map<String, String> getLabeledValues()
        {
                // Returns the field itself, not a copy, so entries put or removed through it are
                // seen by getValue and isValueProvided.
                return this.labeledValues;
        }

        @Override
        public void setAdditionalSourceRefLabel(final String additionalSourceRefLabel)
        {
                this.additionalSourceRefLabel = additionalSourceRefLabel;
        }

        @Override
        public String getAdditionalSourceRef()
        {
                // If no label was set, this looks up the null key, which HashMap allows. It
                // returns null unless a value was stored under null.
                return getValue(this.additionalSourceRefLabel);
        }
        
        /**
         * Zelfde als {@link #setBirthdate(String)}
         */
        public  void  setDate(String value)
        {
                setValue(Birthdate_LABEL, value);
        }

        @Override
        public void disablePseudonymType(final PseudonymType type)
        {
                this.disabledTypes.add(type);
        }
        
        @Override
        public boolean isPseudonymTypeEnabled(final PseudonymType type)
        {
                // A type stays enabled until it is added through disablePseudonymType. Disabling
                // the same type twice changes nothing, because the set ignores duplicates.
                return !this.disabledTypes.contains(type);
        }
}
