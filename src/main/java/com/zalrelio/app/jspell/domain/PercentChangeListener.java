package com.zalrelio.app.jspell.domain;

/**
 * Told how far a parser has got through its text.
 */
public interface PercentChangeListener {

	public void percentChanged(int percent);
}
