package nl.syrira.pseudonym.hash.justifiers;

/**
 * The Interface Justifier.
 */
public interface Justifier {

  /**
   * Justify.
   *
   * @param value the value
   * @return the string
   */
  String justify(String value);

}
