/*
 * Builds a ValidationDescription from a code, content, message, field, source references and fatal
 * flag.
 */
package nl.syrira.pseudonym.hash.validation;

/**
 * Factory to generate ValidationDescription objects.
 *
 */
public interface ValidationDescriptionFactory {

	ValidationDescription create(int code, String content, String errorMsg, String field,
			String sourceref, boolean fatal, String additionalSourceRef);
}
