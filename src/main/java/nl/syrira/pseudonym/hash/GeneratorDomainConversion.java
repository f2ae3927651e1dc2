package nl.syrira.pseudonym.hash;

import java.util.regex.Pattern;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.formulas.Formulas;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * Implementation for SyriRa generators for data from old domains which does NOT depend on valid BSNs.
 * <br><br>
 * Only 2nd generation pseudonyms of the configured type, or empty pseudonyms, are accepted as valid input.
 *
 * @see BaseGeneratorDomainConversion abstract class we are overriding
 */

public class GeneratorDomainConversion extends BaseGeneratorDomainConversion implements InitializingBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(GeneratorDomainConversion.class);

	private static final int GENERATION = 2; // only 2nd generation is supported


	protected Formulas formulas = new Formulas();

	private Pattern validPattern;

	@Override
	protected boolean isValidValue(String value) {
		return validPattern.matcher(value).matches();
	}

	@Override
	protected String generateEmptyPseudonym() {
		return wrap(PseudonymConstants.EMPTY_PSEUDONYM);
	}


	private String wrap(String value) {
		return GeneratorFormat.wrap(drmlabel, prefix, String.valueOf(GENERATION), type, value);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		validateProperties();
		createValidPattern();
	}

	private void validateProperties() {
		try {
			Assert.state(prefix != null && prefix.length() == LENGTH_PREFIX, "prefix should not be null and should be of length " + LENGTH_PREFIX);
			Assert.state(type != null && type.length() == LENGTH_TYPE, "type should not be null and should be of length " + LENGTH_TYPE);
			Assert.state(!StringUtils.isBlank(label), "label should not be null nor empty");
		}
		catch (IllegalStateException e) {
			LOGGER.error("configuration: non valid values found: " + e.getMessage());
			throw e;
		}
	}

	private void createValidPattern() {
		String pattern = "^.{" + LENGTH_PREFIX + "}" + GENERATION + type + ".{28}|[ ]{28}$";
		validPattern = Pattern.compile(pattern);
		LOGGER.info("valid pattern 2nd generation pseudonyms: " + validPattern);
	}

	@Override
	protected PseudonymType generatedType() {
		return PseudonymType.SYRIRA;
	}

}
