package com.brabeza;

/**
 * One change of the 014 version's edit history: the index of the value changed, what changed,
 * the new and the old value and whether the change was made by the user.
 */
public class HistoryEntry {

	private final int index;
	private final EntryKind kind;
	private final String value;
	private final String previous;
	private final boolean userChange;

	public HistoryEntry(int index, EntryKind kind, String value, String previous, boolean userChange) {
		this.index = index;
		this.kind = kind;
		this.value = value;
		this.previous = previous;
		this.userChange = userChange;
	}

	public int getIndex() {
		return index;
	}

	public EntryKind getKind() {
		return kind;
	}

	public String getValue() {
		return value;
	}

	public String getPrevious() {
		return previous;
	}
}
