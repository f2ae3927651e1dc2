package nl.syrira.pseudonym.hash;

import java.security.NoSuchAlgorithmException;

import nl.syrira.pseudonym.hash.formulas.Formulas;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1CharacterNormalizerImpl;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1NameNormalizationRulesImpl;
import nl.syrira.pseudonym.hash.formulas.impl.MD5Impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for generators, providing shared fields, setters etc. (but no generate() implementation).
 */
public abstract class AbstractStandardGenerator {
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractStandardGenerator.class);

	/**
	 * prefix used to generate the pseudonyms
	 */
	protected String prefix = "OS";

	/**
	 * the generation, defaults to 1.
	 */
	protected int generation = 1;

	/**
	 * the type of generator, null until set.
	 */
	protected String type = null;

	/**
	 * the source drmlabel
	 */
	protected String drmlabel;

	/**
	 * If true (the default) only create pseudonym if all inputs are specified.
	 */
	protected boolean onlyIfProvided = true;

	/**
	 * formulas with MD5, name normalisation rules and character normalizer set up in the constructor
	 */
	protected Formulas formulas = new Formulas();

	protected PseudonimizationScope scope = PseudonimizationScope.DEFAULT_SCOPE;

	/**
	 * salt, defaults to ten spaces
	 */
	protected String sectorSalt = PseudonymConstants.TEN_SPACE_SALT;

	public AbstractStandardGenerator() {
		try {
			formulas.setMd5(MD5Impl.getInstance());
		}
		catch (NoSuchAlgorithmException e) {
			LOGGER.error("Unexpected, MD5 is supposed to be around", e);
		}

		ISO_8859_1NameNormalizationRulesImpl rules = new ISO_8859_1NameNormalizationRulesImpl();
		rules.setMaxIterationCount(25);
		rules.setFormulas(formulas);
		formulas.setNameNormalisationRules(rules);

		formulas.setCharacterNormalizer(new ISO_8859_1CharacterNormalizerImpl());
	}

	protected String wrap(String value) {
		return GeneratorFormat.wrap(drmlabel, prefix, String.valueOf(generation), type, value);
	}

	/**
	 * Sets prefix in pseudonym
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

	public void setDrmlabel(String drmlabel) {
		GeneratorFormat.validateDrmLabel(drmlabel);
		this.drmlabel = drmlabel;
	}

	/**
	 * If true (the default) only create pseudonym if all inputs are specified.
	 */
	public void setOnlyIfProvided(boolean onlyIfProvided) {
		this.onlyIfProvided = onlyIfProvided;
	}

	public void setScope(PseudonimizationScope scope) {
		this.scope = scope;
	}

	public void setSectorSalt(String sectorSalt) {
		this.sectorSalt = sectorSalt;
	}
}
