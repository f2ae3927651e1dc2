/*
 * One mapping entry: a list of accepted input strings that all normalise to a single output value.
 */
package nl.syrira.pseudonym.hash.impl;

import java.util.ArrayList;
import java.util.List;

import nl.syrira.pseudonym.hash.GenericNormalizerValue;

public class GenericNormalizerValueImpl implements GenericNormalizerValue {

	private List<String> inputValues;
	private String outputValue;
	
	public GenericNormalizerValueImpl() {
		
	}
	
	public GenericNormalizerValueImpl(List<String> inputValues, String outputValue) {
		this.inputValues = inputValues;
		this.outputValue = outputValue;
	}
	
	public void setInputValues(List<String> inputValues) {
		this.inputValues = inputValues;
	}
	
	public void setOutputValue(String outputValue) {
		this.outputValue = outputValue;
	}
	
	/**
	 * Returns outputValue when the input exactly equals one of the accepted values, and null
	 * otherwise; GenericNormalizerImpl reads null as no match.
	 */
	@Override
	public String normalize(String input, boolean ignoreCase) {
		String normalized = input;
		// Lowercases the input and every accepted value, then stores the lowercased copy back in
		// inputValues, so later calls compare against the lowercased list. For example, "Man"
		// matches an entry that lists "MAN".
		if (ignoreCase) {
			List<String> replacedValues = new ArrayList<String>();
			normalized = input.toLowerCase();
			for (String value : inputValues) {
				value = value.toLowerCase();
				replacedValues.add(value);
			}
			inputValues = replacedValues;
		}
		if (inputValues.contains(normalized)) {
			return outputValue;
		} else {
			return null;
		}
	}
}
