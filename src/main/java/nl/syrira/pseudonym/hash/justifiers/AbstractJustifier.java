/*
 * Base for justifiers that fall back on failure: subclasses pass caught exceptions to
 * logException, which logs message and stack trace only at debug level.
 */
package nl.syrira.pseudonym.hash.justifiers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractJustifier implements Justifier {

  /** LOGGER. */
  private static final Logger LOGGER = LoggerFactory.getLogger(AbstractJustifier.class);

  /**
   * Log exception.
   *
   * @param e the e
   */
  protected void logException(Exception e) {
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug(e.getMessage(), e);
    }
  }

}
