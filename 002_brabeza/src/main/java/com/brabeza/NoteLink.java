package com.brabeza;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * An object embedded in the notes of a task: a linked file or an embedded document.
 */
public class NoteLink {

	private final SteelJTaskNotes.EmbeddedObject object;

	public NoteLink(SteelJTaskNotes.EmbeddedObject object) {
		this.object = object;
	}

	/** The file name of the object. */
	public String getPath() {
		return object.getObjectFileName();
	}

	/** True when the object is a link to a file. */
	public boolean isFileLink() {
		return object.isLinkToFile();
	}

	public boolean isShown() {
		return object.isLinkToFile();
	}

	public SteelJTaskNotes.EmbeddedObject getObject() {
		return object;
	}

	/** Whether the object is a link to a file (the 017 task details' name). */
	public boolean isAvailable() {
		return object.isLinkToFile();
	}
}
