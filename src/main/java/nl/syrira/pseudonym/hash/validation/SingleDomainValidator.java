/*
 * Learns a domain from the first value that matches either pseudonym pattern, taking capture group
 * 1, unless a domain was preset through setExpectedDomain. Each later value that matches a pattern
 * is then checked against that domain. Values that match neither pattern always pass. Once a value
 * has been seen with no domain known, resetBeforeFirst is set, so every later beforeFirstRecord
 * clears the learned domain and the next run learns it again. A preset domain is never cleared
 * this way.
 */
package nl.syrira.pseudonym.hash.validation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.syrira.pseudonym.hash.std.SingleValueValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks that the domain of all pseudonyms in the file are the same. <br>
 * The domain is assumed to start at the first position.  <br>
 *
 * Two formats are checked:
 * - pseudonyms <br>
 * - SHA hashed pseudonyms <br>
 *
 */
public class SingleDomainValidator extends SingleValueValidator {
	private static final Logger LOGGER = LoggerFactory.getLogger(SingleDomainValidator.class);

	private boolean resetBeforeFirst = false; // when true the harvested domain is cleared before each document

	/** The expected domain to be found in all pseudonyms */
	private String expectedDomain = null;

	/** Pattern matching a pseudonym */
	private final Pattern pseudonymPattern = Pattern.compile("(..)2..{28}");
	/** Pattern matching a SHA hashed pseudonym */
	private final Pattern shaPseudonymPattern = Pattern.compile("(.+)-P-[^-]+-([/a-zA-Z\\d+]+={0,3}|\\d+-+)");

	/**
	 * Empty constructor.
	 */
	public SingleDomainValidator() {
		// nothing defined here
	}

	@Override
	public ValidationDescription beforeFirstRecord() {
		if (resetBeforeFirst) {
			expectedDomain = null;
		}
		return super.beforeFirstRecord();
	}

	@Override
	protected ValidationDescription validateValue(String value, String sourceRef, String additionalSourceRef) {
		if(expectedDomain != null) {
			return matchesExpectedDomain(value, sourceRef, additionalSourceRef);
		}else {
			// The domain is looked for even if this value matches no pattern. In that case
			// expectedDomain stays null and the next value tries again.
			resetBeforeFirst = true;
			harvestDomain(value);
			return null;
		}

	}

	/**
	 * Validates if the supplied value matches the expected domain.
	 *
	 * @param value              input value
	 * @param sourceRef          source ref
	 * @param additionalSourceRef source row
	 * @return null if valid, ValidationError if not
	 */
	private ValidationDescription matchesExpectedDomain(String value, String sourceRef, String additionalSourceRef) {
		// The short pseudonym pattern is tried first; as in harvestDomain, the first pattern the
		// value matches decides.
		for(Pattern p: List.of(pseudonymPattern, shaPseudonymPattern)) {
			Matcher m = p.matcher(value);
			if(m.matches()) {
				String domain = extractDomain(m);
				// group 1 is required in both patterns, so domain is never null here.
				if(!expectedDomain.equals(domain)) {		
					LOGGER.debug("Domain is '{}', expecting '{}'", domain, expectedDomain);
					return createError(value, sourceRef, additionalSourceRef);
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Extract domain from pseudonym.
	 *
	 * @param m a matcher matching for the expected pattern
	 * @return the domain
	 */
	private String extractDomain(Matcher m) {
		return m.group(1);
	}

	/**
	 * Use the earliest occurrence of a valid pseudonym to harvest the expected domain
	 *
	 * @param value the pseudonym value
	 */
	private void harvestDomain(String value) {
		// The short pseudonym pattern is tried first, so a value that matches both patterns takes
		// its domain from that one.
		Matcher m = pseudonymPattern.matcher(value);
		if(m.matches()) {
			expectedDomain = extractDomain(m);
			LOGGER.debug("Domain now set to '{}'", expectedDomain);
		}else {
			m = shaPseudonymPattern.matcher(value);
			if(m.matches()) {
				expectedDomain = extractDomain(m);
				LOGGER.debug("Domain now set to '{}'", expectedDomain);
			}
		}
	}

	/**
	 * Setter for expected Domain.
	 *
	 * @param expectedDomain the domain to set
	 */
	public void setExpectedDomain(String expectedDomain) {
		this.expectedDomain = expectedDomain;
	}
}
