package com.brabeza;

/**
 * An object embedded in or linked from a task note, as the 026 task detail pane offers it in its
 * menu: a {@link TaskLink} under the names that pane calls.
 */
public class ContextItem {

	private final TaskLink link;

	public ContextItem(TaskLink link) {
		this.link = link;
	}

	/** True when the object can be opened. */
	public boolean isEnabled() {
		return link.isAvailable();
	}

	/** The path or address of the object. */
	public String getLabel() {
		return link.getName();
	}
}
