/*
 * Swing action with a given name that, when fired, calls SelectDialog.doApply on the dialog it was
 * built for.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegateAction extends AbstractAction {
	final SelectDialog owner;
	
	DelegateAction(SelectDialog owner, String s) {
        super(s);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
    	SelectDialog.doApply(this.owner);
    }
}
