package com.zalrelio.app.jspell.domain;

/*******************************************************
 * WordBundle for Java Spell Checker<br>
 * <br>
 * This is the wordbundle used internally.  It takes the contents of a specific word and stores it,
 * along with any state information.
 ********************************************************/

public class JSpellWordBundle {

	// Variables
	//
	private String word;
	private int position;

	/**
	 * Set by the parser: true for a sentence start, or, with ignoreIrregularCaps, when the first
	 * letter is uppercase.
	 */
	private boolean specialCase; // for "I" and "__ ."
	private boolean forceUpperCase; // forcing uppper case
	/**
	 * Not set by the constructor; stays false until setUpperCase.
	 */
	private boolean upperCase; // is for uppercase spelling

	// Constructors
	//
	/**
	 * Constructor
	 * 
	 * @param word - word literal
	 * @param position - int position
	 * @param specialCase - boolean flag
	 * @param aForceUpperCase - boolean flag for forcing upper case state.
	 */
	public JSpellWordBundle(String word, int position, boolean specialCase, boolean aForceUpperCase) {
		this.word = word;
		this.position = position;
		this.specialCase = specialCase;
		forceUpperCase = aForceUpperCase;
	}

	// Method definitions
	//
	/**
	 * @return boolean - force the character to be upper case
	 */
	public final boolean getForceUpperCase() {
		return forceUpperCase;
	}

	/**
	 * Gets the word in lowercase format
	 */
	public final String getLower() {
		return word.toLowerCase();
	}

	/**
	 * Gets the word first character lowercase
	 */
	public final String getLower_FirstCharOnly() {
		// This and the other first-character helpers read charAt(0), so they throw on an empty
		// word.
		return Character.toLowerCase(word.charAt(0)) + word.substring(1);
	}

	/**
	 * Gets the word first character lowercase
	 */
	public final static String getLower_FirstCharOnly(String theWord) {
		return Character.toLowerCase(theWord.charAt(0)) + theWord.substring(1);
	}

	/**
	 * Gets the position of the word in the document
	 */
	public final int getPosition() {
		return position;
	}

	/**
	 * Gets the word in proper format
	 */
	public final String getProper() {
		return Character.toUpperCase(word.charAt(0)) + word.substring(1);
	}

	/**
	 * Gets the word in proper format
	 */
	public final static String getProper(String aWord) {
		return Character.toUpperCase(aWord.charAt(0)) + aWord.substring(1);
	}

	/**
	 * Get the special case flag
	 * 
	 * @return a boolean value
	 */
	public final boolean getSpecialCase() {
		return specialCase;
	}

	/**
	 * Get uppercase flag
	 * 
	 * @return a boolean value
	 */
	public final boolean getUpperCase() {
		return upperCase;
	}

	/**
	 * Gets the word beginning with an uppercase character
	 */
	public final static String getUpper_FirstCharOnly(String theWord) {
		return Character.toUpperCase(theWord.charAt(0)) + theWord.substring(1);
	}

	/**
	 * Gets the word
	 */
	public final String getWord() {
		return word;
	}

	/**
	 * Checks to see if the word is in proper format
	 */
	public final boolean isProper() {
		return Character.isUpperCase(word.charAt(0));
	}

	/**
	 * Checks to see if a word is in proper format
	 */
	public final static boolean isProper(String aWord) {
		return Character.isUpperCase(aWord.charAt(0));
	}

	/**
	 * @param aBool - set the forceUpperCase
	 */
	public final void setForceUpperCase(boolean aBool) {
		forceUpperCase = aBool;
	}

	/**
	 * Sets the special case
	 */
	public final void setSpecialCase(boolean isSpecial) {
		specialCase = isSpecial;
	}

	/**
	 * Set the uppercase
	 * 
	 * @param aBool - boolean flag
	 */
	public final void setUpperCase(boolean aBool) {
		upperCase = aBool;
	}

	/**
	 * Returns a string representing the bundle
	 * 
	 * @return
	 */
	public String toString() {
		// Tab-separated: word, position, then the special-case flag.
		return word + "\t" + position + "\t Caps Check: " + this.getSpecialCase();
	}

}
