package nl.syrira.pseudonym.hash.sha;

import nl.syrira.pseudonym.hash.vws.VWSGenericGenerator;

/**
 * Class to create a VWS hash using SHA-3.
 */
public class GenericSHA3Generator extends VWSGenericGenerator {

  /**
   * Instantiates a new generic sha 3 generator. Default code version byte is three.
   */
  public GenericSHA3Generator() {
    version = 3;
  }

  @Override
  public void setVersion(byte version) {

    // Only supported version bytes are three and higher.

    if (version >= 3) {
      this.version = version;
    } else {
      throw new IllegalArgumentException("Version byte is not 0x3 or higher");
    }

  }

  @Override
  protected byte[] shaDigest(byte[] input) {
    // Only the digest differs from the parent generator: SHA-3 through formulas.
    return formulas.sha3(input);
  }

}
