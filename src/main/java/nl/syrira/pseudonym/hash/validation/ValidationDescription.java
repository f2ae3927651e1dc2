package nl.syrira.pseudonym.hash.validation;

/**
 * Describes the outcome of validating a record.
 *
 */
public interface ValidationDescription {
	/**
	 * Gets the content of the field that was validated.
	 *
	 * @return source content
	 */
	String getContent();

	/**
	 * Gets the error message describing the error.
	 *
	 * @return error message
	 */
	String getErrorMsg();

	/**
	 * Get the field that triggered the validation error.
	 *
	 * @return field name
	 */
	String getField();

	/**
	 * Get the source reference of the validation error.
	 *
	 * @return source ref
	 */
	String getSourceRef();

	/**
	 * Get additional source ref that triggers the validation error.
	 *
	 * @return source ref
	 */
	String getAdditionalSourceRef();

	/**
	 * Get the line number where the error occurred.
	 *
	 * @return line number
	 */
	int getLineNumber();

	/**
	 * Code that classifies this error.
	 * @return the code
	 */
	int getCode();

	/**
	 * Is validation error fatal?
	 *
	 * @return true if validation error is fatal, false otherwise
	 */
	boolean isFatal();
	
	/**
	 * Set the fatality.
	 * @param fatal the fatality of this ValidationDescription
	 */
	void setFatal(boolean fatal);

	/**
	 * To String representation.
	 *
	 * @return String representation;
	 */
	public String toString();
}
