package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The view button of the main window that shows the content view (view 4).
 */
class HelpViewAction extends AbstractAction {

    final MainFrame owner;

    HelpViewAction(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.getMenus().refresh();
        MainFrame.showView(4, null);
    }
}
