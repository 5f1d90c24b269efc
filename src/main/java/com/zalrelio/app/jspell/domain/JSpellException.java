package com.zalrelio.app.jspell.domain;

/**
 * Raised when a dictionary cannot be opened.
 */
public class JSpellException extends Exception {
}
