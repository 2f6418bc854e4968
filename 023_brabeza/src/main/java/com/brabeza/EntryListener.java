package com.brabeza;

/**
 * Listens to the entries of a loaded document; panels are handed the listener of an event.
 */
public interface EntryListener {
}
