/*
 * Counts how often each trimmed value occurs across a run and, at the end, reports the most
 * frequent value whose count exceeds a percentage of all values seen. validateValue only tallies
 * and never fails a record, and afterLastRecord turns the tallies into at most one error.
 * beforeFirstRecord resets every counter so an instance can be reused across runs. The tally is
 * updated under a lock on the occurrence map.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DuplicatesValidator extends SingleValueValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(DuplicatesValidator.class);

    /**
     * Runs with fewer values than this skip the statistics entirely.
     */
    private long lowerbound = 100l;
    private long valueCount = 0;
    private long thresholdPercentage = 10;
    /**
     * Maximum number of distinct keys tracked; a negative value disables the limit.
     */
    private long sizeLimit = 25000l;
    private boolean limitApplied = false;

    private Map<String, Long> occurences = new HashMap<>(25000);
    private Map<String, Pair<String, String>> sourceReferences = new HashMap<>();

    @Override
    public ValidationDescription beforeFirstRecord() {
        valueCount = 0;
        occurences.clear();
        sourceReferences.clear();
        limitApplied = false;
        return super.beforeFirstRecord();
    }

    @Override
    protected ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
        synchronized (occurences) {
            valueCount++;
            String key = normalize(value);
            long previous = occurences.getOrDefault(key, 0l);
            // Once more than sizeLimit distinct keys are held, new keys are dropped while known
            // keys keep counting, and the drop is remembered for a warning.
            if (previous == 0 && sizeLimit >= 0 && occurences.size() > sizeLimit) {
                limitApplied = true;
                return null;
            }
            occurences.put(key, previous + 1);
            // remember where the value occurred, for the second time once it repeats
            if (previous <= 1) {
                sourceReferences.put(key, Pair.of(sourceRef, additionalSourceRef));
            }
        }
        return null;
    }

    protected String normalize(String s) {
        return s.trim();
    }

    @Override
    public ValidationDescription afterLastRecord() {
        if (valueCount < lowerbound) {
            LOGGER.debug("Total record count ({}) below lower bound ({}), not computing duplicate-statistics.", valueCount, lowerbound);
            return null;
        }
        // Example: 1000 values at 10 percent give round(10.0 × 10) = 100, so only values occurring
        // 101 times or more are reported.
        long threshold = computeThreshold(valueCount);
        LOGGER.debug("Not signaling duplicates below threshold of {}.", threshold);

        List<Duplicate> list = new LinkedList<>();
        long max = 0;
        for (Map.Entry<String, Long> e : occurences.entrySet()) {
            if (e.getValue() > threshold) {
                Pair<String, String> ref = sourceReferences.get(e.getKey());
                Duplicate dup = new Duplicate(e.getKey(), e.getValue(), ref.getLeft(), ref.getRight());
                // Each new maximum is inserted at the head, so after the loop the head is the
                // entry with the highest count, the first one met among ties.
                max = addMaxAsHead(list, max, dup);
            }
        }
        if (list.isEmpty()) {
            // The warning appears only when nothing was reported, since a dropped key could have
            // crossed the threshold.
            if (limitApplied) {
                LOGGER.warn("Size limit {} has been applied to reduce memory consumption ({} values in input), a duplicate may have gone undetected as a result.", sizeLimit, valueCount);
            }
            return null;
        }
        int offendingValues = list.size();
        //only log counts.
        LOGGER.info("Duplicate '{}' {}", label, (offendingValues == 1 ? "value detected." : ("values detected: " + offendingValues)));
        return createError(list);
    }

    protected ValidationDescription createError(List<Duplicate> list) {
        /* Not having the actual list, we always report the one with the most occurences (see addMaxAsHead) */
        Duplicate dup = list.get(0);
        return createError(dup.value, dup.sourceRef, dup.additionalSourceRef);
    }

    private long addMaxAsHead(List<Duplicate> l, long max, Duplicate dup) {
        if (dup.occurences > max) {
            max = dup.occurences;
            l.add(0, dup);
        } else {
            l.add(dup);
        }
        return max;
    }

    /**
     * A percentage of the total, rounded to the nearest whole count; subclasses may override.
     */
    protected long computeThreshold(long total) {
        return Math.round((total / 100d) * thresholdPercentage);
    }

    public void setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public void setLowerbound(long lowerbound) {
        this.lowerbound = lowerbound;
    }

    public void setThresholdPercentage(long thresholdPercentage) {
        this.thresholdPercentage = thresholdPercentage;
    }

    protected long getThresholdPercentage() {
        return thresholdPercentage;
    }

    /**
     * A value with its count and the source references kept for it in sourceReferences.
     */
    protected static class Duplicate {
        String value;
        long occurences;
        String sourceRef;
        String additionalSourceRef;

        public Duplicate(String v, long count, String ref, String additionalRef) {
            value = v;
            occurences = count;
            sourceRef = ref;
            additionalSourceRef = additionalRef;
        }
    }
}
