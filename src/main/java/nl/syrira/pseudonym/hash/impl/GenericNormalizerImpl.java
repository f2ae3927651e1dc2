/*
 * Justifier that maps a value to a canonical output using a list of GenericNormalizerValue
 * entries, with optional case-insensitive matching.
 */
package nl.syrira.pseudonym.hash.impl;

import java.util.List;

import nl.syrira.pseudonym.hash.GenericNormalizerValue;
import nl.syrira.pseudonym.hash.justifiers.Justifier;

public class GenericNormalizerImpl  implements Justifier {

	private boolean ignoreCase;
	private List<GenericNormalizerValue> genericNormalizerValues;
	
	public GenericNormalizerImpl() {
		
	}
	
	public GenericNormalizerImpl(List<GenericNormalizerValue> genericNormalizerValues) {
		this.genericNormalizerValues = genericNormalizerValues;
	}
	
	public void setIgnoreCase(boolean ignoreCase) {
		this.ignoreCase = ignoreCase;
	}
	
	public void setGenericNormalizerValues(List<GenericNormalizerValue> genericNormalizerValues) {
		this.genericNormalizerValues = genericNormalizerValues;
	}

	@Override
	public String justify(String value) {
		String normalizedValue = value;
		
		// Every entry is tested against the original value, not the running result, so when
		// several entries match, the last one in the list wins. With no match the value is
		// returned unchanged. For example, with entries ["m"]→"1" followed by ["m","male"]→"X",
		// the input "m" yields "X".
		for (GenericNormalizerValue genericNormalizerValue : genericNormalizerValues) {
			String tempNormalizedValue = genericNormalizerValue.normalize(value, ignoreCase);
			if (tempNormalizedValue != null) {
				normalizedValue = tempNormalizedValue;
			}
		}
		return normalizedValue;
	}
}
