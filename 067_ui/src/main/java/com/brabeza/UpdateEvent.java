package com.brabeza;

/**
 * The event the 067 version's views are refreshed with: the listener of an entry event
 * ({@link EntryListener}) under the name those views use.
 */
public interface UpdateEvent extends EntryListener {
}
