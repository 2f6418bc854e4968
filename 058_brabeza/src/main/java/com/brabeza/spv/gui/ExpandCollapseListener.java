package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJTask;

/**
 * Listens to the collapse/expand tree events.
 */
public interface ExpandCollapseListener {
	/**
	 * Called with the task whose tree node was expanded or collapsed.
	 */
	void expandCollapse(SteelJTask task);
}
