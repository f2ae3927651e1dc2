/*
 * Counts applicable records between beforeFirstRecord and afterLastRecord and, at the end,
 * compares the count with the configured expected number through the overridable compareValues. On
 * a mismatch it builds one description whose value is the actual count and whose source reference
 * is the first non-null one seen. Nothing is reported per record.
 */
package nl.syrira.pseudonym.hash.validation;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.std.AbstractConditionalValidator;
import nl.syrira.pseudonym.hash.std.ValidationDescriptionImpl;

public class MatchingRecordCountValidator extends AbstractConditionalValidator {

    // check if the expected number of rowcount from file equals total number of records added to it.
    private long count = 0;
    /**
     * Defaults to zero, so any applicable record fails the check unless this is set.
     */
    private long expected = 0;

    private ValidationDescriptionFactory factory = ValidationDescriptionImpl::new;
    private boolean fatal;
    private String sourceRef;
    private String otherSourceRef;
    /**
     * Formatted with expected, count and otherSourceRef in that order; String.format ignores
     * arguments beyond the placeholders.
     */
    private String errorMsg = "Het aantal verwachte records is %d.";
    private int code;

    @Override
    public ValidationDescription validate(PseudonimizationRecordContext pc) {
        if (apply(pc.getType())) {
            // After the first non-null source reference is stored, otherSourceRef keeps being
            // overwritten, so it holds the last one seen.
            if (pc.getSourceRef() != null && sourceRef != null) {
                otherSourceRef = pc.getSourceRef();
            }
            if (pc.getSourceRef() != null && sourceRef == null) {
                sourceRef = pc.getSourceRef();
            }
            add(pc);
        }
        return null;
    }

    protected void add(PseudonimizationRecordContext pc) {
        count++;
    }

    @Override
    public void setValidationDescriptionFactory(ValidationDescriptionFactory factory) {
        this.factory = factory;
    }

    @Override
    public ValidationDescription beforeFirstRecord() {
        count = 0;
        sourceRef = null;
        otherSourceRef = null;
        return null;
    }

    @Override
    public ValidationDescription afterLastRecord() {
        if (compareValues(expected, count)) {
            return null;
        }
        return factory.create(code, null,
            String.format(errorMsg, expected, count, otherSourceRef),
            String.valueOf(count), sourceRef, fatal, null);
    }

    protected boolean compareValues(long expected, long actual) {
        return expected == actual;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFatal(boolean fatal) {
        this.fatal = fatal;
    }
    
    public void setExpected(long expected) {
    	this.expected = expected;
    }
	
}
