/*
 * Builds a ValidationDescription from a code, field, message, content, source references and fatal
 * flag.
 */
package nl.syrira.pseudonym.hash.validation;

/**
 * Factory to generate ValidationDescription objects.
 *
 */
public interface ValidationDescriptionFactory {

	ValidationDescription create(int code, String field, String errorMsg, String content,
			String sourceRef, boolean fatal, String additionalSourceRef);
}
