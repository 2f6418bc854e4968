package com.brabeza;

/**
 * An assignment of a resource to a task as the 022 version lists the rows of a resource (its
 * resource as an {@link Event} and the task as an {@link Item}). Other versions use this name for
 * the builder of a task update; one class serves both, and each adds the members its callers use.
 */
public class EntryBuilder {

	private final Event event;
	private final Item item;

	/** The assignment of the resource to the task. */
	public EntryBuilder(Event event, Item item) {
		this.event = event;
		this.item = item;
	}

	/** The resource of the assignment. */
	public Event build() {
		return event;
	}

	/** The task of the assignment. */
	public Item getItem() {
		return item;
	}
}
