package nl.syrira.pseudonym.hash;

import java.util.List;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.impl.GenericField;
import nl.syrira.pseudonym.hash.validation.compare.FieldCompare;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * base for Generators with fields to be concatenated.
 * <br><br>
 * Fields need not be standard fields but can be any labelled string field of the record context.
 * The raw values as well as the isValid / isProvided values are looked up per label, so the same labels
 * should be used consistently in the record context and in these Generators.
 */
public abstract class BaseGenericGenerator implements PseudonymGenerator {

	private static final Logger LOGGER = LoggerFactory.getLogger(BaseGenericGenerator.class);

	private List<GenericField> labels;

	private FieldCompare fieldCompare = null;

	private boolean onlyIfProvided = true;

	private PseudonimizationScope scope = PseudonimizationScope.DEFAULT_SCOPE;

	protected String sectorSalt;

	protected String drmlabel;

	@Override
	public String generate(PseudonimizationRecordContext pc) {
		if (!pc.isPseudonymTypeEnabled(generatedType())) {
			return null;
		}

		if (fieldCompare != null && !fieldCompare.compare(pc)) {
			return null;
		}

		if (labels == null || labels.isEmpty()) {
			LOGGER.error("No labels found.");
			return null;
		}

		if (hasMissingValues(pc)) {
			return onlyIfProvided
					? null
					: empty();
		}

		if (allValid(pc)) {
			return build(computeBasis(pc));
		}
		else {
			return empty();
		}
	}

	protected abstract String build(String value);

	protected abstract String empty();

	private boolean allValid(PseudonimizationRecordContext pc) {
		boolean value = true;
		int i = 0;
		while (i < labels.size() && value) {
			value = pc.isValueValid(labels.get(i++).getName(pc), scope);
		}
		return value;
	}

	private boolean hasMissingValues(PseudonimizationRecordContext pc) {
		boolean hasMissing = false;
		int i = 0;
		while (i < labels.size() && !hasMissing) {
			hasMissing = !pc.isValueProvided(labels.get(i++).getName(pc));
		}
		return hasMissing;
	}

	private String computeBasis(PseudonimizationRecordContext pc) {
		StringBuilder cBasis = new StringBuilder();
		for (GenericField label : labels) {
			cBasis.append(label.getValue(pc));
		}
		return cBasis.toString();
	}

	public void setLabels(List<GenericField> labels) {
		this.labels = labels;
	}

	public void setFieldCompare(FieldCompare fieldCompare) {
		this.fieldCompare = fieldCompare;
	}

	public void setOnlyIfProvided(boolean onlyIfProvided) {
		this.onlyIfProvided = onlyIfProvided;
	}

	public void setScope(PseudonimizationScope scope) {
		this.scope = scope;
	}

	public void setSectorSalt(String sectorSalt) {
		this.sectorSalt = sectorSalt;
	}

	public void setDrmlabel(String drmlabel) {
		GeneratorFormat.validateDrmLabel(drmlabel);
		this.drmlabel = drmlabel;
	}

	protected abstract PseudonymType generatedType();
}
