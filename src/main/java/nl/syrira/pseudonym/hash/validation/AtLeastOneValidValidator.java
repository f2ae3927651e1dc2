/*
 * Passes a record as soon as one of the configured labels holds a valid value, and otherwise
 * builds one error whose value is all labels joined by a comma and a space. validate walks the
 * labels in order, isFieldValid pairs each label with the scope at the same index, and
 * handleNoneOfFieldsValid decides whether to report or only log. When validateAlways is false, a
 * per-thread marker of the last reported source reference suppresses repeat errors for that
 * source. beforeFirstRecord and afterLastRecord clear the marker so each run starts fresh.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.List;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationScope;
import nl.syrira.pseudonym.hash.std.AbstractConditionalValidator;
import nl.syrira.pseudonym.hash.std.ValidationDescriptionImpl;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AtLeastOneValidValidator extends AbstractConditionalValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(AtLeastOneValidValidator.class);
    private static final ValidationDescriptionFactory DEFAULT_FACTORY = ValidationDescriptionImpl::new;

    protected int code;
    protected String fieldName;
    protected String errorMessage;
    protected boolean fatal = true;

    protected ValidationDescriptionFactory factory = DEFAULT_FACTORY;
    private boolean notProvidedIsValid = true;

    /**
     * Scopes pair with labels by index; a shorter scope list or a null entry falls back to the
     * default scope.
     */
    private List<String> labels;
    private List<PseudonimizationScope> scopes;
    /**
     * When false, a failure with the same source reference as the last reported error on this
     * thread is only logged.
     */
    private boolean validateAlways = true;

    /**
     * Per-instance, per-thread source reference of the last reported error, used to report a failing source only
     * once when validateAlways is false.
     */
    private ThreadLocal<String> lastOffendingSourceRef = new ThreadLocal<>() {
        @Override
        protected String initialValue() {
            return "built-in:no_sourceref_recorded_yet";
        }
    };

    @Override
    public void setValidationDescriptionFactory(ValidationDescriptionFactory factory) {
        this.factory = factory;
    }

    @Override
    public ValidationDescription beforeFirstRecord() {
        // Removing the value makes the next get return the initial sentinel, so a source reference
        // from an earlier run cannot suppress the first error of this one.
        lastOffendingSourceRef.remove();
        return null;
    }

    @Override
    public ValidationDescription afterLastRecord() {
        lastOffendingSourceRef.remove();
        return null;
    }

    @Override
    public ValidationDescription validate(PseudonimizationRecordContext pc) {
        // A type this validator does not apply to, or a missing or empty label list, goes to the
        // overridable noLabels hook, which passes by default.
        if (!apply(pc.getType()) || labels == null || labels.isEmpty()) {
            return noLabels();
        }
        for (int i = 0; i < labels.size(); i++) {
            if (isFieldValid(i, pc)) {
                return null;
            }
        }
        return handleNoneOfFieldsValid(StringUtils.join(labels, ", "), pc.getSourceRef(), pc.getAdditionalSourceRef());
    }

    protected ValidationDescription noLabels() {
        return null;
    }

    private ValidationDescription handleNoneOfFieldsValid(String value, String sourceRef, String additionalSourceRef) {
        // Example with validateAlways false: failing records from sources a, a, b give an error, a
        // logged suppression, then an error.
        if (validateAlways || !StringUtils.equals(lastOffendingSourceRef.get(), sourceRef)) {
            ValidationDescription error = createError(value, sourceRef, additionalSourceRef);
            // Only a created error moves the marker, so a factory returning null leaves
            // suppression unchanged.
            if (error != null)
                lastOffendingSourceRef.set(sourceRef);
            return error;
        }
        LOGGER.info("Suppressing additional error {} from record {}{} '{}' {}", code, sourceRef, (additionalSourceRef == null ? "" : "[" + additionalSourceRef + "]"), errorMessage, value);
        return null;
    }

    protected boolean isFieldValid(int i, PseudonimizationRecordContext pc) {
        String label = labels.get(i);
        PseudonimizationScope scope = null;
        if (scopes != null && i < scopes.size()) {
            scope = scopes.get(i);
        }
        if (scope == null) {
            scope = PseudonimizationScope.DEFAULT_SCOPE;
        }
        // With notProvidedIsValid true the provided check is bypassed, but pc.isValueValid must
        // still hold for the label in its scope.
        return (pc.isValueProvided(label) || notProvidedIsValid) && pc.isValueValid(label, scope);
    }

    protected ValidationDescription createError(String value, String sourceRef, String additionalSourceRef) {
        return factory.create(code, fieldName,
                errorMessage,
                value,
                sourceRef, fatal, additionalSourceRef);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setScopes(List<PseudonimizationScope> scopes) {
        this.scopes = scopes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFactory(ValidationDescriptionFactory factory) {
        this.factory = factory;
    }

    public void setNotProvidedIsValid(boolean notProvidedIsValid) {
        this.notProvidedIsValid = notProvidedIsValid;
    }

    public void setValidateAlways(boolean validateAlways) {
        this.validateAlways = validateAlways;
    }
}
