/*
 * Lists the operations a spell-checking session offers: opening and closing the word store,
 * checking word bundles, draining recorded errors, learning or ignoring words, and reading or
 * setting checking options. JSpellDictionary and JSpellDictionaryLocal implement it.
 */
package com.zalrelio.app.jspell.domain;

import java.util.Hashtable;

public interface JSpellDictionaryAccessor {

	public void adjustErrorPositions(int offset);
	public boolean checkWord(JSpellWordBundle bundle) throws Exception;
	public void close();
	public int getBatchSize();
	public JSpellErrorInfo getCurrentError();
	public boolean getDictionaryReady();
	public boolean getForceUpperCase();
	public boolean getIgnoreDoubleWords();
	public boolean getIgnoreFirstCaps();
	public boolean getIgnoreIrregularCaps();
	public boolean getIgnoreUpper();
	public boolean getIgnoreWordsWithNumbers();
	public Hashtable getIgnoredWords();
	public boolean getLearnWords();
	/**
	 * In JSpellDictionary each call removes one queued error, so callers loop until it returns
	 * null.
	 */
	public JSpellErrorInfo getNextError() throws Exception;
	public void ignoreWord(String word);
	public void learnWord(String word);
	public void learnWordManual(String word);
	public void open() throws JSpellException;
	public void resetAll();
	public void resetErrors();
	public void setBatchSize(int batchSize);
	public void setForceUpperCase(boolean flag);
	public void setIgnoreDoubleWords(boolean flag);
	public void setIgnoreFirstCaps(boolean flag);
	public void setIgnoreIrregularCaps(boolean flag);
	public void setIgnoreUpper(boolean flag);
	public void setIgnoreWordsWithNumbers(boolean flag);	
}
