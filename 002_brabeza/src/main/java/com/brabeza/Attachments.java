package com.brabeza;

import java.util.LinkedList;

/**
 * The notes of a task seen as the documents attached to it.
 */
public class Attachments extends TaskNotes {

	public Attachments(String rawNotes) {
		super(rawNotes);
	}

	public String getDescription() {
		return getNotes();
	}

	public LinkedList<TaskLink> getEntries() {
		return getTags();
	}

	public LinkedList<TaskLink> getItems() {
		return getTags();
	}
}
