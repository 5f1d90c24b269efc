/*
 * Builds a fresh index from the shared word list for each test and opens a dictionary on it. The
 * helper checks one word, then reads back the error that the check recorded. The learning test
 * closes the dictionary and reopens the same file to see which learned words were written to it.
 */
package com.zalrelio.app.jspell.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Checking words against an index built from a small word list, and learning words into it.
 */
public class JSpellDictionaryLocalTest {

	/**
	 * Each test gets its own folder, deleted afterwards, so words learned in one test never reach
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File file;
	JSpellDictionaryLocal dictionary;

	@Before
	public void open() throws Exception {
		file = TestIndex.build(folder.getRoot());
		dictionary = TestIndex.open(file);
	}

	/** Checks the word, and returns the suggestions of the error it records, or null for none. */
	private String[] check(String word, boolean sentenceStart) throws Exception {
		boolean valid = dictionary.checkWord(new JSpellWordBundle(word, 0, sentenceStart, false));
		// No recorded error means the word passed, so the check must also have returned true.
		JSpellErrorInfo error = dictionary.getNextError();
		if (error == null) {
			assertTrue(word, valid);
			return null;
		}
		// copyOf to length 2 pads with null when there is only one suggestion: "i" yields {"I",
		// null}. An empty string in the result is a real second entry of the suggestion array.
		return Arrays.copyOf(error.getSuggestions(), 2);
	}

	@Test
	public void checkWordAcceptsStoredWordsAndSuggestsForOthers() throws Exception {
		assertNull(check("sentence", false));
		assertNull(check("America", false));
		assertArrayEquals(new String[] { "word", "wrote" }, check("wrod", false));
		// At a sentence start, a stored lower-case word is flagged and its capitalised form
		// offered.
		assertArrayEquals(new String[] { "The", "" }, check("the", true));
		assertArrayEquals(new String[] { "I", null }, check("i", false));
		assertArrayEquals(new String[] { "and", "" }, check("adn", false));
		assertArrayEquals(new String[] { "the_cat", "" }, check("thecat", false));
	}

	@Test
	public void learnedWordStaysInTheIndexOnlyWhenLearnWordsIsOn() throws Exception {
		// "zorp" is learned while learning is on and "blig" after it is off. Both pass at once,
		// but after reopening only "zorp" is still accepted.
		dictionary.learnWord("zorp");
		dictionary.setLearnWords(false);
		dictionary.learnWord("blig");
		assertNull(check("blig", false));
		dictionary.close();

		dictionary = TestIndex.open(file);
		assertNull(check("zorp", false));
		assertFalse(check("blig", false) == null);
	}
}
