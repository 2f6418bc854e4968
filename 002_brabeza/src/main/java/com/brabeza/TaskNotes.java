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

	/** The links of the notes to other objects (the 017 task details' name). */
	public LinkedList<NoteLink> getFiles() {
		LinkedList<NoteLink> links = new LinkedList<NoteLink>();
		for (java.util.Iterator iterator = getEmbeddedObjects().iterator(); iterator.hasNext();) {
			links.add(new NoteLink((EmbeddedObject) iterator.next()));
		}
		return links;
	}

	/** The number of files linked from the notes (the 017 task details' name). */
	public int getFileCount() {
		return getLinkedFileCount();
	}
}
