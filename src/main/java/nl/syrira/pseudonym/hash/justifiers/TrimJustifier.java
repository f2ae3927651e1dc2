/*
 * Strips leading and trailing whitespace; a null input is logged and returned as null.
 */
package nl.syrira.pseudonym.hash.justifiers;

public class TrimJustifier extends AbstractJustifier {

  @Override
  public String justify(String value) {
    try {
      return value.trim();
    } catch (Exception e) {
      logException(e);
    }
    return value;
  }

}
