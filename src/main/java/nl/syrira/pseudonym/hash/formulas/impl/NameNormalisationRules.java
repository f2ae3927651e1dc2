package nl.syrira.pseudonym.hash.formulas.impl;

/**
 * Normalize names.
 * The rules used depend on specific normalization rules for names, e.g. for dutch names.
 *
 */
public interface NameNormalisationRules {

  /**
   * Normalize name. 
   * Characters beyond 255 value
   * are converted into bytes and only the bytes below are used.
   * 
   * @param name The name to be normalised.
   * @param cgeslacht The coded gender.
   * @return The normalized name. null on error.
   */
    public String applyNormalisationRules(String name, String cgeslacht);

}
