/*
 * A named Swing action that calls Controller.execute with ErrorCode.CRITICAL_PREDECESSOR each time
 * it is fired.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CriticalPredecessorAction extends AbstractAction {
	final ToolbarOwner owner;

	CriticalPredecessorAction(ToolbarOwner owner, String name) {
		super(name);
        this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Controller.execute(ErrorCode.CRITICAL_PREDECESSOR);
	}
}
