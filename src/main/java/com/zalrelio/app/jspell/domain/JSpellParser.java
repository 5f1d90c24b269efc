package com.zalrelio.app.jspell.domain;

import java.util.Enumeration;
import java.util.Vector;

/***************************************************************
 *  Supplemental preparser class for Java Spell Checker        *
 *                                                             *
 *  This is a text iterator which the dictionary uses to step  *
 *  through the document (or documents).  It is up to the      *
 *  implementer to instantiate a class to supply the text.  It *
 *  is recommended that one use either the JSpellDocument or   *
 *  the JSpellTextComponent.  Client implementers are free to  *
 *  extend and use their own.                                  *
 ***************************************************************/

public class JSpellParser {
	// Dictionary object
	private JSpellDictionaryAccessor dictionary;
	// Flags
	private boolean pauseNotif;
	private boolean ignoreIrregularCaps;
	private boolean ignoreFirstCaps;
	// Text to be check
	private StringBuffer textStringBuffer;
	// Parser flags
	private boolean learnWords;
	// Parser data
	private boolean forceUpperCase;
	private int curPos;
	private boolean wordsToCheck;
	private int textLength;

	// Parser data
	private char prevChar;
	private boolean capsFlag;

	// Used for the percent change notifications
	private Integer newPctComplete;
	private Integer prevPctComplete;
	// Client set listener for changes
	private PercentChangeListener listener;
	// Canceled flag (default - false)
	private boolean canceled;
	// Option flags
	protected boolean ignoreUpper;
	protected boolean ignoreDoubleWords;
	protected boolean ignoreWordsWithNumbers;
	// used internally to properly handle DoubleWords
	protected JSpellWordBundle prevWord;
	protected JSpellWordBundle nextWord;
	// final listener
	protected Vector parserListeners;
	// has been stopped (pause)
	private boolean stopped;

	// HTML parser capabilities
	boolean htmlCode = false;
	String htmlCodeBuffer = "";

	/**
	 * Constructor
	 */
	public JSpellParser() {
		// Create vector
		parserListeners = new Vector();
		stopped = false;
		pauseNotif = false;
	}

	/**
	 * Constructor with dictionary
	 * 
	 * @param aDictionary the JSpell Dictionary
	 */
	public JSpellParser(JSpellDictionaryAccessor aDictionary) {
		// Delegates to setDictionary, so a null or not-ready dictionary throws here before the
		// listener vector is created.
		setDictionary(aDictionary);

		parserListeners = new Vector();
	}

	/**
	 * Constructor.
	 */
	public JSpellParser(JSpellDictionaryAccessor aDictionary, String aText) {
		this(aDictionary);
		setTextString(aText);
	}

	/**
	 * Adds a parser listener to the document
	 * 
	 * @param aListener - the listener
	 */
	public final void addParserListener(ParserListener aListener) {
		if (parserListeners != null) {
			// basically eliminate duplicates of references
			// no check is made for multiple references of an equivalent object
			if (!parserListeners.contains(aListener)) {
				// Vector.contains compares with equals, so a listener equal to one already
				// registered is also skipped.
				parserListeners.addElement(aListener);
			}
		}
	}

	/**
	 * Cancels any spell-checking.
	 */
	public final void cancel() {
		// Checked only between words; reset() clears it again.
		canceled = true;
	}

	/**
	 * Called when the dictionary has been changed
	 */
	public final void dictionaryChanged() {
		// Throws when the dictionary is null or not ready. The setters below push their flags back
		// into the dictionary, except first caps and force upper case.
		if (dictionary != null && dictionary.getDictionaryReady()) {
			learnWords = dictionary.getLearnWords();

			setIgnoreUpper(dictionary.getIgnoreUpper());
			setIgnoreIrregularCaps(dictionary.getIgnoreIrregularCaps());
			setIgnoreFirstCaps(dictionary.getIgnoreFirstCaps());

			setIgnoreDoubleWords(dictionary.getIgnoreDoubleWords());
			setIgnoreWordsWithNumbers(dictionary.getIgnoreWordsWithNumbers());

			setForceUpperCase(dictionary.getForceUpperCase());
		} else {
			throw new RuntimeException("Parser not created."
					+ "  Dictionary has not been properly initialized.");
		}

	}

	public final boolean getCanceled() {
		return canceled;
	}

	/**
	 * Returns the current parsing position
	 * 
	 * @return
	 */
	public final int getCurPos() {
		return curPos;
	}

	public final JSpellDictionaryAccessor getDictionary() {
		return dictionary;
	}

	/**
	 * Checks until a word error is detected, then returns the error object
	 * 
	 * @return
	 * @exception java.lang.Exception
	 */
	public final JSpellErrorInfo getError() throws Exception {
		// Reset the previous and next words
		prevWord = null;
		// Both words are cleared on each call, so a repeated pair split across two calls is not
		// reported.
		nextWord = null;
		// Errors already queued in the dictionary are handed out before any more text is scanned.
		JSpellErrorInfo anError = dictionary.getNextError();

		if (anError != null) {
			return anError;
		} else {
			// Stops when getNextWord reaches the end of the text or cancel() is called. A canceled
			// run falls through, returns the next queued error, and with none queued still sends
			// parseComplete.
			while (wordsToCheck && !canceled) {
				prevWord = nextWord;
				nextWord = getNextWord();

				// if we are not ignoring double-words and
				// the previous and next word are equal
				//
				if (!ignoreDoubleWords && prevWord != null && nextWord != null
						&& prevWord.getWord().equals(nextWord.getWord())) {
					// Repeats are compared case-sensitively, so "the the" is reported but "The
					// the" is not. The suggestion array holds a single null entry.
					return new JSpellErrorInfo(nextWord, new String[1]);
				}

				// notify listener
				if (listener != null) {
					listener.percentChanged(getPercentComplete());
				}

				// A failed check with nothing queued by the dictionary does not stop the scan.
				if (nextWord != null && !dictionary.checkWord(nextWord)) {
					// get the error
					anError = dictionary.getNextError();
					// if an error
					if (anError != null) {
						return anError;
					}
				}
			}

			anError = dictionary.getNextError();
		}

		// notify listeners if (appropriate)
		if (anError == null) {
			// parseComplete goes out only when no error is left to return.
			notifyListeners();
		}

		return anError;

	}

	public final boolean getForceUpperCase() {
		return forceUpperCase;
	}

	public final boolean getIgnoreDoubleWords() {
		return ignoreDoubleWords;
	}

	/**
	 * gets the firstCaps flag status
	 * 
	 * @return - boolean status
	 */
	public final boolean getIgnoreFirstCaps() {
		return ignoreFirstCaps;
	}

	/**
	 * get the irregular caps status - based on stored dictionary
	 * 
	 * @return - boolean flag
	 */
	public final boolean getIgnoreIrregularCaps() {
		return ignoreIrregularCaps;
	}

	public final boolean getIgnoreUpper() {
		return ignoreUpper;
	}

	public final boolean getIgnoreWordsWithNumbers() {
		return ignoreWordsWithNumbers;
	}

	/**
	 * Get the learn words flag
	 * 
	 * @return
	 */
	public final boolean getLearnWords() {
		return learnWords;
	}

	/**
	 * Finds the next word in the text string looking directly after where the previous "curPos"
	 * value was set.
	 * 
	 */
	private final JSpellWordBundle getNextWord() {
		// c carries the previous token's terminating character into the next token, so on a
		// token's first step firstChar is that delimiter.
		char c = ' ';
		char nextChar = ' ';
		String s = "";
		boolean foundWord = false;
		boolean invalidWord = false;
		boolean hasText = false;
		boolean hasUpper = false;
		boolean hasEmail = false;
		boolean hasNumber = false;
		boolean allUpperCase = true;
		// inside an html tag (<...>)
		boolean inTag = false;
		char firstChar = ' ';
		char lastChar = ' ';
		JSpellWordBundle aBundle = null;

		while (!foundWord) {
			// The bundle's position is where this pass began. A pass that yields no word is
			// discarded, and the next pass records a new start.
			int wordStart = curPos;

			// Each step consumes one character, including the one that ends the token, so curPos
			// ends just past the delimiter.
			while (!invalidWord) { // check for content
				if (curPos < textLength) {
					if (c != ' ') {
						// prevChar skips spaces and survives across calls until reset(). This lets
						// '. "' still count as a sentence end.
						prevChar = c;
					}
					// firstChar is the character read on the previous step, not the token's first
					// character.
					firstChar = c;
					c = textStringBuffer.charAt(curPos); // get a char
					// get the next char
					if (curPos + 1 < textLength) {
						nextChar = textStringBuffer.charAt(curPos + 1);
					} else {
						nextChar = ' ';
					}

					// Characters up to '>' are skipped, and the '>' ends the token, so "bo<b>ld"
					// yields "bo" and "ld".
					if (inTag) {
						// skip everything up to the end of the tag
						if (c == '>') {
							inTag = false;
							invalidWord = true;
						}
					} else if (htmlCode) {
						// if we're in an html code representation
						if ((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n')) {
							// htmlCode is a field and persists across calls. On this path hasText
							// is false, so the entity text placed in s is dropped below; one
							// closed by ';' is dropped directly.
							htmlCode = false;
							s = htmlCodeBuffer;
							invalidWord = true;
						} else if (c == ';') {
							s = "";
							htmlCodeBuffer = "";
							invalidWord = true;
							htmlCode = false;
						} else {
							htmlCodeBuffer = htmlCodeBuffer + c;
						}
					}
					// sentence end not followed by a letter or digit
					else if (((c == '.') || (c == '?') || (c == '!')) && !Character.isLetterOrDigit(nextChar)) {
						// Sentence punctuation ends the token only when no letter or digit
						// follows. The inner '.' of "file.txt" falls through to the e-mail branch.
						invalidWord = true;
					}
					// lowercase initial
					else if ((c >= 'a') && (c <= 'z')) {
						s = s + c;
						hasText = true;
						// hasUpper is set by lowercase letters. A token without one fails the
						// ignoreUpper test below, so "NASA" is skipped when ignoreUpper is on.
						hasUpper = true;
						allUpperCase = false;
					}
					// uppercase initial
					else if ((c >= 'A') && (c <= 'Z')) {
						s = s + c;
						hasText = true;
					}
					// contractions: don't ; isn't this cool?
					else if ((c == '\'') && (firstChar != ' ') && ((nextChar >= 'a' && nextChar <= 'z') || (nextChar >= 'A' && nextChar <= 'Z'))) {
						// An apostrophe joins only with a non-space before it and an ASCII letter
						// after it: "don't" stays whole, while "dogs'" ends at the quote.
						s = s + c;
						hasText = true;

						// lowercase beginning
						if (nextChar >= 'a' && nextChar <= 'z') {
							allUpperCase = false;
						}
					}
					// email address
					else if (((c == '@') || (c == '.')) && (hasEmail || (nextChar != ' ' && nextChar != '\t' && nextChar != '\r' && nextChar != '\n'
							&& firstChar != ' ' && firstChar != '\t' && firstChar != '\r' && firstChar != '\n'))) {
						// Any '@' or '.' between two non-whitespace characters lands here and sets
						// hasEmail. After that, any non-whitespace character joins the token.
						s = s + c;
						hasEmail = true;
					}
					// numerals
					else if ((c >= '0') && (c <= '9')) {
						s = s + c;
						hasNumber = true;
					}
					// start of an html tag
					else if (c == '<') {
						inTag = true;
					}
					// html code (&nbsp;)
					else if (c == '&') {
						if ((nextChar != ' ') && (nextChar != '\t') && (nextChar != '\r') && (nextChar != '\n')) {
							htmlCode = true;
							htmlCodeBuffer = "&";
							// '&' always ends the current token. When non-whitespace follows, the
							// characters after it are collected as an entity on the next pass.
							invalidWord = true;
						} else {
							invalidWord = true;
						}

					}

					// checking the last char
					else {
						if (hasEmail && (c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
							s = s + c;
						} else {
							invalidWord = true;
						}

					}
					curPos++; // increment the position
				} // if
				else {
					// End of text: foundWord is set so the last token is still evaluated, but
					// aBundle may stay null.
					invalidWord = true;
					wordsToCheck = false;
					foundWord = true;
				}

			} // while

			int len = s.length();

			// Omit e-mail addresses from the spell check
			String sl = s.toLowerCase();

			if (hasEmail && (len > 3)
					&& ((sl.indexOf(".com") > 0) || (sl.indexOf(".net") > 0) || (sl.indexOf(".edu") > 0) || (sl.indexOf(".jp") > 0)
							|| (sl.indexOf(".us") > 0) || (sl.indexOf(".mil") > 0) || (sl.indexOf(".uk") > 0) || (sl.indexOf(".de") > 0)
							|| (sl.indexOf(".ca") > 0) || (sl.indexOf(".au") > 0) || (sl.indexOf(".org") > 0) || (sl.indexOf(".gov") > 0)
							|| (sl.indexOf(".int") > 0) || (sl.indexOf(".arpa") > 0) || (sl.indexOf(".fr") > 0) || (sl.indexOf(".aero") > 0)
							|| (sl.indexOf(".biz") > 0) || (sl.indexOf(".coop") > 0) || (sl.indexOf(".info") > 0) || (sl.indexOf(".museum") > 0)
							|| (sl.indexOf(".name") > 0) || (sl.indexOf(".pro") > 0))) {
				s = "";
				invalidWord = false;
			}

			// a word with text, not skipped for numbers or case, longer than one char
			if (hasText && (!hasNumber || !ignoreWordsWithNumbers) && ((!ignoreUpper || hasUpper) && !(s.length() == 1))) {
				// capsFlag marks a sentence start. With ignoreIrregularCaps, the flag instead
				// records whether the first letter is uppercase.
				if (!ignoreIrregularCaps) {
					// map word
					aBundle = new JSpellWordBundle(s, wordStart, capsFlag, forceUpperCase);
				} else {
					// do not use initial capitalization
					// set special case to the word's initial case
					// value -- true if capitalized, else false.
					aBundle = new JSpellWordBundle(s, wordStart, JSpellWordBundle.isProper(s), forceUpperCase);
				}

				// The terminating character decides capsFlag for the next word: '.', '!', '?', or
				// a '"' after a '.'.
				if (((c == '.') || (c == '!') || (c == '?')) || ((prevChar == '.') && (c == '\"'))) {
					capsFlag = true;
				} else {
					capsFlag = false;
				}

				foundWord = true;
			} // if hasText
			// single character version of above
			else if (s.length() == 1 && !hasNumber && hasText) {

				// lowercase character
				if (hasUpper) {
					if (!ignoreIrregularCaps) {
						// A lone lowercase letter ended by '.', such as "i.", is always flagged.
						if (c == '.') {
							aBundle = new JSpellWordBundle(s, wordStart, true, forceUpperCase);
						} else {
							aBundle = new JSpellWordBundle(s, wordStart, capsFlag, forceUpperCase);
						}

					} else {
						// do not use initial capitalization
						// set special case to the word's initial case
						// value -- true if capitalized, else false.
						aBundle = new JSpellWordBundle(s, wordStart, JSpellWordBundle.isProper(s), forceUpperCase);
					}
				}
				// uppercase character
				else {
					if (!ignoreIrregularCaps) {
						aBundle = new JSpellWordBundle(s, wordStart, capsFlag, forceUpperCase);
					} else {
						aBundle = new JSpellWordBundle(s, wordStart, JSpellWordBundle.isProper(s), forceUpperCase);
					}
				}

				if (((c == '.') || (c == '!') || (c == '?')) || ((prevChar == '.') && (c == '\"'))) {
					capsFlag = true;
				} else {
					capsFlag = false;
				}

				foundWord = true;
			} else {
				// Token dropped; the outer loop scans on from curPos.
				invalidWord = false;
				s = "";
			}

			// setting the capsFlag
			if (((c == '.') || (c == '!') || (c == '?')) || ((prevChar == '.') && (c == '\"'))) {
				capsFlag = true;
			} else if (((c == ' ') || (c == '\r') || (c == '\n')) && (!hasNumber)) {
				// whitespace keeps the current capsFlag
			} else {
				capsFlag = false;
			}
			hasText = false;
			hasNumber = false;
			hasEmail = false;
			hasUpper = false;

		} // while (foundWord)

		// null when the text ran out without a qualifying word; getError tolerates this.
		return aBundle;
	}

	/**
	 * Gets the parser listeners
	 * 
	 * @return java.util.Vector - of parser listeners
	 */
	public Vector getParserListeners() {
		return parserListeners;
	}

	/**
	 * Get the percentage complete
	 * 
	 * @return the integer percentage
	 */
	public final int getPercentComplete() {
		// Example: curPos 50 of textLength 200 gives 25. With textLength 0 the division gives NaN,
		// which the int cast turns into 0.
		return (int) (((double) curPos / textLength) * 100);
	}

	/**
	 * Get the stopped status
	 * 
	 * @return - boolean status value
	 */
	public boolean getStopped() {
		return stopped;
	}

	/**
	 * Get the length of the text
	 */
	public final int getTextLength() {
		return textLength;
	}

	/**
	 * Returns the string
	 */
	public final StringBuffer getTextStringBuffer() {
		return textStringBuffer;
	}

	/*
	 * ignores current word
	 */
	public final void ignoreWord(String s) {
		dictionary.ignoreWord(s);
	}

	/**
	 * Learns a word
	 */
	public final void learnWord(JSpellErrorInfo ei) {
		// Add the word to the active dictionary
		//
		dictionary.learnWord(ei.getWord());
	}

	/**
	 * Notifies any listeners of a complete parse
	 */
	public final void notifyListeners() {
		// While paused, parseComplete is dropped, not deferred.
		if (pauseNotif) {
			// notifications are not performed
		} else {
			Enumeration en = parserListeners.elements();

			// notify all listeners of a complete operation
			while (en.hasMoreElements()) {
				((ParserListener) en.nextElement()).parseComplete();
			}
		}
	}

	/**
	 * Replaces all of the occurrences of identical words in the entire text
	 * 
	 * @param anErrorInfo - the errorinfo holding the positional data
	 * @param aReplWord - the replacement word
	 */
	public final void replaceAll(JSpellErrorInfo anErrorInfo,
			String aReplWord) {

		// pull out the error word
		String errorWord = anErrorInfo.getWord();
		// set the position
		curPos = anErrorInfo.getPosition();
		// The occurrence at the error position is always replaced. Later ones are replaced only
		// when neither neighbour is an ASCII letter or digit: "teh" to "the" in "teh tehx teh"
		// gives "the tehx the".
		int tmpPos = curPos;

		// get text to search
		String searchStr = getTextStringBuffer().toString();

		// get the text to copy
		StringBuffer replStr = new StringBuffer(getTextStringBuffer().toString().substring(0, tmpPos));

		// add the first word
		replStr.append(aReplWord);

		// find the word's location
		int wordPos = searchStr.indexOf(errorWord, tmpPos + 1);

		// start searching for the word to be replaced
		while (wordPos > 0) {
			// pre-char
			char pChar = ' ';
			// post-char
			char nChar = ' ';

			String actRep = "";

			// charAt past the end throws. pChar is read first, so at the end of the text nChar
			// just stays ' '. wordPos > 0 keeps wordPos - 1 in range.
			try {
				// get the char before
				pChar = searchStr.charAt(wordPos - 1);

				// get the char after
				nChar = searchStr.charAt(wordPos + errorWord.length());

			} catch (StringIndexOutOfBoundsException e) { //an exception is OK
			}

			// if the pre-char or the post-char is an invalid char
			// invalid = (alphabet, digit)
			if (((pChar >= 'A') && (pChar <= 'Z')) || ((pChar >= 'a') && (pChar <= 'z')) || ((pChar >= '0') && (pChar <= '9'))
					|| ((nChar >= 'A') && (nChar <= 'Z')) || ((nChar >= 'a') && (nChar <= 'z')) || ((nChar >= '0') && (nChar <= '9'))) {
				// invalid condition met
				//   keep original word
				actRep = errorWord;

			} else {
				actRep = aReplWord;
			}

			// adds text from the original document up until
			// the position of the old word
			replStr.append(getTextStringBuffer().toString().substring(tmpPos + errorWord.length(), wordPos));
			// adds the appropriate word (see above)
			replStr.append(actRep);
			// adjusts current position to word position
			tmpPos = wordPos;
			// find the location of the next word
			wordPos = searchStr.indexOf(errorWord, tmpPos + 1);
		}

		// get the length and reinsert into the document
		replStr.append(getTextStringBuffer().toString().substring(tmpPos + errorWord.length()));

		// Sets the new text
		//
		setTextStringBuffer(replStr);

		// resets the parser and errors for the document
		reset();
		// After a rewrite every queued error is dropped, and scanning resumes at the error
		// position.
		dictionary.resetErrors();
		wordsToCheck = true;
		// Set after reset() so the curPos == 0 rule there does not override the replaced word's
		// own case flag.
		capsFlag = anErrorInfo.getWordBundle().getSpecialCase();

	}

	/**
	 * Replaces a single occurrence of the ei info with the replacement word string
	 * 
	 * @param anErrorInfo - the errorinfo holding the positional data
	 * @param aReplWord - the replacement word
	 */
	public final void replaceSingle(JSpellErrorInfo anErrorInfo, String aReplWord) {
		// set the position
		curPos = anErrorInfo.getPosition();

		// set the text to insert
		StringBuffer replStr = new StringBuffer(getTextStringBuffer().toString().substring(0, curPos));

		// insert up to the current position
		replStr.append(aReplWord);

		// Assumes the error word still sits at its recorded position in the current text.
		replStr.append(getTextStringBuffer().toString().substring(curPos + anErrorInfo.getWord().length()));

		// set the string
		//
		setTextStringBuffer(replStr);

		//
		// Lookup for all replacement words
		//
		boolean match = false;
		String[] allSuggestions = anErrorInfo.getSuggestions();

		// search for presence of replacement word in the list
		for (int i = 0; i < allSuggestions.length; i++) {
			// Only a replacement taken from the suggestions is learned. The double-word suggestion
			// array holds null, which never matches.
			if (aReplWord.equals(allSuggestions[i])) {
				// found the replacement word in the
				//  errorword's list
				match = true;
				// Learn the word in the dictionary
				dictionary.learnWordManual(aReplWord);
				break;
			}
		}

		// reset the parser state
		reset();

		// A free-typed replacement forces a rescan from its position so it gets checked itself. A
		// suggested one keeps the queued errors, shifted by the length difference; "teh" to "thee"
		// moves them by +1.
		if (!match) {
			wordsToCheck = true;
			dictionary.resetErrors();
		} else if (aReplWord.length() - anErrorInfo.getWord().length() != 0) {
			dictionary.adjustErrorPositions(aReplWord.length()
					- anErrorInfo.getWord().length());
		}

		capsFlag = anErrorInfo.getWordBundle().getSpecialCase();
	}

	/**
	 * resets the parser state
	 */
	public final void reset() {
		// capsFlag is forced on only at the start of the text. curPos and wordsToCheck are left
		// alone.
		if ((!ignoreFirstCaps) && (curPos == 0)) {
			if (!ignoreIrregularCaps) {
				capsFlag = true;
			}
		}
		prevChar = ' ';
		canceled = false;
		htmlCode = false;
	}

	/**
	 * resets all - parser state and the words to check
	 */
	public final void resetAll() {
		reset();
		wordsToCheck = true;
	}

	/**
	 * Sets the current parsing position
	 * 
	 * @param i - int position
	 */
	public final void setCurPos(int i) {
		// Does not touch wordsToCheck, so moving back after the end was reached needs resetAll as
		// well.
		curPos = i;
	}

	/**
	 * Sets the dictionary to do spell-checking.
	 * 
	 * @param aDictionary The dictionary to set to implement spell-checking.
	 */
	public final void setDictionary(JSpellDictionaryAccessor aDictionary) {
		// Assigned before the readiness check, so a failing dictionary stays set after the
		// exception.
		dictionary = aDictionary;
		dictionaryChanged();
	}

	/** Sets the word validation based on all being uppercase */
	public final void setForceUpperCase(boolean e) {
		forceUpperCase = e;
	}

	/**
	 * Sets the doubleword validation
	 * 
	 * @param aFlag - boolean state
	 */
	public final void setIgnoreDoubleWords(boolean aFlag) {
		ignoreDoubleWords = aFlag;

		if (dictionary != null) {
			dictionary.setIgnoreDoubleWords(aFlag);
		}
	}

	/**
	 * sets the firstCaps flag status
	 * 
	 * @param aBool - boolean status
	 */
	public final void setIgnoreFirstCaps(boolean aBool) {
		ignoreFirstCaps = aBool;
	}

	/** sets the irregular caps status */
	public final void setIgnoreIrregularCaps(boolean aBool) {
		ignoreIrregularCaps = aBool;
		if (dictionary != null) {
			dictionary.setIgnoreIrregularCaps(aBool);
		}
	}

	/** Sets the uppercase validation */
	public final void setIgnoreUpper(boolean aBool) {
		ignoreUpper = aBool;
		if (dictionary != null) {
			dictionary.setIgnoreUpper(aBool);
		}
	}

	/**
	 * Sets the number flag
	 * 
	 * @param aBool - boolean value
	 */
	public final void setIgnoreWordsWithNumbers(boolean aBool) {
		ignoreWordsWithNumbers = aBool;

		if (dictionary != null) {
			dictionary.setIgnoreWordsWithNumbers(aBool);
		}
	}

	/**
	 * Pause notifications of the parser listeners on a complete parse.
	 * 
	 * @param aBool - boolean flag
	 */
	public final void setPauseNotif(boolean aBool) {
		pauseNotif = aBool;
	}

	/**
	 * Sets the amount percent complete listener.  Used for updating a progress bar in a dialog.
	 */
	public final void setPercentChangeListener(PercentChangeListener aChangeListener) {
		listener = aChangeListener;
	}

	/**
	 * Sets the string to check spelling against.
	 * 
	 * @param aText The string with text to do spell-checking.  For tokenizing purposes, the string should not be null,
	 *              though it can empty.
	 */
	public final void setTextString(String aText) {
		// A null text throws here. An empty one leaves wordsToCheck false, so getError only drains
		// queued errors and then notifies listeners.
		textStringBuffer = new StringBuffer(aText);
		curPos = 0;
		newPctComplete = new Integer(0);
		prevPctComplete = new Integer(0);

		textLength = textStringBuffer.length();

		wordsToCheck = textLength > 0;

	}

	/**
	 * Sets the text buffer to check.
	 * 
	 * @param aText - the text buffer
	 */
	private final void setTextStringBuffer(StringBuffer aText) {
		textStringBuffer = aText;
		// Unlike setTextString, this keeps the current curPos and wordsToCheck.
		textLength = textStringBuffer.length();
	}

	/**
	 * Set the flag for stopped generation
	 */
	public void stopped() {
		stopped = true;
		// Listeners get parseComplete on a stop as well, unless notifications are paused.
		notifyListeners();
	}
}
