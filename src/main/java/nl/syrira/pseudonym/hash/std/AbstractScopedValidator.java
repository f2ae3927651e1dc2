package nl.syrira.pseudonym.hash.std;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationScope;

public class AbstractScopedValidator {

  /**
   * The scope used when invalidating values. When not set, values are invalidated without a
   * scope.
   */
  protected PseudonimizationScope scope;

  /**
   * Invalidate value.
   *
   * @param pc the pc
   * @param label the label
   */
  protected void invalidateValue(PseudonimizationRecordContext pc, String label) {
    // A null scope invalidates the value without a scope; otherwise the configured scope is passed
    // on.
    if (scope == null) {
      pc.invalidateValue(label);
    } else {
      pc.invalidateValue(label, scope);
    }
  }

  /**
   * Sets the scope.
   *
   * @param scope the new scope
   */
  public void setScope(PseudonimizationScope scope) {
    this.scope = scope;
  }

  /**
   * Gets the scope.
   *
   * @return the scope
   */
  public PseudonimizationScope getScope() {
    return scope;
  }

}
