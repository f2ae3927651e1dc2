/*
 * Regex replace justifier that substitutes only the first match of the pattern instead of every
 * match.
 */
package nl.syrira.pseudonym.hash.justifiers;

import java.util.regex.Pattern;

public class RegExReplaceFirstJustifier extends RegExReplaceJustifier {

  @Override
  protected String replace(String value, Pattern regex, String replacement) {
    return regex.matcher(value).replaceFirst(replacement);
  }

}
