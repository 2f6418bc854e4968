package com.brabeza;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * A file embedded in or linked from a task's notes: the main program's
 * {@link SteelJTaskNotes.EmbeddedObject}.
 */
public class DetailEntry {

	private final SteelJTaskNotes.EmbeddedObject object;

	public DetailEntry(SteelJTaskNotes.EmbeddedObject object) {
		this.object = object;
	}

	/** The name of the file. */
	public String getName() {
		return object.getObjectFileName();
	}

	/** True when the notes link to the file rather than hold a copy. */
	public boolean isEnabled() {
		return object.isLinkToFile();
	}
}
