package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The view button of the main window that shows the timeline (view 11).
 */
class BackAction extends AbstractAction {

    final MainFrame owner;

    BackAction(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.getMenus().refresh();
        MainFrame.showView(11, null);
    }
}
