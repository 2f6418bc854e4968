package com.brabeza;

import java.util.LinkedList;

/**
 * The notes of a task as the task detail panes show them: text and links.
 */
public class TaskNotes extends Notes {

	public TaskNotes(String rawNotes) {
		super(rawNotes);
	}

	public int count() {
		return getLinkedFileCount();
	}

	public int getLinkCount() {
		return getLinkedFileCount();
	}

	public LinkedList<TaskLink> getLinks() {
		return getTags();
	}
}
