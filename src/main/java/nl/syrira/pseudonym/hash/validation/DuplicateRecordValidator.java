/*
 * Remembers every record string seen and reports repeats: checkIfExists returns true for a string
 * already stored, otherwise stores it; reset forgets all.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.HashSet;
import java.util.Set;

public class DuplicateRecordValidator {

    private final Set<String> records;

    public DuplicateRecordValidator() {
        records = new HashSet<>();
    }

    public boolean checkIfExists(String record) {
        if (records.contains(record)) {
            return true;
        }
        records.add(record);
        return false;
    }

    public void reset() {
        records.clear();
    }

}
