/*
 * Checks and builds domain-conversion pseudonyms of type P. afterPropertiesSet derives both the
 * fixed empty pseudonym and the pattern that isValidValue applies from the inherited prefix, type
 * and drmlabel, so it must run before either method is used.
 */
package nl.syrira.pseudonym.hash.vws;

import java.util.regex.Pattern;

import nl.syrira.core.domain.PseudonymType;
import nl.syrira.pseudonym.hash.BaseGeneratorDomainConversion;
import nl.syrira.pseudonym.hash.GeneratorFormat;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.InitializingBean;

public class VWSGeneratorDomainConversion extends
		BaseGeneratorDomainConversion implements InitializingBean {

	private static final String PD_TYPE = "P";
	private String emptyPseudonym;
	private Pattern pattern;

	@Override
	protected boolean isValidValue(String value) {
		return pattern.matcher(value).matches();
	}
	
	@Override
	protected String generateEmptyPseudonym() {
		// Checked on each call although the value is precomputed; a blank prefix would leave the
		// marker's leading part empty, where the pattern asks for 1 to 64 letters.
		if (StringUtils.isBlank(prefix)) {
			throw new IllegalStateException("Cannot generate empty " + type
					+ " pseudonym with empty prefix.");
		}
		return emptyPseudonym;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		emptyPseudonym = GeneratorFormat.wrap(
				drmlabel,
				String.format("%s-%s-%s-1%s", prefix, PD_TYPE,
						type, StringUtils.repeat('-', 43)));
		// The part after the type is 44 characters either way: a 1 or 2 followed by 43 dashes,
		// like the empty marker built above, or 42 Base64 characters plus "==", which decodes to
		// 31 bytes.
		pattern = Pattern.compile(String.format(
				"\\p{Alpha}{1,64}-%s-%s-(([12]-{43})|([\\p{Alpha}\\p{Digit}+/]{42}==))"
				, PD_TYPE, type));
	}

	@Override
	protected PseudonymType generatedType() {
		return PseudonymType.SHA;
	}
}
