package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * The notes of a task: the plain text of the note and the objects embedded or linked in it.
 */
public class Notes extends SteelJTaskNotes {

	public Notes(String rawNotes) {
		super(rawNotes);
	}

	/** The note as plain text. */
	public String getText() {
		return getNotes();
	}

	/** The number of files the note links to. */
	public int getCount() {
		return getLinkedFileCount();
	}

	/** The objects embedded in the note, each as a TaskLink. */
	public LinkedList<TaskLink> getTags() {
		LinkedList<TaskLink> links = new LinkedList<TaskLink>();
		for (Iterator iterator = getEmbeddedObjects().iterator(); iterator.hasNext();) {
			links.add(new TaskLink((EmbeddedObject) iterator.next()));
		}
		return links;
	}
}
