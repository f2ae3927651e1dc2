package nl.syrira.pseudonym.hash.justifiers;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Applies the justifier of the first case whose pattern matches the value.
 */
public class JustifierSwitch implements Justifier {

  /** The cases. */
  private final List<Case> cases;

  /**
   * The Class Case.
   */
  public static class Case {

    /** The justifier. */
    private final Justifier justifier;

    /** The pattern. */
    private final Pattern pattern;

    /**
     * Instantiates a new case.
     *
     * @param pattern the pattern
     * @param justifier the justifier
     */
    public Case(String pattern, Justifier justifier) {
      this.justifier = justifier;
      // The pattern is compiled once, here, so an invalid expression fails at construction instead
      // of during justify.
      this.pattern = Pattern.compile(pattern);
    }

    /**
     * Matches.
     *
     * @param text the text
     * @return true, if successful
     */
    public boolean matches(String text) {
      // matches() requires the whole text to match, not just a part of it.
      return pattern.matcher(text).matches();
    }
  }

  /**
   * Instantiates a new justifier switch.
   *
   * @param cases the cases
   */
  public JustifierSwitch(List<Case> cases) {
    this.cases = cases;
  }

  @Override
  public String justify(String value) {
    // Only the first matching case applies, so list order decides precedence. When no case
    // matches, the value comes back unchanged.
    for (Case c : cases) {
      if (c.matches(value)) {
        return c.justifier.justify(value);
      }
    }
    return value;
  }

}
