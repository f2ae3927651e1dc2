package nl.syrira.pseudonym.hash;

import nl.syrira.core.domain.PseudonymType;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for SyriRa generators for data from old domains which does NOT depend on valid BSNs.
 * <br><br>
 * The input is a single pseudonym field; a valid value is passed through, prefixed with the drmlabel if set.
 * An invalid value results in an empty pseudonym.
 */
public abstract class BaseGeneratorDomainConversion implements PseudonymGenerator {

	protected String label;

	/**
	 * if true (the default) generates an empty pseudonym when the value is missing or blank, otherwise null
	 */
	protected boolean mandatory = true;

	protected String prefix;

	protected String type;

	/**
	 * label to identify the source pseudonyms
	 */
	protected String drmlabel;

	@Override
	public String generate(PseudonimizationRecordContext pc) {
		if (!pc.isPseudonymTypeEnabled(generatedType())) {
			return null;
		}
		String value;
		if (!pc.isValueProvided(label) || StringUtils.isBlank(value = pc.getValue(label))) {
			return mandatory ? generateEmptyPseudonym() : null;
		}
		return isValid(pc, value)
				? GeneratorFormat.wrap(drmlabel, value)
				: generateEmptyPseudonym();
	}

	protected abstract PseudonymType generatedType();

	private boolean isValid(PseudonimizationRecordContext pc, String value) {
		if (!pc.isValueValid(label)) {
			return false;
		}
		return isValidValue(value);
	}

	protected abstract boolean isValidValue(String value);

	protected abstract String generateEmptyPseudonym();

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public void setDrmlabel(String drmlabel) {
		GeneratorFormat.validateDrmLabel(drmlabel);
		this.drmlabel = drmlabel;
	}

}
