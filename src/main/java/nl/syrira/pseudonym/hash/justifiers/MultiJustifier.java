package nl.syrira.pseudonym.hash.justifiers;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines multiple justifiers in a single instance.
 */
public class MultiJustifier extends AbstractJustifier {

  /**
   * The justifiers.
   */
  List<Justifier> justies = new ArrayList<>();

  @Override
  public String justify(String value) {
    return justify(0, value);
  }

  /**
   * Applies the justifiers from the given index onwards, the last one in the list first.
   *
   * @param index the index
   * @param value the value
   * @return the string
   */
  private String justify(int index, String value) {
    // Recursion runs to the end of the list before anything applies, so the last justifier runs
    // first and the first runs last. For [A, B], the result is A(B(value)). An empty list returns
    // the value as is.
    return index == justies.size() ? value : justies.get(index).justify(justify(index + 1, value));
  }

  /**
   * Sets the justies.
   *
   * @param justies the new justies
   */
  public void setJusties(List<Justifier> justies) {
    this.justies = justies;
  }

}
