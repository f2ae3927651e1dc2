package nl.syrira.pseudonym.hash;

import java.util.Collections;
import java.util.List;

/**
 * Suppresses the empty pseudonyms unless sufficient data is provided.
 * Replaces the empty pseudonyms with null.
 * <br><br>
 * Whether sufficient data is provided is determined by the required labels and the ifAnyProvided flag.
 */
public class OptionalPseudonymWrapper implements PseudonymGenerator {

	private PseudonymGenerator delegate;

	private List<String> requiredLabels = Collections.emptyList();

	private boolean ifAnyProvided = true;

	@Override
	public String generate(PseudonimizationRecordContext pc) {
		return moderate(delegate.generate(pc), pc);
	}

	protected String moderate(String originalResult, PseudonimizationRecordContext pc) {
		if (originalResult == null) {
			return null;
		}
		if (isEmptyPseudonym(originalResult)) {
			if (!sufficientRequiredValuesProvided(pc)) {
				return null;
			}
		}
		return originalResult;
	}

	private boolean sufficientRequiredValuesProvided(PseudonimizationRecordContext pc) {
		int count = 0;
		for (String label : requiredLabels) {
			if (pc.isValueProvided(label)) {
				++count;
			}
		}
		return ifAnyProvided
				? count != 0
				: count == requiredLabels.size();
	}

	private boolean isEmptyPseudonym(String originalResult) {
		return originalResult.endsWith("---") || originalResult.matches("(\\[.+])?.{4} {28}");
	}

	public void setDelegate(PseudonymGenerator delegate) {
		this.delegate = delegate;
	}

	public void setRequiredLabels(List<String> requiredLabels) {
		this.requiredLabels = requiredLabels;
	}

	/**
	 * true (the default): sufficient if any of the required labels is provided.
	 * false: sufficient only if <strong>all</strong> required labels are provided.
	 */
	public void setIfAnyProvided(boolean enabled) {
		ifAnyProvided = enabled;
	}
}
