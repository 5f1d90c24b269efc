/*
 * Writes the shared word list, one word per line, to words.txt in the given folder. It then builds
 * TEST.JDX there from that list and closes the index. open() hands back a dictionary already
 * opened on that file.
 */
package com.zalrelio.app.jspell.domain;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Builds the tests' index from a small word list in a temporary folder.
 */
public class TestIndex {

	/**
	 * The tests expect suggestions drawn from this list, such as "word" and "wrote" for "wrod", so
	 * changing it changes their expected results.
	 */
	public static final String[] WORDS = { "a", "America", "an", "and", "cat", "don't", "has", "here", "is", "it",
			"mad", "made", "mat", "mate", "meat", "meet", "met", "moat", "on", "receive", "sat", "sentence", "spelling",
			"the", "there", "this", "we", "word", "words", "wrote" };

	public static File build(File folder) throws IOException {
		File list = new File(folder, "words.txt");
		Files.write(list.toPath(), Arrays.asList(WORDS));
		File file = new File(folder, "TEST.JDX");
		JSpellIndex index = new JSpellIndex(file.getPath());
		index.build(list.getPath());
		index.close();
		return file;
	}

	/**
	 * Any failure to open the file surfaces as a JSpellException from open().
	 */
	public static JSpellDictionaryLocal open(File file) throws JSpellException {
		JSpellDictionaryLocal dictionary = new JSpellDictionaryLocal(file.getPath());
		dictionary.open();
		return dictionary;
	}
}
