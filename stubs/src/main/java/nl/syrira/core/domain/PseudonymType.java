/*
 * Stand-in for the maker's core class of the same name, which is not served: the kinds of
 * pseudonym whose generation a record context can switch off, with only the constants this
 * library uses.
 */
package nl.syrira.core.domain;

public enum PseudonymType {
	SYRIRA,
	SHA
}
