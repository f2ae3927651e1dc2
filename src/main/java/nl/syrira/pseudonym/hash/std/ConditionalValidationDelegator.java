/*
 * Forwards validation to a delegate only for records whose type passes the inherited include or
 * exclude filter, and returns null for the rest. The calls before the first record and after the
 * last, and the description factory, go to the delegate whatever the type.
 */
package nl.syrira.pseudonym.hash.std;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.PseudonimizationRecordContextValidator;
import nl.syrira.pseudonym.hash.validation.ValidationDescription;
import nl.syrira.pseudonym.hash.validation.ValidationDescriptionFactory;

/**
 * Delegates validation to another validator when the record type applies.
 */
public class ConditionalValidationDelegator extends AbstractConditionalValidator {

  /** The delegate. */
  protected PseudonimizationRecordContextValidator delegate;

  @Override
  public ValidationDescription validate(PseudonimizationRecordContext pc) {
    if (apply(pc.getType())) {
      return delegate.validate(pc);
    }
    return null;
  }

  @Override
  public ValidationDescription beforeFirstRecord() {
    return delegate.beforeFirstRecord();
  }

  @Override
  public ValidationDescription afterLastRecord() {
    return delegate.afterLastRecord();
  }

  /**
   * Sets the delegate.
   *
   * @param delegate the new delegate
   */
  public void setDelegate(PseudonimizationRecordContextValidator delegate) {
    // Set this before any other call, since the forwarding methods use the delegate directly and
    // the factory is not kept here.
    this.delegate = delegate;
  }

  @Override
  public void setValidationDescriptionFactory(ValidationDescriptionFactory vdf) {
    delegate.setValidationDescriptionFactory(vdf);
  }

}
