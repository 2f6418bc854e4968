package com.brabeza;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * A document attached to the notes of a task or resource.
 */
public class Attachment extends NoteLink {

	public Attachment(SteelJTaskNotes.EmbeddedObject object) {
		super(object);
	}

	public String getUrl() {
		return getPath();
	}

	public boolean isFile() {
		return isFileLink();
	}

	public boolean isLink() {
		return isFileLink();
	}
}
