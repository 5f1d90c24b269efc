package com.zalrelio.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * A word is filed under its code and its suggestions come from the words under the same code,
 * ranked by score: a wrong code or score loses a suggestion.
 */
public class PhoneticsTest {

    @Test
    public void misspellingsShareTheCodeOfTheirWord() {
        assertEquals(Phonetics.soundex("the"), Phonetics.soundex("teh"));
        assertEquals(Phonetics.soundex("receive"), Phonetics.soundex("recieve"));
        assertEquals(Phonetics.soundex("spelling"), Phonetics.soundex("speling"));
        assertEquals(Phonetics.soundex("the"), Phonetics.soundex("THE"));
        assertEquals(Phonetics.soundex("dont"), Phonetics.soundex("don't"));
    }

    @Test
    public void everyCodeFitsTheIndexSlots() throws Exception {
        for (String word : Files.readAllLines(Paths.get("dict/words.txt"))) {
            assertTrue(word, Phonetics.soundex(word).matches("[A-J][0-6]*"));
        }
        assertTrue(Phonetics.soundex("4@.'").matches("[A-J][0-6]*"));
    }

    @Test
    public void scoreCountsASwapAsOneEditAndIgnoresCase() {
        assertEquals(1.0D, Phonetics.eqscore("The", "the"), 0.0D);
        assertEquals(2.0D / 3.0D, Phonetics.eqscore("teh", "the"), 0.001D);
        assertEquals(0.6D, Phonetics.eqscore("wrod", "wrote"), 0.001D);
        assertEquals(0.0D, Phonetics.eqscore("ab", "xyz"), 0.0D);
    }
}
