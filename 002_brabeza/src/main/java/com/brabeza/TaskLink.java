package com.brabeza;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * A link held in the notes of a task.
 */
public class TaskLink extends Attachment {

	public TaskLink(SteelJTaskNotes.EmbeddedObject object) {
		super(object);
	}

	/** True when the link leads to a file that can be opened. */
	public boolean isAvailable() {
		return isFileLink();
	}

	public String getName() {
		return getPath();
	}
}
