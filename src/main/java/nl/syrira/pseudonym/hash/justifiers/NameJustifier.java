package nl.syrira.pseudonym.hash.justifiers;

import java.security.NoSuchAlgorithmException;

import nl.syrira.pseudonym.hash.formulas.Formulas;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1CharacterNormalizerImpl;
import nl.syrira.pseudonym.hash.formulas.impl.MD5Impl;
import nl.syrira.pseudonym.hash.formulas.impl.NameNormalisationRulesImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Upper-cases and trims a name, normalizes it with the name normalisation rules and left
 * justifies the result to the relevant number of name characters.
 */
public class NameJustifier implements Justifier {

  /**
   * Instantiates a new name justifier.
   */
  public NameJustifier() {

    // Only the name functions of formulas are used here, so a missing MD5 algorithm is logged and
    // ignored.
    try {
      formulas.setMd5(MD5Impl.getInstance());
    } catch (NoSuchAlgorithmException e) {
      LOGGER.debug("This class does not use the MD5 function, no harm in this exception.", e);
    }

    NameNormalisationRulesImpl rules = new NameNormalisationRulesImpl();
    // Sets the iteration cap of the name normalisation rules to 25.
    rules.setMaxIterationCount(25);
    formulas.setNameNormalisationRules(rules);

    formulas.setCharacterNormalizer(new ISO_8859_1CharacterNormalizerImpl());
  }

  /** The Constant LOGGER. */
  private static final Logger LOGGER = LoggerFactory.getLogger(NameJustifier.class);

  /** The relevant name characters. */
  private int relevantNameCharacters = 8;

  /** The default gender. */
  private String defaultGender = "1";

  /** The formulas. */
  protected Formulas formulas = new Formulas();

  @Override
  public String justify(String value) {

    // The name is upper-cased and trimmed before normalizing, so the normalisation rules only ever
    // see that form.
    String cNaam = formulas.allTrim(formulas.upper(value));

    // The normalized name is left justified to relevantNameCharacters (default 8) characters.
    return formulas.lJust(formulas.normalizeName(cNaam, getNormalizedGender(defaultGender)),
        relevantNameCharacters);
  }

  /**
   * Gets the normalized gender.
   *
   * @param defaultValue the default value
   * @return the normalized gender
   */
  protected String getNormalizedGender(String defaultValue) {
    // Hook for subclasses: by default the configured defaultGender (initially "1") is passed
    // through unchanged.
    return defaultValue;
  }

  /**
   * Sets the relevant name characters.
   *
   * @param relevantNameCharacters the new relevant name characters
   */
  public void setRelevantNameCharacters(int relevantNameCharacters) {
    this.relevantNameCharacters = relevantNameCharacters;
  }

  /**
   * Sets the formulas.
   *
   * @param formulas the new formulas
   */
  public void setFormulas(Formulas formulas) {
    this.formulas = formulas;
  }

  /**
   * Sets the default gender.
   *
   * @param gender the new default gender
   */
  public void setDefaultGender(String gender) {
    this.defaultGender = gender;
  }

}
