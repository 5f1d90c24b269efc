package com.zalrelio.app.jspell.domain;

/**
 * Told when a parser has no more errors to hand out.
 */
public interface ParserListener {

	public void parseComplete();
}
