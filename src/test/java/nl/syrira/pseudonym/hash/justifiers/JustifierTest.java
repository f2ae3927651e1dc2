/*
 * Tests the justifiers, which map one string to another. It covers single justifiers for padding,
 * width, trimming, case, format and regex, and the combinators MultiJustifier, JustifierSequence
 * and JustifierSwitch, whose application order decides the result. It also checks the name
 * justifier and the character normaliser on small inputs.
 */
package nl.syrira.pseudonym.hash.justifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class JustifierTest {

	@Test
	void simpleJustifiers() {
		// LeftJustifier pads on the right to the width, and RightJustifier pads on the left.
		assertEquals("ab   ", new LeftJustifier(5).justify("ab"));
		RightJustifier right = new RightJustifier();
		right.setFieldWidth(4);
		assertEquals("  ab", right.justify("ab"));
		LeftPadJustifier leftPad = new LeftPadJustifier();
		leftPad.setSize(5);
		leftPad.setPadStr("0");
		assertEquals("00012", leftPad.justify("12"));
		assertEquals("abxx", new RightPadJustifier(4, "x").justify("ab"));
		assertEquals("a", new TrimJustifier().justify(" a "));
		// A null value passes through as null.
		assertNull(new TrimJustifier().justify(null));
		assertEquals("AB", new ToUpperJustifier().justify("ab"));
		StringFormatJustifier format = new StringFormatJustifier();
		format.setFormat("<%s>");
		assertEquals("<ab>", format.justify("ab"));
		// RegExReplaceJustifier replaces every match, and RegExReplaceFirstJustifier only the
		// first.
		assertEquals("ab", new RegExReplaceJustifier("[0-9]", "").justify("a1b2"));
		RegExReplaceFirstJustifier first = new RegExReplaceFirstJustifier();
		first.setMatch("[0-9]");
		first.setReplace("#");
		assertEquals("a#b2", first.justify("a1b2"));
	}

	@Test
	void combinedJustifiersApplyInTheirOwnOrder() {
		Justifier replaceA = new RegExReplaceJustifier("A", "x");
		MultiJustifier multi = new MultiJustifier();
		multi.setJusties(List.of(new ToUpperJustifier(), replaceA));
		// MultiJustifier applies its list from last to first: "aA" becomes "ax" and then "AX".
		assertEquals("AX", multi.justify("aA"));
		// JustifierSequence applies its list from first to last: "aA" becomes "AA" and then "xx".
		assertEquals("xx", new JustifierSequence(List.of(new ToUpperJustifier(), replaceA)).justify("aA"));
		// The first case whose regex matches picks the justifier.
		JustifierSwitch justifierSwitch = new JustifierSwitch(List.of(
				new JustifierSwitch.Case("[0-9]+", new RightPadJustifier(4, "0")),
				new JustifierSwitch.Case(".*", new ToUpperJustifier())));
		assertEquals("1200", justifierSwitch.justify("12"));
		assertEquals("AB", justifierSwitch.justify("ab"));
	}

	@Test
	void nameJustifierAndCharacterNormalizer() {
		// Trimmed, prefix dropped, uppercased and padded to 8 characters: BERG plus four spaces.
		assertEquals("BERG    ", new NameJustifier().justify("  van der Berg "));
		// Accents are stripped and letters uppercased; the hyphen and the digit become spaces, so
		// the length stays 5.
		assertEquals("EBE  ", new CharacterNormalizer().justify("\u00c9b\u00e8-1"));
	}
}
