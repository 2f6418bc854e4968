package com.brabeza;

/**
 * A word of a filter text as the 013 gui version's filter toolbar reads it: a named item whose
 * name and value are its text.
 */
public class Token extends NamedItem {

	public Token(String text) {
		super(text, text);
	}

	public String getText() {
		return getName();
	}
}
