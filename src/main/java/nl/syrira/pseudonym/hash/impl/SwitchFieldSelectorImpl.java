/*
 * Picks a field name from several candidates. Each map key is a field name paired with a
 * FieldCompare, and the first compare that matches the record decides. With no map or no match,
 * the configured default is returned, which may be null.
 */
package nl.syrira.pseudonym.hash.impl;

import java.util.Map;

import nl.syrira.pseudonym.hash.FieldSelector;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFieldSelectorImpl implements FieldSelector {
    private final static Logger LOGGER = LoggerFactory.getLogger(SwitchFieldSelectorImpl.class);

    private Map<String, FieldCompare> fieldCompares;
    private String defaultValue;

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public String getField(final PseudonimizationRecordContext pseudonimizationRecordContext) {
        if (fieldCompares != null) {
            // When several compares match, the winning key depends on the map's iteration order: a
            // LinkedHashMap keeps configuration order, while a HashMap guarantees no order.
            for (Map.Entry<String, FieldCompare> e : fieldCompares.entrySet()) {
                if (e.getValue().compare(pseudonimizationRecordContext)) {
                    return e.getKey();
                }
            }
        }
        LOGGER.debug("no value found. return default value");
        return defaultValue;
    }

    public void setFieldCompares(Map<String, FieldCompare> fieldCompares) {
        this.fieldCompares = fieldCompares;
    }
}
