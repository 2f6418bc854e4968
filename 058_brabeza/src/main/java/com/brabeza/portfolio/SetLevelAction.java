/*
 * Unnamed action that sets the current view's level to 1 when that view is a LevelView, and
 * otherwise ignores the event.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SetLevelAction extends AbstractAction {
	final ViewActions owner;
	
	SetLevelAction(ViewActions owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ae) {
        if (SPVFrame.viewManager.getCurrentView() instanceof LevelView) {
        	((LevelView) SPVFrame.viewManager.getCurrentView()).setLevel(1);
        }
    }
}
