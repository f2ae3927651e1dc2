package nl.syrira.pseudonym.hash.justifiers;

import java.util.regex.Pattern;

/**
 * Replaces each match of the pattern with replace, which defaults to the empty string, so by
 * default matches are deleted. A null value is returned as null.
 */
public class RegExReplaceJustifier implements Justifier {

  /**
   * The replace, if the found value must be replaced by something. If the replace is omitted, the
   * result is an empty string.
   */
  private String replace = "";

  /** The match. */
  private Pattern match;

  /**
   * Instantiates a new reg ex replace justifier.
   */
  public RegExReplaceJustifier() {
  }

  /**
   * Instantiates a new reg ex replace justifier.
   *
   * @param match the match
   * @param replace the replace
   */
  public RegExReplaceJustifier(String match, String replace) {
    this.match = Pattern.compile(match);
    this.replace = replace;
  }

  @Override
  public String justify(String value) {
    if (value == null) {
      return null;
    }
    // Pattern match must be set through the constructor or setMatch first; otherwise this throws a
    // NullPointerException.
    return replace(value, match, replace);
  }

  /**
   * Replace.
   *
   * @param value the value
   * @param regex the regex
   * @param replacement the replacement
   * @return the string
   */
  protected String replace(String value, Pattern regex, String replacement) {
    return regex.matcher(value).replaceAll(replacement);
  }

  /**
   * Sets the match.
   *
   * @param match the new match
   */
  public void setMatch(String match) {
    this.match = Pattern.compile(match);
  }

  /**
   * Sets the replace.
   *
   * @param replace the new replace
   */
  public void setReplace(String replace) {
    this.replace = replace;
  }

}
