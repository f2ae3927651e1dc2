/*
 * Chooses between two configured field names for a record: the FieldCompare decides, with true
 * picking trueField and false picking falseField. Both names must be set; otherwise an error is
 * logged and null is returned, which GenericField.getName passes on as the field name.
 */
package nl.syrira.pseudonym.hash.impl;

import nl.syrira.pseudonym.hash.FieldSelector;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldSelectorImpl implements FieldSelector {
    private final static Logger LOGGER = LoggerFactory.getLogger(FieldSelectorImpl.class);

    private FieldCompare fieldCompare;
    private String trueField;
    private String falseField;

    @Override
    public String getField(final PseudonimizationRecordContext pseudonimizationRecordContext) {
        // fieldCompare is consulted only when both names are present, so it must be set before
        // getField is called on a fully configured selector.
        if ((trueField != null) && (falseField != null)) {
            if (fieldCompare.compare(pseudonimizationRecordContext)) {
                LOGGER.debug("Returning trueField " + trueField);
                return trueField;
            }
            LOGGER.debug("Returning falseField " + falseField);
            return falseField;
        }
        LOGGER.error("Error in setup, both trueField and falseField must have a value");
        return null;
    }

    public void setFieldCompare(FieldCompare fieldCompare) {
        this.fieldCompare = fieldCompare;
    }

    public void setTrueField(String trueField) {
        this.trueField = trueField;
    }

    public void setFalseField(String falseField) {
        this.falseField = falseField;
    }
}
