package nl.syrira.pseudonym.hash.std;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.validation.ValidationDescription;
import nl.syrira.pseudonym.hash.validation.ValidationDescriptionFactory;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;

/**
 * Alle validators die een enkele waarde valideren
 */
public abstract class SingleValueValidator extends AbstractConditionalValidator
{
        private static final ValidationDescriptionFactory DEFAULT_FACTORY = ValidationDescriptionImpl :: new;
        
        /** what field to validate */
        protected String label;
        /** code of the error message */
        protected int code;
        /** fieldName of the error message */
        protected String fieldName;
        /** the error message */
        protected String errorMessage;
        /** whether the error is fatal */
        protected boolean fatal;
        /** whether to always validate */
        protected boolean validateAlways = true;
        /** optional condition on other fields; validation is skipped when it does not match */
        protected FieldCompare fieldCompare;
        /** {@link ValidationDescriptionFactory} used to create errors */
        protected ValidationDescriptionFactory factory = DEFAULT_FACTORY;
        
        /**
         * Validates the given <code>value</code> 
         * 
         * @param value                         from the pseudonym request
         * @param sourceRef                     
         * @param additionalSourceReference     (optional)
         * @return  {@link ValidationDescription}, <code>null</code> when the value is valid
         */
        protected abstract ValidationDescription validateValue(final String value, final String sourceRef, final String additionalSourceReference);
        
        /**
         * @param pc            {@link PseudonimizationRecordContext} an instance representing
         *                      the record to validate
         */
        @Override
        public ValidationDescription validate(final PseudonimizationRecordContext pc)
        {
                // Checks run cheapest-first and each one returns null, meaning no error: condition
                // on other fields, record type, presence of the value, then earlier invalidation.
                if (this.fieldCompare != null && !this.fieldCompare.compare(pc))
                {
                        return null;
                }
                
                if (!apply(pc.getType()))
                {
                        return null;
                }
                
                // An absent value is never an error here; required-field checks must live in
                // another validator.
                if (!pc.isValueProvided(this.label))
                {
                        return null;
                }
                
                // With validateAlways false a value already invalidated by an earlier validator is
                // skipped, so at most one error is reported per label in that scope.
                if (!validationNeeded(pc))
                {
                        return null; // already marked invalid
                }
                
                final ValidationDescription result = validateValue(pc.getValue(this.label), pc.getSourceRef(), pc.getAdditionalSourceRef());
                if (result != null)
                {
                        // Marking the value invalid lets later validators with validateAlways
                        // false skip it and lets the pseudonym step exclude it.
                        invalidateValue(pc, this.label);
                }
                return result;
        }
        
        @Override
        public ValidationDescription beforeFirstRecord()
        {
                return null;
        }
        
        @Override
        public ValidationDescription afterLastRecord()
        {
                return null;
        }
        
        /**
         * @param label what field to validate
         */
        public void setLabel(final String label)
        {
                this.label = label;
        }
        
        /**
         * Convenience method to check if a value is set
         * 
         * @param value      te controleren waarde
         * @return       <code>true</code> als waarde niet gezet is, anders <code>false</code>
         */
        protected boolean isValueBlank(final String value)
        {
                if (value == null)
                {
                        return true;
                }
                // Whitespace-only values count as blank.
                return value.trim().isEmpty();
        }
        
        /**
         * Validatie nodig?<br><br>
         * De logica is afhankelijk van de waarde {@link #validateAlways}.<br>
         * Wanneer niet altijd gevalideerd wordt, wordt alleen gevalideerd
         * als het veld nog niet als fout gemarkeerd is.
         * 
         * @return  <code>true</code> wanneer er daadwerkelijk validatie moet plaatsvinden,
         * <code>false</code> anders
         */
        protected boolean validationNeeded(final PseudonimizationRecordContext pc)
        {
                // Without a configured scope the default scope is checked, matching the scope used
                // by the single-argument isValueValid.
                if (this.scope == null)
                {
                        return this.validateAlways || pc.isValueValid(this.label);
                }
                else
                {
                        return this.validateAlways || pc.isValueValid(this.label, this.scope);
                }
        }

        /**
         * Creates an error with the settings of this validator, using the configured factory
         * 
         * @param value the value that failed validation
         * @param sourceRef in the source file
         * @param additionalSourceRef (optional)
         * @return {@link ValidationDescription} for this class to prevent source duplication
         */
        protected ValidationDescription createError(final String value, final String sourceRef, final String additionalSourceRef)
        {
                // The factory is swappable through setValidationDescriptionFactory; by default it
                // builds a ValidationDescriptionImpl with the same argument order.
                return this.factory.create(this.code, this.fieldName, this.errorMessage, value, sourceRef, this.fatal, additionalSourceRef);
        }

        /**
         * @param code of the error message
         */
        public void setCode(final int code)
        {
                this.code = code;
        }

        /**
         * @param fieldName of the error message
         */
        public void setFieldName(final String fieldName)
        {
                this.fieldName = fieldName;
        }

        /**
         * @param errorMessage the error message
         */
        public void setErrorMessage(final String errorMessage)
        {
                this.errorMessage = errorMessage;
        }

        /**
         * @param fatal whether the error is fatal
         */
        public void setFatal(final boolean fatal)
        {
                this.fatal = fatal;
        }
        
        @Override
        public String toString()
        {
                return getClass().getSimpleName() + ": " + this.label + ", " + this.code;
        }
        
        @Override
        public void setValidationDescriptionFactory(final ValidationDescriptionFactory factory)
        {
                this.factory = factory;
        }

        /**
         * @param validateAlways whether to always validate
         */
        public void setValidateAlways(final boolean validateAlways)
        {
                this.validateAlways = validateAlways;
        }

        /**
         * @param fieldCompare  optioneel {@link FieldCompare} bij te vergelijken
         *                      velden
         */
        public void setFieldCompare(FieldCompare fieldCompare)
        {
                this.fieldCompare = fieldCompare;
        }
}
