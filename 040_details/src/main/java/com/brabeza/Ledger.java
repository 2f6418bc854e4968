package com.brabeza;

/**
 * The notes of a task as the details version's detail panel shows them: the text, the number of
 * linked files and the embedded objects ({@link Notes}).
 */
public class Ledger extends Notes {

	public Ledger(String rawNotes) {
		super(rawNotes);
	}
}
