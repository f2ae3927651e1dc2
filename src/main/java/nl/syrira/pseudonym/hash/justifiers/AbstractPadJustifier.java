package nl.syrira.pseudonym.hash.justifiers;

/**
 * Base for justifiers that pad a value with padStr up to size.
 */
abstract class AbstractPadJustifier extends AbstractJustifier {

  /** The size to pad to. */
  protected int size;

  /** The padding string. */
  protected String padStr;

  /**
   * Instantiates a new pad justifier.
   */
  public AbstractPadJustifier() {
  }

  /**
   * Instantiates a new pad justifier.
   *
   * @param size the size
   * @param padStr the pad str
   */
  public AbstractPadJustifier(int size, String padStr) {
    this.size = size;
    this.padStr = padStr;
  }

  /**
   * Sets the size.
   *
   * @param size the new size
   */
  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Sets the pad str.
   *
   * @param padStr the new pad str
   */
  public void setPadStr(String padStr) {
    this.padStr = padStr;
  }

}
