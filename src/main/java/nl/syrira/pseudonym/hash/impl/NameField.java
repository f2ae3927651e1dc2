/*
 * Produces a normalised surname for a record. The name is read through the label or field
 * selector, and the gender is read and mapped to the code 1 or 2. Both are then given to
 * Formulas.normalizeName after the name is uppercased and trimmed. The configured justifiers run
 * after normalisation by default, or before it when normalizeFirstThenJustify is false. A gender
 * that is not provided becomes "9", which passes through unchanged.
 */
package nl.syrira.pseudonym.hash.impl;

import nl.syrira.pseudonym.hash.PseudonimizationRecordContext;
import nl.syrira.pseudonym.hash.formulas.Formulas;
import nl.syrira.pseudonym.hash.formulas.impl.ISO_8859_1CharacterNormalizerImpl;
import nl.syrira.pseudonym.hash.formulas.impl.NameNormalisationRulesImpl;
import nl.syrira.pseudonym.hash.justifiers.Justifier;

public class NameField extends GenericField {

    private String genderLabel = PseudonimizationRecordContext.Gender_LABEL;
    protected Formulas formulas = new Formulas();
    protected boolean normalizeFirstThenJustify = true; // When true the name is first normalised, then justified; otherwise the other way around.

    /**
     * The default rules are given an iteration limit of 25, and characters are normalised with the
     * ISO-8859-1 normaliser; setFormulas replaces this whole setup.
     */
    public NameField() {
        NameNormalisationRulesImpl rules = new NameNormalisationRulesImpl();
        rules.setMaxIterationCount(25);
        formulas.setNameNormalisationRules(rules);
        formulas.setCharacterNormalizer(new ISO_8859_1CharacterNormalizerImpl());
    }

    @Override
    public String getValue(final PseudonimizationRecordContext pseudonimizationRecordContext) {
        String name = pseudonimizationRecordContext.getValue(getName(pseudonimizationRecordContext));
        // NameNormalisationRulesImpl.ruleWf0 applies its double-surname rule only when the gender
        // code equals "2", so mapping v, V, F and f to "2" affects the result.
        String gender = pseudonimizationRecordContext.isValueProvided(genderLabel) ? pseudonimizationRecordContext.getValue(genderLabel) : "9";
        String normalizedGender = normalizeGender(gender);
        String normalizedName;

        if (normalizeFirstThenJustify) {
            normalizedName = normalizeName(name, normalizedGender);
        }
        else {
            normalizedName = name;
        }

        for (Justifier manipulator : getManipulators()) {
            normalizedName = manipulator.justify(normalizedName);
        }

        if (!normalizeFirstThenJustify) {
            normalizedName = normalizeName(normalizedName, normalizedGender);
        }
        return normalizedName;
    }

    private String normalizeName(String namePart, String normalizedGender) {
        String input = namePart;

        if (input != null) {
            // A null name is passed to Formulas unchanged. Otherwise the rules, whose prefixes and
            // the IJ pattern are all uppercase, see uppercase text without leading or trailing
            // spaces.
            input = input.toUpperCase().trim();
        }
        return formulas.normalizeName(input, normalizedGender);
    }

    private String normalizeGender(String gender) {
        return normalizeGender_1M_2VF(gender);
    }

    public void setNormalizeFirstThenJustify(boolean normalizeFirstThenJustify) {
        this.normalizeFirstThenJustify = normalizeFirstThenJustify;
    }

    public void setGenderLabel(String genderLabel) {
        this.genderLabel = genderLabel;
    }

    public void setFormulas(Formulas formulas) {
        this.formulas = formulas;
    }

    /**
     * Matching is a substring test against the key strings. So "V" gives "2" and "9" stays "9",
     * while a substring such as "mM", or the empty string, also gives "1".
     */
    public static String normalizeGender_1M_2VF(String gender) {
        // 1, m and M map to "1"
        if ("1mM".contains(gender)) {
            return "1";
        }
        // 2, v, V, F and f map to "2"
        else if ("2vVFf".contains(gender)) {
            return "2";
        }
        else {
            return gender;
        }
    }
}
