package nl.syrira.pseudonym.hash.justifiers;

import nl.syrira.pseudonym.hash.formulas.Formulas;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1CharacterNormalizerImpl;

/**
 * The Class CharacterNormalizer.
 */
public class CharacterNormalizer implements Justifier {

  /** The formulas. */
  private Formulas formulas = new Formulas();

  /** The character normalizer. */
  private nl.syrira.pseudonym.hash.formulas.impl.CharacterNormalizer characterNormalizer;

  /**
   * Instantiates a new character normalizer.
   */
  public CharacterNormalizer() {
    // Only the formulas' own normalizer is set here; the local characterNormalizer stays null
    // until setCharacterNormalizer is called, so normalize falls back to universalNameChars.
    formulas.setCharacterNormalizer(new ISO_8859_1CharacterNormalizerImpl());
  }

  @Override
  public String justify(String value) {
    // Order matters: the string becomes ISO 8859-1 bytes, the byte array is normalized in place,
    // and the same array is decoded back into a string.
    return decode(normalize(encode(value)));
  }

  /**
   * Normalize.
   *
   * @param bytes the bytes
   * @return the byte[]
   */
  protected byte[] normalize(byte[] bytes) {
    // With no normalizer injected, the formulas' universalNameChars handles the bytes; an injected
    // one takes over. Either way the array passed in is changed and returned.
    if (characterNormalizer == null) {
      formulas.universalNameChars(bytes);
    } else {
      characterNormalizer.normalize(bytes);
    }
    return bytes;
  }

  /**
   * Decode.
   *
   * @param bytes the bytes
   * @return the string
   */
  private String decode(byte[] bytes) {
    return formulas.decodeFrom8859_1(bytes);
  }

  /**
   * Encode.
   *
   * @param value the value
   * @return the byte[]
   */
  private byte[] encode(String value) {
    return formulas.encodeTo8859_1(value);
  }

  /**
   * Sets the character normalizer.
   *
   * @param characterNormalizer the new character normalizer
   */
  public void setCharacterNormalizer(
      nl.syrira.pseudonym.hash.formulas.impl.CharacterNormalizer characterNormalizer) {
    this.characterNormalizer = characterNormalizer;
  }

  /**
   * Sets the formulas.
   *
   * @param formulas the new formulas
   */
  public void setFormulas(Formulas formulas) {
    // Replacing formulas drops the ISO_8859_1CharacterNormalizerImpl set in the constructor, so
    // the new instance must carry its own.
    this.formulas = formulas;
  }

}
