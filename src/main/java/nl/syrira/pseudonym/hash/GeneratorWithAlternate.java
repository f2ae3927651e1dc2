/*
 * Returns the primary generator's pseudonym, or the alternate's result when the primary gives none
 * or an empty one.
 */
package nl.syrira.pseudonym.hash;

public class GeneratorWithAlternate implements PseudonymGenerator {
	private PseudonymGenerator primary;
	private PseudonymGenerator alternate;

	@Override
	public String generate(PseudonimizationRecordContext pc) {
		String pseudonym = primary.generate(pc);
		// A trailing space or "---" marks an empty pseudonym, such as the 28-space filler.
		if (pseudonym == null || pseudonym.endsWith(" ") || pseudonym.endsWith("---")) {
			pseudonym = alternate.generate(pc);
		}
		return pseudonym;
	}

	public void setPrimary(PseudonymGenerator primary) {
		this.primary = primary;
	}

	public void setAlternate(PseudonymGenerator alternate) {
		this.alternate = alternate;
	}
}
