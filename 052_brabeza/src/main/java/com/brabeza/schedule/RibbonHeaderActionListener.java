/*
 * The constructor used decides where events go. The one-argument form leaves header null, so
 * events go to dispatchFileMenu with it. The two-argument form sets header and leaves it null, so
 * events go to dispatchRibbonAction.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RibbonHeaderActionListener implements ActionListener {
	final RibbonHeader it;

	RibbonHeaderActionListener(RibbonHeader p) {
		it = p;
		header = null;
	}

    /** The listener of the header's quick print button: runs the ribbon action. */
    RibbonHeaderActionListener(RibbonHeader header, boolean ribbonAction) {
        it = null;
        this.header = header;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		if (null == header)
		RibbonHeader.dispatchFileMenu(it, e);
		else
		actionPerformedRibbonAction(e);
	}

    public void actionPerformedRibbonAction(ActionEvent event) {
        RibbonHeader.dispatchRibbonAction(this.header, event);
    }
    final RibbonHeader header;
}
