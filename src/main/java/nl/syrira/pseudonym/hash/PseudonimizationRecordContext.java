package nl.syrira.pseudonym.hash;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Map;

import nl.syrira.core.domain.PseudonymType;

/**
 * A PseudonymGenerator is provided with an instance implementing this class per record.
 * Fields can be stored under labels in a String labeledValues Map.
 * <br><br>
 * The raw values as well as the isValid / isProvided values are looked up by label,
 * so the same labels should be used consistently in the record context and in the Generators.
 */
public interface PseudonimizationRecordContext {

	/**
	 * @return the type
	 */
	String getType();

	/**
	 * @param type
	 */
	void setType(String type);

	//################################################################
	// labelled version operations
	//################################################################

	/**
	 * @return null if not assigned
	 */
	String getValue(String label);

	/**
	 * @param label
	 * @param value
	 */
	void setValue(String label, String value);

	/**
	 * @param label
	 * @return false either if this value has been set but is invalid or has not been set at all
	 */
	boolean isValueValid(String label, PseudonimizationScope scope);

	/**
	 * @param label
	 * @return false if this value is invalid
	 */
	boolean isValueValid(String label);

	/**
	 * @param label
	 * @return true if the item is not null or empty
	 */
	boolean isValueProvided(String label);

	/**
	 * Marks the value as invalid within the given scope.
	 *
	 * @param label
	 */
	void invalidateValue(String label, PseudonimizationScope scope);

	/**
	 * Persistent version, not scoped.
	 */
	void invalidateValue(String label);

	//################################################################
	// BSN
	//################################################################

	boolean isBSNValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isBSNProvided();

	/**
	 * @return null if not assigned
	 */
	String getBSN();

	void setBSN(String bsn);

	void invalidateBSN(PseudonimizationScope scope);

	//################################################################
	// BIRTHDATE
	//################################################################

	/**
	 * @param scope
	 */
	boolean isBirthdateValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isBirthdateProvided();

	@Deprecated
	Date getBirthdateAsUtilDate() throws ParseException;

	LocalDate getBirthdateAsDate() throws DateTimeParseException;

	LocalDate getValueAsDate(String optionalFixedPattern, String label, String dateFieldLabel) throws DateTimeParseException;

	/**
	 * @return null if not assigned
	 */
	String getBirthdate();

	void setBirthdate(String birthdate);

	void invalidateBirthdate(PseudonimizationScope scope);

	//################################################################
	// INITIALS
	//################################################################

	boolean isInitialsValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isInitialsProvided();

	/**
	 * @return null if not assigned
	 */
	String getInitials();

	void setInitials(String initials);

	void invalidateInitials(PseudonimizationScope scope);

	//################################################################
	// GENDER
	//################################################################

	boolean isGenderValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isGenderProvided();

	/**
	 * @return null if not assigned
	 */
	String getGender();

	void setGender(String gender);

	void invalidateGender(PseudonimizationScope scope);

	//################################################################
	// SURNAME is also named NAME
	//################################################################

	boolean isNameValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isNameProvided();

	/**
	 * @return null if not assigned
	 */
	String getName();

	void setName(String name);

	void invalidateName(PseudonimizationScope scope);

	//################################################################
	// FIRSTNAME
	//################################################################

	boolean isFirstnameValid(PseudonimizationScope scope);

	/**
	 * @return true if not null or length 0.
	 */
	boolean isFirstnameProvided();

	/**
	 * @return null if not assigned
	 */
	String getFirstname();

	void setFirstname(String firstname);

	void invalidateFirstname(PseudonimizationScope scope);

	//################################################################
	// BEGIN Information sources
	//################################################################
	/**
	 * major source the logdata wrt. this record originate from
	 *
	 * @param sourceRef
	 */
	void setSourceRef(String sourceRef);

	String getSourceRef();

	/**
	 * @param additionalSourceRef
	 */
	void setAdditionalSourceRefLabel(String additionalSourceRef);

	String getAdditionalSourceRef();
	//################################################################
	// END Information sources
	//################################################################
	//################################################################
	// Miscellaneous
	//################################################################

	String getPseudonymLineID();

	/**
	 * @param pseudonymLineID
	 */
	void setPseudonymLineID(String pseudonymLineID);

	//################################################################
	// Generic interface
	//################################################################

	/**
	 * Any additional String name/value fields can be stored in this Map.
	 * Names do not have to follow java bean naming conventions.
	 *
	 * @return a Map of label, value pairs.
	 */
	Map<String, String> getLabeledValues();

	/**
	 * @return true if the supplied type in the generator for this pseudonym should be generated.
	 */
	default boolean isPseudonymTypeEnabled(PseudonymType type) {
		return true;
	}

	/**
	 * Specify to switch off the generation of the supplied type of pseudonym for this record.
	 *
	 * @param type
	 */
	default void disablePseudonymType(PseudonymType type) {
	}

	// ================================================================
	// Labels of the built-in fields
	// ================================================================

	static final String BSN_LABEL = "built-in:BSN";
	static final String Birthdate_LABEL = "built-in:dateOfBirth";
	static final String Name_LABEL = "built-in:name";
	static final String Initials_LABEL = "built-in:initials";
	static final String Gender_LABEL = "built-in:gender";
	static final String Firstname_LABEL = "built-in:firstName";

	static final String StreetAddress_LABEL = "built-in:street";
	static final String City_LABEL = "built-in:city";
	static final String PostalCode_LABEL = "built-in:postalCode";

}
