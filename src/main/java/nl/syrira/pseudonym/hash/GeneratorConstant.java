package nl.syrira.pseudonym.hash;

import nl.syrira.core.domain.PseudonymType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * Generator that always returns a constant pseudonym, built from the configured prefix, type and output.
 */
public class GeneratorConstant implements PseudonymGenerator, InitializingBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(GeneratorConstant.class);

	protected static final int LENGTH_OUTPUT = 28;

	/**
	 * prefix used to generate the pseudonyms
	 */
	private String prefix;

	/**
	 * the generation.
	 */
	private final String generation = String.valueOf(1);

	/**
	 * the type of generator
	 */
	private String type;

	/**
	 * The constant output part of the pseudonym.
	 */
	private String output;

	protected String drmlabel;

	private String constantPseudonym = null; // for performance reason

	@Override
	public String generate(PseudonimizationRecordContext pc) {
		if (!pc.isPseudonymTypeEnabled(PseudonymType.SYRIRA)) {
			return null;
		}
		if (constantPseudonym == null) {
			constantPseudonym = createConstantPseudonym();
		}
		return constantPseudonym;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		validateConfiguration();
		LOGGER.debug("pseudonymConstant output will be: " + createConstantPseudonym());
	}

	private String createConstantPseudonym() {
		return constantPseudonym = GeneratorFormat.wrap(drmlabel, prefix, generation, type, output);
	}

	private void validateConfiguration() {
		try {
			Assert.state(prefix != null && prefix.length() == LENGTH_PREFIX, "prefix should not be null and should be of length " + LENGTH_PREFIX);
			Assert.state(type != null && type.length() == LENGTH_TYPE, "type should not be null and should be of length " + LENGTH_TYPE);
			Assert.state(output != null && output.length() == LENGTH_OUTPUT, "output should not be null and should be of length " + LENGTH_OUTPUT);
		}
		catch (IllegalStateException e) {
			LOGGER.error("configuration: non valid values found: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Sets prefix in pseudonym
	 * Required value
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * Sets the type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets the output.
	 */
	public void setOutput(String output) {
		this.output = output;
	}

	public void setDrmlabel(String drmlabel) {
		GeneratorFormat.validateDrmLabel(drmlabel);
		this.drmlabel = drmlabel;
	}

}
