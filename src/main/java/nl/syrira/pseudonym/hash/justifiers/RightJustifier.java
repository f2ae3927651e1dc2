package nl.syrira.pseudonym.hash.justifiers;

import nl.syrira.pseudonym.hash.formulas.Formulas;

/**
 * Right justifies to fieldWidth (default 10) using formulas.rJust; on any exception the input is
 * returned unchanged.
 */
public class RightJustifier extends AbstractJustifier {

  /** The field width */
  int fieldWidth = 10;

  /** The formulas. */
  Formulas formulas = new Formulas();

  @Override
  public String justify(String value) {
    try {
      return formulas.rJust(value, fieldWidth);
    } catch (Exception e) {
      logException(e);
    }
    return value;
  }

  /**
   * Sets the field width.
   *
   * @param fieldWidth the new field width
   */
  public void setFieldWidth(int fieldWidth) {
    this.fieldWidth = fieldWidth;
  }

  /**
   * Sets the formulas.
   *
   * @param formulas the new formulas
   */
  public void setFormulas(Formulas formulas) {
    this.formulas = formulas;
  }

}
