/*
 * Builds one index for the whole class and, for each test, opens a new dictionary with learning
 * off and a new parser on it. The helpers set the text, call resetAll() to start the scan, and
 * then pull errors with getError() until it returns null. Each error is recorded as word@offset.
 * The tests cover error order, progress events, replacement and ignoring, tokenizer rules,
 * dictionary options and cancelling.
 */
package com.zalrelio.app.jspell.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Scanning texts for errors and applying the user's choices, through a parser on a dictionary.
 */
public class JSpellParserTest {

	/**
	 * The folder lives for the whole class, so the index built by the first test is reused by the
	 * rest.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static File file;
	JSpellDictionaryLocal dictionary;
	JSpellParser parser;

	@Before
	public void open() throws Exception {
		// file is static and null only before the first test runs, so the index is built once.
		if (file == null) {
			file = TestIndex.build(folder.getRoot());
		}
		dictionary = TestIndex.open(file);
		// Learning is off because a learned word stays in the index file, and that file is shared
		// by every test here.
		dictionary.setLearnWords(false);
		parser = new JSpellParser(dictionary);
	}

	/** Scans the text and returns its errors as word@position. */
	private List<String> errors(String text) throws Exception {
		parser.setTextString(text);
		// resetAll() comes after setTextString() so that the scan starts over on the new text.
		parser.resetAll();
		return rest();
	}

	/** Sets the text and returns its first error. */
	private JSpellErrorInfo first(String text) throws Exception {
		parser.setTextString(text);
		parser.resetAll();
		return parser.getError();
	}

	/** The errors that the scan still hands out. */
	private List<String> rest() throws Exception {
		List<String> found = new ArrayList<String>();
		for (JSpellErrorInfo error; (error = parser.getError()) != null;) {
			found.add(error.getWord() + "@" + error.getPosition());
		}
		return found;
	}

	@Test
	public void getErrorHandsOutErrorsInOrderThenCompletes() throws Exception {
		final List<String> events = new ArrayList<String>();
		parser.addParserListener(new ParserListener() {
			public void parseComplete() {
				events.add("complete");
			}
		});
		parser.setPercentChangeListener(new PercentChangeListener() {
			public void percentChanged(int percent) {
				events.add(Integer.toString(percent));
			}
		});
		assertEquals(Arrays.asList("wrod@4", "teh@16"), errors("The wrod sat on teh mat."));
		// There is one event per word. Each value is the offset just past the word and its
		// following space, over the 24-character length, truncated: "The " ends at 4, and 4/24
		// gives 16. A second 100 and the completion event follow the last word.
		assertEquals(Arrays.asList("16", "37", "54", "66", "83", "100", "100", "complete"), events);
	}

	@Test
	public void constructorTextIsChecked() throws Exception {
		parser = new JSpellParser(dictionary, "Thsi is teh text.");
		// Text given to the constructor is scanned without resetAll(). "text" is reported only
		// because it is not in the tests' word list.
		assertEquals(Arrays.asList("Thsi@0", "teh@8", "text@12"), rest());
	}

	@Test
	public void replaceSingleGoesOnAfterTheReplacement() throws Exception {
		// "wrod" (4 letters) becomes "wrote" (5), so the later "teh" moves from 16 to 17.
		parser.replaceSingle(first("The wrod sat on teh mat."), "wrote");
		assertEquals("The wrote sat on teh mat.", parser.getTextStringBuffer().toString());
		assertEquals(Arrays.asList("teh@17"), rest());

		// A replacement that is itself unknown is reported again at the same offset.
		parser.replaceSingle(first("The wrod sat."), "zorp");
		assertEquals(Arrays.asList("zorp@4"), rest());
	}

	@Test
	public void replaceAllReplacesWholeWordRepeatsOnly() throws Exception {
		// Only whole words equal to "teh" change, so "tehx" stays and is reported. Its offset
		// stays 25 because "teh" and "the" have the same length.
		parser.replaceAll(first("The teh cat and teh mat, tehx teh."), "the");
		assertEquals("The the cat and the mat, tehx the.", parser.getTextStringBuffer().toString());
		assertEquals(Arrays.asList("tehx@25"), rest());
	}

	@Test
	public void ignoredWordIsNotReportedAgain() throws Exception {
		// Ignoring the first "zorp" also hides the second one.
		parser.ignoreWord(first("The zorp sat on a zorp.").getWord());
		assertEquals(Arrays.asList(), rest());
	}

	@Test
	public void errorAsTokenizedString() throws Exception {
		// The expected string is a bar, the offset 4, then each suggestion followed by a space.
		assertEquals("| 4 word wrote ", first("The wrod sat.").toTokenizedString());
	}

	@Test
	public void tokenizerRules() throws Exception {
		// A contraction, an e-mail address, markup tags and an entity produce no errors.
		assertEquals(Arrays.asList(), errors("We don't sat. Here is cat@example.com and <b>a</b> mat&nbsp;here."));
		// With default options, a word with a digit, an all-caps word, the second of two identical
		// words (offset 18) and a lone "i" are all reported.
		assertEquals(Arrays.asList("cat4@4", "NASA@9", "the@18", "i@27"), errors("The cat4 NASA the the mat, i sat."));
		parser.setIgnoreWordsWithNumbers(true);
		parser.setIgnoreUpper(true);
		parser.setIgnoreDoubleWords(true);
		// Turning on the three options leaves only the lone "i".
		assertEquals(Arrays.asList("i@27"), errors("The cat4 NASA the the mat, i sat."));
	}

	@Test
	public void dictionaryOptions() throws Exception {
		// By default the lower-case sentence starts "the" (offset 0) and "a" (after the full stop,
		// offset 13) are flagged, along with "i".
		assertEquals(Arrays.asList("the@0", "a@13", "i@15"), errors("the cat sat. a i"));
		dictionary.setIgnoreFirstCaps(true);
		parser.setDictionary(dictionary);
		assertEquals(Arrays.asList("a@13", "i@15"), errors("the cat sat. a i"));
		dictionary.setIgnoreIrregularCaps(true);
		parser.setDictionary(dictionary);
		assertEquals(Arrays.asList(), errors("the cat sat. a i"));
		dictionary.setForceUpperCase(true);
		parser.setDictionary(dictionary);
		// With forceUpperCase, the all-caps "THE" and "SAT" pass and the lower-case "mat" is
		// flagged.
		assertEquals(Arrays.asList("mat@4"), errors("THE mat SAT."));
	}

	@Test
	public void cancelStopsTheScanUntilReset() throws Exception {
		parser.setTextString("The wrod sat.");
		parser.resetAll();
		// After cancel() no error is handed out until resetAll() starts the scan again.
		parser.cancel();
		assertNull(parser.getError());
		parser.resetAll();
		assertEquals(Arrays.asList("wrod@4"), rest());
	}
}
