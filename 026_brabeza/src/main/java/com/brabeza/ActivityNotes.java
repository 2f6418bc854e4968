package com.brabeza;

import java.util.LinkedList;

/**
 * The notes of a task as the 026 task detail pane shows them: the text of the {@link TaskNotes}
 * and the links of the note as menu entries.
 */
public class ActivityNotes {

	private final TaskNotes notes;

	public ActivityNotes(TaskNotes notes) {
		this.notes = notes;
	}

	/** The objects the note embeds or links to. */
	public LinkedList<ContextItem> getItems() {
		LinkedList<ContextItem> items = new LinkedList<ContextItem>();
		if (notes != null) {
			for (TaskLink link : notes.getLinks()) {
				items.add(new ContextItem(link));
			}
		}
		return items;
	}

	/** The number of files the note links to. */
	public int getCount() {
		return (notes == null) ? 0 : notes.getLinkCount();
	}

	public String getText() {
		return (notes == null || notes.getText() == null) ? "" : notes.getText();
	}
}
