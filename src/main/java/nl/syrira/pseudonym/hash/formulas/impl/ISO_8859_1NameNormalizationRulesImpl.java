package nl.syrira.pseudonym.hash.formulas.impl;

import nl.syrira.pseudonym.hash.formulas.Formulas;

/**
 * NameNormalizationRules implementation to normalize names using the methods in Formulas to normalize the names, which is appropriate for supporting ISO-8859-1 (Latin 1) characters.
 */
public class ISO_8859_1NameNormalizationRulesImpl extends NameNormalisationRulesImpl {

  /**
   * Stays null until setFormulas is called; ruleReplaceInvalidCharacters dereferences it.
   */
  private Formulas formulas;

  /**
   * With this method the Formulas can be set, which implements a more specific normalisation of
   * names, e.g. for Dutch names.
   * 
   * @param formulas The formulas to be used for name normalization.
   */
  public void setFormulas(Formulas formulas) {
    this.formulas = formulas;
  }

  @Override
  protected String ruleReplaceInvalidCharacters(String inputString) {
    // The byte array is changed in place by universalNameChars, so the decoded result reflects the
    // substituted characters; formulas must be set before this is called.
    byte[] in = formulas.encodeTo8859_1(inputString);
    formulas.universalNameChars(in);
    return formulas.decodeFrom8859_1(in);
  }

}
