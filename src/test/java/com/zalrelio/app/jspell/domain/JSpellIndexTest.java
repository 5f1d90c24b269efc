package com.zalrelio.app.jspell.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line's two jobs: build an index from a word list, and look a word up in
 * SNDSPELL.JDX of the working folder.
 */
public class JSpellIndexTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Builds the named index in the temporary folder from the tests' word list, as a user does. */
	private String buildCommand(String name) throws Exception {
		File list = new File(folder.getRoot(), "words.txt");
		Files.write(list.toPath(), Arrays.asList(TestIndex.WORDS));
		String file = new File(folder.getRoot(), name).getPath();
		JSpellIndex.main(new String[] { list.getPath(), file });
		return file;
	}

	@Test
	public void buildCommandIndexesEveryWordOfTheList() throws Exception {
		String file = buildCommand("OUT.JDX");
		JSpellIndex index = new JSpellIndex(file);
		for (String word : TestIndex.WORDS) {
			assertTrue(word, index.search(word, new String[10], false, false));
		}
		assertFalse(index.search("zorp", new String[10], false, false));
		index.close();
	}

	@Test
	public void lookupCommandPrintsSuggestionsFromTheWorkingFolder() throws Exception {
		buildCommand("SNDSPELL.JDX");
		assertEquals(Arrays.asList("word", "wrote", "-- Done"), lookup("wrod"));
		assertEquals(Arrays.asList("-- Done"), lookup("this"));
	}

	/** Runs the lookup as a user does, in a JVM whose working folder holds the index. */
	private List<String> lookup(String word) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		File output = folder.newFile();
		Process process = new ProcessBuilder(java, "-cp", new File("target/classes").getAbsolutePath(),
				JSpellIndex.class.getName(), word).directory(folder.getRoot()).redirectOutput(output).start();
		assertEquals(0, process.waitFor());
		return Files.readAllLines(output.toPath());
	}
}
