/*
 * Left-pads the value to size with padStr; if padding throws, the original value is returned
 * unchanged.
 */
package nl.syrira.pseudonym.hash.justifiers;

import org.apache.commons.lang3.StringUtils;

public class LeftPadJustifier extends AbstractPadJustifier {

  @Override
  public String justify(String value) {
    try {
      return StringUtils.leftPad(value, size, padStr);
    } catch (Exception e) {
      logException(e);
    }
    return value;
  }

}
