/*
 * Keeps one shared list of expand/collapse listeners and passes each fired task to every listener,
 * in the order they registered. All callers go through the single instance returned by instance().
 */
package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJTask;

import java.util.Vector;

/**
 * Implements expand/collapse notification.
 */

public class ExpandCollapseManager {
	private static final ExpandCollapseManager instance = new ExpandCollapseManager();

	private ExpandCollapseManager() {
	}

	public static ExpandCollapseManager instance() {
		return instance;
	}

	/**
	 * A listener added twice is also notified twice for each event.
	 */
	public void addListener(ExpandCollapseListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Removes only the first matching registration; a listener that was never added is ignored.
	 */
	public void removeListener(ExpandCollapseListener listener) {
		listeners.removeElement(listener);
	}

	public void fireExpandCollapse(SteelJTask task) {
		for (ExpandCollapseListener listener : listeners) {
			listener.expandCollapse(task);
		}
	}

	private Vector<ExpandCollapseListener> listeners = new Vector<ExpandCollapseListener>();
}
