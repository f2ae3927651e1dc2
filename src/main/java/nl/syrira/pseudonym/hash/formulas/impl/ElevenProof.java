package nl.syrira.pseudonym.hash.formulas.impl;

/**
 * Elfproef controle voor een BSN.
 */
public interface ElevenProof {

	boolean isValid(String bsn);

}
