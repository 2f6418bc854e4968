/*
 * Action with a label and an icon that asks the current view to navigate, passing false, and does
 * nothing when that view isn't Navigable.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExecuteAction extends AbstractAction {
	final ViewActions owner;
	
	ExecuteAction(ViewActions owner, String s, Icon icon) {
        super(s, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        if (SPVFrame.viewManager.getCurrentView() instanceof Navigable) {
        	((Navigable) SPVFrame.viewManager.getCurrentView()).navigate(false);
        }
    }
}
