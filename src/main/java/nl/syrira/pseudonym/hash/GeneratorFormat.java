/*
 * Builds the pseudonym strings used by the generators: an optional "[drmlabel]" tag, followed by
 * either prefix, generation, type and value, or a finished pseudonym.
 */
package nl.syrira.pseudonym.hash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

public class GeneratorFormat {

	private static final Logger LOGGER = LoggerFactory.getLogger(GeneratorFormat.class);

	public static void validateDrmLabel(String label) throws IllegalStateException {
		try {
			// Null passes and means no tag; an empty label fails, since the pattern needs at least
			// one character.
			Assert.state(label == null || label.matches("[a-zA-Z_0-9]+"), "provided drmLabel does not match a-zA-Z_0-9");
		}
		catch (IllegalStateException e) {
			LOGGER.error("configuration: non valid values found: {}", e.getMessage());
			throw e;
		}
	}

	public static String wrap(String drmlabel, String prefix, String generation, String type, String value) {
		// E.g. drmlabel "X1", prefix "OS", generation "2", type "A" gives "[X1]OS2A" followed by
		// value.
		return (drmlabel == null ? "" : "[" + drmlabel + "]") + prefix + generation + type + value;
	}

	public static String wrap(String drmlabel, String pseudonym) {
		return (drmlabel == null ? "" : "[" + drmlabel + "]") + pseudonym;
	}

}
