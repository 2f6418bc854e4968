package com.brabeza;

/**
 * What an entry of the 014 version's edit history changed: a value, or a whole entry added or
 * removed.
 */
public enum EntryKind {
	VALUE, ADDED, REMOVED
}
