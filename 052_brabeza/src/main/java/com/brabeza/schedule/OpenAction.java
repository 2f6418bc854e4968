/*
 * A Swing action with a name and icon that, when performed, ignores the event and only asks its
 * owning frame to schedule a refresh.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens a project file: shows the open dialog.
 */
class OpenAction extends AbstractAction {

    final BaseFrame owner;

    OpenAction(BaseFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.scheduleRefresh();
    }
}
