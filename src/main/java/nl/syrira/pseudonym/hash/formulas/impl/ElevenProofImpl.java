package nl.syrira.pseudonym.hash.formulas.impl;

/**
 * Elfproef voor BSN-nummers.
 */
public class ElevenProofImpl implements ElevenProof {

	public final int[] MULTIPLIER = {9, 8, 7, 6, 5, 4, 3, 2, -1};

	/**
	 * Bereken de gewogen som voor de elfproef.
	 *
	 * @param bsn BSN string
	 * @return gewogen som, of -1 bij een ongeldige lengte of een teken dat geen cijfer is
	 */
	public int calculateBSNElevenProofTotal(String bsn) {
		String adjustedBSN = bsn.trim();
		if (adjustedBSN.length() == 8) {
			adjustedBSN = "0" + adjustedBSN;
		} else if (adjustedBSN.length() != 9) {// evaluatie voor invalid BSN
			return -1;
		}

		int sum = 0;
		for (int i = 0; i < 9; i++) {
			int c = adjustedBSN.charAt(i) - '0';
			if (c < 0 || c > 9) {
				return -1;
			}
			sum += c * MULTIPLIER[i];
		}

		return sum;
	}

	@Override
	public boolean isValid(String bsn) {
		// 11-proef
		int total = calculateBSNElevenProofTotal(bsn);
		return total % 11 == 0;
	}
}
