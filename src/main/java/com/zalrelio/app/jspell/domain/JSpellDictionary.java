/*
 * Keeps an in-memory spell-checking session: a table of accepted words, a table of words the user
 * chose to ignore, and a queue of recorded misspellings. Subclasses supply open and close and must
 * call init first, since the tables and the queue stay null until then. checkWord answers from the
 * tables alone and records some errors as it goes. getNextError drains the queue in text order,
 * passing over entries whose word has since been learned or ignored.
 */
package com.zalrelio.app.jspell.domain;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

abstract public class JSpellDictionary implements JSpellDictionaryAccessor
{	
	protected	Hashtable validWords; //entries which pass muster for the current document/dictionary/session
	protected	Hashtable ignoreWords; //floating ignore list, used across documents
	protected	int	batchSize;
	protected	int	batchCount;
	/**
	 * Scratch suggestion array sized to maxSuggestions; it is replaced, never cleared, so an error
	 * built from an earlier array keeps that array.
	 */
	protected	String[] suggestions;
	protected	int	maxSuggestions;
	protected	JSpellErrorInfo currentError;
	protected	boolean ignoreIrregularCaps;
	protected	boolean dictionaryReady;
	
	//optional properties which must be externally set
	protected	boolean	learnWords = true; //whether to make permanent additions to internal dictionary
	protected	boolean	forceUpperCase; //flag to indicate if all uppercase is right
	protected	boolean	ignoreFirstCaps;//	ignore uppercase in first letter
	protected	boolean	ignoreUpper;//	ignore all uppercase words
	protected	boolean	ignoreDoubleWords; //	check for double words
	protected	boolean	ignoreWordsWithNumbers; //true if words with numbers are to be ignored

	//internal store properties
	protected	Vector errors;
	protected	Hashtable errorCache;

	public JSpellDictionary()
	{
	}

	/**
	 * Accepts every single letter in both cases except lowercase i, which checkWord treats as a
	 * capitalization error instead.
	 */
	final protected void addFrequentWords()
	{
				//add a couple frequent conflicts, where the valid word is a single letter
		validWords.put("a", "");
		validWords.put("b", "");
		validWords.put("c", "");
		validWords.put("d", "");
		validWords.put("e", "");
		validWords.put("f", "");
		validWords.put("g", "");
		validWords.put("h", "");
		validWords.put("I", "");
		validWords.put("j", "");
		validWords.put("k", "");
		validWords.put("l", "");
		validWords.put("m", "");
		validWords.put("n", "");
		validWords.put("o", "");
		validWords.put("p", "");
		validWords.put("q", "");
		validWords.put("r", "");
		validWords.put("s", "");
		validWords.put("t", "");
		validWords.put("u", "");
		validWords.put("v", "");
		validWords.put("w", "");
		validWords.put("x", "");
		validWords.put("y", "");
		validWords.put("z", "");
		validWords.put("A", "");
		validWords.put("B", "");
		validWords.put("C", "");
		validWords.put("D", "");
		validWords.put("E", "");
		validWords.put("F", "");
		validWords.put("G", "");
		validWords.put("H", "");
		validWords.put("I", "");
		validWords.put("J", "");
		validWords.put("K", "");
		validWords.put("L", "");
		validWords.put("M", "");
		validWords.put("N", "");
		validWords.put("O", "");
		validWords.put("P", "");
		validWords.put("Q", "");
		validWords.put("R", "");
		validWords.put("S", "");
		validWords.put("T", "");
		validWords.put("U", "");
		validWords.put("V", "");
		validWords.put("W", "");
		validWords.put("X", "");
		validWords.put("Y", "");
		validWords.put("Z", "");
	}

	abstract public void close();

	/**
	 * Shifts every queued error by offset, so an error at 10 moves to 7 with offset -3; the error
	 * already returned by getNextError is not touched.
	 */
	public void adjustErrorPositions(int offset)
	{
		for (Enumeration enumeration = this.errors.elements(); enumeration.hasMoreElements(); )
		{
			JSpellErrorInfo error = (JSpellErrorInfo)enumeration.nextElement();
			int position = error.getPosition();
			error.setPosition( position + offset );
		}
	}

	/**
	 * Answers only from the in-memory tables, so false means the word is not known yet;
	 * JSpellDictionaryLocal then searches its index. Needs init to have run, and maxSuggestions of
	 * at least 1 for the lowercase i branch.
	 */
	public boolean checkWord(JSpellWordBundle bundle) throws Exception
	{
		String		word = bundle.getWord();

		if (word.equals("i") && !ignoreIrregularCaps)
		{
			suggestions = new String[maxSuggestions];//reinitialize array
			suggestions[0] = "I";
			JSpellErrorInfo jspWrongCaps = new JSpellErrorInfo(bundle, suggestions);
			errors.addElement(jspWrongCaps);
			return true; //record the capitalization error with its suggestion
		}
		else
		{
			// Any other single character passes unless the bundle is a special case and irregular
			// capitals are not ignored; "x" passes, and so does a special-case "Q" when
			// ignoreIrregularCaps is set.
			if ( (word.length() == 1 ) && (ignoreIrregularCaps || !bundle.getSpecialCase()) )
			{
				return true;
			}
		}

		if (bundle.getSpecialCase())
		{
			// A special-case word that is not proper is rejected here without recording an error.
			if (bundle.isProper() == false)
			{
				return false;
			}
			else
			{
				// A proper word passes if its form with only the first letter lowered or the word
				// as written is accepted; the ignore list is not consulted on this path.
				if (validWords.containsKey(bundle.getLower_FirstCharOnly()) || validWords.containsKey(word))
				{
					return true;
				}
			}
		}
		else
		{
			if (word.equals("") || validWords.containsKey(word) || ignoreWords.containsKey(word))
			{
				return true;
			}
		}
		return false;
	}
	public int getBatchSize()
	{
		return batchSize;
	}
	
	public JSpellErrorInfo getCurrentError()
	{
		return currentError;
	}
	public boolean getDictionaryReady()
	{
		return dictionaryReady;
	}
	public boolean getForceUpperCase()
	{
		return forceUpperCase;
	}
	
	public boolean getIgnoreDoubleWords()
	{
		return ignoreDoubleWords;
	}
	public boolean getIgnoreFirstCaps()
	{
		return ignoreFirstCaps;
	}
	public boolean getIgnoreIrregularCaps()
	{
		return ignoreIrregularCaps;
	}
	
	public boolean getIgnoreUpper()
	{
		return ignoreUpper;
	}
	
	public boolean getIgnoreWordsWithNumbers()
	{
		return ignoreWordsWithNumbers;
	}
	public Hashtable getIgnoredWords()
	{
		return ignoreWords;
	}
	public boolean getLearnWords()
	{
		return this.learnWords;
	}
	/**
	 * Returns the queued error with the lowest position, removes it and stores it as currentError;
	 * returns null and clears currentError when none is left. For positions 30, 12, 12 the first
	 * 12 wins, since ties keep the earlier entry.
	 */
	public JSpellErrorInfo getNextError() throws Exception
	{
		Enumeration enumeration = errors.elements();
		int leastPosition = -1;
		JSpellErrorInfo tempError = null;

		while (enumeration.hasMoreElements())
		{
			JSpellErrorInfo error = (JSpellErrorInfo)enumeration.nextElement();
			String thisWord = error.getWord();
			// Such an entry is skipped but left in the queue, unless its bundle is a special case
			// whose word is not proper.
			if ( (validWords.containsKey(thisWord) || ignoreWords.containsKey(thisWord))
			  && (!error.getWordBundle().getSpecialCase() || JSpellWordBundle.isProper(thisWord)) )
			{
				continue;
			}
			else
			{
				int position = error.getPosition();
				
				if (leastPosition == -1 || position < leastPosition)
				{
					leastPosition = error.getPosition();
					tempError = error;
				}
			}
		}


		if (tempError != null)
		{
			errors.removeElement(tempError);
		}

		currentError = tempError;
		return currentError;
	}

	public void ignoreWord(String word)
	{
		ignoreWords.put(word, "");
	}

	/**
	 * Builds fresh tables and an empty queue, so calling it again drops all learned and ignored
	 * words, and marks the dictionary not ready.
	 */
	protected void init() 
	{
		this.validWords = new Hashtable();
		this.ignoreWords = new Hashtable();
		
		addFrequentWords();

		//init max suggestions
		setMaxSuggestions(10);

		//init errors vector
		errors = new Vector();
		errorCache = new Hashtable();
		dictionaryReady = false;
	}
	/**
	 * Both learn methods only add to the in-memory table here; JSpellDictionaryLocal overrides
	 * learnWord to also write to its index.
	 */
	public void learnWord(String word)
	{
		this.validWords.put(word, "");
	}
	public void learnWordManual(String word)
	{
		this.validWords.put(word, "");
	}

	abstract public void open() throws JSpellException;

	/**
	 * Learned words survive; only ignored words and queued errors are dropped, and the suggestion
	 * limit returns to 10.
	 */
	public void resetAll()
	{
		ignoreWords.clear();
		setMaxSuggestions(10);

		resetErrors();
	}

	public void resetErrors()
	{
		errors.removeAllElements();
	}
	
	public void setBatchSize(int batchSize)
	{
		this.batchSize = batchSize;
	}
	protected void setDictionaryReady(boolean ready)
	{
		dictionaryReady = ready;
	}
	
	public void setForceUpperCase(boolean flag)
	{
		this.forceUpperCase = flag;
	}
	public void setIgnoreDoubleWords(boolean flag)
	{
		this.ignoreDoubleWords = flag;
	}

	public void setIgnoreFirstCaps(boolean flag)
	{
		this.ignoreFirstCaps = flag;
	}
	public void setIgnoreIrregularCaps(boolean flag)
	{
		this.ignoreIrregularCaps = flag;
	}

	public void setIgnoreUpper(boolean flag)
	{
		this.ignoreUpper = flag;
	}
	
	public void setIgnoreWordsWithNumbers(boolean flag)
	{
		this.ignoreWordsWithNumbers = flag;
	}
	
	public void setLearnWords(boolean flag)
	{
		this.learnWords = flag;
	}
	
	/**
	 * A negative num throws NegativeArraySizeException, and zero leaves checkWord's lowercase i
	 * branch no slot for its suggestion.
	 */
	public void setMaxSuggestions(int num)
	{
		this.maxSuggestions = num;
		suggestions = new String[maxSuggestions];
	}
}
