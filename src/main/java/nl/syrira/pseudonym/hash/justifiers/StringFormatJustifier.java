package nl.syrira.pseudonym.hash.justifiers;

public class StringFormatJustifier extends AbstractJustifier {

  /** The format */
  String format = "%s";

  @Override
  public String justify(String value) {
    // With the default "%s" the value passes through unchanged, and a null value becomes the text
    // "null". An invalid format throws, since no exception is caught here.
    return String.format(format, value);
  }

  /**
   * Sets the format.
   *
   * @param format the new format
   */
  public void setFormat(String format) {
    this.format = format;
  }

}
