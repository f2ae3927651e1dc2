package nl.syrira.pseudonym.hash.formulas.impl;

/**
 * Create an hash code of the data using MD5. Create a hex-string from the data.
 *
 */
public interface MD5 {

  /**
   * Calculate a hash using the MD5 algorithm.
   * 
   * @param data
   *          The data to be hashed.
   * @return The hexadecimal hash code calculated with MD5.
   */
  public String hashData(byte[] data);
}
