/*
 * Records one misspelling: the word and its position copied from the bundle at construction, the
 * bundle itself, and the suggestion array as passed in, shared rather than copied.
 */
package com.zalrelio.app.jspell.domain;

public class JSpellErrorInfo {

	private String word;
	private int position;
	private String[] suggestions;
	private JSpellWordBundle wordBundle;
public JSpellErrorInfo(JSpellWordBundle wordBundle, String[] suggestions)
{
	this.word = wordBundle.getWord();
	this.position = wordBundle.getPosition();
	this.suggestions = suggestions;

	this.wordBundle = wordBundle;
}
public final void fromTokenizedString()
{
}

public final int getPosition()
{
	return position;
}
public final String[] getSuggestions()
{
	return suggestions;
}

public final String getWord()
{
	return word;
}
public final JSpellWordBundle getWordBundle()
{
	return wordBundle;
}
public final void setPosition(int position)
{
	this.position = position;
}

/*
 * Convenience method:
 * 	Converts position and suggestions to a tokenized string
 *
 * | 1234 suggestion suggestion ...
 */
public final String toTokenizedString()
{
	// For position 42 and suggestions the, then, null it yields "| 42 the then ", stopping at the
	// first null or empty entry and keeping the trailing space.
	String s = "| " + position + " ";
	
	for (int i=0;i<suggestions.length;i++)
	{
		if (suggestions[i] == null || suggestions[i].equals("") )
		{
			break;
		}
		s = s + suggestions[i] + " ";
	}
	return s;
}
}
