/*
 * Reads one field's value from a record and passes it through an ordered chain of Justifier
 * manipulators. The field name comes from the fixed label when one is set, and otherwise from the
 * FieldSelector for that record.
 */
package nl.syrira.pseudonym.hash.impl;

import java.util.List;

import nl.syrira.pseudonym.hash.FieldSelector;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.justifiers.Justifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericField {
    private final static Logger LOGGER = LoggerFactory.getLogger(GenericField.class);

    private String label;
    private FieldSelector fieldSelector;
    private List<Justifier> manipulators;

    public String getName(final PseudonimizationRecordContext pseudonimizationRecordContext) {
        String name = null;
        // The label takes precedence. When neither a label nor a selector is set, an error is
        // logged and null is returned, and that null is then passed as the name to the context's
        // getValue.
        if (label == null) {
            if (fieldSelector != null) {
                name = fieldSelector.getField(pseudonimizationRecordContext);
            } else {
                LOGGER.error("No label and no fieldSelector defined.");
            }
        } else {
            name = label;
        }
        return name;
    }

    public String getValue(final PseudonimizationRecordContext pseudonimizationRecordContext) {
        String value = pseudonimizationRecordContext.getValue(getName(pseudonimizationRecordContext));

        // Each justifier receives the previous one's output, so with [A, B] the result is
        // B.justify(A.justify(raw)); manipulators must be set to a non-null list before getValue
        // is called.
        for (Justifier manipulator : manipulators) {
            value = manipulator.justify(value);
        }
        return value;
    }

    /**
     * Package-private, so NameField can run the same chain before or after its own name
     * normalisation.
     */
    List<Justifier> getManipulators() {
        return manipulators;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFieldSelector(FieldSelector fieldSelector) {
        this.fieldSelector = fieldSelector;
    }

    public void setManipulators(List<Justifier> manipulators) {
        this.manipulators = manipulators;
    }
}
