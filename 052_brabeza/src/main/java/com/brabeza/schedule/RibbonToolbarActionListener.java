/*
 * The constructor used decides where events go. The one-argument form leaves toolbar null, so
 * events go to dispatchFilterDropdown with it. The two-argument form sets toolbar and leaves it
 * null, so events go to dispatchGroupDropdown.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonToolbarActionListener implements ActionListener {
	final RibbonToolbar it;

	RibbonToolbarActionListener(RibbonToolbar tb) {
		it = tb;
		toolbar = null;
	}

    /** The listener of the group combo's arrow button: opens the group combo's list. */
    RibbonToolbarActionListener(RibbonToolbar toolbar, boolean groupDropdown) {
        it = null;
        this.toolbar = toolbar;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		if (null == toolbar)
		RibbonToolbar.dispatchFilterDropdown(it, e);
		else
		actionPerformedGroupDropdown(e);
	}

    public void actionPerformedGroupDropdown(ActionEvent event) {
        RibbonToolbar.dispatchGroupDropdown(this.toolbar, event);
    }
    final RibbonToolbar toolbar;
}
