package com.brabeza;

/**
 * The notes of a TaskRecord as read from the project (plain or RTF text): a Notes.
 */
public class RtfText extends Notes {

	public RtfText(String rawNotes) {
		super(rawNotes);
	}

	/** The note as plain text. */
	public String getPlainText() {
		return getText();
	}
}
