/*
 * Backs the session with a file-based JSpellIndex: open runs init, opens the index from the
 * configured file name, then marks the dictionary ready. Words the in-memory tables miss go to the
 * index, and words it confirms are cached so later checks stay in memory.
 */
package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.util.Messages;

import java.io.IOException;

public class JSpellDictionaryLocal extends JSpellDictionary implements JSpellDictionaryAccessor {

	private JSpellIndex index;
	protected String dictionaryFileName;
	final private String defaultFile = "SNDSPELL.JDX";

public JSpellDictionaryLocal() 
{
	this.setDictionaryFileName(defaultFile);
	this.setBatchSize(100);
}

/**
 * Unlike the no-argument constructor, this leaves batch size at 0.
 */
public JSpellDictionaryLocal(String dictionaryFileName) 
{
	this.setDictionaryFileName(dictionaryFileName);
}
	/**
	 * Pass in a wordBundle; return a boolean indicating if word is
	 * in dictionary. Misspellings are recorded with their suggestions.
	 */
public final boolean checkWord(JSpellWordBundle bundle) throws Exception
{
	if (super.checkWord(bundle))
	{
		return true;
	}

	//check the index
	suggestions = new String[this.maxSuggestions]; 
	try
	{
		// Search fills the suggestions array in place; open must have run first, since index is
		// null until then.
		boolean success = index.search(bundle.getWord(), suggestions, bundle.getSpecialCase(), bundle.getForceUpperCase());

		if (success)
		{
			validWords.put(bundle.getWord(), "");
			return true;
		}
		else
		{
			//examine suggestions for two words rolled into one, separated by a space
			for (int i=0;i<suggestions.length;i++)
			{
				String suggestion = suggestions[i];
				if (suggestion == null)
				{
					break;
				}

				int length = suggestion.length();

				// Each space splits the suggestion into a pair of accepted words: "a lot" adds "a"
				// and "lot", and "a b c" adds "a", "b c", "a b" and "c".
				for (int j=0;j<length;j++)
				{
					if (suggestion.charAt(j) == ' ')
					{
						String part1 = suggestion.substring(0,j).toLowerCase();
						String part2 = suggestion.substring(j + 1).toLowerCase();
						validWords.put(part1, "");
						validWords.put(part2, "");
					}
				}
			}

			JSpellErrorInfo error = new JSpellErrorInfo(bundle, suggestions);
			errors.addElement(error);
		}
		return false;
	}
	catch (IOException e)
	{
		// A failed index read is reported and treated as unknown, with no error recorded.
		Messages.error(e);
	}
	return false;
}
	/*
	 * Close the index
	 */
	public final void close()
	{
		if (this.index != null)
		{
			index.close();
		}
	}
	public final String getDictionaryFileName()
	{
		return this.dictionaryFileName;
	}
	public final void learnWord(String word)
	{
		super.learnWord(word);
		if (this.learnWords)
		{
			this.index.add(word);//add to our main dictionary
		}
	}
	public final void open() throws JSpellException
	{
		this.init();

		index = new JSpellIndex(dictionaryFileName);

		this.setDictionaryReady(true);
	}

	public final void setDictionaryFileName(String dictionaryFileName)
	{
		this.dictionaryFileName = dictionaryFileName;
	}
}
