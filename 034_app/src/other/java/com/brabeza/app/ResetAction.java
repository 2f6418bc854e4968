/*
 * Swing action that resets whichever view AppContext reports as active and then raises change
 * notification 1 with no payload.
 */
package com.brabeza.app;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction {
	 
    final AppContext owner;
    
    ResetAction(AppContext appContext, String name, Icon icon)
    {
    	 super(name, icon);
    	 owner = appContext;
    }
    
    public void actionPerformed(ActionEvent e) {
    	 AppContext.getActiveView().reset();
        AppContext.notifyChanged(1, null);
    }
}
