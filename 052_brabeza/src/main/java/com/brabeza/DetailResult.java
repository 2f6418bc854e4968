package com.brabeza;

import java.util.Iterator;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJTaskNotes;

/**
 * The notes of a task as the schedule viewer's detail pane shows them: the text and the files
 * they embed or link (the main program's {@link SteelJTaskNotes}).
 */
public class DetailResult {

	private final SteelJTaskNotes notes;

	public DetailResult(SteelJTaskNotes notes) {
		this.notes = notes;
	}

	public String getText() {
		return notes.getNotes();
	}

	/** The number of files the notes link to. */
	public int getCount() {
		return notes.getLinkedFileCount();
	}

	/** The files embedded in or linked from the notes. */
	public LinkedList<DetailEntry> getEntries() {
		LinkedList<DetailEntry> entries = new LinkedList<DetailEntry>();
		Iterator objects = notes.getEmbeddedObjects().iterator();
		while (objects.hasNext()) {
			entries.add(new DetailEntry((SteelJTaskNotes.EmbeddedObject) objects.next()));
		}
		return entries;
	}
}
