package nl.syrira.pseudonym.hash.justifiers;

import java.util.List;

/**
 * The Class JustifierSequence.
 */
public class JustifierSequence implements Justifier {

  /** The sequence. */
  List<Justifier> sequence;

  /**
   * Instantiates a new justifier sequence.
   */
  public JustifierSequence() {
  }

  /**
   * Instantiates a new justifier sequence.
   *
   * @param sequence the sequence
   */
  public JustifierSequence(List<Justifier> sequence) {
    this.sequence = sequence;
  }

  @Override
  public String justify(String value) {
    String val = value;
    // Each justifier gets the previous one's output, in list order. Null entries are skipped; an
    // empty list returns the value unchanged, and an unset list throws a NullPointerException.
    for (Justifier j : sequence) {
      if (j != null) {
        val = j.justify(val);
      }
    }
    return val;
  }

  /**
   * Sets the sequence.
   *
   * @param sequence the new sequence
   */
  public void setSequence(List<Justifier> sequence) {
    this.sequence = sequence;
  }

}
