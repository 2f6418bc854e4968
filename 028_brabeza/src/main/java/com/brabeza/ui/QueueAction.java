/*
 * A Swing action with a name and an icon; each invocation resets the shared
 * Application.actionQueue and then calls Application.dispatch with code 1 and null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class QueueAction extends AbstractAction {
    final Application owner;
    
    QueueAction(Application application, String id, Icon icon) {
        super(id, icon);
        this.owner = application;
    }
    
    public void actionPerformed(ActionEvent event) {
        Application.actionQueue.reset();
        Application.dispatch(1, null);
    }
    
}
