package nl.syrira.pseudonym.hash.formulas.impl;

import org.apache.commons.lang3.StringUtils;

/**
 * Default implementation of the normalization rules.
 */
public class NameNormalisationRulesImpl implements NameNormalisationRules {

  /**
   * Entries end with a space, so only a whole leading word matches, e.g. "VAN DAM" becomes "DAM"
   * but "VANDAM" is kept.
   */
  private final String tussenvoegsels[] = { "V ", "D ", "T ", "DE ", "EL ", "VD ", "MC ", "IN ", "OP ", "'T ", "DER ", "VAN ", "DEN ", "TEN ", "TER ", "HET ", "IN'T ", "VAN'T " };
  private int maxIterationCount;
  private final CharacterNormalizer characterNormalizer = new ISO_8859_1CharacterNormalizerImpl();

  /**
   * WF3: 'IJ'-rule.
   * This rule replaces all occurrences of 'IJ' with 'Y'
   * 
   * @param inputString
   *          Input string.
   * @return The input string with every occurrence of IJ replaced by Y.
   */
  public String ruleWf3(String inputString) {
    return inputString.replace("IJ", "Y");
  }

  /**
   * WF0: Rule for double surname (double name for women).
   * 
   * <pre>
   * Rule: If the gender code is 2 and in a name there occurs exactly one '-' then skip everything before the '-'
   * if the name beyond the '-' has at least 3 characters and is alphabetical or contains at least 3 alphabetical characters.
   * Leading and trailing spaces beyond the '-' are removed.
   * </pre>
   * 
   * @param inputString String to normalize.
   * @param cgeslacht Gender code, when 2 then female.
   * @return Name containing only string after the first occurrence of hyphen '-'. Otherwise the original name.
   */
  public String ruleWf0(String inputString, String cgeslacht) {
    String result = inputString;
    // cgeslacht must not be null; with two or more hyphens the name is kept whole.
    if (cgeslacht.equals("2") && StringUtils.countMatches(inputString, "-") == 1) {
      String afterHyphen = StringUtils.substringAfter(inputString, "-");
      // Length is counted before trimming, so surrounding spaces count toward the three
      // characters.
      if (afterHyphen.length() >= 3) {
        if (StringUtils.isAlpha(afterHyphen)) {
          result = StringUtils.trim(afterHyphen);
        }
        else {
          int countAlpha = 0;
          for (int i = 0; i < afterHyphen.length(); i++) {
            // Each character is tested alone, so e.g. "-O'NEIL" passes with five letters despite
            // the apostrophe.
            String character = new String(new char[] { afterHyphen.charAt(i) });
            if (StringUtils.isAlpha(character)) {
              countAlpha++;
            }
          }
          if (countAlpha >= 3) {
            result = StringUtils.trim(afterHyphen);
          }
        }
      }
    }
    return result;
  }

  /**
   * 
   * WF1: rank/nobility.
   * <pre>
   * At this secondary rule the first part of the surname is deleted when:
   * 1. The last name contains a dot
   * 2. The dot is the second character (at position 2).
   * </pre>
   * 
   * @param inputString String to be normalized.
   * @return String where, when the 2nd character is a dot, the string after the dot.
   */
  public String ruleWf1(String inputString) {
    String result = inputString;
    // Only a dot at index 1 triggers, e.g. "J.JANSEN" becomes "JANSEN"; a dot elsewhere is left
    // alone.
    if (inputString.length() > 1 && inputString.charAt(1) == '.') {
      result = StringUtils.trim(StringUtils.substringAfter(inputString, "."));
    }
    return result;
  }

  /**
   * WF2: Tussenvoegsels
   * <pre>
   * Rule 2 is aimed at matching families events. The surname, without the tussenvoegels (e.g.
   * van der, de, ten, ter) will be hashed.
   * Rule: Remove parts ("tussenvoegsels") of the surname that occur before the typical "surnames".
   * The affected strings are:
   * 'V ', 'D ', 'T ', 'DE ', 'EL ', 'VD ', 'MC ', 'IN ', 'OP ', ''T ', 'DER ', 'VAN ', 'DEN ', 'TEN ', 'TER ', 'HET ', 'IN''T ', 'VAN''T '
   * </pre>
   * @param inputString String to be normalised.
   * @return The string starting after a tussenvoegels word.
   */
  public String ruleWf2(String inputString) {
    String result = inputString;
    // Every prefix is tested against the original input, so when several match, the last matching
    // entry in the array wins; earlier results are overwritten.
    for (String tussenvoegsel : tussenvoegsels) {
      if (inputString.startsWith(tussenvoegsel)) {
        result = StringUtils.trim(StringUtils.substringAfter(inputString, tussenvoegsel));
      }
    }
    return result;
  }

  /**
  * Character normalization: Replace characters not allowed for hash use.
  * The string is converted to its byte equivalent in the charset of the character normalizer,
  * the bytes are normalized and converted back into a string.
  * 
  * @param inputString The name to be normalized.
  * @return The normalized name.
  */
  protected String ruleReplaceInvalidCharacters(String inputString) {
    // Characters the charset cannot encode become replacement bytes before normalization.
    byte[] b = inputString.getBytes(characterNormalizer.getCharset());
    characterNormalizer.normalize(b);
    return new String(b, characterNormalizer.getCharset());
  }

  /**
   * This implementation returns the normalized name or null. Returns null when a rule creates a loop.
   */
  @Override
  public String applyNormalisationRules(String inputString, String cgeslacht) {
    String normalisationResult = ruleWf0(inputString, cgeslacht);
    String original;
    // maxIterationCount defaults to 0, in which case the first decrement gives -1 and the loop
    // only ends when the name stops changing.
    int counter = maxIterationCount;

    do {
      // Normalize rule WF1. After the application check if the string has changed.
      // If changed, repeat the application of the rule.
      original = normalisationResult;
      normalisationResult = ruleWf1(normalisationResult);
      // Each rule gets at most a second pass per iteration; further changes are picked up by the
      // next loop round.
      if (!original.equals(normalisationResult)) {
        original = normalisationResult;
        normalisationResult = ruleWf1(normalisationResult);
      }
      normalisationResult = ruleWf2(normalisationResult);
      if (!original.equals(normalisationResult)) {
        normalisationResult = ruleWf2(normalisationResult);
      }
      // Returns null when the name still changes in round maxIterationCount, e.g. 25 prefixes
      // needs more than 25 rounds.
      if (--counter == 0 && !original.equals(normalisationResult)) {
        return null;
      }
      // If the normalisation process created a loop, stop and return null.
    } while (!original.equals(normalisationResult));
    // Normalize rule WF3 (IJ replacement). If no loop occurs this will be applied only once.
    normalisationResult = ruleWf3(normalisationResult);
    return ruleReplaceInvalidCharacters(normalisationResult);
  }

  public void setMaxIterationCount(int maxIterationCount) {
    this.maxIterationCount = maxIterationCount;
  }
}
