package nl.syrira.pseudonym.hash.justifiers;

import org.apache.commons.lang3.StringUtils;

/**
 * Pads on the right with padStr up to size using StringUtils.rightPad; any exception returns the
 * input unchanged.
 */
public class RightPadJustifier extends AbstractPadJustifier {

  /**
   * Instantiates a new right pad justifier.
   */
  public RightPadJustifier() {
  }

  /**
   * Instantiates a new right pad justifier.
   *
   * @param size the size
   * @param padStr the pad str
   */
  public RightPadJustifier(int size, String padStr) {
    super(size, padStr);
  }

  @Override
  public String justify(String value) {
    try {
      return StringUtils.rightPad(value, size, padStr);
    } catch (Exception e) {
      logException(e);
    }
    return value;
  }

}
