package com.zalrelio.app.jspell.domain;

import com.zalrelio.core.util.Orderable;

/***************************************************************
 * Enclosure class for holding a scored suggestion             *
 ***************************************************************/

public class ScoredSuggestion implements Orderable {
	// Variables
	String suggestion;
	double score;

	// Constructors
	/**
	 * Generates the Scored Suggestion
	 * 
	 * @param aSugg - suggested word
	 * @param aScore - score for the suggestion
	 */
	public ScoredSuggestion(String aSugg, double aScore) {
		suggestion = aSugg;
		score = aScore;
	}

	// Methods
	//

	/** Compare two suggestions; higher scores order first */
	public final int compare(Orderable o2) {
		// Throws ClassCastException for any other Orderable.
		double s = ((ScoredSuggestion) o2).getScore();

		// Reversed order, so sorting puts higher scores first: 0.9 against 0.5 returns -1. A NaN
		// score compares equal to everything.
		if (score < s) {
			return 1;
		} else if (score > s) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Gets the score
	 * 
	 * @return - double score
	 */
	public final double getScore() {
		return score;
	}

	/**
	 * Gets the literal value
	 * 
	 * @return - suggested word
	 */
	public final String getSuggestion() {
		return suggestion;
	}

}
