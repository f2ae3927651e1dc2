package nl.syrira.pseudonym.hash;

/**
 * Scope in which the validity of values is tracked, for example per data-source.
 * DEFAULT_SCOPE is used unless another scope is set.
 *
 */
public interface PseudonimizationScope {
	PseudonimizationScope DEFAULT_SCOPE = new PseudonimizationScope() {
	};
}
