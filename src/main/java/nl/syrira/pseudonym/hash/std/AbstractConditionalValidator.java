package nl.syrira.pseudonym.hash.std;

import java.util.Collection;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContextValidator;
import nl.syrira.pseudonym.hash.validation.ValidationDescription;

public abstract class AbstractConditionalValidator extends AbstractScopedValidator
    implements PseudonimizationRecordContextValidator {

  /** The exclude. */
  private Collection<String> exclude;

  /** The include. */
  private Collection<String> include;

  @Override
  public abstract ValidationDescription validate(PseudonimizationRecordContext pc);

  /**
   * Whether the type passes the {@link #exclude} or, when no exclude is set, the
   * {@link #include} collection.
   *
   * @param type the case name
   * @return true, if successful
   */
  protected boolean apply(String type) {
    // When exclude is set, it wins and include is ignored. When neither is set, every type passes.
    if (exclude == null && include == null) { // Default
      return true;
    }
    if (exclude != null) {
      return !exclude.contains(type);
    } else {
      return include.contains(type);
    }
  }

  /**
   * Sets the exclude.
   *
   * @param exclude the new exclude
   */
  public void setExclude(Collection<String> exclude) {
    this.exclude = exclude;
  }

  /**
   * Sets the include.
   *
   * @param include the new include
   */
  public void setInclude(Collection<String> include) {
    this.include = include;
  }

}
